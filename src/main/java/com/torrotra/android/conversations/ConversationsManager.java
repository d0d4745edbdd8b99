/*
 * Loads, sends, resends and deletes the messages of a conversation stream and reports every
 * outcome through allListeners(). Each page load does two things: it always runs a local
 * DataServer query, and it sends a server request only when loadInProgress is clear.
 * onMessagesLoadResponse clears that flag. For a successful response, onStreamMessagesResponse
 * then drops screen-sharing events, decrypts the rest and stores them, and hands the batch to
 * ConversationsLoadRunnable. The loadInProgress flag and the oldest and newest timestamp cursors
 * are the state shared by these paths. Sending follows one of several routes depending on
 * attachments and replies, and uploads are queued through AttachmentUploadObserver.
 */
package com.torrotra.android.conversations;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torrotra.android.attachments.AttachmentDataProxy;
import com.torrotra.android.attachments.AttachmentUploadObserver;
import com.torrotra.android.base.NonObservingBaseManager;
import com.torrotra.android.core.api.DataServer;
import com.torrotra.android.core.api.coreObjects.Attachment;
import com.torrotra.android.core.api.coreObjects.AttachmentFile;
import com.torrotra.android.core.api.coreObjects.Entity;
import com.torrotra.android.core.api.coreObjects.Message;
import com.torrotra.android.core.api.coreObjects.MessageResponseStatus;
import com.torrotra.android.core.api.coreObjects.StreamData;
import com.torrotra.android.core.api.managers.messages.MessagesDecryptionObservable;
import com.torrotra.android.core.api.request.DataRequest;
import com.torrotra.android.core.api.request.MessageRequest;
import com.torrotra.android.core.api.request.MessageSendRequest;
import com.torrotra.android.core.api.request.SetHiddenStreamRequest;
import com.torrotra.android.core.api.response.DataResponse;
import com.torrotra.android.utils.ClockUtils;
import com.torrotra.android.utils.CollectionUtils;
import com.torrotra.android.utils.MessageUtil;
import com.torrotra.android.utils.RxScheduler;
import com.torrotra.android.utils.RxUtils;
import com.torrotra.modules.logging.Log;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.apache.commons.lang.StringUtils;

import rx.functions.Action1;
import rx.functions.Actions;

import transport.TaskAdapter;

public class ConversationsManager extends NonObservingBaseManager<ConversationsManager.IConversationsManagerListener> {

  /**
   * Receives every result of this manager; each method is invoked through allListeners() from the
   * loading, sending and read receipt paths below.
   */
  public interface IConversationsManagerListener {
    void onMessagesChanged();

    void onMessagesLoaded(@NonNull List<Message> messages, boolean forwardScroll);

    void onMessageLoadingFailed(boolean forwardScroll);

    void onMessageSent(@NonNull Message message);

    void onMessageSendFailed(@NonNull MessageResponseStatus responseStatus, @NonNull String sendMessageCmid);

    void onMessagesMarkedAsRead(@NonNull Set<String> messageIds);

    void onFetchKeyStarted();
  }

  /**
   * Set before a server page request and cleared in onMessagesLoadResponse. While it is set,
   * further server requests are skipped, but local queries still run.
   */
  public boolean loadInProgress = false;
  /**
   * Paging cursors. loadOlderMessages pages back from oldestTimestamp, and loadNewerMessages falls
   * back to an initial load when newestTimestamp is null.
   */
  public Long oldestTimestamp;
  public Long newestTimestamp;

  /**
   * Static, so a send needs no manager instance. It wraps the message and the DLP warning flag in
   * a MessageSendRequest and returns DataServer's observable for the caller to subscribe to.
   */
  public static rx.Observable<DataResponse> sendMessage(
      @NonNull final Message message,
      boolean ignoreDLPWarning) {
    MessageSendRequest request = new MessageSendRequest(message, null, true, ignoreDLPWarning);
    return DataServer.instance().execute(request);
  }

  public ConversationsManager() {
    super(ConversationsManager.IConversationsManagerListener.class);
  }

  // Stores the message and updates the last message of its stream
  public final rx.Completable insertMessageAndUpdateLast(@NonNull Message message) {
    // andThen starts the last message update only after the insert completes, so a failed insert
    // skips the update.
    return DataServer.instance().insertMessageAsync(message).
        andThen(DataServer.instance()
            .updateLastMessagesAsync(Collections.singletonList(message), message.threadId, false));
  }

