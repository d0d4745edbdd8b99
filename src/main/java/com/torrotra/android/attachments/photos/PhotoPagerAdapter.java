/*
 * Pager adapter that shows one full-screen image view per attachment. instantiateItem builds a
 * TargetTouchImageView with a spinner and picks where the image comes from: the Uri cache, the
 * attachment's local file, or a download of its full url. It subscribes PhotoLoadCallbacks to the
 * result. uriCache is keyed by objectId, and destroyItem drops the entry and tells the listener so
 * the owner can drop its own per-attachment state. setAttachments swaps the list and makes the
 * pager recount.
 */
package com.torrotra.android.attachments.photos;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;

import com.torrotra.android.R;
import com.torrotra.android.core.api.coreObjects.Attachment;
import com.torrotra.android.core.api.coreObjects.AttachmentFile;
import com.torrotra.android.core.api.coreObjects.StreamData;
import com.torrotra.android.utils.RxUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;

class PhotoPagerAdapter extends PagerAdapter
{
    @NonNull
    public final Map<String, Uri> uriCache = new HashMap<>();

    @Nullable
    public final IPhotoPagerResponseCodeListener listener;

    @Nullable
    public final StreamData streamData;

    @NonNull
    public List<Attachment> attachments;

    public PhotoPagerAdapter(@NonNull List<Attachment> attachments, @Nullable StreamData streamData, @Nullable IPhotoPagerResponseCodeListener listener)
    {
        this.attachments = attachments;
        this.streamData = streamData;
        this.listener = listener;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object)
    {
        // The object is the image view returned by instantiateItem.
        container.removeView((View)object);

        // After setAttachments shrinks the list, the position can be past the end, so the lookup
        // may give null.
        Attachment item = getItemAtPosition(position);
        if (item == null) {
            return;
        }

        this.uriCache.remove(item.objectId);

        if (this.listener != null) {
            this.listener.onAttachmentViewRemoved(item);
        }
    }

    @Nullable
    public Uri getAttachmentUri(@NonNull String objectId)
    {
        return this.uriCache.get(objectId);
    }

    @Override
    public int getCount()
    {
        return this.attachments.size();
    }

    @Nullable
    public Attachment getItemAtPosition(int position) {
        // Any position at or past the end yields null, for example position 3 with three
        // attachments.
        if (position >= this.attachments.size()) {
            return null;
        }
        return this.attachments.get(position);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object)
    {
        // Each page's view is its own key object.
        return view == object;
    }

    @Override
    @NonNull
    public Object instantiateItem(@NonNull ViewGroup container, int position)
    {
        // -1 is MATCH_PARENT for both width and height.
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(-1, -1);

        TargetTouchImageView imageView = new TargetTouchImageView(container.getContext());
        imageView.setLayoutParams(layoutParams);
        // CENTER keeps the spinner at its own size until the real image replaces it.
        imageView.setScaleType(ImageView.ScaleType.CENTER);
        imageView.setImageResource(R.drawable.sym_spinner_animation);

        Drawable viewDrawable = imageView.getDrawable();
        // The animation starts only if the resource gives an AnimationDrawable.
        if ((viewDrawable instanceof AnimationDrawable)) {
            ((AnimationDrawable)viewDrawable).start();
        }
        Attachment attachment = this.attachments.get(position);
        Context context = container.getContext();

        // Prefer a cached uri, then the local file, then download from the full url
        Observable observable = null;

        // A cached Uri wins. Example: if both a cached Uri and a local file exist, the cached one
        // is used, and neither check below runs.
        Uri attachmentUri = getAttachmentUri(attachment.objectId);
        if (attachmentUri != null)
        {
            observable = Observable.just(attachmentUri);
        }

        if (observable == null)
        {
            AttachmentFile attachmentFile = attachment.attachmentFile;
            Uri attachmentFileUri = attachmentFile != null ? attachmentFile.getUri() : null;
            if (attachmentFileUri != null)
            {
                observable = Observable.just(attachmentFileUri);
            }
        }

        if (observable == null)
        {
            String fullUrl = attachment.getFullUrl();
            if (fullUrl == null)
            {
                // With no cached Uri, no local file and no full url, the page fails with code 1.
                observable = Observable.error(new AttachmentException(1));
            } else {
                observable = RxUtils.makeObservable(new AttachmentDownloadAction(this, attachment, fullUrl, context));
            }
        }

        // Under RxJava 1's subscribe(onNext, onError), the first callback gets the Uri and the
        // second gets the error.
        observable.subscribe(new PhotoLoadCallback(this, attachment, imageView, 0), new PhotoLoadCallback(this, attachment, imageView, 1));
        container.addView(imageView);

        // Puts the pager's container on a black background.
        container.setBackgroundColor(container.getContext().getResources().getColor(R.color.black));
        return imageView;
    }

    public void setAttachments(@NonNull List<Attachment> attachments) {
        this.attachments = attachments;
        // notifyDataSetChanged makes the pager call getCount again and rebuild its pages.
        notifyDataSetChanged();
    }

    /**
     * Carries a code: 0 for a failed local conversion, 1 for a missing url, or the code the
     * downloader reported.
     */
    public static class AttachmentException
        extends RuntimeException
    {
        private int code;

        public AttachmentException(int code)
        {
            this.code = code;
        }

        public int getCode()
        {
            return this.code;
        }
    }

    /**
     * Receives page removals and per-attachment response codes; PhotoViewerFragment implements it.
     */
    public abstract interface IPhotoPagerResponseCodeListener
    {
        public abstract void onAttachmentViewRemoved(@NonNull Attachment paramAttachment);

        public abstract void onResponseCodeReceived(@NonNull Attachment paramAttachment, int paramInt);
    }
}
