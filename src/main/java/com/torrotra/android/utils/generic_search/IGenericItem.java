/*
 * Items are Serializable, so a picked item can travel back as an Intent extra.
 */
package com.torrotra.android.utils.generic_search;

import java.io.Serializable;

public interface IGenericItem extends Serializable {
  String getHeader();

  String getSubHeader();

  String getThumbnail();

  boolean getCrossPod();
}
