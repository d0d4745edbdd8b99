/*
 * Builds and shows the app's dialogs in two ways: as fragments added through a FragmentManager
 * resolved from a Fragment or AppCompatActivity target, or at once through a
 * SecureAlertDialogBuilder on a Context that reports button presses to a Listener. The many
 * showAlertDialog overloads resolve string resources against the target with getStringFromTarget
 * and fill in defaults such as an OK button and the cancelable flag. Every one of them ends in
 * showAlertDialogFor, which wraps an AlertDialogConfiguration in an AlertDialogFragment and
 * commits it under the given tag. Stacked-option, bottom-sheet and progress dialogs follow the
 * same add-and-commit path with their own configurations. The tag is the only link between calls:
 * isShowingDialog and dismissDialog look a dialog fragment up by tag in a FragmentManager the
 * caller supplies, which must be the one the dialog was added to.
 */
package com.torrotra.android.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Spanned;
import android.view.LayoutInflater;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.torrotra.android.BaseApp;
import com.torrotra.android.R;
import com.torrotra.android.core.api.coreObjects.Contact;
import com.torrotra.android.dialog.AlertDialogConfiguration;
import com.torrotra.android.dialog.AlertDialogFragment;
import com.torrotra.android.dialog.OptionsItem;
import com.torrotra.android.dialog.ProgressDialogConfiguration;
import com.torrotra.android.dialog.ProgressDialogFragment;
import com.torrotra.android.dialog.StackedOptionsBottomDialogFragment;
import com.torrotra.android.dialog.StackedOptionsDialogConfiguration;
import com.torrotra.android.dialog.StackedOptionsDialogFragment;
import com.torrotra.android.emoji.EmojizerUtils;
import com.torrotra.android.formatting.ConnectionRequestDialogFormatter;
import com.torrotra.emoji.EmojiTextView;
import com.torrotra.modules.ui.core.SecureAlertDialogBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds only static helpers and constants. Every method that takes an Object target accepts just a
 * Fragment or an AppCompatActivity and throws IllegalArgumentException for anything else, a plain
 * FragmentActivity included.
 */
public class DialogUtil {

  /**
   * These values equal DialogInterface.BUTTON_NEGATIVE (-2), BUTTON_NEUTRAL (-3) and
   * BUTTON_POSITIVE (-1), so they can be compared directly with the which argument a click
   * listener receives.
   */
  public static final int BUTTON_NEGATIVE = -2;
  public static final int BUTTON_NEUTRAL = -3;
  public static final int BUTTON_POSITIVE = -1;

  /**
   * Gets the <code>FragmentManager</code> from the supplied <code>Fragment</code>
   * or <code>Activity</code>.
   * @param target <code>Fragment</code> or <code>Activity</code>.
   * @return <code>FragmentManager</code>
   */
  @Nullable
  public static FragmentManager findFragmentManager(@NonNull Object target) {

    // A Fragment target returns its child FragmentManager, so the dialog is owned by that
    // fragment. A fragment that is already being removed gives null instead.
    if (target instanceof Fragment) {
      // Fragment.
      Fragment fragment = (Fragment)target;
      if (!fragment.isRemoving()) {
        return fragment.getChildFragmentManager();
      }
    } else if (target instanceof AppCompatActivity) {
      // AppCompatActivity.
      AppCompatActivity activity = (AppCompatActivity)target;
      // An activity that is finishing or already destroyed gives null. Every caller in this class
      // treats null as a reason to show nothing.
      if (!activity.isFinishing() && !activity.isDestroyed()) {
        return activity.getSupportFragmentManager();
      }
    } else {
      throw new IllegalArgumentException("Target must be a Fragment or AppCompatActivity");
    }

    // This is reached only for a valid target type that can no longer host a dialog, for example a
    // Fragment whose isRemoving() is true.
    return null;
  }

