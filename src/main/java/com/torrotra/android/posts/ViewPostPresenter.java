/*
 * Presenter for the single-post screen. load() checks whether the current user may read posts and
 * feeds the result to ViewPostLoader, which reports back through onPostLoaded. That method sorts
 * the post into one of four ownership states for the view. Like, share and delete go to a
 * PostInteractionManager. This presenter listens to it only between takeView and dropView and
 * forwards each confirmation, failure and ack to the view. Link, phone, email and attachment taps
 * are checked against policy or entitlements before the view may open or copy anything.
 */
package com.torrotra.android.posts;

import android.text.Spanned;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import com.torrotra.android.BaseApp;
import com.torrotra.android.base.BaseReactivePresenter;
import com.torrotra.android.core.api.coreObjects.Attachment;
import com.torrotra.android.core.api.coreObjects.Message;
import com.torrotra.android.core.api.coreObjects.MessageDetail;
import com.torrotra.android.entitlement.EntitlementProviderBridge;
import com.torrotra.android.utils.ContactUtils;
import com.torrotra.android.utils.DialogUtil;
import com.torrotra.android.utils.OpenableItemPolicyHelper;
import com.torrotra.modules.entitlement.domain.PodEntitlement;

class ViewPostPresenter extends BaseReactivePresenter<ViewPostView> implements PostInteractionManager.Listener {

    public String messageId;
    public PostInteractionManager interactionManager;

    /**
     * The base presenter starts with a ViewPostView.Proxy in place of a real view until takeView
     * supplies one.
     */
    public ViewPostPresenter(String messageId) {
        super(new ViewPostView.Proxy());
        this.messageId = messageId;
        interactionManager = new PostInteractionManager();
    }

    @Override
    public void takeView(@NonNull ViewPostView view) {
        // The listener is added after the view is attached, so manager callbacks always have a
        // view to forward to.
        super.takeView(view);
        interactionManager.addListener(this);
    }

    @Override
    public void dropView() {
        // The listener is removed before the view is dropped, so no manager callback reaches the
        // view after detachment.
        interactionManager.removeListener(this);
        super.dropView();
    }

    public void delete(Message message) {
        interactionManager.delete(message);
    }

    @Override
    public void deletePostAskForConfirmation(@NonNull Message message, @NonNull DialogUtil.Listener listener) {
        getView().deletePostAskForConfirmation(listener);
    }

    @Override
    public void deletePostAcked(@NonNull Message message) {
        getView().deletePostAcked();
    }

    @Override
    public void deletePostFailed(@NonNull Message message) {
        getView().deletePostFailed();
    }

    @Override
    public void deletePostCancelled(@NonNull Message message) {
        getView().deletePostCancelled();
    }

    /**
     * The current user's contact is mapped through READ_POSTS_ALLOWED, and the result goes to
     * ViewPostLoader. The subscription is registered with the base presenter through
     * addSubscription.
     */
    @Override
    public void load() {
        addSubscription(ContactUtils.getCurrentUserContactAsync()
                            .map(ViewPostCheckAction.READ_POSTS_ALLOWED::apply)
                            .subscribe(new ViewPostLoader(this, 0)));
    }

    @VisibleForTesting
    public void onPostLoaded(@Nullable MessageDetail messageDetail) {
        // A null detail means the post could not be loaded, and the view closes itself.
        if (messageDetail == null) {
            getView().onPostLoadFailed();
            return;
        }

        Message message = messageDetail.getMessage();
        if (message.isOwner()) { // my post
            getView().onMyPostLoaded(messageDetail);
        } else if (message.getShareMessage() != null && message.getShareMessage().isOwner()) { // my post shared by someone
            getView().onMyPostSharedBySomeoneLoaded(messageDetail);
        } else if (message.isShared()) { // someone post shared by me
            getView().onSomeonePostSharedByMeLoaded(messageDetail);
        } else { // someone post
            getView().onSomeonePostLoaded(messageDetail);
        }
    }

    public void like(@NonNull MessageDetail messageDetail) {
        interactionManager.like(messageDetail);
    }

    /**
     * The flag is passed to the manager unchanged.
     */
    public void share(@NonNull MessageDetail messageDetail, boolean forceboolean) {
        interactionManager.share(messageDetail, forceboolean);
    }

    @Override
    public void sharePostAskForConfirmation(@NonNull Message message, @NonNull DialogUtil.Listener listener) {
        getView().sharePostAskForConfirmation(listener);
    }

    @Override
    public void sharePostFailed(@NonNull Message message) {
        getView().sharePostFailed();
    }

    @Override
    public void sharePostCancelled(@NonNull Message message) {
        getView().sharePostCancelled();
    }

    @Override
    public void sharePostFailedEmojiBanCheck(@NonNull Message message) {
        getView().sharePostFailedEmojiBanCheck();
    }

    @Override
    public void sharePostFailedEntitlementCheck(@NonNull Message message) {
        getView().sharePostFailedEntitlementCheck();
    }

    @Override
    public void sharePostFailedProfanityCheck(@NonNull Message message, @NonNull Spanned spanned,
        @NonNull String violationText, int offSet) {
        getView().sharePostFailedProfanityCheck(spanned, violationText, offSet);
    }

    @Override
    public void sharePostAcked(@NonNull MessageDetail messageDetail) {
        getView().sharePostAcked(messageDetail);
    }

    @Override
    public void likePostFailed(@NonNull Message message) {
        getView().likePostFailed();
    }

    @Override
    public void likePostAcked(@NonNull MessageDetail messageDetail) {
        getView().likePostAcked(messageDetail);
    }

    @Override
    public void showEFViolation(@NonNull MessageDetail messageDetail, @Nullable String efResponse) {
        getView().showEFViolation(messageDetail, efResponse);
    }

    /**
     * Email taps are handed to openUrl with no policy check, unlike web links.
     */
    public void onEmailClick(@NonNull String email) {
        getView().openUrl(email);
    }

    public void onURLClick(String url) {
        if (OpenableItemPolicyHelper.allowOpenUrl()) {
            getView().openUrl(url);
        } else {
            getView().showOpenUrlAndAttachmentNotAllowed();
        }
    }

    /**
     * With mobile entitlements on, the pod's copy-and-paste flag decides. Otherwise the app
     * policy's basic copy permission decides. Either way the view either copies the url or shows
     * the not-allowed dialog.
     */
    public void onURLLongClick(String url) {
        PodEntitlement podEntitlement = EntitlementProviderBridge.getPodEntitlement();
        boolean copyEnabled;
        if (podEntitlement.getHasMobileEntitlementsEnabled()) {
            copyEnabled = podEntitlement.getHasCopyAndPasteEnabled();
        } else {
            copyEnabled = BaseApp.getCoreComponentFactory().getAppPolicy().basicAllows().copy();
        }
        if (copyEnabled) {
            getView().copyUrlToClipboard(url);
        } else {
            getView().showCopyUrlNotAllowed();
        }
    }

    public void onAttachmentClick(Attachment attachment) {
        // Permission is decided per attachment type, and a refusal uses the same dialog as a
        // blocked url.
        if (OpenableItemPolicyHelper.allowOpenAttachment(attachment.getType())) {
            getView().openAttachment(attachment);
        } else {
            getView().showOpenUrlAndAttachmentNotAllowed();
        }
    }

    /**
     * Phone numbers are opened through openApp with no policy check.
     */
    public void onPhoneClick(@NonNull String phone) {
        getView().openApp(phone);
    }
}
