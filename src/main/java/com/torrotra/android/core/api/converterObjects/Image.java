/*
 * Holds image URLs at several sizes. Each setter passes its value through Utils.parseForRelative
 * before storing it, while getters return the stored value unchanged.
 */
package com.torrotra.android.core.api.converterObjects;

import com.torrotra.android.utils.Utils;

public class Image {
  /**
   * The public fields can also be assigned directly, which skips the parseForRelative step that
   * the setters apply.
   */
  public String imageUrl;
  public String imageUrl150;
  public String imageUrl50;
  public String imageUrl500;

  public String getImageUrl() {
    return this.imageUrl;
  }

  public String getImageUrl150() {
    return this.imageUrl150;
  }

  public String getImageUrl50() {
    return this.imageUrl50;
  }

  public String getImageUrl500() {
    return this.imageUrl500;
  }

  public void setImageUrl(String imageUrl) {
    this.imageUrl = Utils.parseForRelative(imageUrl);
  }

  public void setImageUrl150(String imageUrl150) {
    this.imageUrl150 = Utils.parseForRelative(imageUrl150);
  }

  public void setImageUrl50(String imageUrl50) {
    this.imageUrl50 = Utils.parseForRelative(imageUrl50);
  }

  public void setImageUrl500(String imageUrl500) {
    this.imageUrl500 = Utils.parseForRelative(imageUrl500);
  }
}
