/*
 * Builds Message objects from server JSON maps and later fills in their decrypted content.
 * parseMessage reads one raw message map: plain fields, encrypted payloads stored untouched, the
 * sender image, any nested share (parsed through convert), import details, then a body chosen by
 * message version, and finally attachments. convert unwraps a wrapper map's "message" entry and
 * adds social and delivery flags on top. Decryption is a separate later step: either
 * decryptMessage overload turns the stored cipher text, PresentationML, entities and media into
 * readable fields, so it must run after parsing, once keys are available.
 */
package com.torrotra.android.core.api.converters;

import android.content.res.Resources;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.common.collect.ImmutableList;
import com.torrotra.android.BaseApp;
import com.torrotra.android.R;
import com.torrotra.android.core.api.DataServer;
import com.torrotra.android.core.api.converterObjects.Image;
import com.torrotra.android.core.api.coreObjects.Attachment;
import com.torrotra.android.core.api.coreObjects.Contact;
import com.torrotra.android.core.api.coreObjects.ConversationThread;
import com.torrotra.android.core.api.coreObjects.Entity;
import com.torrotra.android.core.api.coreObjects.EntityType;
import com.torrotra.android.core.api.coreObjects.Message;
import com.torrotra.android.core.api.coreObjects.MessageVersion;
import com.torrotra.android.core.api.coreObjects.PresentationMLContent;
import com.torrotra.android.core.api.coreObjects.SymphonyElementsProperties;
import com.torrotra.android.crypto.CryptoHelper;
import com.torrotra.android.logging.RemoteLogging;
import com.torrotra.android.presentationml.PresentationMLManager;
import com.torrotra.android.utils.ContainerNullable;
import com.torrotra.android.utils.MapParser;
import com.torrotra.android.utils.NumberUtils;
import com.torrotra.modules.logging.Log;

import java.text.DecimalFormat;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

import com.google.common.base.Strings;

public class ServerMessageConverter {

