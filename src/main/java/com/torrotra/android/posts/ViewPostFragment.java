/*
 * Shows one post on its own screen and implements ViewPostView so that ViewPostPresenter can drive
 * it. The presenter is made through createPresenterFactory and starts loading in onPresenterAdded.
 * When the post arrives, the presenter calls one of the four on…Loaded methods; each runs bindPost
 * and then sets the share and remove buttons for that ownership case. Like, share and delete taps
 * go through ViewPostActionClickListener. The presenter's ack, failure and cancel callbacks update
 * counts, re-enable buttons, show dialogs or close the screen. Body link, phone, email and
 * attachment taps go to the presenter, which decides whether the view may open or copy them.
 */
package com.torrotra.android.posts;

import android.content.ClipData;
import android.os.Bundle;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torrotra.android.BaseApp;
import com.torrotra.android.R;
import com.torrotra.android.attachments.AttachmentsManager;
import com.torrotra.android.attachments.AttachmentsPreviewView;
import com.torrotra.android.base.BaseEFInteractionHandler;
import com.torrotra.android.base.BaseFragment;
import com.torrotra.android.base.IPresenterFactory;
import com.torrotra.android.conversations.rows.OnMessageClickListener;
import com.torrotra.android.core.api.coreObjects.Attachment;
import com.torrotra.android.core.api.coreObjects.EFResponse;
import com.torrotra.android.core.api.coreObjects.Entity;
import com.torrotra.android.core.api.coreObjects.EntityType;
import com.torrotra.android.core.api.coreObjects.Message;
import com.torrotra.android.core.api.coreObjects.MessageDetail;
import com.torrotra.android.core.api.coreObjects.RichMessageData;
import com.torrotra.android.core.api.coreObjects.StreamData;
import com.torrotra.android.formatting.MessageFormatterChain;
import com.torrotra.android.utils.ColorsUtil;
import com.torrotra.android.utils.DialogUtil;
import com.torrotra.android.utils.MessageUtil;
import com.torrotra.android.utils.Router;
import com.torrotra.android.utils.ToastUtils;
import com.torrotra.android.utils.ViewUtils;
import com.torrotra.android.utils.image.AvatarManager;
import com.torrotra.android.utils.spannable.SymphonyCustomClickLinkMovementMethod;
import com.torrotra.android.views.layout.ProfanityViolationView;

