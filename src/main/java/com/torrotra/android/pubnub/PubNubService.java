/*
 * Keeps a PubNub subscription alive in an Android service and passes each received message to a
 * chain of payload handlers. startPubNubService reads the channel and subscribe key from the
 * session's configuration provider and puts them in the start intent. onMAMStartCommand checks the
 * EMM container and the login, then posts the intent to a ServiceHandler running on the background
 * HandlerThread made in onCreate. The handler builds a new PubNub client for each intent and
 * subscribes to the one channel. onDestroy stops the handler, which destroys the client and clears
 * the handlers, then quits the thread.
 */
package com.torrotra.android.pubnub;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Process;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.JsonElement;
import com.microsoft.intune.mam.client.app.MAMService;
import com.pubnub.api.PNConfiguration;
import com.pubnub.api.PubNub;
import com.pubnub.api.callbacks.SubscribeCallback;
import com.pubnub.api.enums.PNOperationType;
import com.pubnub.api.enums.PNReconnectionPolicy;
import com.pubnub.api.models.consumer.PNStatus;
import com.pubnub.api.models.consumer.pubsub.PNMessageResult;
import com.pubnub.api.models.consumer.pubsub.PNPresenceEventResult;
import com.pubnub.api.models.consumer.pubsub.PNSignalResult;
import com.pubnub.api.models.consumer.pubsub.message_actions.PNMessageActionResult;
import com.pubnub.api.models.consumer.objects_api.channel.PNChannelMetadataResult;
import com.pubnub.api.models.consumer.objects_api.membership.PNMembershipResult;
import com.pubnub.api.models.consumer.objects_api.uuid.PNUUIDMetadataResult;
import com.pubnub.api.models.consumer.pubsub.files.PNFileEventResult;
import com.torrotra.android.BaseApp;
import com.torrotra.android.core.api.DataServer;
import com.torrotra.android.core.api.converters.JsonConverter;
import com.torrotra.android.pubnub.handler.ConnectionRequestPayloadHandler;
import com.torrotra.android.pubnub.handler.MessageBookmarkPayloadHandler;
import com.torrotra.android.pubnub.handler.MessageDeliveryPayloadHandler;
import com.torrotra.android.pubnub.handler.MessagePayloadHandler;
import com.torrotra.android.pubnub.handler.StreamPayloadHandler;
import com.torrotra.android.utils.IntentUtils;
import com.torrotra.android.utils.MapParser;
import com.torrotra.android.utils.NumberUtils;
import com.torrotra.modules.logging.Log;
import com.torrotra.modules.pubnub.payload.PubNubPayloadHandler;
import com.torrotra.modules.session.provider.PubNubConfigurationProvider;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

/**
 * PubNub service class
 */
public class PubNubService extends MAMService {

    // Set once the PubNub subscription has started.
    public static boolean serviceRunning = false;

    /**
     * The current client, replaced by each handled intent and destroyed by ServiceHandler.stop;
     * null until the first intent is handled.
     */
    public PubNub pubNub;

    /**
     * Created on the first start command, which needs the looper set in onCreate; set to null in
     * onDestroy so a later start builds a fresh one.
     */
    public ServiceHandler serviceHandler;

    /**
     * Looper of handlerThread, so all intent handling runs off the main thread.
     */
    public Looper looper;

    public HandlerThread handlerThread;

    @Override
    public void onCreate() {
        // Run a background thread with background priority.
        handlerThread = new HandlerThread("PubNubService", Process.THREAD_PRIORITY_BACKGROUND);
        // The thread must be started before getLooper can return its looper.
        handlerThread.start();

        // Get the HandlerThread's Looper and use it for our Handler.
        looper = handlerThread.getLooper();
    }

    @Override
    public void onDestroy() {
        // The handler is stopped before the thread quits, so the client is unsubscribed and queued
        // intents are removed first.
        if (serviceHandler != null) {
            serviceHandler.stop();
            serviceHandler = null;
        }
        if (handlerThread != null) {
            // quitSafely lets messages already due finish; stop has already removed the queued
            // ones and set stopped, so none of them builds a client.
            handlerThread.quitSafely();
            handlerThread = null;
        }

        looper = null;
        // Reset here because only the subscribe status callback sets it to true.
        serviceRunning = false;
        Log.d("PubNub service stopped.");
        super.onDestroy();
    }

