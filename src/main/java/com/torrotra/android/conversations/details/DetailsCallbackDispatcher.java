/*
 * Packs many small callbacks into one class whose int kind, fixed at construction, picks the
 * branch each interface method runs. invoke calls a no-argument method on a view cast from its
 * argument. clone builds a copy of a core data object or collection. call maps one login or
 * data-response step to the next for an RxJava chain. The public constants are the shared
 * instances. A constant's kind selects a real branch only in a method whose switch lists it; in
 * any other method it falls to that method's default, which casts the argument to that branch's
 * type.
 */
package com.torrotra.android.conversations.details;

import com.torrotra.android.base.IBaseView;
import com.torrotra.android.conversations.status.IMessageStatusView;
import com.torrotra.android.core.api.coreObjects.Attachment;
import com.torrotra.android.core.api.coreObjects.Contact;
import com.torrotra.android.core.api.coreObjects.Entity;
import com.torrotra.android.core.api.coreObjects.Message;
import com.torrotra.android.core.api.coreObjects.MessageState;
import com.torrotra.android.core.api.coreObjects.PresentationMLContent;
import com.torrotra.android.core.api.coreObjects.RichMessageData;
import com.torrotra.android.core.api.coreObjects.SymphonyElementsProperties;
import com.torrotra.android.core.api.response.DataResponse;
import com.torrotra.android.invitation.IInviteUsersView;
import com.torrotra.android.login.LoginFlow;
import com.torrotra.android.login.base.IBaseLoginFlowView;
import com.torrotra.android.login.checkauth.CheckAuthManager;
import com.torrotra.android.login.model.LoginFlowResponse;
import com.torrotra.android.login.model.LoginFlowView;
import com.torrotra.android.login.model.SimpleLoginData;
import com.torrotra.android.login.traditionallogin.TraditionalLoginManager;
import com.torrotra.android.login.twofa.addnumber.TwoFaAddNumberManager;
import com.torrotra.android.utils.CloningBooth;
import com.torrotra.android.utils.ContainerNonNull;
import com.torrotra.android.utils.ViewUtils;
import com.torrotra.android.utils.reactivescreens.UnexpectedResponseException;

import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

import rx.Observable;

public final class DetailsCallbackDispatcher implements IBaseView.Proxy.Method, CloningBooth, ContainerNonNull, rx.functions.Func1 {

    // Selects which callback this instance performs.
    public final int kind;

    public DetailsCallbackDispatcher(int kind) {
        this.kind = kind;
    }

    @Override
    public void invoke(Object obj) {
        // Kinds 0 to 4 target the add-participant and conversation-members views, 5 the
        // message-status view, 17 the invite view and 27 the login-flow view. Every other kind
        // lands in default, which casts to IBaseLoginFlowView and calls completeLogin.
        switch (kind) {

            case 0:
                ((IAddParticipantView)obj).onAddParticipantSuccess();
                break;
            case 1:
                ((IConversationMembersView)obj).onUserRemoveFailed();
                break;
            case 2:
                ((IConversationMembersView)obj).onRoomDetailsLoadFailed();
                break;
            case 3:
                ((IConversationMembersView)obj).onOwnershipChangeFailed();
                break;
            case 4:
                ((IConversationMembersView)obj).onOwnershipChanged();
                break;
            case 5:

                ((IMessageStatusView)obj).showLoadingError();
                break;
            case 17:

                ((IInviteUsersView)obj).showSuccess();
                break;
            case 27:

                ((IBaseLoginFlowView) obj).launchShowLogActivity();
                break;

            default:
                ((IBaseLoginFlowView)obj).completeLogin();

        }
    }

    @Override
    public Object clone(Object obj) {
        // Most kinds rebuild the object through its copy constructor. Kind 15
        // (CLONE_ELEMENTS_PROPERTIES) has no case of its own and is served by the default branch,
        // as is any other unlisted kind.
        switch (kind) {

            default:
                return new SymphonyElementsProperties((SymphonyElementsProperties)obj);
            case 6:
                return new Attachment((Attachment) obj);
            case 7:
                return new Contact((Contact) obj);
            case 8:
                return new Entity((Entity) obj);
            case 9:
                return new Message((Message) obj);
            case 10:
                // Kind 10 copies a map by passing the string booth for its keys and the object
                // booth for its values to CloningBooth.clone. The cast to Map<String, Object> is
                // unchecked, so a wrong element type only shows up when a booth handles it.
                return CloningBooth.clone((Map<String, Object>) obj, STRING_CLONING_BOOTH, OBJECT_CLONING_BOOTH);
            case 11:
                return new MessageState((MessageState) obj);
            case 12:
                PresentationMLContent presentationObj = (PresentationMLContent) obj;

                // PresentationMLContent is rebuilt from its three public fields rather than a copy
                // constructor, so only presentationML, entityJSON and isRich are passed to the new
                // object.
                return new PresentationMLContent(
                        presentationObj.presentationML,
                        presentationObj.entityJSON,
                        presentationObj.isRich
                );
            case 13:
                return new RichMessageData((RichMessageData) obj);
            case 14:
                // Kind 14 hands a List<String> to CloningBooth.clone with the string booth for its
                // elements.
                return CloningBooth.clone((List<String>) obj, STRING_CLONING_BOOTH);

        }
    }

