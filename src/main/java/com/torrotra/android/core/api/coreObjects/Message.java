/*
 * Represents one chat message in two forms at once: its plaintext and its encrypted copy, along
 * with delivery state, sender, entities, attachments and presentation content. The static
 * createMessage overloads all funnel into one eight-argument variant. That variant first resolves
 * the stream's content key and rotation id as an Rx Single, either from the cache or by fetching
 * the keys, then maps that pair into a builder. buildMessage fills a new Message in state Sending.
 * It encrypts the body, entity map, rich media, presentation content and custom entities with the
 * same key and rotation id, and tokenizes the body with the public-room key as well. Equality uses
 * a fixed set of scalar fields plus the sender and list sizes, and the copy constructor
 * deep-clones nested objects through CloningBooth.
 */
package com.torrotra.android.core.api.coreObjects;

import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.ComparisonChain;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.Ordering;
import com.torrotra.android.conversations.MessageSendAction;
import com.torrotra.android.conversations.TypedMessageCallback;
import com.torrotra.android.conversations.details.DetailsCallbackDispatcher;
import com.torrotra.android.core.api.DataServer;
import com.torrotra.android.core.api.converters.EFResponsePayloadConverter;
import com.torrotra.android.core.api.converters.EntityConverter;
import com.torrotra.android.core.api.converters.JsonConverter;
import com.torrotra.android.core.api.converters.RichMessageDataConverter;
import com.torrotra.android.core.api.converters.ServerMessageDeliveryStatusConverter;
import com.torrotra.android.core.api.managers.messages.GetContentKeysObservable;
import com.torrotra.android.crypto.CryptoHelper;
import com.torrotra.android.entity.EntityTagMatcher;
import com.torrotra.android.entity.EntityWebUrlMatcher;
import com.torrotra.android.utils.ClockUtils;
import com.torrotra.android.utils.CloningBooth;
import com.torrotra.android.utils.CollectionUtils;
import com.torrotra.android.utils.ContactUtils;
import com.torrotra.android.utils.IdUtils;
import com.torrotra.android.utils.MessageUtil;
import com.torrotra.android.utils.Utils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import org.apache.commons.lang.StringUtils;

import predicates.EFResultCallbacks;

import transport.TaskAdapter;

import rx.internal.util.ScalarSynchronousSingle;

import rx.Single;
import app.work.EventTimestampOp;

public class Message implements Serializable {
    /**
     * Shared cloner for messages; the copy constructor reuses it to clone shareMessage
     * recursively.
     */
    public static final CloningBooth<Message> CLONING_BOOTH = DetailsCallbackDispatcher.CLONE_MESSAGE;

    /**
     * buildMessage copies cmid into messageId, so a freshly built message has both ids equal. The
     * createMessage overloads without a cmid argument generate a random UUID for it.
     */
    public String cmid;
    public String messageId;
    public String threadId;
    public long   ingestionDate;
    public String prettyName;
    public boolean isImported;
    public long importDate;
    public String importUserId;
    public String userId;
    public String guid;
    public State    state;
    public EventType eventType;
    /**
     * Bit set of MessageFeature values. buildMessage sets all three bits, giving 0x07, and
     * isEncrypted tests only bit 0x01.
     */
    public int msgFeatures;
    public List<Attachment> attachments = new ArrayList<>();
    public List<MessageState> states;
    public Contact from;
    public Message shareMessage;
    public boolean isPrivate;
    public boolean isRead;
    public boolean isLiked;
    public boolean isBookmarked;
    /**
     * In messages from buildMessage this holds ciphertext produced with the stream content key;
     * the readable text is kept separately in unencryptedBody.
     */
    public String  body;
    public String  unencryptedBody;
    public List<Entity> entities;
    public Map<String, Object> unencryptedEntities;
    public ConversationThread.ThreadType threadType;
    public boolean suppressed;

    public boolean chime;
    public String  messageDeliveryResponsePayload;
    public boolean isShared;
    public int shareCount;
    public int likeCount;
    public long   bookmarkDate;
    public String  shareMessageId;
    public String  disclaimerText;

    @Nullable
    public String meetingId;

    public MessageVersion version;

    /**
     * Set by setCipherText from the rotation id embedded in the cipher text, and copied as-is by
     * the copy constructor.
     */
    @VisibleForTesting
    public Long mRotationId;

    /**
     * Encrypted JSON of the userMentions, hashtags and urls map. buildMessage leaves it null when
     * none of the three lists is non-empty, and getEncryptedEntitiesRotationId then falls back to
     * the custom entities string.
     */
    private String encryptedEntities;
    public String customEntitiesString;
    public String encryptedCustomEntitiesString;
    public String objectHash;
    private String cipherText;
    private String imageUrl;
    private String encryptedMedia;
    /**
     * Search tokens for the body, computed in buildMessage from both the stream content key and
     * the public-room content key.
     */
    public List<String> tokens;
    private List<RichMessageData> richMessageData;
    @Nullable
    private SymphonyElementsProperties symphonyElementsProperties;

