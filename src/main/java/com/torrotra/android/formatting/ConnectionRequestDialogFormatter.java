/*
 * Builds the styled dialog text for connection requests from a list of contacts. Each public entry
 * point picks one of the two three-entry string arrays and hands it to buildMessage. buildMessage
 * chooses the single, couple or many string by contact count and fills in up to two HTML-escaped
 * names plus the count of the rest. It then parses the formatted result as HTML.
 */
package com.torrotra.android.formatting;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

import com.torrotra.android.R;
import com.torrotra.android.core.api.coreObjects.Contact;

import java.util.List;

public class ConnectionRequestDialogFormatter {
    /**
     * Order matters: index 0 is used for one contact, index 1 for two, and index 2 for three or
     * more.
     */
    @StringRes
    public final static int[] REQUEST_MESSAGE_RES_IDS = {
            R.string.str_room_connection_request_message_single,
            R.string.str_room_connection_request_message_couple,
            R.string.str_room_connection_request_message_many
    };

    @StringRes
    public final static int[] INCOMING_REQUEST_RES_IDS = {
            R.string.str_room_incoming_connection_request_single,
            R.string.str_room_incoming_connection_request_couple,
            R.string.str_room_incoming_connection_request_many
    };

    public static CharSequence buildMessage(Context context,
                                             List<Contact> contacts,
                                             @NonNull int[] stringResId) {
        // Three or more contacts use index 2; otherwise the index is size minus one. Five contacts
        // give index 2 with remainingSize 3. An empty list gives index -1, which throws
        // ArrayIndexOutOfBoundsException.
        int entry = stringResId[contacts.size() > 2 ? 2 : contacts.size() - 1];
        String firstName = contacts.size() > 0 ? htmlEncodeName(contacts.get(0).getPrettyName()) : null;
        // A missing name is passed as null. String.format ignores arguments the template does not
        // reference, so for one contact the null second name and remainingSize -1 only show if the
        // chosen string refers to them.
        String secondName = contacts.size() > 1 ? htmlEncodeName(contacts.get(1).getPrettyName()) : null;
        int remainingSize = contacts.size() - 2;
        String message = context.getString(entry);

        // The names were escaped beforehand, so a "<" or "&" in a name shows as text when fromHtml
        // parses the template's markup.
        return Html.fromHtml(String.format(message, firstName, secondName, remainingSize));
    }

    private static String htmlEncodeName(String name) {
        return name != null ? TextUtils.htmlEncode(name) : null;
    }

    public static CharSequence formatPendingIncomingConnectionDialogMessageForContacts(Context context,
                                                                                  List<Contact> contacts) {
        return buildMessage(context, contacts, INCOMING_REQUEST_RES_IDS);
    }

    public static CharSequence formatPendingOutgoingConnectionDialogMessageForContacts(Context context,
                                                                                   List<Contact> contacts) {
        return buildMessage(context, contacts, REQUEST_MESSAGE_RES_IDS);
    }

    /**
     * Uses the same strings as the outgoing request message.
     */
    public static CharSequence formatRequestContactDialogMessageForContacts(Context context,
                                                                               List<Contact> contacts) {
        return buildMessage(context, contacts, REQUEST_MESSAGE_RES_IDS);
    }
}
