/*
 * Static readers that turn the current row of an Android Cursor into core model objects:
 * attachments, channels and their rules, contacts, content and account keys, entities, messages,
 * rich message data and conversation threads. Each reader looks every column up by name, so the
 * caller must put the cursor on a row and project the column names that reader expects. No method
 * here moves or closes the cursor. Some readers build on others: the attachment-detail reader
 * calls the plain attachment reader first, and the contact-with-thread reader calls the plain
 * contact reader first. Integer flag columns become booleans by comparison, and stored ordinals
 * become enum constants by indexing values().
 */
package com.torrotra.android.core.api.converters;

import android.database.Cursor;
import android.net.Uri;

import androidx.annotation.NonNull;

import com.google.gson.reflect.TypeToken;

import com.torrotra.android.core.api.converterObjects.ContentKey;
import com.torrotra.android.core.api.converterObjects.UnwrappedAccountKey;
import com.torrotra.android.core.api.coreObjects.Attachment;
import com.torrotra.android.core.api.coreObjects.AttachmentDetail;
import com.torrotra.android.core.api.coreObjects.AttachmentFile;
import com.torrotra.android.core.api.coreObjects.AttachmentSize;
import com.torrotra.android.core.api.coreObjects.Channel;
import com.torrotra.android.core.api.coreObjects.ChannelRule;
import com.torrotra.android.core.api.coreObjects.ChannelRuleGroup;
import com.torrotra.android.core.api.coreObjects.Contact;
import com.torrotra.android.core.api.coreObjects.ConversationThread;
import com.torrotra.android.core.api.coreObjects.Entity;
import com.torrotra.android.core.api.coreObjects.Message;
import com.torrotra.android.core.api.coreObjects.MessageVersion;
import com.torrotra.android.core.api.coreObjects.PresentationMLContent;
import com.torrotra.android.core.api.coreObjects.RichMessageData;
import com.torrotra.android.core.api.coreObjects.SymphonyElementsProperties;
import com.torrotra.modules.logging.Log;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.commons.lang.SerializationUtils;
import org.apache.commons.lang.StringUtils;

/**
 * Holds no state. Every method is static and only reads the cursor, so a caller can loop over rows
 * and call one reader per row.
 */
public class CursorConverter {

    @NonNull
    public static AttachmentDetail readAttachmentDetailFromDB(@NonNull Cursor cursor) {
        final Attachment attachment = readAttachmentFromDB(cursor);
        final String prettyName = cursor.getString(cursor.getColumnIndex("prettyName"));
        return new AttachmentDetail(attachment, prettyName);
    }


    @NonNull
    public static Attachment readAttachmentFromDB(@NonNull Cursor cursor) {
        final Attachment attachment = new Attachment();
        // Some column names differ from the field names, such as objectID for objectId and stream
        // for streamId. Keep these strings in step with the table schema, not with the fields.
        attachment.objectId = cursor.getString(cursor.getColumnIndex("objectID"));
        attachment.date = cursor.getLong(cursor.getColumnIndex("date"));
        attachment.streamId = cursor.getString(cursor.getColumnIndex("stream"));
        attachment.messageId = cursor.getString(cursor.getColumnIndex("messageId"));
        attachment.creatorId = cursor.getString(cursor.getColumnIndex("creatorId"));
        attachment.name = cursor.getString(cursor.getColumnIndex("name"));
        attachment.fileType = cursor.getString(cursor.getColumnIndex("fileType"));
        attachment.fileId = cursor.getString(cursor.getColumnIndex("fileId"));
        attachment.mimeType = cursor.getString(cursor.getColumnIndex("mimeType"));
        attachment.size = cursor.getInt(cursor.getColumnIndex("size"));

        // The encrypted flag is stored as an integer, and only exactly 1 counts as true. For
        // example, 0 or 2 both give false.
        int intEnc = cursor.getInt(cursor.getColumnIndex("encrypted"));
        boolean encryped = (intEnc == 1);
        attachment.encrypted = encryped;

        attachment.encryptedFileKey = cursor.getString(cursor.getColumnIndex("encryptedFileKey"));
        attachment.height = cursor.getInt(cursor.getColumnIndex("height"));
        attachment.width = cursor.getInt(cursor.getColumnIndex("width"));
        attachment.thumbnailHeight = cursor.getInt(cursor.getColumnIndex("thumbnailHeight"));
        attachment.thumbnailWidth = cursor.getInt(cursor.getColumnIndex("thumbnailWidth"));

        String tinyThumb = cursor.getString(cursor.getColumnIndex("tinyThumbnail"));
        String smallThumb = cursor.getString(cursor.getColumnIndex("smallThumbnail"));
        String medThumb = cursor.getString(cursor.getColumnIndex("medThumbnail"));
        String largeThumb = cursor.getString(cursor.getColumnIndex("largeThumbnail"));
        // A null localUri means there is no local file, so attachmentFile stays null. Any non-null
        // string is parsed into a Uri and wrapped in an AttachmentFile.
        String localUri = cursor.getString(cursor.getColumnIndex("localUri"));
        if (localUri != null) {
            attachment.attachmentFile = new AttachmentFile(Uri.parse(localUri));
        } else {
            attachment.attachmentFile = null;
        }

        // StringUtils.isNotEmpty skips both null and "" columns, so only thumbnails with text are
        // added, in the order tiny, small, medium, large. For example, a row with only
        // smallThumbnail and largeThumbnail set adds two entries.
        if (StringUtils.isNotEmpty(tinyThumb)) {
            attachment.addThumbnail(AttachmentSize.TINY, tinyThumb);
        }

        if (StringUtils.isNotEmpty(smallThumb)) {
            attachment.addThumbnail(AttachmentSize.SMALL, smallThumb);
        }

        if (StringUtils.isNotEmpty(medThumb)) {
            attachment.addThumbnail(AttachmentSize.MEDIUM, medThumb);
        }

        if (StringUtils.isNotEmpty(largeThumb)) {
            attachment.addThumbnail(AttachmentSize.LARGE, largeThumb);
        }

        return attachment;
    }

