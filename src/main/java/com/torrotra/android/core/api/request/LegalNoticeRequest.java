package com.torrotra.android.core.api.request;

import androidx.annotation.NonNull;

import com.torrotra.android.BaseApp;
import com.torrotra.android.R;
import com.torrotra.android.core.api.DataServer;
import com.torrotra.android.core.api.coreObjects.Contact;
import com.torrotra.android.core.api.coreObjects.LegalNotice;
import com.torrotra.android.core.api.response.DataResponse;
import com.torrotra.android.network.http.Response;
import com.torrotra.android.utils.ContactUtils;
import com.torrotra.android.utils.MapParser;

import java.util.Map;

import org.apache.commons.lang.StringUtils;

/**
 * Loads the legal notice the user has to agree to, if any, and stores it.
 */
public class LegalNoticeRequest extends DataRequest {

    public LegalNotice legalNotice;

    public LegalNoticeRequest() {
        super(RequestType.LEGAL_NOTICE);
    }

    @Override
    @NonNull
    public String getApiPath() {
        // The query string is fixed and part of the path.
        return "maestro/Account?hasRoomParticipations=false&clienttype=android";
    }

    @NonNull
    @Override
    public DataResponse processResponse(@NonNull Map<String, Object> jsonResponse, @NonNull Response rawResponse) {
        DataResponse dataResponse = super.processResponse(jsonResponse, rawResponse);

        MapParser parser = new MapParser(jsonResponse);
        // The startup notice is type 1 and takes the company name as its title when the current
        // user's contact has one.
        if (parser.getBoolValue("agreementPromptRequired")) {
            String agreementText = parser.getStringValue("startupLegalNotice");
            if (StringUtils.isNotEmpty(agreementText)) {
                legalNotice = new LegalNotice();
                legalNotice.setNoticeText(agreementText);
                legalNotice.setNoticeType(1);
                Contact current = ContactUtils.getCurrentUserContact();
                if (current != null && current.getCompanyName() != null) {
                    legalNotice.setNoticeTitle(current.getCompanyName());
                }
            }
        }

        // This is checked second, so when both prompts are required the one-time user agreement
        // (type 0) replaces the startup notice.
        if (parser.getBoolValue("oneTimeUAPromptRequired")) {
            String oneTimeUserAgreement = parser.getStringValue("oneTimeUANotice");
            if (StringUtils.isNotEmpty(oneTimeUserAgreement)) {
                legalNotice = new LegalNotice();
                legalNotice.setNoticeText(oneTimeUserAgreement);
                legalNotice.setNoticeType(0);
                legalNotice.setNoticeTitle(BaseApp.getContext().getString(R.string.str_legal_notice_user_agreement));
            }
        }

        // legalNotice stays null when no prompt is required or the text is empty. In that case
        // nothing is stored.
        if (legalNotice != null) {
            if (StringUtils.isEmpty(legalNotice.getNoticeButtonText())) {
                legalNotice.setNoticeButtonText(BaseApp.getContext().getString(R.string.str_legal_notice_agree));
            }
            // The title ends up non-null, at least "".
            if (StringUtils.isEmpty(legalNotice.getNoticeTitle())) {
                legalNotice.setNoticeTitle("");
            }

            // Clearing before inserting keeps exactly one stored notice.
            DataServer.instance().clearLegalNotice();
            DataServer.instance().insertLegalNotice(legalNotice);
        }

        return dataResponse;
    }

    public LegalNotice getLegalNotice() {
        return this.legalNotice;
    }
}
