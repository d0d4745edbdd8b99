package com.torrotra.emoji;

import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torrotra.android.databinding.EmojiItemBinding;
import com.torrotra.android.databinding.EmojiSkinPopupBinding;
import com.torrotra.emoji.emoji.Emoji;
import com.torrotra.emoji.listeners.OnEmojiClickListener;

import java.util.List;

/**
 * Popup above a held emoji key offering the emoji and its variants (skin tones). A tap on one is
 * reported to listener, with the held key as the item view.
 */
public final class EmojiVariantPopup {

  @Nullable
  public final OnEmojiClickListener listener;

  /**
   * The held key while the popup shows.
   */
  @Nullable
  public EmojiItemView rootView;

  @Nullable
  private PopupWindow popupWindow;

  public EmojiVariantPopup(@Nullable OnEmojiClickListener listener) {
    this.listener = listener;
  }

  public void show(@NonNull EmojiItemView clickedView, @NonNull Emoji emoji) {
    dismiss();
    rootView = clickedView;
    final LayoutInflater inflater = LayoutInflater.from(clickedView.getContext());
    final EmojiSkinPopupBinding binding = EmojiSkinPopupBinding.inflate(inflater);
    final List<Emoji> variants = emoji.getBase().getVariants();
    variants.add(0, emoji.getBase());
    for (Emoji variant : variants) {
      final EmojiItemView item = EmojiItemBinding.inflate(inflater, binding.container, true).getRoot();
      item.setEmoji(variant);
      item.setOnClickListener(new EmojiVariantClickListener(this, variant));
    }

    final View content = binding.getRoot();
    popupWindow = new PopupWindow(content, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    popupWindow.setOutsideTouchable(true);
    popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NOT_NEEDED);

    // Centred above the held key; the system may move it to keep it on screen, which the updater
    // corrects once it is laid out.
    content.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
    final Point location = Utils.locationOnScreen(clickedView);
    final Point position = new Point(location.x - (content.getMeasuredWidth() - clickedView.getWidth()) / 2,
        location.y - content.getMeasuredHeight());
    popupWindow.showAtLocation(clickedView, Gravity.NO_GRAVITY, position.x, position.y);
    content.post(new PopupPositionUpdater(popupWindow, position));
  }

  public void dismiss() {
    rootView = null;
    if (popupWindow != null) {
      popupWindow.dismiss();
      popupWindow = null;
    }
  }
}