    private boolean mSilent;

    /**
     * Starts as an empty list; buildMessage replaces it with whatever
     * MessageUtil.toUnencryptedCustomEntities returns.
     */
    public List<Map<String, Object>> customEntities = new ArrayList<>();

    @Nullable
    private PresentationMLContent encryptedPresentationMLContent;

    @Nullable
    private PresentationMLContent decryptedPresentationMLContent;

    public String getEncryptedMedia() {
        return encryptedMedia;
    }

    public void setEncryptedMedia(String encryptedMedia) {
        this.encryptedMedia = encryptedMedia;
    }

    public enum EventType {
        Undefined,
        Message,
        JoinRoom,
        CreateRoom,
        UpdateRoom,
        MemberModified,
        Chime,
        LeaveRoom,
        InstantChat,
        DeactivateIM,
        DeactivateRoom,
        ReactivateRoom,
        ActivateRoom,
        Promote_To_Persistent,
        ReactivateIM,
        FilterCreate,
        FilterUpdate,
        FilterDelete,
        NotificationSettingsMute,
        NotificationSettingsUnmute,
        ScreenSharing,
        ScreenSharingStart,
        ScreenSharingStop,
        MessageEventDisconnectUser,
        MessageEventReconnectUser,
        MessageSuppressed
    }

    /**
     * Each constant carries its wire string plus three independent flags. Callers pick the flag
     * that matches their notion of sent or ingested instead of comparing constants directly.
     */
    public enum State implements IEnumStringBasedType {

        Undefined("Undefined", /* isMessageSent */ false, /* isMessageSentV2 */ false, /* isMessageIngested */ false),
        Sending("Sending",     /* isMessageSent */ false, /* isMessageSentV2 */ false, /* isMessageIngested */ false),
        /**
         * Sent is the only constant whose isMessageSent and isMessageSentV2 flags differ. It
         * counts as sent under the first flag but not under the V2 flag.
         */
        Sent("SENT",           /* isMessageSent */ true,  /* isMessageSentV2 */ false, /* isMessageIngested */ false),
        DeliveredToAll("DELIVERED_TO_ALL",                 /* isMessageSent */ true, /* isMessageSentV2 */ true, /* isMessageIngested */ true),
        ReadByAll("READ_BY_ALL",                           /* isMessageSent */ true, /* isMessageSentV2 */ true, /* isMessageIngested */ true),
        Cancelled("Cancelled", /* isMessageSent */   false, /* isMessageSentV2 */ false, /* isMessageIngested */ false),
        SendFailed("SendFailed",   /* isMessageSent */ false, /* isMessageSentV2 */ false, /* isMessageIngested */ false),
        Imported("Imported",       /* isMessageSent */ true, /* isMessageSentV2 */ true, /* isMessageIngested */ false),
        SendFailedAttachment("SendFailedAttachment", /* isMessageSent */ false, /* isMessageSentV2 */ false, /* isMessageIngested */ false),
        Accepted("ACCEPTED",  /* isMessageSent */ true, /* isMessageSentV2 */ true, /* isMessageIngested */ false),
        Approved("APPROVED",  /* isMessageSent */ true, /* isMessageSentV2 */ true, /* isMessageIngested */ true),
        /**
         * Rejected is ingested but never sent, while Imported and Accepted are sent but not
         * ingested. The three flags therefore do not imply one another.
         */
        Rejected("REJECTED",  /* isMessageSent */ false, /* isMessageSentV2 */ false, /* isMessageIngested */ true),
        NonOwnedRead("read",                  /* isMessageSent */ true, /* isMessageSentV2 */ true, /* isMessageIngested */ true),
        NonOwnedDelivered("delivered",        /* isMessageSent */ true, /* isMessageSentV2 */ true, /* isMessageIngested */ true);

        @NonNull
        private final String value;

        private final boolean isMessageSent;
        private final boolean isMessageSentV2;
        private final boolean isMessageIngested;

        State(@NonNull String value, boolean isMessageSent, boolean isMessageSentV2, boolean isMessageIngested) {
            this.value = value;
            this.isMessageIngested = isMessageIngested;
            this.isMessageSent = isMessageSent;
            this.isMessageSentV2 = isMessageSentV2;
        }

        @NonNull
        @Override
        public String getValue() {
            return value;
        }

        @NonNull
        public static State fromString(@Nullable final String value) {
            // Matching of the mixed-case values ("SENT", "read", "Sending") is done by
            // IEnumStringBasedType.fromString, with Undefined passed as the fallback value.
            return IEnumStringBasedType.fromString(State.class, State.values(), value, Undefined);
        }