  /**
   * Gets the <code>String</code> from the supplied <code>Fragment</code>
   * or <code>Activity</code>.
   * @param target <code>Fragment</code> or <code>Activity</code>.
   * @return the resolved <code>String</code>
   */
  public static String getStringFromTarget(@NonNull Object target, @StringRes int resId) {
    String result = null;

    // The text is resolved through the target's own getString. Both valid branches assign result
    // and any other type throws, so the initial null is never returned.
    if (target instanceof Fragment) {
      // Fragment.
      Fragment fragment = (Fragment)target;
      result = fragment.getString(resId);

    } else if (target instanceof AppCompatActivity) {
      // AppCompatActivity.
      AppCompatActivity activity = (AppCompatActivity)target;
      result = activity.getString(resId);
    } else {
      throw new IllegalArgumentException("Target must be a Fragment or AppCompatActivity");
    }

    return result;
  }

  /**
   * Shows an <code>AlertDialogFragment</code> with given configuration.
   * @param target <code>Fragment</code> or <code>Activity</code> depending on context.
   * @param tag Dialog tag.
   * @param alertDialogConfiguration <code>AlertDialogConfiguration</code> object.
   */
  public static void showAlertDialogFor(@NonNull Object target, @Nullable String tag,
      @NonNull AlertDialogConfiguration alertDialogConfiguration) {

    // When there is no usable manager, the dialog is dropped without an error.
    FragmentManager fragmentManager = findFragmentManager(target);
    if (fragmentManager == null) {
      return;
    }

    AlertDialogFragment alertDialogFragment = AlertDialogFragment.newInstance(alertDialogConfiguration);
    FragmentTransaction ft = fragmentManager.beginTransaction();
    // The tag is the key that isShowingDialog and dismissDialog later pass to findFragmentByTag. A
    // null tag adds the dialog with no key to look it up by.
    ft.add(alertDialogFragment, tag);
    // commitAllowingStateLoss lets the dialog be added even after the host has saved its state,
    // where commit() would throw IllegalStateException. A dialog added that late is not part of
    // the saved state and is not restored.
    ft.commitAllowingStateLoss();
  }

  /**
   * All the other showAlertDialog overloads end here, supplying the button texts and cancelable
   * flag they do not take themselves. userData is handed to the configuration as given.
   */
  public static void showAlertDialog(@NonNull Object target, @Nullable String tag,
      @Nullable CharSequence title,
      @Nullable CharSequence message,
      @Nullable CharSequence positiveButtonText,
      @Nullable CharSequence neutralButtonText,
      @Nullable CharSequence negativeButtonText,
      boolean cancelable,
      ParcelUtils.Persistent... userData) {

    AlertDialogConfiguration alertDialogConfiguration = new AlertDialogConfiguration(title, message,
        positiveButtonText, neutralButtonText, negativeButtonText, cancelable, userData);

    showAlertDialogFor(target, tag, alertDialogConfiguration);
  }

  public static void showAlertDialogWithItems(@NonNull Object target, @Nullable String tag,
      @NonNull CharSequence[] items, ParcelUtils.Persistent... userData) {

    // Uses the AlertDialogConfiguration constructor that takes items, with null for its first two
    // arguments and true for its flag, then shows the dialog like any other alert.
    AlertDialogConfiguration alertDialogConfiguration =
        new AlertDialogConfiguration(null, null, items, true, userData);

    showAlertDialogFor(target, tag, alertDialogConfiguration);
  }

  /**
   * Follows the same add-and-commit path as showAlertDialogFor, except that the click and cancel
   * listeners go straight to StackedOptionsDialogFragment.newInstance rather than through the
   * configuration.
   */
  public static void showStackedOptionsDialogFor(@NonNull Object target,
      @Nullable String tag,
      @NonNull StackedOptionsDialogConfiguration configuration,
      @Nullable AlertDialogFragment.OnClickListener listener,
      @Nullable AlertDialogFragment.OnCancelListener cancelListener) {

    FragmentManager fragmentManager = findFragmentManager(target);
    if (fragmentManager == null) {
      return;
    }

    StackedOptionsDialogFragment dialogFragment =
        StackedOptionsDialogFragment.newInstance(configuration, listener, cancelListener);
    FragmentTransaction ft = fragmentManager.beginTransaction();
    ft.add(dialogFragment, tag);
    ft.commitAllowingStateLoss();
  }

  public static void showBottomDialogNoTitle(@NonNull Object target, @Nullable String tag,
      @NonNull ArrayList<OptionsItem> optionsItems) {
    // Passes a null title to showBottomDialog.
    showBottomDialog(target, tag, null, optionsItems);
  }

