/*
 * Callback fired when backspace is pressed while the text is empty.
 */
package com.torrotra.android.views.tokenedittext;

public interface BackspaceAtLastItemPressedListener {
  void onBackspaceAtLastItemPressed();
}