        public boolean isMessageIngested() {
            return isMessageIngested;
        }

        public boolean isMessageSent() {
            return isMessageSent;
        }

        public boolean isMessageSentV2() {
            return isMessageSentV2;
        }

        /**
         * This rank order differs from declaration order, so isGreaterThan and Enum.compareTo
         * disagree. All 14 constants appear here; a constant left out would get indexOf -1 and
         * rank below Undefined.
         */
        public static final List<State> orderedStates = ImmutableList.of(
            Undefined,
            NonOwnedDelivered,
            NonOwnedRead,
            Sending,
            Accepted,
            Rejected,
            Sent,
            Approved,
            DeliveredToAll,
            ReadByAll,
            Cancelled,
            SendFailed,
            Imported,
            SendFailedAttachment
        );

        /**
         * Compares positions in orderedStates. For example, Sent (index 6) is greater than
         * Accepted (index 4), and Cancelled (10) is greater than ReadByAll (9).
         */
        public boolean isGreaterThan(@NonNull State o) {
            return orderedStates.indexOf(this) > orderedStates.indexOf(o);
        }
    }

    /**
     * Distinct single-bit values meant to be OR-ed into msgFeatures; ENCRYPTION | RICH_TEXT |
     * MEDIA_ENCRYPTION is 0x07.
     */
    public interface MessageFeature {
        int ENCRYPTION = 0x01;
        int RICH_TEXT = 0x02;
        int MEDIA_ENCRYPTION = 0x04;
    }

    /**
     * Leaves every field at its default except attachments and customEntities, which start as
     * empty lists.
     */
    public Message() {
    }

