/*
 * Pairs the key type used for a rule with the parsed detail of what that rule matched. The
 * "detail" value is read as a string, not as a nested map, and is passed to
 * EFRuleResultDetail.create, which parses it as JSON and picks the subclass.
 */
package com.torrotra.android.core.api.coreObjects;

import static com.torrotra.android.core.api.coreObjects.EFResponse.ATTR_DETAIL;
import static com.torrotra.android.core.api.coreObjects.EFResponse.ATTR_KEY_TYPE;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import com.torrotra.android.utils.MapParser;

import java.io.Serializable;

/**
 * Details the key used for a rule and the resulting detail of the match for that rule.
 */
public class EFRuleResult implements Serializable {
  @NonNull public final EFEndUserKeyType endUserKeyType;
  /**
   * Null whenever EFRuleResultDetail.create returns null, which happens for rule types other than
   * the four file types and TEXT_MATCH.
   */
  @Nullable public final EFRuleResultDetail resultDetail;

  @VisibleForTesting
  public EFRuleResult(
      @NonNull EFEndUserKeyType endUserKeyType,
      @Nullable EFRuleResultDetail resultDetail) {
    this.endUserKeyType = endUserKeyType;
    this.resultDetail = resultDetail;
  }

  @NonNull
  public static EFRuleResult create(@NonNull MapParser mapParser) {
    // The key type string maps to an enum via fromString, with UNKNOWN_KEY as the fallback.
    return new EFRuleResult(
        EFEndUserKeyType.fromString(mapParser.getStringValue(ATTR_KEY_TYPE)),
        EFRuleResultDetail.create(mapParser.getStringValue(ATTR_DETAIL)));
  }

  @Override
  public String toString() {
    return "EFRuleResult{"
        + "endUserKeyType=" + endUserKeyType
        + ",resultDetail=" + resultDetail
        + '}';
  }

  @NonNull
  public EFEndUserKeyType getEndUserKeyType() {
    return endUserKeyType;
  }

  @Nullable
  public EFRuleResultDetail getResultDetail() {
    return resultDetail;
  }
}
