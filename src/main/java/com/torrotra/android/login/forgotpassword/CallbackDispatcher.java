/*
 * Routes callbacks from many unrelated interfaces through one small object made of a fixed type
 * code and a target. Each constructor takes one target class and stores a matching code. Each
 * interface method casts the target, and sometimes its argument, to the class that code implies
 * and forwards the call. Methods with a switch pick the branch by type, and any code they don't
 * list falls to the default branch. Methods without a switch cast the target directly, so a caller
 * must only invoke the method that fits the constructor used, or the cast throws
 * ClassCastException.
 */
package com.torrotra.android.login.forgotpassword;

import android.text.Editable;
import android.text.Spanned;
import android.view.View;

import com.google.android.material.chip.ChipGroup;
import com.microsoft.intune.mam.policy.MAMServiceAuthenticationCallback;
import com.torrotra.android.R;
import com.torrotra.android.base.BasePresenter;
import com.torrotra.android.base.IBaseView;
import com.torrotra.android.base.IPresenterFactory;
import com.torrotra.android.channels.ChannelRequestCallable;
import com.torrotra.android.conversations.ConversationsManager;
import com.torrotra.android.core.api.CompositeAction;
import com.torrotra.android.core.api.DataServer;
import com.torrotra.android.core.api.coreObjects.ContactSettings;
import com.torrotra.android.core.api.coreObjects.Message;
import com.torrotra.android.core.api.coreObjects.RequestedConnection;
import com.torrotra.android.core.api.coreObjects.TimestampRange;
import com.torrotra.android.core.api.response.DataResponse;
import com.torrotra.android.login.gatherpod.fromemail.GatherPodFromEmailFragment;
import com.torrotra.android.login.loginstart.LoginStartFragment;
import com.torrotra.android.login.traditionallogin.TraditionalLoginFragment;
import com.torrotra.android.login.traditionallogin.TraditionalLoginPresenter;
import com.torrotra.android.main.IMainView;
import com.torrotra.android.main.MainCallbacks;
import com.torrotra.android.messaging.intune.Application;
import com.torrotra.android.network.ProgressListener;
import com.torrotra.android.network.http.Request;
import com.torrotra.android.notifications.NotificationsView;
import com.torrotra.android.profanity.OnEmojiCheckListener;
import com.torrotra.android.profile.contract.IProfileView;
import com.torrotra.android.pubnub.handler.MessagePayloadHandler;
import com.torrotra.android.rooms.create.CreateRoomPresenter;
import com.torrotra.android.rooms.create.ICreateRoomView;
import com.torrotra.android.signals.SignalMessagesView;
import com.torrotra.android.streams.NewConversationBridge;
import com.torrotra.android.streams.StreamFetchManager;
import com.torrotra.android.utils.DialogUtil;
import com.torrotra.android.utils.Router;
import com.torrotra.android.utils.RxUtils;
import com.torrotra.android.utils.ToastUtils;
import com.torrotra.android.utils.ViewUtils;
import com.torrotra.android.views.LegalNoticeActivity;
import com.torrotra.android.views.SingleClickListener;
import com.torrotra.android.views.adapters.RecyclerViewBaseAdapter;
import com.torrotra.android.views.contacts_selection.ContactsSelectionFragment;
import com.torrotra.android.views.presentationml.PresentationMLWebViewActivity;
import com.torrotra.android.vip.BaseVipListAdapter;
import com.torrotra.android.vip.addpeople.VipListAddPeopleFragment;
import com.torrotra.modules.ui.conversations.filter.ConversationFilterView;

import java.util.Collections;
import java.util.List;

import kotlin.jvm.functions.Function0;

import functional.Action;
import rx.functions.Action0;
import functional.Func1;

import rx.Observable;
import rx.internal.operators.OnSubscribeFromIterable;

/**
 * Shared callback implementation; {@link #type} selects which target and behaviour is used.
 */
