/*
 * Decides whether a contact should be shown as disabled when picking participants for a chat or a
 * room. The mode given at construction picks which external-enabled flag of the contact is read.
 * The cross-pod configuration, which stays null until set, and whether the data server reports a
 * public pod then pick the rule that combines that flag with the contact's cross-pod flag.
 */
package com.torrotra.android.contacts;

import com.torrotra.android.core.api.DataServer;
import com.torrotra.android.core.api.coreObjects.Contact;

public class BlockedParticipantHandler {

    public Mode mode;
    public ConversationCrossPodConfiguration crossPodConfiguration;

    public BlockedParticipantHandler(Mode mode) {
        this.mode = mode;
    }

    public ConversationCrossPodConfiguration getCrossPodConfiguration() {
        return crossPodConfiguration;
    }

    public void setCrossPodConfiguration(ConversationCrossPodConfiguration crossPodConfiguration) {
        this.crossPodConfiguration = crossPodConfiguration;
    }

    public boolean shouldDisableContactForConversation(Contact contact) {

        boolean disable;

        // True when the contact has external IM enabled in CHAT mode, or external rooms enabled in
        // ROOM mode.
        boolean disabledMarker = (mode == Mode.CHAT) ?
                contact.isExternalIMEnabled()
                : contact.isExternalRoomEnabled();

        if (DataServer.instance().isPublicPod() ||
                crossPodConfiguration == ConversationCrossPodConfiguration.XPOD_CONVERSATION) {
            // External-enabled aware.
            disable = !disabledMarker;
        } else if (crossPodConfiguration == ConversationCrossPodConfiguration.NON_XPOD_CONVERSATION) {
            disable = contact.getCrossPod();
        } else {
            // Reached for UNDETERMINED_CONVERSATION and while the configuration is still null; for
            // example, crossPod true with the flag false gives true.
            disable = contact.getCrossPod() && !disabledMarker;
        }

        return disable;
    }

    public enum ConversationCrossPodConfiguration {
        XPOD_CONVERSATION,
        NON_XPOD_CONVERSATION,
        UNDETERMINED_CONVERSATION
    }

    public enum Mode {
        CHAT,
        ROOM
    }
}