  public void deleteMessage(@NonNull final String streamId, @NonNull final String cmid) {
    // Once the removal completes, the newest messages are reloaded; Long.MAX_VALUE as the bound
    // excludes no timestamp.
    DataServer.instance().removeMessageByCMIDAsync(cmid).
        andThen(DataServer.instance().getFirstNonMaestroMessagesBeforeAsync(streamId, Long.MAX_VALUE)).
        doOnNext(new StreamMessagesAction(streamId, 0)).
        subscribe(new ConversationsResponseCallback(this, 2));
  }

  public final void loadMessagesAfter(
      @NonNull final String streamId,
      @Nullable final Long ts,
      final boolean forwardScroll) {

    // A null ts becomes 0, so the query starts from the earliest possible timestamp.
    long targetTs = ts == null ? 0 : ts;
    DataServer.instance().getMessagesAfterAsync(streamId, targetTs).
        subscribe(new MessagesLoadedSubscriber(forwardScroll));
  }

  /**
   * Hands loaded messages, or the failure, to the listeners with the inverse of forwardScroll.
   */
  public final class MessagesLoadedSubscriber extends rx.Subscriber<List<Message>> {
    private final boolean forwardScroll;

    public MessagesLoadedSubscriber(boolean forwardScroll) {
      this.forwardScroll = forwardScroll;
    }

    @Override
    public void onCompleted() {}

    @Override
    public void onError(Throwable e) {
      // Example: loadNewerMessages passes forwardScroll false, so listeners receive true.
      allListeners().onMessageLoadingFailed(!forwardScroll);
    }

    @Override
    public void onNext(List<Message> messages) {
      allListeners().onMessagesLoaded(messages, !forwardScroll);
    }
  }

  public final void loadMessagesBefore(@NonNull String streamId, @Nullable Long ts, int required) {
    // The server request is skipped while another is in flight. The local query below runs on
    // every call, so listeners may get a local page before any server result is stored.
    if (!loadInProgress) {
      loadInProgress = true;
      // Try to load older messages with the server as well
      MessageRequest request = new MessageRequest(
          streamId, ts, MessageRequest.Direction.Older, required);
      // These properties travel with the request and are read back in onStreamMessagesResponse,
      // which passes them on to ConversationsLoadRunnable.
      request.addAdditionalProperty("TIMESTAMP_KEY", ts);
      request.addAdditionalProperty("COUNT_KEY", required);
      request.addAdditionalProperty("IS_BEFORE_KEY", true);
      DataServer.instance().execute(request).
          subscribe(new ConversationsResponseCallback(this, 3));
    }

    // Local results are reported with forwardScroll true as given, with no inversion, unlike
    // MessagesLoadedSubscriber.
    fetchMessagesBefore(streamId, ts, required, new rx.Subscriber<List<Message>>() {

      @Override
      public void onCompleted() {}

      @Override
      public void onError(Throwable e) {
        allListeners().onMessageLoadingFailed(true);
      }

      @Override
      public void onNext(List<Message> messages) {
        allListeners().onMessagesLoaded(messages, true);
      }
    });
  }

  public final void fetchMessagesBefore(
      @NonNull String streamId,
      @Nullable Long ts,
      int required,
      @NonNull rx.Subscriber<List<Message>> subscriber) {

    // A null ts becomes Long.MAX_VALUE, so the timestamp bound excludes no stored message.
    long targetTs = ts == null ? Long.MAX_VALUE : ts;
    DataServer.instance().getMessagesBeforeAsync(streamId, targetTs, required).
        subscribe(subscriber);
  }

  public final void sendMessageAndNotify(@NonNull Message message, boolean ignoreDLPWarning) {
    // Listeners are told of the change before the request is created; the server reply arrives
    // later through ConversationsResponseCallback.
    allListeners().onMessagesChanged();
    sendMessage(message, ignoreDLPWarning).
        subscribe(new ConversationsResponseCallback(this, 8));
  }