    @NonNull
    public static Message buildMessage(@NonNull final String cmid,

                                       @Nullable final String body,

                                       @Nullable final Collection<Entity> userEntities,

                                       @Nullable final Collection<Entity> hashtagEntities,
                                       @NonNull final String threadId,
                                       @Nullable final Message originalMessage,
                                       @Nullable final PresentationMLContent presentationMLContent,
                                       @Nullable final SymphonyElementsProperties symphonyElementsProperties,
                                       @NonNull final String streamContentKey,
                                       final long streamRotationId) {

        // This is the user that is sending the message from the Android client.
        Contact user = ContactUtils.getCurrentUserContact();

        // get the original message
        final Message original = MessageUtil.toOriginalMessage(originalMessage);

        // create a basic message
        final Message message = new Message();
        // Sender name, id and image come from the current user's contact. imageUrl is assigned
        // directly here, so it skips the Utils.parseForRelative step that setImageUrl applies.
        message.threadId = threadId;
        message.ingestionDate = ClockUtils.currentTimeMillis();
        message.prettyName = user.getPrettyName();
        message.userId = user.getUserId();
        message.imageUrl = user.getImageUrl();
        message.eventType = EventType.Message;
        message.state = State.Sending;
        message.version = MessageVersion.SOCIAL_MESSAGE;
        message.isRead = true;
        message.cmid = cmid;
        message.messageId = cmid; // initially the message id is the cmid
        message.from = user;

        MessageBodyEntity msgBE = MessageUtil.toMessageBodyEntity(body, original);
        // Body encryption and every later encryption in this method use the same streamContentKey
        // and streamRotationId, so all encrypted parts of one message share a rotation.
        message.body = CryptoHelper.encryptByContentKey(msgBE.getResultBody(), streamContentKey, streamRotationId);
        message.unencryptedBody = msgBE.getResultBody();

        // set the feature flags for encryption, media encryption and rich text
        message.msgFeatures =   MessageFeature.ENCRYPTION |
                                MessageFeature.MEDIA_ENCRYPTION |
                                MessageFeature.RICH_TEXT;

        // Rich media is only carried over from the original message. It is cloned, serialized to
        // JSON and encrypted into encryptedMedia; without an original that has rich data, both
        // richMessageData and encryptedMedia stay null.
        if (original != null && CollectionUtils.isNotEmpty(original.richMessageData)) {
            message.richMessageData = CloningBooth.clone(original.richMessageData, (CloningBooth<RichMessageData>) new TaskAdapter(cmid, threadId, msgBE));
            String richMessageDataJSON = RichMessageDataConverter.convertToJSON(message.richMessageData);
            message.encryptedMedia = CryptoHelper.encryptByContentKey(richMessageDataJSON, streamContentKey, streamRotationId);
        }

        // tokenize with the public room content key
        String connectorKey = DataServer.instance().getPublicRoomContentKey(DataServer.instance().getPublicRoomContentKeyRotationId());
        // The second key is derived from the public-room content key of the current public-room
        // rotation, not from the stream's own rotation.
        message.tokens = CryptoHelper.tokenize(msgBE.getResultBody(), streamContentKey, CryptoHelper.encryptionKeyByContentKey(connectorKey), streamRotationId);

        // entities
        HashMap<String, List<Map<String, Object>>> entitiesMap = new HashMap<>();
        // A HashSet, so entities that are equal by Entity.equals are kept once, and the order of
        // message.entities afterwards is not the insertion order.
        Set<Entity> msgc_entities = new HashSet<>();  // create a collection of entities for message-c (offsetted)

        // generate user entities
        final List<Entity> userEntitiesCopy = EntityConverter.addOffsetToEntities(userEntities, msgBE.getIndexStart());
        // Each entity kind gets its key in entitiesMap only when its offset list is non-empty, so
        // an empty kind is absent from the encrypted JSON rather than present as an empty list.
        if (CollectionUtils.isNotEmpty(userEntitiesCopy)) {
            entitiesMap.put("userMentions", EntityConverter.convert(userEntitiesCopy));
            msgc_entities.addAll(userEntitiesCopy);
        }

        // call the hashtag entity matcher to pull out
        final Collection<Entity> hashtags;
        // Hashtags supplied by the caller take precedence. Only a null collection triggers
        // matching on the body text, while an empty collection is used as-is and yields no
        // hashtags.
        if (hashtagEntities == null) {
            hashtags = EntityTagMatcher.getMatches(msgBE.getBody());
        } else {
            hashtags = hashtagEntities;
        }
        // Hashtags and URLs are both shifted by msgBE.getIndexStart(), the same start used for
        // user mentions, so all three kinds index the same result body.
        final List<Entity> msgHashtagEntitiesCopy = EntityConverter.addOffsetToEntities(hashtags, msgBE.getIndexStart());
        if (CollectionUtils.isNotEmpty(msgHashtagEntitiesCopy)) {
            msgc_entities.addAll(msgHashtagEntitiesCopy);
            entitiesMap.put("hashtags", EntityConverter.convert(msgHashtagEntitiesCopy));
        }

        // call the url entity matcher to pull out
        final List<Entity> msgUrlEntitiesCopy = EntityConverter.addOffsetToEntities(EntityWebUrlMatcher.getMatches(msgBE.getBody()), msgBE.getIndexStart());
        // URLs are always matched from the body text; there is no caller-supplied URL list.
        if (CollectionUtils.isNotEmpty(msgUrlEntitiesCopy)) {
            msgc_entities.addAll(msgUrlEntitiesCopy);
            entitiesMap.put("urls", EntityConverter.convert(msgUrlEntitiesCopy));
        }

        // handle the original entities (offset them based on their original indexes)
        final Set<Entity> original_msgc_entities = new HashSet<>(CollectionUtils.nullToEmpty(original == null ? null : original.entities));
        // Original entities are shifted by the original index start instead. URL matches from the
        // original body are added to original_msgc_entities only after this line, so they feed the
        // custom entities but never enter message.entities.
        msgc_entities.addAll(EntityConverter.addOffsetToEntities(original_msgc_entities, msgBE.getOriginalIndexStart()));

        // include url entities from the original body
        original_msgc_entities.addAll(EntityWebUrlMatcher.getMatches(msgBE.getOriginalBody()));

        // add to the entities map
        if (!entitiesMap.isEmpty()) {
            // The map is serialized to JSON and encrypted only when non-empty; otherwise
            // encryptedEntities keeps its null default.
            final String entitiesJSON = JsonConverter.convertMapToJson(entitiesMap);
            final String encrypted = CryptoHelper.encryptByContentKey(entitiesJSON, streamContentKey, streamRotationId);
            message.encryptedEntities = encrypted;
        }

        /* build the unencrypted entities map */
        message.unencryptedEntities = EntityConverter.toEncryptedEntities(entitiesMap);
        // unencryptedEntities (just above) is built even from an empty map, whereas
        // encryptedEntities may stay null; the two fields do not always appear together.
        message.entities = new ArrayList<>(msgc_entities);

        // PresentationML content and symphony elements.
        if (presentationMLContent != null) {
            // The caller's content is kept unchanged as the decrypted form. A new
            // PresentationMLContent holds the encrypted presentationML and, only when entityJSON
            // is non-null, its encrypted entity JSON.
            message.setDecryptedPresentationMLContent(presentationMLContent);
            final String encryptedPresentationML = CryptoHelper.encryptByContentKey(
                    presentationMLContent.presentationML, streamContentKey, streamRotationId);

            String entityJSON = null;
            if (presentationMLContent.entityJSON != null) {
                entityJSON = CryptoHelper.encryptByContentKey(
                        presentationMLContent.entityJSON, streamContentKey, streamRotationId);
            }

            final PresentationMLContent encryptedPresentationMLContent = new PresentationMLContent(
                    encryptedPresentationML, entityJSON);
            message.setEncryptedPresentationMLContent(encryptedPresentationMLContent);
        }
        // Set unconditionally, so a null argument leaves the elements properties null.
        message.setSymphonyElementsProperties(symphonyElementsProperties);

        /* custom message entities */
        List<Map<String, Object>> customEntities = MessageUtil.toUnencryptedCustomEntities(original, original_msgc_entities, msgBE.getIndexStart());
        // Built from the original message together with the original entities plus original-body
        // URLs, shifted by the current index start.
        message.customEntities = customEntities;

        // customEntitiesString and its encrypted copy are set only for a non-empty list; otherwise
        // both stay null.
        if (CollectionUtils.isNotEmpty(customEntities)) {
            message.customEntitiesString = JsonConverter.convertMapToJson(customEntities);

            // Encrypt
            message.encryptedCustomEntitiesString = CryptoHelper.encryptByContentKey(
                    message.customEntitiesString, streamContentKey, streamRotationId);
        }

        return message;
    }

