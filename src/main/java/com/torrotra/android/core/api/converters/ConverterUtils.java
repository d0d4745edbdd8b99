package com.torrotra.android.core.api.converters;

import androidx.annotation.NonNull;

import com.google.common.collect.ImmutableMap;
import com.torrotra.android.core.api.DataServer;
import com.torrotra.android.core.api.converterObjects.Image;
import com.torrotra.android.core.api.coreObjects.Contact;
import com.torrotra.android.core.api.coreObjects.Message;
import com.torrotra.android.core.api.coreObjects.MessageMatch;
import com.torrotra.android.core.api.coreObjects.StreamData;
import com.torrotra.android.utils.ContainerNullable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Util functions for converting Server response entities to Java models
 */

public class ConverterUtils {

    /**
     * Keys of the map returned by convertSearchResponse.
     */
    public static final String KEY_PEOPLE = "people";
    public static final String KEY_STREAM_LIST = "streamList";

    /**
     * @param json         The server response
     * @param allowsCrossPods Allow cross-pod contacts to be returned
     * @return A map with the {@link Contact}s under {@link #KEY_PEOPLE} and the
     * {@link StreamData Room}s under {@link #KEY_STREAM_LIST}
     */
    public static Map convertSearchResponse(Map json, boolean allowsCrossPods) {
        ArrayList<Contact> thePeople = new ArrayList<>();
        ArrayList<StreamData> streamDataList = new ArrayList<>();
        List queryResults = (List) json.get("queryResults");
        // A response without "queryResults" yields the same two-key map with empty lists, so
        // callers can always look up both keys.
        if (queryResults == null) {
            return ImmutableMap.of(KEY_PEOPLE, thePeople,
                    KEY_STREAM_LIST, streamDataList);
        }
        // Only the first query result is read; the code expects the list to hold at least one
        // element.
        Map firstResult = (Map) queryResults.get(0);
        List<Map<String, Object>> directoryObjects =
                (List) firstResult.get("directoryObjects");

        if (directoryObjects != null) {
            for (int i = 0; i < directoryObjects.size(); i++) {
                // Each directory object becomes a Contact. When cross-pod contacts are not
                // allowed, contacts whose getCrossPod is true are filtered out.
                Contact contact = ServerUserInfoConverter.convertUserInfoResponse(directoryObjects.get(i), null);
                if (allowsCrossPods || !contact.getCrossPod()) {
                    thePeople.add(contact);
                }
            }
        }

        List<Map<String, Object>> streams = (List) firstResult.get("results");

        if (streams != null) {
            for (Map<String, Object> streamMap : streams) {
                String roomType = (String) streamMap.get("roomType");
                // Only results whose roomType equals "CHATROOM", ignoring case, are converted, and
                // rooms marked hidden are skipped.
                if ("CHATROOM".equalsIgnoreCase(roomType)) {
                    StreamData streamData = ServerStreamConverter.convertFromRoom(streamMap);
                    if (!streamData.hidden) {
                        streamDataList.add(streamData);
                    }
                }
            }
        }

        // The returned map cannot be modified through the ImmutableMap, though the lists inside it
        // are plain ArrayLists.
        return ImmutableMap.of(KEY_PEOPLE, thePeople,
                KEY_STREAM_LIST, streamDataList);
    }

    /**
     * Converts the JSON response from the Message Search API into a list of {@link MessageMatch}
     *
     * @param json json response from Message Search API
     * @return list of {@link MessageMatch}
     */
    public static List<MessageMatch> messageMatchesFromJSON(Map json) {
        // Returns an empty list when "queryResults" or "socialMessages" is absent; otherwise
        // yields one match per social message, in order.
        List queryResults = (List) json.get("queryResults");
        List<MessageMatch> messageMatches = new ArrayList<>();
        if (queryResults != null) {
            Map firstObject = (Map) queryResults.get(0);
            List<Map> socialMessages = (List) firstObject.get("socialMessages");
            if (socialMessages == null) {
                return messageMatches;
            }
            // Caches contacts by user id so repeated authors are fetched from DataServer once per
            // call.
            HashMap<String, Contact> doneContacts = new HashMap<>();
            // One container is shared across every message conversion in this response.
            ContainerNullable<Integer> container = ContainerNullable.createPodIdContainer();
            for (Map socialMessage : socialMessages) {
                Message theMessage = ServerMessageConverter.convert(socialMessage, container);
                String streamName = socialMessage.get("chatRoomName") == null ? null :
                        (String) socialMessage.get("chatRoomName");
                MessageMatch mm = new MessageMatch(theMessage, streamName);

                Contact desiredContact = doneContacts.get(theMessage.userId);
                if (desiredContact == null) {
                    desiredContact = DataServer.instance().getContact(theMessage.userId);
                    // Only found contacts are cached, so a user id with no contact is looked up
                    // again for each of its messages and leaves mm.contact null.
                    if (desiredContact != null) {
                        doneContacts.put(theMessage.userId, desiredContact);
                    }
                }
                mm.contact = desiredContact;

                messageMatches.add(mm);
            }
        }

        return messageMatches;
    }

    /**
     * Copies all four image URL variants (default, 50, 150, 500) from the server image onto the
     * contact.
     */
    public static void setImageUrl(@NonNull Contact contact, @NonNull Image server_image) {
        contact.setImageUrl(server_image.getImageUrl());
        contact.setImageUrl50(server_image.getImageUrl50());
        contact.setImageUrl150(server_image.getImageUrl150());
        contact.setImageUrl500(server_image.getImageUrl500());
    }
}
