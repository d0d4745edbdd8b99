/*
 * Event holding one legal notice; the field stays null until setLegalNotice is called.
 */
package com.torrotra.android.eventbus;

import com.torrotra.android.core.api.coreObjects.LegalNotice;

public class LegalNoticeEvent {
  public LegalNotice legalNotice;

  public LegalNotice getLegalNotice() {
    return legalNotice;
  }

  public void setLegalNotice(LegalNotice legalNotice) {
    this.legalNotice = legalNotice;
  }

}
