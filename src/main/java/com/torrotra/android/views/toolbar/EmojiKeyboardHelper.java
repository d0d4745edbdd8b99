package com.torrotra.android.views.toolbar;

import static android.view.WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING;
import static android.view.WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE;

import android.app.Activity;
import android.graphics.Point;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.torrotra.android.R;
import com.torrotra.android.core.api.coreObjects.UserSettings;
import com.torrotra.android.utils.SoftKeyboardUtil;
import com.torrotra.android.utils.ViewUtils;
import com.torrotra.android.views.composer.ITextComposer;
import com.torrotra.emoji.EmojiView;

import java.lang.ref.WeakReference;

/**
 * Helper class for managing emoji softkeyboard.
 */
class EmojiKeyboardHelper {

  @NonNull
  public final EmojiView emojiView;

  @NonNull
  public final ITextComposer textComposer;

  @NonNull
  public final ImageView emojiButton;

  /**
   * Held weakly so the helper does not keep the activity alive. It is null until setParentActivity
   * is called, and setActivitySoftInputMode does nothing while it is null or cleared.
   */
  public WeakReference<Activity> activityRef;

  /**
   * Set to true only by the SHOW task and to false only by the HIDE task. It therefore changes
   * when the posted task runs, not when showEmojiKeyboard or hideEmojiKeyboard returns.
   */
  public boolean showingEmojiKeyboard = false;

  /**
   * EmojiKeyboardHelper constructor.
   * @param emojiView EmojiView to handle input from, not null
   * @param textComposer ITextComposer to update with input, not null
   * @param emojiButton ImageView to control switching between emoji and softkeyboard, not null
   */
  public EmojiKeyboardHelper(@NonNull EmojiView emojiView, @NonNull ITextComposer textComposer,
      @NonNull ImageView emojiButton) {
    this.emojiView = emojiView;
    this.textComposer = textComposer;
    this.emojiButton = emojiButton;

    // default the EmojiView to GONE
    this.emojiView.setVisibility(View.GONE);

    // add input listeners to the emojiView that respond by modifying the textField
    EmojiInputListener emojiInputListener = new EmojiInputListener(this);
    this.emojiView.setOnEmojiClickListener(emojiInputListener);
    this.emojiView.setOnEmojiBackspaceClickListener(emojiInputListener);

    // pull the device specific softkeyboard size to be used as the emoji max height
    int deviceSoftKeyboardSize = UserSettings.get().getDeviceSoftKeyboardSize();
    // Starts from the persisted size so the emoji view has a height limit before
    // KeyboardSizeGlobalLayoutListener has measured the keyboard.
    this.emojiView.setMaxHeight(deviceSoftKeyboardSize);

    // on textField focus, switch back to SoftKeyboard if currently on EmojiKeyboard
    this.textComposer.setOnFocusChangeListener(new EmojiFocusChangeListener(this));

    // toggle between the SoftKeyboard and EmojiKeyboard when user clicks on emoji button
    this.emojiButton.setOnClickListener(new EmojiToggleClickListener(this));
  }

  /**
   * Soft input mode changes only take effect after this call. Each call registers another layout
   * listener, and a listener stays registered until it sees a height in the accepted range.
   */
  public void setParentActivity(Activity activity) {
    this.activityRef = new WeakReference<>(activity);

    // default behavior: allow SoftKeyboard to adjust the Activity layout
    setActivitySoftInputMode(SOFT_INPUT_ADJUST_RESIZE);

    // watch global layout changes in order to adjust the EmojiView height
    // used in order to get the diff between screen height (full) and content view (adjusted by
    // the SoftKeyboard when open), and apply that value to the EmojiView height
    ViewTreeObserver viewTreeObserver = activity.getWindow().getDecorView().getViewTreeObserver();
    KeyboardSizeGlobalLayoutListener listener =
        new KeyboardSizeGlobalLayoutListener(activity, emojiView);
    viewTreeObserver.addOnGlobalLayoutListener(listener);
  }

  public boolean isShowingEmojiKeyboard() {
    return showingEmojiKeyboard;
  }

  /**
   * Disabling hides the button and slides the emoji keyboard out. Enabling only brings the button
   * back; the emoji keyboard stays hidden until toggled.
   */
  public void setEmojiKeyboardEnabled(boolean enabled) {
    setInputEnabledEnabled(enabled);
    ViewUtils.setVisibility(emojiButton, enabled);
  }

  /**
   * Leaves the button visible but not clickable. Disabling always posts a HIDE task, even when the
   * emoji keyboard is not showing.
   */
  public void setInputEnabledEnabled(boolean enabled) {
    emojiButton.setEnabled(enabled);
    if (!enabled) {
      hideEmojiKeyboard();
    }
  }

  public void persistRecentEmoji() {
    emojiView.persistRecent();
  }

