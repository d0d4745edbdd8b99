/*
 * Foreground color span given its own class, so span lookups by class, such as getSpans, can pick
 * out these spans apart from other color spans.
 */
package com.torrotra.android.base;

import android.text.style.ForegroundColorSpan;

import androidx.annotation.ColorInt;

public class EFSpan extends ForegroundColorSpan {
  public EFSpan(@ColorInt int color) {
    super(color);
  }
}
