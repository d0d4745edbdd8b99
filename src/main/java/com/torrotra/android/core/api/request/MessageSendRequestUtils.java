/*
 * Turns a Message into the JSON string sent as the messagepayload parameter of a send request, and
 * builds a client identification string included in every payload. getMessagePayload starts from
 * fixed fields every message carries and adds each optional block only when the message has data
 * for it. It then appends the client info and hands the map to EFUtil before serializing it.
 * getClientVersionInfo builds its string once and keeps it in a static field, which later calls
 * reuse.
 */
package com.torrotra.android.core.api.request;

import android.os.Build;

import androidx.annotation.NonNull;

import com.torrotra.android.BaseApp;
import com.torrotra.android.core.api.converters.JsonConverter;
import com.torrotra.android.core.api.converters.ServerAttachmentConverter;
import com.torrotra.android.core.api.coreObjects.Message;
import com.torrotra.android.core.api.coreObjects.MessageVersion;
import com.torrotra.android.core.api.coreObjects.PresentationMLContent;
import com.torrotra.android.core.api.coreObjects.SymphonyElementsProperties;
import com.torrotra.android.utils.CollectionUtils;
import com.torrotra.android.utils.EFUtil;
import com.torrotra.android.utils.NumberUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

public class MessageSendRequestUtils {

    /**
     * The value "lc" is used both as the sender's userType and as the sendingApp field.
     */
    private static final String MESSAGE_DOMAIN_KEY = "lc";
    private static final String MESSAGE_ID_KEY = "id";
    private static final String MESSAGE_FROM_KEY = "from";
    private static final String MESSAGE_DATE_KEY = "messageDate";
    private static final String MESSAGE_BODY_KEY = "text";
    private static final String MESSAGE_MESSAGE_STATUS_KEY = "msgFeatures";
    private static final String MESSAGE_SENDING_APPLICATION_KEY = "sendingApp";
    private static final String MESSAGE_EXTERNAL_ORIGINATION_KEY = "externalOrigination";
    private static final String MESSAGE_PRIVATE_KEY = "isPrivate";
    private static final String MESSAGE_USER_TYPE_KEY = "userType";
    private static final String MESSAGE_IMAGES_KEY = "images";
    private static final String MESSAGE_PRESENTATION_ML_KEY = "presentationML";
    private static final String MESSAGE_FORMAT_KEY = "format";
    private static final String MESSAGE_ENTITY_JSON_KEY = "entityJSON";
    private static final String MESSAGE_ATTACHMENTS_KEY = "attachments";
    private static final String MESSAGE_ENCRYPTED_ENTITIES_KEY = "encryptedEntities";
    private static final String MESSAGE_ENTITIES_KEY = "entities";
    /**
     * Format marker written together with presentationML when the message has encrypted
     * presentation content.
     */
    private static final String MESSAGE_FORMAT_VALUE = "com.torrotra.messageml.v2";
    private static final String MESSAGE_CHAT_TYPE_KEY = "chatType";
    /**
     * chatType value, added only when the message shares another message.
     */
    private static final String MESSAGE_CHAT_TYPE_VALUE = "POST";
    private static final String MESSAGE_ENCRYPTED_MEDIA_KEY = "encryptedMedia";
    private static final String MESSAGE_CUSTOM_ENTITIES_KEY = "customEntities";
    private static final String MESSAGE_SHARED_MESSAGE = "share";
    private static final String MESSAGE_PREVIOUS_MESSAGE_ID = "previousMsgId";
    private static final String MESSAGE_SHARE_MESSAGE = "message";
    private static final String MESSAGE_VERSION = "version";
    private static final String MESSAGE_IS_FORM_REPLY_KEY = "isFormReply";
    private static final String MESSAGE_DIRECTED_TO_KEY = "directedTo";
    private static final String MESSAGE_PARENT_MESSAGE_ID_KEY = "parentMessageId";
    private static final String MESSAGE_TOKEN_IDS_KEY = "tokenIds";
    private static final String CLIENT_VERSION_INFO = "clientVersionInfo";
    /**
     * Cache for getClientVersionInfo; null until the first call builds it.
     */
    public static String clientVersionInfo;

    /**
     * Same payload with the EF V3 flag off.
     */
    @NonNull
    public static String getMessagePayload(@NonNull Message message) {
        return getMessagePayload(message, false);
    }

