/*
 * Represents one matched policy inside an EF V3 result, built by create from a parsed map. The
 * status is read from the outer map, the policy name from a nested "matchedPolicy" map, and each
 * "ruleResults" entry becomes an EFRuleResult. The resulting fields are final, but the rule list
 * is stored and returned as the same list object.
 */
package com.torrotra.android.core.api.coreObjects;

import static com.torrotra.android.core.api.coreObjects.EFResponse.ATTR_MATCHED_POLICY;
import static com.torrotra.android.core.api.coreObjects.EFResponse.ATTR_MATCHED_POLICY_NAME;
import static com.torrotra.android.core.api.coreObjects.EFResponse.ATTR_RULE_RESULTS;
import static com.torrotra.android.core.api.coreObjects.EFResponse.ATTR_STATUS;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import com.torrotra.android.utils.ListParser;
import com.torrotra.android.utils.MapParser;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * This details an individual object describing a policy matched inside the corresponding EFResult.
 */
public class EFPolicyResult implements Serializable {
  @NonNull public final EFResultStatus status;
  @Nullable public final String matchedPolicyName;
  @NonNull public final List<EFRuleResult> ruleResults;

  @VisibleForTesting
  public EFPolicyResult(
      @NonNull EFResultStatus status,
      @Nullable String matchedPolicyName,
      @NonNull List<EFRuleResult> ruleResults) {
    this.status = status;
    this.matchedPolicyName = matchedPolicyName;
    this.ruleResults = ruleResults;
  }

  @NonNull
  public static EFPolicyResult create(@NonNull MapParser mapParser) {
    // The policy name sits one level down, under "matchedPolicy", whereas status and ruleResults
    // are read from the outer map.
    MapParser matchedPolicyMapParser = mapParser.getMapParserValue(ATTR_MATCHED_POLICY);
    ListParser ruleResultsListParser = mapParser.getListParser(ATTR_RULE_RESULTS);
    List<EFRuleResult> ruleResults = new ArrayList<>();
    // Builds one EFRuleResult per list element, in the list's order; an empty list yields an empty
    // ruleResults.
    for (MapParser ruleResultMapParser : ruleResultsListParser) {
      ruleResults.add(EFRuleResult.create(ruleResultMapParser));
    }

    // The raw status string is turned into an enum through EFResultStatus.fromString, whose
    // fallback is UNKNOWN.
    return new EFPolicyResult(
        EFResultStatus.fromString(mapParser.getStringValue(ATTR_STATUS)),
        matchedPolicyMapParser.getStringValue(ATTR_MATCHED_POLICY_NAME),
        ruleResults);
  }

  @Override
  public String toString() {
    return "EFPolicyResult{"
        + "status=" + status
        + ",matchedPolicyName=" + matchedPolicyName
        + ",ruleResults=" + ruleResults
        + '}';
  }

  @NonNull
  public EFResultStatus getStatus() {
    return status;
  }

  @Nullable
  public String getMatchedPolicyName() {
    return matchedPolicyName;
  }

  @NonNull
  public List<EFRuleResult> getRuleResults() {
    // Returns the stored list itself, so any changes a caller makes to it also change this object.
    return ruleResults;
  }
}
