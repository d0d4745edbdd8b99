/*
 * Drives the VIP list through a QuietModeManager that it owns and listens to. Loads are passed to
 * loadQuietMode. Edits rebuild the id string from the manager's current exceptions and send it
 * with updateQuietModeExceptions. Results come back through the QuietModeManager.Listener
 * callbacks, and each is forwarded to all listeners, with the id string turned into contacts by
 * looking the ids up in DataServer. The disable callbacks are ignored.
 */
package com.torrotra.android.vip;

import androidx.annotation.Nullable;

import com.torrotra.android.base.NonObservingBaseManager;
import com.torrotra.android.core.api.DataServer;
import com.torrotra.android.core.api.coreObjects.Contact;
import com.torrotra.android.quietmode.QuietModeManager;
import com.torrotra.android.quietmode.QuietModeSchedule;

import org.apache.commons.lang.StringUtils;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * The VIP list: the people whose messages still notify during quiet mode. It is kept as the quiet
 * mode exceptions, a comma-separated list of user ids, on the server and in UserSettings. Loads
 * and updates are reported to the listeners with the contacts known locally for those ids.
 */
public class VipListManager extends NonObservingBaseManager<VipListManager.Listener>
        implements QuietModeManager.Listener {

    private static final String SEPARATOR = ",";

    public interface Listener {
        void onVipListContactsLoaded(List<Contact> contacts);

        void onVipListContactsLoadFailed();

        void onVipListContactsUpdated(List<Contact> contacts);

        void onVipListContactsUpdateFailed();
    }

    /**
     * One manager per instance. Its getExceptions is the starting point for every add and remove.
     */
    public final QuietModeManager quietModeManager = new QuietModeManager();

    public VipListManager() {
        super(Listener.class);
        quietModeManager.addListener(this);
    }

    public void loadVipListContacts() {
        quietModeManager.loadQuietMode();
    }

    public void addVipListContacts(List<Contact> contacts) {
        // Stored locally, so the ids read back after the update find these contacts.
        DataServer.instance().updateContacts(contacts, false);
        // The set keeps order and drops duplicates: existing "a,b" plus contacts b and c gives
        // "a,b,c".
        final Set<String> userIds = userIds(quietModeManager.getExceptions());
        for (Contact contact : contacts) {
            userIds.add(contact.getUserId());
        }
        quietModeManager.updateQuietModeExceptions(StringUtils.join(userIds, SEPARATOR));
    }

    public void removeVipListContact(Contact contact) {
        final Set<String> userIds = userIds(quietModeManager.getExceptions());
        // Removing an id that is not in the list still sends an update, with the string unchanged.
        userIds.remove(contact.getUserId());
        quietModeManager.updateQuietModeExceptions(StringUtils.join(userIds, SEPARATOR));
    }

    /**
     * Splits on commas, trims each id and skips blank ones, so " a, ,b,a" gives [a, b]. A null or
     * blank string gives an empty set, which join turns into "".
     */
    private static Set<String> userIds(@Nullable String exceptions) {
        final Set<String> userIds = new LinkedHashSet<>();
        if (StringUtils.isNotBlank(exceptions)) {
            for (String userId : exceptions.split(SEPARATOR)) {
                if (StringUtils.isNotBlank(userId)) {
                    userIds.add(userId.trim());
                }
            }
        }
        return userIds;
    }

    private static List<Contact> contacts(@Nullable String exceptions) {
        // The ids are passed in the set's order, and the result is copied into a new ArrayList for
        // the listeners.
        return new ArrayList<>(DataServer.instance().getContactsById(new ArrayList<>(userIds(exceptions))));
    }

    @Override
    public void onQuietModeLoaded(@Nullable QuietModeSchedule quietModeSchedule, @Nullable String exceptions) {
        allListeners().onVipListContactsLoaded(contacts(exceptions));
    }

    @Override
    public void onQuietModeLoadFailed() {
        allListeners().onVipListContactsLoadFailed();
    }

    @Override
    public void onQuietModeUpdated(@Nullable QuietModeSchedule quietModeSchedule, @Nullable String exceptions) {
        allListeners().onVipListContactsUpdated(contacts(exceptions));
    }

    @Override
    public void onQuietModeUpdateFailed() {
        allListeners().onVipListContactsUpdateFailed();
    }

    /**
     * Disabling quiet mode, and a failure to disable it, are not forwarded to listeners.
     */
    @Override
    public void onQuietModeDisabled() {
    }

    @Override
    public void onQuietModeDisableFailed() {
    }
}