  /**
   * Pages backwards until messageId appears, a page returns nothing or nothing is accumulated. appendingTo is
   * changed in place.
   */
  public final void loadMessagesUntilFound(
      @NonNull String streamId,
      @NonNull String messageId,
      List<Message> appendingTo,
      int batchSize,
      boolean forwardScroll) {
    rx.Subscriber<List<Message>> subscriber =
        new rx.Subscriber<List<Message>>() {
          // Aliases appendingTo, so the caller's own list grows with each page.
          public final List<Message> accumulated = appendingTo;
          private boolean receivedAny = false;

          @Override
          public void onNext(List<Message> messages) {
            // Each page comes from before the current first message, so it is inserted in front.
            // Index 0 then holds the oldest message, and its date becomes the next cursor.
            accumulated.addAll(0, messages);
            if (!messages.isEmpty()) {
              receivedAny = true;
            }
          }

          @Override
          public void onCompleted() {
            boolean found = false;
            for (Message msg : accumulated) {
              if (msg.messageId.equals(messageId)) {
                found = true;
                break;
              }
            }
            // Stops when the list is empty, the target is present, or this round brought nothing;
            // otherwise it recurses with a fresh subscriber. Example: with batchSize 20 and the
            // target 50 messages back, three rounds run and listeners receive 60 messages.
            if (accumulated.isEmpty() || found || !receivedAny) {
              allListeners().onMessagesLoaded(accumulated, !forwardScroll);
            } else {
              loadMessagesUntilFound(streamId, messageId, accumulated, batchSize, forwardScroll);
            }
          }

          @Override
          public void onError(Throwable e) {
            allListeners().onMessageLoadingFailed(!forwardScroll);
          }
        };

    // The cursor is the ingestionDate of the first held message, or null on the first round, which
    // fetchMessagesBefore turns into Long.MAX_VALUE.
    fetchMessagesBefore(streamId,
        appendingTo.isEmpty() ? null : appendingTo.get(0).ingestionDate, batchSize, subscriber);
  }

  public void loadMessagesUpTo(
      @NonNull final String streamId,
      @NonNull final String messageId,
      final int required, int maxBeforeGivingUp) {
    // Looks the message up locally first; ConversationsFetchCallback receives the result together
    // with the paging limits.
    DataServer.instance().getMessageAsync(messageId).
        subscribe(new ConversationsFetchCallback(this, streamId, messageId, required, maxBeforeGivingUp));
  }

  public final void sendMessageWithAttachments(
      @NonNull String streamId,
      @NonNull String cmid,
      @NonNull String text,
      @Nullable Collection<Entity> entities,
      @Nullable Collection<Entity> entitiesExtra,
      @NonNull Message messagePrototype,
      @Nullable Message replyMessage,
      @NonNull List<AttachmentDataProxy> attachments) {
    AttachmentUploadObserver uploadObserver = AttachmentUploadObserver.CONVERSATION_INSTANCE;

    // Queues uploads for the given proxies and returns the attachments for the prototype; a null
    // or empty result means nothing was queued.
    List<Attachment> prototypeAttachments = uploadObserver.queueAttachmentUploadRequests(
        this, streamId, messagePrototype, attachments);
    // With nothing to upload, the text is sent as a plain message, and nothing is sent at all when
    // the text is empty too.
    if (!CollectionUtils.isNotEmpty(prototypeAttachments)) {
      if (StringUtils.isNotEmpty(text)) {
        sendMessage(streamId, cmid, text, entities, entitiesExtra, null, null, replyMessage);
      }
    } else {
      // The prototype is registered under its own cmid, which may differ from the cmid parameter.
      // The created message and the queued attachments then go to TaskAdapter on the IO scheduler.
      uploadObserver.addMessageSendPrototype(messagePrototype.cmid, messagePrototype);
      Message.createMessage(cmid, text, entities, entitiesExtra, streamId, replyMessage)
          .subscribeOn(RxScheduler.getIoScheduler())
          .subscribe(new TaskAdapter(this, messagePrototype, prototypeAttachments),
              Actions.errorNotImplemented());
    }
  }

  public void resendMessage(
      @NonNull final String streamId,
      @NonNull String cmid,
      @NonNull AttachmentUploadObserver.AttachmentUploadObserving attachmentUploadObserving,
      boolean ignoreDLPWarning) {
    // The stored state becomes Sending, stamped with the current time, before the resend message
    // is built, so it is already Sending if building fails.
    DataServer.instance().updateMessageStateByCMID(cmid, Message.State.Sending, ClockUtils.currentTimeMillis());
    Message.createResendMessage(cmid, streamId).subscribe(
        new ResendMessageAction(this, cmid, streamId, attachmentUploadObserving, ignoreDLPWarning),
        Actions.errorNotImplemented());
  }

