/*
 * A deferred view call. It stores a dialog id and mode, and on invoke casts the proxy to
 * IProfileView and shows that dialog.
 */
package viewactions;

import com.torrotra.android.base.IBaseView;
import com.torrotra.android.profile.contract.IProfileView;

public final class ShowDialogMethod implements IBaseView.Proxy.Method {
    public final int dialogId;
    public final int dialogMode;

    public ShowDialogMethod(int dialogId, int dialogMode) {
        this.dialogId = dialogId;
        this.dialogMode = dialogMode;
    }

    @Override
    public void invoke(Object proxy) {
        ((IProfileView) proxy).showDialog(dialogId, dialogMode);
    }
}
