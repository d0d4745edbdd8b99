/*
 * Abstract presenter for channel post lists that sits between a BaseChannelMessagesManager, a
 * PostInteractionManager and the view. Loads flow from loadMore to the messages manager. Its
 * callbacks gate each batch on the current user's read-posts check before the view sees it. Share
 * and like requests go to PostInteractionManager, whose acknowledgements and failures are relayed
 * to the view. Subclasses choose the messages manager for the channel.
 */
package com.torrotra.android.posts;

import android.text.Spanned;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torrotra.android.base.BaseReactivePresenter;
import com.torrotra.android.channels.BaseChannelMessagesManager;
import com.torrotra.android.core.api.coreObjects.Message;
import com.torrotra.android.core.api.coreObjects.MessageDetail;
import com.torrotra.android.utils.ContactUtils;
import com.torrotra.android.utils.DialogUtil;

import java.util.List;

public abstract class BasePostMessagesPresenter extends BaseReactivePresenter<BasePostMessagesView> implements BaseChannelMessagesManager.IChannelMessagesListener, PostInteractionManager.Listener {

    public BaseChannelMessagesManager messagesManager;
    public PostInteractionManager postInteractionManager;

    /**
     * The view starts as a BasePostMessagesView.Proxy. getMessagesManager is abstract and is
     * called here, during construction, so a subclass's implementation runs before that subclass's
     * own fields are set; it should rely only on the channel id.
     */
    public BasePostMessagesPresenter(@NonNull String channelId) {
        super(new BasePostMessagesView.Proxy());
        messagesManager = getMessagesManager(channelId);
        messagesManager.addListener(this);
        postInteractionManager = new PostInteractionManager();
    }

    @Override
    public void dropView() {
        super.dropView();
        // The interaction listener is added in takeView and removed here, so share and like
        // callbacks reach this presenter only while a view is attached.
        postInteractionManager.removeListener(this);
    }

    @NonNull
    public abstract BaseChannelMessagesManager getMessagesManager(@NonNull String channelId);

    public void loadMore(boolean invalidate) {
        // The view is told that loading started before the request is made. On failure,
        // onChannelMessagesLoadFailed ends that loading state.
        getView().onLoadingStarted();
        messagesManager.loadMore(invalidate);
    }

    @Override
    public void onKeyFetchStarted() {
        getView().onKeyFetchStarted();
    }

    @Override
    public void onChannelMessagesLoadFailed(String channelId) {
        // The view first shows the failure text and then ends its loading state with success set
        // to false.
        getView().onChannelMessagesLoadFailed();
        getView().onLoadingFinished(false);
    }

    @Override
    public void onChannelMessagesLoaded(String channelId, List<Message> messages, boolean invalidate, boolean endReached) {
        // The current user's contact is read on every load and mapped to the read-posts check;
        // ChannelMessagesLoadedCallback decides whether the messages are shown.
        addSubscription(ContactUtils.getCurrentUserContactAsync()
                .map(ViewPostCheckAction.CONTACT_CAN_READ_POSTS::apply)
                .subscribe(new ChannelMessagesLoadedCallback(this, messages, invalidate, endReached)));
    }

    @Override
    public void takeView(@NonNull BasePostMessagesView view) {
        super.takeView(view);

        postInteractionManager.addListener(this);
        // Each time a view is attached, the current user's contact is checked for read-posts
        // rights, and the result goes to PostActionCallback.
        addSubscription(ContactUtils.getCurrentUserContactAsync()
                .map(ViewPostCheckAction.CONTACT_CAN_READ_POSTS::apply)
                .subscribe(new PostActionCallback(this)));
    }

    public void sharePost(@NonNull MessageDetail messageDetail, boolean forceShare) {
        // forceShare is passed through unchanged; the list fragment always sends false.
        postInteractionManager.share(messageDetail, forceShare);

    }

    @Override
    public void sharePostAcked(@NonNull MessageDetail messageDetail) {
        getView().sharePostAcked(messageDetail);
    }

    public void likePost(@NonNull MessageDetail messageDetail) {
        postInteractionManager.like(messageDetail);
    }

    @Override
    public void likePostAcked(@NonNull MessageDetail messageDetail) {
        getView().likePostAcked(messageDetail);
    }

    @Override
    public void showEFViolation(@NonNull MessageDetail messageDetail, @Nullable String efResponseText) {
        getView().showEFViolation(messageDetail, efResponseText);
    }

    @Override
    public void sharePostFailedProfanityCheck(@NonNull Message message, @NonNull Spanned profaneWord, @NonNull String channelId, int channelType) {
        getView().sharePostFailedProfanityCheck(profaneWord);
    }

    @Override
    public void sharePostFailedEmojiBanCheck(@NonNull Message message) {
        getView().sharePostFailedEmojiBanCheck();
    }

    @Override
    public void sharePostFailedEntitlementCheck(@NonNull Message message) {
        getView().sharePostFailedEntitlementCheck(message);
    }

    @Override
    public void sharePostAskForConfirmation(@NonNull Message message, @NonNull DialogUtil.Listener listener) {
        getView().sharePostAskForConfirmation(message, listener);
    }

    /**
     * This presenter ignores the delete, failure and cancel events below; subclasses can override
     * them.
     */
    @Override
    public void deletePostAskForConfirmation(@NonNull Message message, @NonNull DialogUtil.Listener listener) {

    }

    @Override
    public void sharePostFailed(@NonNull Message message) {

    }

    @Override
    public void likePostFailed(@NonNull Message message) {

    }

    @Override
    public void deletePostAcked(@NonNull Message message) {

    }

    @Override
    public void deletePostFailed(@NonNull Message message) {

    }

    @Override
    public void sharePostCancelled(@NonNull Message message) {

    }

    @Override
    public void deletePostCancelled(@NonNull Message message) {

    }

}