  public static void showBottomDialog(@NonNull Object target, @Nullable String tag,
      @Nullable String title,
      @NonNull ArrayList<OptionsItem> optionsItems) {

    FragmentManager fragmentManager = findFragmentManager(target);
    if (fragmentManager == null) {
      return;
    }

    // optionsItems and the possibly null title are handed to the bottom-sheet fragment in the
    // order given. A null manager skips showing, as in the other fragment paths.
    StackedOptionsBottomDialogFragment dialogFragment =
        StackedOptionsBottomDialogFragment.newInstance(optionsItems, title);
    FragmentTransaction ft = fragmentManager.beginTransaction();
    ft.add(dialogFragment, tag);
    ft.commitAllowingStateLoss();
  }

  /**
   * The positive button calls didConfirm and the negative button calls didCancel.
   * showOpenMeetingLinkNotPossible also maps cancelling to didConfirm.
   */
  public interface Listener {
    void didConfirm();
    void didCancel();
  }

  /**
   * Adapts a Listener to DialogInterface.OnClickListener. Each builder dialog creates one instance
   * per button, all wrapping the same Listener, so the which argument, not the instance, tells
   * which button fired.
   */
  private static class DialogButtonListener implements android.content.DialogInterface.OnClickListener {

    @NonNull
    private final Listener listener;

    private DialogButtonListener(@NonNull Listener listener) {
      this.listener = listener;
    }

    @Override
    public void onClick(android.content.DialogInterface dialog, int which) {
      // Only the positive and negative buttons are mapped; a neutral press or any other which
      // value calls nothing. Closing the dialog with back or an outside touch does not reach
      // onClick at all.
      switch (which) {
        case android.content.DialogInterface.BUTTON_POSITIVE:
          listener.didConfirm();
          break;
        case android.content.DialogInterface.BUTTON_NEGATIVE:
          listener.didCancel();
          break;
      }
    }
  }

  public static void showSharePostConfirmationDialog(@NonNull Context context, @NonNull Listener listener) {
    // The dialog is not cancelable, so the user can leave it only through OK, which calls
    // didConfirm, or Cancel, which calls didCancel.
    new SecureAlertDialogBuilder(context)
        .setMessage(R.string.str_post_share_title)
        .setPositiveButton(android.R.string.ok, new DialogButtonListener(listener))
        .setNegativeButton(android.R.string.cancel, new DialogButtonListener(listener))
        .setCancelable(false).show();
  }

  public static void showProfanityAlert(@NonNull Object target, @NonNull final CharSequence problemPhrase) {
    // Strings come from the BaseApp context rather than from target. String.format inserts
    // problemPhrase into the message before HtmlUtils.fromHtml parses the whole text, so any
    // markup in the phrase is parsed as well.
    final Context context = BaseApp.getContext();
    final String title = context.getString(R.string.str_profanity_title);
    final String message = String.format(context.getString(R.string.str_profanity_message), problemPhrase);

    // This overload adds an OK button and makes the dialog cancelable. The null tag means it
    // cannot be found later with isShowingDialog or dismissDialog.
    DialogUtil.showAlertDialog(target,
        null,
        title,
        HtmlUtils.fromHtml(message));
  }

  public static void showSharePostFailedProfanityCheckDialog(@NonNull Context context,
      @NonNull Spanned problemPhrasesHtml) {
    // Unlike showProfanityAlert, this dialog is shown at once on the Context instead of as a
    // tagged fragment. String.format inserts problemPhrasesHtml through its toString(), and the
    // combined text is then parsed as HTML.
    new SecureAlertDialogBuilder(context)
        .setTitle(R.string.str_profanity_title)
        .setMessage(HtmlUtils.fromHtml(String.format(context.getString(R.string.str_profanity_message), problemPhrasesHtml)))
        .setPositiveButton(android.R.string.ok, null).show();
  }

  public static void showSharePostFailedEntitlementCheckDialog(@NonNull Context context) {
    // This is a message with an OK button that has no listener, so nothing is reported back to the
    // caller. The emoji-ban and invalid-deep-link dialogs below have the same shape.
    new SecureAlertDialogBuilder(context)
        .setMessage(R.string.str_act_not_allowed_write_or_share_posts)
        .setPositiveButton(android.R.string.ok, null).show();
  }

