package com.torrotra.android.views.layout;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;

import com.squareup.picasso.Dispatcher;
import com.squareup.picasso.Downloader;
import com.squareup.picasso.OkHttpDownloader;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.PicassoExecutorService;
import com.squareup.picasso.RequestCreator;
import com.squareup.picasso.UrlConnectionDownloader;
import com.squareup.picasso.Utils;
import com.torrotra.android.R;
import com.torrotra.android.login.gatherpod.fromemail.MultiClickListener;

import imaging.ConversationClickListener;
import imaging.ImageStats;

import java.io.File;

public class ConnectionErrorDialog extends DialogFragment {

    /**
     * Holds only the most recently shown dialog, and hide dismisses that one.
     */
    public static Dialog dialog;

    public static void hide() {
        // Without this check, calling hide before any show would dereference null.
        if (null != dialog) {
            dialog.dismiss();
        }
    }

    public static void show(AppCompatActivity activity) {
        dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The back key does not close it.
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_no_internet_connection);

        Context context = dialog.getContext();
        // Lazily builds the shared Picasso instance
        if (Picasso.singleton == null) {
            synchronized (Picasso.class) {
                // Checked again under the lock so that threads racing past the first check build
                // only one instance.
                if (Picasso.singleton == null) {
                    if (context == null) {
                        throw new IllegalArgumentException("Context must not be null.");
                    }
                    // Application context, so the shared instance never holds on to the dialog's
                    // activity.
                    Context applicationContext = context.getApplicationContext();
                    Downloader downloader;
                    try {
                        // OkHttp is used for downloads when it is on the classpath
                        Class.forName("com.squareup.okhttp.OkHttpClient");
                        File cacheDir;
                        // The cache directory is created once and passed both to the downloader
                        // and to the cache-size calculation.
                        downloader = new OkHttpDownloader(cacheDir = Utils.createDefaultCacheDir(applicationContext),
                                Utils.calculateDiskCacheSize(cacheDir));
                    } catch (ClassNotFoundException e) {
                        // Without OkHttp on the classpath, downloads fall back to URL connections.
                        downloader = new UrlConnectionDownloader(applicationContext);
                    }
                    ConversationClickListener cache = new ConversationClickListener(applicationContext);
                    PicassoExecutorService service = new PicassoExecutorService();
                    Picasso.RequestTransformer transformer = Picasso.RequestTransformer.IDENTITY;
                    ImageStats stats = new ImageStats(cache);
                    Dispatcher dispatcher = new Dispatcher(applicationContext, service, Picasso.HANDLER, downloader,
                            cache, stats);
                    Picasso.singleton = new Picasso(applicationContext, dispatcher, cache, null, transformer, null,
                            stats, null, false, false);
                }
            }
        }
        Picasso picasso = Picasso.singleton;
        int logoResource = R.drawable.symphony_logo;
        // RequestCreator is given the raw resource ID, so a zero ID is rejected here before the
        // load starts.
        if (logoResource == 0) {
            throw new IllegalArgumentException("Resource ID must not be zero.");
        }
        // No callback is given, so a failed logo load is not reported.
        new RequestCreator(picasso, null, logoResource).into((ImageView) dialog.findViewById(R.id.logo), null);
        ((ImageView) dialog.findViewById(R.id.error)).setImageResource(R.drawable.ic_error_filled);


        dialog.findViewById(R.id.okay).setOnClickListener(new MultiClickListener(activity));

        dialog.show();
    }
}
