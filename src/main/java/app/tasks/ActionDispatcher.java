/*
 * One final class bundles many small callbacks: each constructor stores a fixed kind number and
 * two captured objects, and the interface method the caller invokes decides how first and second
 * are cast and used. execute, onSchedule, onItemClick and onPreferenceClick ignore kind and assume
 * the constructor that took the matching types. call, apply and invoke switch on kind, and their
 * default branches cover the kinds they do not list. The callbacks do several jobs: they load an
 * event batch inside Uploader's critical section, complete a task from a scheduling result, route
 * stream, search and contact responses to managers and views, forward commands to views, handle a
 * dialog item click and compose a feedback email. An instance passed to a method that does not
 * match its kind fails with ClassCastException at the first cast.
 */
package app.tasks;

import android.content.Context;
import android.os.Build;
import android.view.View;

import androidx.preference.Preference;

import com.google.firebase.crashlytics.internal.common.CrashlyticsReportWithSessionId;
import com.torrotra.android.BaseApp;
import com.torrotra.android.R;
import com.torrotra.android.attachments.AttachmentsActivity;
import com.torrotra.android.attachments.AttachmentsDownloader;
import com.torrotra.android.attachments.AttachmentsManager;
import com.torrotra.android.base.IBaseView;
import com.torrotra.android.conversations.ConversationsManager;
import com.torrotra.android.conversations.IConversationsView;
import com.torrotra.android.contentprovider.LocalContact;
import com.torrotra.android.conversations.details.ConversationDetailsActivity;
import com.torrotra.android.core.api.coreObjects.Attachment;
import com.torrotra.android.core.api.coreObjects.Channel;
import com.torrotra.android.core.api.coreObjects.Contact;
import com.torrotra.android.core.api.coreObjects.ContactSettings;
import com.torrotra.android.core.api.coreObjects.Message;
import com.torrotra.android.core.api.coreObjects.StreamData;
import com.torrotra.android.core.api.response.DataResponse;
import com.torrotra.android.dialog.StackedOptionsDialogConfiguration;
import com.torrotra.android.dialog.StackedOptionsDialogFragment;
import com.torrotra.android.eventbus.StreamUpdateEvent;
import com.torrotra.android.invitation.IInviteUsersView;
import com.torrotra.android.invitation.InviteUsersPresenter;
import com.torrotra.android.login.base.IBaseLoginFlowView;
import com.torrotra.android.login.forgotpassword.ForgotPasswordView;
import com.torrotra.android.login.model.LoginFlowView;
import com.torrotra.android.login.model.SimpleLoginData;
import com.torrotra.android.main.MainActivity;
import com.torrotra.android.main.MainPresenter;
import com.torrotra.android.pubnub.FollowingMessageRequestManager;
import com.torrotra.android.search.ContactSearchManager;
import com.torrotra.android.search.PostSearchManager;
import com.torrotra.android.search.RoomSearchManager;
import com.torrotra.android.search.SocialMessageSearchManager;
import com.torrotra.android.settings.sections.MainSettingsHandler;
import com.torrotra.android.streams.StreamFetchManager;
import com.torrotra.android.utils.ClockUtils;
import com.torrotra.android.utils.Router;
import com.torrotra.android.utils.TimeHelper;
import com.torrotra.android.utils.ToastUtils;
import com.torrotra.android.utils.Utils;
import com.torrotra.android.views.adapters.RecyclerViewBaseAdapter;
import com.torrotra.modules.performance.trace.ExecutionTrace;

import java.util.List;
import java.util.Objects;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.text.StrBuilder;

import functional.Action;
import rx.functions.Action0;
import functional.Func1;

import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;

import com.google.android.datatransport.TransportScheduleCallback;

import com.google.android.gms.tasks.TaskCompletionSource;

import com.google.android.datatransport.runtime.TransportContext;

/**
 * Shared callback whose behaviour is chosen by {@code kind}, set by the constructor used.
 */