  public static void showDeletePostConfirmationDialog(@NonNull Context context, @NonNull Listener listener) {
    // This has the same shape as the share confirmation: it is not cancelable, OK calls didConfirm
    // and Cancel calls didCancel.
    new SecureAlertDialogBuilder(context)
        .setMessage(R.string.str_post_delete_title)
        .setPositiveButton(android.R.string.ok, new DialogButtonListener(listener))
        .setNegativeButton(android.R.string.cancel, new DialogButtonListener(listener))
        .setCancelable(false).show();
  }

  public static void showJoinRoomConfirmationDialog(@NonNull Context context, @NonNull Listener listener) {
    // Uses the Yes and No labels from android.R.string, mapped to didConfirm and didCancel. The
    // dialog is not cancelable.
    new SecureAlertDialogBuilder(context)
        .setMessage(R.string.str_notification_join_room_alert)
        .setPositiveButton(android.R.string.yes, new DialogButtonListener(listener))
        .setNegativeButton(android.R.string.no, new DialogButtonListener(listener))
        .setCancelable(false).show();
  }

  public static void showEmojiBanViolationDialog(@NonNull Context context) {
    new SecureAlertDialogBuilder(context)
        .setMessage(R.string.str_emoji_disabled_dialog_message)
        .setPositiveButton(android.R.string.ok, null).show();
  }

  public static void showInvalidDeepLinkDialog(@NonNull Context context) {
    new SecureAlertDialogBuilder(context)
        .setMessage(R.string.str_invalid_deep_link_dialog_message)
        .setPositiveButton(android.R.string.ok, null).show();
  }

  public static void showMeetingAccessDeepLinkNotAllowedDialog(@NonNull Context context) {
    // Delegates with a null listener, so the OK button reports nothing.
    showMeetingAccessDeepLinkNotAllowedDialog(context, null);
  }

  /**
   * When a listener is given, it is the caller's own DialogInterface.OnClickListener, called
   * directly with the positive which value (-1) rather than wrapped in a DialogButtonListener.
   */
  public static void showMeetingAccessDeepLinkNotAllowedDialog(@NonNull Context context, @Nullable DialogInterface.OnClickListener listener) {
    new SecureAlertDialogBuilder(context)
        .setMessage(R.string.str_conversation_scheduled_meeting_not_allowed)
        .setPositiveButton(android.R.string.ok, listener).show();
  }

  public static void showMeetingAccessDeepLinkStartJoinDialogRoom(@NonNull Context context, @NonNull String roomName, boolean isJoin, @NonNull Listener listener) {
    // isJoin selects all three texts together. For example, isJoin=false with roomName "Design"
    // gives the start title, the start-info string formatted with "Design" and the start button
    // label; true gives the join set.
    int titleId = isJoin ? R.string.str_conversation_scheduled_meeting_join_title : R.string.str_conversation_scheduled_meeting_start_title;
    String message = isJoin? context.getString(R.string.str_conversation_scheduled_meeting_join_info, roomName) : context.getString(R.string.str_conversation_scheduled_meeting_start_info, roomName);
    int positiveButtonLabelId = isJoin ? R.string.str_conversation_scheduled_meeting_join : R.string.str_conversation_scheduled_meeting_start;
    // The root of the inflated layout must be an EmojiTextView, or the cast throws
    // ClassCastException. It is inflated with no parent, and the dialog attaches it through
    // setView.
    EmojiTextView meetingCardAlertTextView = (EmojiTextView) LayoutInflater.from(context).inflate(R.layout.scheduled_meeting_start_alert, null);
    // The message goes through EmojizerUtils.emojize and its emoji string is set on the view. The
    // IM variant below sets the plain message instead.
    meetingCardAlertTextView.setText(EmojizerUtils.emojize(message).getEmojiString());
    // The dialog is cancelable, and backing out closes it without calling either Listener method,
    // so a caller cannot count on one of them always firing.
    new SecureAlertDialogBuilder(context)
        .setTitle(titleId)
        .setView(meetingCardAlertTextView)
        .setPositiveButton(positiveButtonLabelId, new DialogButtonListener(listener))
        .setNegativeButton(android.R.string.cancel, new DialogButtonListener(listener))
        .setCancelable(true).show();
  }

