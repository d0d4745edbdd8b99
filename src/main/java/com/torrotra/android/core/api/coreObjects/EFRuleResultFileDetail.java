package com.torrotra.android.core.api.coreObjects;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torrotra.android.utils.MapParser;

/**
 * This details information on the particular rule that caused a match for an attachment request.
 */
@SuppressWarnings("WeakerAccess")
public class EFRuleResultFileDetail extends EFRuleResultDetail {

  public EFRuleResultFileDetail(@NonNull EFRuleType ruleType, @Nullable String ruleDescription) {
    super(ruleType, ruleDescription);
  }

  /**
   * The map parser is never read, because file rules carry only a type and a description. The
   * parameter keeps this signature the same as the TEXT_MATCH factory call.
   */
  public static EFRuleResultFileDetail create(
      @NonNull EFRuleType fileRuleType,
      @Nullable String ruleDescription,
      @SuppressWarnings("unused")
      @NonNull MapParser mapParser) {
    return new EFRuleResultFileDetail(fileRuleType, ruleDescription);
  }
}
