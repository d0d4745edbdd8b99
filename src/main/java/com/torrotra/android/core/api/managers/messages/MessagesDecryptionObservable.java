/*
 * Decrypts a batch of messages as an Rx OnSubscribe. On subscribe, call groups the rotation ids of
 * each message, and of its shared message, by thread id, then requests the content keys for them.
 * When that key stream completes, it runs decryptMessages, and any error goes straight to the
 * subscriber. emitDecryptedMessages then emits the messages. Those whose body is still null while
 * deferral is on go through a second instance with deferral off, and each one is reported with a
 * cloud logging request. The keys come from the DataServer singleton, looked up by thread id and
 * rotation id.
 */
package com.torrotra.android.core.api.managers.messages;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torrotra.android.DispatchRunnable;
import com.torrotra.android.core.api.DataServer;
import com.torrotra.android.core.api.CompositeAction;
import com.torrotra.android.core.api.converterObjects.ContentKey;
import com.torrotra.android.core.api.converters.ServerMessageConverter;
import com.torrotra.android.core.api.coreObjects.Message;
import com.torrotra.android.core.api.coreObjects.StreamData;
import com.torrotra.android.core.api.request.logging.CloudLoggingRequest;
import com.torrotra.android.crypto.CryptoHelper;
import com.torrotra.android.utils.RxUtils;
import com.torrotra.security.utils.CryptoHashUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscriber;
import org.apache.commons.lang.StringUtils;

import rx.Completable;
import rx.Observable;
/**
 * Decrypts the given messages, fetching the content keys of their streams first.
 */
public class MessagesDecryptionObservable implements Observable.OnSubscribe<Message> {

  @NonNull
  public final Collection<Message> messages;
  @NonNull
  public final Collection<StreamData> streams;
  /**
   * When true, messages still lacking a body are held back from the first pass and retried by an
   * instance with this set to false, so each batch retries at most once.
   */
  public final boolean deferNullBody;

  public MessagesDecryptionObservable(
      @NonNull Collection<StreamData> streams, @NonNull Collection<Message> messages,
      boolean deferNullBody) {
    this.messages = messages;
    this.streams = streams;
    this.deferNullBody = deferNullBody;
  }

  /**
   * Emits messages in their original order, skipping those with a null body while deferral is on.
   * If none are held back it completes at once; otherwise completion and errors come from the
   * retry. For three messages where only the second has no body, the first and third are emitted
   * and the retry then emits the second.
   */
  public static void emitDecryptedMessages(MessagesDecryptionObservable observable,
                                           Subscriber subscriber) {
    ArrayList<Message> failedMessages = new ArrayList<>();
    for (Message message : observable.messages) {
      if (message.body == null && observable.deferNullBody) {
        failedMessages.add(message);
        continue;
      }
      subscriber.onNext(message);
    }
    if (failedMessages.size() == 0) {
      subscriber.onCompleted();
    } else {
      // Messages still without a body are decrypted once more, without deferring again
      RxUtils.makeObservable(createObservableFromStreamsMessage(new ArrayList<>(observable.streams),
              failedMessages, false))
          .subscribe(new Subscriber<Message>() {
            @Override
            public void onCompleted() {
              subscriber.onCompleted();
            }

            @Override
            public void onError(Throwable e) {
              subscriber.onError(e);
            }

            @Override
            public void onNext(Message message) {
              subscriber.onNext(message);
            }
          });
      // Report the decryption failures
      for (Message message : failedMessages) {
        // The log carries the fingerprint of the key for the message's own rotation, or "unknown"
        // when no key resolves. This runs for every held-back message, however the retry ends.
        String encryptionKey = getEncryptionKey(message.threadId, message.getRotationId());
        Map logParams = CloudLoggingRequest.createDecryptionErrorLogParam(message,
            StringUtils.isNotEmpty(encryptionKey) ? CryptoHashUtils.keyFingerprint(encryptionKey) : "unknown");
        CloudLoggingRequest request = new CloudLoggingRequest(logParams);
        DataServer.instance().execute(request);
      }
    }
  }

  /**
   * Runs the decryption task over every message and passes the result to
   * CompositeAction (emitDecryptedMessages), together with this observable and the subscriber.
   */
  public static void decryptMessages(MessagesDecryptionObservable observable,
                                     Subscriber subscriber) {
    Collection<Message> messages = observable.messages;
    DispatchRunnable task = new DispatchRunnable(messages);
    Completable completable = Completable.complete();
    RxUtils.makeCompletable(RxUtils.makeCompletable(Completable.fromAction(task)))
        .subscribe(new CompositeAction(observable, subscriber));
  }