    @Override
    public int onMAMStartCommand(final Intent intent, final int flags, final int startId) {
        // START_NOT_STICKY after stopSelf keeps the system from restarting the service for this
        // start.
        final boolean serviceInitSuccess = BaseApp.getCoreComponentFactory().serviceInit(this);
        if (!serviceInitSuccess) {
            Log.i("***** stop PubNub service because EMM container is not ready");
            stopSelf();
            return START_NOT_STICKY;
        }

        final DataServer dataServer = DataServer.instance();
        if (!dataServer.isUserLoggedIn()) {
            stopSelf();
            return START_NOT_STICKY;
        }
        // Reused across start commands, so later intents run on the same handler and replace its
        // client.
        if (serviceHandler == null) {
            serviceHandler = new ServiceHandler(looper);
        }
        final Message message = serviceHandler.obtainMessage();
        // The intent travels as msg.obj; handleMessage returns early when it is null.
        message.obj = intent;
        serviceHandler.sendMessage(message);
        // START_REDELIVER_INTENT has the system restart the service with the last intent if the
        // process is killed, so the channel and key extras come back.
        return START_REDELIVER_INTENT;
    }

    @Override
    @Nullable
    public IBinder onMAMBind(final Intent intent) {
        // Binding is not supported; the service is only started.
        return null;
    }

    public static boolean isPubNubServiceRunning() {
        // Static, so it is shared by every instance; it becomes true only when a subscribe status
        // arrives and false in onDestroy.
        return serviceRunning;
    }

    public static void startPubNubService(@NonNull final Context context) {
        // The cast requires the application's BaseApp context; any other Context throws
        // ClassCastException.
        final BaseApp baseApp = (BaseApp) context;
        final PubNubConfigurationProvider pubNubConfigurationProvider =
                baseApp.getDependenciesContainer().getSessionProviderDependencies().getPubNubConfigurationProvider();
        final String channel = pubNubConfigurationProvider.getPubNubChannel();
        final String subscribeKey = pubNubConfigurationProvider.getPubNubSubscribeKey();
        // When either the channel or the key is null or empty, this method starts nothing, so it
        // never sends an intent without both extras.
        if (!StringUtils.isNotEmpty(channel) || !StringUtils.isNotEmpty(subscribeKey)) {
            return;
        }
        final Intent intent = new Intent(context, PubNubService.class);
        intent.putExtra(PubNubConstants.CHANNEL, channel);
        intent.putExtra(PubNubConstants.SUBSCRIBE_KEY, subscribeKey);
        IntentUtils.startServiceSafely(context, intent);
    }

    public static void stopPubNubService(@NonNull final Context context) {
        final Intent intent = new Intent(context, PubNubService.class);
        IntentUtils.stopServiceSafely(context, intent);
    }

    /**
     * Runs on the service's HandlerThread. Each message carries a start intent, and the handler
     * owns the client setup and the ordered list of payload handlers.
     */
    public final class ServiceHandler extends Handler {

        @NonNull
        public final List<PubNubPayloadHandler> payloadHandlers = new ArrayList<>();

        public ServiceHandler(Looper looper) {
            super(looper);
            final BaseApp baseApp = (BaseApp) getApplicationContext();
            // The handler from the dependencies container goes first, so it gets the first chance
            // to claim each payload before the built-in handlers.
            payloadHandlers.add(baseApp.getDependenciesContainer().getPubNubHandlerDependencies()
                    .getPubNubPayloadHandler());
            payloadHandlers.add(new MessagePayloadHandler());
            payloadHandlers.add(new ConnectionRequestPayloadHandler());
            payloadHandlers.add(new StreamPayloadHandler());
            payloadHandlers.add(new MessageDeliveryPayloadHandler());
            payloadHandlers.add(new MessageBookmarkPayloadHandler());
        }

        /**
         * Set by stop so that a message still delivered afterwards does not create a new client.
         */
        private boolean stopped;