    @NonNull
    public static Channel readChannelFromDb(@NonNull Cursor cursor) {
        final String channelId = cursor.getString(cursor.getColumnIndex("channelId"));
        final Long creationDate = cursor.getLong(cursor.getColumnIndex("creationDate"));
        final String name = cursor.getString(cursor.getColumnIndex("name"));
        final String creatorName = cursor.getString(cursor.getColumnIndex("creatorName"));
        final String creatorId = cursor.getString(cursor.getColumnIndex("creatorId"));
        final boolean editable = (cursor.getInt(cursor.getColumnIndex("editable")) == 1);
        final boolean searchable = (cursor.getInt(cursor.getColumnIndex("searchable")) == 1);
        return new Channel(channelId, creationDate, name, creatorName, creatorId, editable, searchable);
    }

    @NonNull
    public static ChannelRule readChannelRuleFromDb(@NonNull Cursor cursor) {
        // connector and definitionType are stored as enum ordinals, and values()[n] maps 0 to the
        // first constant. Reordering or inserting constants changes what stored rows mean, and an
        // out-of-range number throws ArrayIndexOutOfBoundsException.
        final int connector = cursor.getInt(cursor.getColumnIndex("connector"));
        final ChannelRule.ChannelConnectorType connectorType = ChannelRule.ChannelConnectorType.values()[connector];
        final int definitionType = cursor.getInt(cursor.getColumnIndex("definitionType"));
        final ChannelRule.ChannelDefinitionType fieldType = ChannelRule.ChannelDefinitionType.values()[definitionType];
        final Long creationDate = cursor.getLong(cursor.getColumnIndex("creationDate"));
        final String identifier = cursor.getString(cursor.getColumnIndex("identifier"));
        final String text = cursor.getString(cursor.getColumnIndex("text"));
        return new ChannelRule(connectorType, fieldType, creationDate, identifier, text);
    }

    @NonNull
    public static ChannelRuleGroup readChannelRuleGroupFromDb(@NonNull Cursor cursor) {
        final int operator = cursor.getInt(cursor.getColumnIndex("operator"));
        final ChannelRuleGroup.ChannelOperator channelOperator = ChannelRuleGroup.ChannelOperator.values()[operator];
        return new ChannelRuleGroup(channelOperator, new ArrayList<>());
    }

