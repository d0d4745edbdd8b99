/*
 * Fetches the current user's RSA-wrapped account keys, unwraps each one with the stored private
 * key, and passes the result to DataServer's updateAccountKeys. The constructor fixes certId to 0
 * and reads userId from DataServer when the request is built. processResponse decrypts each entry
 * under "data", Base64-encodes the raw key bytes and pairs them with the rotation id.
 * processErrorResponse flags a 422 status as an invalid rotation.
 */
package com.torrotra.android.core.api.request.key;

import android.util.Base64;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torrotra.android.core.api.DataServer;
import com.torrotra.android.core.api.converterObjects.UnwrappedAccountKey;
import com.torrotra.android.core.api.converterObjects.WrappedAccountKey;
import com.torrotra.android.core.api.converters.WrappedKeyConverter;
import com.torrotra.android.core.api.request.DataRequest;
import com.torrotra.android.core.api.request.RequestType;
import com.torrotra.android.core.api.response.DataResponse;
import com.torrotra.android.crypto.CryptoHelper;
import com.torrotra.android.network.http.Response;
import com.torrotra.android.utils.CollectionUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class WrappedAccountKeysRequest extends DataRequest {

    /**
     * Result key for the List of UnwrappedAccountKey built in processResponse.
     */
    public static String ACCOUNT_KEY = "accountKey";

    /**
     * Result key for a Boolean that is true only when the error response exists and has status
     * 422.
     */
    public static String INVALID_ROTATION = "invalidRotation";

    public WrappedAccountKeysRequest() {
        super(RequestType.WRAPPED_ACCOUNT_KEYS);
        addParameter("certId", 0);
        addParameter("userId", DataServer.instance().getUserId());
    }

    @NonNull
    @Override
    public String getApiPath() {
        return "keystore/wrappedAccountKeys";
    }

    @NonNull
    @Override
    public DataResponse processErrorResponse(@Nullable final Map<String, Object> dataMap, @Nullable final Response response) {
        final DataResponse dataResponse = super.processErrorResponse(dataMap, response);
        dataResponse.put(INVALID_ROTATION, (response != null && response.getStatusCode() == 422));
        return dataResponse;
    }

    @NonNull
    @Override
    public DataResponse processResponse(@NonNull final Map<String, Object> dataMap, @NonNull final Response response) {
        DataResponse dataResponse = super.processResponse(dataMap, response);

        final String privateKey = DataServer.instance().getPrivateKey();
        final List<UnwrappedAccountKey> newAccountKeys = new ArrayList<>();
        // Unchecked cast: "data" is expected to be a list of JSON objects, and any other type
        // fails with ClassCastException here.
        final List<Map<String, Object>> data = (List<Map<String, Object>>) dataMap.get("data");
        // With no private key or no data the list stays empty, and updateAccountKeys is still
        // called with that empty list below.
        if (privateKey != null && CollectionUtils.isNotEmpty(data)) {
            for (final Map<String, Object> item : data) {
                final WrappedAccountKey wrappedAccountKey = WrappedKeyConverter.convertWrappedAccountKeyFromJSON(item);
                byte[] decryptedKey = CryptoHelper.decryptWithRSA(privateKey, wrappedAccountKey.getWrappedAccountKey());
                // An entry that fails to decrypt is skipped, so the remaining keys are still
                // unwrapped.
                if (decryptedKey == null) {
                    continue;
                }
                // NO_WRAP keeps the Base64 text on one line; for example, 32 key bytes become a
                // 44-character string with no newline.
                String entityKeyBase64 = new String(Base64.encode(decryptedKey, Base64.NO_WRAP));
                newAccountKeys.add(new UnwrappedAccountKey(entityKeyBase64, wrappedAccountKey.getRotationId().intValue()));
            }
        }

        DataServer.instance().updateAccountKeys(newAccountKeys);

        dataResponse.put(ACCOUNT_KEY, newAccountKeys);
        return dataResponse;
    }
}
