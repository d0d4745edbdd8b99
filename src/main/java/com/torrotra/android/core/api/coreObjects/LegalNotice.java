/*
 * Holds the text, title, button label and type of a legal notice, and maps a notice type to its
 * acknowledgement key.
 */
package com.torrotra.android.core.api.coreObjects;

public class LegalNotice {

  public static final int LEGAL_NOTICE_TYPE_USER_AGREEMENT = 0;
  public static final int LEGAL_NOTICE_TYPE_PERIODIC_STARTUP = 1;

  public String noticeText;
  public String noticeTitle;
  public String noticeButtonText;
  /**
   * A new instance starts with type 0, which equals LEGAL_NOTICE_TYPE_USER_AGREEMENT.
   */
  public int noticeType;

  public LegalNotice() {
  }

  public String getNoticeButtonText() {
    return noticeButtonText;
  }

  public String getNoticeText() {
    return noticeText;
  }

  public String getNoticeTitle() {
    return noticeTitle;
  }

  public int getNoticeType() {
    return noticeType;
  }

  public void setNoticeButtonText(String noticeButtonText) {
    this.noticeButtonText = noticeButtonText;
  }

  public void setNoticeText(String noticeText) {
    this.noticeText = noticeText;
  }

  public void setNoticeTitle(String noticeTitle) {
    this.noticeTitle = noticeTitle;
  }

  public void setNoticeType(int noticeType) {
    this.noticeType = noticeType;
  }

  /**
   * Type 0 gives "ONE_TIME_UA_NOTICE_KEY", type 1 gives "STARTUP_LEGAL_NOTICE", and any other
   * number gives null.
   */
  public static String getAcknowledgementKey(int noticeType) {
    switch (noticeType) {
      case LEGAL_NOTICE_TYPE_USER_AGREEMENT:
        return "ONE_TIME_UA_NOTICE_KEY";
      case LEGAL_NOTICE_TYPE_PERIODIC_STARTUP:
        return "STARTUP_LEGAL_NOTICE";
      default:
        return null;
    }
  }

}
