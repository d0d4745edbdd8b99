/*
 * Loads avatars and image previews through two Picasso instances. Both share one memory LruCache,
 * one disk cache, the user-agent, response-code and EXIF interceptors, and a click listener; the
 * second adds the DecryptionInterceptor and a different request transformer. Avatar URLs that
 * start with the data server's host go to the decrypting instance and all others to the plain one,
 * while previews always use the decrypting instance and skip the disk cache. Preview callers may
 * register a response-code listener per URL; the ResponseCodeInterceptor reports each response to
 * onResponseCodeReceived, and the listener is dropped when the load finishes or its Target is
 * cancelled.
 */
package com.torrotra.android.utils.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.common.collect.ImmutableList;
import com.squareup.picasso.Callback;
import com.squareup.picasso.LruCache;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.squareup.picasso.Target;
import com.squareup.picasso.Transformation;
import com.torrotra.android.BaseApp;
import com.torrotra.android.R;
import com.torrotra.android.core.api.DataServer;
import com.torrotra.android.core.api.coreObjects.Attachment;
import com.torrotra.android.core.api.coreObjects.Contact;
import com.torrotra.android.core.api.coreObjects.StreamData;
import com.torrotra.android.network.DecryptionInterceptor;
import com.torrotra.android.network.ImageExifInterceptor;
import com.torrotra.android.network.ResponseCodeInterceptor;
import com.torrotra.android.network.UserAgentInterceptor;
import com.torrotra.android.network.http.Client;
import com.torrotra.android.network.http.Interceptor;
import com.torrotra.android.network.http.Response;
import com.torrotra.android.signals.create.FunctionDispatcher;
import com.torrotra.android.utils.ContactUtils;
import com.torrotra.android.utils.cache.DiskLruCache;
import com.torrotra.android.utils.cache.OkHttp3DiskLruCache;
import com.torrotra.modules.logging.Log;

import imaging.ConversationClickListener;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

import app.tasks.DispatchTask;

/**
 * Image loading service
 * Two instances of Picasso are initialized in this class:
 * <p>
 * 1. picasso - standard client, used for default case
 * 2. decryptingPicasso - decryption interceptor is attached to present images that are encrypted
 * <p>
 * Cancellation of requests could be done on the Target level and on the view level.
 */
public class ImageLoader implements ResponseCodeInterceptor.IResponseListener {

    /**
     * Callback for receiving the HTTP status code of an image response.
     */
    public interface IResponseCodeListener {
        /**
         * Callback used to return the actual HTTP status code received
         *
         * @param requestUrl  the url for which the response is
         * @param responseCode the response HTTP status code
         */
        void onResponseCodeReceived(String requestUrl, int responseCode);
    }

    /**
     * Static, so every instance shares one background thread, started when the class loads.
     */
    public static final Handler backgroundHandler;
    public static final Handler mainHandler;
    static {
        HandlerThread handlerThread = new HandlerThread("imageLoaderDataBackgroundLooper");
        handlerThread.start();
        backgroundHandler = new Handler(handlerThread.getLooper());
        mainHandler = new Handler(Looper.getMainLooper());
    }

    public final Picasso picasso;
    public final Picasso decryptingPicasso;
    public final UserAgentInterceptor userAgentInterceptor;
    /**
     * Receives per-URL payloads from the String-based preview methods before each request is made.
     */
    public final DecryptionInterceptor decryptionInterceptor = new DecryptionInterceptor();
    public final DiskLruCache diskCache;
    /**
     * Center-crops previews to the preview_max_height dimension; three of the preview overloads
     * apply it.
     */
    public final Transformation previewTransform;
    /**
     * One listener list per exact URL string, wrapped in a synchronized map because the
     * interceptor reports from Picasso's download threads.
     */
    public final Map<String, List<IResponseCodeListener>> listenersByUrl =
            Collections.synchronizedMap(new HashMap<String, List<IResponseCodeListener>>());
    /**
     * Wrappers for Target-based preview loads still in progress. Holding them here keeps them
     * strongly reachable while Picasso keeps only weak references to targets, and lets
     * cancelRequests find them by delegate.
     */
    public final List<ImageLoaderWrapperTarget> wrapperTargets = new ArrayList<>();

