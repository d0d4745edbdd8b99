/*
 * Abstract checked exception that the presentation-view failures extend, forwarding a message and,
 * optionally, a cause.
 */
package com.torrotra.android.views.presentationml.exceptions;

import androidx.annotation.NonNull;

public abstract class BasePresentationMLException extends Exception {
  public BasePresentationMLException(@NonNull String message) {
    super(message);
  }

  public BasePresentationMLException(@NonNull String message, @NonNull Throwable cause) {
    super(message, cause);
  }
}
