package com.torrotra.android.views.presentationml;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Wrapper class that houses the PresentationML and
 * associated Entity JSON as escaped content.
 */
public class EscapedPresentationML {

  @NonNull
  public final String presentationML;

  @Nullable
  public final String entityJSON;

  /**
   * Both strings are stored as given, and entityJSON may be null. Nothing here escapes them.
   */
  public EscapedPresentationML(@NonNull final String presentationML,
                               @Nullable final String entityJSON) {
    this.presentationML = presentationML;
    this.entityJSON = entityJSON;
  }
}