    public ImageLoader(@NonNull UserAgentInterceptor userAgentInterceptor) {
        this.userAgentInterceptor = userAgentInterceptor;

        // maxHeight is read in pixels from the preview_max_height dimension.
        int maxHeight = BaseApp.getContext().getResources().getDimensionPixelSize(R.dimen.preview_max_height);
        previewTransform = new MaxHeightCenterCropTransformation(maxHeight);

        Context context = BaseApp.getContext();
        ConversationClickListener conversationClickListener = new ConversationClickListener(context);

        File cacheDir = new File(BaseApp.getContext().getCacheDir(), "image-loader");
        diskCache = new OkHttp3DiskLruCache(cacheDir);
        try {
            // Expired entries are purged once, at construction; a failure is logged and
            // construction goes on.
            diskCache.removeExpired();
        } catch (IOException e) {
            Log.e(e, "Error while removing expired cache entries");
        }

        ResponseCodeInterceptor interceptor = new ResponseCodeInterceptor();
        // Both HTTP clients carry this same interceptor, so status codes from either reach this
        // instance.
        interceptor.addListener(this);

        ImageExifInterceptor imageExifInterceptor = new ImageExifInterceptor();
        // Both clients use the same interceptor order, and the decrypting client appends
        // decryption last.
        Interceptor[] interceptors = { this.userAgentInterceptor, interceptor, imageExifInterceptor};
        Client client = BaseApp.getCoreComponentFactory().createHttpClient(interceptors);

        // Both instances use this one memory cache, so a bitmap cached under a request key by one
        // can be served to the other.
        LruCache cache = new LruCache(BaseApp.getContext());
        Picasso.Builder builder = new Picasso.Builder(BaseApp.getContext());
        builder.listener(conversationClickListener);
        // Both downloaders read and write the same disk cache.
        builder.downloader(new CacheClientDownloader(client, diskCache));
        builder.memoryCache(cache);
        builder.requestTransformer(FunctionDispatcher.copyAllowedCheckSecond);
        picasso = builder.build();


        Interceptor[] interceptorsDecrypted = { this.userAgentInterceptor, interceptor, imageExifInterceptor, this.decryptionInterceptor};
        Client httpDecryptionClient = BaseApp.getCoreComponentFactory().createHttpClient(interceptorsDecrypted);

        Picasso.Builder decryptingBuilder = new Picasso.Builder(BaseApp.getContext());
        decryptingBuilder.listener(conversationClickListener);
        decryptingBuilder.downloader(new CacheClientDownloader(httpDecryptionClient, diskCache));
        decryptingBuilder.memoryCache(cache);
        // The decrypting instance uses a different request transformer from the plain one.
        decryptingBuilder.requestTransformer(FunctionDispatcher.copyAllowedCheckThird);
        decryptingPicasso = decryptingBuilder.build();
    }

    @Deprecated
    @NonNull
    public static ImageLoader instance() {
        BaseApp app = (BaseApp) BaseApp.getContext().getApplicationContext();
        return app.getDependenciesContainer().getImageLoader();
    }

    /** Cancel tasks allocated for a given target.
     *
     * @param delegateTarget The Target will have the tasks related with it cancelled.
     */
    public synchronized void cancelRequests(@NonNull Target delegateTarget) {
        // Cancels the target directly, covering targets passed straight to Picasso as the Uri
        // previews do, then cancels any wrapper made for it.
        picasso.cancelRequest(delegateTarget);
        decryptingPicasso.cancelRequest(delegateTarget);

        // Wrappers match by identity of their delegate; removal goes through the iterator so the
        // list can change while it is walked, and each removed wrapper's URL listeners are dropped
        // too.
        Iterator<ImageLoaderWrapperTarget> iterator = wrapperTargets.iterator();
        while (iterator.hasNext()) {
            ImageLoaderWrapperTarget target = iterator.next();
            if (target.delegate == delegateTarget) {
                picasso.cancelRequest(target);
                decryptingPicasso.cancelRequest(target);
                removeListenersForUrl(target.url);
                iterator.remove();
            }
        }
    }

    /** Cancel tasks scheduled for a given view. */
    public void cancelRequests(@NonNull ImageView imageView) {
        // Response-code listeners and wrapper targets are not touched here.
        picasso.cancelRequest(imageView);
        decryptingPicasso.cancelRequest(imageView);
    }

    public void clear() {
        try {
            // Clears only the disk cache; the shared memory cache keeps its entries.
            diskCache.clear();
        } catch (IOException e) {
            Log.e(e, "Error while clearing cache");
        }
    }

    /** Schedules loading of an avatar for given contact.
     *
     *  Note that the image will be transformed to a circle.
     *
     * @param contact Contact to load avatar for.
     * @param placeholder Placeholder to use if default Picasso placeholder should not be used.
     */
    public void loadAvatar(@NonNull ImageView imageView,
                           @Nullable Contact contact,
                           @Nullable Drawable placeholder) {
        // ContactUtils picks the URL, and the result is handled like any URL passed to
        // loadAvatarWithUrl.
        String imageUrl = ContactUtils.getDefaultImageUrl(contact);
        loadAvatarWithUrl(imageView, imageUrl, placeholder);
    }

