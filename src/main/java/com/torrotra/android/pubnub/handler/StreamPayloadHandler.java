/*
 * Turns PubNub stream events into local updates. The event name is parsed into the Event enum. For
 * a known thread, room and stream events are posted to the main looper as a
 * StreamVisibilityRunnable or StreamUpdateRunnable, and screen-sharing events as an
 * AuthenticatingRepeatRunnable. REMOVE_MENTION_BADGE_COUNT posts a badge update straight to the
 * EventBus. MessagePayloadHandler also uses the Event enum to parse its alert events.
 */
package com.torrotra.android.pubnub.handler;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import com.torrotra.android.eventbus.TabBadgeUpdateNeededEvent;
import com.torrotra.android.utils.MapParser;
import com.torrotra.modules.logging.Log;
import com.torrotra.modules.pubnub.payload.PubNubPayloadHandler;

import org.greenrobot.eventbus.EventBus;

import java.util.Map;

import app.tasks.AuthenticatingRepeatRunnable;

public class StreamPayloadHandler implements PubNubPayloadHandler {

    /**
     * Constant names must match the payload's event strings exactly, because they are parsed with
     * valueOf. Renaming a constant stops that event from being recognised here and in
     * MessagePayloadHandler.
     */
    public enum Event {
        LEAVE_ROOM, JOIN_ROOM, DEACTIVATE_ROOM, STREAM_HIDDEN,
        STREAM_UNHIDDEN, STREAM_READ, DEACTIVATE_IM,
        REMOVE_MENTION_BADGE_COUNT, SIGNALS_ALERT,
        MENTION_ALERT, FOLLOWING_ALERT, MENTION,
        INITIATE_SCREENSHARING, STOP_SCREENSHARING, JOIN_SCREENSHARING,
        LEAVE_SCREENSHARING, MESSAGE_SUPPRESSION
    }

    @Override
    public boolean handle(@NonNull Map<String, ?> payload) {
        Map<String, ?> data = (Map) payload.get("data");
        if (data == null) {
            return false;
        }
        final MapParser dataMap = new MapParser(data);
        String strEvent = dataMap.getStringValue("event");
        if (strEvent == null) {
            return false;
        }
        try {
            String threadId = dataMap.getStringValue("threadId");
            Event event = Event.valueOf(strEvent);
            // A thread id is required for every event except REMOVE_MENTION_BADGE_COUNT. Any other
            // event without a thread id returns false.
            if (threadId != null || Event.REMOVE_MENTION_BADGE_COUNT.equals(event)) {
                Handler handler = new Handler(Looper.getMainLooper());
                // The int passed to each runnable picks its action. For StreamVisibilityRunnable,
                // 0 means join and 1 means unhide. For StreamUpdateRunnable, 0 deletes the stream,
                // 1 marks it read and 2 signals an IM deactivation.
                switch (event) {
                    case JOIN_ROOM:
                        handler.post(new StreamVisibilityRunnable(threadId, 0));
                        break;
                    case LEAVE_ROOM:
                    case DEACTIVATE_ROOM:
                    case STREAM_HIDDEN:
                        handler.post(new StreamUpdateRunnable(this, threadId, 0));
                        break;
                    case STREAM_READ:
                        handler.post(new StreamUpdateRunnable(this, threadId, 1));
                        break;
                    case DEACTIVATE_IM:
                        handler.post(new StreamUpdateRunnable(this, threadId, 2));
                        break;
                    case STREAM_UNHIDDEN:
                        handler.post(new StreamVisibilityRunnable(threadId, 1));
                        break;
                    case INITIATE_SCREENSHARING:
                    case STOP_SCREENSHARING:
                    case LEAVE_SCREENSHARING:
                    case JOIN_SCREENSHARING:
                        handler.post(new AuthenticatingRepeatRunnable(dataMap));
                        break;
                    case REMOVE_MENTION_BADGE_COUNT:
                        EventBus.getDefault().post(new TabBadgeUpdateNeededEvent(TabBadgeUpdateNeededEvent.TabType.CLEAR_MENTION_COUNT));
                        break;
                    // Events with no local action here, such as SIGNALS_ALERT or MENTION, land in
                    // this branch and still return true once a thread id is present.
                    default:
                        //do nothing
                }
                return true;
            }
        } catch (Exception e) {
            Log.w("Unsupported event type: %s", strEvent);
        }
        return false;
    }
}
