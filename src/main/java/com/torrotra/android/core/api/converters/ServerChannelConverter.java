/*
 * Builds a Channel from a server channel map, including its rule group: an operator plus a list of
 * rules, each with a connector type, definition type, creation date, id and text. Rule id and text
 * may be encrypted with a '?' prefix; such rules are decrypted with the DataServer entity key, or
 * dropped when no key is available.
 */
package com.torrotra.android.core.api.converters;

import com.torrotra.android.core.api.DataServer;
import com.torrotra.android.core.api.coreObjects.Channel;
import com.torrotra.android.core.api.coreObjects.ChannelRule;
import com.torrotra.android.core.api.coreObjects.ChannelRuleGroup;
import com.torrotra.android.crypto.CryptoHelper;
import com.torrotra.android.utils.MapParser;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ServerChannelConverter {

	/**
	 * Assumes the "ruleGroup" map yields a non-null "rules" list, because the loop dereferences it
	 * directly. A null list would throw NullPointerException.
	 */
	public static Channel convertFromJSON(Map jsonMap) {
		final MapParser mapParser = new MapParser(jsonMap);
		final String id = mapParser.getStringValue("_id");
		final Long createdDate = mapParser.getLongValue("createDate");
        final String name = mapParser.getStringValue("name");
        final String prettyName = mapParser.getStringValue("prettyName");
        final String userId = mapParser.getStringValue("userId");
        final boolean editable = mapParser.getBoolValue("editable");
        final boolean searchable = mapParser.getBoolValue("searchable");

        final Map<String, Object> ruleGroupMap = mapParser.getMapValue("ruleGroup");
        final MapParser ruleGroupParser = new MapParser(ruleGroupMap);
        final ChannelRuleGroup.ChannelOperator channelOperator = ChannelRuleGroup.ChannelOperator.fromValue(ruleGroupParser.getStringValue("operator"));
        final List<ChannelRule> rules = new ArrayList<>();

        // Unchecked cast: each element is treated as a String-keyed map, and an element of another
        // type fails only when it is used.
        final List<Map<String, Object>> ruleList = (List<Map<String, Object>>) ruleGroupParser.getListValue("rules");
        for (final Map<String, Object> ruleObj : ruleList) {
            final MapParser ruleParser  = new MapParser(ruleObj);
            final ChannelRule.ChannelConnectorType type = ChannelRule.ChannelConnectorType.fromValue(ruleParser.getStringValue("connectorId"));
            final ChannelRule.ChannelDefinitionType definitionType = ChannelRule.ChannelDefinitionType.fromValue(ruleParser.getStringValue("definitionType"));
            final Long ruleCreateDate = ruleParser.getLongValue("createDate");

            String ruleId = ruleParser.getStringValue("id");
            String ruleText = ruleParser.getStringValue("text");

            // Encrypted rules carry a '?' prefix on both id and text
            boolean encrypted = false;
            // A rule whose id or text is null is skipped entirely and never added.
            if (ruleId != null && ruleText != null) {
	            // Both fields must start with '?' and be longer than one character to count as
	            // encrypted. For example, id "?a1" with text "plain" is not encrypted and is kept
	            // as is.
	            if (ruleId.length() > 1 && (ruleId.charAt(0) == '?')) {
		            encrypted = true;
	            }
	            if (!(ruleText.length() > 1 && (ruleText.charAt(0) == '?'))) {
		            encrypted = false;
	            }

	            if (encrypted) {
		            // Without an entity key the encrypted rule is dropped, not kept in its
		            // ciphertext form.
		            final String key = DataServer.instance().getEntityKey();
		            if (key != null) {
			            // substring(1) removes the '?' prefix before decryption.
			            ruleId = CryptoHelper.decrypt(ruleId.substring(1), key);
			            ruleText = CryptoHelper.decrypt(ruleText.substring(1), key);
		            } else {
			            continue;
		            }
	            }

	            final ChannelRule rule = new ChannelRule(type, definitionType, ruleCreateDate, ruleId, ruleText);
                rules.add(rule);
            }
        }
        // Built from only the rules that passed the checks above, so the list can be shorter than
        // the server's "rules" array.
        final ChannelRuleGroup ruleGroup = new ChannelRuleGroup(channelOperator, rules);
        return new Channel(id, createdDate, name, prettyName, userId, ruleGroup, editable, searchable);
	}

}
