/*
 * A shared, stateless callback that treats an activity result as a Kotlin Function0 and invokes
 * it. A null result does nothing, so the caller resumes only when a continuation came back.
 */
package com.torrotra.modules.ui.rich.text.editor;

import androidx.activity.result.ActivityResultCallback;

import kotlin.jvm.functions.Function0;

public final class ContinuationResultCallback implements ActivityResultCallback {

    public static final ContinuationResultCallback INSTANCE = new ContinuationResultCallback();

    @Override
    public final void onActivityResult(Object obj) {
        Function0 continuation = (Function0) obj;
        if (continuation != null) {
            continuation.invoke();
        }
    }
}