  /**
   * Changes the activity's mode of interaction with the SoftKeyboard window. This is typically done
   * in the AndroidManifest but it can also be done at RunTime.
   * @param softInputMode new softInputMode to apply to the window
   */
  public final void setActivitySoftInputMode(int softInputMode) {
    Activity activity = activityRef != null ? activityRef.get() : null;
    if (activity != null) {
      activity.getWindow().setSoftInputMode(softInputMode);
    }
  }

  // <editor-fold desc="SoftKeyboard and EmojiKeyboard switching">

  /**
   * Switches view to the emoji keyboard.
   */
  public void showEmojiKeyboard() {
    setActivitySoftInputMode(SOFT_INPUT_ADJUST_RESIZE);

    emojiButton.setImageResource(R.drawable.ic_keyboard);

    // The soft keyboard is hidden first. The SHOW task runs on a later pass of the view's message
    // queue even with a zero delay, so the flag and the slide change after this method returns.
    SoftKeyboardUtil.hideSoftKeyboard(textComposer);
    // slide the emoji keyboard in
    emojiView.postDelayed(new EmojiKeyboardTask(EmojiKeyboardTask.SHOW, this), 0);
  }

  public void hideEmojiKeyboard() {
    // With ADJUST_NOTHING, the window is not resized for the soft keyboard while the emoji view
    // slides out. HIDE_END switches back to ADJUST_RESIZE.
    setActivitySoftInputMode(SOFT_INPUT_ADJUST_NOTHING);

    emojiButton.setImageResource(R.drawable.emoji_category_people);

    // slide the emoji keyboard out
    emojiView.postDelayed(new EmojiKeyboardTask(EmojiKeyboardTask.HIDE, this), 0);
  }

  /**
   * Either shows the softKeyboard or the emojiKeyboard depending on which is showing currently.
   */
  public void toggleBetweenEmojiAndSoftKeyboard() {
    // The flag changes only when a posted task runs, so a second tap before then takes the same
    // branch again.
    if (showingEmojiKeyboard) {
      SoftKeyboardUtil.showSoftKeyboard(textComposer);
      hideEmojiKeyboard();
    } else {
      showEmojiKeyboard();
    }
  }

  /**
   * GlobalLayoutListener that recalculates the height of the corresponding view to fit the
   * softKeyBoard (because the softkeyboard sizes differ between each device).
   * <p>Uses a WeakReference of both the activity (used for getting the window and the
   * windowManager) and the emojiView (used for updating the height when the keyboard gets resized).
   * </p>
   */
  public static class KeyboardSizeGlobalLayoutListener
      implements ViewTreeObserver.OnGlobalLayoutListener {

    /** WeakReference to views being affected by softKeyboard size. */
    public WeakReference<EmojiView> mEmojiViewRef;

    public WeakReference<Activity> mActivityRef;

    public KeyboardSizeGlobalLayoutListener(Activity activity, EmojiView emojiView) {
      mActivityRef = new WeakReference<>(activity);
      mEmojiViewRef = new WeakReference<>(emojiView);
    }

    @Override
    public void onGlobalLayout() {
      Activity parentActivity = mActivityRef.get();
      if (parentActivity != null) {
        // figures out the Activity layout by calculating the diff from the full screen height
        // vs the available height (without softkeyboard)
        Rect r = new Rect();
        parentActivity.getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
        Point size = new Point();
        parentActivity.getWindowManager().getDefaultDisplay().getSize(size);
        // Display height minus the bottom of the visible frame. For example, a 2000 px display
        // whose visible frame ends at 1200 gives 800 px.
        int availableHeight = size.y - r.bottom;

        // ensures that the range, which is in dp units, is transposed into a pixel value
        float min = ViewUtils.convertDpToPixel(150f);
        float max = ViewUtils.convertDpToPixel(400f);
        // At density 2.0 the range is 300 to 800 px, so 800 is accepted. Values outside the range
        // are ignored and the listener waits for the next layout pass.
        boolean dimensionValid = (availableHeight >= min && availableHeight <= max);
        if (dimensionValid) {
          // once calculated, persist the value as it will be used in the future
          UserSettings.get().edit().updateDeviceSoftKeyboardSize(availableHeight).apply();

          EmojiView emojiView = this.mEmojiViewRef.get();
          if (emojiView != null) {
            emojiView.setMaxHeight(availableHeight);
          }

          // the size only needs to be calculated once, so the listener removes itself
          ViewTreeObserver viewTreeObserver =
              parentActivity.getWindow().getDecorView().getViewTreeObserver();
          // Removed only after a value inside the range, so layouts outside it keep the listener
          // registered.
          viewTreeObserver.removeOnGlobalLayoutListener(this);
        }
      }
    }
  }
  // </editor-fold>
}