public final class CallbackDispatcher implements ViewUtils.OnViewTappedListener, IPresenterFactory, NewConversationBridge.OnConversationOpenedListener, Action, Func1, MAMServiceAuthenticationCallback, ProgressListener, IBaseView.Proxy.Method, OnEmojiCheckListener, RecyclerViewBaseAdapter.OnItemClickListener, ChipGroup.OnCheckedChangeListener {
    /**
     * Set once by the constructor and never changed. The codes run from 0 to 25, and each
     * constructor uses a different one.
     */
    public final int type;
    /**
     * Receives the forwarded call. Its runtime class always matches the class of the constructor
     * that set type, which is what lets the casts below succeed.
     */
    public final Object target;

    /**
     * Type 15 is served by the default branch of invoke, which passes this text to
     * sharePostFailedProfanityCheck.
     */
    public CallbackDispatcher(Spanned spanned) {
        this.type = 15;
        this.target = spanned;
    }

    public CallbackDispatcher(ConversationsManager conversationsManager) {
        this.type = 17;
        this.target = conversationsManager;
    }

    public CallbackDispatcher(Message message) {
        this.type = 14;
        this.target = message;
    }

    public CallbackDispatcher(RequestedConnection requestedConnection) {
        this.type = 10;
        this.target = requestedConnection;
    }

    public CallbackDispatcher(TimestampRange timestampRange) {
        this.type = 6;
        this.target = timestampRange;
    }

    public CallbackDispatcher(ForgotPasswordWebViewActivity forgotPasswordWebViewActivity) {
        this.type = 0;
        this.target = forgotPasswordWebViewActivity;
    }

    public CallbackDispatcher(GatherPodFromEmailFragment gatherPodFromEmailFragment) {
        this.type = 1;
        this.target = gatherPodFromEmailFragment;
    }

    public CallbackDispatcher(LoginStartFragment loginStartFragment) {
        this.type = 2;
        this.target = loginStartFragment;
    }

    public CallbackDispatcher(TraditionalLoginFragment traditionalLoginFragment) {
        this.type = 3;
        this.target = traditionalLoginFragment;
    }

    public CallbackDispatcher(IMainView iMainView) {
        this.type = 5;
        this.target = iMainView;
    }

    public CallbackDispatcher(Application application) {
        this.type = 7;
        this.target = application;
    }

    /**
     * Only transferred reads a Request.MultipartBody target, and it does so without checking type.
     */
    public CallbackDispatcher(Request.MultipartBody multipartBody) {
        this.type = 8;
        this.target = multipartBody;
    }

    public CallbackDispatcher(MessagePayloadHandler messagePayloadHandler) {
        this.type = 11;
        this.target = messagePayloadHandler;
    }

    /**
     * Type 12 is read by onEmojiCheckFail, which casts the target without consulting type.
     */
    public CallbackDispatcher(CreateRoomPresenter createRoomPresenter) {
        this.type = 12;
        this.target = createRoomPresenter;
    }

    public CallbackDispatcher(ICreateRoomView.UIState uIState) {
        this.type = 13;
        this.target = uIState;
    }

    public CallbackDispatcher(StreamFetchManager streamFetchManager) {
        this.type = 16;
        this.target = streamFetchManager;
    }

    public CallbackDispatcher(DialogUtil.Listener listener) {
        this.type = 9;
        this.target = listener;
    }

    public CallbackDispatcher(LegalNoticeActivity legalNoticeActivity) {
        this.type = 18;
        this.target = legalNoticeActivity;
    }

    public CallbackDispatcher(SingleClickListener singleClickListener) {
        this.type = 19;
        this.target = singleClickListener;
    }

    public CallbackDispatcher(ContactsSelectionFragment contactsSelectionFragment) {
        this.type = 20;
        this.target = contactsSelectionFragment;
    }

    public CallbackDispatcher(PresentationMLWebViewActivity presentationMLWebViewActivity) {
        this.type = 21;
        this.target = presentationMLWebViewActivity;
    }

    /**
     * onItemClick reads this adapter's listener and contact list at click time, so later changes
     * to either are seen.
     */
    public CallbackDispatcher(BaseVipListAdapter baseVipListAdapter) {
        this.type = 22;
        this.target = baseVipListAdapter;
    }

    /**
     * Type 24 has no case of its own in call, so it reaches the default branch there.
     */
    public CallbackDispatcher(VipListAddPeopleFragment vipListAddPeopleFragment) {
        this.type = 24;
        this.target = vipListAddPeopleFragment;
    }