  /**
   * Never decrypts anything; encrypted parts are kept on the message for decryptMessage. The pod
   * container holds the local pod id, which is compared against the sender's pod to set the
   * cross-pod flag on social messages.
   */
  @NonNull
  public static Message parseMessage(@NonNull final Map jsonMessage, @NonNull ContainerNullable<Integer> pod) {
    Message newMessage = new Message();

    MapParser jsonMessageParser = new MapParser(jsonMessage);

    // The "from" parser is reused below for the user id, the sender image and the social-message
    // display name.
    MapParser fromParser = jsonMessageParser.getMapParserValue("from");
    newMessage.messageId = jsonMessageParser.getStringValue("messageId");
    newMessage.threadId = jsonMessageParser.getStringValue("threadId");
    newMessage.ingestionDate = jsonMessageParser.getLongValue("ingestionDate");
    newMessage.version = MessageVersion.fromString(jsonMessageParser.getStringValue("version"));
    newMessage.chime = jsonMessageParser.getBoolValue("isChime");
    newMessage.isPrivate = jsonMessageParser.getBoolValue("isPrivate");
    newMessage.msgFeatures = jsonMessageParser.getIntValue("msgFeatures");
    newMessage.userId = String.valueOf(fromParser.getLongValue("id"));
    // Assign the encrypted props string.
    newMessage.setEncryptedEntities(jsonMessageParser.getStringValue("encryptedEntities"));
    newMessage.setEncryptedMedia(jsonMessageParser.getStringValue("encryptedMedia"));
    // These plaintext entities can be replaced later by decryptMessage, which uses applyEntityIds
    // to carry their mention ids over to the decrypted list.
    newMessage.entities = EntityConverter.parseEntities(jsonMessageParser.getMapValue("entities"));
    newMessage.encryptedCustomEntitiesString = jsonMessageParser.getStringValue("customEntities");

    newMessage.threadType = ConversationThread.toThreadType(jsonMessageParser.getStringValue("chatType"));
    newMessage.disclaimerText = jsonMessageParser.getStringValue("disclaimer");
    // If this message is suppressed.
    newMessage.suppressed = jsonMessageParser.getBoolValue("suppressed", false);
    // Message object hash.
    newMessage.objectHash = jsonMessageParser.getStringValue("objectHash");

    // Messages parsed from the server are always treated as approved.
    newMessage.state = Message.State.Approved;

    // Assign the actual encrypted payload of the PresentationML
    String presentationML = jsonMessageParser.getStringValue("presentationML");
    String entityJSON = jsonMessageParser.getStringValue("entityJSON");
    // Content is stored only when PresentationML exists; entityJSON may be null, and
    // decryptPresentationML skips decrypting it in that case.
    if (presentationML != null) {
      newMessage.setEncryptedPresentationMLContent(new PresentationMLContent(presentationML, entityJSON));
    }

    // Form replies get empty Symphony Elements properties.
    if (jsonMessageParser.getBoolValue("isFormReply")) {
      // A non-null properties object makes decryptPresentationML mark the content as not rich.
      newMessage.setSymphonyElementsProperties(new SymphonyElementsProperties(null, null));
    }

    /**
     * The image url of the sender.
     */
    Image image = ImageConverter.convertFromContactJSON(fromParser.getOriginalMap());
    newMessage.setImageUrl(image.getImageUrl150());

    // The share entry is a wrapper map with its own "message" key, so it goes through convert,
    // which recurses back into parseMessage.
    Map shareJsonMessage = (Map) jsonMessage.get("share");
    if (shareJsonMessage != null) {
      Message shareMessage = convert(shareJsonMessage, pod);
      newMessage.shareMessage = shareMessage;
    }

    // If this message is imported.
    if (newMessage.isImported = jsonMessageParser.getBoolValue("isImported", false)) {
      newMessage.importDate = jsonMessageParser.getLongValue("actualIngestionDate");
      Contact actualFromUser = ServerUserInfoConverter.convertFromJSON(jsonMessageParser.getMapValue("actualFromUser"));
      // The real sender is pushed into the contact store so the import user id set next can be
      // resolved to a contact.
      DataServer.instance().updateContacts(ImmutableList.of(actualFromUser), false);
      newMessage.importUserId = actualFromUser.getUserId();
    }

    String body = null;
    if (newMessage.version == MessageVersion.SOCIAL_MESSAGE) {
      newMessage.prettyName = fromParser.getStringValue("prettyName");
      newMessage.from = ServerUserInfoConverter.convertFromJSON((Map) jsonMessage.get("from"));
      // A non-zero fromPod is compared with the local pod, with a null local pod counted as zero;
      // for example fromPod 130 with local pod 130 gives false, and 131 gives true. A missing
      // fromPod reads as 0 and falls back to the server's crossPod flag.
      int fromPod = jsonMessageParser.getIntValue("fromPod");
      boolean isCrossPod;
      if(fromPod != 0) {
        isCrossPod = fromPod != NumberUtils.nullToZero(pod.get());
      } else { // Retry
        isCrossPod = jsonMessageParser.getBoolValue("crossPod");
      }
      newMessage.from.setCrossPod(isCrossPod);

      if (newMessage.chime) {
        body = String.format(BaseApp.getContext().getString(R.string.str_message_chime), newMessage.prettyName);
        newMessage.eventType = Message.EventType.Chime;
      } else {
        String text = jsonMessageParser.getStringValue("text");
        if (StringUtils.isNotEmpty(text)) {
          // Encrypted text is kept as cipher text and the body stays null until decryptMessage
          // fills it in.
          if (newMessage.isEncrypted()) {
            newMessage.setCipherText(text);
          } else {
            body = text;
          }
        }
        newMessage.eventType = Message.EventType.Message;
      }
    } else if (newMessage.version == MessageVersion.MAESTRO) {
      List<Map<String, ?>> affectedUsers = jsonMessageParser.getListValue("affectedUsers");
      String deletedNames = null;
      String firstMemberId = null;
      // Builds a space-joined list of names and picks an id. A user goes to the else branch when
      // no name has been collected yet or when it has no prettyName, and each such user resets
      // firstMemberId. For example, [id 5 "Ann", id 7 "Bob"] gives "Ann Bob" and "5".
      for (Map<String, ?> user : affectedUsers) {
        String prettyName = (String) user.get("prettyName");

        if(prettyName != null && deletedNames != null ) {
          deletedNames += " " + prettyName;
        } else {
          if(user.get("id") == null) {
            firstMemberId = null;
          } else {
            // JSON numbers arrive as Double; the formatter prints whole values with no grouping
            // and no decimal point, so 71303802.0 becomes "71303802".
            double id = (double)user.get("id");
            DecimalFormat decimalFormat = (DecimalFormat) DecimalFormat.getInstance();
            decimalFormat.setDecimalSeparatorAlwaysShown(false);
            decimalFormat.setParseIntegerOnly(true);
            decimalFormat.setGroupingUsed(false);
            firstMemberId = decimalFormat.format(id);
          }
          if(prettyName != null) {
            deletedNames = new String(prettyName);
          }
        }
      }

      String event = jsonMessageParser.getStringValue("event");
      MapParser requestingUser = jsonMessageParser.getMapParserValue("requestingUser");
      String requester = requestingUser.getStringValue("prettyName");
      String  requesterId = requestingUser.getStringValue("id");

      Map maestroObject = jsonMessageParser.getMapValue("maestroObject");
      Resources resources = BaseApp.getContext().getResources();

      MapParser payload = jsonMessageParser.getMapParserValue("payload");
      MapParser cargo = payload.getMapParserValue("cargo");

      // isRequestingUser stays true only if every affected user's id matches the requester's id,
      // and it also stays true when the list is empty. Numeric ids are rendered through longValue,
      // so 5.0 compares as "5".
      String eventsRequesterId = requestingUser.getStringValue("id");
      boolean isRequestingUser = true;
      for (Map<String, ?> user : affectedUsers) {
        Object rawId = user.get("id");
        String userId = rawId instanceof Number ? String.valueOf(((Number) rawId).longValue())
            : rawId != null ? rawId.toString() : "";
        if (!userId.equals(eventsRequesterId)) {
          isRequestingUser = false;
        }
      }
      boolean isSystemEvent = cargo.getBoolValue("isSystemEvent");
      // A missing event name gives an empty body and leaves eventType unset.
      if (event != null) {
        switch (event) {
          case "JOIN_ROOM":
            if (isSystemEvent) {
              // System events name only the affected users. When the requester is not among them
              // and differs from firstMemberId, the text says the requester added them. Otherwise
              // it reads as the requester joining.
              body = String.format(resources.getString(R.string.str_message_added_to_room_system), deletedNames);
            } else if (!isRequestingUser && !requesterId.equals(firstMemberId)) {
              // current user added other to the conversation/room.
              body = String.format(resources.getString(R.string.str_message_added_to_room), requester, deletedNames);
            } else {
              body = String.format(resources.getString(R.string.str_message_joined_room), requester);
            }
            newMessage.eventType = Message.EventType.JoinRoom;
            break;
          case "LEAVE_ROOM":
            if (isSystemEvent) {
              // Mirrors the JOIN_ROOM choice for removals; the silent flag from cargo is also
              // copied.
              body = String.format(resources.getString(R.string.str_message_remove_from_room_system), deletedNames);
            } else if (!isRequestingUser && !requesterId.equals(firstMemberId)) {
              // current user removed other from the conversation/room.
              body = String.format(resources.getString(R.string.str_message_remove_from_room), requester, deletedNames);
            } else {
              body = String.format(resources.getString(R.string.str_message_left_room), requester);
            }
            newMessage.eventType = Message.EventType.LeaveRoom;
            newMessage.setIsSilent(cargo.getBoolValue("isSilent"));
            break;
          case "MEMBER_MODIFIED":
            // A true userIsOwner means ownership was granted. Each branch then picks the self
            // wording when the requester is the affected user, and otherwise names the affected
            // users.
            if (maestroObject.get("userIsOwner") != null && (Boolean) maestroObject.get("userIsOwner")) {
              if (isRequestingUser) {
                body = String.format(resources.getString(R.string.str_message_become_owner), requester);
              } else {
                body = String.format(resources.getString(R.string.str_message_add_owner), requester, deletedNames);
              }
            } else {
              if (isRequestingUser) {
                body = String.format(resources.getString(R.string.str_message_remove_owner), requester);
              } else {
                body = String.format(resources.getString(R.string.str_message_demoted_owner), requester, deletedNames);
              }
            }
            newMessage.eventType = Message.EventType.MemberModified;
            break;
          case "UPDATE_ROOM":
            body = String.format(resources.getString(R.string.str_message_modified_room), requester);
            newMessage.eventType = Message.EventType.UpdateRoom;
            break;
          case "CREATE_ROOM":
            String name = maestroObject.get("name").toString();
            body = String.format(resources.getString(R.string.str_message_created), requester, name);
            newMessage.eventType = Message.EventType.CreateRoom;
            break;
          case "MESSAGE_SUPPRESSION":
            body = resources.getString(R.string.str_message_suppressed);
            newMessage.eventType = Message.EventType.Undefined;
            break;
          case "REACTIVATE_IM":
            body = String.format(resources.getString(R.string.str_message_conversation_reactivate), requester);
            newMessage.eventType = Message.EventType.ReactivateIM;
            break;
          case "DEACTIVATE_IM":
            body = resources.getString(R.string.str_message_im_deactivated);
            newMessage.eventType = Message.EventType.DeactivateIM;
            break;
          case "DEACTIVATE_ROOM":
            body = String.format(resources.getString(R.string.str_message_room_deactivate), requester);
            newMessage.eventType = Message.EventType.DeactivateRoom;
            break;
          case "REACTIVATE_ROOM":
            body = String.format(resources.getString(R.string.str_message_room_reactivate), requester);
            newMessage.eventType = Message.EventType.ReactivateRoom;
            break;
          case "UPDATE_STREAM":
            // Only the first entry of the updates list is inspected.
            MapParser updates = payload.getListParser("updates").getMapParser(0);
            final boolean isUpdatingSendMessageCapability = "sendMessageDisabled".equals(updates.getStringValue("field"));
            if(isUpdatingSendMessageCapability) {
                final boolean isUserBeingBlocked = updates.getBoolValue("value");
                final String reasonCode = updates.getStringValue("reasonCode");
                // Blocked together with a deleted connection means disconnect, and unblocked
                // together with an accepted connection means reconnect. Any other combination
                // gives an empty body and leaves eventType unset.
                if(isUserBeingBlocked && "user_connection_deleted".equals(reasonCode)) {
                    body = resources.getString(R.string.str_message_disconnected);
                    newMessage.eventType = Message.EventType.MessageEventDisconnectUser;
                } else if(!isUserBeingBlocked && "user_connection_accepted".equals(reasonCode)) {
                    newMessage.eventType = Message.EventType.MessageEventReconnectUser;
                    body = resources.getString(R.string.str_message_reconnected);
                } else {
                    body = "";
                }
            } else {
              body = "";
            }
            break;
          case "JOIN_SCREENSHARING":
            body = resources.getString(R.string.str_message_join_screenshare, requester);
            newMessage.eventType = Message.EventType.ScreenSharing;
            break;
          case "LEAVE_SCREENSHARING":
            body = resources.getString(R.string.str_message_leave_screenshare, requester);
            newMessage.eventType = Message.EventType.ScreenSharing;
            break;
          case "INITIATE_SCREENSHARING":
            body = resources.getString(R.string.str_message_intiate_screenshare);
            // The screen-share start shows the requester as sender and carries the meeting room id
            // from cargo.
            newMessage.prettyName = requester;
            newMessage.eventType = Message.EventType.ScreenSharingStart;
            newMessage.meetingId = cargo.getStringValue("roomId");
            break;
          case "STOP_SCREENSHARING":
            body = resources.getString(R.string.str_message_stop_screenshare);
            newMessage.eventType = Message.EventType.ScreenSharingStop;
            newMessage.meetingId = cargo.getStringValue("roomId");
            break;
          default:
            // Unknown events keep the raw event name as body.
            body = event;
            newMessage.eventType = Message.EventType.Undefined;
            break;
        }
      } else {
        body = "";
      }
    } else {
      body = "";
    }

    // The body is null here for encrypted social messages, and for social messages with empty
    // text.
    newMessage.body = body;
    // Assign the encrypted file key as a string.
    String encryptedFileKey = jsonMessageParser.getStringValue("encryptedFileKey");
    // If this file key is assigned.
    if (!Strings.isNullOrEmpty(encryptedFileKey)) {
      // Load all encrypted attachments.
      List<Map> listOfEncryptedAttachments = jsonMessageParser.getListValue("fileKeyEncryptedAttachments");
      // Attachments sealed with the message's file key are marked encrypted and get that key. They
      // are added before the plain attachments, and both lists share the message's ingestion date.
      for (Map encryptedAttachment : listOfEncryptedAttachments) {
        Attachment attachment = ServerAttachmentConverter.convertFromJson(encryptedAttachment,
            newMessage.threadId,
            newMessage.messageId);
        attachment.date = newMessage.ingestionDate;
        attachment.encrypted = true;
        attachment.encryptedFileKey = encryptedFileKey;
        newMessage.attachments.add(attachment);
      }
    }

    // Load all unencrypted attachments.
    List<Map> attachmentJSONList = jsonMessageParser.getListValue("attachments");
    for (Map jsonAttachment : attachmentJSONList) {
      Attachment newAttachment = ServerAttachmentConverter.convertFromJson(jsonAttachment, newMessage.threadId, newMessage.messageId);
      newAttachment.date = newMessage.ingestionDate;
      newMessage.attachments.add(newAttachment);
    }

    return newMessage;
  }

