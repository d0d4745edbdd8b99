/*
 * Serves as the abstract base for rule-match details and holds the rule type and description
 * shared by all subclasses. create parses a JSON string into a map, reads the type and description
 * from its "ruleDescriptor" sub-map, and then dispatches on the type to a file-detail or
 * text-detail subclass factory. That factory receives the outer map so it can read fields of its
 * own.
 */
package com.torrotra.android.core.api.coreObjects;

import static com.torrotra.android.core.api.coreObjects.EFResponse.ATTR_RULE_DESCRIPTION;
import static com.torrotra.android.core.api.coreObjects.EFResponse.ATTR_RULE_DESCRIPTOR;
import static com.torrotra.android.core.api.coreObjects.EFResponse.ATTR_RULE_TYPE;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torrotra.android.core.api.converters.JsonConverter;
import com.torrotra.android.utils.MapParser;

import java.io.Serializable;
import java.util.Map;

/**
 * This class describes an object that contains information on the particular rule that caused a
 * match for a request.
 */
public abstract class EFRuleResultDetail implements Serializable {
  @NonNull
  public final EFRuleType ruleType;
  @Nullable
  public final String ruleDescription;

  public EFRuleResultDetail(
      @NonNull EFRuleType ruleType,
      @Nullable String ruleDescription) {
    this.ruleType = ruleType;
    this.ruleDescription = ruleDescription;
  }

  @Nullable
  public static EFRuleResultDetail create(@Nullable String details) {
    // The detail arrives as a JSON string embedded in the rule result, so JsonConverter turns it
    // into a map before any field is read.
    Map<String, Object> jsonMap = JsonConverter.convertJsonToMap(details);
    MapParser mapParser = new MapParser(jsonMap);
    // The type and description live under "ruleDescriptor", while the subclass factories get the
    // outer mapParser rather than this sub-map.
    MapParser rulMapParser = mapParser.getMapParserValue(ATTR_RULE_DESCRIPTOR);
    EFRuleType ruleType = EFRuleType.fromString(rulMapParser.getStringValue(ATTR_RULE_TYPE));
    String ruleDescription = rulMapParser.getStringValue(ATTR_RULE_DESCRIPTION);
    // All four file rule types share EFRuleResultFileDetail, and TEXT_MATCH uses
    // EFRuleResultTextDetail. Any other type returns null, which is why EFRuleResult.resultDetail
    // is nullable.
    switch (ruleType) {
      case FILE_CLASSIFIER:
      case FILE_EXTENSION:
      case FILE_SIZE:
      case FILE_PASSWORD:
        return EFRuleResultFileDetail.create(ruleType, ruleDescription, mapParser);
      case TEXT_MATCH:
        return EFRuleResultTextDetail.create(ruleType, ruleDescription, mapParser);
      default:
        return null;
    }
  }

  public String getRuleDescription() {
    return ruleDescription;
  }

  public EFRuleType getRuleType() {
    return ruleType;
  }

}