    @NonNull
    public static Contact readContactFromDB(@NonNull Cursor cursor) {
        final Contact contact = new Contact();
        contact.setUserId(cursor.getString(cursor.getColumnIndex("userId")));
        contact.setCompanyName(cursor.getString(cursor.getColumnIndex("companyName")));
        contact.setDeptName(cursor.getString(cursor.getColumnIndex("deptName")));
        contact.setImageUrl(cursor.getString(cursor.getColumnIndex("imageUrl")));
        contact.setPrettyName(cursor.getString(cursor.getColumnIndex("prettyName")));
        contact.setScreenName(cursor.getString(cursor.getColumnIndex("screenName")));
        contact.setLocation(cursor.getString(cursor.getColumnIndex("location")));
        contact.setUsername(cursor.getString(cursor.getColumnIndex("username")));
        contact.setImageUrl50(cursor.getString(cursor.getColumnIndex("imageUrl50")));
        contact.setImageUrl150(cursor.getString(cursor.getColumnIndex("imageUrl150")));
        contact.setImageUrl500(cursor.getString(cursor.getColumnIndex("imageUrl500")));
        contact.setTitle(cursor.getString(cursor.getColumnIndex("title")));
        contact.setEmail(cursor.getString(cursor.getColumnIndex("email")));
        // The columns mobilePhone and workPhone feed setMobilePhoneNumber and setWorkPhoneNumber,
        // so the column names are shorter than the setter names.
        contact.setMobilePhoneNumber(cursor.getString(cursor.getColumnIndex("mobilePhone")));
        contact.setWorkPhoneNumber(cursor.getString(cursor.getColumnIndex("workPhone")));
        contact.setFollowers(cursor.getInt(cursor.getColumnIndex("followers")));
        contact.setActiveFollowers(cursor.getInt(cursor.getColumnIndex("activeFollowers")));
        contact.setFollowing(cursor.getInt(cursor.getColumnIndex("following")));
        contact.setPostStreamId(cursor.getString(cursor.getColumnIndex("postStreamId")));
        // Unlike the == 1 checks elsewhere in this class, any non-zero value counts here. For
        // example, a stored 2 gives crossPod true.
        contact.setCrossPod(cursor.getInt(cursor.getColumnIndex("isExternalUser")) != 0);
        // The entitlements column is optional. When the projection lacks it, getColumnIndex
        // returns -1 and setEntitlements is never called.
        final int entitlementColIndex = cursor.getColumnIndex("entitlements");
        if (entitlementColIndex != -1) {
            byte[] entitlementBlob = cursor.getBlob(entitlementColIndex);
            // A null blob also skips setEntitlements, so the Contact keeps whatever value it was
            // constructed with.
            if (entitlementBlob != null) {
                HashMap entitlements = null;
                // Both the deserialization and the HashMap cast sit inside the try. A corrupt blob
                // or a non-HashMap object is therefore logged, and entitlements is set to null
                // rather than failing the whole row.
                try {
                    entitlements = (HashMap) SerializationUtils.deserialize(entitlementBlob);
                } catch (Exception e) {
                    Log.e(e, "Could not deserialize entitlements");
                }
                contact.setEntitlements(entitlements);
            }
        }
        return contact;
    }

    @NonNull
    public static Contact readContactFromDBWithThreadId(@NonNull Cursor cursor) {
        final Contact contact = readContactFromDB(cursor);
        contact.setThreadId(cursor.getString(cursor.getColumnIndex("threadId")));
        contact.setIsOwner(cursor.getInt(cursor.getColumnIndex("isOwner")) == 1);
        return contact;
    }

    @NonNull
    public static ContentKey readContentKey(@NonNull Cursor cursor) {
        final ContentKey contentKey = new ContentKey();
        contentKey.rotationId = cursor.getLong(cursor.getColumnIndex("rotationId"));
        contentKey.wrappedContentKey = cursor.getString(cursor.getColumnIndex("encryptionKey"));
        contentKey.streamId = cursor.getString(cursor.getColumnIndex("streamId"));
        return contentKey;
    }

    @NonNull
    public static Entity readEntityFromDB(@NonNull Cursor cursor) {
        final Entity entity = new Entity();
        entity.indexStart = cursor.getInt(cursor.getColumnIndex("indexStart"));
        entity.indexEnd = cursor.getInt(cursor.getColumnIndex("indexEnd"));
        entity.text = cursor.getString(cursor.getColumnIndex("text"));
        entity.typeString = cursor.getString(cursor.getColumnIndex("type"));
        entity.screenName = cursor.getString(cursor.getColumnIndex("screenName"));
        entity.prettyName = cursor.getString(cursor.getColumnIndex("prettyName"));
        entity.userType = cursor.getString(cursor.getColumnIndex("userType"));
        entity.expandedUrl = cursor.getString(cursor.getColumnIndex("expandedUrl"));
        entity.entityId = cursor.getString(cursor.getColumnIndex("entityId"));
        entity.messageId = cursor.getString(cursor.getColumnIndex("messageId"));
        return entity;
    }

