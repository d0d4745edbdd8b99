/*
 * Plain holder for a stream's wrapped content key, its rotation id and its relay signature.
 */
package com.torrotra.android.core.api.converterObjects;

public class ContentKey {
  public String relaySignature;
  public long rotationId;
  public String streamId;
  public String wrappedContentKey;
}
