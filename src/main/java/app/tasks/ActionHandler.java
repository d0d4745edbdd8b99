/*
 * Holds two object slots and an int that serve three unrelated callbacks: setting a conversation
 * title through a view proxy, moving focus back between a verification view's cells on backspace,
 * and rescheduling an upload inside a synchronization guard. Each constructor fills first, second
 * and number for exactly one of these callbacks. Only the matching method may then be called,
 * because the other two cast the slots to different types and would throw ClassCastException.
 */
package app.tasks;

import com.torrotra.android.base.IBaseView;
import com.torrotra.android.conversations.IConversationsView;
import com.torrotra.android.core.api.coreObjects.ConversationThread;
import com.torrotra.android.views.edittext.IEditTextFinalMethods;
import com.torrotra.android.views.tokenedittext.BackspaceAtLastItemPressedListener;
import com.torrotra.android.views.tokenedittext.IKeyCodesEditText;
import com.torrotra.android.views.twofa.VerificationView;

import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;

import java.util.Objects;

public final class ActionHandler implements SynchronizationGuard.CriticalSection, IBaseView.Proxy.Method, BackspaceAtLastItemPressedListener  {

    public final Object first;
    public final Object second;
    public final int number;

    @Override
    public void invoke(Object obj) {
        ((IConversationsView) obj).setConversationTitle((String) this.first, (ConversationThread.RoomType) this.second, this.number);
    }

    @Override
    public void onBackspaceAtLastItemPressed() {


        VerificationView verificationView = (VerificationView) this.first;
        IEditTextFinalMethods iEditTextFinalMethods = (IKeyCodesEditText) this.second;
        int defaultCell = this.number;
        int i10 = VerificationView.CELL_COUNT;
        Objects.requireNonNull(verificationView);
        // Focus moves back only when the current field is already empty. With index 3, cell 2 is
        // cleared and focused; with index 0, i11 is -1, so nothing changes.
        if (iEditTextFinalMethods.length() == 0) {
            int i11 = defaultCell - 1;
            if (i11 > -1) {
                verificationView.mCells.get(i11).setText("");
                verificationView.mCells.get(i11).requestFocus();
            }
        }
    }

    @Override
    public Object execute() {

        Uploader uploader = (Uploader) this.first;
        TransportContext transportContext = (TransportContext) this.second;
        int i10 = this.number;
        // Reschedules the same context one attempt later, so attempt 2 becomes 3. NetworkCheckTask
        // runs this under the guard when there is no connection.
        uploader.scheduler.schedule(transportContext, i10 + 1);
        return null;
    }

    public ActionHandler(VerificationView verificationView, IKeyCodesEditText editText, int index) {
        this.first = verificationView;
        this.second = editText;
        this.number = index;
    }

    public ActionHandler(String title, ConversationThread.RoomType roomType, int count) {
        this.first = title;
        this.second = roomType;
        this.number = count;
    }

    public ActionHandler(Uploader uploader, TransportContext transportContext, int attempt) {
        this.first = uploader;
        this.second = transportContext;
        this.number = attempt;
    }
}
