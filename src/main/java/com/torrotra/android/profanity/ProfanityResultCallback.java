/*
 * Handles one of two follow-up steps after a profanity check. Both constructors take the same two
 * values, and their argument order alone picks `kind`: (checkerData, result) gives 0, while
 * (result, checkerData) gives 1. Kind 0 gets a loaded StreamData and runs checkContent with it.
 * Kind 1 gets a violation string and, when that string is not null, sends an EFViolationRequest
 * built from the matched word, the content type's name, the stream id and the string.
 */
package com.torrotra.android.profanity;

import com.torrotra.android.core.api.DataServer;
import com.torrotra.android.core.api.coreObjects.StreamData;
import com.torrotra.android.core.api.request.EFViolationRequest;
import functional.Action;

import java.util.Collections;

public final class ProfanityResultCallback implements Action {
    public final int kind;
    public final ProfanityCheckResult result;
    public final ProfanityCheckerData checkerData;

    @Override
    public final void call(Object o) {
        switch (kind) {
            case 0:
                ProfanityChecker.checkContent(checkerData, (StreamData) o, result);
                return;
            default:
                String violationValue = (String) o;
                // A null violation value sends nothing.
                if (violationValue != null) {
                    DataServer.instance()
                            .execute(new EFViolationRequest(Collections.singletonList(result.getWord()),
                                    checkerData.getType().getName(), checkerData.getStreamId(), violationValue));
                }
                return;
        }
    }

    public ProfanityResultCallback(ProfanityCheckResult result, ProfanityCheckerData checkerData) {
        this.kind = 1;
        this.result = result;
        this.checkerData = checkerData;
    }

    public ProfanityResultCallback(ProfanityCheckerData checkerData, ProfanityCheckResult result) {
        this.kind = 0;
        this.checkerData = checkerData;
        this.result = result;
    }
}
