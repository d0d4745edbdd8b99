/*
 * A single long-click listener class serves several screens. Each constructor records an integer
 * type code and the target object, and onLongClick switches on that code to cast the target back
 * and run its action. Message rows report their adapter position to a message listener, login
 * screens notify the presenter or open a log screen through Router, and emoji items call their own
 * emoji long-click listener. Each code must stay paired with its constructor, because the cast in
 * each case relies on the type that constructor accepted.
 */
package com.torrotra.android.conversations.rows;

import android.view.View;

import com.torrotra.android.login.base.BaseLoginFlowFragment;
import com.torrotra.android.login.base.BaseLoginFlowPresenter;
import com.torrotra.android.login.forgotpassword.ForgotPasswordWebViewActivity;
import com.torrotra.android.login.sso.SsoLoginActivity;
import com.torrotra.android.main.MainActivity;
import com.torrotra.android.notifications.NotificationMessageViewHolder;
import com.torrotra.android.utils.Router;
import com.torrotra.android.views.adapters.RecyclerViewBaseAdapter;
import com.torrotra.emoji.EmojiItemView;
import com.torrotra.emoji.listeners.OnEmojiLongClickListener;

public final class DispatchingLongClickListener implements View.OnLongClickListener
{

    /**
     * Ranges from 0 to 7 and is fixed by the constructor; 7 is handled by the default branch.
     */
    public final int type;
    public final Object target;

    @Override
    public final boolean onLongClick(View view) {
        switch(this.type) {
            case 0:
                ConversationBubbleViewHolder bubbleHolder = (ConversationBubbleViewHolder)this.target;
                int bubbleState = ConversationBubbleViewHolder.DEFAULT_STATE;
                OnMessageClickListener bubbleListener = bubbleHolder.getMessageListener();
                // Returns the listener's own answer, so the press counts as handled only when the
                // listener says so; with no listener it returns false.
                return bubbleListener != null ? bubbleListener.onMessageLongClick(bubbleHolder.getAdapterPosition()) : false;
            case 1:
                ConversationShareScreenViewHolder shareScreenHolder = (ConversationShareScreenViewHolder)this.target;
                int shareScreenId = ConversationShareScreenViewHolder.PLACEHOLDER_ID;
                // The position is read at press time. This case expects the holder's item click
                // listener to be an OnMessageClickListener and does not check it first.
                return ((OnMessageClickListener)shareScreenHolder.mOnItemClickListener).onMessageLongClick(shareScreenHolder.getAdapterPosition());
            case 2:
                BaseLoginFlowFragment loginFragment = (BaseLoginFlowFragment)this.target;
                int loginFlags = BaseLoginFlowFragment.NO_FLAGS;
                ((BaseLoginFlowPresenter)loginFragment.getPresenter()).onLogoTapped();
                // Returning false here and in the next three cases leaves the press unhandled
                // after the action runs.
                return false;
            case 3:
                ForgotPasswordWebViewActivity forgotPasswordActivity = (ForgotPasswordWebViewActivity)this.target;
                // Router is given the activity itself; cases 4 and 5 do the same for their own
                // activities.
                Router.startLogActivity(forgotPasswordActivity);
                return false;
            case 4:
                SsoLoginActivity ssoLoginActivity = (SsoLoginActivity)this.target;
                int ssoFlags = SsoLoginActivity.NO_FLAGS;
                Router.startLogActivity(ssoLoginActivity);
                return false;
            case 5:
                MainActivity mainActivity = (MainActivity)this.target;
                String selectedTabTag = MainActivity.EXTRA_SELECTED_TAB_TAG;
                Router.startLogActivity(mainActivity);
                return false;
            case 6:
                NotificationMessageViewHolder notificationHolder = (NotificationMessageViewHolder)this.target;
                int notificationViewType = NotificationMessageViewHolder.VIEW_TYPE;
                RecyclerViewBaseAdapter.OnItemClickListener itemClickListener = notificationHolder.mOnItemClickListener;
                OnMessageClickListener messageListener;
                // Unlike case 1, this case checks the listener's type first, so a notification row
                // whose item listener is not an OnMessageClickListener just returns false.
                if (itemClickListener != null && itemClickListener instanceof OnMessageClickListener) {
                    messageListener = (OnMessageClickListener)itemClickListener;
                } else {
                    messageListener = null;
                }

                return messageListener != null ? messageListener.onMessageLongClick(notificationHolder.getAdapterPosition()) : false;
            default:
                EmojiItemView emojiItemView = (EmojiItemView)this.target;
                OnEmojiLongClickListener emojiLongClickListener = emojiItemView.longClickListener;
                if(emojiLongClickListener != null) {
                    emojiLongClickListener.onEmojiLongClick(emojiItemView, emojiItemView.currentEmoji);
                }

                // The emoji case always consumes the press, even when the item has no long-click
                // listener. It passes the item and its current emoji.
                return true;
        }
    }

    public DispatchingLongClickListener(ConversationBubbleViewHolder target) {
        this.type = 0;
        this.target = target;
    }

    public DispatchingLongClickListener(ConversationShareScreenViewHolder target) {
        this.type = 1;
        this.target = target;
    }

    public DispatchingLongClickListener(BaseLoginFlowFragment target) {
        this.type = 2;
        this.target = target;
    }

    public DispatchingLongClickListener(ForgotPasswordWebViewActivity target) {
        this.type = 3;
        this.target = target;
    }

    public DispatchingLongClickListener(SsoLoginActivity target) {
        this.type = 4;
        this.target = target;
    }

    public DispatchingLongClickListener(MainActivity target) {
        this.type = 5;
        this.target = target;
    }

    public DispatchingLongClickListener(NotificationMessageViewHolder target) {
        this.type = 6;
        this.target = target;
    }

    /**
     * EmojiItemView gets code 7, which onLongClick reaches through default. Any new target needs
     * its own code and a case before default, or it would be cast to EmojiItemView.
     */
    public DispatchingLongClickListener(EmojiItemView target) {
        this.type = 7;
        this.target = target;
    }
}