    /**
     * Every payload has sendingApp, messageDate, both false flags, msgFeatures, text, threadId,
     * from, version and clientVersionInfo; all other keys appear only when the message has a value
     * for them.
     */
    @NonNull
    public static String getMessagePayload(@NonNull Message message, boolean isEFV3FeatureFlagEnabled) {
        Map<String, Object> from = new HashMap<>();
        from.put(MESSAGE_USER_TYPE_KEY, MESSAGE_DOMAIN_KEY);
        // userId is held as a string on the message but is sent as a number, parsed through
        // NumberUtils.parseLongSafely.
        from.put(MESSAGE_ID_KEY, NumberUtils.parseLongSafely(message.userId));
        from.put(MESSAGE_IMAGES_KEY, new ArrayList<>());
        Map<String, Object> map = new HashMap<>();
        map.put(MESSAGE_SENDING_APPLICATION_KEY, MESSAGE_DOMAIN_KEY);
        // messageDate is the ingestionDate already set on the local message before sending.
        map.put(MESSAGE_DATE_KEY, message.ingestionDate);
        map.put(MESSAGE_EXTERNAL_ORIGINATION_KEY, Boolean.FALSE);
        map.put(MESSAGE_PRIVATE_KEY, Boolean.FALSE);
        map.put(MESSAGE_MESSAGE_STATUS_KEY, message.msgFeatures);
        map.put(MESSAGE_BODY_KEY, message.body);
        map.put("threadId", message.threadId);
        map.put(MESSAGE_FROM_KEY, from);
        map.put(MESSAGE_VERSION, MessageVersion.SOCIAL_MESSAGE.getValue());

        // Encrypted entities are sent only when the string is non-empty and the message reports
        // being encrypted; plain entities below are sent whenever they are non-null.
        if (StringUtils.isNotEmpty(message.getEncryptedEntities()) && message.isEncrypted()) {
            map.put(MESSAGE_ENCRYPTED_ENTITIES_KEY, message.getEncryptedEntities());
        }
        if (message.unencryptedEntities != null) {
            map.put(MESSAGE_ENTITIES_KEY, message.unencryptedEntities);
        }
        PresentationMLContent presentationMLContent;
        // Presentation content adds its keys together: the format marker, the presentationML text
        // and, if present, entityJSON.
        if ((presentationMLContent = message.getEncryptedPresentationMLContent()) != null) {
            map.put(MESSAGE_FORMAT_KEY, MESSAGE_FORMAT_VALUE);
            map.put(MESSAGE_PRESENTATION_ML_KEY, presentationMLContent.presentationML);
            if (presentationMLContent.entityJSON != null) {
                map.put(MESSAGE_ENTITY_JSON_KEY, presentationMLContent.entityJSON);
            }
        }
        if (StringUtils.isNotEmpty(message.encryptedCustomEntitiesString)) {
            map.put(MESSAGE_CUSTOM_ENTITIES_KEY, message.encryptedCustomEntitiesString);
        }
        if (CollectionUtils.isNotEmpty(message.tokens)) {
            map.put(MESSAGE_TOKEN_IDS_KEY, message.tokens);
        }
        if (CollectionUtils.isNotEmpty(message.attachments)) {
            map.put(MESSAGE_ATTACHMENTS_KEY, ServerAttachmentConverter.convertToJson(message.attachments));
        }
        if (StringUtils.isNotEmpty(message.getEncryptedMedia())) {
            map.put(MESSAGE_ENCRYPTED_MEDIA_KEY, message.getEncryptedMedia());
        }

        // For a share, the id sent inside share.message points one level further down when the
        // shared message is itself a share, while previousMsgId is always the directly shared
        // message. Example: sending C that shares B, where B shares A, gives
        // share.message.messageId = A's id, previousMsgId = B's id, and the version from B.
        if (message.shareMessage != null) {
            String sharedMessageId;
            if (message.shareMessage.shareMessage != null) {
                sharedMessageId = message.shareMessage.shareMessage.messageId;
            } else {
                sharedMessageId = message.shareMessage.messageId;
            }

            Map<String, Object> message1 = new HashMap<>();
            message1.put("messageId", sharedMessageId);
            message1.put(MESSAGE_VERSION, message.shareMessage.version.getValue());

            Map<String, Object> message2 = new HashMap<>();
            message2.put(MESSAGE_PREVIOUS_MESSAGE_ID, message.shareMessage.messageId);
            message2.put(MESSAGE_SHARE_MESSAGE, message1);

            map.put(MESSAGE_SHARED_MESSAGE, message2);
            map.put(MESSAGE_CHAT_TYPE_KEY, MESSAGE_CHAT_TYPE_VALUE);
        }
        // Form-reply properties mark the payload as a form reply; directedTo and parentMessageId
        // are added only when set.
        SymphonyElementsProperties symphonyElementsProperties = message.getSymphonyElementsProperties();
        if (symphonyElementsProperties != null) {
            map.put(MESSAGE_IS_FORM_REPLY_KEY, true);
            if (symphonyElementsProperties.getDirectedTo() != null) {
                map.put(MESSAGE_DIRECTED_TO_KEY, symphonyElementsProperties.getDirectedTo());
            }
            if (symphonyElementsProperties.getParentMessageId() != null) {
                map.put(MESSAGE_PARENT_MESSAGE_ID_KEY, symphonyElementsProperties.getParentMessageId());
            }
        }

        // Added after all message fields and before EFUtil sees the map.
        map.put(CLIENT_VERSION_INFO, getClientVersionInfo());

        // EFUtil receives the whole map and the flag; this is the last step before serialization.
        EFUtil.addEFV3Params(map, isEFV3FeatureFlagEnabled);

        return JsonConverter.convertMapToJson(map);
    }

    @NonNull
    public static String getClientVersionInfo() {
        // Built on first use only, and reads like "<package>/<versionName>-2503 [Framework
        // Version: 62.0.0.2503] (Android <release>; <manufacturer>/<model>)".
        if (clientVersionInfo == null) {
            clientVersionInfo = String.format(
                    "%s/%s-%s [Framework Version: %s] (Android %s; %s/%s)",
                    BaseApp.getContext().getPackageName(),
                    BaseApp.getCoreComponentFactory().getAppVersionName(),
                    Integer.valueOf(2503),
                    "62.0.0.2503",
                    Build.VERSION.RELEASE,
                    Build.MANUFACTURER,
                    Build.MODEL
            );
        }
        return clientVersionInfo;
    }

}
