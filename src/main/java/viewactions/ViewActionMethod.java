/*
 * Packs many stateless actions into one enum with three roles. As a proxy Method, invoke casts the
 * proxy to the view type for the constant and calls one no-argument view method. As an Action,
 * call posts an EventBus event. As a Func1, apply maps a Contact or a DataResponse to a result.
 * What runs depends on both the constant and the interface method called. A constant with no case
 * in that method falls into the method's default branch and its cast.
 */
package viewactions;

import com.torrotra.android.base.IBaseView;
import com.torrotra.android.core.api.coreObjects.Contact;
import com.torrotra.android.core.api.coreObjects.Message;
import com.torrotra.android.core.api.response.DataResponse;
import com.torrotra.android.entitlement.EntitlementProviderBridge;
import com.torrotra.android.eventbus.FollowingMessageEvent;
import com.torrotra.android.eventbus.MessageStateUpdatedEvent;
import com.torrotra.android.profile.contract.IProfileView;
import com.torrotra.android.rooms.create.ICreateRoomView;
import com.torrotra.android.rtc.IRtcView;
import com.torrotra.android.search.ContactSearchManager;
import com.torrotra.android.search.RoomSearchManager;
import com.torrotra.android.signals.ISignalsView;
import com.torrotra.android.signals.SignalMessagesView;
import com.torrotra.android.signals.create.ICreateSignalView;
import com.torrotra.android.utils.reactivescreens.UnexpectedResponseException;

import org.greenrobot.eventbus.EventBus;

import java.util.List;
import java.util.Map;

import functional.Action;
import functional.Func1;

/*
 * Each constant is one stateless action; the interface method that is called decides which branch runs.
 */