    /**
     * Uses the cached key for the stream's current rotation id when one exists. Otherwise it first
     * requests the content key of the stream's accepted rotation, and pairs it with that rotation.
     */
    @NonNull
    public static Single<Pair<String, Long>> getStreamKeyAndRotationId(@NonNull String threadId) {
        // Fast path: when a key for the stream's current rotation is already cached, the Single
        // completes immediately with no fetch.
        long rotationId = DataServer.instance().getRotationIdForStream(threadId);
        String key = DataServer.instance().getKeyForStream(threadId, rotationId);
        if (key != null) {
            return ScalarSynchronousSingle.create(Pair.create(key, rotationId));
        }
        // Without a cached key the stream's data is loaded and a content-key request is made for
        // just that stream. The resulting Single is then mapped with the stream's rotation id.
        StreamData streamData = DataServer.instance().getStream(threadId);
        return GetContentKeysObservable.createObservableForStreams(Collections.singleton(streamData), true)
            .toSingle()
            .map(new EventTimestampOp(streamData.stream.rotationId, 1));
    }

    @NonNull
    public static Single<Message> createMessage(@Nullable final String messageBody, @Nullable final Collection<Entity> entities,
                                             @Nullable final Collection<Entity> hashtagEntities, @NonNull final String threadId) {
        // Generates a fresh random cmid and fills the original message, presentation content and
        // elements properties with null.
        return createMessage(IdUtils.randomUUID(), messageBody, entities, hashtagEntities, threadId, null, null, null);
    }

    @NonNull
    public static Single<Message> createMessage(@NonNull final String cmid, @Nullable final String messageBody,
                                             @Nullable final Collection<Entity> entities, @Nullable final Collection<Entity> hashtagEntities,
                                             @NonNull final String threadIdOriginal) {
        // Delegates through the six-argument overload with no original message, which in turn
        // reaches the eight-argument variant.
        return createMessage(cmid, messageBody, entities, hashtagEntities, threadIdOriginal, null);
    }

    /**
     * Create a bot message with a PresentationML body.
     */
    @NonNull
    public static Single<Message> createBotMessage(@NonNull final String threadId,
                                                @NonNull final PresentationMLContent presentationMLContent,
                                                @NonNull final SymphonyElementsProperties symphonyElementsData) {
        // Bot messages have no plain body or entities; their content travels only as
        // PresentationML plus elements properties.
        return createMessage(IdUtils.randomUUID(), null, null, null, threadId,
                             null, presentationMLContent, symphonyElementsData);
    }

    /**
     * Posts go to the current user's own thread from settings. The message is built with
     * TaskAdapter rather than the send action used by createMessage. Like every post, it takes the
     * public-room content key of the current rotation (generatePostStreamData); the post thread has
     * no key of its own.
     */
    @NonNull
    public static Single<Message> createPostMessage(@Nullable final String messageBody, @Nullable final Collection<Entity> entities) {
        // The thread id and the public-room rotation id are read once here, before subscription.
        // The Single then carries that key and rotation id into TaskAdapter.transform.
        final String threadId = DataServer.instance().getSettings().getMyCurrentThreadId();
        final long rotationId = DataServer.instance().getPublicRoomContentKeyRotationId();
        return ScalarSynchronousSingle.create(Pair.create(DataServer.instance().getPublicRoomContentKey(rotationId), rotationId))
                .map((rx.functions.Func1) new TaskAdapter(messageBody, entities, threadId)::transform);
    }

