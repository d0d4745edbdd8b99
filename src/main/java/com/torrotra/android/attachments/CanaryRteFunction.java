/*
 * A two-argument function handed to JavaCoroutinesKt.runBlocking that reads the canary RTE
 * preference. It passes Boolean.TRUE as the first argument of get and the incoming continuation as
 * the second. Both shared instances return the same preference read; the variant only changes
 * which local is assigned before it.
 */
package com.torrotra.android.attachments;

import com.torrotra.android.conversations.ConversationsFragment;
import com.torrotra.modules.preferences.Preferences;

import kotlin.jvm.functions.Function2;
public final class CanaryRteFunction implements Function2 {
    /**
     * Used by BaseAttachmentOptionsFragment.onCreate.
     */
    public static final CanaryRteFunction DEFAULT_INSTANCE = new CanaryRteFunction(0);
    public static final CanaryRteFunction SECONDARY_INSTANCE = new CanaryRteFunction(1);
    public final int variant;

    @Override
    public final Object invoke(Object scope, Object continuation) {
        switch (this.variant) {
            case 0:
                int defaultIndex = BaseAttachmentOptionsFragment.DEFAULT_INDEX;
                // The continuation argument is cast so it can be passed on to the preference's
                // get.
                return Preferences.INSTANCE.isCanaryRteEnabledPreference().get(Boolean.TRUE, (kotlin.coroutines.Continuation) continuation);
            default:
                int requestCode = ConversationsFragment.REQUEST_DISPLAY_MESSAGE_DETAILS;
                return Preferences.INSTANCE.isCanaryRteEnabledPreference().get(Boolean.TRUE, (kotlin.coroutines.Continuation) continuation);
        }
    }

    public CanaryRteFunction(int variant) {
        this.variant = variant;
    }
}
