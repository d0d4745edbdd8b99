/*
 * A single click listener class that serves sixteen unrelated screens and views. Each constructor
 * overload stores its argument as target and fixes a type code from 0 to 15, chosen at compile
 * time by the argument's declared type. onClick switches on that code, casts target back to the
 * matching class and runs the action for that screen. Both fields are final and set only in the
 * constructors, so the code and the target's class always agree for listeners built here.
 */
package com.torrotra.android.login.gatherpod.fromemail;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.torrotra.android.login.loginstart.LoginStartFragment;
import com.torrotra.android.login.twofa.addnumber.TwoFaAddNumberFragment;
import com.torrotra.android.rooms.create.CreateRoomFragment;
import com.torrotra.android.utils.Router;
import com.torrotra.android.views.NetworkPerformanceBanner;
import com.torrotra.android.views.layout.ConnectionErrorDialog;
import com.torrotra.android.views.layout.ErrorPanel;
import com.torrotra.android.views.layout.LoginLoadingBannerView;
import com.torrotra.android.views.layout.ProfanityViolationView;
import com.torrotra.android.vip.viplist.VipListFragment;
import com.torrotra.emoji.EmojiItemView;
import com.torrotra.emoji.EmojiView;
import com.torrotra.emoji.listeners.OnEmojiBackspaceClickListener;
import com.torrotra.emoji.listeners.OnEmojiClickListener;
import com.torrotra.modules.ui.conversations.placeholder.ConversationPlaceholderView;
import com.torrotra.modules.ui.core.ViewExtension;
import com.torrotra.modules.ui.password.change.ChangePasswordFragment;
import com.torrotra.modules.ui.password.reset.ResetPasswordFragment;
import com.torrotra.modules.ui.rich.text.editor.CheckableImageView;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Click listener whose action depends on the target it was constructed with.
 */
public final class MultiClickListener implements View.OnClickListener {
  /**
   * Held as Object so that one field can carry any of the sixteen targets; type says which class
   * to cast it back to.
   */
  public final Object target;
  public final int type;