  /**
   * Pairs the two lists by index up to the shorter length. It copies an entityId only where both
   * entries at that position are user mentions; if the first entity of each list is a mention, the
   * decrypted mention at index 0 gets the old id. It does nothing when either list is null.
   */
  public static void applyEntityIds(Message msg, List<Entity> entities) {
    if (msg.entities != null && entities != null) {
      for (int i = 0; i < msg.entities.size() && i < entities.size(); i++) {
        Entity newEntity = entities.get(i);
        Entity oldEntity = msg.entities.get(i);
        if (newEntity.getType() == EntityType.USER_MENTION && oldEntity.getType() == EntityType.USER_MENTION) {
          newEntity.entityId = oldEntity.entityId;
        }
      }
    }
  }

  // Decrypts the PresentationML content and assigns it together with its rich flag.
  public static void decryptPresentationML(@NonNull Message message, @NonNull String key) {
    // When decryption yields null, a warning is logged and no decrypted content is set. The rich
    // flag is false whenever Symphony Elements properties are present, which parseMessage sets for
    // form replies.
    PresentationMLContent encryptedPresentationMLContent = message.getEncryptedPresentationMLContent();
    if (encryptedPresentationMLContent != null) {
      String entityJSON = encryptedPresentationMLContent.entityJSON != null
          ? CryptoHelper.decrypt(encryptedPresentationMLContent.entityJSON, key)
          : null;
      String presentationML = CryptoHelper.decrypt(encryptedPresentationMLContent.presentationML, key);
      if (presentationML != null) {
        boolean isRich = message.getSymphonyElementsProperties() == null &&
            PresentationMLManager.isRich(presentationML, entityJSON, message.messageId);
        message.setDecryptedPresentationMLContent(new PresentationMLContent(presentationML, entityJSON, isRich));
      } else {
        Log.w("Could not assign decrypted PresentationML/JSON to message because it could not be decrypted.");
      }
    }
  }

