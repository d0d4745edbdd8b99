/*
 * Bundles many small callbacks into one object: each constructor stores one target and a kind
 * number, so a single class can serve as a listener, continuation, critical section or view
 * function for crash reporting, playback, event scheduling, PDF viewing, login and conversation
 * screens. Each interface method casts target back to the type its caller supplies and calls into
 * it. The methods shared by several uses (then, call, execute, onItemClick, invoke(Object) and
 * apply) branch on kind. Both fields are final, so what an instance does is fixed when it is
 * built.
 */
package app.dispatch;

import android.content.SharedPreferences;
import android.util.Log;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.preference.PreferenceManager;

import com.google.android.exoplayer2.util.Consumer;
import com.google.android.exoplayer2.util.FlagSet;
import com.google.android.exoplayer2.util.ListenerSet;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;
import app.tasks.EventDispatcher;
import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.scheduling.persistence.EventStore;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.drm.DrmSessionEventListener;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.torrotra.android.R;
import com.google.firebase.crashlytics.internal.common.CrashlyticsReportWithSessionId;
import com.google.firebase.crashlytics.internal.common.SessionReportingCoordinator;
import com.torrotra.android.BaseApp;
import com.torrotra.android.base.BaseFragment;
import com.torrotra.android.base.IBaseView;
import com.torrotra.android.base.NonObservingBaseManager;
import com.torrotra.android.contacts.BlockedParticipantHandler;
import com.torrotra.android.contacts.ContactListFragment;
import com.torrotra.android.conversations.create.ICreateConversationView;
import com.torrotra.android.conversations.details.AddParticipantFragment;
import com.torrotra.android.conversations.details.AddParticipantViewPresenter;
import com.torrotra.android.conversations.details.IAddParticipantView;
import com.torrotra.android.conversations.details.RemoveFromRoomManager;
import com.torrotra.android.conversations.details.RoomOwnershipManager;
import com.torrotra.android.core.api.DataServer;
import com.torrotra.android.core.api.coreObjects.Contact;
import com.torrotra.android.core.api.coreObjects.ConversationThread;
import com.torrotra.android.core.api.request.AttachmentUploadRequest;
import com.torrotra.android.core.api.request.DataRequest;
import com.torrotra.android.core.api.request.room.RemoveUserRequest;
import com.torrotra.android.core.api.response.BaseDataResponse;
import com.torrotra.android.core.api.response.DataResponse;
import com.torrotra.android.dialog.AlertDialogFragment;
import com.torrotra.android.dialog.StackedOptionsBottomDialogFragment;
import com.torrotra.android.invitation.InviteUsersManager;
import com.torrotra.android.login.LoginFlow;
import com.torrotra.android.login.base.BaseLoginFlowFragment;
import com.torrotra.android.login.base.BaseLoginFlowPresenter;
import com.torrotra.android.login.forgotpassword.ForgotPasswordView;
import com.torrotra.android.login.model.LoginFlowResponse;
import com.torrotra.android.login.model.LoginFlowView;
import com.torrotra.android.login.model.SSOData;
import com.torrotra.android.network.ProgressListener;
import com.torrotra.android.utils.ContactUtils;
import com.torrotra.android.utils.ViewUtils;
import com.torrotra.android.views.adapters.RecyclerViewBaseAdapter;

import java.util.concurrent.CountDownLatch;

import rx.internal.util.ScalarSynchronousObservable;

/**
 * Shared callback object; {@code kind} records which constructor built it and selects
 * the behaviour of the callbacks that serve more than one target type.
 */
public final class Dispatcher implements SynchronizationGuard.CriticalSection, Consumer, ListenerSet.IterationFinishedEvent, OnLoadCompleteListener, com.google.android.gms.tasks.Continuation, RecyclerViewBaseAdapter.OnItemClickListener, IBaseView.Proxy.Method, functional.Action, ProgressListener, functional.Func1, ViewUtils.OnViewTappedListener, IBaseView.Proxy.Function {
    /**
     * Set only by the constructors. A branch tests specific values and sends every other value to
     * its default branch. A kind that reaches a method it was not built for therefore casts target
     * to the wrong type and throws ClassCastException.
     */
    public final int kind;
    /**
     * Typed as Object so one field can serve every kind. Each callback casts it back to the type
     * its kind was constructed with.
     */
    public final Object target;

    @Override
    public void accept(Object listener) {
        // Kind 3 is the only kind built from an Exception. The stored exception is handed as a DRM
        // session manager error to whichever event dispatcher is passed in.
        Exception exception = (Exception) this.target;
        ((DrmSessionEventListener.EventDispatcher) listener).drmSessionManagerError(exception);
    }