  public void sendMessage(
      @NonNull final String streamId,
      @NonNull final String cmid,
      @NonNull final String text,
      @Nullable Collection<Entity> entities,
      @Nullable Collection<Entity> customEntities,
      @Nullable Collection<AttachmentFile> attachments,
      @Nullable Bundle audioInfo,
      @Nullable Message replyMessage) {
    // One error action shared by all three branches; in RxJava 1 it rethrows any error as
    // OnErrorNotImplementedException.
    Action1<Throwable> notImplemented = Actions.errorNotImplemented();

    // Branch for explicit attachment files: the message is created without the reply, and
    // MessageSendAction receives the files and audio info.
    if (CollectionUtils.isNotEmpty(attachments)) {
      Message.createMessage(cmid, text, entities, customEntities, streamId).
          subscribeOn(RxScheduler.getIoScheduler()).
          subscribe(new MessageSendAction(this, streamId, cmid, text, entities, customEntities, attachments, audioInfo), notImplemented);

    } else if (replyMessage != null &&
        CollectionUtils.isNotEmpty(replyMessage.attachments) &&
        !MessageUtil.hasQuote(replyMessage.customEntities)) {
      // Applies when the reply carries attachments but no quote entity; the reply's own
      // attachments are sent along with the new message.
      List<Attachment> replyAttachments = replyMessage.attachments;
      Message.createMessage(cmid, text, entities, customEntities, streamId, replyMessage).
          subscribeOn(RxScheduler.getIoScheduler()).
          subscribe(new MessageSendAction(this, streamId, cmid, text, entities, customEntities, replyMessage, replyAttachments), notImplemented);

    } else {
      // Covers plain text, or a reply whose attachments are absent or already quoted; the created
      // message goes straight to the response callback.
      Message.createMessage(cmid, text, entities, customEntities, streamId, replyMessage).
          subscribeOn(RxScheduler.getIoScheduler()).
          subscribe(new ConversationsResponseCallback(this, 4), notImplemented);
    }
  }

  public void loadInitialMessages(@NonNull String streamId, int required) {
    // An initial load is an older-page load with no cursor.
    loadMessagesBefore(streamId, null, required);
  }

  public void loadNewerMessages(@NonNull String streamId, int required) {
    // Read once, so the null check and both requests use the same value.
    Long ingestionDate = newestTimestamp;
    if (ingestionDate != null) {
      if (!loadInProgress) {
        loadInProgress = true;
        // Try to load newer messages with the server as well
        MessageRequest request = new MessageRequest(streamId, ingestionDate, MessageRequest.Direction.Newer, required);

        request.addAdditionalProperty("TIMESTAMP_KEY", ingestionDate);
        request.addAdditionalProperty("COUNT_KEY", required);
        request.addAdditionalProperty("IS_BEFORE_KEY", false);

        DataServer.instance().execute(request).
            subscribe(new ConversationsResponseCallback(this, 1));
      }
      // Runs whether or not the server request was sent; the false passed here reaches listeners
      // as true through MessagesLoadedSubscriber.
      loadMessagesAfter(streamId, ingestionDate, false);
    } else {
      loadInitialMessages(streamId, required);
    }
  }

  public void loadOlderMessages(@NonNull String streamId, int required) {
    // A null oldestTimestamp makes this the same as loadInitialMessages.
    loadMessagesBefore(streamId, oldestTimestamp, required);
  }

  public void receivedReadReceipts(@NonNull DataResponse response) {
    // Just to send listener the successfully marked as read set
    if (!response.isError()) {
      DataRequest request = response.getRequest();
      // The ids travel with the request under "message_ids". Error responses and a missing or
      // empty set notify no one.
      Set<String> messageIds = (Set<String>)request.getAdditionalProperty("message_ids");
      if (messageIds != null && !messageIds.isEmpty()) {
        allListeners().onMessagesMarkedAsRead(messageIds);
      }
    }
  }