  @Override
  public void call(Subscriber<? super Message> subscriber) {
    Collection<StreamData> streams = this.streams;
    Iterable<Message> messages = this.messages;
    // Holds one entry per thread id, so each thread's rotations are requested together.
    HashMap<String, GetContentKeysObservable.StreamRotationIds> streamIdToRotationsMap = new HashMap<>();
    for (Message message : messages) {
      MessagesDecryptionObservable.addRotationIds(streamIdToRotationsMap, message, streams);
      if (message.shareMessage != null) {
        // A shared message's rotations are filed under the shared message's own thread id.
        MessagesDecryptionObservable.addRotationIds(streamIdToRotationsMap, message.shareMessage, streams);
      }
    }

    // Decryption starts only once the key stream completes; an error skips decryption entirely.
    RxUtils.makeObservable(GetContentKeysObservable.createObservableForStreamRotationIds(
            streamIdToRotationsMap.values(), deferNullBody))
        .subscribe(new Subscriber<ContentKey>() {
      public final List<ContentKey> keys = new ArrayList<>();

      @Override
      public void onNext(ContentKey item) {
        keys.add(item);
      }

      @Override
      public void onError(Throwable e) {
        subscriber.onError(e);
      }

      @Override
      public void onCompleted() {
        MessagesDecryptionObservable.decryptMessages(MessagesDecryptionObservable.this, subscriber);
      }
    });
  }

  /**
   * Adds a message's body and entities rotation ids to the entry for its thread, creating that
   * entry from the matching stream on first use. For two messages of thread A with rotations 3 and
   * 5, one entry for A receives both.
   */
  public static void addRotationIds(@NonNull Map<String, GetContentKeysObservable.StreamRotationIds> streamIdToRotationsMap,
                                    @NonNull Message message, @NonNull Iterable<StreamData> streams) {
    GetContentKeysObservable.StreamRotationIds streamRotationIds = streamIdToRotationsMap.get(message.threadId);
    if (streamRotationIds == null) {
      GetContentKeysObservable.StreamRotationIds streamRotationIds1 = null;
      // The first stream with a matching thread id wins. If none matches, the map is left
      // unchanged and the message's rotations are not requested.
      for (StreamData sd : streams) {
        if (sd.stream.threadId.equals(message.threadId)) {
          streamRotationIds1 = new GetContentKeysObservable.StreamRotationIds(sd);
          break;
        }
      }
      streamRotationIds = streamRotationIds1;

      if (streamRotationIds != null) {
        streamIdToRotationsMap.put(message.threadId, streamRotationIds);
      }
    }

    // Each rotation id is added only when present.
    if (streamRotationIds != null && message.getRotationId() != null) {
      streamRotationIds.addRotation(message.getRotationId());
    }

    if (streamRotationIds != null && message.getEncryptedEntitiesRotationId() != null) {
      streamRotationIds.addRotation(message.getEncryptedEntitiesRotationId());
    }
  }

  /**
   * Resolves the body and entities keys separately; either may be null, and both go to the
   * converter as they are.
   */
  public static void decryptMessage(@NonNull Message message) {
    String contentKeyBytes = getEncryptionKey(message.threadId, message.getRotationId());
    String entitiesContentKeyBytes =
        getEncryptionKey(message.threadId, message.getEncryptedEntitiesRotationId());
    ServerMessageConverter.decryptMessage(message, contentKeyBytes, entitiesContentKeyBytes);
  }

  /**
   * Creates an observable that decrypts the given messages of the given streams.
   *
   * @param streamDatas the streams the messages belong to
   * @param messages the messages to decrypt
   * @param deferNullBody whether messages left without a body are decrypted once more
   * @return an observable of decrypted messages
   */
  public static Observable<Message> createObservableFromStreamsMessage(@NonNull List<StreamData> streamDatas,
                                                                @NonNull List<Message> messages, boolean deferNullBody) {
    // Buffers emitted messages while the subscriber has requested fewer than are ready.
    return Observable.create(new MessagesDecryptionObservable(streamDatas, messages, deferNullBody)).onBackpressureBuffer();
  }


  @Nullable
  public static String getEncryptionKey(@Nullable String streamId,
                                        @Nullable Long rotationId) {
    // Returns null for an empty or null thread id, a null rotation id or a negative one. A
    // rotation of 0 is looked up, while -1 gives null.
    if (StringUtils.isNotEmpty(streamId) &&
            rotationId != null && rotationId > -1) {
      return CryptoHelper
              .encryptionKeyByContentKey(DataServer.instance().getKeyForStream(streamId, rotationId));
    }
    return null;
  }
}
