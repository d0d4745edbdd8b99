/*
 * Serves as the root of the EF result tree and holds the JSON key names that every class in the
 * tree reads. create unwraps the "message" map, reads its version and overall status, and builds
 * one EFResultV3 per "v3Results" entry. Each EFResultV3 in turn builds its policy results, rule
 * results and rule details, so a single create call parses the whole tree.
 */
package com.torrotra.android.core.api.coreObjects;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;

import com.torrotra.android.utils.ListParser;
import com.torrotra.android.utils.MapParser;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The entry object in to the EF result tree that describes the various rules and policies that
 * matched.
 */
public class EFResponse implements Serializable {
  public static final String ATTR_VERSION = "version";
  public static final String ATTR_OVERALL_RESULT = "overallResult";

  public static final String ATTR_MESSAGE = "message";
  public static final String ATTR_V3_RESULTS = "v3Results";

  // V3 Results
  public static final String ATTR_STATUS = "status";

  /**
   * ATTR_STATUS is read both by EFResultV3 and by EFPolicyResult, each on its own map.
   */
  public static final String ATTR_SECURE_ATTACHMENT_META = "secureAttachmentMeta";
  public static final String ATTR_ATTRIBUTE_TYPE = "attributeType";
  public static final String ATTR_POLICY_RESULTS = "policyResults";

  // Secure Attachment Meta
  public static final String ATTR_ATTACHMENT_FILE_NAME = "name";
  public static final String ATTR_STREAM_ID = "streamId";
  public static final String ATTR_ATTACHMENT_CONTAINER_NAME = "containerName";

  // Policy Result
  public static final String ATTR_MATCHED_POLICY = "matchedPolicy";
  /**
   * Shares the string "name" with ATTR_ATTACHMENT_FILE_NAME. The two do not clash because each is
   * read from a different sub-map.
   */
  public static final String ATTR_MATCHED_POLICY_NAME = "name";
  public static final String ATTR_RULE_RESULTS = "ruleResults";

  // Rule Result
  public static final String ATTR_KEY_TYPE = "keyType";
  public static final String ATTR_DETAIL = "detail";

  // Rule Detail
  public static final String ATTR_RULE_DESCRIPTOR = "ruleDescriptor";
  public static final String ATTR_RULE_TYPE = "ruleType";
  public static final String ATTR_RULE_DESCRIPTION = "ruleDescription";

  /**
   * These four keys are read by EFMatch.create.
   */
  public static final String ATTR_MATCHES = "matches";
  public static final String ATTR_MATCH = "match";
  public static final String ATTR_OFFSET_START = "offsetStart";
  public static final String ATTR_OFFSET_END = "offsetEnd";

  public static final String ATTR_FILE_CONTENT = "fileContent";

  public static final String ATTR_CONTENT = "content";

  /**
   * All three fields are final and set once in the constructor; the results list is kept as the
   * same object that was passed in.
   */
  @NonNull private final EFResultStatus mOverallResultStatus;
  @NonNull private final List<EFResultV3> mResults;
  @NonNull private final EFVersion mVersion;


  @VisibleForTesting
  public EFResponse(
      @NonNull EFVersion version,
      @NonNull EFResultStatus overallResultStatus,
      @NonNull List<EFResultV3> results) {
    mVersion = version;
    mOverallResultStatus = overallResultStatus;
    mResults = results;
  }

  @NonNull
  public static EFResponse create(@NonNull MapParser mapParser) {
    // Version, overall result and results all come from inside the "message" map, not from the
    // top-level map passed in.
    MapParser messageParser = mapParser.getMapParserValue(ATTR_MESSAGE);
    ListParser resultsMapParser = messageParser.getListParser(ATTR_V3_RESULTS);
    List<EFResultV3> results = new ArrayList<>();
    // Keeps the server's order of results; an empty "v3Results" list gives an empty result list.
    for (MapParser resultParser : resultsMapParser) {
      EFResultV3 result = EFResultV3.create(resultParser);
      results.add(result);
    }

    return new EFResponse(
        EFVersion.fromString(messageParser.getStringValue(ATTR_VERSION)),
        EFResultStatus.fromString(messageParser.getStringValue(ATTR_OVERALL_RESULT)),
        results);
  }

  @Override
  public String toString() {
    return "EFResponse{"
        + "version=" + mVersion
        + ",overallResultStatus=" + mOverallResultStatus
        + ",results=" + mResults
        + '}';
  }

  @NonNull
  public EFResultStatus getOverallResultStatus() {
    return mOverallResultStatus;
  }

  @NonNull
  public List<EFResultV3> getResults() {
    return mResults;
  }

  @NonNull
  public EFVersion getVersion() {
    return mVersion;
  }
}
