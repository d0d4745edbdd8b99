package dispatch;

import com.torrotra.android.base.IBaseView;
import com.torrotra.android.login.base.IBaseLoginFlowView;
import com.torrotra.android.profile.contract.IProfileView;
import com.torrotra.android.rooms.create.ICreateRoomView;

/**
 * A deferred view call with one int argument; kind picks the view method that receives it.
 */
public final class IntViewAction implements IBaseView.Proxy.Method {

    public final int value;
    public final int kind;

    public IntViewAction(int value, int kind) {
        this.value = value;
        this.kind = kind;
    }

    /**
     * Kind 6 targets IBaseLoginFlowView, 8 IProfileView, and 9 (or any other) ICreateRoomView.
     */
    @Override
    public final void invoke(Object obj) {
        switch (kind) {
            case 6:
                ((IBaseLoginFlowView) obj).showError(value);
                break;
            case 8:
                ((IProfileView) obj).showFollowingError(value);
                break;
            default:
                ((ICreateRoomView) obj).showConnectionRequestsSentDialog(value);
                break;
        }
    }
}