    /** Schedules loading of an avatar by URL.
     *
     *  Note that the image will be transformed to a circle.
     *
     * @param imageUrl Image URL.
     * @param placeholder Placeholder to use if default Picasso placeholder should not be used.
     */
    public void loadAvatarWithUrl(@NonNull ImageView imageView,
                                  @Nullable String imageUrl,
                                  @Nullable Drawable placeholder) {
        // A null or empty URL sets the placeholder directly and starts no request.
        if (StringUtils.isEmpty(imageUrl)) {
            imageView.setImageDrawable(placeholder);
        } else {
            RequestCreator requestCreator;
            // Routing is a plain prefix test against the data server's host URL string: matching
            // URLs go to the decrypting client, all others to the plain one.
            final String hostUrlString = DataServer.instance().getRemoteDataManager().getHostUrlString();
            if (StringUtils.isNotEmpty(imageUrl) && imageUrl.startsWith(hostUrlString)) {
                // use the decrypt stream method
                requestCreator = decryptingPicasso.load(imageUrl);
            } else {
                // if not from our pod, use the normal http
                requestCreator = picasso.load(imageUrl);
            }
            // Both routes get the circle crop and no fade, and no completion callback is attached.
            requestCreator
                    .placeholder(placeholder)
                    .transform(new CircleTransform())
                    .noFade()
                    .into(imageView, null);
        }
    }

    /** Posts loading of a placeholder image for the attachment to the view. */
    public void loadImagePlaceHolder(@NonNull ImageView imageView, @NonNull Attachment attachment) {
        // Posted through the view, so DispatchTask runs later on the view's UI thread rather than
        // inside this call.
        imageView.post(new DispatchTask(imageView, attachment));
    }

    public void loadImagePreview(
            @NonNull ImageView imageView,
            @NonNull final String url,
            @NonNull String id,
            @NonNull StreamData streamData,
            final int width,
            @Nullable final IResponseCodeListener responseCodeListener) {
        // The listener is registered before the request starts, so the first response code is
        // caught; a later call for the same URL replaces it, since each list holds one listener.
        if (responseCodeListener != null) {
            final List<IResponseCodeListener> listeners = ImmutableList.of(responseCodeListener);
            listenersByUrl.put(url, listeners);
        }

        // Both payloads are registered under the URL before the load starts, because the
        // decrypting client fetches that URL.
        decryptionInterceptor.putPayloadForURL(streamData, url);
        decryptionInterceptor.putPayloadForURL(id, url);
        RequestCreator requestCreator = decryptingPicasso.load(url);
        // These network policies make CacheClientDownloader neither read nor write the disk cache;
        // the memory policy stays at its default.
        requestCreator
                .placeholder(R.drawable.sym_spinner_animation)
                .networkPolicy(NetworkPolicy.NO_STORE, NetworkPolicy.NO_CACHE);
        // Width 0 or less keeps the size; otherwise a height of 0 tells Picasso to keep the aspect
        // ratio, so a 1200 x 800 image at width 300 becomes 300 x 200.
        if (width > 0) {
            requestCreator.resize(width, 0);
        }
        // Success and failure both drop the listener for this URL.
        requestCreator.into(imageView, new Callback() {
            @Override
            public void onSuccess() {
                removeListenersForUrl(url);
            }

            @Override
            public void onError() {
                removeListenersForUrl(url);
            }
        });
    }

    public void loadImagePreview(
            @NonNull final Target target,
            @NonNull String url,
            @NonNull String id,
            @NonNull StreamData streamData,
            final int width,
            @Nullable final Transformation bitmapTransformation,
            @Nullable final IResponseCodeListener responseCodeListener) {
        if (responseCodeListener != null) {
            final List<IResponseCodeListener> listeners = ImmutableList.of(responseCodeListener);
            listenersByUrl.put(url, listeners);
        }

        decryptionInterceptor.putPayloadForURL(streamData, url);
        decryptionInterceptor.putPayloadForURL(id, url);

        // The wrapper sits between Picasso and the caller's Target so it can remove listeners and
        // its own list entry when the load completes.
        ImageLoaderWrapperTarget wrapper = new ImageLoaderWrapperTarget(target, url);
        wrapperTargets.add(wrapper);

        RequestCreator requestCreator = decryptingPicasso.load(url);
        requestCreator
                .placeholder(R.drawable.sym_spinner_animation)
                .networkPolicy(NetworkPolicy.NO_STORE, NetworkPolicy.NO_CACHE);
        if (width > 0) {
            requestCreator.resize(width, 0);
        }

        // previewTransform runs first, then the caller's transformation on the cropped bitmap.
        requestCreator.transform(previewTransform);
        if (bitmapTransformation != null) {
            requestCreator.transform(bitmapTransformation);
        }

        // Loads into the wrapper, not the caller's Target, so completion goes through the
        // wrapper's cleanup.
        requestCreator.into(wrapper);
    }

