package com.torrotra.android.conversations;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torrotra.android.core.api.coreObjects.Contact;
import com.torrotra.android.core.api.coreObjects.StreamData;
import com.torrotra.android.utils.CollectionUtils;
import com.torrotra.android.utils.RegexUtils;
import com.torrotra.modules.performance.trace.ExecutionTrace;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang.StringUtils;

/**
 * This class allows to search for members among conversation's members, and also to query the DS
 * for other users
 */
public class ConversationMentionsManager extends MentionsManager
        implements ConversationMembersManager.IConversationMembersManagerListener {

    @NonNull
    public final ConversationMembersManager membersManager;
    /**
     * Holds members loaded from DS
     */
    @Nullable
    public List<Contact> members;
    @Nullable
    public String searchQuery;
    /**
     * Holds the list of matched contacts using cached data
     */
    @NonNull
    public final List<Contact> matchedContacts = new ArrayList<>();

    @NonNull
    public final List<String> matchedUserIds = new ArrayList<>();

    public ConversationMentionsManager(@NonNull String conversationId) {
        super();
        membersManager = new ConversationMembersManager(conversationId);
        membersManager.addListener(this);
    }

    /**
     * Goes through the loaded members and start a new filtering task
     *
     * @return null if filtering has to be performed asynchronously, a list of matches otherwise
     */
    @Nullable
    public final List<Contact> filterContacts(boolean shouldCallListener) {
        // With no members yet, this starts a load and returns null. onContactsLoaded later
        // refilters and notifies listeners. Each call made while members is empty starts another
        // load.
        if (CollectionUtils.isEmpty(members)) {
            membersManager.load();
            return null;
        }

        if (StringUtils.isEmpty(searchQuery)) {
            searchQuery = "";
        }

        matchedContacts.clear();
        matchedUserIds.clear();
        // Pattern.quote makes the query match literally, so regex characters typed by the user have no
        // effect. \b anchors the match at a word start: "an" matches "anna lee" and "joe andrews"
        // but not "joanne". An empty query matches every name that has a word character.
        final String regex = "\\b" + Pattern.quote(searchQuery);
        final String flag = "\\b\\Q\\E";
        final Pattern pattern = RegexUtils.compileSafely(regex, flag, true);
        for (int i = 0; i < members.size(); i++) {
            final Contact c = members.get(i);
            //Find Contacts DisplayNames with search text
            final Matcher m = pattern.matcher(c.getPrettyName().toLowerCase());
            final boolean isMatch = m.find();
            if (isMatch) {
                // matchedUserIds is kept index-aligned with matchedContacts, and onSearchFinished
                // relies on this.
                matchedContacts.add(c);
                matchedUserIds.add(c.getUserId());
            }
        }

        if (shouldCallListener) {
            allListeners().onMentionsSearchFinished(searchQuery, matchedContacts, true);
        }

        return matchedContacts;
    }

    public void load() {
        membersManager.load();
        matchedUserIds.clear();
        // Rebuilds matchedUserIds from matchedContacts so the two lists stay parallel.
        for (int i = 0; i < matchedContacts.size(); i++) {
            matchedUserIds.add(matchedContacts.get(i).getUserId());
        }
    }

    @Override
    public void search(@Nullable String query) {
        searchQuery = query;

        // Cached members are reported first, marked local. super.search then continues with the
        // wider search, whose results arrive in onSearchFinished.
        List<Contact> filtered = filterContacts(false);
        if (filtered != null) {
            allListeners().onMentionsSearchFinished(searchQuery, filtered, true);
        }

        super.search(searchQuery);
    }

    @Override
    public void onContactsLoadingFailed() {
    }

    @Override
    public void onContactsLoaded(@NonNull StreamData streamData) {
        members = streamData.getContacts();

        filterContacts(true);
    }

    @Override
    public void onSearchFinished(
            @NonNull String query,
            @NonNull List<Contact> results,
            @Nullable ExecutionTrace trace) {

        // Local matches come first, followed by remote results. A remote result whose user id is
        // already matched is not added again. Only its company name is copied onto the cached
        // contact, found through the parallel index.
        List<Contact> finalList = new ArrayList<>(matchedContacts);
        List<String> pretmpMatchedUserIds = matchedUserIds;
        for (int i = 0; i < results.size(); i++) {
            boolean found = pretmpMatchedUserIds.contains(results.get(i).getUserId());
            if (!found) {
                finalList.add(results.get(i));
            } else {
                int idx = pretmpMatchedUserIds.indexOf(results.get(i).getUserId());
                Contact existingContact = matchedContacts.get(idx);
                Contact updatedContact = results.get(i);
                existingContact.setCompanyName(updatedContact.getCompanyName());
            }
        }
        allListeners().onMentionsSearchFinished(query, finalList, false);
    }
}
