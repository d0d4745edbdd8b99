/*
 * Single-method callback through which a transfer reports a progress count.
 */
package com.torrotra.android.network;

public interface ProgressListener {
  void transferred(long num);
}