    /**
     * Builds a new message from the stored message with the given cmid, to be resent to the given thread.
     *
     * @param cmid     {@link String} the cmid of the message
     * @param threadId {@link String} the threadId to resend to
     * @return the observable emitting the message to resend
     */
    @NonNull
    public static Single<Message> createResendMessage(@NonNull final String cmid, @NonNull final String threadId) {
        // The stored message is looked up by cmid, and its entities are split into two lists that
        // are passed back in as the caller-supplied entities.
        Message originalUnencryptedMessage = DataServer.instance().getMessageByCMID(cmid);

        // Keeps only the entities that pass IS_USER_MENTION; the next list keeps those that pass
        // IS_HASHTAG.
        final ImmutableList<Entity> urlEntities = FluentIterable.from(originalUnencryptedMessage.entities)
                .filter(EFResultCallbacks.IS_USER_MENTION)
            .toList();

        final ImmutableList<Entity> hashtagEntities = FluentIterable.from(originalUnencryptedMessage.entities)
                .filter(EFResultCallbacks.IS_HASHTAG)
            .toList();

        // The same cmid is reused, so the rebuilt message carries the cmid and initial messageId
        // of the stored one. The result is then mapped through TypedMessageCallback with the
        // stored message and target thread.
        final Single<Message> observable = createMessage(cmid, originalUnencryptedMessage.body, urlEntities, hashtagEntities, threadId);
        return observable.map(new TypedMessageCallback(originalUnencryptedMessage, threadId));
    }

    @NonNull
    public static StreamData generatePostStreamData() {
        // Describes the current user's post thread with the post thread type and the public-room
        // rotation id, the same rotation createPostMessage uses.
        DataServer server = DataServer.instance();
        StreamData data = new StreamData();
        data.stream.threadId = server.getSettings().getMyCurrentThreadId();
        data.stream.type = ConversationThread.ThreadType.ConversationThreadPost;
        data.stream.rotationId = server.getPublicRoomContentKeyRotationId();
        return data;
    }

    @Override
    public boolean equals(Object o) {
        // The null check comes before the identity check; both return before any field access on
        // the other object.
        if (o == null) {
            return false;
        }
        if (this == o) {
            return true;
        }
        if (!(o instanceof Message)) {
            return false;
        }
        // ComparisonChain returns 0 only when every listed pair compares equal. Nulls sort first,
        // so two nulls match and a null never matches a non-null.
        Message obj = (Message) o;
        // compare basic fields only
        boolean equal = ComparisonChain.start()
            .compare(threadType, obj.threadType, Ordering.natural().nullsFirst())
            .compare(messageId, obj.messageId, Ordering.natural().nullsFirst())
            .compare(threadId, obj.threadId, Ordering.natural().nullsFirst())
            .compare(prettyName, obj.prettyName, Ordering.natural().nullsFirst())
            .compare(cmid, obj.cmid, Ordering.natural().nullsFirst())
            .compare(guid, obj.guid, Ordering.natural().nullsFirst())
            .compare(userId, obj.userId, Ordering.natural().nullsFirst())
            .compare(body, obj.body, Ordering.natural().nullsFirst())
            .compare(imageUrl, obj.imageUrl, Ordering.natural().nullsFirst())
            .compare(chime, obj.chime, Ordering.natural().nullsFirst())
            .compare(ingestionDate, obj.ingestionDate, Ordering.natural().nullsFirst())
            .compare(version, obj.version, Ordering.natural().nullsFirst())
            .compare(eventType, obj.eventType, Ordering.natural().nullsFirst())
            .compare(state, obj.state, Ordering.natural().nullsFirst())
            .compare(msgFeatures, obj.msgFeatures, Ordering.natural().nullsFirst())
            .compare(encryptedEntities, obj.encryptedEntities, Ordering.natural().nullsFirst())
            .compare(isBookmarked, obj.isBookmarked, Ordering.natural().nullsFirst())
            .result() == 0;
        // Any difference among the chained scalar fields ends the comparison here, before the
        // sender and list checks.
        if (!equal) {
            return false;
        }
        // from must match on both sides. A null here matches only a null in the other message.
        if (!Objects.equals(from, obj.from)) {
            return false;
        }
        // Attachments are compared by size only, and only when both lists are non-null. For
        // example, three attachments against a null list still counts as equal.
        if (attachments != null && obj.attachments != null && attachments.size() != obj.attachments.size()) {
            return false;
        }
        // Tokens follow the same rule: sizes 2 and 5 differ, but a null list on either side never
        // fails the check.
        if (tokens != null && obj.tokens != null && tokens.size() != obj.tokens.size()) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Hashes a subset of the fields equals compares, namely the chained scalars except
        // isBookmarked, plus from. Two equal messages therefore always produce the same hash.
        return Arrays
            .hashCode(new Object[]{
                threadType,
                threadId,
                messageId,
                prettyName,
                cmid,
                guid,
                userId,
                body,
                imageUrl,
                chime,
                ingestionDate,
                version,
                eventType,
                state,
                msgFeatures,
                encryptedEntities,
                from});
    }

