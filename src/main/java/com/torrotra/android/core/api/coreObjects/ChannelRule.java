/*
 * Describes one channel rule: its connector, definition type, creation time, identifier and text.
 * Identity rests on identifier alone, and ChannelRuleGroup relies on this to skip duplicates and
 * to remove rules. The nested enums map wire strings to constants and fall back to NONE when no
 * value matches.
 */
package com.torrotra.android.core.api.coreObjects;

public class ChannelRule {
  public ChannelConnectorType connector;
  public ChannelDefinitionType definitionType;
  public Long creationDate;
  public String identifier;
  public String text;

  public ChannelRule(ChannelConnectorType connector, ChannelDefinitionType definitionType, Long creationDate, String identifier, String text) {
    this.connector = connector;
    this.definitionType = definitionType;
    this.creationDate = creationDate;
    this.identifier = identifier;
    this.text = text;
  }

  /**
   * Only identifier is compared, so two rules with the same identifier but different text are
   * equal. A null identifier on this side throws.
   */
  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;

    ChannelRule rule = (ChannelRule) o;

    return identifier.equals(rule.identifier);
  }

  @Override
  public int hashCode() {
    return identifier.hashCode();
  }

  public String getIdentifier() {
    return identifier;
  }

  public ChannelConnectorType getConnector() {
    return connector;
  }

  public ChannelDefinitionType getDefinitionType() {
    return definitionType;
  }

  public Long getCreationDate() {
    return creationDate;
  }

  public String getText() {
    return text;
  }

  public String getDisplayText() {
    return definitionType == ChannelDefinitionType.USER_FOLLOW ? "@" + text : text;
  }

  @Override
  public String toString() {
    return "ChannelRule{" +
      "mConnector=" + connector +
      ", mDefinitionType=" + definitionType +
      ", mCreationDate=" + creationDate +
      ", mIdentifier='" + identifier + '\'' +
      ", mText='" + text + '\'' +
      '}';
  }

  public enum ChannelDefinitionType {
    NONE(""),
    KEYWORD("KEYWORD"),
    USER_FOLLOW("USER_FOLLOW");

    private String mValue;

    ChannelDefinitionType(String value) {
      mValue = value;
    }

    /**
     * Matching is exact and case-sensitive. "keyword", null or any unknown string all give NONE,
     * as does an empty string, which is NONE's own value.
     */
    public static ChannelDefinitionType fromValue(String value) {
      for (ChannelDefinitionType channelRuleType : ChannelDefinitionType.values()) {
        if (channelRuleType.getValue().equals(value)) {
          return channelRuleType;
        }
      }
      return NONE;
    }

    public String getValue() {
      return mValue;
    }
  }

  public enum ChannelConnectorType {
    NONE(""),
    TW("tw"),
    LC("lc");

    private String mValue;

    ChannelConnectorType(String value) {
      mValue = value;
    }

    /**
     * Follows the same rules as the definition lookup: exact match only, with NONE returned
     * otherwise, including for null.
     */
    public static ChannelConnectorType fromValue(String value) {
      for (ChannelConnectorType type : ChannelConnectorType.values()) {
        if (type.getValue().equals(value)) {
          return type;
        }
      }
      return NONE;
    }

    public String getValue() {
      return mValue;
    }
  }
}
