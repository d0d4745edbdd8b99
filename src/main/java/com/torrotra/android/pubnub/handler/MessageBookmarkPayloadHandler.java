/*
 * Applies BOOKMARK messages from PubNub to the stored message: NEW sets the bookmark with the
 * bookmarkDate timestamp, and DELETE clears it with timestamp 0. The stored message is then
 * re-read and posted as a MessageBookmarkEvent.
 */
package com.torrotra.android.pubnub.handler;

import androidx.annotation.NonNull;

import com.torrotra.android.core.api.DataServer;
import com.torrotra.android.core.api.coreObjects.Message;
import com.torrotra.android.eventbus.MessageBookmarkEvent;
import com.torrotra.android.utils.CollectionUtils;
import com.torrotra.android.utils.MapParser;
import com.torrotra.modules.pubnub.payload.PubNubPayloadHandler;

import org.greenrobot.eventbus.EventBus;

import java.util.Map;

public class MessageBookmarkPayloadHandler implements PubNubPayloadHandler {

    @Override
    public boolean handle(@NonNull Map<String, ?> payload) {
        MapParser data = new MapParser(payload).getMapParserValue("data");
        // An empty data map is rejected first. The messageType match ignores case, so "bookmark"
        // is handled too.
        if(!CollectionUtils.isEmpty(data.getOriginalMap()) &&
                "BOOKMARK".equalsIgnoreCase(data.getStringValue("messageType"))) {
            String messageId = data.getStringValue("messageId");
            if(messageId != null) {
                String type = data.getStringValue("bookmarkType");
                if ("NEW".equalsIgnoreCase(type)) {
                    long timestamp = data.getLongValue("bookmarkDate");
                    DataServer.instance().updateMessageBookmarkByMessageId(messageId, true, timestamp);
                } else if ("DELETE".equalsIgnoreCase(type)) {
                    DataServer.instance().updateMessageBookmarkByMessageId(messageId, false,0);
                }
                // Any other bookmarkType leaves storage untouched but still re-reads the message,
                // posts the event if the message is stored, and returns true. A null messageId
                // falls through to false.
                Message message = DataServer.instance().getMessage(messageId);
                if (null != message) {
                    EventBus.getDefault().post(new MessageBookmarkEvent(message));
                }
                return true;
            }
        }
        return false;
    }
}