    @NonNull
    public static Message readMessageFromDB(@NonNull Cursor cursor) {
        final Message message = new Message();

        message.messageId = cursor.getString(cursor.getColumnIndex("messageId"));
        message.threadId = cursor.getString(cursor.getColumnIndex("threadId"));
        message.body = cursor.getString(cursor.getColumnIndex("body"));
        message.cmid = cursor.getString(cursor.getColumnIndex("cmid"));
        message.guid = cursor.getString(cursor.getColumnIndex("guid"));
        message.userId = cursor.getString(cursor.getColumnIndex("userId"));
        message.disclaimerText = cursor.getString(cursor.getColumnIndex("disclaimerText"));
        // threadType, state, version and eventType are all stored as ordinals. The same rule
        // applies: reordering an enum's constants changes stored meaning, and an out-of-range
        // value throws.
        message.threadType = ConversationThread.ThreadType.values()[cursor.getInt(cursor.getColumnIndex("threadType"))];
        message.state = Message.State.values()[cursor.getInt(cursor.getColumnIndex("state"))];
        message.isRead = cursor.getInt(cursor.getColumnIndex("isRead")) == 1;
        message.ingestionDate = cursor.getLong(cursor.getColumnIndex("ingestionDate"));
        message.version = MessageVersion.values()[cursor.getInt(cursor.getColumnIndex("version"))];
        message.isPrivate = cursor.getInt(cursor.getColumnIndex("isPrivate")) == 1;
        message.prettyName = cursor.getString(cursor.getColumnIndex("prettyName"));
        message.setImageUrl(cursor.getString(cursor.getColumnIndex("imageUrl")));
        message.eventType = Message.EventType.values()[cursor.getInt(cursor.getColumnIndex("eventType"))];
        message.isImported = cursor.getInt(cursor.getColumnIndex("isImported")) == 1;
        message.importDate = cursor.getLong(cursor.getColumnIndex("importDate"));
        message.importUserId = cursor.getString(cursor.getColumnIndex("importUserId"));
        message.likeCount = cursor.getInt(cursor.getColumnIndex("likeCount"));
        message.shareCount = cursor.getInt(cursor.getColumnIndex("shareCount"));
        message.isLiked = cursor.getInt(cursor.getColumnIndex("isLiked")) == 1;
        message.isBookmarked = cursor.getInt(cursor.getColumnIndex("isBookmarked")) == 1;
        message.bookmarkDate = cursor.getLong(cursor.getColumnIndex("bookmarkDate"));
        message.isShared = cursor.getInt(cursor.getColumnIndex("isShared")) == 1;
        message.suppressed = cursor.getInt(cursor.getColumnIndex("suppressed")) == 1;
        message.objectHash = cursor.getString(cursor.getColumnIndex("objectHash"));
        message.messageDeliveryResponsePayload = cursor.getString(cursor.getColumnIndex("msgDeliveryResponsePayload"));
        message.shareMessageId = cursor.getString(cursor.getColumnIndex("shareMessageId"));
        // A null presentationML means no decrypted content is stored, so entityJSON and isRich are
        // not read and the content stays unset. When it is present, isRich must be exactly 1 for
        // the content to be marked rich.
        final String decryptedPresentationML = cursor.getString(cursor.getColumnIndex("presentationML"));
        if (decryptedPresentationML != null) {
            final String decryptedEntityJson = cursor.getString(cursor.getColumnIndex("entityJSON"));
            final int isRich = cursor.getInt(cursor.getColumnIndex("isRich"));
            message.setDecryptedPresentationMLContent(new PresentationMLContent(decryptedPresentationML, decryptedEntityJson, isRich == 1));
        }
        // A value of exactly 1 attaches an elements-properties object whose two constructor
        // arguments are both null. This only marks the message as a form reply. Any other value
        // leaves the properties unset.
        final int isFormReply = cursor.getInt(cursor.getColumnIndex("isFormReply"));
        if (isFormReply == 1) {
            message.setSymphonyElementsProperties(new SymphonyElementsProperties(null, null));
        }
        return message;
    }