  /**
   * Chooses the title and button label the same way as the room variant, but uses the IM
   * join/start strings and a plain setMessage, with no custom view and no emoji processing.
   */
  public static void showMeetingAccessDeepLinkStartJoinDialogIM(@NonNull Context context, @NonNull String roomName, boolean isJoin, @NonNull Listener listener) {
    int titleId = isJoin ? R.string.str_conversation_scheduled_meeting_join_title : R.string.str_conversation_scheduled_meeting_start_title;
    String message = isJoin? context.getString(R.string.str_deep_link_mim_join_meeting_with, roomName) : context.getString(R.string.str_deep_link_mim_start_meeting_with, roomName);
    int positiveButtonLabelId = isJoin ? R.string.str_conversation_scheduled_meeting_join : R.string.str_conversation_scheduled_meeting_start;
    new SecureAlertDialogBuilder(context)
        .setTitle(titleId)
        .setMessage(message)
        .setPositiveButton(positiveButtonLabelId, new DialogButtonListener(listener))
        .setNegativeButton(android.R.string.cancel, new DialogButtonListener(listener))
        .setCancelable(true).show();
  }

  public static void startNewMeetingConfirmationDialog(@NonNull Context context, @NonNull Listener listener) {
    // Not cancelable. The positive button uses its own start-meeting label but still reports
    // through didConfirm, and Cancel reports through didCancel.
    new SecureAlertDialogBuilder(context)
        .setTitle(R.string.str_rtc_dialog_start_new_meeting_title)
        .setMessage(R.string.str_rtc_dialog_start_new_meeting_info)
        .setPositiveButton(R.string.str_rtc_dialog_start_new_meeting_ok, new DialogButtonListener(listener))
        .setNegativeButton(android.R.string.cancel, new DialogButtonListener(listener))
        .setCancelable(false).show();
  }

  public static void joinNewMeetingConfirmationDialog(@NonNull Context context, @NonNull Listener listener) {
    // Mirrors startNewMeetingConfirmationDialog with the join strings.
    new SecureAlertDialogBuilder(context)
        .setTitle(R.string.str_rtc_dialog_join_new_meeting_title)
        .setMessage(R.string.str_rtc_dialog_join_new_meeting_info)
        .setPositiveButton(R.string.str_rtc_dialog_join_new_meeting_ok, new DialogButtonListener(listener))
        .setNegativeButton(android.R.string.cancel, new DialogButtonListener(listener))
        .setCancelable(false).show();
  }

  public static void showOpenMeetingLinkNotPossible(@NonNull Context context, @NonNull Listener listener) {
    // There is only an OK button. Both pressing it and cancelling the dialog call didConfirm, so
    // this dialog never calls didCancel.
    new SecureAlertDialogBuilder(context)
        .setTitle(R.string.str_rtc_open_meeting_link_not_possible_title)
        .setMessage(R.string.str_rtc_open_meeting_link_not_possible_info)
        .setPositiveButton(android.R.string.ok, new DialogButtonListener(listener))
        .setOnCancelListener(dialogInterface ->
            listener.didConfirm()
        ).show();
  }

  public static void showAlertDialog(@NonNull Object target, @Nullable String tag,
      @Nullable CharSequence title,
      @Nullable CharSequence message,
      ParcelUtils.Persistent... userData) {
    // Adds an OK label resolved against target, no neutral or negative button, and cancelable set
    // to true.
    showAlertDialog(target, tag,
        title,
        message,
        getStringFromTarget(target, android.R.string.ok),
        null,
        null,
        true,
        userData);
  }

  public static void showAlertDialog(@NonNull Object target, @Nullable String tag,
      @Nullable CharSequence title,
      @Nullable CharSequence message,
      boolean cancelable,
      ParcelUtils.Persistent... userData) {
    // Same as the overload above, but keeps the caller's cancelable flag.
    showAlertDialog(target, tag,
        title,
        message,
        getStringFromTarget(target, android.R.string.ok),
        null,
        null,
        cancelable,
        userData);
  }

