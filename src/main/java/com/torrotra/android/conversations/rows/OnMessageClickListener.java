/*
 * Gathers the click callbacks a message row can raise: the formatter listeners it extends plus
 * message-level events. Each method declared here has an empty or false default, so implementers
 * override only the ones they need.
 */
package com.torrotra.android.conversations.rows;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torrotra.android.core.api.coreObjects.Attachment;
import com.torrotra.android.core.api.coreObjects.Entity;
import com.torrotra.android.core.api.coreObjects.Message;
import com.torrotra.android.formatting.DeepLinkFormatter;
import com.torrotra.android.formatting.EmailFormatter;
import com.torrotra.android.formatting.PhoneFormatter;
import com.torrotra.android.formatting.RichDataFormatter;
import com.torrotra.android.formatting.UrlFormatter;
import com.torrotra.android.views.adapters.RecyclerViewBaseAdapter;

public interface OnMessageClickListener
        extends
        RecyclerViewBaseAdapter.OnItemClickListenerDefaulted,
        DeepLinkFormatter.DeepLinkClickListener,
        UrlFormatter.UrlClickListener,
        RichDataFormatter.RichDataClickListener,
        EmailFormatter.EmailClickListener,
        PhoneFormatter.PhoneClickListener
{
    default void onSendErrorClick(@NonNull Message message) {}

    default void onPresentationMLClick(@NonNull String presentationML) {}

    default void onAttachmentClick(@NonNull Attachment attachment) {}

    default void onEntityClick(@NonNull Entity entity) {}

    /**
     * With the false default, an unhandled long press is not consumed. The dispatching and bubble
     * entity listeners pass the row's adapter position read at press time.
     */
    default boolean onMessageLongClick(int position) {
        return false;
    }

    /**
     * Also returns false by default, and orgMsgId may be null.
     */
    default boolean onOriginalMessageClick(@Nullable String orgMsgId) {
        return false;
    }
}
