/*
 * Decides what the attachment picker view does for each user action. File and image selection go
 * straight to the view's pickers, while taking a picture first asks the view for camera
 * permission. It also supplies the MIME type lists the view passes to the chooser.
 */
package com.torrotra.android.views.attachmentpicker;

import android.os.Handler;
import android.os.Looper;

import com.torrotra.android.base.BasePresenter;

/*package*/ class AttachmentPickerPresenter extends BasePresenter<IAttachmentPickerView> {

    public AttachmentPickerPresenter() {
        super(new IAttachmentPickerView.Proxy());
    }

    /**
     * Old and OpenXML Word, Excel and PowerPoint formats plus PDF. A new array is built on every
     * call.
     */
    public String[] getSupportedFileTypes() {
        return new String[]{
            "application/msword",
            "application/vnd.openxmlformats-officedocument.wordprocessingml.document",
            "application/vnd.ms-excel",
            "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet",
            "application/vnd.ms-powerpoint",
            "application/vnd.openxmlformats-officedocument.presentationml.presentation",
            "application/pdf"
        };
    }

    public String[] getSupportedImageTypes() {
        return new String[]{"image/*"};
    }

    public void onPermissionDenied(int requestCode) {
    }

    /**
     * Rather than calling showCamera directly, this posts it to the main looper after 500 ms.
     * DelayedCameraShower ignores any request code other than 1.
     */
    public void onPermissionGranted(int requestCode) {

        // show the camera after a short delay once the permission is granted
        final Handler shower = new Handler(Looper.getMainLooper());
        final int DELAY_IN_MILLISECONDS = 500;
        shower.postDelayed(new DelayedCameraShower(this, requestCode), DELAY_IN_MILLISECONDS);
    }

    public void selectFile() {
        getView().showFilePicker();
    }

    public void selectImage() {
        getView().showImagePicker();
    }

    public void takePicture() {

        // Request code 1 marks the camera permission request. The camera opens right away only
        // when the permission is already held.
        if (getView().requestCameraPermissionIfNeeded(1)) {
            getView().showCamera();
        }
    }
}