  /**
   * Expects a wrapper map whose "message" entry is the raw message. Counters and dates arrive as
   * Doubles, and missing ones become 0. A delivery status replaces the Approved state set by
   * parseMessage; a missing status or Sent both become Approved.
   */
  public static Message convert(@NonNull Map jsonMessage, @NonNull ContainerNullable<Integer> pod) {
    Message newMessage = parseMessage((Map)jsonMessage.get("message"), pod);

    newMessage.isShared = jsonMessage.get("isShared") != null && (Boolean) jsonMessage.get("isShared");
    newMessage.isLiked = jsonMessage.get("isLiked") != null && (Boolean) jsonMessage.get("isLiked");
    newMessage.isBookmarked = jsonMessage.get("isBookmarked") != null && (Boolean) jsonMessage.get("isBookmarked");
    newMessage.bookmarkDate = jsonMessage.get("bookmarkDate") == null ? 0L : ((Double)jsonMessage.get("bookmarkDate")).longValue();
    newMessage.shareCount = jsonMessage.get("shareCount") == null ? 0 : ((Double)jsonMessage.get("shareCount")).intValue();
    newMessage.likeCount = jsonMessage.get("likeCount") == null ? 0 : ((Double)jsonMessage.get("likeCount")).intValue();

    String messageDeliveryStatus = (String) jsonMessage.get("messageDeliveryStatus");
    if (messageDeliveryStatus == null) {
      newMessage.state = Message.State.Approved;
    } else {
      Message.State state = Message.State.fromString(messageDeliveryStatus);
      if (state == Message.State.Sent) {
        state = Message.State.Approved;
      }
      newMessage.state = state;
    }

    Object isRead = jsonMessage.get("isRead");
    newMessage.isRead = isRead != null && (Boolean) isRead;

    return newMessage;
  }

