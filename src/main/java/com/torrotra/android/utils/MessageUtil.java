package com.torrotra.android.utils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import com.google.common.collect.ImmutableMap;
import com.google.common.collect.Lists;
import com.google.common.collect.Collections2;
import com.torrotra.android.core.api.converters.EntityConverter;
import com.torrotra.android.core.api.converters.JsonConverter;
import com.torrotra.android.core.api.converters.RichMessageDataConverter;
import com.torrotra.android.core.api.converters.ServerAttachmentConverter;
import com.torrotra.android.core.api.coreObjects.EFMatch;
import com.torrotra.android.core.api.coreObjects.EFPolicyResult;
import com.torrotra.android.core.api.coreObjects.EFResponse;
import com.torrotra.android.core.api.coreObjects.EFResultStatus;
import com.torrotra.android.core.api.coreObjects.EFResultV3;
import com.torrotra.android.core.api.coreObjects.EFRuleResult;
import com.torrotra.android.core.api.coreObjects.EFRuleResultDetail;
import com.torrotra.android.core.api.coreObjects.EFRuleResultTextDetail;
import com.torrotra.android.core.api.coreObjects.Entity;
import com.torrotra.android.core.api.coreObjects.Message;
import com.torrotra.android.core.api.coreObjects.MessageBodyEntity;
import com.torrotra.android.core.api.coreObjects.MessageDetail;
import com.torrotra.android.core.api.coreObjects.MessageVersion;
import com.torrotra.android.core.api.coreObjects.PresentationMLContent;
import com.torrotra.android.core.api.coreObjects.Quote;
import com.torrotra.android.core.api.coreObjects.RichMessageData;
import com.torrotra.android.core.api.coreObjects.StreamData;
import com.torrotra.android.presentationml.PresentationMLManager;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import predicates.EFResultCallbacks;

import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;

public class MessageUtil {

    @NonNull
    public static List<Message> filterOutBotMessages(@NonNull List<Message> messages) {
        return Lists.newArrayList(Collections2.filter(messages, EFResultCallbacks.notBotMessage));
    }

    /**
     * Calculate the offset (also known as startIndex) that all the indexes inside the body of a message have. All
     * indexstarts have the quote content size (endIndex in this case) as offset.
     *
     * @param quote Quote to calculate the positive offset
     * @return the offset that all the indexes have. 0 if there is no quote and PositiveInteger otherwise
     */
    public static int getIndexOffset(@Nullable Quote quote) {
        // Body indexes of a reply are shifted by the quote's end index. With no quote the offset
        // is 0.
        return (quote != null) ? quote.getEndIndex() : 0;
    }

    /**
     * Returns the quote object if there is one inside the message
     *
     * @param message message to get the quote
     * @return Quote object or null if there is no quote
     */
    @Nullable
    public static Quote getQuote(@NonNull Message message) {
        List<Map<String, Object>> customEntities = message.customEntities;
        if (CollectionUtils.isEmpty(customEntities)) {
            return null;
        }
        // Only the first custom entity of quote type is used. Later ones are ignored.
        for (Map<String, Object> customEntity : customEntities) {
            MapParser customEntityParser = new MapParser(customEntity);
            String type = customEntityParser.getStringValue("type");
            if ("com.torrotra.sharing.quote".equals(type)) {
                MapParser quoteDataParser = customEntityParser.getMapParserValue("data");
                // Trimmed to empty, so the quote id is never null.
                String quoteId = org.apache.commons.lang.StringUtils.trimToEmpty(quoteDataParser.getStringValue("id"));
                String metadata = quoteDataParser.getStringValue("metadata");
                String senderName = MessageUtil.trimMetadataToSenderName(metadata);
                String text = quoteDataParser.getStringValue("text");
                // endIndex comes from the entity itself, not from its "data" map. It is 0 when
                // missing.
                int endIndex = customEntityParser.getIntValue("endIndex");
                // Only the count is kept. A missing or non-list "attachments" counts as 0.
                int attachmentCount = quoteDataParser.getListValue("attachments").size();
                List<Entity> entities =
                        EntityConverter.parseEntities(quoteDataParser.getMapParserValue("entities"));
                List<RichMessageData> richMessageDatas = RichMessageDataConverter
                        .convertFromListParser(quoteDataParser.getListParser("jsonMedia"),
                                message.threadId, message.messageId);
                String quotePresentationML = quoteDataParser.getStringValue("presentationML");
                PresentationMLContent quotePresentationMLContent = null;
                // Content is built only when presentationML exists. A missing entityJSON is
                // converted from an empty map.
                if (quotePresentationML != null) {
                    String quoteEntityJson =
                            JsonConverter.convertMapToJson(quoteDataParser.getMapValue("entityJSON"));
                    boolean isRich = PresentationMLManager
                            .isRich(quotePresentationML, quoteEntityJson, quoteId);
                    quotePresentationMLContent = new PresentationMLContent(quotePresentationML, quoteEntityJson, isRich);
                }
                return new Quote(quoteId, senderName, text, attachmentCount, endIndex, entities, richMessageDatas, quotePresentationMLContent);
            }
        }
        return null;
    }