    public CallbackDispatcher(ConversationFilterView conversationFilterView) {
        this.type = 25;
        this.target = conversationFilterView;
    }

    /**
     * onConversationOpened invokes this function with no arguments. Its return value is discarded.
     */
    public CallbackDispatcher(Function0 invokeCallback) {
        this.type = 4;
        this.target = invokeCallback;
    }

    /**
     * Type 23 is handled in call, where the incoming Throwable is ignored and only this action
     * runs.
     */
    public CallbackDispatcher(Action0 actionCallback) {
        this.type = 23;
        this.target = actionCallback;
    }

    @Override // functional.Func1
    public final Object apply(Object obj) {
        switch (this.type) {
            case 6:
                TimestampRange timestampRange = (TimestampRange) this.target;
                ContactSettings contactSettings = (ContactSettings) obj;
                // A null setting yields an empty Observable, so downstream operators see
                // completion without items instead of a NullPointerException.
                if (contactSettings == null) {
                    return Observable.empty();
                }
                // The request covers a single channel, the contact's following channel, limited to
                // the stored time range. Its results are then expanded by the shared
                // channelMessagesHandler through flatMap.
                return RxUtils.makeObservable(Observable.fromCallable(new ChannelRequestCallable(Collections.singletonList(contactSettings.getFollowingChannel()), timestampRange, 1))).flatMap(MainCallbacks.channelMessagesHandler);
            default:
                DataResponse dataResponse = (DataResponse) obj;
                // Both the "result" and "hidden_result" keys must hold lists. addAll appends the
                // hidden entries to the list taken from the response, so that list is changed in
                // place. For example, 2 results and 1 hidden result give one list of 3, with the
                // visible ones first.
                List list = (List) dataResponse.get("result");
                list.addAll((List) dataResponse.get("hidden_result"));
                // Emits each element of the combined list in iteration order, then completes.
                return Observable.unsafeCreate(new OnSubscribeFromIterable<>(list));
        }
    }

    @Override // com.torrotra.android.network.ProgressListener
    public final void transferred(long j) {
        ((Request.MultipartBody) this.target).getProgressListener().transferred(j);
    }

    @Override // com.torrotra.android.base.IBaseView.Proxy.Method
    public final void invoke(Object obj) {
        switch (this.type) {
            case 9:
                ((NotificationsView) obj).showJoinRoomConfirmation((DialogUtil.Listener) this.target);
                return;
            case 10:
                ((IProfileView) obj).showConnectionRequest((RequestedConnection) this.target);
                return;
            case 13:
                ((ICreateRoomView) obj).applyUIState((ICreateRoomView.UIState) this.target);
                return;
            case 14:
                ((SignalMessagesView) obj).sharePostFailedEntitlementCheck((Message) this.target);
                return;
            // Reached for type 15, whose target is a Spanned.
            default:
                ((SignalMessagesView) obj).sharePostFailedProfanityCheck((Spanned) this.target);
                return;
        }
    }

    @Override // com.torrotra.android.profanity.OnEmojiCheckListener
    public final void onEmojiCheckFail() {
        ((CreateRoomPresenter) this.target).getView().showEmojiBanViolationDialog();
    }

