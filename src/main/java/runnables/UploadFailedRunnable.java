package runnables;

import com.torrotra.android.R;
import com.torrotra.android.attachments.AttachmentsActivity;
import com.torrotra.android.utils.ToastUtils;

/**
 * Ends AttachmentsActivity after a failed download: 413 tells that the attachment is too big,
 * any other code that it could not be downloaded.
 */
public final class UploadFailedRunnable implements Runnable {
    public final AttachmentsActivity activity;
    public final int errorCode;

    public UploadFailedRunnable(AttachmentsActivity activity, int errorCode) {
        this.activity = activity;
        this.errorCode = errorCode;
    }

    @Override
    public void run() {
        ToastUtils.showToast(this.activity, this.errorCode == 413 ? R.string.str_attachment_too_big
                : R.string.str_attachments_cant_download_attachment, 1);
        this.activity.finish();
    }
}
