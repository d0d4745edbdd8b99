package display;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.torrotra.android.utils.Utils;

/**
 * Shows a video thumbnail in its ImageView; without a thumbnail, the icon of the file's type.
 */
public final class ImageViewThumbnailSetter implements Runnable {
    public final Bitmap thumbnail;
    public final ImageView imageView;
    public final String fileName;

    public ImageViewThumbnailSetter(Bitmap thumbnail, ImageView imageView, String fileName) {
        this.thumbnail = thumbnail;
        this.imageView = imageView;
        this.fileName = fileName;
    }

    @Override
    public void run() {
        if (this.thumbnail != null) {
            this.imageView.setImageBitmap(this.thumbnail);
        } else {
            this.imageView.setImageResource(Utils.getFileIconResId(this.fileName));
        }
    }
}
