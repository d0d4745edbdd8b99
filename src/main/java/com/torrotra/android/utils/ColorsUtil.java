/*
 * Builds TextPaint objects for entity text in conversations and tints drawables. The entity and
 * quote helpers pass fixed color resources to createTextPaint, choosing the color by whether the
 * message belongs to the owner. setTint reads its color through the application context.
 */
package com.torrotra.android.utils;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;

import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import com.torrotra.android.BaseApp;
import com.torrotra.android.R;

public class ColorsUtil {
  @NonNull
  public static TextPaint createTextPaint(@NonNull Context context, @ColorRes int colorRes, boolean underline) {
    TextPaint textPaint = new TextPaint();
    textPaint.setColor(ContextCompat.getColor(context, colorRes));
    textPaint.setUnderlineText(underline);
    // The family name comes from a string resource; Typeface.create falls back to the default
    // family when that name is unknown.
    Typeface symmediumTypeface = Typeface.create(context.getString(R.string.sans_serif_medium), Typeface.NORMAL);
    textPaint.setTypeface(symmediumTypeface);
    return textPaint;
  }

  @NonNull
  public static TextPaint getEntityTextPaint(@NonNull Context context) {
    return createTextPaint(context, R.color.symMediumLightColor, false);
  }

  @NonNull
  public static TextPaint getQuoteEntityTextPaint(@NonNull Context context, boolean isOwner) {
    return createTextPaint(
        context,
        isOwner ? R.color.conversation_quote_owner_text_color : R.color.conversation_quote_not_owner_text_color,
        true);
  }

  /**
   * The text is underlined; owner text gets its own color, and all others use the highlight color.
   */
  @NonNull
  public static TextPaint getEntityTextPaint(@NonNull Context context, boolean isOwner) {
    return createTextPaint(
        context,
        isOwner ? R.color.conversation_owner_text_color : R.color.highlightTextColor,
        true);
  }

  @NonNull
  public static Drawable setTint(@NonNull Drawable d, int colorId) {
    // The tint is applied to the wrapper, so callers must use the returned drawable, not the
    // input.
    Drawable wrapped = DrawableCompat.wrap(d);
    DrawableCompat.setTint(wrapped, BaseApp.getContext().getResources().getColor(colorId));
    return wrapped;
  }
}