    /**
     * Returns the text used for a time divider based on the message creation time
     *
     * @param message message to get creation date
     * @return message The text
     */
    @NonNull
    public static String getTimeDividerText(@NonNull Message message) {
        return TimeHelper.formattedRelativeDate(message.ingestionDate);
    }

    /**
     * Returns the text used for a time above a message based on the creation time
     *
     * @param message message to get creation date
     * @return message The text
     */
    @NonNull
    public static String getTimeText(@NonNull Message message) {
        String formattedDate;
        // We only display the hours if the message was created today
        if (TimeHelper.isDateToday(message.ingestionDate)) {
            formattedDate = TimeHelper.formattedRelativeTime(message.ingestionDate);
        } else {
            // We display the full date if the message was not created today
            formattedDate = getTimeDividerText(message);
        }
        return formattedDate;
    }

    /**
     * Returns if we should add bookmark and forward and reply actions on the message or not
     *
     * @param message message to check
     * @return true if the message state allows these actions, false if there is no message or state
     */
    public static boolean hasBookmarkAndForwardAndReplyActions(@Nullable Message message) {
        return message != null && message.state != null && message.state.isMessageSentV2();
    }

    /**
     * Checks if the custom entities have a quote
     *
     * @param customEntities old custom entities to check
     * @return true if one of the custom entities is a quote
     */
    public static boolean hasQuote(@Nullable List<Map<String, Object>> customEntities) {
        if (CollectionUtils.isEmpty(customEntities)) {
            return false;
        }
        for (Map<String, Object> customEntity : customEntities) {
            MapParser customEntityParser = new MapParser(customEntity);
            String type = customEntityParser.getStringValue("type");
            if ("com.torrotra.sharing.quote".equals(type)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns true if the ELEMENT object on symphonyElementsProperty so we know is a ELEMENT bot message
     *
     * @param message currently delivered message
     * @return true if it is a message sent by a bot
     */
    public static boolean isBotMessage(@NonNull Message message) {
        // Any non-null elements property marks the message as a bot message.
        return message.getSymphonyElementsProperties() != null;
    }

    /**
     * Checks the EFV3 violations of a message against its quote
     *
     * @param currentMessage     message to get the quote from
     * @param currentEFv3Message EFV3 response with the violations of the message
     * @return true if a blocking violation lies inside the quoted message, or if no text violation lies outside it
     */
    public static boolean isEfv3ViolationInsideQuote(@Nullable Message currentMessage, @NonNull EFResponse currentEFv3Message) {
        // A null message, or one without a quote, never counts as inside the quote.
        if (currentMessage == null) {
            return false;
        }
        Quote quote = getQuote(currentMessage);
        if (quote == null) {
            return false;
        }
        // Starts true, so a quote with no text matches at all gives true.
        boolean noViolationOutsideQuote = true;
        for (EFResultV3 efResultV3 : currentEFv3Message.getResults()) {
            for (EFPolicyResult policyResult : efResultV3.getPolicyResults()) {
                for (EFRuleResult ruleResult : policyResult.getRuleResults()) {
                    EFRuleResultDetail resultDetail = ruleResult.getResultDetail();
                    if (!(resultDetail instanceof EFRuleResultTextDetail)) {
                        // Only text violations are checked
                        continue;
                    }
                    for (EFMatch efMatch : ((EFRuleResultTextDetail)resultDetail).getMatches()) {
                        // A match starting before the quote's end index lies inside the quote. One
                        // starting exactly at it counts as outside. A blocking match inside
                        // returns true whatever else was seen.
                        if (efMatch.getOffsetStart() < quote.getEndIndex()) {
                            if (policyResult.getStatus() == EFResultStatus.BLOCK) {
                                // A blocking violation matches the quoted message
                                return true;
                            }
                        } else {
                            // We found entities that are being violated but outside the quoted message
                            noViolationOutsideQuote = false;
                        }
                    }
                }
            }
        }
        return noViolationOutsideQuote;
    }

    /**
     * Returns true if the message already arrived to the server
     *
     * @param message to check if it is ingested in the server
     * @return true if the message arrived successfully to the server
     */
    public static boolean isMessageIngested(@Nullable Message message) {
        return message != null && message.state != null && message.state.isMessageIngested();
    }

    /**
     * Returns true if the message was sent successfully through the network and false otherwise
     *
     * @param message message to check
     * @return If the message was successfully sent to the network
     */
    public static boolean isMessageSuccessfullySent(@NonNull Message message) {
        Message.State messageState = message.state;
        // A null state counts as sent, since only these three failure states are excluded.
        return (messageState != Message.State.SendFailed && messageState != Message.State.Rejected
                && messageState != Message.State.SendFailedAttachment);
    }

    /**
     * Check if we should group the next message with the previous. Normally we should group a message with the previous
     * message if:
     * - They were sent by the same user
     * - Both were successfully sent through the network
     * - Neither of them is a MAESTRO message
     * - The next message was created within a minute after the previous message
     *
     * @param currentMessage It is the message that we want to display
     * @param nextMessage    It is the one right after the message that we are thinking if it should be grouped with next
     * @return If next message should be grouped with a position
     */
    public static boolean shouldMessageBeGrouped(@Nullable Message currentMessage, @Nullable Message nextMessage) {
        if (currentMessage == null || nextMessage == null) {
            return false;
        }

        boolean messageWasSuccessfulllySent = isMessageSuccessfullySent(currentMessage) && isMessageSuccessfullySent(nextMessage);
        boolean messageFromAnotherClient = currentMessage.version != MessageVersion.MAESTRO && nextMessage.version != MessageVersion.MAESTRO;
        // A null userId never groups.
        boolean areFromSameSender = currentMessage.userId != null && currentMessage.userId.equals(nextMessage.userId);
        long nextMessageCreationDelay = nextMessage.ingestionDate - currentMessage.ingestionDate;
        // The delay must be 0 to 60000 ms inclusive. A next message with an earlier ingestion date
        // is not grouped.
        boolean timeDelayIsUnderSixtySeconds = nextMessageCreationDelay >= 0L &&
                nextMessageCreationDelay <= 60000L
                && nextMessage.state != Message.State.SendFailed;
        return messageWasSuccessfulllySent && messageFromAnotherClient
                && areFromSameSender && timeDelayIsUnderSixtySeconds;
    }

    /**
     * Check if we should should a divider between the previous message and the current one. We should only show it if
     * the current message and the previous one come from different days
     *
     * @param currentMessageDate Date of the current message
     * @param previousMessage    Message right before the current one. If null, it means this message is the first message
     * @return If user message is displayed
     */
    public static boolean shouldShowTimeDivider(@NonNull Message currentMessageDate, @Nullable Message previousMessage) {
        // We should always show a divider if the current message is the first one
        if (previousMessage == null) {
            return true;
        }
        // We should only show it if the current message and the previous one come from different days
        return !new LocalDate(currentMessageDate.ingestionDate).isEqual(new LocalDate(previousMessage.ingestionDate));
    }

    /**
     * Builds a plain body, or a reply body of header, quoted text, divider and the new message,
     * recording where each part starts.
     */
    @NonNull
    public static MessageBodyEntity toMessageBodyEntity(@Nullable String newMessage, @Nullable Message replyToMessage) {
        if (replyToMessage == null) {
            return new MessageBodyEntity(newMessage == null ? "" : newMessage);
        } else {
            // Sender name, date MM/dd/yy and time HH:mm from ingestionDate, printed by Joda in the
            // default time zone. The trailing "_" opens italics, closed after the quote.
            final String TEMPLATE = "**In reply to:**\n**%s %s @ %s**\n_";
            final String header = String.format(TEMPLATE, replyToMessage.prettyName,
                    DateTimeFormat.forPattern("MM/dd/yy").print(replyToMessage.ingestionDate),
                    DateTimeFormat.forPattern("HH:mm").print(replyToMessage.ingestionDate));
            // The header length, which is the offset where the quoted text begins in the final
            // body.
            final int quoteEndIndex = header.length();
            final String quote= replyToMessage.body;
            // A null body prints as the literal "null" through %s.
            final String headerAndQuote = String.format("%s%s_\n\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\n", header, quote);
            // Header length H plus quote length Q plus 14 (underscore, newline, 11 dashes,
            // newline). H=40 and Q=5 give 59, where the new message starts.
            final int messageStartIndex = headerAndQuote.length();
            final String message = (newMessage == null) ? "" : newMessage;
            return new MessageBodyEntity(message, messageStartIndex, quote, quoteEndIndex,
                    String.format("%s%s", headerAndQuote, message));
        }
    }

    /**
     * Convenience for converting {@link Message} and {@link StreamData} to a {@link MessageDetail}.
     *
     * @param messages messages to convert
     * @param streams  stream data to attach to the messages by thread id
     * @return one message detail per message
     */
    @NonNull
    public static List<MessageDetail> toMessageDetails(@NonNull Iterable<Message> messages,
                                                       @NonNull Iterable<StreamData> streams) {
        HashMap<String, StreamData> streamDataByThreadId = new HashMap<>();
        for(StreamData stream : streams) {
            if (stream != null) {
                // Duplicate thread ids keep the last stream. Null streams are skipped.
                streamDataByThreadId.put(stream.stream.threadId, stream);
            }
        }
        ArrayList<MessageDetail> messageDetails = new ArrayList<>();
        for(Message message : messages) {
            // Messages with no matching stream still get a detail, without stream data.
            if (streamDataByThreadId.containsKey(message.threadId)) {
                messageDetails.add(new MessageDetail(message, streamDataByThreadId.get(message.threadId)));
            } else {
                messageDetails.add(new MessageDetail(message));
            }
        }
        return messageDetails;
    }

    /**
     * Remove the offset (also known as startIndex) that all the indexes inside the body of a message have. All
     * indexes start have the quote content size (endIndex in this case) as offset. Otherwise we can't correctly display
     * them using spannable text
     *
     * @param message Message where to calculate the body indexes
     * @param quote   Quote to get the reply-indexes offset
     * @return the body of the message with the offset removed
     */
    @Nullable
    public static String toOriginalBody(@NonNull Message message, @Nullable Quote quote) {
        return toOriginalBody(message, getIndexOffset(quote));
    }

    /**
     * Convert the message entities of a reply message that has a quote in its beginning to entities with no offset
     *
     * @param message Message from where to get the entities
     * @param quote Quote to get the indexstart offset
     * @return Entities with the proper startIndex
     */
    @NonNull
    @VisibleForTesting
    public static List<Entity> toOriginalEntities(@NonNull Message message, @Nullable Quote quote) {
        if (CollectionUtils.isEmpty(message.entities)) {
            return new ArrayList<>(); // No entities at all so nothing to do here
        }
        if (quote == null) {
            // Returns the message's own list, not a copy.
            return message.entities; // No need to perform any change
        }

        List<Entity> messageEntities = new ArrayList<>();
        for(Entity entity : message.entities) {
            int newIndexStart = entity.indexStart - quote.getEndIndex();
            // Entities starting before the quote end are dropped. With end index 40, an
            // entity at 45 becomes 5, one at 40 becomes 0 and one at 39 is removed.
            if (newIndexStart < 0) {
                // It is part of the quoted content so we can safely ignore it
                continue;
            }
            Entity newEntity = EntityConverter.addOffsetToEntity(entity, -quote.getEndIndex());
            messageEntities.add(newEntity);
        }
        return messageEntities;
    }

    /**
     * Convert the message body and entities of a reply message that has a quote in its beginning to entities with no offset
     *
     * @param message Message from where to get the entities
     * @return Entities with the proper startIndex
     */
    @Nullable
    public static Message toOriginalMessage(@Nullable Message message) {
        if (message == null) {
            return null;
        }

        // Create a copy of the message to get the original body and entities
        Quote quote = getQuote(message);
        // The quote is read from the original before cloning, and entities are recomputed from the
        // original rather than the clone.
        Message messageResult = CloningBooth.clone(message, Message.CLONING_BOOTH);
        messageResult.entities = toOriginalEntities(message, quote);

        // The clone still holds the full body here, so the quote offset is cut from it. Both body
        // fields get the same text.
        String originalBody = toOriginalBody(messageResult, quote);
        messageResult.unencryptedBody = originalBody;
        messageResult.body = originalBody;
        return messageResult;
    }

    /**
     * Create a list of custom entities containing a Quote type entity pointing to the current message (with body and entities
     * updated to start from index 0)
     *
     * @param currentQuotedMessage Message to use as a quote
     * @param originalMessageEntities Entities to use as the quote entities
     * @param indexStart end index of the quote inside the message body
     * @return list containing a Quote object
     */
    @Nullable
    public static List<Map<String, Object>> toUnencryptedCustomEntities(@Nullable Message currentQuotedMessage, @Nullable Collection<Entity> originalMessageEntities, int indexStart) {
        if (currentQuotedMessage == null) {
            return null;
        }

        // A quoted message that itself quotes carries no attachments, so attachments never nest.
        List unencryptedAttachment = hasQuote(currentQuotedMessage.customEntities)
                ? Collections.emptyList()
                : ServerAttachmentConverter.convertToJson(currentQuotedMessage.attachments);

        // Guava's ImmutableMap.Builder rejects null values, so every field put here must be
        // non-null.
        ImmutableMap.Builder<String, Object> entitiesJson = ImmutableMap.builder();
        entitiesJson.put("id", currentQuotedMessage.messageId);
        entitiesJson.put("streamId", currentQuotedMessage.threadId);
        entitiesJson.put("text", currentQuotedMessage.body);
        entitiesJson.put("messageType", currentQuotedMessage.version);
        entitiesJson.put("ingestionDate", currentQuotedMessage.ingestionDate);
        // Same "name MM/dd/yy @ HH:mm" shape that trimMetadataToSenderName expects.
        entitiesJson.put("metadata", String.format("%s %s @ %s", currentQuotedMessage.prettyName,
                DateTimeFormat.forPattern("MM/dd/yy").print(currentQuotedMessage.ingestionDate),
                DateTimeFormat.forPattern("HH:mm").print(currentQuotedMessage.ingestionDate)));
        entitiesJson.put("attachments", unencryptedAttachment);
        entitiesJson.put("entities", EntityConverter.toUnencryptedEntities(originalMessageEntities));

        if (currentQuotedMessage.getRichMessageData() != null) {
            entitiesJson.put("jsonMedia",
                    RichMessageDataConverter.convertToJSONStructure(currentQuotedMessage.getRichMessageData()));
        }

        PresentationMLContent presentationMLContent = currentQuotedMessage.getDecryptedPresentationMLContent();
        if (presentationMLContent != null) {
            entitiesJson.put("presentationML", presentationMLContent.presentationML);
            Map<String, Object> entityJson = JsonConverter.convertJsonToMap(presentationMLContent.entityJSON);
            // entityJSON is added only when it parses to a map.
            if (entityJson != null)
                entitiesJson.put("entityJSON", entityJson);
        }

        ImmutableMap<String, Object> data = entitiesJson.build();

        ImmutableMap.Builder<String, Object> quoteEntity = ImmutableMap.builder();
        quoteEntity.put("type", "com.torrotra.sharing.quote");
        quoteEntity.put("beginIndex", 0);
        // The quote covers body indexes 0 up to indexStart.
        quoteEntity.put("endIndex", indexStart);
        quoteEntity.put("data", data);
        return Collections.<Map<String, Object>>singletonList(quoteEntity.build());
    }

    /**
     * Create a new list of custom entities deleting all the attachments from the quote itself.
     * It doesn't delete the custom entities that are not quotes.
     *
     * @param message message to delete the attachment from the quotes that it contains itself
     * @return New list of custom entities with the attachments of the quotes removed
     */
    @Nullable
    public static List<Map<String, Object>> toUnencryptedCustomEntitiesWithoutAttachments(@NonNull Message message) {
        List<Map<String, Object>> customEntities = message.customEntities;
        if (CollectionUtils.isEmpty(customEntities)) {
            // Null or empty input is returned as is, so the result may be null.
            return customEntities;
        }

        List<Map<String, Object>> newCustomEntities = new ArrayList<>();
        // We try to get the content of the quote so we can check if it was empty or not
        Quote quote = getQuote(message);
        // Text of the first quote entity only. If it is empty, every quote entity is dropped
        // below.
        String quoteText = quote != null ? quote.getText() : null;
        for (Map<String, Object> customEntity : customEntities) {
            MapParser customEntityParser = new MapParser(customEntity);
            String type = customEntityParser.getStringValue("type");
            if (!"com.torrotra.sharing.quote".equals(type)) {
                // Any other custom entity that is not a quote is copied as it is
                newCustomEntities.add(customEntity);
                continue;
            }
            if (org.apache.commons.lang.StringUtils.isEmpty(quoteText)) {
                // A quote without text is dropped
                continue;
            }
            MapParser quoteDataParser = customEntityParser.getMapParserValue("data");
            ImmutableMap.Builder<String, Object> strippedQuoteDataBuilder = ImmutableMap.builder();
            // Each requireNonNull throws NullPointerException when the field is missing, since
            // ImmutableMap rejects nulls anyway.
            strippedQuoteDataBuilder.put("id", Objects.requireNonNull(quoteDataParser.getStringValue("id")));
            strippedQuoteDataBuilder.put("streamId", Objects.requireNonNull(quoteDataParser.getStringValue("streamId")));
            strippedQuoteDataBuilder.put("text", Objects.requireNonNull(quoteDataParser.getStringValue("text")));
            strippedQuoteDataBuilder.put("messageType", Objects.requireNonNull(quoteDataParser.getObjectValue("messageType")));
            // A missing ingestionDate becomes 0L.
            strippedQuoteDataBuilder.put("ingestionDate", quoteDataParser.getLongValue("ingestionDate"));
            strippedQuoteDataBuilder.put("metadata", Objects.requireNonNull(quoteDataParser.getStringValue("metadata")));
            // Setting it as an empty list, so there are no attachments recursively in the quote
            strippedQuoteDataBuilder.put("attachments", Collections.emptyList());
            // A missing "entities" becomes an empty map.
            strippedQuoteDataBuilder.put("entities", quoteDataParser.getMapValue("entities"));
            String quotePresentationML = quoteDataParser.getStringValue("presentationML");
            if (quotePresentationML != null) {
                strippedQuoteDataBuilder.put("presentationML", quotePresentationML);
                // The null default keeps an absent entityJSON out, instead of adding an empty map.
                Map quoteEntityJson = quoteDataParser.getMapValue("entityJSON", null);
                if (quoteEntityJson != null) {
                    strippedQuoteDataBuilder.put("entityJSON", quoteEntityJson);
                }
            }
            ImmutableMap<String, Object> quoteData = strippedQuoteDataBuilder.build();
            ImmutableMap.Builder<String, Object> newCustomEntity = ImmutableMap.builder();
            newCustomEntity.put("type", Objects.requireNonNull(customEntityParser.getStringValue("type")));
            // Missing indexes become 0.
            newCustomEntity.put("beginIndex", customEntityParser.getIntValue("beginIndex"));
            newCustomEntity.put("endIndex", customEntityParser.getIntValue("endIndex"));
            newCustomEntity.put("data", quoteData);
            newCustomEntities.add(newCustomEntity.build());
        }
        return newCustomEntities;
    }

    /**
     * Trims the metadata String of a quoted message down to the sender's name by removing the date and time part.
     *
     * @param messageMetadata metadata string that we want to get the sender's name
     * @return the sender's name
     */
    @VisibleForTesting
    @NonNull
    public static String trimMetadataToSenderName(@Nullable String messageMetadata) {
        messageMetadata = StringUtils.nullToEmpty(messageMetadata);
        // Metadata is name, date MM/dd/yy, "@", time. The date with a space on each side is 10
        // characters, so the match starts just after the name and removes the rest. Text without
        // "@", or with fewer than 10 characters before it, comes back only trimmed.
        return messageMetadata.replaceAll(".{10}@.*", "").trim();
    }

    /**
     * Remove the offset (also known as startIndex) that all the indexes inside the body of a message have. All
     * indexes start have the quote content size (endIndex in this case) as offset. Otherwise we can't correctly display
     * them using spannable text
     *
     * @param message Message where to calculate the body indexes
     * @param offset  Offset to remove
     * @return the body of the message with the offset removed
     */
    @Nullable
    public static String toOriginalBody(@NonNull Message message, int offset) {
        String body = message.body;
        if (body == null) {
            return null;
        }
        // An offset outside 0 to the body length leaves the body unchanged.
        if (offset < 0 || body.length() < offset) {
            return body;
        }
        // "abcdef" with offset 2 gives "cdef". An offset equal to the length gives "".
        return body.substring(offset);
    }

}
