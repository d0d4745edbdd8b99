package com.torrotra.android.utils;

import static org.junit.Assert.assertEquals;

import com.torrotra.android.core.api.coreObjects.Entity;
import com.torrotra.android.core.api.coreObjects.Message;
import com.torrotra.android.core.api.coreObjects.Quote;
import java.util.Collections;
import java.util.List;
import org.junit.Test;

/** A reply's entities, moved from the full body (quote first) to the reply's own text. */
public class MessageUtilTest {
    /** A mention right where the quote ends starts the reply's own text. */
    @Test
    public void mentionAtTheQuoteEndStartsTheReply() {
        Entity mention = new Entity();
        mention.indexStart = 40;
        mention.indexEnd = 45;
        Message reply = new Message();
        reply.entities = Collections.singletonList(mention);
        Quote quote = new Quote("q1", "Bob", "hi", 0, 40, Collections.emptyList(), null);

        List<Entity> entities = MessageUtil.toOriginalEntities(reply, quote);
        assertEquals(1, entities.size());
        assertEquals(0, entities.get(0).indexStart);
        assertEquals(5, entities.get(0).indexEnd);
    }
}
