/*
 * Describes one entry of the "v3Results" list: its status, the type of attribute it checked, the
 * secure-attachment metadata and the policies that matched. create parses the policy results
 * first, then builds the status, metadata and attribute type from the same map, reading the
 * metadata from a nested map.
 */
package com.torrotra.android.core.api.coreObjects;

import static com.torrotra.android.core.api.coreObjects.EFResponse.ATTR_ATTRIBUTE_TYPE;
import static com.torrotra.android.core.api.coreObjects.EFResponse.ATTR_POLICY_RESULTS;
import static com.torrotra.android.core.api.coreObjects.EFResponse.ATTR_SECURE_ATTACHMENT_META;
import static com.torrotra.android.core.api.coreObjects.EFResponse.ATTR_STATUS;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;

import com.torrotra.android.utils.ListParser;
import com.torrotra.android.utils.MapParser;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * This details a single V3 result. It contains information about the attachment that EF has
 * actioned against and which policies had any matches.
 */
public class EFResultV3 implements Serializable {

  @NonNull public final EFResultStatus status;
  @NonNull public final EFSecureAttachmentMeta secureAttachmentMeta;
  @NonNull public final EFAttributeType attributeType;
  @NonNull public final List<EFPolicyResult> policyResults;

  @VisibleForTesting
  public EFResultV3(
      @NonNull EFResultStatus status,
      @NonNull EFSecureAttachmentMeta secureAttachmentMeta,
      @NonNull EFAttributeType attributeType,
      @NonNull List<EFPolicyResult> policyResults) {
    this.status = status;
    this.secureAttachmentMeta = secureAttachmentMeta;
    this.attributeType = attributeType;
    this.policyResults = policyResults;
  }

  @NonNull
  public static EFResultV3 create(@NonNull MapParser mapParser) {
    // Generate policy results list
    ListParser policyResultsMapParser = mapParser.getListParser(ATTR_POLICY_RESULTS);
    // Creates one EFPolicyResult per element of "policyResults", in the list's order, and each of
    // those parses its own rule results.
    List<EFPolicyResult> policyResults = new ArrayList<>();
    for (MapParser policyResultMapParser : policyResultsMapParser) {
      EFPolicyResult policyResult = EFPolicyResult.create(policyResultMapParser);
      policyResults.add(policyResult);
    }

    // Both the status and the attribute type are strings converted by their enum's fromString,
    // with UNKNOWN as the fallback. The metadata is delegated to EFSecureAttachmentMeta.create,
    // which receives the nested "secureAttachmentMeta" map.
    return new EFResultV3(
        EFResultStatus.fromString(mapParser.getStringValue(ATTR_STATUS)),
        EFSecureAttachmentMeta.create(mapParser.getMapParserValue(ATTR_SECURE_ATTACHMENT_META)),
        EFAttributeType.fromString(mapParser.getStringValue(ATTR_ATTRIBUTE_TYPE)),
        policyResults);
  }

  /**
   * Includes the nested objects' own toString output, so one call prints the whole subtree under
   * this result.
   */
  @Override
  public String toString() {
    return "EFResultV3{"
        + "status=" + status
        + ",secureAttachmentMeta=" + secureAttachmentMeta
        + ",attributeType=" + attributeType
        + ",policyResults=" + policyResults
        + '}';
  }

  @NonNull
  public EFAttributeType getAttributeType() {
    return attributeType;
  }

  @NonNull
  public List<EFPolicyResult> getPolicyResults() {
    return policyResults;
  }

  @NonNull
  public EFSecureAttachmentMeta getSecureAttachmentMeta() {
    return secureAttachmentMeta;
  }

  @NonNull
  public EFResultStatus getStatus() {
    return status;
  }
}
