/*
 * Holds an ordered list of ChannelRules together with the operator that combines them. The list
 * passed in is stored directly, so the caller and the group share it. Adding a rule skips any rule
 * whose identifier is already present, and rulesText joins the display texts of the rules.
 */
package com.torrotra.android.core.api.coreObjects;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.common.base.Function;
import com.google.common.collect.Collections2;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public class ChannelRuleGroup {
    public List<ChannelRule> rules;
    public ChannelOperator channelOperator;

    /**
     * The list is not copied, so it must support add and remove for addRule and removeRule to
     * work, and later changes the caller makes to it show up here.
     */
    public ChannelRuleGroup(ChannelOperator operator, @NonNull List<ChannelRule> initialList) {
        rules = initialList;
        channelOperator = operator;
    }

    /**
     * Returns a snapshot copy, so changes to the result do not affect the group.
     */
    public List<ChannelRule> getAllRules() {
        return new ArrayList<>(rules);
    }

    @Nullable
    public ChannelRule ruleAtIndex(int index) {
        return index >= 0 && index < rules.size() ? rules.get(index) : null;
    }

    public void addRule(@NonNull ChannelRule newRule) {
        if (!rules.contains(newRule)) {
            rules.add(newRule);
        }
    }

    /**
     * Matches by identifier through ChannelRule.equals and removes only the first match.
     */
    public void removeRule(@NonNull ChannelRule rule) {
        rules.remove(rule);
    }

    public int ruleCount() {
        return rules.size();
    }

    public String rulesText(String spacer) {
        return StringUtils.join(Collections2.transform(rules, new Function<ChannelRule, String>() {
            @Override
            public String apply(final ChannelRule channelRule) {
                return channelRule.getDisplayText();
            }
        }), spacer + " ");
    }

    public ChannelOperator getChannelOperator() {
        return channelOperator;
    }

    public enum ChannelOperator {
        NONE(""),
        ANY("ANY"),
        ALL("ALL");

        private String mValue;

        ChannelOperator(String value) {
            mValue = value;
        }

        /**
         * Exact, case-sensitive match, with NONE returned for anything else, including null.
         */
        public static ChannelOperator fromValue(String value) {
            for (ChannelOperator channelOperator : ChannelOperator.values()) {
                if (channelOperator.getValue().equals(value)) {
                    return channelOperator;
                }
            }
            return NONE;
        }

        public String getValue() {
            return mValue;
        }
    }

}