public final class ActionDispatcher implements
        SynchronizationGuard.CriticalSection,
        TransportScheduleCallback,
        Func1,
        Action,
        IBaseView.Proxy.Method,
        RecyclerViewBaseAdapter.OnItemClickListener,
        Preference.OnPreferenceClickListener
{
    /**
     * Tag set once by the constructor and read by call, apply and invoke. The values in use are 0
     * and 3 through 23, and each is set by exactly one constructor.
     */
    public final int kind;
    /**
     * Captured context object whose type depends on kind, for example an Uploader for kind 0 or a
     * search manager for kinds 17 to 20; being final, it never changes after construction.
     */
    public final Object first;
    /**
     * Second captured value, paired with first by the constructor; for the search kinds it is the
     * ExecutionTrace handed on with the results.
     */
    public final Object second;

    /**
     * Kind 0 only: runs inside SynchronizationGuard.runCriticalSection from Uploader.upload and
     * returns whatever the event store loads for the captured TransportContext, which upload then
     * treats as an Iterable of PersistedEvent.
     */
    @Override
    public Object execute() {
        return ((Uploader) this.first).eventStore.loadBatch((TransportContext) this.second);
    }

    /**
     * Kind 3 bridges the scheduling callback to a Task. A null exception means scheduling
     * succeeded, so the captured report becomes the task result; otherwise the task fails with
     * that exception. The try variants leave an already completed task unchanged instead of
     * throwing.
     */
    @Override
    public void onSchedule(Exception exception) {
        TaskCompletionSource resultCallback = (TaskCompletionSource) this.first;
        CrashlyticsReportWithSessionId report = (CrashlyticsReportWithSessionId) this.second;
        if (exception != null) {
            resultCallback.trySetException(exception);
        }
        else {
            resultCallback.trySetResult(report);
        }
    }

    /**
     * Receives the asynchronous result t for kinds 5, 6, 11 and 14 to 20, and for kind 23 through
     * default; each branch casts first, second and t to the types its constructor took.
     */
    @Override
    public void call(Object t) {
        switch (kind) {
            // default matches every kind without a case, wherever it is placed. It expects the
            // Action and Action0 pair from the kind 23 constructor. A new kind routed to
            // call needs its own case.
            default:

                DataResponse dataResponse = (DataResponse) t;
                Action action = (Action) this.first;
                Action0 callback = (Action0) this.second;
                // A successful response hands its "contacts" entry to the captured Action, while
                // an error response runs only the Action0 fallback and never reads the contacts.
                if (!dataResponse.isError()) {
                    action.call((List) dataResponse.get("contacts"));
                } else {
                    callback.call();
                }
                return;
            case 5:

                AttachmentsActivity attachmentsActivity = (AttachmentsActivity) this.first;
                Attachment attachment2 = (Attachment) this.second;
                StreamData streamData2 = (StreamData) t;

                // A missing stream does not stop the download: stream data is built from the
                // attachment's streamId instead, so downloadAndDecrypt always receives a non-null
                // stream.
                if (streamData2 == null) {
                    streamData2 = AttachmentsManager.newFakeStreamData(attachment2.streamId);
                }
                AttachmentsDownloader.instance().downloadAndDecrypt(attachment2, attachment2.getFullUrl(), streamData2, attachmentsActivity);
                return;
            case 6:

                // Kind 6 defers to the manager's static handler, with the response captured at
                // construction and the stream data arriving as t.
                ConversationsManager.onStreamMessagesResponse((ConversationsManager) this.first, (DataResponse) this.second, (StreamData) t);
                return;
            case 11:

                InviteUsersPresenter inviteUsersPresenter = (InviteUsersPresenter) this.first;
                String query = (String) this.second;
                // The presenter's current view receives the query captured at construction
                // together with the local contacts that arrived for it.
                IInviteUsersView view = inviteUsersPresenter.getView();
                List<LocalContact> list = (List<LocalContact>) t;
                view.onSearchResults(query, list);
                return;
            case 14:

                MainActivity mainActivity = (MainActivity) this.first;
                String userId = (String) this.second;
                StreamData streamData3 = (StreamData) t;
                // Kind 14 opens the conversation only when the stream exists and has a non-empty
                // thread id, and otherwise does nothing. The unread flag is true for, say, 3
                // unread messages and false for 0. The message id comes from the intent extra
                // "short_cut_message_id" through the Utils helper.
                if (streamData3 != null && StringUtils.isNotEmpty(streamData3.stream.threadId)) {
                    mainActivity.openConversation(
                        userId,
                        Utils.getAndRemoveStringFromIntentExtras(mainActivity.getIntent(), "short_cut_message_id"),
                        streamData3.stream.unreadMessages > 0,
                        streamData3.getTitle()
                    );
                }
                return;
            case 15:

                MainPresenter mainPresenter = (MainPresenter) this.first;
                StreamUpdateEvent streamUpdateEvent = (StreamUpdateEvent) this.second;
                ContactSettings contactSettings = (ContactSettings) t;
                // Kind 15 clears the following count and the badge only when all of these hold:
                // settings and a following channel exist, the event marks a read, and its stream
                // id equals that channel's id. Any other combination returns with nothing changed.
                // The stream id is null-checked first, so equals is never called on null.
                if (contactSettings != null) {
                    Channel followingChannel = contactSettings.getFollowingChannel();
                    if (followingChannel != null) {
                        String channelId = followingChannel.getChannelId();
                        if (streamUpdateEvent.read && streamUpdateEvent.streamId != null && streamUpdateEvent.streamId.equals(channelId)) {
                            mainPresenter.clearFollowingCount();
                            mainPresenter.getView().setFollowingBadge(null);
                            return;
                        }
                    }
                }
                return;
            case 16:

                FollowingMessageRequestManager followingMessageRequestManager = (FollowingMessageRequestManager) this.first;
                // Kind 16 hands the captured id string and the arriving Message to the manager's
                // static delivery method.
                FollowingMessageRequestManager.deliverFollowingMessage(followingMessageRequestManager, (String) this.second, (Message) t);
                return;
            case 17:

                ContactSearchManager contactSearchManager = (ContactSearchManager) this.first;
                ExecutionTrace executionTrace = (ExecutionTrace) this.second;
                DataResponse dataResponse2 = (DataResponse) t;
                List<Contact> people = ContactSearchManager.parseContacts(dataResponse2);
                // The search text travels on the request as the "QUERY" property. A missing
                // property becomes the empty string, so listeners always receive a non-null query.
                Object additionalProperty = dataResponse2.getRequest().getAdditionalProperty("QUERY");
                String s2 = ((additionalProperty != null) ? additionalProperty.toString() : StringUtils.EMPTY);
                // The result of allListeners is used as a single IContactSearchListener and called
                // once, unlike kind 19, which loops over every registered listener.
                final ContactSearchManager.IContactSearchListener iContactSearchListener = (ContactSearchManager.IContactSearchListener) contactSearchManager.allListeners();
                iContactSearchListener.onSearchFinished(s2, people, executionTrace);
                return;
            case 18:

                // Kinds 18 and 20 pass the whole response and the trace to static handlers on
                // their managers.
                PostSearchManager.handleSearchResponse((PostSearchManager) this.first, (ExecutionTrace) this.second, (DataResponse) t);
                return;
            case 19:

                RoomSearchManager roomSearchManager = (RoomSearchManager) this.first;
                ExecutionTrace executionTrace2 = (ExecutionTrace) this.second;
                DataResponse dataResponse3 = (DataResponse) t;
                // Streams are extracted once, and the same list, query and trace go to each
                // listener in the order getListeners returns them.
                List<StreamData> streamList = RoomSearchManager.extractStreamList(dataResponse3);
                Object additionalProperty2 = dataResponse3.getRequest().getAdditionalProperty("QUERY");
                final String toString = ((additionalProperty2 != null) ? additionalProperty2.toString() : StringUtils.EMPTY);
                for (RoomSearchManager.IRoomSearchListener iRoomSearchListener : roomSearchManager.getListeners()) {
                    iRoomSearchListener.onSearchFinished(toString, streamList, executionTrace2);
                }
                return;
            case 20:

                SocialMessageSearchManager.onSearchResponse((SocialMessageSearchManager) this.first, (ExecutionTrace) this.second, (DataResponse) t);
                return;
        }
    }

    /**
     * Maps t to a new value. Kind 4 starts an asynchronous download and decrypt of the captured
     * attachment with the captured string. Default, reached by kind 22, fetches a room stream for
     * the captured string, with t as the Boolean flag.
     */
    @Override
    public Object apply(Object t) {
        switch (kind) {
            case 4:

                Attachment attachment = (Attachment) this.first;
                String s = (String) this.second;
                StreamData streamData = (StreamData) t;
                return AttachmentsDownloader.instance().downloadAndDecryptAsync(attachment, s, streamData);
            default:

                return StreamFetchManager.fetchRoomStream((StreamFetchManager) this.first, (String) this.second, (Boolean) t);
        }
    }

    /**
     * Runs a command on the view passed as t, with both captured values as its arguments. Default
     * serves kind 13 and posts the byte[] request data to the url on a ForgotPasswordView. A view
     * of the wrong type throws ClassCastException.
     */
    @Override
    public void invoke(Object t) {
        switch (kind) {
            default:
                String url = (String) this.first;
                byte[] requestData = (byte[]) this.second;
                ((ForgotPasswordView) t).postUrl(url, requestData);
                break;
            case 7:
                Message forwardedMessage = (Message) this.first;
                StreamData streamToForward = (StreamData) this.second;
                ((IConversationsView) t).setForwardedMessage(forwardedMessage, streamToForward);
                break;
            case 8:
                StreamData conversationStreamData = (StreamData) this.first;
                ConversationDetailsActivity.DetailType detailType = (ConversationDetailsActivity.DetailType) this.second;
                ((IConversationsView) t).showConversationDetails(conversationStreamData, detailType);
                break;
            case 10:
                String searchQuery = (String) this.first;
                List<LocalContact> contacts = (List<LocalContact>) this.second;
                ((IInviteUsersView) t).onSearchResults(searchQuery, contacts);
                break;
            case 12:
                LoginFlowView loginFlowView = (LoginFlowView) this.first;
                SimpleLoginData loginData = (SimpleLoginData) this.second;
                ((IBaseLoginFlowView) t).launchLoginFlowView(loginFlowView, loginData);
                break;
        }
    }

    /**
     * Kind 9 notifies the fragment's click listener, if one is set, with the dialog, its tag, the
     * clicked position and the configuration's user data; the view argument is ignored. The
     * dismiss runs in both cases, so a click still closes the dialog when no listener is set.
     */
    @Override
    public void onItemClick(View view, int position) {
        StackedOptionsDialogFragment dialogFragment = (StackedOptionsDialogFragment) this.first;
        StackedOptionsDialogConfiguration config = (StackedOptionsDialogConfiguration) this.second;
        if (dialogFragment.clickListener != null) {
            dialogFragment.clickListener.onClick(dialogFragment.getDialog(), dialogFragment.getDialogTag(), position, config.getUserData());
        }
        dialogFragment.dismiss();
    }

    /**
     * Kind 21 composes a feedback email to a fixed recipient with a localised subject. The body
     * lists the app version, Android release, device model, current ISO timestamp and library
     * version, one per line, and the last line has no trailing newline.
     */
    @Override
    public boolean onPreferenceClick(final Preference preference) {
        final MainSettingsHandler mainSettingsHandler = (MainSettingsHandler)this.first;
        final Context t = (Context)this.second;
        // Throws NullPointerException before any email work when no handler was captured.
        Objects.requireNonNull(mainSettingsHandler);

        String appVersion = BaseApp.getCoreComponentFactory().getAppVersionName();
        final String email = "feedback@vendor.example";
        final String subject = t.getString(R.string.str_settings_feedback_email_subject_android_application_feedback);
        final StrBuilder body = new StrBuilder()
            .appendln(t.getString(R.string.str_settings_feedback_email_body_app_version, appVersion))
            .appendln(t.getString(R.string.str_settings_feedback_email_body_android_version, Build.VERSION.RELEASE))
            .appendln(t.getString(R.string.str_settings_feedback_email_body_model, Build.MODEL))
            .appendln(t.getString(R.string.str_settings_feedback_email_body_timestamp, TimeHelper.formattedIsoDateTime(ClockUtils.currentTimeMillis())))
            .append(t.getString(R.string.str_settings_feedback_email_body_lib_version, "62.0.0.2503"));
        // When startExternalSendActivity reports false, the user sees a toast instead of the click
        // passing with no effect.
        if (!Router.startExternalSendActivity(t, email, subject, body.toString())) {
            ToastUtils.showToast(t, R.string.str_settings_send_feedback_email_no_apps, 1);
        }
        // Returning false tells the preference framework that the click was not consumed, so its
        // default handling still runs.
        return false;
    }

    /**
     * Each constructor fixes kind from its parameter types, so the overload a caller picks decides
     * which branch every later callback takes.
     */
    public ActionDispatcher(AttachmentsActivity first, Attachment second) {
        kind = 5;
        this.first = first;
        this.second = second;
    }

    public ActionDispatcher(ConversationsManager first, DataResponse second) {
        kind = 6;
        this.first = first;
        this.second = second;
    }

    public ActionDispatcher(Attachment first, String second) {
        kind = 4;
        this.first = first;
        this.second = second;
    }

    public ActionDispatcher(Message first, StreamData second) {
        kind = 7;
        this.first = first;
        this.second = second;
    }

    public ActionDispatcher(StreamData first, ConversationDetailsActivity.DetailType second) {
        kind = 8;
        this.first = first;
        this.second = second;
    }

    public ActionDispatcher(StackedOptionsDialogFragment first, StackedOptionsDialogConfiguration second) {
        kind = 9;
        this.first = first;
        this.second = second;
    }

    public ActionDispatcher(InviteUsersPresenter first, String second) {
        kind = 11;
        this.first = first;
        this.second = second;
    }

    public ActionDispatcher(LoginFlowView first, SimpleLoginData second) {
        kind = 12;
        this.first = first;
        this.second = second;
    }

    public ActionDispatcher(MainActivity first, String second) {
        kind = 14;
        this.first = first;
        this.second = second;
    }

    public ActionDispatcher(MainPresenter first, StreamUpdateEvent second) {
        kind = 15;
        this.first = first;
        this.second = second;
    }

    public ActionDispatcher(FollowingMessageRequestManager first, String second) {
        kind = 16;
        this.first = first;
        this.second = second;
    }

    public ActionDispatcher(ContactSearchManager first, ExecutionTrace second) {
        kind = 17;
        this.first = first;
        this.second = second;
    }

    public ActionDispatcher(PostSearchManager first, ExecutionTrace second) {
        kind = 18;
        this.first = first;
        this.second = second;
    }

    public ActionDispatcher(RoomSearchManager first, ExecutionTrace second) {
        kind = 19;
        this.first = first;
        this.second = second;
    }

    public ActionDispatcher(SocialMessageSearchManager first, ExecutionTrace second) {
        kind = 20;
        this.first = first;
        this.second = second;
    }

    public ActionDispatcher(MainSettingsHandler first, Context second) {
        kind = 21;
        this.first = first;
        this.second = second;
    }

    public ActionDispatcher(StreamFetchManager first, String second) {
        kind = 22;
        this.first = first;
        this.second = second;
    }

    /**
     * The parameter type of second separates kind 10 (a List) from kind 13 (a byte[]), so passing
     * an uncast null as second is ambiguous at compile time.
     */
    public ActionDispatcher(String first, List second) {
        kind = 10;
        this.first = first;
        this.second = second;
    }

    public ActionDispatcher(String first, byte[] second) {
        kind = 13;
        this.first = first;
        this.second = second;
    }

    public ActionDispatcher(Action first, Action0 second) {
        kind = 23;
        this.first = first;
        this.second = second;
    }

    public ActionDispatcher(TaskCompletionSource first, CrashlyticsReportWithSessionId second) {
        kind = 3;
        this.first = first;
        this.second = second;
    }

    /**
     * Kind 0 pairs an Uploader with the batch context whose events execute loads.
     */
    public ActionDispatcher(Uploader first, TransportContext second) {
        kind = 0;
        this.first = first;
        this.second = second;
    }
}