public class ViewPostFragment extends BaseFragment<ViewPostPresenter> implements ViewPostView,
    OnMessageClickListener {

    public static final int ZERO = 0;

    public ImageView avatar;
    public TextView name;
    public TextView date;
    public TextView body;
    public AttachmentsPreviewView attachments;
    public TextView likeCount;
    public TextView shareCount;
    public TextView likeShareCountSeparator;
    public View likeShareCountContainer;
    public Button likeButton;
    public Button shareButton;
    public Button removeButton;
    public ProfanityViolationView profanityView;
    public String messageId;

    private static final String EXTRA_MESSAGE_ID = "EXTRA_MESSAGE_ID";

    @NonNull
    public static BaseFragment newInstance(@NonNull String messageId) {
        BaseFragment fragment = new ViewPostFragment();
        Bundle arg = new Bundle();
        arg.putString(EXTRA_MESSAGE_ID, messageId);
        fragment.setArguments(arg);
        return fragment;
    }

    /**
     * The id is read before super.onCreate, so messageId is already set while the base class's
     * create logic runs.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        Bundle arg = getArguments();
        if (arg != null) {
            messageId = arg.getString(EXTRA_MESSAGE_ID);
        }
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
        @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_view_post, container, false);
        avatar = rootView.findViewById(R.id.avatar);
        name = rootView.findViewById(R.id.name);
        date = rootView.findViewById(R.id.date);
        body = rootView.findViewById(R.id.body);
        attachments = rootView.findViewById(R.id.attachments);
        likeCount = rootView.findViewById(R.id.like_count);
        shareCount = rootView.findViewById(R.id.share_count);
        likeShareCountSeparator = rootView.findViewById(R.id.like_share_count_separator);
        likeShareCountContainer = rootView.findViewById(R.id.like_share_count_container);
        likeButton = rootView.findViewById(R.id.like_button);
        shareButton = rootView.findViewById(R.id.share_button);
        removeButton = rootView.findViewById(R.id.remove_button);
        profanityView = rootView.findViewById(R.id.profanity_view);
        return rootView;
    }

    /**
     * For a share, the header, body and attachments come from the original post, but the like and
     * share counts and the like button come from the outer message. For example, a share of Ann's
     * post shows Ann's name and text with the share's own counts.
     */
    public final void bindPost(@NonNull MessageDetail messageDetail) {
        Message message = messageDetail.getMessage();
        StreamData streamData = messageDetail.getStreamData();
        Message sharedMessage = message.shareMessage != null ? message.shareMessage : message;

        AvatarManager.getInstance().loadAvatarForContact(avatar, requireContext(), sharedMessage.from);
        avatar.setContentDescription(sharedMessage.prettyName);
        name.setText(sharedMessage.prettyName);
        date.setText(MessageUtil.getTimeText(sharedMessage));

        // The custom movement method makes spans in the body clickable. Link, email, phone and
        // entity taps reach this fragment through the OnMessageClickListener passed to the
        // formatter chain below.
        body.setMovementMethod(new SymphonyCustomClickLinkMovementMethod(getContext(), null));

        MessageFormatterChain messageFormatterChain = MessageFormatterChain.defaultChain(
            ColorsUtil.getEntityTextPaint(requireContext()),
            new ViewPostPresenterFactory(this, 1),
            this);

        CharSequence formatedBody = messageFormatterChain.format(sharedMessage);
        body.setText(formatedBody);

        updateLikeCount(message);
        updateShareCount(message);

        attachments.configureForMessage(new MessageDetail(sharedMessage, streamData), this);

        updateLikeButton(messageDetail);
    }

    /**
     * getQuantityString picks the plural form for the count and fills it in. The separator and
     * container are recomputed from both counts, so calling only this method or only
     * updateShareCount keeps them consistent.
     */
    public final void updateLikeCount(@NonNull Message message) {
        String likeCount = getResources().getQuantityString(R.plurals.like_count, message.likeCount, message.likeCount);
        this.likeCount.setText(likeCount);
        ViewUtils.setVisibility(this.likeCount, message.likeCount > ZERO);
        // The separator shows only when both counts are positive. For example, 3 likes and 0
        // shares shows "3 likes" with no separator, and the container stays visible.
        ViewUtils.setVisibility(likeShareCountSeparator, message.shareCount > ZERO && message.likeCount > ZERO);
        updateCountsVisibility(message);
    }

    public final void updateShareCount(@NonNull Message message) {
        String shareCount = getResources().getQuantityString(R.plurals.share_count, message.shareCount,
                                                             message.shareCount);
        this.shareCount.setText(shareCount);
        ViewUtils.setVisibility(this.shareCount, message.shareCount > ZERO);
        ViewUtils.setVisibility(likeShareCountSeparator, message.shareCount > ZERO && message.likeCount > ZERO);
        updateCountsVisibility(message);
    }

    /**
     * The container is hidden only when both counts are zero.
     */
    public final void updateCountsVisibility(Message message){
        ViewUtils.setVisibility(likeShareCountContainer, message.likeCount > ZERO || message.shareCount > ZERO);
    }

    public final void updateLikeButton(@NonNull MessageDetail messageDetail) {
        Message message = messageDetail.getMessage();
        // Only the unliked state attaches a like listener (action code 0); the liked branch only
        // swaps the icon.
        if (message.isLiked) {
            likeButton.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.ic_heart_post_filled), null, null, null);
        } else {
            likeButton.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.ic_heart_post_empty), null, null, null);
            likeButton.setOnClickListener(new ViewPostActionClickListener(this, messageDetail, 0));
        }
    }

    @Override
    public void onEmailClick(@NonNull String email) {
        getPresenter().onEmailClick(email);
    }

    @Override
    public void onUrlClick(@NonNull String url) {
        getPresenter().onURLClick(url);
    }

    @Override
    public void onUrlLongClick(@NonNull String url) {
        getPresenter().onURLLongClick(url);
    }

    @Override
    public void onPhoneClick(@NonNull String phone) {
        getPresenter().onPhoneClick(phone);
    }

    /**
     * Only user mentions open anything: they open the mentioned user's profile. Other entity types
     * are ignored.
     */
    @Override
    public void onEntityClick(@NonNull Entity entity) {
        if (entity.getType() == EntityType.USER_MENTION) {
            Router.startProfileActivity(requireActivity(), entity.entityId, false);
        }
    }

    @Override
    public void onAttachmentClick(@NonNull Attachment attachment) {
        getPresenter().onAttachmentClick(attachment);
    }

    @Nullable
    @Override
    public IPresenterFactory<ViewPostPresenter> createPresenterFactory() {
        return new ViewPostPresenterFactory(this, 0);
    }

    /**
     * Loading starts only once the presenter exists, because load() reports back through the view
     * it holds.
     */
    @Override
    public void onPresenterAdded() {
        super.onPresenterAdded();
        getPresenter().load();
    }

    @Override
    public void onRichDataClick(@NonNull RichMessageData richMessageData) {
        Router.startRichDataActivity(requireContext(), richMessageData);
    }

    /**
     * This is the only load state that attaches a share listener (action code 1). The other states
     * change the share icon but attach no listener here.
     */
    @Override
    public void onSomeonePostLoaded(@NonNull MessageDetail messageDetail) {
        bindPost(messageDetail);
        shareButton.setVisibility(View.VISIBLE);
        removeButton.setVisibility(View.GONE);
        shareButton.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.ic_share_post_empty), null, null, null);
        shareButton.setOnClickListener(new ViewPostActionClickListener(this, messageDetail, 1));
    }

    @Override
    public void onSomeonePostSharedByMeLoaded(@NonNull MessageDetail messageDetail) {
        bindPost(messageDetail);
        shareButton.setVisibility(View.VISIBLE);
        removeButton.setVisibility(View.GONE);
        shareButton.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.ic_share_post_filled), null, null, null);
    }

    /**
     * On my own post the share button is hidden and remove is shown with action code 2.
     */
    @Override
    public void onMyPostLoaded(@NonNull MessageDetail messageDetail) {
        bindPost(messageDetail);
        shareButton.setVisibility(View.GONE);
        removeButton.setVisibility(View.VISIBLE);
        removeButton.setOnClickListener(new ViewPostActionClickListener(this, messageDetail, 2));
    }

    @Override
    public void onMyPostSharedBySomeoneLoaded(@NonNull MessageDetail messageDetail) {
        bindPost(messageDetail);
        shareButton.setVisibility(View.VISIBLE);
        removeButton.setVisibility(View.GONE);
        shareButton.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.ic_share_post_empty), null, null, null);
    }

    @Override
    public void onPostLoadFailed() {
        finishActivity();
    }

    @Override
    public void showCannotReadPosts() {
        ToastUtils.showDefaultToast(requireContext(), R.string.str_act_not_allowed_view_posts);
        finishActivity();
    }

    @Override
    public void sharePostAskForConfirmation(@NonNull DialogUtil.Listener listener) {
        DialogUtil.showSharePostConfirmationDialog(requireContext(), listener);
    }

    /**
     * Re-enables share and clears any profanity notice from an earlier attempt.
     */
    @Override
    public void sharePostFailed() {
        shareButton.setEnabled(true);
        profanityView.hide();
    }

    @Override
    public void sharePostCancelled() {
        shareButton.setEnabled(true);
    }

    @Override
    public void sharePostFailedEmojiBanCheck() {
        DialogUtil.showEmojiBanViolationDialog(requireContext());
        shareButton.setEnabled(true);
    }

    @Override
    public void sharePostFailedEntitlementCheck() {
        DialogUtil.showSharePostFailedEntitlementCheckDialog(requireContext());
        shareButton.setEnabled(true);
    }

    /**
     * Replaces the body with the violation-marked text and points the profanity view at the
     * offending word. The share button is re-enabled so another attempt is possible.
     */
    @Override
    public void sharePostFailedProfanityCheck(@NonNull Spanned violationText, @NonNull String profaneWord, int violationPoint) {
        body.setText(violationText);
        profanityView.show(profaneWord, violationPoint);
        shareButton.setEnabled(true);
    }

    /**
     * The share count is updated first. onSomeonePostSharedByMeLoaded then rebinds the whole post,
     * which also replaces any violation text left in the body by sharePostFailedProfanityCheck.
     */
    @Override
    public void sharePostAcked(@NonNull MessageDetail messageDetail) {
        updateShareCount(messageDetail.getMessage());
        profanityView.hide();
        onSomeonePostSharedByMeLoaded(messageDetail);
    }

    @Override
    public void likePostFailed() {
        likeButton.setEnabled(true);
    }

    /**
     * Refreshes the count and the button from the acked detail; the like button's enabled state is
     * left as it is here.
     */
    @Override
    public void likePostAcked(@NonNull MessageDetail messageDetail) {
        updateLikeCount(messageDetail.getMessage());
        updateLikeButton(messageDetail);

    }

    /**
     * The raw response string (possibly null) is parsed into an EFResponse, the handler derives
     * its action items, and the dialog listener gets the same items and this post so a chosen item
     * can act on it.
     */
    @Override
    public void showEFViolation(@NonNull MessageDetail messageDetail, @Nullable String efResponse) {
        SharePostEFInteractionHandler interactionHandler = new SharePostEFInteractionHandler();
        EFResponse response = BaseEFInteractionHandler.createEFResponse(efResponse);
        BaseEFInteractionHandler.EFActionItem[] actionItems = interactionHandler.getEFActionItems(response);
        interactionHandler.showEFDialog(this, response, actionItems,
                                        new EFActionDialogListener(this, actionItems, messageDetail));
    }

    @Override
    public void deletePostAskForConfirmation(DialogUtil.Listener listener) {
        DialogUtil.showDeletePostConfirmationDialog(requireContext(), listener);
    }

    /**
     * A deleted post has nothing left to show, so the whole activity closes.
     */
    @Override
    public void deletePostAcked() {
        finishActivity();
    }

    @Override
    public void deletePostFailed() {
        removeButton.setEnabled(true);
    }

    @Override
    public void deletePostCancelled() {
        removeButton.setEnabled(true);
    }

    @Override
    public void openAttachment(Attachment attachment) {
        AttachmentsManager.openAttachment(requireActivity(), attachment, true);
    }

    @Override
    public void openApp(String appUrl) {
        BaseApp.getCoreComponentFactory().getUrlManager().openAppUrl(getActivity(), appUrl, null);
    }

    @Override
    public void openUrl(String url) {
        BaseApp.getCoreComponentFactory().getUrlManager().openWebUrl(getActivity(), url);
    }

    /**
     * The clip is built by the core component factory and then placed on the system clipboard; the
     * toast confirms the copy.
     */
    @Override
    public void copyUrlToClipboard(String url) {
        ClipData clipData = BaseApp.getCoreComponentFactory().getClipDataFactory().createClipDataFromUrl(url, requireContext());
        BaseApp.getCoreComponentFactory().getClipboardManager().setPrimaryClip(clipData);
        ToastUtils.showDefaultToast(requireActivity(), R.string.str_copy_url_allow);
    }

    @Override
    public void showOpenUrlAndAttachmentNotAllowed() {
        DialogUtil.showAlertDialog(this, null, R.string.str_open_url_and_attachment_not_allow);
    }

    @Override
    public void showCopyUrlNotAllowed() {
        DialogUtil.showAlertDialog(this, null, R.string.str_copy_url_not_allow);
    }
}
