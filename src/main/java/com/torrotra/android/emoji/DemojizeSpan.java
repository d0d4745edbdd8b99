/*
 * A formatting replacer span that ignores the text it covers and always yields the fixed
 * replacement string given when it was built.
 */
package com.torrotra.android.emoji;

import androidx.annotation.NonNull;

import com.torrotra.android.formatting.FormattingReplacerSpan;

class DemojizeSpan implements FormattingReplacerSpan {

  @NonNull
  public final String replacement;

  public DemojizeSpan(@NonNull String replacement) {
    this.replacement = replacement;
  }

  @NonNull
  @Override
  public CharSequence replaceSpan(@NonNull CharSequence text) {
    return replacement;
  }
}
