/*
 * Builds an audit-log entry for a profanity match. A JSON object holding the action, the current
 * time, the current user and an attributes object is flattened into the request parameters.
 */
package com.torrotra.android.core.api.request;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torrotra.android.BaseApp;
import com.torrotra.android.profanity.ProfanityMode;
import com.torrotra.android.utils.ContactUtils;
import com.torrotra.android.utils.JSONUtil;
import com.torrotra.modules.logging.Log;

import java.util.Date;

import org.json.JSONObject;

public class AuditTrailRequest extends DataRequest {

  /**
   * Creates a new {@link AuditTrailRequest}.
   */
  public AuditTrailRequest(@Nullable String matchedWord, @NonNull String profanityModeStr,
                           @Nullable String streamId) {
    super(RequestType.AUDIT_TRAIL);

    // Any failure while building is only logged; the request is still created, without these
    // parameters.
    try {
      JSONObject attributes = new JSONObject();
      attributes.put("DICTIONARY", "Profanities");
      String actionPerformedBy = String.format("Android %s",
              BaseApp.getCoreComponentFactory().getAppVersionName());
      attributes.put("ACTION_PERFORMED_BY", actionPerformedBy);
      // Under org.json, putting a null value drops the key, so a null keyword or stream id leaves
      // KEYWORD or THREAD_ID out.
      attributes.put("KEYWORD", matchedWord);
      attributes.put("THREAD_ID", streamId);
      attributes.put("AFFECTED_ID", ContactUtils.getCurrentUserContact().getUserId());

      JSONObject auditTrailObject = new JSONObject();

      // Stays empty when the mode is none of TEST, WARN or BLOCK.
      String profanityActionStr = "";
      ProfanityMode profanityMode = ProfanityMode.fromString(profanityModeStr);
      switch (profanityMode) {
        case TEST:
          profanityActionStr = "KEYWORD_TEST";
          break;

        case WARN:
          profanityActionStr = "KEYWORD_WARN";
          break;

        case BLOCK:
          profanityActionStr = "KEYWORD_BLOCKED";
          break;
      }

      auditTrailObject.put("action", profanityActionStr);
      // Milliseconds since the epoch, taken when the request is built rather than when it is sent.
      auditTrailObject.put("date", new Date().getTime());
      auditTrailObject.put("userId", ContactUtils.getCurrentUserContact().getUserId());
      auditTrailObject.put("attributes", attributes);

      addParameters(JSONUtil.toMap(auditTrailObject));
    } catch (Exception e) {
      Log.e(e, "Unable to generated AuditTrailRequest body");
    }
  }

  @NonNull
  @Override
  public String getApiPath() {
    return "audit/logging";
  }
}
