package com.torrotra.android.conversations;

import static org.junit.Assert.assertEquals;

import com.torrotra.android.core.api.coreObjects.Message;
import com.torrotra.android.utils.ListUtils;
import java.util.Collections;
import org.junit.Test;

/** Updates merged into a conversation's messages as the presenter merges them. */
public class ConversationsPresenterTest {
    /** A message known by messageId and cmid, updated by messageId alone, shows once. */
    @Test
    public void updateWithoutCmidReplacesTheMessage() {
        Message sent = new Message();
        sent.messageId = "m1";
        sent.cmid = "c1";
        Message update = new Message();
        update.messageId = "m1";

        assertEquals(1, ListUtils.mergeNewContent(Collections.singletonList(sent), Collections.singletonList(update),
                ConversationsPresenter.messageOrderComparator, ConversationsPresenter.messageEqualityComparator).size());
    }
}