  public static void showAlertDialog(@NonNull Object target, @Nullable String tag,
      @StringRes int messageResId) {
    // Message only. It resolves messageResId and shows the text with a null title, passing an
    // empty user-data array.
    String message = getStringFromTarget(target, messageResId);
    showAlertDialog(target, tag, null, message, new ParcelUtils.Persistent[0]);
  }

  public static void showAlertDialog(@NonNull Object target, @Nullable String tag,
      @StringRes int titleResId,
      @StringRes int messageResId) {
    // Example: (fragment, "t", R.string.a, R.string.b) resolves both strings, goes through the
    // title/message overload to the full form with an OK button, null neutral and negative texts
    // and cancelable=true, then reaches showAlertDialogFor.
    String title = getStringFromTarget(target, titleResId);
    String message = getStringFromTarget(target, messageResId);
    showAlertDialog(target, tag, title, message, new ParcelUtils.Persistent[0]);
  }

  public static void showAlertDialog(@NonNull Object target, @Nullable String tag,
      @StringRes int titleResId,
      @StringRes int messageResId,
      boolean cancelable) {
    // Same as the overload above, but goes through the overload that keeps the caller's cancelable
    // flag.
    String title = getStringFromTarget(target, titleResId);
    String message = getStringFromTarget(target, messageResId);
    showAlertDialog(target, tag, title, message, cancelable, new ParcelUtils.Persistent[0]);
  }

  public static void showAlertDialog(@NonNull Object target, @Nullable String tag,
      @StringRes int messageResId,
      @StringRes int positiveButtonResId,
      @StringRes int negativeButtonResId,
      boolean cancelable,
      ParcelUtils.Persistent... userData) {
    // There is no title and no neutral button; the positive and negative labels come from
    // resources.
    String message = getStringFromTarget(target, messageResId);
    String positveButton = getStringFromTarget(target, positiveButtonResId);
    String negativeButton = getStringFromTarget(target, negativeButtonResId);
    showAlertDialog(target, tag, null, message, positveButton, null, negativeButton, cancelable, userData);
  }

  public static void showAlertDialog(@NonNull Object target, @Nullable String tag,
      @StringRes int titleResId,
      @StringRes int messageResId,
      @StringRes int positiveButtonResId,
      @StringRes int negativeButtonResId,
      ParcelUtils.Persistent... userData) {
    String title = getStringFromTarget(target, titleResId);
    String message = getStringFromTarget(target, messageResId);
    String positveButton = getStringFromTarget(target, positiveButtonResId);
    String negativeButton = getStringFromTarget(target, negativeButtonResId);
    // Cancelable is fixed to false here, unlike the title/message-only overloads, which default to
    // true.
    showAlertDialog(target, tag, title, message, positveButton, null, negativeButton, false, userData);
  }

  public static void showAlertDialog(@NonNull Object target, @Nullable String tag,
      @StringRes int messageResId,
      @StringRes int positiveButtonResId,
      @StringRes int negativeButtonResId,
      ParcelUtils.Persistent... userData) {
    // Defaults cancelable to false by delegating with false.
    showAlertDialog(target, tag, messageResId, positiveButtonResId, negativeButtonResId, false, userData);
  }

  public static void showAlertDialog(@NonNull Object target, @Nullable String tag,
      @Nullable CharSequence title,
      @Nullable CharSequence message,
      @StringRes int positiveButtonResId,
      @StringRes int negativeButtonResId,
      ParcelUtils.Persistent... userData) {
    // Takes the title and message as text and the buttons as resources; cancelable is fixed to
    // false.
    String positveButton = getStringFromTarget(target, positiveButtonResId);
    String negativeButton = getStringFromTarget(target, negativeButtonResId);
    showAlertDialog(target, tag, title, message, positveButton, null, negativeButton, false, userData);
  }