    @NonNull
    public static RichMessageData readRichMessageData(@NonNull Cursor cursor) {
        final RichMessageData richMessageData = new RichMessageData();
        richMessageData.id = cursor.getString(cursor.getColumnIndex("objectID"));
        richMessageData.messageId = cursor.getString(cursor.getColumnIndex("messageId"));
        richMessageData.streamId = cursor.getString(cursor.getColumnIndex("streamId"));
        richMessageData.type = cursor.getString(cursor.getColumnIndex("type"));
        richMessageData.index = cursor.getInt(cursor.getColumnIndex("idx"));
        final String jsonContent = cursor.getString(cursor.getColumnIndex("messageData"));
        // The TypeToken describes one element type, List<String>, and convertJsonToList returns a
        // list of such elements. For example, [["a","b"],["c"]] gives two inner lists holding 2
        // strings and 1 string.
        final Type stringArrayList = new TypeToken<List<String>>(){}.getType();
        final List<List<String>> content = JsonConverter.convertJsonToList(jsonContent, stringArrayList);
        richMessageData.content = content;
        richMessageData.setTitle(cursor.getString(cursor.getColumnIndex("title")));
        return richMessageData;
    }

    @NonNull
    public static ConversationThread readStreamAndLastMessageFromDB(@NonNull Cursor cursor) {
        final ConversationThread conversationThread = new ConversationThread();
        conversationThread.threadId = cursor.getString(cursor.getColumnIndex("threadId"));
        conversationThread.title = cursor.getString(cursor.getColumnIndex("title"));
        conversationThread.userJoinDate = cursor.getLong(cursor.getColumnIndex("userJoinDate"));
        conversationThread.clientLastReadTime = cursor.getLong(cursor.getColumnIndex("clientLastReadTime"));
        conversationThread.unreadMessages = cursor.getInt(cursor.getColumnIndex("unreadMessages"));
        conversationThread.setImageUrl(cursor.getString(cursor.getColumnIndex("imageUrl")));
        conversationThread.setImageUrl50(cursor.getString(cursor.getColumnIndex("imageUrl50")));
        conversationThread.setImageUrl150(cursor.getString(cursor.getColumnIndex("imageUrl150")));
        conversationThread.setImageUrl500(cursor.getString(cursor.getColumnIndex("imageUrl500")));
        conversationThread.email = cursor.getString(cursor.getColumnIndex("email"));
        // type is another stored ordinal of ConversationThread.ThreadType, so the same ordering
        // rule applies.
        conversationThread.type = ConversationThread.ThreadType.values()[cursor.getInt(cursor.getColumnIndex("type"))];
        conversationThread.lastMessageTyped = cursor.getString(cursor.getColumnIndex("lastMessageTyped"));
        conversationThread.isOwner = cursor.getInt(cursor.getColumnIndex("isOwner")) == 1;
        conversationThread.created = cursor.getString(cursor.getColumnIndex("created"));
        conversationThread.userId = cursor.getString(cursor.getColumnIndex("userId"));
        conversationThread.publicRoom = cursor.getInt(cursor.getColumnIndex("publicRoom")) == 1;
        conversationThread.discoverable = cursor.getInt(cursor.getColumnIndex("discoverable")) == 1;
        conversationThread.crossPod = cursor.getInt(cursor.getColumnIndex("crossPod")) == 1;
        conversationThread.memberAddUserEnabled = cursor.getInt(cursor.getColumnIndex("memberAddUserEnabled")) == 1;
        conversationThread.multiLateralRoom = cursor.getInt(cursor.getColumnIndex("multiLateralRoom")) == 1;
        conversationThread.readOnly = cursor.getInt(cursor.getColumnIndex("readOnly")) == 1;
        conversationThread.active = cursor.getInt(cursor.getColumnIndex("active")) == 1;
        // The disableCopy column fills copyDisabled. The column and field names differ, so keep
        // both in mind when renaming.
        conversationThread.copyDisabled = cursor.getInt(cursor.getColumnIndex("disableCopy")) == 1;
        conversationThread.roomDescription = cursor.getString(cursor.getColumnIndex("roomDescription"));
        conversationThread.userSignature = cursor.getString(cursor.getColumnIndex("userSignature"));
        conversationThread.memberCount = cursor.getInt(cursor.getColumnIndex("memberCount"));
        conversationThread.creationDate = cursor.getLong(cursor.getColumnIndex("creationDate"));
        conversationThread.rotationId = cursor.getLong(cursor.getColumnIndex("rotationId"));
        conversationThread.muted = cursor.getInt(cursor.getColumnIndex("muted")) == 1;
        conversationThread.scheduledMeeting = cursor.getInt(cursor.getColumnIndex("scheduledMeeting")) == 1;
        // messageId and ingestionDate must come from the latest message joined into the same row.
        // They become lastMessageId and lastMessageTime.
        conversationThread.lastMessageId = cursor.getString(cursor.getColumnIndex("messageId"));
        conversationThread.lastMessageTime = cursor.getLong(cursor.getColumnIndex("ingestionDate"));
        return conversationThread;
    }