    @Override
    public Object then(com.google.android.gms.tasks.Task task) {
        // Kind 14 reports whether a crash report reached the transport. Every other kind, in
        // practice 15, only signals completion.
        switch (this.kind) {
            case 14: {
                SessionReportingCoordinator coordinator = (SessionReportingCoordinator) this.target;
                boolean enqueued = false;
                if (task.isSuccessful()) {
                    CrashlyticsReportWithSessionId report = (CrashlyticsReportWithSessionId) task.getResult();
                    String message = "Crashlytics report successfully enqueued to DataTransport: " + report.getSessionId();
                    // Level 3 is Log.DEBUG, so the success line is logged only when debug logging
                    // is enabled for this tag.
                    if (Log.isLoggable("FirebaseCrashlytics", 3)) {
                        Log.d("FirebaseCrashlytics", message, null);
                    }
                    // Remove every stored copy of the report that was handed over
                    coordinator.reportPersistence.deleteFinalizedReport(report.getSessionId());
                    enqueued = true;
                } else {
                    Log.w("FirebaseCrashlytics", "Crashlytics report could not be enqueued to DataTransport", task.getException());
                }
                // Boxed true only after a successful task and the delete call. A failed task is
                // logged with its exception and yields false, and deleteFinalizedReport is not
                // called.
                return enqueued;
            }
            default: {
                // Any outcome, success or failure, releases one count. A thread waiting on the
                // latch therefore wakes even when the task failed, and the continuation's result
                // is null.
                CountDownLatch latch = (CountDownLatch) this.target;
                latch.countDown();
                return null;
            }
        }
    }

    @Override
    public void call(Object functionOperation) {
        switch (this.kind) {
            case 19: {
                AddParticipantFragment addParticipantFragment = (AddParticipantFragment) this.target;
                // The query is stored on the fragment before the search, so the fragment keeps the
                // same text that the presenter is asked to search for.
                addParticipantFragment.searchQuery = addParticipantFragment.contactsCompletionView.currentCompletionText();
                addParticipantFragment.getPresenter().searchContacts(addParticipantFragment.searchQuery);
                return;
            }
            case 20: {
                AddParticipantViewPresenter presenter = (AddParticipantViewPresenter) this.target;
                BaseDataResponse response = (DataResponse) functionOperation;
                // Every response counts toward completion, error or not. Only failed ones add
                // their contact, read back from the request's additional property, to
                // pendingInvites.
                presenter.inviteDone++;
                if (response.isError()) {
                    Contact contact = (Contact) ((DataRequest) response.getRequest()).getAdditionalProperty("CONTACT_TO_ADD_ADDITIONAL_PROPERTY");
                    presenter.pendingInvites.add(contact);
                }
                // The batch ends when responses equal invites sent. With inviteTotal 3 and
                // responses success, error, success, inviteDone reaches 3 on the third.
                // pendingInvites then holds one contact, so onAddParticipantFailure gets that
                // contact.
                if (presenter.inviteDone == presenter.inviteTotal) {
                    if (presenter.pendingInvites.isEmpty()) {
                        presenter.getView().onAddParticipantSuccess();
                        if (ContactUtils.hasXPodContact(presenter.pendingContacts)) {
                            // After a fully successful add that includes a cross-pod contact, the
                            // warning flag for this stream is written as false in the default
                            // preferences. The key is the prefix plus streamId.
                            String key = "XPOD_WARNING_SHOWN_" + presenter.streamId;
                            SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(BaseApp.getContext()).edit();
                            editor.putBoolean(key, false);
                            editor.apply();
                        }
                    } else {
                        presenter.getView().onAddParticipantFailure(presenter.pendingInvites);
                    }
                    // Cleared only once the last response has arrived, not after each response.
                    presenter.inProgress = false;
                }
                return;
            }
            case 22: {
                RemoveFromRoomManager manager = (RemoveFromRoomManager) this.target;
                BaseDataResponse response = (DataResponse) functionOperation;
                if (response.isError()) {
                    manager.allListeners().onUserRemoveFailed();
                } else {
                    // The listener is told whether the removed user id equals the id DataServer
                    // holds for the current user, together with the room id.
                    boolean removedSelf = ((RemoveUserRequest) response.getRequest()).getUserId()
                            .equals(DataServer.instance().getUserId());
                    manager.allListeners().onUserRemoved(removedSelf, manager.roomId);
                }
                return;
            }
            case 23: {
                // Kind 23 reports success or failure of the ownership change to the manager's
                // combined listener.
                NonObservingBaseManager manager = (RoomOwnershipManager) this.target;
                BaseDataResponse response = (DataResponse) functionOperation;
                if (response.isError()) {
                    ((RoomOwnershipManager.IRoomOwnershipListener) manager.allListeners()).onOwnershipChangeFailed();
                } else {
                    ((RoomOwnershipManager.IRoomOwnershipListener) manager.allListeners()).onOwnershipChanged();
                }
                return;
            }
            default: {
                // Kind 26 lands here. Any error response reports failure, and any other response
                // reports success.
                NonObservingBaseManager manager = (InviteUsersManager) this.target;
                BaseDataResponse response = (DataResponse) functionOperation;
                if (response.isError()) {
                    ((InviteUsersManager.IOnUsersInvited) manager.allListeners()).onInviteUsersFail();
                } else {
                    ((InviteUsersManager.IOnUsersInvited) manager.allListeners()).onInviteUsersSuccess();
                }
                return;
            }
        }
    }