  public void receivedSendMessage(@NonNull final DataResponse response) {
    if (response.isError()) {
      Log.e("Error sending message: %s", response);
      // The failure status is parsed from "response_status", and listeners also get the cmid the
      // request carried.
      MessageResponseStatus status = MessageResponseStatus.fromString(response.getString("response_status"));
      allListeners().onMessageSendFailed(status, (String) response.get("extra_property_message_cmid"));
    } else {
      // On success, the stored message is read again by cmid and handed to the response callback.
      DataServer.instance().getMessageByCMIDAsync(response.getString("extra_property_message_cmid")).
          subscribe(new ConversationsResponseCallback(this, 0));
    }
  }

  public void unhideConversation(String streamId){
    SetHiddenStreamRequest request = new SetHiddenStreamRequest(streamId, false);
    // The empty subscribe starts the request and discards its result.
    DataServer.instance().execute(request).subscribe();
  }

  public static void onMessagesLoadResponse(ConversationsManager manager, final DataResponse response) {
    // Cleared first, on success and failure alike, so the next load may send a server request
    // again.
    manager.loadInProgress = false;
    if (response.isError()) {

      // On a 403, the stream named by thread_id is deleted locally before listeners are told of
      // the failure.
      if (response.getStatusCode() == 403) {
        Log.e("Messages load forbidden error: %s", response);
        final String streamId = response.getString("thread_id");
        DataServer.instance().deleteStreamAsync(streamId).subscribe();
      }
      manager.allListeners().onMessageLoadingFailed(false);
    } else {
      final String threadId = (String) response.get("thread_id");

      if (threadId == null) {
        Log.e("Got message response with null ThreadId, this was not supposed to happen.");
      } else {
        // Processing continues only once the stream's stored data has been read.
        DataServer.instance().getStreamAsync(threadId).subscribe(
            streamData -> onStreamMessagesResponse(manager, response, streamData));
      }
    }
  }

  public static void onStreamMessagesResponse(
      ConversationsManager manager,
      final DataResponse response,
      final StreamData sc) {
    // A stream not known locally ends processing here, and no listener is called.
    if (sc == null) {
      Log.i("Got message response for unknown stream.");
    } else {

      final List<Message> msgData = CollectionUtils.nullToEmpty((List<Message>) response.get(
          "messages"));
      // The iterator's remove lets screen-sharing events be dropped while the list is being
      // walked.
      for (Iterator<Message> iterator = msgData.iterator(); iterator.hasNext();) {
        if (Message.EventType.ScreenSharing.equals(iterator.next().eventType)) {
          iterator.remove();
        }
      }

      RxUtils.makeObservable(MessagesDecryptionObservable
          .createObservableFromStreamsMessage(Collections.singletonList(sc), msgData, true))
          .subscribe(new rx.Subscriber<Message>() {
                // Collects each decrypted message; the batch is stored only after decryption
                // completes.
                public final List<Message> messages = new ArrayList<>();

                @Override
                public void onCompleted() {
                  final String threadId = (String) response.get("thread_id");
                  final DataRequest request = response.getRequest();
                  // Read from the properties that loadMessagesBefore or loadNewerMessages set; the
                  // two message id keys are passed on as found.
                  final Long ts = (Long) request.getAdditionalProperty("TIMESTAMP_KEY");
                  final int count = (Integer) request.getAdditionalProperty("COUNT_KEY");
                  final boolean isBefore = (Boolean) request.getAdditionalProperty(
                      "IS_BEFORE_KEY");
                  final String previousMessageId =
                      (String) request.getAdditionalProperty("SOURCE_MESSAGE_ID_KEY");
                  final String lastLoadedMessageId =
                      (String) request.getAdditionalProperty("LAST_LOADED_MESSAGE_ID_KEY");

                  // Messages are inserted first, then the stream's last message is updated, and
                  // only then does ConversationsLoadRunnable run.
                  DataServer.instance()
                            .insertMessagesAsync(messages)
                            .andThen(DataServer.instance()
                                         .updateLastMessagesAsync(messages, threadId, false))
                            .subscribe(new ConversationsLoadRunnable(manager, messages, previousMessageId,
                                                             request, lastLoadedMessageId,
                                                             threadId, ts, isBefore,
                                                             count));
                }

                @Override
                public void onError(Throwable e) {
                  manager.allListeners().onMessageLoadingFailed(false);
                }

                @Override
                public void onNext(Message msg) {
                  messages.add(msg);
                }
              });
      // Called once the decryption has been subscribed to.
      manager.allListeners().onFetchKeyStarted();
    }
  }
}