  @NonNull
  public static Message convertUnwrappedData(@NonNull final Map jsonMessage){
    // Uses the container from ContainerNullable.createPodIdContainer() as the local pod for the
    // cross-pod check.
    return parseMessage(jsonMessage, ContainerNullable.createPodIdContainer());
  }

  /**
   * Does nothing when there is no encrypted media or no key. A decryption that yields an empty
   * string leaves the rich data unset.
   */
  public static void decryptRichMessageData(@NonNull Message message, @Nullable String entityKey) {
    String encrypted = message.getEncryptedMedia();
    if (StringUtils.isNotEmpty(encrypted)) {
      if (StringUtils.isEmpty(entityKey)) {
        return;
      }
      String decrypted = CryptoHelper.decrypt(encrypted, entityKey);
      if (StringUtils.isNotEmpty(decrypted)) {
        message.setRichMessageData(RichMessageDataConverter.convertFromJSON(decrypted, message.threadId, message.messageId));
      }
    }
  }

  /**
   * Uses a single key for the body, PresentationML, entities and media; custom entities are not
   * handled here. If the message has no encrypted entities, message.entities is overwritten with
   * null. Clearing the cipher text stops a repeat call from decrypting the body again.
   */
  public static void decryptMessage(@Nullable Message message, @Nullable String entityKey) {
    if (message == null) return;

    if (message.suppressed) {
      return;
    }

    if (StringUtils.isEmpty(entityKey)) {
      return;//no keys yet
    }

    List<Entity> entities = null;
    // Content.
    if (message.isEncrypted() && StringUtils.isNotEmpty(message.getCipherText()) && !message.chime) {
      String body = CryptoHelper.decrypt(message.getCipherText(), entityKey);
      message.body = body;
      decryptPresentationML(message, entityKey);
      // Clear the cipher text once decrypted.
      message.setCipherText(null);
    }
    // Entities.
    if (StringUtils.isNotEmpty(message.getEncryptedEntities())) {
      entities = EntityConverter.parseEntities(JsonConverter.convertJsonToMap(CryptoHelper.decrypt(message.getEncryptedEntities(), entityKey)));
    }
    applyEntityIds(message, entities);
    message.entities = entities;

    decryptRichMessageData(message, entityKey);
  }