  public static void showProgressDialog(@NonNull Object target,
      @NonNull String tag,
      @Nullable CharSequence title,
      @Nullable CharSequence message,
      boolean determineProgress,
      boolean permanent) {

    ProgressDialogConfiguration configuration =
        new ProgressDialogConfiguration(title, message, determineProgress, permanent);

    FragmentManager fragmentManager = null;

    // Unlike findFragmentManager, a Fragment target uses getFragmentManager(), the manager the
    // fragment itself is in, not its child manager. isShowingDialog and dismissDialog must be
    // given that same manager to find this tag.
    if (target instanceof Fragment) {
      Fragment fragment = (Fragment)target;
      if (!fragment.isRemoving()) {
        fragmentManager = fragment.getFragmentManager();
      }
    } else if (target instanceof AppCompatActivity) {
      AppCompatActivity activity = (AppCompatActivity)target;
      if (!activity.isFinishing() && !activity.isDestroyed()) {
        fragmentManager = activity.getSupportFragmentManager();
      }
    } else {
      throw new IllegalArgumentException("Target must be a Fragment or AppCompatActivity");
    }

    // When no manager is available (a removing fragment, or a finishing or destroyed activity),
    // nothing is shown and the configuration built above is discarded.
    if (fragmentManager != null) {
      ProgressDialogFragment progressDialogFragment = ProgressDialogFragment.newInstance(configuration);
      FragmentTransaction ft = fragmentManager.beginTransaction();
      ft.add(progressDialogFragment, tag);
      ft.commitAllowingStateLoss();
    }
  }

  public static void showProgressDialog(@NonNull Object target,
      @NonNull String tag,
      @Nullable CharSequence title,
      @Nullable CharSequence message) {

    // Defaults determineProgress to true and permanent to false.
    showProgressDialog(target, tag, title, message, true, false);
  }

  public static void showProgressDialog(@NonNull Object target,
      @NonNull String tag,
      @Nullable CharSequence message) {
    // Shows the dialog with no title.
    showProgressDialog(target, tag, null, message);
  }

  public static void showProgressDialog(@NonNull Object target,
      @NonNull String tag,
      @StringRes int messageResId) {
    // Resolves the message resource against target, then follows the no-title path.
    String message = getStringFromTarget(target, messageResId);
    showProgressDialog(target, tag, message);
  }

  public static void showProgressDialog(@NonNull Object target,
      @NonNull String tag,
      @StringRes int titleResId,
      @StringRes int messageResId) {
    // Resolves both resources against target, then uses the defaults of the four-argument
    // overload.
    String title = getStringFromTarget(target, titleResId);
    String message = getStringFromTarget(target, messageResId);
    showProgressDialog(target, tag, title, message);
  }

  public static void showPendingIncomingConnectionDialog(@NonNull Fragment target, @Nullable String tag, @NonNull List<Contact> contacts) {
    // The contacts are copied into a new ArrayList and wrapped as ParcelUtils.Persistent user
    // data, so later changes to the caller's list do not reach the dialog. This overload gives an
    // OK button and a cancelable dialog.
    final CharSequence message = ConnectionRequestDialogFormatter.formatPendingIncomingConnectionDialogMessageForContacts(target.getContext(), contacts);
    DialogUtil.showAlertDialog(target,
        tag,
        target.getString(R.string.str_room_connection_request_title),
        message,
        new ParcelUtils.Persistent(new ArrayList<Contact>(contacts)));
  }

  public static void showPendingOutgoingConnectionDialog(@NonNull Fragment target, @Nullable String tag, @NonNull List<Contact> contacts) {
    // Same as the incoming case, but the message is formatted for outgoing requests.
    final CharSequence message = ConnectionRequestDialogFormatter.formatPendingOutgoingConnectionDialogMessageForContacts(target.getContext(), contacts);
    DialogUtil.showAlertDialog(target,
        tag,
        target.getString(R.string.str_room_connection_request_title),
        message,
        new ParcelUtils.Persistent(new ArrayList<Contact>(contacts))
        );
  }

  public static void showRequestConnectionDialog(@NonNull Fragment target, @Nullable String tag, @NonNull List<Contact> contacts) {
    // Uses the overload with resource buttons, giving Connect and Not yet buttons and a dialog
    // that is not cancelable. The same copied contact list is passed as user data.
    final CharSequence message = ConnectionRequestDialogFormatter.formatRequestContactDialogMessageForContacts(target.getContext(), contacts);
    DialogUtil.showAlertDialog(target,
        tag,
        target.getString(R.string.str_room_connection_request_title),
        message,
        R.string.str_room_connection_request_button_connect,
        R.string.str_room_connection_request_button_not_yet,
        new ParcelUtils.Persistent(new ArrayList<Contact>(contacts)));
  }