        @Override
        public synchronized void handleMessage(Message msg) {
            Intent intent = (Intent) msg.obj;
            if (intent == null || stopped) {
                return;
            }

            // The extras come from startPubNubService; an intent without them yields null values
            // here.
            String channel = intent.getStringExtra(PubNubConstants.CHANNEL);
            String subscribeKey = intent.getStringExtra(PubNubConstants.SUBSCRIBE_KEY);

            // A repeated start intent replaces the client; the previous one is unsubscribed and
            // destroyed first so two clients are not both subscribed to the channel.
            if (pubNub != null) {
                pubNub.unsubscribeAll();
                pubNub.destroy();
            }

            // Init PubNub service.
            Log.i("***** initializing PubNub ...");
            // A random client id, as the SDK used to make by default; a non-blank id never throws.
            final PNConfiguration pnConfiguration;
            try {
                pnConfiguration = new PNConfiguration(new com.pubnub.api.UserId("pn-" + java.util.UUID.randomUUID()));
            } catch (com.pubnub.api.PubNubException e) {
                throw new IllegalStateException(e);
            }
            pnConfiguration.setSubscribeKey(subscribeKey);
            // Secure makes the client use TLS; EXPONENTIAL makes reconnect attempts wait longer
            // after each failure.
            pnConfiguration.setSecure(true);
            pnConfiguration.setReconnectionPolicy(PNReconnectionPolicy.EXPONENTIAL);
            pubNub = new PubNub(pnConfiguration);

            pubNub.addListener(new SubscribeCallback() {
                @Override
                public void status(@NonNull PubNub pubNub, @NonNull PNStatus status) {
                    // Statuses with no operation are ignored.
                    if (status.getOperation() == null) {
                        return;
                    }
                    if (status.getOperation() == PNOperationType.PNSubscribeOperation) {
                        // Only a status from the subscribe operation marks the service as running.
                        serviceRunning = true;
                        Log.d("PubNub service is running.");
                    }
                }

                @Override
                public void message(@NonNull PubNub pubNub, @NonNull PNMessageResult result) {
                    Log.d("***** received message on channel **** ");

                    JsonElement jsonMessage = result.getMessage();
                    if (jsonMessage == null) {
                        return;
                    }

                    String rawMessage = jsonMessage.toString();
                    final Map<String, Object> stringObjectMap = JsonConverter.convertJsonToMap(rawMessage);
                    // A payload that does not convert to a map is dropped before any handler sees
                    // it.
                    if (stringObjectMap == null) {
                        return;
                    }
                    // A missing timetoken becomes 0; the value is only used in the log line.
                    final long pubNubSentTime = NumberUtils.nullToZero(result.getTimetoken());

                    // The logged fields sit under the payload's data object, but the handlers
                    // below still get the whole top-level map.
                    final Map<String, Object> messageData = new MapParser(stringObjectMap).getMapValue("data");
                    final MapParser mapParser = new MapParser(messageData);

                    final String type = mapParser.getStringValue("type");
                    // Typing events skip only the log line; they still reach the handlers.
                    if (!"typing".equalsIgnoreCase(type)) {
                        final String chatType = mapParser.getStringValue("chatType");
                        final String event = mapParser.getStringValue("event");
                        final String messageType = mapParser.getStringValue("messageType");
                        final String bookmarkType = mapParser.getStringValue("bookmarkType");
                        final String messageId = mapParser.getStringValue("messageId");
                        final String threadId = mapParser.getStringValue("threadId");
                        final long ingestionDate = mapParser.getLongValue("ingestionDate");
                        Log.d("PubNub sent time: %d, chatType: %s, event: %s, messageType: %s, " +
                                        "bookmarkType: %s, threadId: %s, messageId: %s, ingestionDate: %s",
                                pubNubSentTime, chatType, event, messageType, bookmarkType, threadId,
                                messageId, ingestionDate);
                    }

                    // The lock keeps stop from clearing the list during dispatch. The first
                    // handler whose handle returns true claims the message and the rest are
                    // skipped, so a payload the first handler accepts never reaches
                    // MessagePayloadHandler.
                    synchronized (payloadHandlers) {
                        for (PubNubPayloadHandler payloadHandler : payloadHandlers) {
                            if (payloadHandler.handle(stringObjectMap)) {
                                break;
                            }
                        }
                    }
                }

                // Presence, signal, membership, message action, metadata and file events are
                // received but not used.
                @Override
                public void presence(@NonNull PubNub pubNub, @NonNull PNPresenceEventResult presence) {
                }

                @Override
                public void signal(@NonNull PubNub pubNub, @NonNull PNSignalResult pnSignalResult) {
                }

                @Override
                public void membership(@NonNull PubNub pubNub, @NonNull PNMembershipResult pnMembershipResult) {
                }

                @Override
                public void messageAction(@NonNull PubNub pubNub, @NonNull PNMessageActionResult pnMessageActionResult) {
                }

                @Override
                public void channel(@NonNull PubNub pubNub, @NonNull PNChannelMetadataResult pnChannelMetadataResult) {
                }

                @Override
                public void uuid(@NonNull PubNub pubNub, @NonNull PNUUIDMetadataResult pnUUIDMetadataResult) {
                }

                @Override
                public void file(@NonNull PubNub pubNub, @NonNull PNFileEventResult pnFileEventResult) {
                }
            });

            // The status callback above sets serviceRunning once the subscribe operation reports
            // back.
            List<String> channels = Collections.singletonList(channel);
            pubNub.subscribe().channels(channels).execute();
        }

        /**
         * Stop the handler.
         */
        public synchronized void stop() {
            // stopped is set under the same lock as handleMessage, so no client is built after
            // this point.
            stopped = true;
            if (pubNub != null) {
                pubNub.unsubscribeAll();
                pubNub.destroy();
            }
            synchronized (payloadHandlers) {
                // Taking the list lock waits for any dispatch in progress in the message callback
                // before clearing.
                payloadHandlers.clear();
            }
            // Passing null removes every pending message and callback of this handler, dropping
            // start intents that were queued but not yet handled.
            removeCallbacksAndMessages(null);
        }

    }

}