    @Override
    public String toString() {
        // Renders the whole object as JSON via JsonConverter.
        return JsonConverter.convertMapToJson(this);
    }

    /**
     * The user is the owner of this message if message userId is the same as the current user we
     * get from the DataServer
     *
     * @return true If user is the owner of message, otherwise false.
     */
    public boolean isOwner() {
        // A message without a userId is treated as not owned; otherwise the ids are compared
        // case-sensitively.
        if (userId == null) {
            return false;
        }
        String user = DataServer.instance().getUserId();
        return userId.equals(user);
    }

    public boolean isShared() {
        return isShared;
    }
    public boolean isSilent() {
        return mSilent;
    }

    public boolean isEncrypted() {
        // Masks bit 0x01 of msgFeatures. For example, 0x07 gives 1, so the message counts as
        // encrypted, while 0x06 gives 0.
        return (msgFeatures & MessageFeature.ENCRYPTION) > 0;
    }

    public boolean canShare() {
        String user = DataServer.instance().getUserId();
        // Sharing requires all four conditions: not owned, not already shared, a post thread, and
        // no shareMessage from the current user. That last user-id comparison ignores case, unlike
        // isOwner.
        return !isOwner()
            && !isShared
            && threadType == ConversationThread.ThreadType.ConversationThreadPost
            && (shareMessage == null || !shareMessage.userId.equalsIgnoreCase(user));
    }

    public void setIsSilent(boolean silent) {
        mSilent = silent;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        // Every value set through this setter passes through Utils.parseForRelative before being
        // stored.
        this.imageUrl = Utils.parseForRelative(imageUrl);
    }

    public String getEncryptedEntities() {
        return encryptedEntities;
    }

    public void setEncryptedEntities(@Nullable String encryptedEntities) {
        this.encryptedEntities = encryptedEntities;
    }

    @Nullable
    public Long getEncryptedEntitiesRotationId() {
        // The rotation id is taken from the encrypted entity map first, then from the encrypted
        // custom entities. It is null when neither string exists.
        if (encryptedEntities != null) {
            return CryptoHelper.getRotationId(encryptedEntities);
        } else if (encryptedCustomEntitiesString != null) {
            return CryptoHelper.getRotationId(encryptedCustomEntitiesString);
        } else {
            return null;
        }
    }

    public String getCipherText() {
        return cipherText;
    }

    public void setCipherText(@Nullable String cipherText) {
        this.cipherText = cipherText;
        // Passing null clears cipherText but leaves mRotationId at its previous value.
        if (cipherText != null) {
            mRotationId = CryptoHelper.getRotationId(cipherText);
        }
    }

    public List<RichMessageData> getRichMessageData() {
        return richMessageData;
    }

    public void setRichMessageData(@NonNull List<RichMessageData> richMessageData) {
        this.richMessageData = richMessageData;
    }

    @NonNull
    public EFResultStatus getEFResultStatusFromResponsePayload() {
        // Returns UNKNOWN unless the state is Rejected and a non-empty delivery payload is
        // present.
        if (state != State.Rejected || !StringUtils.isNotEmpty(messageDeliveryResponsePayload)) {
            return EFResultStatus.UNKNOWN;
        }
        MessageResponseStatus status = ServerMessageDeliveryStatusConverter.getMessageStatus(messageDeliveryResponsePayload);
        // Only a payload whose status is EFV3_ERROR is parsed for an overall result; any other
        // status also yields UNKNOWN.
        return (status == MessageResponseStatus.EFV3_ERROR)
            ? EFResponsePayloadConverter.getOverallResult(messageDeliveryResponsePayload)
            : EFResultStatus.UNKNOWN;
    }

    @Nullable
    public Long getRotationId() {
        return mRotationId;
    }

    @Nullable
    public PresentationMLContent getEncryptedPresentationMLContent() {
        return encryptedPresentationMLContent;
    }

    public void setEncryptedPresentationMLContent(@Nullable PresentationMLContent encryptedPresentationMLContent) {
        this.encryptedPresentationMLContent = encryptedPresentationMLContent;
    }

    @Nullable
    public PresentationMLContent getDecryptedPresentationMLContent() {
        return decryptedPresentationMLContent;
    }

    public void setDecryptedPresentationMLContent(@Nullable PresentationMLContent decryptedPresentationMLContent) {
        this.decryptedPresentationMLContent = decryptedPresentationMLContent;
    }

    @Nullable
    public SymphonyElementsProperties getSymphonyElementsProperties() {
        return symphonyElementsProperties;
    }

    public void setSymphonyElementsProperties(@Nullable SymphonyElementsProperties symphonyElementsProperties) {
        this.symphonyElementsProperties = symphonyElementsProperties;
    }

    public Message getShareMessage() {
        return shareMessage;
    }