    @Override
    public Object execute() {
        // Kind 1 cleans up the event store; every other kind, meaning 2, schedules the stored
        // transport contexts again.
        switch (this.kind) {
            case 1:
                // Kind 1 returns whatever cleanUp on the event store returns as the critical
                // section's result.
                return ((EventStore) this.target).cleanUp();
            default: {
                // Kind 2 uses the store and scheduler that belong to the event dispatcher.
                EventDispatcher eventDispatcher = (EventDispatcher) this.target;
                // Every transport context with stored events is scheduled in turn, each as attempt 1.
                for (TransportContext event : eventDispatcher.eventStore.loadActiveContexts()) {
                    eventDispatcher.sink.schedule(event, 1);
                }
                return null;
            }
        }
    }

    @Override
    public void invoke(Object obj, FlagSet eventFlags) {
        // Kind 5 wraps the raw flag set in Player.Events and passes the listener the stored player
        // with it.
        Player player = (Player) this.target;
        ((Player.Listener) obj).onEvents(player, new Player.Events(eventFlags));
    }

    /**
     * Used by apply for kind 29. The stored bytes are passed to the forgot-password view
     * unchanged. Any throwable, checked ones included, is rethrown as it is rather than wrapped,
     * because apply declares no exceptions.
     */
    public Object injectJavaScript(Object obj) {
        try {
            byte[] script = (byte[]) this.target;
            return ((ForgotPasswordView) obj).performJavaScriptInjection(script);
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        switch (this.kind) {
            // Kind 17 forwards only the adapter position to the fragment, which resolves the
            // contact itself.
            case 17: {
                ContactListFragment contactListFragment = (ContactListFragment) this.target;
                contactListFragment.contactSelected(position);
                return;
            }
            default: {
                StackedOptionsBottomDialogFragment dialogFragment = (StackedOptionsBottomDialogFragment) this.target;
                Fragment parentFragment = dialogFragment.getParentFragment();
                // The parent fragment takes precedence over the activity, and at most one of them
                // gets the click. Each gets the dialog, its tag, the position and the data of the
                // clicked item.
                if (parentFragment instanceof AlertDialogFragment.OnClickListener) {
                    ((AlertDialogFragment.OnClickListener) parentFragment)
                            .onClick(dialogFragment.getDialog(), dialogFragment.getDialogTag(), position, dialogFragment.items.get(position).getItemData());
                } else {
                    FragmentActivity activity = dialogFragment.getActivity();
                    if (activity instanceof AlertDialogFragment.OnClickListener) {
                        ((AlertDialogFragment.OnClickListener) activity)
                                .onClick(dialogFragment.getDialog(), dialogFragment.getDialogTag(), position, dialogFragment.items.get(position).getItemData());
                    }
                }
                // Runs whether or not either listener was found, so a tap on any item closes the
                // sheet.
                dialogFragment.dismiss();
                return;
            }
        }
    }

    @Override
    public void loadComplete(int nbPages) {
        // The document is shown, so the loading views of the PDF screen go away.
        View view = (View) this.target;
        // Both views are searched inside the stored root view. The second view is hidden even
        // though the callback concerns the PDF load.
        view.findViewById(R.id.pdf_loading).setVisibility(View.GONE);
        view.findViewById(R.id.attachments_downloading).setVisibility(View.GONE);
    }

    @Override
    public void onViewTapped() {
        // Kind 28 passes a tap on the logo to the login flow presenter of the fragment.
        BaseFragment baseFragment = (BaseLoginFlowFragment) this.target;
        ((BaseLoginFlowPresenter) baseFragment.getPresenter()).onLogoTapped();
    }

    @Override
    public void invoke(Object obj) {
        // Kind 18 configures a create-conversation view for cross-pod use. Every other kind, in
        // practice 21, treats target as a thread type and passes it to an add-participant view.
        if (this.kind != 18) {
            ((IAddParticipantView) obj).setUpForThreadType((ConversationThread.ThreadType) this.target);
        } else {
            ((ICreateConversationView) obj).setCrossPodConfiguration((BlockedParticipantHandler.ConversationCrossPodConfiguration) this.target);
        }
    }

    @Override
    public Object apply(Object obj) {
        // Kind 29 serves as the view function of the forgot-password proxy.
        if (this.kind == 29) {
            return injectJavaScript(obj);
        }
        SSOData ssoData = (SSOData) this.target;
        LoginFlowResponse loginFlowResponse = (LoginFlowResponse) obj;
        // A login flow response that moves to neither the traditional login screen nor the SSO
        // login screen is passed on unchanged, wrapped in an observable that emits just that
        // value.
        if (loginFlowResponse.getScreenTransition() != LoginFlowView.TRADITIONAL_LOGIN && loginFlowResponse.getScreenTransition() != LoginFlowView.SSO_LOGIN) {
            return ScalarSynchronousObservable.create(loginFlowResponse);
        }
        // For either login transition, kind 27 continues with an SSO login from the response's
        // login data and the stored SSO data.
        return LoginFlow.ssoLogin(loginFlowResponse.getLoginData(), ssoData);
    }

    /**
     * Kind 16 is used by loadComplete, which expects this view to contain both loading indicators.
     */
    public Dispatcher(View view) {
        this.kind = 16;
        this.target = view;
    }

    /**
     * Kind 5 is used by invoke(Object, FlagSet).
     */
    public Dispatcher(Player player) {
        this.kind = 5;
        this.target = player;
    }

    /**
     * Kind 14 selects the crash report branch of then.
     */
    public Dispatcher(SessionReportingCoordinator coordinator) {
        this.kind = 14;
        this.target = coordinator;
    }

    public Dispatcher(BlockedParticipantHandler.ConversationCrossPodConfiguration conversationCrossPodConfiguration) {
        this.kind = 18;
        this.target = conversationCrossPodConfiguration;
    }

    public Dispatcher(ContactListFragment contactListFragment) {
        this.kind = 17;
        this.target = contactListFragment;
    }

    public Dispatcher(AddParticipantFragment addParticipantFragment) {
        this.kind = 19;
        this.target = addParticipantFragment;
    }

    /**
     * Kind 20 counts and records invite results on the presenter's fields, which are shared by
     * every response of the batch.
     */
    public Dispatcher(AddParticipantViewPresenter addParticipantViewPresenter) {
        this.kind = 20;
        this.target = addParticipantViewPresenter;
    }

    public Dispatcher(RemoveFromRoomManager removeFromRoomManager) {
        this.kind = 22;
        this.target = removeFromRoomManager;
    }

    public Dispatcher(RoomOwnershipManager roomOwnershipManager) {
        this.kind = 23;
        this.target = roomOwnershipManager;
    }

    public Dispatcher(ConversationThread.ThreadType threadType) {
        this.kind = 21;
        this.target = threadType;
    }

    /**
     * Kind 24 is used by transferred to report upload progress for this request.
     */
    public Dispatcher(AttachmentUploadRequest attachmentUploadRequest) {
        this.kind = 24;
        this.target = attachmentUploadRequest;
    }

    public Dispatcher(StackedOptionsBottomDialogFragment stackedOptionsBottomDialogFragment) {
        this.kind = 25;
        this.target = stackedOptionsBottomDialogFragment;
    }

    public Dispatcher(InviteUsersManager inviteUsersManager) {
        this.kind = 26;
        this.target = inviteUsersManager;
    }

    public Dispatcher(BaseLoginFlowFragment baseLoginFlowFragment) {
        this.kind = 28;
        this.target = baseLoginFlowFragment;
    }

    public Dispatcher(SSOData ssoData) {
        this.kind = 27;
        this.target = ssoData;
    }

    /**
     * Kind 15 reaches the default branch of then, which counts the latch down once per completed
     * task.
     */
    public Dispatcher(CountDownLatch countDownLatch) {
        this.kind = 15;
        this.target = countDownLatch;
    }

    public Dispatcher(EventDispatcher eventDispatcher) {
        this.kind = 2;
        this.target = eventDispatcher;
    }

    /**
     * Kind 1 is the cleanup branch of execute.
     */
    public Dispatcher(EventStore producer) {
        this.kind = 1;
        this.target = producer;
    }

    /**
     * Kind 29 makes apply pass these bytes to performJavaScriptInjection on the forgot-password
     * view.
     */
    public Dispatcher(byte[] bArr) {
        this.kind = 29;
        this.target = bArr;
    }

    public Dispatcher(Exception exception) {
        this.kind = 3;
        this.target = exception;
    }

    @Override
    public void transferred(long j) {
        // Each progress callback passes the request and the byte count it received to the
        // request's static notifier.
        AttachmentUploadRequest.notifyUploadProgress((AttachmentUploadRequest) this.target, j);
    }

    /** Rethrows any throwable unchanged without declaring it. */
    private static <T extends Throwable> RuntimeException rethrow(Throwable th) throws T {
        // The cast to T is erased at runtime, so the throwable leaves unchanged. The
        // RuntimeException return type only lets callers write throw rethrow(th); the method never
        // returns.
        throw (T) th;
    }
}