    public void loadImagePreview(
            @NonNull final Target target,
            @NonNull final Uri url) {
        // Uri previews register no listener and no decryption payload, and this overload applies
        // neither resize nor transformation.
        RequestCreator requestCreator = decryptingPicasso.load(url);
        requestCreator
                .placeholder(R.drawable.sym_spinner_animation)
                .networkPolicy(NetworkPolicy.NO_STORE, NetworkPolicy.NO_CACHE)
                .into(target);
    }

    public void loadImagePreview(
            @NonNull ImageView imageView,
            @NonNull final Uri url,
            final int width) {
        RequestCreator requestCreator = decryptingPicasso.load(url);
        requestCreator
                .placeholder(R.drawable.sym_spinner_animation)
                .networkPolicy(NetworkPolicy.NO_STORE, NetworkPolicy.NO_CACHE);
        if (width > 0) {
            requestCreator.resize(width, 0);
        }

        requestCreator.transform(previewTransform);
        requestCreator.into(imageView, null);
    }

    public void loadImagePreview(
            @NonNull final Target target,
            @NonNull final Uri url,
            final int width,
            @Nullable final Transformation bitmapTransformation) {
        RequestCreator requestCreator = decryptingPicasso.load(url);
        requestCreator
                .placeholder(R.drawable.sym_spinner_animation)
                .networkPolicy(NetworkPolicy.NO_STORE, NetworkPolicy.NO_CACHE);
        if (width > 0) {
            requestCreator.resize(width, 0);
        }

        requestCreator.transform(previewTransform);
        if (bitmapTransformation != null) {
            requestCreator.transform(bitmapTransformation);
        }

        requestCreator.into(target);
    }

    public void loadVideoThumbnail(@NonNull Context context,
                                   @NonNull ImageView imageView,
                                   @NonNull Uri uri,
                                   int targetSize,
                                   @Nullable String mediaContentType) {
        // Thumbnail work is queued on the shared background thread and runs one task at a time in
        // post order.
        backgroundHandler.post(new VideoThumbnailTask(this, context, uri, targetSize, imageView, mediaContentType));
    }

    public void loadVideoThumbnail(@NonNull Context context,
                                   @NonNull Target target,
                                   @NonNull Uri uri,
                                   int targetSize,
                                   @Nullable Transformation bitmapTransformation) {
        backgroundHandler.post(new VideoThumbnailTask(this, context, uri, targetSize, bitmapTransformation, target));
    }

    @Override
    public void onResponseCodeReceived(@NonNull Response response, int statusCode) {
        String requestUrl = response.getRequestUrl().toString();
        // Looks up by the request URL's string form, so only listeners registered under an
        // identical string are called.
        List<IResponseCodeListener> listeners = listenersByUrl.get(requestUrl);
        if (listeners != null) {
            for (IResponseCodeListener listener : listeners) {
                listener.onResponseCodeReceived(requestUrl, statusCode);
            }
        }
    }

    public void removeListenersForUrl(@NonNull String url) {
        listenersByUrl.remove(url);
    }

    /**
     * An inner class, so it reaches the outer loader's listener map and target list directly.
     */
    public class ImageLoaderWrapperTarget implements Target {

        @NonNull
        public final Target delegate;
        @NonNull
        public final String url;

        public ImageLoaderWrapperTarget(@NonNull Target target, @NonNull String url) {
            this.delegate = target;
            this.url = url;
        }

        @Override
        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
            // Listeners are removed before the delegate runs, and the wrapper leaves
            // wrapperTargets only after the delegate returns.
            listenersByUrl.remove(url);
            delegate.onBitmapLoaded(bitmap, from);
            wrapperTargets.remove(this);
        }

        @Override
        public void onBitmapFailed(Drawable errorDrawable) {
            listenersByUrl.remove(url);
            delegate.onBitmapFailed(errorDrawable);
            wrapperTargets.remove(this);
        }

        @Override
        public void onPrepareLoad(Drawable placeHolderDrawable) {
            // Only forwards the placeholder; cleanup waits for load or failure.
            delegate.onPrepareLoad(placeHolderDrawable);
        }
    }
}
