/*
 * Handles OBJECT_STATUS payloads by converting the data map into a MessageDeliveryStatus and
 * passing it to MessageDeliveryUtil. The status is then applied to the stored message found by its
 * object hash. If the message is found, the thread's last messages are refreshed, a
 * MessageStateUpdatedEvent is posted and any execution trace kept under its cmid is ended. If the
 * message is not stored yet, the status is cached instead. Returns false when data is missing or
 * the type differs.
 */
package com.torrotra.android.pubnub.handler;

import androidx.annotation.NonNull;

import com.torrotra.android.BaseApp;
import com.torrotra.android.core.api.DataServer;
import com.torrotra.android.core.api.converters.ServerMessageDeliveryStatusConverter;
import com.torrotra.android.core.api.coreObjects.Message;
import com.torrotra.android.core.api.coreObjects.MessageDeliveryStatus;
import com.torrotra.android.eventbus.MessageStateUpdatedEvent;
import com.torrotra.android.utils.MapParser;
import com.torrotra.android.utils.MessageDeliveryUtil;
import com.torrotra.modules.logging.Log;
import com.torrotra.modules.performance.trace.ExecutionTrace;
import com.torrotra.modules.performance.trace.ExecutionTraceManager;
import com.torrotra.modules.performance.trace.SymphonyExecutionTraceManager;
import com.torrotra.modules.pubnub.payload.PubNubPayloadHandler;

import org.greenrobot.eventbus.EventBus;

import java.util.Collections;
import java.util.Map;

public class MessageDeliveryPayloadHandler implements PubNubPayloadHandler {

    @Override
    public boolean handle(@NonNull Map<String, ?> payload) {
        Map<String, ?> data = (Map) payload.get("data");
        if (data == null) {
            return false;
        }
        final MapParser dataMap = new MapParser(data);
        if ("OBJECT_STATUS".equals(dataMap.getStringValue("type"))) {
            MessageDeliveryStatus deliveryStatus = ServerMessageDeliveryStatusConverter.createDeliveryStatus(dataMap);
            Log.d("Process PubNub message delivery status: %s", deliveryStatus);

            MessageDeliveryUtil.processMessageDelivery(deliveryStatus);

            // The DataServer comes from the application's dependencies container rather than from
            // DataServer.instance(), so the application context must be a BaseApp.
            DataServer dataServer = ((BaseApp) (BaseApp.getContext().getApplicationContext())).getDependenciesContainer().getDataServer();
            Message message = dataServer.getMessageByObjectHash(deliveryStatus.getObjectHash());

            if (message != null) {
                // The message is passed as a one-element list for its own thread, with the flag
                // set to true.
                dataServer.updateLastMessages(Collections.singletonList(message), message.threadId, true);
                EventBus.getDefault().post(new MessageStateUpdatedEvent(message.threadId,
                        Collections.singletonList(message)));
                if (message.cmid != null) {
                    // The trace is removed by the message's cmid, tagged with the server messageId
                    // and then stopped. A null result means no trace was kept under that cmid.
                    ExecutionTrace executionTrace = ExecutionTraceManager.INSTANCE.remove(message.cmid);
                    if (executionTrace != null) {
                        SymphonyExecutionTraceManager.setMessageId(executionTrace, message.messageId);
                        executionTrace.stop();
                    }
                }
            } else {
                //Message is not stored yet, cache its delivery status
                MessageDeliveryUtil.addCachedMessageDeliveryStatus(deliveryStatus);
            }

            return true;
        }
        return false;
    }

}
