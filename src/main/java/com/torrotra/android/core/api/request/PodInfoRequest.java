/*
 * Fetches public pod information and passes the public pod, CEP and key manager URL values on to
 * the caller, while storing the performance-logging switch locally.
 */
package com.torrotra.android.core.api.request;

import androidx.annotation.NonNull;

import com.torrotra.android.core.api.DataServer;
import com.torrotra.android.core.api.response.DataResponse;
import com.torrotra.android.network.http.Response;
import com.torrotra.android.utils.CollectionUtils;

import java.util.Map;

public class PodInfoRequest extends DataRequest {

    public static final String PUBLIC_POD_KEY = "publicPod";
    public static final String CEP_POD_KEY = "cep";
    public static final String KEY_MANAGER_URL_KEY = "keyManagerUrl";
    public static final String LOG_PERFORMANCE_KEY = "logPerformance";

    public PodInfoRequest() {
        super(RequestType.POD_INFO);
    }

    @NonNull
    @Override
    public DataResponse processResponse(@NonNull Map<String, Object> data, @NonNull Response response) {
        DataResponse m = super.processResponse(data, response);
        // The values sit in a nested map under "data"; when it is missing or empty nothing is
        // copied and the stored performance-logging setting is left unchanged.
        Map<String, Object> dataMap = (Map<String, Object>) data.get("data");
        if (CollectionUtils.isNotEmpty(dataMap)) {
            m.put(PodInfoRequest.PUBLIC_POD_KEY, dataMap.get(PUBLIC_POD_KEY));
            m.put(PodInfoRequest.CEP_POD_KEY, dataMap.get(CEP_POD_KEY));
            m.put(PodInfoRequest.KEY_MANAGER_URL_KEY, dataMap.get(KEY_MANAGER_URL_KEY));
            // When the map is present but has no logPerformance value, performance logging is
            // turned off rather than kept at its previous setting.
            Boolean logPerformance = (Boolean) dataMap.get(LOG_PERFORMANCE_KEY);
            DataServer.instance().setLogPerformance(logPerformance != null ? logPerformance : false);
        }
        return m;
    }

    @NonNull
    @Override
    public String getApiPath() {
        return "public/podInfo";
    }
}