    @Override
    public Object call(Object obj) {
        // Kind 16 (RESPONSE_PASS_THROUGH) and any unlisted kind go to default. It passes a
        // DataResponse to UnexpectedResponseException.checkForErrorAndCast and returns whatever
        // that yields.
        switch (kind) {

            default:
                return UnexpectedResponseException.checkForErrorAndCast((DataResponse) obj);
            case 18:
                return LoginFlow.toLoginFlowFromTraditional((TraditionalLoginManager.TraditionalLoginResponse) obj);
            case 19:
                LoginFlowResponse response = (LoginFlowResponse) obj;

                // Only the TRADITIONAL_LOGIN and SSO_LOGIN transitions continue into
                // traditionalLogin with the response's login data. Any other transition, for
                // example GATHER_POD_INPUT, is wrapped unchanged by Observable.just, so the chain
                // emits it as is.
                if (response.getScreenTransition() == LoginFlowView.TRADITIONAL_LOGIN ||
                        response.getScreenTransition() == LoginFlowView.SSO_LOGIN) {
                    return LoginFlow.traditionalLogin(response.getLoginData());
                }
                return Observable.just(response);
            case 20:
            // Kinds 20 and 22 share one branch, so SIMPLE_LOGIN_RESULT and SIMPLE_LOGIN_FLOW
            // behave the same here.
            case 22:
                return LoginFlow.checkAuth((SimpleLoginData) obj);
            case 21:

                SimpleLoginData data = (SimpleLoginData)obj;

                // StringUtils.isNotEmpty is false for both null and "", so a missing pod also
                // leads to GATHER_POD_INPUT.
                Observable request = StringUtils.isNotEmpty(data.getPod())
                        // the user has entered pod info, so let's get the urls for that pod!
                        ? LoginFlow.setupForPod(data)
                        // we don't have the pod, prompt the UI to gather it
                        : Observable.just(
                        new LoginFlowResponse(data, LoginFlowView.GATHER_POD_INPUT));

                return request;
            case 23:
                TwoFaAddNumberManager.TwoFaAddNumberResponse twoFaAddNumberResponse =
                        (TwoFaAddNumberManager.TwoFaAddNumberResponse) obj;

                // Kinds 23 and 25 take the same TwoFaAddNumberResponse and differ only in the
                // target view: 23 moves to TWO_FA_VERIFY_CODE_LOGIN, 25 to
                // TWO_FA_VERIFY_CODE_REGISTRATION.
                return new LoginFlowResponse(twoFaAddNumberResponse.getLoginData(),
                        LoginFlowView.TWO_FA_VERIFY_CODE_LOGIN);
            case 24:
                // Kind 24 passes the check-auth result to LoginFlow.handleCheckAuthResult and
                // returns what it produces as the next step.
                return LoginFlow.handleCheckAuthResult((CheckAuthManager.CheckAuthManagerResult) obj);
            case 25:
                TwoFaAddNumberManager.TwoFaAddNumberResponse twoFaAddNumberResult =
                        (TwoFaAddNumberManager.TwoFaAddNumberResponse)obj;
                return new LoginFlowResponse(twoFaAddNumberResult.getLoginData(),
                        LoginFlowView.TWO_FA_VERIFY_CODE_REGISTRATION);
            case 26:
                SimpleLoginData loginData = (SimpleLoginData)obj;

                // Kind 26 wraps the login data in a response whose transition is LOGIN_COMPLETE,
                // with no further request.
                return new LoginFlowResponse(loginData,
                        LoginFlowView.LOGIN_COMPLETE);


        }
    }