public enum ViewActionMethod implements IBaseView.Proxy.Method,
        Action, Func1 {
    // IProfileView
    PROFILE_ACCESS_RESTRICTED,
    /**
     * The only constant with its own branch in call. Every other constant that reaches call is
     * handled as a map entry.
     */
    FOLLOWING_MESSAGE,
    // ICreateRoomView
    SHOW_EMOJI_BAN_VIOLATION_DIALOG,
    HIDE_REQUESTING_CONNECTIONS_DIALOG,
    SHOW_REQUESTING_CONNECTIONS_DIALOG,
    HIDE_CREATING_ROOM_DIALOG,
    SHOW_CREATING_ROOM_DIALOG,
    // IRtcView
    LEAVE_CALL,
    SHOW_PARTICIPANTS,
    SHOW_PARTICIPANT_LIMIT_REACHED,
    SHOW_CHAT_TOO_LARGE,
    HIDE_CALL,
    SHOW_MEET_FAILED,
    /**
     * The constants from here through ROOM_SEARCH_RESULT_ALT have cases only in apply. The two
     * room constants have no case of their own there and reach its default branch.
     */
    CHECK_MEETING_LINKS_ENABLED,
    CHECK_FOR_ERROR_AND_CAST_1,
    CHECK_FOR_ERROR_AND_CAST_2,
    CONTACT_SEARCH_RESULT_1,
    CONTACT_SEARCH_RESULT_2,
    ROOM_SEARCH_RESULT,
    ROOM_SEARCH_RESULT_ALT,
    // ISignalsView
    SIGNALS_LOAD_FAILED,
    // SignalMessagesView
    SHOW_OPENING_CONVERSATION_ERROR,
    SHOW_OPENING_CONVERSATION_DIALOG,
    HIDE_OPENING_CONVERSATION_DIALOG,
    SHARE_POST_FAILED_EMOJI_BAN_CHECK,
    CHANNEL_MESSAGES_LOAD_FAILED,
    // ICreateSignalView
    HIDE_PROFANITY_VIOLATION_VIEW,
    SHOW_LOADING,
    CLEAR_CURRENT_TAG_INPUT,
    /**
     * Has no case in invoke and is handled by its default branch.
     */
    ON_ADD_TAG_ERROR;

    /**
     * Posts to the default EventBus. FOLLOWING_MESSAGE wraps its Message in a
     * FollowingMessageEvent. Any other constant expects a Map.Entry, whose key and value become a
     * MessageStateUpdatedEvent.
     */
    @Override
    public void call(Object object) {
        switch (this) {
            case FOLLOWING_MESSAGE:
                Message message = (Message) object;
                EventBus.getDefault().post(new FollowingMessageEvent(message));
                return;
            default:
                // The entry is raw. Its key must be a String and its value a List, or the casts
                // below throw ClassCastException.
                Map.Entry entry = (Map.Entry) object;
                EventBus.getDefault().post(new MessageStateUpdatedEvent((String) entry.getKey(), (List) entry.getValue()));
        }
    }

    /**
     * Every branch except CHECK_MEETING_LINKS_ENABLED casts its input to DataResponse before
     * passing it on.
     */
    @Override
    public Object apply(Object object) {
        switch (this) {
            case CHECK_MEETING_LINKS_ENABLED:
                Contact contact = (Contact) object;
                // True only when the user's entitlement enables fetching meeting links and the
                // contact also allows it. The && skips the contact check when the entitlement is
                // off, and the boolean is boxed as the Object result.
                return EntitlementProviderBridge.getUserEntitlement().getHasFetchMeetingLinksEnabled()
                        && contact.canFetchMeetingLinks();
            // The two CHECK_FOR_ERROR_AND_CAST constants run identical code, as do the two
            // CONTACT_SEARCH_RESULT constants below.
            case CHECK_FOR_ERROR_AND_CAST_1:
                return UnexpectedResponseException.checkForErrorAndCast((DataResponse) object);
            case CHECK_FOR_ERROR_AND_CAST_2:
                return UnexpectedResponseException.checkForErrorAndCast((DataResponse) object);
            case CONTACT_SEARCH_RESULT_1: {
                return ContactSearchManager.parseContacts((DataResponse) object);
            }
            case CONTACT_SEARCH_RESULT_2: {
                return ContactSearchManager.parseContacts((DataResponse) object);
            }
            // Reached by both room-search constants and by any constant without its own case here,
            // all passed to RoomSearchManager.extractStreamList.
            default:
                return RoomSearchManager.extractStreamList((DataResponse) object);
        }
    }

    /**
     * Casts the proxy to the view interface of the constant's group and calls one no-argument
     * method. The proxy's type must match the constant, or the cast throws ClassCastException.
     */
    @Override
    public void invoke(Object proxy) {
        switch (this) {
            case PROFILE_ACCESS_RESTRICTED:
                ((IProfileView) proxy).profileAccessRestricted();
                return;
            case SHOW_EMOJI_BAN_VIOLATION_DIALOG:
                ((ICreateRoomView) proxy).showEmojiBanViolationDialog();
                return;
            case HIDE_REQUESTING_CONNECTIONS_DIALOG:
                ((ICreateRoomView) proxy).hideRequestingConnectionsDialog();
                return;
            case SHOW_REQUESTING_CONNECTIONS_DIALOG:
                ((ICreateRoomView) proxy).showRequestingConnectionsDialog();
                return;
            case HIDE_CREATING_ROOM_DIALOG:
                ((ICreateRoomView) proxy).hideCreatingRoomDialog();
                return;
            case SHOW_CREATING_ROOM_DIALOG:
                ((ICreateRoomView) proxy).showCreatingRoomDialog();
                return;
            // IRtcView
            case LEAVE_CALL:
                ((IRtcView) proxy).leaveCall();
                return;
            case SHOW_PARTICIPANTS:
                ((IRtcView) proxy).showParticipants();
                return;
            case SHOW_PARTICIPANT_LIMIT_REACHED:
                ((IRtcView) proxy).showParticipantLimitReached();
                return;
            case SHOW_CHAT_TOO_LARGE:
                ((IRtcView) proxy).showChatTooLarge();
                return;
            case HIDE_CALL:
                ((IRtcView) proxy).hideCall();
                return;
            case SHOW_MEET_FAILED:
                ((IRtcView) proxy).showMeetFailed();
                return;
            // ISignalsView
            case SIGNALS_LOAD_FAILED:
                ((ISignalsView) proxy).onSignalsLoadFailed();
                return;
            // SignalMessagesView
            case SHOW_OPENING_CONVERSATION_ERROR:
                ((SignalMessagesView) proxy).showOpeningConversationError();
                return;
            case SHOW_OPENING_CONVERSATION_DIALOG:
                ((SignalMessagesView) proxy).showOpeningConversationDialog();
                return;
            case HIDE_OPENING_CONVERSATION_DIALOG:
                ((SignalMessagesView) proxy).hideOpeningConversationDialog();
                return;
            case SHARE_POST_FAILED_EMOJI_BAN_CHECK:
                ((SignalMessagesView) proxy).sharePostFailedEmojiBanCheck();
                return;
            case CHANNEL_MESSAGES_LOAD_FAILED:
                ((SignalMessagesView) proxy).onChannelMessagesLoadFailed();
                return;
            // ICreateSignalView
            case HIDE_PROFANITY_VIOLATION_VIEW:
                ((ICreateSignalView) proxy).hideProfanityViolationView();
                return;
            case SHOW_LOADING:
                ((ICreateSignalView) proxy).showLoading();
                return;
            case CLEAR_CURRENT_TAG_INPUT:
                ((ICreateSignalView) proxy).clearCurrentTagInput();
                return;
            // Catches ON_ADD_TAG_ERROR and also every constant lacking a case here, such as
            // FOLLOWING_MESSAGE or the apply-only constants. Each is cast to ICreateSignalView and
            // calls onAddTagError.
            default:
                ((ICreateSignalView) proxy).onAddTagError();
                return;
        }
    }
}