    @Override // functional.Action
    public final void call(Object obj) {
        switch (this.type) {
            case 5:
                ((IMainView) this.target).setNotificationsTabBadge((String) obj);
                return;
            case 11:
                MessagePayloadHandler messagePayloadHandler = (MessagePayloadHandler) this.target;
                Message message = (Message) obj;
                // A null message is ignored. Otherwise the message is marked suppressed
                // asynchronously, and the result goes to a CompositeAction built from the handler
                // and the message.
                if (message != null) {
                    DataServer.instance().updateMessageSuppressByMessageIdAsync(message.messageId, true).subscribe(new CompositeAction(messagePayloadHandler, message));
                    return;
                }
                return;
            case 17:
                ((ConversationsManager) this.target).receivedReadReceipts((DataResponse) obj);
                return;
            case 18:
                LegalNoticeActivity legalNoticeActivity = (LegalNoticeActivity) this.target;
                DataResponse dataResponse = (DataResponse) obj;
                // On error the activity stays open and shows a connection toast. Only on success
                // is the stored legal notice cleared and the activity finished.
                if (dataResponse.isError()) {
                    ToastUtils.showDefaultToast(legalNoticeActivity, R.string.str_generic_error_connection);
                    return;
                } else {
                    DataServer.instance().clearLegalNotice();
                    legalNoticeActivity.finish();
                    return;
                }
            case 19:
                ((SingleClickListener) this.target).onClicked((View) obj);
                return;
            case 20:
                ContactsSelectionFragment contactsSelectionFragment = (ContactsSelectionFragment) this.target;
                Editable editable = (Editable) obj;
                // The Editable argument is not used. The search text comes from the completion
                // view's current completion text instead.
                contactsSelectionFragment.getPresenter().search(contactsSelectionFragment.completionView.currentCompletionText());
                return;
            case 21:
                PresentationMLWebViewActivity presentationMLWebViewActivity = (PresentationMLWebViewActivity) this.target;
                Throwable th = (Throwable) obj;
                // Loading is hidden before the error dialog is shown, under a fixed tag. The
                // Throwable itself is not shown.
                presentationMLWebViewActivity.hideLoading();
                presentationMLWebViewActivity.showErrorDialog("PRESENTATION_ML_RENDERING_ERROR_DIALOG_TAG", presentationMLWebViewActivity.getString(R.string.presentation_ml_rendering_error));
                return;
            case 23:
                Action0 actionCallback = (Action0) this.target;
                Throwable th2 = (Throwable) obj;
                actionCallback.call();
                return;
            default:
                // Forwards to a static method, passing the fragment as its first argument.
                VipListAddPeopleFragment.onSearchTextChanged((VipListAddPeopleFragment) this.target, (Editable) obj);
                return;
        }
    }

    @Override // com.torrotra.android.views.adapters.RecyclerViewBaseAdapter.OnItemClickListener
    public final void onItemClick(View view, int i) {
        // Always casts to BaseVipListAdapter, whatever the type. Position i indexes mContacts
        // directly, so it must be within that list's bounds.
        BaseVipListAdapter baseVipListAdapter = (BaseVipListAdapter) this.target;
        BaseVipListAdapter.OnItemClickListener onItemClickListener = baseVipListAdapter.itemClickListener;
        // Without a registered listener the click is dropped.
        if (onItemClickListener != null) {
            onItemClickListener.onContactClick(baseVipListAdapter.mContacts.get(i));
        }
    }

    @Override // com.torrotra.android.utils.ViewUtils.OnViewTappedListener
    public final void onViewTapped() {
        switch (this.type) {
            case 0:
                ForgotPasswordWebViewActivity forgotPasswordWebViewActivity = (ForgotPasswordWebViewActivity) this.target;
                Router.startLogActivity(forgotPasswordWebViewActivity);
                return;
            case 1:
                ((GatherPodFromEmailFragment) this.target).getPresenter().onSignInTapped();
                return;
            default:
                ((LoginStartFragment) this.target).getPresenter().onLogoTapped();
                return;
        }
    }

    @Override // com.microsoft.intune.mam.policy.MAMServiceAuthenticationCallback
    public final String acquireToken(String str, String str2, String str3) {
        return ((Application) this.target).acquireAuthToken(str, str2, str3);
    }

    @Override // com.torrotra.android.base.IPresenterFactory
    public final BasePresenter createPresenter() {
        TraditionalLoginFragment traditionalLoginFragment = (TraditionalLoginFragment) this.target;
        return new TraditionalLoginPresenter(traditionalLoginFragment.showPodField);
    }

    @Override // com.torrotra.android.streams.NewConversationBridge.OnConversationOpenedListener
    public final void onConversationOpened() {
        ((Function0) this.target).invoke();
    }

    @Override // com.google.android.material.chip.ChipGroup.OnCheckedChangeListener
    public final void onCheckedChanged(ChipGroup chipGroup, int i) {
        ((ConversationFilterView) this.target).onChipCheckedChanged(chipGroup, i);
    }
}
