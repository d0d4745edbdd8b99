/*
 * Builds the text-match detail of a rule result from a parsed map, reading each entry of "matches"
 * into an EFMatch list that is kept alongside the rule type and description handed to the parent
 * EFRuleResultDetail.
 */
package com.torrotra.android.core.api.coreObjects;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import com.torrotra.android.utils.ListParser;
import com.torrotra.android.utils.MapParser;

import java.util.ArrayList;
import java.util.List;

public class EFRuleResultTextDetail extends EFRuleResultDetail {
  @NonNull
  public final List<EFMatch> matches;

  @VisibleForTesting
  public EFRuleResultTextDetail(@NonNull final EFRuleType ruleType,
                         @Nullable final String ruleDescription, @NonNull final List<EFMatch> matches) {
    super(ruleType, ruleDescription);
    // The list is stored as given, not copied, so later changes to the caller's list show through
    // matches and getMatches.
    this.matches = matches;
  }

  @NonNull
  public List<EFMatch> getMatches() {
    return this.matches;
  }

  @NonNull
  public static EFRuleResultTextDetail create(@NonNull final EFRuleType ruleType,
                                              @Nullable final String ruleDescription,
                                              @NonNull final MapParser data) {
    MapParser contentJson = data.getMapParserValue("content");
    // An empty "content" map switches the lookup to "fileContent", so matches carried under either
    // key are read, and a non-empty "content" always takes priority.
    if (contentJson.getOriginalMap().isEmpty()) {
      contentJson = data.getMapParserValue("fileContent");
    }
    final ListParser matchJsons = contentJson.getListParser("matches");
    final List<EFMatch> matches = new ArrayList<>();
    for (MapParser matchJson : matchJsons) {
      matches.add(EFMatch.create(matchJson));
    }

    return new EFRuleResultTextDetail(ruleType, ruleDescription, matches);
  }

  @Override
  public String toString() {
    return "EFRuleResultTextDetail{" +
        "ruleType=" + getRuleType() +
        ",ruleDesc=" + getRuleDescription() +
        ",matches=" + matches +
        '}';
  }
}