    @Override
    public Object get() {
        // get ignores kind and returns the same size on every call: 263.5 dp converted to pixels
        // by ViewUtils, then truncated by the int cast. For example, 527.0 stays 527 and 395.25
        // becomes 395.
        return (int) ViewUtils.convertDpToPixel(263.5f);
    }

    /**
     * kind is final, so each constant can be reused across any number of calls.
     */
    public static final DetailsCallbackDispatcher ADD_PARTICIPANT_SUCCESS = new DetailsCallbackDispatcher(0);

    public static final DetailsCallbackDispatcher CHECK_AUTH_RESULT = new DetailsCallbackDispatcher(24);

    public static final DetailsCallbackDispatcher CLONE_ATTACHMENT = new DetailsCallbackDispatcher(6);

    public static final DetailsCallbackDispatcher CLONE_CONTACT = new DetailsCallbackDispatcher(7);

    public static final DetailsCallbackDispatcher CLONE_ELEMENTS_PROPERTIES = new DetailsCallbackDispatcher(15);

    public static final DetailsCallbackDispatcher CLONE_ENTITY = new DetailsCallbackDispatcher(8);

    public static final DetailsCallbackDispatcher CLONE_MAP = new DetailsCallbackDispatcher(10);

    public static final DetailsCallbackDispatcher CLONE_MESSAGE = new DetailsCallbackDispatcher(9);

    public static final DetailsCallbackDispatcher CLONE_MESSAGE_STATE = new DetailsCallbackDispatcher(11);

    public static final DetailsCallbackDispatcher CLONE_PRESENTATION_ML_CONTENT = new DetailsCallbackDispatcher(12);

    public static final DetailsCallbackDispatcher CLONE_RICH_MESSAGE_DATA = new DetailsCallbackDispatcher(13);

    public static final DetailsCallbackDispatcher CLONE_RICH_MESSAGE_LIST = new DetailsCallbackDispatcher(14);

    /**
     * COMPLETE_LOGIN uses kind 28, which no switch names, so invoke reaches completeLogin through
     * its default branch.
     */
    public static final DetailsCallbackDispatcher COMPLETE_LOGIN = new DetailsCallbackDispatcher(28);

    public static final DetailsCallbackDispatcher LOADING_ERROR_SHOW = new DetailsCallbackDispatcher(5);

    public static final DetailsCallbackDispatcher LOGIN_COMPLETE_RESPONSE = new DetailsCallbackDispatcher(26);

    public static final DetailsCallbackDispatcher LOGIN_TRANSITION = new DetailsCallbackDispatcher(19);

    public static final DetailsCallbackDispatcher OWNERSHIP_CHANGED = new DetailsCallbackDispatcher(4);

    public static final DetailsCallbackDispatcher OWNERSHIP_CHANGE_FAILED = new DetailsCallbackDispatcher(3);

    public static final DetailsCallbackDispatcher POD_SETUP = new DetailsCallbackDispatcher(21);

    /**
     * Kind 16 is not named in call, so RESPONSE_PASS_THROUGH runs call's default error check.
     */
    public static final DetailsCallbackDispatcher RESPONSE_PASS_THROUGH = new DetailsCallbackDispatcher(16);

    public static final DetailsCallbackDispatcher ROOM_DETAILS_LOAD_FAILED = new DetailsCallbackDispatcher(2);

    public static final DetailsCallbackDispatcher SHOW_INVITE_SUCCESS = new DetailsCallbackDispatcher(17);

    public static final DetailsCallbackDispatcher SHOW_LOG_ACTIVITY = new DetailsCallbackDispatcher(27);

    public static final DetailsCallbackDispatcher SIMPLE_LOGIN_FLOW = new DetailsCallbackDispatcher(22);

    public static final DetailsCallbackDispatcher SIMPLE_LOGIN_RESULT = new DetailsCallbackDispatcher(20);

    public static final DetailsCallbackDispatcher TRADITIONAL_LOGIN_RESULT = new DetailsCallbackDispatcher(18);

    public static final DetailsCallbackDispatcher TWO_FA_ADD_NUMBER_LOGIN = new DetailsCallbackDispatcher(23);

    public static final DetailsCallbackDispatcher TWO_FA_ADD_NUMBER_REGISTRATION =
            new DetailsCallbackDispatcher(25);

    public static final DetailsCallbackDispatcher UNASSIGNED_CONSTANT = new DetailsCallbackDispatcher(29);

    public static final DetailsCallbackDispatcher USER_REMOVE_FAILED = new DetailsCallbackDispatcher(1);
}
