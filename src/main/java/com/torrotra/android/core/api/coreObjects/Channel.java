/*
 * Describes a channel by its id, creation time, name, creator, edit and search flags, and a
 * ChannelRuleGroup. The shorter constructor starts with an empty rule group using ANY. equals
 * compares the scalar fields but only the rule counts, while hashCode uses channelId alone.
 */
package com.torrotra.android.core.api.coreObjects;

import java.util.ArrayList;

public class Channel {
    public String channelId;
    public Long creationDate;
    public String name;
    public String creatorName;
    public String creatorId;
    public ChannelRuleGroup ruleGroup;
    public boolean editable;
    public boolean searchable;

    public Channel(String channelId, Long creationDate, String name, String creatorName, String creatorId, ChannelRuleGroup ruleGroup, boolean editable, boolean searchable) {
        this.channelId = channelId;
        this.creationDate = creationDate;
        this.name = name;
        this.creatorName = creatorName;
        this.creatorId = creatorId;
        this.ruleGroup = ruleGroup;
        this.editable = editable;
        this.searchable = searchable;
    }

    /**
     * Starts with an empty, mutable ArrayList so that rules can be added to the group later.
     */
    public Channel(String channelId, Long creationDate, String name, String creatorName, String creatorId, boolean editable, boolean searchable) {
        this.channelId = channelId;
        this.creationDate = creationDate;
        this.name = name;
        this.creatorName = creatorName;
        this.creatorId = creatorId;
        this.editable = editable;
        this.searchable = searchable;
        this.ruleGroup = new ChannelRuleGroup(ChannelRuleGroup.ChannelOperator.ANY, new ArrayList<ChannelRule>());
    }

    /**
     * Expects every compared field and both rule groups to be non-null. Rule groups are compared
     * only by size, so two channels that differ only in which rules they hold, but hold the same
     * number, are equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Channel channel = (Channel) o;

        return editable == channel.editable &&
                searchable == channel.searchable &&
                channelId.equals(channel.channelId) &&
                creationDate.equals(channel.creationDate) &&
                name.equals(channel.name) &&
                creatorName.equals(channel.creatorName) &&
                creatorId.equals(channel.creatorId) &&
                ruleGroup.ruleCount() == channel.getRuleGroup().ruleCount();
    }

    /**
     * Based on channelId alone; this stays consistent with equals because equal channels always
     * share a channelId.
     */
    @Override
    public int hashCode() {
        return channelId.hashCode();
    }

    public String getChannelId() {
        return channelId;
    }

    public Long getCreationDate() {
        return creationDate;
    }

    public String getName() {
        return name;
    }

    public String getCreatorName() {
        return creatorName;
    }

    public String getCreatorId() {
        return creatorId;
    }

    public boolean isEditable() {
        return editable;
    }

    public boolean isSearchable() {
        return searchable;
    }

    public ChannelRuleGroup getRuleGroup() {
        return ruleGroup;
    }

    /**
     * Replaces the whole group; equals then compares against the new group's rule count.
     */
    public void setRuleGroup(ChannelRuleGroup ruleGroup) {
        this.ruleGroup = ruleGroup;
    }
}