    @NonNull
    public static ConversationThread readStreamFromDB(@NonNull Cursor cursor) {
        ConversationThread conversationThread = new ConversationThread();
        conversationThread.threadId = cursor.getString(cursor.getColumnIndex("threadId"));
        conversationThread.title = cursor.getString(cursor.getColumnIndex("title"));
        conversationThread.userJoinDate = cursor.getLong(cursor.getColumnIndex("userJoinDate"));
        conversationThread.clientLastReadTime = cursor.getLong(cursor.getColumnIndex("clientLastReadTime"));
        conversationThread.unreadMessages = cursor.getInt(cursor.getColumnIndex("unreadMessages"));
        conversationThread.setImageUrl(cursor.getString(cursor.getColumnIndex("imageUrl")));
        conversationThread.setImageUrl50(cursor.getString(cursor.getColumnIndex("imageUrl50")));
        conversationThread.setImageUrl150(cursor.getString(cursor.getColumnIndex("imageUrl150")));
        conversationThread.setImageUrl500(cursor.getString(cursor.getColumnIndex("imageUrl500")));
        conversationThread.email = cursor.getString(cursor.getColumnIndex("email"));
        conversationThread.type = ConversationThread.ThreadType.values()[cursor.getInt(cursor.getColumnIndex("type"))];
        conversationThread.lastMessageTyped = cursor.getString(cursor.getColumnIndex("lastMessageTyped"));
        conversationThread.isOwner = cursor.getInt(cursor.getColumnIndex("isOwner")) == 1;
        conversationThread.created = cursor.getString(cursor.getColumnIndex("created"));
        conversationThread.userId = cursor.getString(cursor.getColumnIndex("userId"));
        conversationThread.publicRoom = cursor.getInt(cursor.getColumnIndex("publicRoom")) == 1;
        conversationThread.discoverable = cursor.getInt(cursor.getColumnIndex("discoverable")) == 1;
        conversationThread.crossPod = cursor.getInt(cursor.getColumnIndex("crossPod")) == 1;
        conversationThread.memberAddUserEnabled = cursor.getInt(cursor.getColumnIndex("memberAddUserEnabled")) == 1;
        conversationThread.multiLateralRoom = cursor.getInt(cursor.getColumnIndex("multiLateralRoom")) == 1;
        conversationThread.readOnly = cursor.getInt(cursor.getColumnIndex("readOnly")) == 1;
        conversationThread.active = cursor.getInt(cursor.getColumnIndex("active")) == 1;
        conversationThread.copyDisabled = cursor.getInt(cursor.getColumnIndex("disableCopy")) == 1;
        conversationThread.roomDescription = cursor.getString(cursor.getColumnIndex("roomDescription"));
        conversationThread.userSignature = cursor.getString(cursor.getColumnIndex("userSignature"));
        conversationThread.memberCount = cursor.getInt(cursor.getColumnIndex("memberCount"));
        conversationThread.creationDate = cursor.getLong(cursor.getColumnIndex("creationDate"));
        conversationThread.rotationId = cursor.getLong(cursor.getColumnIndex("rotationId"));
        conversationThread.muted = cursor.getInt(cursor.getColumnIndex("muted")) == 1;
        return conversationThread;
    }

    @NonNull
    public static UnwrappedAccountKey readWrappedKeyFromDB(@NonNull Cursor cursor){
        final int rotationId = cursor.getInt(cursor.getColumnIndex("rotationId"));
        final String unwrappedAccountKey =  cursor.getString(cursor.getColumnIndex("unwrapped_account_key"));
        return new UnwrappedAccountKey(unwrappedAccountKey, rotationId);
    }
}
