/*
 * Holds the text shown for a call session. The constructor sets the title, status and info; isIM
 * is not set there and stays false until assigned, and getAvatar always returns null.
 */
package com.torrotra.android.rtc;

import android.graphics.Bitmap;

public class RtcCallSessionData {
  public String title;
  public String status;
  public String info;
  public boolean isIM;

  public RtcCallSessionData(String title, String status, String info) {
    this.info = info;
    this.status = status;
    this.title = title;
  }

  public String getInfo() {
    return info;
  }

  public Bitmap getAvatar() {
    return null;
  }

  public String getStatus() {
    return status;
  }

  public String getTitle() {
    return title;
  }
}