  @Override
  public final void onClick(View view) {
    // A new kind of target needs a new constructor, a new code and a matching case here. Any code
    // without a case falls to default, which casts to CheckableImageView.
    switch (this.type) {
      case 0: {
        // Has the same effect as the fragment's own start-over lambda: it closes the hosting
        // activity.
        GatherPodFromEmailFragment fragment = (GatherPodFromEmailFragment) this.target;
        int initialValue = GatherPodFromEmailFragment.INITIAL_VALUE;
        fragment.finishActivity();
        return;
      }

      case 1: {
        ((LoginStartFragment) this.target).getPresenter().onSignInClicked();
        return;
      }

      case 2: {
        // Hands the clicked view on to a static helper on the fragment, as case 9 does.
        TwoFaAddNumberFragment.onSubmitClicked((TwoFaAddNumberFragment) this.target, view);
        return;
      }

      case 3: {
        ((CreateRoomFragment.CreateRoomHeaderViewHolder) this.target).onChangeRoomSettingClick();
        return;
      }

      case 4: {
        NetworkPerformanceBanner banner = (NetworkPerformanceBanner) this.target;
        // Clicks do nothing unless loading had failed; the flag is cleared first, even when no
        // refresh callback is set.
        if (banner.loadingFailed) {
          banner.clearLoadingFailed();
          NetworkPerformanceBanner.RefreshClickListener refreshListener =
              banner.refreshClickListener;
          if (refreshListener != null) {
            refreshListener.onRefreshClicked();
          }
        }

        return;
      }

      case 5: {
        AppCompatActivity activity = (AppCompatActivity) this.target;
        Dialog dialog = ConnectionErrorDialog.dialog;
        // Sends the user back to login, then finishes the current activity so that it does not
        // stay on the back stack.
        Router.startLoginActivity(activity);
        activity.finish();
        return;
      }

      case 6: {
        ErrorPanel panel = (ErrorPanel) this.target;
        // Toggles the panel according to its visible flag.
        if (panel.visible) {
          panel.hide();
        } else {
          panel.show();
        }

        return;
      }

      case 7: {
        // Slides the banner's container out through the class's static helper.
        LoginLoadingBannerView.slideOut(((LoginLoadingBannerView) this.target).container, false);
        return;
      }

      case 8: {
        ProfanityViolationView violationView = (ProfanityViolationView) this.target;
        int defaultValue = ProfanityViolationView.DEFAULT_ERROR_TYPE;
        violationView.hide();
        return;
      }

      case 9: {
        VipListFragment.onAddPeopleClick((VipListFragment) this.target, view);
        return;
      }

      case 10: {
        EmojiItemView itemView = (EmojiItemView) target;
        OnEmojiClickListener clickListener = itemView.clickListener;
        // Cases 10 to 12 each skip the call when no listener is set, so clicks made before a
        // listener is registered are dropped.
        if (clickListener != null) {
          clickListener.onEmojiClick(itemView, itemView.currentEmoji);
        }
        return;
      }

      case 11: {
        EmojiView emojiView = (EmojiView) target;
        OnEmojiBackspaceClickListener backspaceListener = emojiView.onEmojiBackspaceClickListener;
        if (backspaceListener != null) {
          backspaceListener.onEmojiBackspaceClick(view);
        }
        return;
      }

      case 12: {
        ConversationPlaceholderView placeholderView = (ConversationPlaceholderView) target;
        Function0<Unit> showAllListener = placeholderView.showAllConversationsListener;
        if (showAllListener != null) {
          showAllListener.invoke();
        }
        return;
      }

      case 13: {
        ChangePasswordFragment changeFragment = (ChangePasswordFragment) target;
        ChangePasswordFragment.Companion companion = ChangePasswordFragment.Companion;
        ViewExtension extension = ViewExtension.INSTANCE;
        String oldPassword = extension.getString(
            changeFragment.getFragmentChangePasswordBinding().changePasswordOldPasswordInputEditText);
        String newPassword = extension.getString(
            changeFragment.getFragmentChangePasswordBinding().changePasswordNewPasswordInputEditText);
        // Null field text becomes an empty string, so the view model always gets two non-null
        // passwords; empty ones are not rejected here.
        changeFragment.getViewModel().changePassword(oldPassword == null ? "" : oldPassword,
            newPassword != null ? newPassword : "");
        return;
      }

      case 14: {
        ResetPasswordFragment resetFragment = (ResetPasswordFragment) this.target;
        ResetPasswordFragment.Companion companion = ResetPasswordFragment.Companion;
        String newPw = ViewExtension.INSTANCE.getString(resetFragment.getFragmentResetPasswordBinding().resetPasswordNewPasswordInputEditText);
        // Needs podUrl, userId and plid in the arguments; if any of them is missing, or the bundle
        // is null, the click does nothing. For example, arguments that hold podUrl and userId but
        // no plid end with no call.
        Bundle arguments = resetFragment.getArguments();
        if (arguments != null) {
          String podUrl = arguments.getString("podUrl");
          if (podUrl != null) {
            arguments = resetFragment.getArguments();
            if (arguments != null) {
              String userId = arguments.getString("userId");
              if (userId != null) {
                arguments = resetFragment.getArguments();
                if (arguments != null) {
                  String plid = arguments.getString("plid");
                  if (plid != null) {
                    // Only the new password is defaulted to an empty string; the three identifiers
                    // must all be present.
                    resetFragment.getResetPasswordViewModel().resetPassword(podUrl, userId, plid, newPw != null ? newPw : "");
                  }
                }
              }
            }
          }

          return;
        }

        return;
      }

      default: {
        // Reached only for code 15, since no constructor sets a code above 15 and codes 0 to 14
        // have their own cases.
        CheckableImageView imageView = (CheckableImageView) this.target;
        CheckableImageView.Companion companion = CheckableImageView.Companion;
        imageView.toggle();
        return;
      }
    }
  }

  public MultiClickListener(GatherPodFromEmailFragment target) {
    // Codes must stay unique and match the case labels in onClick.
    this.type = 0;
    this.target = target;
  }

  public MultiClickListener(LoginStartFragment target) {
    this.type = 1;
    this.target = target;
  }

  public MultiClickListener(TwoFaAddNumberFragment target) {
    this.type = 2;
    this.target = target;
  }

  public MultiClickListener(CreateRoomFragment.CreateRoomHeaderViewHolder target) {
    this.type = 3;
    this.target = target;
  }

  public MultiClickListener(NetworkPerformanceBanner target) {
    this.type = 4;
    this.target = target;
  }

  public MultiClickListener(AppCompatActivity target) {
    this.type = 5;
    this.target = target;
  }

  public MultiClickListener(ErrorPanel target) {
    this.type = 6;
    this.target = target;
  }

  public MultiClickListener(LoginLoadingBannerView target) {
    this.type = 7;
    this.target = target;
  }

  public MultiClickListener(ProfanityViolationView target) {
    this.type = 8;
    this.target = target;
  }

  public MultiClickListener(VipListFragment target) {
    this.type = 9;
    this.target = target;
  }

  public MultiClickListener(EmojiItemView target) {
    this.type = 10;
    this.target = target;
  }

  public MultiClickListener(EmojiView target) {
    this.type = 11;
    this.target = target;
  }

  public MultiClickListener(ConversationPlaceholderView target) {
    this.type = 12;
    this.target = target;
  }

  public MultiClickListener(ChangePasswordFragment target) {
    this.type = 13;
    this.target = target;
  }

  public MultiClickListener(ResetPasswordFragment target) {
    this.type = 14;
    this.target = target;
  }

  public MultiClickListener(CheckableImageView target) {
    this.type = 15;
    this.target = target;
  }
}
