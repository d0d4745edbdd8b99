/*
 * Turns parsed JSON maps from the server into StreamData objects whose ConversationThread holds
 * the stream fields and whose contact list holds the members. convertFromIm handles IMs and titles
 * the thread from the other participants via getImName; convertFromCreateIMResponse runs
 * convertFromIm, then overrides the peer user ID and applies the hidden flag. convertFromRoom and
 * convertFromJSONRoomAndMembers build room threads from two differently keyed payloads, and
 * applyHiddenFlag is shared by the IM-create and room paths.
 */
package com.torrotra.android.core.api.converters;

import androidx.annotation.NonNull;

import com.torrotra.android.BaseApp;
import com.torrotra.android.R;
import com.torrotra.android.core.api.DataServer;
import com.torrotra.android.core.api.converterObjects.Image;
import com.torrotra.android.core.api.coreObjects.Contact;
import com.torrotra.android.core.api.coreObjects.ConversationThread;
import com.torrotra.android.core.api.coreObjects.StreamData;
import com.torrotra.android.utils.MapParser;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ServerStreamConverter {

    @NonNull
    public static String getImName(@NonNull List<Contact> contacts) {

        // Joins names with ", " and puts the localized "and" string only before the last name: for
        // A, B, C, index 0 gets ", ", index 1 gets the and-string and index 2 gets nothing; a
        // single name is returned alone and an empty list gives "".
        StringBuilder sb = new StringBuilder();

        for (int i = 0; i < contacts.size(); i++) {
            Contact contact = contacts.get(i);
            sb.append(contact.getPrettyName());

            if (i < contacts.size() - 1) {
                if (i < contacts.size() - 2) {
                    sb.append(", ");
                } else {
                    sb.append(BaseApp.getContext().getString(R.string.str_stream_token_and));
                }
            }
        }

        return sb.toString();
    }

    public static StreamData convertFromIm(Map streamData) {

        MapParser parser = new MapParser(streamData);
        StreamData stream = new StreamData();
        ConversationThread thread = stream.stream;

        thread.type = ConversationThread.ThreadType.ConversationThreadIm;
        thread.threadId = parser.getStringValue("threadId");
        thread.creationDate = parser.getLongValue("creationDate");

        // User IDs come as Doubles because JSON numbers are parsed that way; a missing userIds
        // list throws NullPointerException.
        List<Double> userIds = (List<Double>)streamData.get("userIds");
        thread.memberCount = userIds.size();

        thread.active = (Boolean)streamData.get("active");
        thread.crossPod = (Boolean)streamData.get("crossPod");
        // The thread is read-only only when sending is disabled because the user connection was
        // deleted; other disable reasons leave it writable, and a missing reason code compares
        // false.
        thread.readOnly = parser.getBoolValue("sendMessageDisabled")
                && "user_connection_deleted".equals(
                        parser.getStringValue("sendMessageDisabledReasonCode"));
        thread.muted = (Boolean)streamData.get("muteStream");

        MapParser cryptoRotationInfo = parser.getMapParserValue("cryptoRotationInfo");
        // Without cryptoRotationInfo the rotation ID defaults to 0.
        thread.rotationId = cryptoRotationInfo == null ? 0L : cryptoRotationInfo.getIntValue(
                "acceptedRotationId");

        List<String> userPrettyNames = (List<String>)streamData.get("userPrettyNames");
        List<Double> userIdNumbers = (List<Double>)streamData.get("userIds");

        // Names and IDs are paired by index, so userIds must be at least as long as
        // userPrettyNames or get throws IndexOutOfBoundsException.
        for (int i = 0; i < userPrettyNames.size(); i++) {
            Contact contact = new Contact();
            contact.setUserId(userIdNumbers.get(i));
            contact.setPrettyName(userPrettyNames.get(i));
            stream.addContact(contact);
        }

        //exclude the current user from the participants
        List<Contact> contacts = stream.getContacts();
        List<Contact> existingParticipants = new ArrayList<>();

        for (Contact c: contacts) {
            if (!c.isCurrentUser()) {
                existingParticipants.add(c);
            }
        }

        // The peer user ID is set only when exactly one participant besides the current user
        // remains; IMs with more participants leave it unset.
        if (existingParticipants.size() == 1) {
            thread.userId = existingParticipants.get(0).getUserId();
        }

        thread.title = getImName(existingParticipants);

        return stream;
    }


    /**
     * Converts the response from server for createIM API to StreamData object
     *
     * @param streamData JSON response from server for createIM API
     * @param userId user ID to set on the thread
     * @return StreamData object for the given IM
     */
    public static StreamData convertFromCreateIMResponse(Map streamData, String userId) {
        // Builds the thread from the IM fields first, then overwrites userId with the caller's
        // value, replacing any ID that convertFromIm derived.
        StreamData stream = convertFromIm(streamData);
        ConversationThread thread = stream.stream;

        thread.crossPod = (Boolean)streamData.get("crossPod");
        thread.userId = userId;

        MapParser parser = new MapParser(streamData);

        MapParser cryptoRotationInfo = parser.getMapParserValue("cryptoRotationInfo");
        thread.rotationId = cryptoRotationInfo == null ? 0L : cryptoRotationInfo.getIntValue(
                "acceptedRotationId");

        applyHiddenFlag(streamData, stream);
        return stream;
    }

    /**
     * The "hidden" key wins over "isHidden" when both are present; if neither is present,
     * stream.hidden keeps whatever it held before the call.
     */
    public static void applyHiddenFlag(Map streamData, StreamData stream) {
        if (streamData.get("hidden") != null) {
            stream.hidden = (Boolean)streamData.get("hidden");

        } else if (streamData.get("isHidden") != null) {
            stream.hidden = (Boolean)streamData.get("isHidden");
        }
    }

    public static StreamData convertFromJSONRoomAndMembers(Map streamData) {
        // The current user's ID decides isOwner by comparison with creatorId, so it must be
        // non-null here or equals throws NullPointerException.
        String userId = DataServer.instance().getUserId();
        StreamData stream = new StreamData();
        ConversationThread thread = stream.stream;

        thread.type = ConversationThread.ThreadType.ConversationThreadTeam;

        MapParser parser = new MapParser(streamData);
        // This payload keys the stream ID as "streamId", unlike convertFromRoom, which reads
        // "threadId" or "id".
        thread.threadId = parser.getStringValue("streamId");
        thread.title = parser.getStringValue("name");
        thread.creationDate = parser.getLongValue("creationDate");
        thread.isOwner = userId.equals(parser.getStringValue("creatorId"));
        thread.publicRoom = parser.getBoolValue("publicRoom");
        thread.copyDisabled = parser.getBoolValue("copyDisabled");
        thread.discoverable = parser.getBoolValue("discoverable");
        thread.crossPod = parser.getBoolValue("crossPod");
        thread.memberAddUserEnabled = parser.getBoolValue("memberAddUserEnabled");
        thread.readOnly = parser.getBoolValue("readOnly");
        thread.active = parser.getBoolValue("active");
        thread.roomDescription = parser.getStringValue("description");
        thread.muted = (Boolean)streamData.get("muteStream");

        // Assume userJoinDate = roomCreationDate
        thread.userJoinDate = thread.creationDate;

        MapParser cryptoRotationInfo = parser.getMapParserValue("cryptoRotationInfo");
        thread.rotationId = cryptoRotationInfo == null ? 0L : cryptoRotationInfo.getIntValue(
                "acceptedRotationId");

        return stream;
    }

    public static StreamData convertFromRoom(Map streamData) {
        StreamData stream = new StreamData();
        ConversationThread thread = stream.stream;

        thread.type = ConversationThread.ThreadType.ConversationThreadTeam;

        MapParser parser = new MapParser(streamData);
        // "threadId" is used whenever present, whatever its type, via toString; otherwise the ID
        // comes from "id".
        thread.threadId = streamData.get("threadId") != null ? streamData.get(
                "threadId").toString() : parser.getStringValue("id");
        thread.title = parser.getStringValue("name");
        thread.creationDate = parser.getLongValue("creationDate");
        thread.memberCount = parser.getIntValue("memberCount");
        thread.isOwner = parser.getBoolValue("userIsOwner");
        thread.publicRoom = parser.getBoolValue("publicRoom");
        thread.copyDisabled = parser.getBoolValue("copyDisabled");
        thread.discoverable = parser.getBoolValue("discoverable");
        // When the "crossPodRoom" key exists its value is used even if false, and "crossPod" is
        // consulted only when that key is absent.
        thread.crossPod = streamData.containsKey("crossPodRoom") ? parser.getBoolValue(
                "crossPodRoom") : parser.getBoolValue("crossPod");
        thread.memberAddUserEnabled = parser.getBoolValue("memberAddUserEnabled");
        thread.multiLateralRoom = parser.getBoolValue("multiLateralRoom");
        thread.readOnly = parser.getBoolValue("readOnly");
        thread.active = parser.getBoolValue("active");
        thread.roomDescription = parser.getStringValue("description");
        thread.requested = parser.getBoolValue("requested");
        thread.active = parser.getBoolValue("active");
        thread.muted = (Boolean)streamData.get("muteStream");
        thread.scheduledMeeting = parser.getBoolValue("scheduledMeeting");

        MapParser cryptoRotationInfo = parser.getMapParserValue("cryptoRotationInfo");
        thread.rotationId = cryptoRotationInfo == null ? 0L : cryptoRotationInfo.getIntValue(
                "acceptedRotationId");

        if (streamData.get("userJoinDate") != null) {
            // The join date arrives as a Double and is truncated to a long; without the key,
            // userJoinDate keeps its default.
            thread.userJoinDate = ((Double)streamData.get("userJoinDate")).longValue();
        }

        // Reset to false first so that applyHiddenFlag, which changes nothing when neither hidden
        // key is present, leaves the room visible by default.
        stream.hidden = false;
        applyHiddenFlag(streamData, stream);

        List<Map> membership = (List<Map>)streamData.get("membership");

        // A room without a membership list is returned with no contacts.
        if (membership == null) {
            return stream;
        }

        for (Map member: membership) {
            MapParser memberParser = new MapParser(member);
            Contact contact = new Contact();
            Image contactImage = ImageConverter.convertFromContactJSON(member);
            contact.setUserId(memberParser.getStringValue("userId"));
            ConverterUtils.setImageUrl(contact, contactImage);
            contact.setPrettyName(memberParser.getStringValue("prettyName"));
            contact.setTitle(memberParser.getStringValue("title"));
            contact.setCompanyName(memberParser.getStringValue("company"));
            // Each member contact carries the room's thread ID, and either cross-pod flag name
            // marks it as cross-pod.
            contact.setThreadId(thread.threadId);
            contact.setCrossPod(memberParser.getBoolValue("isCrossPodUser") || memberParser.getBoolValue(
                    "crossPodUser"));
            contact.setIsOwner(memberParser.getBoolValue("owner"));
            stream.addContact(contact);
        }
        return stream;
    }


}