  /**
   * Splits the work between two keys: the content key opens the body, PresentationML and media,
   * and the entity key opens entities and custom entities. A missing content key on an encrypted
   * message returns before any entity work. Unlike the one-key overload, this one keeps the cipher
   * text.
   */
  public static void decryptMessage(@Nullable Message message,
                                    @Nullable String contentKey,
                                    @Nullable String entityKey) {
    if (message == null) {
      RemoteLogging.logException(new Exception("decryptMessage invoked with null message"));
      return;
    }
    if (message.suppressed) return;

    if (message.isEncrypted() && StringUtils.isNotEmpty(message.getCipherText()) && !message.chime) {
      if (StringUtils.isEmpty(contentKey)) {
        return; // No content key.
      }
      message.body = CryptoHelper.decrypt(message.getCipherText(), contentKey);
      decryptPresentationML(message, contentKey);
    }

    if (StringUtils.isNotEmpty(entityKey)) { // Entities
      List<Entity> entities = null;
      if (StringUtils.isNotEmpty(message.getEncryptedEntities())) {
        entities = EntityConverter.parseEntities(JsonConverter.convertJsonToMap(
            CryptoHelper.decrypt(message.getEncryptedEntities(), entityKey)));
      }
      // This runs only when an entity key is present, so without one the plaintext entities from
      // parsing are kept.
      applyEntityIds(message, entities);
      message.entities = entities;

      // Custom entities
      if (StringUtils.isNotEmpty(message.encryptedCustomEntitiesString)) {
        String rawData = CryptoHelper.decrypt(message.encryptedCustomEntitiesString, entityKey);
        message.customEntitiesString = rawData;
        message.customEntities = EntityConverter.toCustomEntities(rawData);
      }
    }

    decryptRichMessageData(message, contentKey);
  }
}
