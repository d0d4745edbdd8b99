/*
 * Holds shared, stateless call objects as static constants. Most are unbound method references of
 * the form View::method, which a view proxy applies to its view. getNetworkManager is a Function
 * because that view method returns a FollowInfoManager. The three Func1 constants serve rx chains.
 * One passes only collections that are neither null nor empty. One sends a DataRequest through
 * DataServer.instance(), looked up on each call, and yields the response Observable. One maps a
 * Message to its send payload.
 */
package com.torrotra.android.main;

import com.torrotra.android.base.IBaseView;
import com.torrotra.android.core.api.DataServer;
import com.torrotra.android.core.api.coreObjects.Message;
import com.torrotra.android.core.api.request.DataRequest;
import com.torrotra.android.core.api.request.MessageSendRequestUtils;
import com.torrotra.android.core.api.response.DataResponse;
import com.torrotra.android.notifications.NotificationsView;
import com.torrotra.android.profile.contract.IFollowInfoView;
import com.torrotra.android.profile.contract.IProfileView;
import com.torrotra.android.profile.followinfo.FollowInfoManager;

import java.util.Collection;

import rx.Observable;
import rx.functions.Func1;

/**
 * Shared stateless call objects: view calls without arguments used by the view proxies, and the
 * functions some rx chains share.
 */
public final class MainCallbacks {

    // IProfileView
    public static final IBaseView.Proxy.Method<IProfileView> showConnectRequestInterface = IProfileView::showConnectRequestInterface;
    /**
     * Each Method constant is a single instance, created when the class loads and reused by every
     * caller. The view it acts on is supplied when the proxy applies it.
     */
    public static final IBaseView.Proxy.Method<IProfileView> showConnectionRequestStatusPending = IProfileView::showConnectionRequestStatusPending;
    public static final IBaseView.Proxy.Method<IProfileView> showConnectionRequestStatusDeclined = IProfileView::showConnectionRequestStatusDeclined;
    public static final IBaseView.Proxy.Method<IProfileView> hideConnectionRequestStatus = IProfileView::hideConnectionRequestStatus;
    public static final IBaseView.Proxy.Method<IProfileView> showImagePicker = IProfileView::showImagePicker;
    public static final IBaseView.Proxy.Method<IProfileView> showCamera = IProfileView::showCamera;
    public static final IBaseView.Proxy.Method<IProfileView> showAvatarPickerMenu = IProfileView::showAvatarPickerMenu;
    public static final IBaseView.Proxy.Method<IProfileView> showUploadProfileSuccess = IProfileView::showUploadProfileSuccess;
    public static final IBaseView.Proxy.Method<IProfileView> showAvatarUpdateDenied = IProfileView::showAvatarUpdateDenied;
    public static final IBaseView.Proxy.Method<IProfileView> showAvatarUpdateForbidden = IProfileView::showAvatarUpdateForbidden;
    public static final IBaseView.Proxy.Method<IProfileView> showChatInterface = IProfileView::showChatInterface;
    public static final IBaseView.Proxy.Method<IProfileView> showCreateStreamError = IProfileView::showCreateStreamError;
    public static final IBaseView.Proxy.Method<IProfileView> showIBError = IProfileView::showIBError;

    // IFollowInfoView
    public static final IBaseView.Proxy.Function<FollowInfoManager, IFollowInfoView, RuntimeException> getNetworkManager = IFollowInfoView::getNetworkManager;
    /**
     * Named without the on prefix of the view method it refers to.
     */
    public static final IBaseView.Proxy.Method<IFollowInfoView> contactListLoadFail = IFollowInfoView::onContactListLoadFail;
    /**
     * Profile and follow-info constants sit side by side, so the type argument, not the name,
     * shows which view a constant targets.
     */
    public static final IBaseView.Proxy.Method<IFollowInfoView> startLoading = IFollowInfoView::startLoading;

    // NotificationsView
    public static final IBaseView.Proxy.Method<NotificationsView> channelMessagesLoadFailed = NotificationsView::onChannelMessagesLoadFailed;
    public static final IBaseView.Proxy.Method<NotificationsView> showConnectionUpdateError = NotificationsView::showConnectionUpdateError;
    public static final IBaseView.Proxy.Method<NotificationsView> showOpeningConversationError = NotificationsView::showOpeningConversationError;

    /**
     * Passes only non-empty collections.
     */
    public static final Func1<Collection<?>, Boolean> nonEmptyCollectionCheck = collection -> collection != null && !collection.isEmpty();

    /**
     * Sends a built request and yields its response.
     */
    public static final Func1<DataRequest, Observable<DataResponse>> channelMessagesHandler = request -> DataServer.instance().execute(request);

    /**
     * The payload a message is checked against for profanity, as it would be sent.
     */
    public static final Func1<Message, String> messagePayloadMapper = MessageSendRequestUtils::getMessagePayload;

    /**
     * The class holds only constants, and the private constructor keeps it from being
     * instantiated.
     */
    private MainCallbacks() {
    }
}
