package com.torrotra.android.core.api.request;

import androidx.annotation.NonNull;

/**
 * Request to acknowledge legal notice.
 */
public class AcknowledgeLegalNoticeRequest extends DataRequest {

    /**
     * Construct a {@link AcknowledgeLegalNoticeRequest}.
     *
     * @param legalNoticeId the legal notice ID.
     */
    public AcknowledgeLegalNoticeRequest(@NonNull String legalNoticeId) {
        super(RequestType.ACKNOWLEDGE_LEGAL_NOTICE);

        // The notice is named by the "key" parameter and the action is always "useracknowledge".
        // The id is sent as given.
        addParameter("action", "useracknowledge");
        addParameter("key", legalNoticeId);
    }

    @NonNull
    @Override
    public String getApiPath() {
        return "maestro/LegalNotice";
    }
}
