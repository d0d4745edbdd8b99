/*
 * View contract the attachment presenter talks to, implemented by AttachmentPickerFragment. The
 * nested Proxy is the view object the presenter is constructed with. Each of its methods forwards
 * through the base proxy's invoke: the permission check passes Boolean.FALSE as its default
 * result, and the three show methods are dispatched as shared FunctionDispatcher actions.
 */
package com.torrotra.android.views.attachmentpicker;

import androidx.annotation.NonNull;

import com.torrotra.android.base.IBaseView;
import com.torrotra.android.signals.create.FunctionDispatcher;

public interface IAttachmentPickerView extends IBaseView {

    /**
     * The fragment returns true only when the camera may be opened right away.
     */
    boolean requestCameraPermissionIfNeeded(int requestCode);

    void showCamera();

    void showFilePicker();

    void showImagePicker();

    final class Proxy extends IBaseView.Proxy<IAttachmentPickerView> implements IAttachmentPickerView {

        //region IAttachmentPickerView

        @Override
        public boolean requestCameraPermissionIfNeeded(final int requestCode) {
            return(invoke(view -> view.requestCameraPermissionIfNeeded(requestCode), Boolean.FALSE));
        }

        @Override
        public void showCamera() {
            invoke(FunctionDispatcher.showCameraAction);
        }

        @Override
        public void showFilePicker() {
            invoke(FunctionDispatcher.showFilePickerAction);
        }

        @Override
        public void showImagePicker() {
            invoke(FunctionDispatcher.showImagePickerAction);
        }

        @Override
        @NonNull
        public IAttachmentPickerView returnThis() {
            return this;
        }

        //endregion

    }

}