  public static void showMessageFailedDialog(@NonNull Object target,
      @Nullable String tag,
      @Nullable CharSequence message,
      @Nullable CharSequence[] buttonTexts,
      @Nullable AlertDialogFragment.OnClickListener listener,
      ParcelUtils.Persistent... userData) {

    // There is no title. buttonTexts become the stacked items, each laid out with
    // dialog_stacked_options_button_item; the dialog is cancelable and has no cancel listener.
    StackedOptionsDialogConfiguration configuration =
        new StackedOptionsDialogConfiguration.Builder()
            .setMessage(message)
            .setItems(buttonTexts)
            .setListItemLayoutId(R.layout.dialog_stacked_options_button_item)
            .setUserData(userData)
            .setCancelable(true)
            .build();

    showStackedOptionsDialogFor(target, tag, configuration, listener, null);
  }

  public static void showStackedOptionsDialog(@NonNull Object target,
      @Nullable String tag,
      @Nullable CharSequence title,
      @Nullable CharSequence message,
      @Nullable CharSequence[] buttonTexts,
      @Nullable AlertDialogFragment.OnClickListener listener,
      ParcelUtils.Persistent... userData) {

    // Same configuration as showMessageFailedDialog, with a title added.
    StackedOptionsDialogConfiguration configuration =
        new StackedOptionsDialogConfiguration.Builder()
            .setTitle(title)
            .setMessage(message)
            .setItems(buttonTexts)
            .setListItemLayoutId(R.layout.dialog_stacked_options_button_item)
            .setUserData(userData)
            .setCancelable(true)
            .build();

    showStackedOptionsDialogFor(target, tag, configuration, listener, null);
  }

  public static void showEFDetailsDialog(@NonNull Object target,
      @Nullable CharSequence title,
      @Nullable CharSequence headerText,
      @Nullable CharSequence message,
      @Nullable CharSequence footerText,
      @Nullable CharSequence[] buttonTexts,
      @Nullable AlertDialogFragment.OnClickListener listener,
      @Nullable AlertDialogFragment.OnCancelListener cancelListener,
      ParcelUtils.Persistent... userData) {

    // Adds header and footer text around the message and passes a cancel listener through to the
    // fragment.
    StackedOptionsDialogConfiguration configuration =
        new StackedOptionsDialogConfiguration.Builder()
          .setTitle(title)
          .setHeaderText(headerText)
          .setMessage(message)
          .setFooterText(footerText)
          .setItems(buttonTexts)
          .setListItemLayoutId(R.layout.dialog_stacked_options_button_item)
          .setUserData(userData)
          .setCancelable(true)
          .build();

    // The tag is always "EF_DETAILS_DIALOG", so callers can check for or dismiss this dialog by
    // that tag.
    showStackedOptionsDialogFor(target, "EF_DETAILS_DIALOG", configuration, listener, cancelListener);
  }

  public static boolean isShowingDialog(@Nullable Dialog dialog) {
    // A null dialog counts as not showing.
    return dialog != null && dialog.isShowing();
  }

  public static boolean isShowingDialog(@NonNull FragmentManager fragmentManager, @NonNull String tag) {
    // Returns false when no fragment has the tag, when it is not a DialogFragment, or when its
    // dialog is null or hidden. Only this manager is searched, so a dialog added through a
    // Fragment target's child manager is not found through the activity's manager.
    Fragment fragment = fragmentManager.findFragmentByTag(tag);
    if (fragment instanceof DialogFragment) {
      return isShowingDialog(((DialogFragment)fragment).getDialog());
    }
    return false;
  }

  public static void dismissDialog(@NonNull FragmentManager fragmentManager, @NonNull String tag) {
    Fragment fragment = fragmentManager.findFragmentByTag(tag);
    // A missing tag or a fragment that is not a dialog is a no-op. dismissAllowingStateLoss avoids
    // the IllegalStateException that dismiss() can throw after the host has saved its state.
    if (fragment instanceof DialogFragment) {
      ((DialogFragment)fragment).dismissAllowingStateLoss();
    }
  }
}