    /**
     * Lists, maps, the sender, the shared message, presentation content and elements properties
     * are deep-cloned through their CloningBooth instances. Strings, enums and primitives are
     * copied by reference or value.
     */
    public Message(@NonNull Message message) {
        threadType = message.threadType;
        messageId = message.messageId;
        threadId = message.threadId;
        prettyName = message.prettyName;
        cmid = message.cmid;
        guid = message.guid;
        userId = message.userId;
        body = message.body;
        unencryptedBody = message.unencryptedBody;
        chime = message.chime;
        from = CloningBooth.clone(message.from, Contact.CLONING_BOOTH);
        ingestionDate = message.ingestionDate;
        version = message.version;
        eventType = message.eventType;
        state = message.state;
        msgFeatures = message.msgFeatures;
        tokens = CloningBooth.clone(message.tokens, CloningBooth.STRING_CLONING_BOOTH);

        encryptedEntities = message.encryptedEntities;
        // The map is cloned with STRING_CLONING_BOOTH and a NoDuplication option.
        unencryptedEntities = CloningBooth.clone(message.unencryptedEntities,
            CloningBooth.STRING_CLONING_BOOTH, new CloningBooth.NoDuplication());

        attachments = CloningBooth.clone(message.attachments, Attachment.CLONING_BOOTH);

        isRead = message.isRead;
        isPrivate = message.isPrivate;
        entities = CloningBooth.clone(message.entities, Entity.CLONING_BOOTH);
        imageUrl = message.imageUrl;
        states = CloningBooth.clone(message.states, MessageState.CLONING_BOOTH);
        isShared = message.isShared;
        isLiked = message.isLiked;
        isBookmarked = message.isBookmarked;
        suppressed = message.suppressed;
        shareCount = message.shareCount;
        likeCount = message.likeCount;
        shareMessageId = message.shareMessageId;
        shareMessage = CloningBooth.clone(message.shareMessage, CLONING_BOOTH);
        disclaimerText = message.disclaimerText;
        objectHash = message.objectHash;
        messageDeliveryResponsePayload = message.messageDeliveryResponsePayload;
        mRotationId = message.mRotationId;
        cipherText = message.cipherText;
        isImported = message.isImported;
        importDate = message.importDate;
        importUserId = message.importUserId;
        encryptedMedia = message.encryptedMedia;
        richMessageData = CloningBooth.clone(message.richMessageData, RichMessageData.CLONING_BOOTH);
        mSilent = message.mSilent;

        encryptedCustomEntitiesString = message.encryptedCustomEntitiesString;
        customEntitiesString = message.customEntitiesString;
        // Each custom entity map is cloned with DetailsCallbackDispatcher.CLONE_MAP.
        customEntities = CloningBooth.<Map<String, Object>>clone(message.customEntities, DetailsCallbackDispatcher.CLONE_MAP);

        encryptedPresentationMLContent = CloningBooth.clone(message.encryptedPresentationMLContent, PresentationMLContent.CLONING_BOOTH);
        decryptedPresentationMLContent = CloningBooth.clone(message.decryptedPresentationMLContent, PresentationMLContent.CLONING_BOOTH);

        symphonyElementsProperties = CloningBooth.clone(message.symphonyElementsProperties, SymphonyElementsProperties.CLONING_BOOTH);
    }

    @NonNull
    public static Single<Message> createMessage(@NonNull final String cmid, @Nullable final String messageBody, @Nullable final Collection<Entity> messageEntities,
                                             @Nullable final Collection<Entity> hashtagEntities, @NonNull final String threadIdOriginal,
                                             @Nullable final Message messageOriginal) {
        // Adds null presentation content and elements properties, then defers to the
        // eight-argument variant.
        return createMessage(cmid, messageBody, messageEntities, hashtagEntities, threadIdOriginal, messageOriginal, null, null);
    }

    @NonNull
    public static Single<Message> createMessage(@NonNull final String cmid,
                                             @Nullable final String messageBody,
                                             @Nullable final Collection<Entity> messageEntities,
                                             @Nullable final Collection<Entity> hashtagEntities,
                                             @NonNull final String threadId,
                                             @Nullable final Message messageOriginal,
                                             @Nullable final PresentationMLContent presentationMLContent,
                                             @Nullable final SymphonyElementsProperties symphonyElementsProperties) {

        // All createMessage overloads end here. The key and rotation pair from
        // getStreamKeyAndRotationId is mapped by MessageSendAction.buildMessage, which holds every
        // builder argument.
        return getStreamKeyAndRotationId(threadId)
                .map((rx.functions.Func1) new MessageSendAction(cmid, messageBody, messageEntities, hashtagEntities,
                                         threadId, messageOriginal, presentationMLContent,
                                         symphonyElementsProperties)::buildMessage);
    }
}
