/*
 * Immutable pair of an unwrapped account key string and its rotation id. Equality and hashing
 * cover both fields, so equal pairs behave as the same key in maps and sets.
 */
package com.torrotra.android.core.api.converterObjects;

import java.util.Arrays;

public class UnwrappedAccountKey {
  public final String unwrappedAccountKey;
  public final long rotationId;

  public UnwrappedAccountKey(String unwrappedAccountKey, long rotationId) {
    this.unwrappedAccountKey = unwrappedAccountKey;
    this.rotationId = rotationId;
  }

  public String getUnwrappedAccountKey() {
    return this.unwrappedAccountKey;
  }

  public long getRotationId() {
    return this.rotationId;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (!(o instanceof UnwrappedAccountKey)) {
      return false;
    }
    UnwrappedAccountKey that = (UnwrappedAccountKey) o;
    // This compares by calling equals on this instance's key string, so an instance built with a
    // null key throws here. hashCode accepts the null through Arrays.hashCode.
    return this.unwrappedAccountKey.equals(that.unwrappedAccountKey) && this.rotationId == that.rotationId;
  }

  @Override
  public int hashCode() {
    // The rotation id is boxed so that both fields are hashed together, which keeps hashCode
    // consistent with equals.
    return Arrays.hashCode(new Object[]{this.unwrappedAccountKey, Long.valueOf(this.rotationId)});
  }
}
