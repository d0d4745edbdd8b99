/*
 * Routes clicks on five buttons of the conversation screen to the fragment or its presenter, with
 * one instance per button identified by its kind. Kind 0 handles the title, 1 cancels attachment
 * uploads, 2 handles the attachment icon, 3 the new-messages button and 4 the unread-messages
 * button. ConversationsSetupCallback creates the instances with kinds 3 and 4.
 */
package com.torrotra.android.conversations;

import android.view.View;

import com.torrotra.android.R;
import com.torrotra.android.utils.ToastUtils;

public final class FragmentClickListener implements View.OnClickListener {
    // Selects which button of the conversation screen this listener handles.
    public final int kind;
    public final ConversationsFragment fragment;

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0: {
                ConversationsFragment conversationsFragment = this.fragment;
                int detailsRequestCode = ConversationsFragment.REQUEST_DISPLAY_MESSAGE_DETAILS;
                ConversationsPresenter conversationsPresenter = conversationsFragment.getPresenter();
                conversationsPresenter.onTitleClicked();
                return;
            }
            case 1: {
                ConversationsFragment conversationsFragment = this.fragment;
                // The progress view is hidden first, then the uploads are cancelled and the
                // toast confirms it.
                conversationsFragment.attachmentUploadProgressContainer.setVisibility(View.GONE);
                conversationsFragment.getPresenter().cancelAttachmentUploads();
                ToastUtils.showDefaultToast(conversationsFragment.requireContext(), R.string.str_conversation_upload_canceled);
                return;
            }
            case 2: {
                ConversationsFragment conversationsFragment = this.fragment;
                int detailsRequestCode = ConversationsFragment.REQUEST_DISPLAY_MESSAGE_DETAILS;
                // The attachment icon is handled by the fragment itself, not forwarded to the
                // presenter.
                conversationsFragment.onAttachmentIconClicked();
                return;
            }
            case 3: {
                ConversationsFragment conversationsFragment = this.fragment;
                int detailsRequestCode = ConversationsFragment.REQUEST_DISPLAY_MESSAGE_DETAILS;
                ConversationsPresenter conversationsPresenter = conversationsFragment.getPresenter();
                conversationsPresenter.onNewMessagesButtonClicked();
                return;
            }
        }
        // Reached for kind 4, the kind ConversationsSetupCallback uses for unreadMessageButton,
        // and for any value outside 0 to 3.
        ConversationsFragment conversationsFragment = this.fragment;
        int detailsRequestCode = ConversationsFragment.REQUEST_DISPLAY_MESSAGE_DETAILS;
        ConversationsPresenter conversationsPresenter = conversationsFragment.getPresenter();
        conversationsPresenter.onUnreadMessagesButtonClicked();
    }

    /**
     * kind is taken as given and decides the branch in onClick. For example, 3 is used for
     * newMessageButton.
     */
    public FragmentClickListener(ConversationsFragment conversationsFragment, int kind) {
        this.kind = kind;
        this.fragment = conversationsFragment;
    }
}
