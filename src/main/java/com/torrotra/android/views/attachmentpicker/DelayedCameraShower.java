/*
 * Runnable posted by AttachmentPickerPresenter after a permission grant. It opens the camera
 * through the presenter's view only for request code 1, the code takePicture uses.
 */
package com.torrotra.android.views.attachmentpicker;

public final class DelayedCameraShower implements Runnable {

    public final AttachmentPickerPresenter presenter;
    public final int requestCode;

    public DelayedCameraShower(final AttachmentPickerPresenter presenter, final int requestCode) {
        this.presenter = presenter;
        this.requestCode = requestCode;
    }

    @Override
    public final void run() {
        // only the camera permission request shows the camera
        if (requestCode == 1) {
            presenter.getView().showCamera();
        }
    }
}
