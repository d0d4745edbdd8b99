/*
 * Decrypts the encrypted "detail" fields inside a JSON result payload and reads the payload's
 * overall status. getDecryptedPayload parses the payload, walks message.v3Results, and passes each
 * secureAttachmentMeta map and each policy rule result to decryptDetail, which replaces detail
 * with decrypted JSON. It then serializes the map again. decryptDetail chooses the public room key
 * or the stream's content key from keyType, using the rotation id carried in the ciphertext, and
 * fetches it through the DataServer instance. getOverallResult reads message.overallResult and
 * treats an empty payload as OK.
 */
package com.torrotra.android.core.api.converters;

import com.torrotra.android.core.api.DataServer;
import com.torrotra.android.core.api.converterObjects.ContentKey;
import com.torrotra.android.core.api.coreObjects.EFEndUserKeyType;
import com.torrotra.android.core.api.coreObjects.EFResultStatus;
import com.torrotra.android.crypto.CryptoHelper;
import com.torrotra.android.utils.ListParser;
import com.torrotra.android.utils.MapParser;
import com.torrotra.modules.logging.Log;

import java.util.Map;

import org.apache.commons.lang.StringUtils;

public class EFResponsePayloadConverter {

    // Decrypts the "detail" entry in place, using the public room key or the stream's content key.
    public static void decryptDetail(final MapParser ruleResult, final String streamId){
        // A missing or empty detail returns at once and leaves the map unchanged.
        final String detail = ruleResult.getStringValue("detail");
        if(StringUtils.isEmpty(detail)){ return;}
        final String keyTypeStr = ruleResult.getStringValue("keyType");
        final EFEndUserKeyType endUserKeyType = EFEndUserKeyType.fromString(keyTypeStr);
        // Only these two key types are decrypted. Any other value, including an unrecognized
        // keyType string, is logged and leaves detail encrypted.
        if(endUserKeyType == EFEndUserKeyType.PUBLIC_KEY || endUserKeyType == EFEndUserKeyType.CONTENT_KEY){
            // The rotation id is read from the ciphertext itself, so the key lookup uses the
            // rotation the detail was encrypted with.
            long rotationId = CryptoHelper.getRotationId(detail);
            final String contentKey = (endUserKeyType == EFEndUserKeyType.PUBLIC_KEY) ?
                    DataServer.instance().getPublicRoomContentKey(rotationId) : DataServer.instance().getKeyForStream(streamId,rotationId);
            final String decryptedJson = CryptoHelper.decrypt(detail, CryptoHelper.encryptionKeyByContentKey(contentKey));
            // The decrypted text is parsed and then serialized again, so the stored detail is
            // normalized JSON text, not a nested map.
            final String detailJson = JsonConverter.convertMapToJson(JsonConverter.convertJsonToMap(decryptedJson));
            // decryptDetail returns nothing, so this write is the only way its decrypted result
            // reaches the caller.
            ruleResult.getOriginalMap().put("detail", detailJson);
        }else {
            Log.e("Unknown key type value: %s", keyTypeStr);
        }
    }

    public static String getDecryptedPayload(final String jsonResultPayload) {
        Map<String,Object> jsonPayload = JsonConverter.convertJsonToMap(jsonResultPayload);
        return getDecryptedPayload(jsonPayload);
    }

    public static EFResultStatus getOverallResult(String efResultPayload) {
        // A null or empty payload returns OK without parsing.
        if (StringUtils.isEmpty(efResultPayload)){ return EFResultStatus.OK;}
        final Map<String,Object> jsonPayload = JsonConverter.convertJsonToMap(efResultPayload);
        final MapParser payloadParser = new MapParser(jsonPayload);
        final MapParser messageParser = payloadParser.getMapParserValue("message");
        final String resultStatus = messageParser.getStringValue("overallResult");
        return EFResultStatus.fromString(resultStatus);
    }

    public static String getDecryptedPayload(final Map<String,Object> jsonPayload) {
        // streamId is read once from message and shared by every decryptDetail call. Within each
        // v3 result, the attachment metadata is handled first, then every rule result of every
        // policy result.
        final MapParser payloadParser = new MapParser(jsonPayload);
        final MapParser messageParser = payloadParser.getMapParserValue("message");
        final ListParser v3ResultsParser = messageParser.getListParser("v3Results");
        final String streamId = messageParser.getStringValue("streamId");
        for (int i = 0; i < v3ResultsParser.size(); i++) {
            final MapParser v3Result= v3ResultsParser.getMapParser(i);
            final MapParser secureAttachmentMeta = v3Result.getMapParserValue("secureAttachmentMeta");
            if(secureAttachmentMeta != null){
                decryptDetail(secureAttachmentMeta, streamId);
            }
            final ListParser policyResultsParser = v3Result.getListParser("policyResults");
            for(int policyIndex = 0 ; policyIndex < policyResultsParser.size(); policyIndex++){
                final MapParser policyResultParser =  policyResultsParser.getMapParser(policyIndex);
                final ListParser ruleResultsParser = policyResultParser.getListParser("ruleResults");
                for(int ruleIndex = 0 ; ruleIndex < ruleResultsParser.size(); ruleIndex++){
                    final MapParser ruleResult =  ruleResultsParser.getMapParser(ruleIndex);
                    decryptDetail(ruleResult, streamId);
                }
            }
        }
        // Returns the payload map serialized after the detail writes above, not the input string.
        return JsonConverter.convertMapToJson(jsonPayload);
    }
}
