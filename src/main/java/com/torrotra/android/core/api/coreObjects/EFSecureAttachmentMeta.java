/*
 * Holds the key type and optional file details of a secure attachment, built from a parsed map by
 * create. The "detail" entry is itself a JSON string, which EFSecureAttachmentMetaDetail parses
 * separately, while "keyType" is mapped through EFEndUserKeyType.fromString.
 */
package com.torrotra.android.core.api.coreObjects;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import com.torrotra.android.utils.MapParser;

import java.io.Serializable;

public class EFSecureAttachmentMeta implements Serializable {
  @NonNull
  public final EFEndUserKeyType endUserKeyType;
  @Nullable
  public final EFSecureAttachmentMetaDetail secureAttachmentMetaDetail;

  /**
   * Both fields are final and set only here, so an instance does not change after it is built.
   */
  @VisibleForTesting
  public EFSecureAttachmentMeta(@NonNull final EFEndUserKeyType endUserKeyType, @Nullable final EFSecureAttachmentMetaDetail secureAttachmentMetaDetail) {
    this.endUserKeyType = endUserKeyType;
    this.secureAttachmentMetaDetail = secureAttachmentMetaDetail;

  }

  @NonNull
  public EFEndUserKeyType getEndUserKeyType() {
    return this.endUserKeyType;
  }


  @Nullable
  public EFSecureAttachmentMetaDetail getSecureAttachmentMetaDetail() {
    return this.secureAttachmentMetaDetail;
  }

  @NonNull
  public static EFSecureAttachmentMeta create(@NonNull final MapParser data) {
    // A missing or empty "detail" string yields a null detail, which is why
    // secureAttachmentMetaDetail and its getter are nullable.
    final EFSecureAttachmentMetaDetail detail = EFSecureAttachmentMetaDetail.create(data.getStringValue("detail"));
    final EFSecureAttachmentMeta result = new EFSecureAttachmentMeta(EFEndUserKeyType.fromString(data.getStringValue("keyType")), detail);
    return (result);
  }

  @Override
  public String toString() {
    return "EFSecureAttachmentMeta{" +
        "endUserKeyType=" + this.endUserKeyType +
        ",secureDetail" + this.secureAttachmentMetaDetail +
        '}';
  }
}
