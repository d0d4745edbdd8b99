/*
 * Mutable bean for a wrapped account key with its certId, rotation id, user id and version,
 * exposed through plain getters and setters that store values without any conversion.
 */
package com.torrotra.android.core.api.converterObjects;

public class WrappedAccountKey {
  /**
   * These are boxed Integer fields that stay null until set, so unboxing a getter's result into an
   * int can throw NullPointerException.
   */
  public Integer certId;
  public Integer rotationId;
  public Integer userId;
  public Integer version;
  public String wrappedAccountKey;

  public Integer getCertId() {
    return this.certId;
  }

  public Integer getRotationId() {
    return this.rotationId;
  }

  public Integer getUserId() {
    return this.userId;
  }

  public Integer getVersion() {
    return this.version;
  }

  public String getWrappedAccountKey() {
    return this.wrappedAccountKey;
  }

  public void setCertId(Integer certId) {
    this.certId = certId;
  }

  public void setRotationId(Integer rotationId) {
    this.rotationId = rotationId;
  }

  public void setUserId(Integer userId) {
    this.userId = userId;
  }

  public void setVersion(Integer version) {
    this.version = version;
  }

  public void setWrappedAccountKey(String wrappedAccountKey) {
    this.wrappedAccountKey = wrappedAccountKey;
  }
}
