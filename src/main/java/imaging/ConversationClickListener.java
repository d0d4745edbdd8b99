package imaging;

import android.content.Context;
import android.net.Uri;

import com.squareup.picasso.Picasso;
import com.torrotra.modules.logging.Log;

/**
 * Listener of both image loaders: an image that fails to load is logged with its address.
 */
public final class ConversationClickListener implements Picasso.Listener {

    public ConversationClickListener(Context context) {
    }

    @Override
    public void onImageLoadFailed(Picasso picasso, Uri uri, Exception exception) {
        Log.e(exception, "Error while loading image %s", uri);
    }
}
