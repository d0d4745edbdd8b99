/*
 * Supplies a message by list position; implementations may return null.
 */
package com.torrotra.android.conversations;

import androidx.annotation.Nullable;

import com.torrotra.android.core.api.coreObjects.Message;

interface MessageProvider {
    @Nullable
    Message getMessageAtPosition(int position);
}
