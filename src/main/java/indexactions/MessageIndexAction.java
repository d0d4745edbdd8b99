package indexactions;

import androidx.annotation.NonNull;

import com.torrotra.android.base.IBaseView;
import com.torrotra.android.conversations.IConversationsView;

/**
 * Deferred view call on the message at a position: kind 1 removes it, any other kind selects it.
 */
public final class MessageIndexAction implements IBaseView.Proxy.Method<IConversationsView> {
    public final int position;
    public final int kind;

    public MessageIndexAction(int position, int kind) {
        this.position = position;
        this.kind = kind;
    }

    @Override
    public void invoke(@NonNull IConversationsView view) {
        if (this.kind == 1) {
            view.removeMessageAtIndex(this.position);
        } else {
            view.selectMessageAtIndex(this.position);
        }
    }
}
