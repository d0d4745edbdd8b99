/*
 * Packs a kind code and three object slots into one object that can serve as any of several
 * callback interfaces; each call site builds one with the constructor that matches its arguments.
 * Each constructor fixes kind and fills first, second and third. The method the caller invokes
 * then casts the slots back to the types that constructor took. apply and the one-argument call
 * switch on kind, while the other callback methods read the slots directly without checking it.
 * The work covered includes storing and reading transport events in SQLite, message and attachment
 * updates, post sharing, search results, settings changes and opening a conversation from the
 * splash screen.
 */
package transport;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.util.Base64;
import android.util.Pair;

import androidx.preference.Preference;

import com.torrotra.android.attachments.AttachmentUploadObserver;
import com.torrotra.android.base.IBaseView;
import com.torrotra.android.base.NonObservingBaseManager;
import com.torrotra.android.conversations.ConversationTask;
import com.torrotra.android.conversations.ConversationsManager;
import com.torrotra.android.conversations.ConversationsRunnable;
import com.torrotra.android.conversations.PrefetchMessagesManager;
import com.torrotra.android.core.api.DataServer;
import com.torrotra.android.core.api.coreObjects.ConversationThread;
import com.torrotra.android.core.api.coreObjects.Message;
import com.torrotra.android.core.api.coreObjects.MessageBodyEntity;
import com.torrotra.android.core.api.coreObjects.MessageDetail;
import com.torrotra.android.core.api.coreObjects.RichMessageData;
import com.torrotra.android.core.api.coreObjects.StreamData;
import com.torrotra.android.core.api.coreObjects.enums.ISettingsType;
import com.torrotra.android.core.api.response.DataResponse;
import com.torrotra.android.crypto.CryptoHelper;
import com.torrotra.android.performance.trace.ExecutionTraceUtils;
import com.torrotra.android.posts.PostInteractionManager;
import com.torrotra.android.search.IContactSearchView;
import com.torrotra.android.settings.sections.BaseSettingsChangeHandler;
import com.torrotra.android.splash.MissingLocalConversationException;
import com.torrotra.android.splash.SplashActivity;
import com.torrotra.android.views.presentationml.EscapedPresentationML;
import com.torrotra.android.views.presentationml.PresentationMLDisplayDetail;
import com.torrotra.android.utils.ClockUtils;
import com.torrotra.android.utils.CloningBooth;
import com.torrotra.android.utils.IdUtils;
import com.torrotra.android.utils.OpenableItemPolicyHelper;
import com.torrotra.android.utils.Router;
import com.torrotra.android.utils.Utils;
import com.torrotra.modules.biometric.authentication.Biometric;
import com.torrotra.modules.entitlement.provider.PodEntitlementProvider;
import com.torrotra.modules.logging.Log;
import com.torrotra.modules.performance.trace.ExecutionTrace;
import com.torrotra.modules.performance.trace.SymphonyExecutionTraceManager;
import com.torrotra.modules.settings.CustomCheckBoxPreference;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

import com.google.android.datatransport.Encoding;

import com.google.android.datatransport.runtime.scheduling.persistence.PersistedEvent;
import app.work.SqliteEventStore;

import cursors.CursorReaders;

import com.google.android.datatransport.runtime.EncodedPayload;
import com.google.android.datatransport.runtime.EventInternal;
import com.google.android.datatransport.runtime.TransportContext;

import functional.Action;
import functional.Func1;

import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;

import com.google.android.datatransport.runtime.util.PriorityMapping;

public final class TaskAdapter implements SynchronizationGuard.CriticalSection, SqliteEventStore.Function, Action, Func1, CloningBooth, IBaseView.Proxy.Method, Preference.OnPreferenceClickListener, rx.functions.Func3 {
  /**
   * Untyped holders for the constructor arguments. Their real types depend on kind and are
   * restored by casts in the callback methods.
   */
  public final Object first, second, third;
  /**
   * Set once by the constructor; the constructors use each value from 0 to 12.
   */
  public final int kind;

  /**
   * Kind 1 inserts one event and returns its row id. Every other kind is handled as the kind 2
   * cursor reader, which fills the result list and returns null.
   */
  @Override
  public Object apply(Object o) {
    switch (kind) {
    case 1:
    {
      Integer num = 0;
      SqliteEventStore productionClicks = (SqliteEventStore) first;
      TransportContext oldIntent = (TransportContext) second;
      EventInternal newIntent = (EventInternal) third;
      // The argument is the database the inserts run in, while the size queries go through the
      // store's getDb.
      SQLiteDatabase st = (SQLiteDatabase) o;
      Encoding INSTANCE = SqliteEventStore.DEFAULT_ENCODING;
      // Database size is page_count times page_size. For example, 100 pages of 4096 bytes give
      // 409600, so a maximum storage size at or below that makes the method return -1 without
      // writing.
      SQLiteStatement stmtPageCount = productionClicks.getDb().compileStatement("PRAGMA page_count");
      long count = stmtPageCount.simpleQueryForLong();
      SQLiteStatement stmtPageSize = productionClicks.getDb().compileStatement("PRAGMA page_size");
      long size = stmtPageSize.simpleQueryForLong();
      // Nothing is stored once the database has reached its size limit
      boolean limit = (size * count >= productionClicks.config.getMaxStorageSize());
      if (limit) {
        return -1L;
      }
      // An existing transport_contexts row for this context is reused. Otherwise one is inserted
      // with next_request_ms 0, the priority mapped to an int and, only when extras exist, the
      // extras as Base64 with flags 0.
      Long optionNewIntent = productionClicks.getTransportContextId(st, oldIntent);
      long newIntentId;
      if (optionNewIntent != null) {
        newIntentId = optionNewIntent;
      } else {
        ContentValues contextVal = new ContentValues();
        contextVal.put("backend_name", oldIntent.getBackendName());
        contextVal.put("priority", Integer.valueOf(PriorityMapping.toInt(oldIntent.getPriority())));
        contextVal.put("next_request_ms", num);
        if (oldIntent.getExtras() != null) {
          contextVal.put("extras", Base64.encodeToString(oldIntent.getExtras(), 0));
        }
        newIntentId = st.insert("transport_contexts", null, contextVal);
      }
      // Payloads of at most getMaxBlobSize bytes are stored inline in the events row; larger ones
      // store an empty payload array with inline set to false.
      int payloadLimit = productionClicks.config.getMaxBlobSize();
      byte[] TEST_EVENT = newIntent.getEncodedPayload().getBytes();
      boolean typeKey = TEST_EVENT.length <= payloadLimit;
      ContentValues values = new ContentValues();
      values.put("context_id", newIntentId);
      values.put("transport_name", newIntent.getTransportName());
      values.put("timestamp_ms", newIntent.getEventMillis());
      values.put("uptime_ms", newIntent.getUptimeMillis());
      values.put("payload_encoding", newIntent.getEncodedPayload().getEncoding().getName());
      values.put("code", newIntent.getCode());
      values.put("num_attempts", num);
      values.put("inline", typeKey);
      values.put("payload", typeKey ? TEST_EVENT : new byte[0]);
      int alwayslimit = 1;
      // The event row is inserted first because its row id is the event_id that every chunk and
      // metadata row refers to.
      long eventId = st.insert("events", null, values);
      // Payloads too large to store inline are split into numbered chunks
      if (!typeKey) {
        // Chunks are numbered from 1. With 2500 bytes and a limit of 1000, chunkCnt is ceil(2.5) =
        // 3, giving slices 0-999, 1000-1999 and 2000-2499 with sequence_num 1, 2 and 3.
        int chunkCnt = (int) (Math.ceil(((double) TEST_EVENT.length) / ((double) payloadLimit)));
        for (int i = alwayslimit; i <= chunkCnt; ++i) {
          byte[] chunkBytes = Arrays.copyOfRange(TEST_EVENT, (i - 1) * payloadLimit, Math.min(i * payloadLimit, TEST_EVENT.length));
          ContentValues chunkVal = new ContentValues();
          chunkVal.put("event_id", eventId);
          chunkVal.put("sequence_num", i);
          chunkVal.put("bytes", chunkBytes);
          st.insert("event_payloads", null, chunkVal);
        }
      }
      // Each metadata entry becomes one event_metadata row; keys and values are cast to String, so
      // entries of other types fail here.
      for (Map.Entry entry : Collections.unmodifiableMap(newIntent.getMetadata()).entrySet()) {
        ContentValues metaVal = new ContentValues();
        metaVal.put("event_id", eventId);
        metaVal.put("name", (String) entry.getKey());
        metaVal.put("value", (String) entry.getValue());
        st.insert("event_metadata", null, metaVal);
      }
      // The row id is returned boxed as a Long; the only other return value is -1 when storage is
      // full.
      return eventId;
    }
    default:
    {
      // For kind 2, the second slot is the transport context attached to every event read, and the
      // third is the caller's list that receives the events.
      SqliteEventStore store = (SqliteEventStore) first;
      List result = (List) third;
      TransportContext context = (TransportContext) second;
      Cursor cursor = (Cursor) o;
      Encoding defaultEncoding = SqliteEventStore.DEFAULT_ENCODING;
      // Columns are read by position: 0 id, 1 transport name, 2 event time, 3 uptime, 4 encoding
      // name, 5 inline payload, 6 code and 7 inline flag. The query must return them in that
      // order.
      while (cursor.moveToNext()) {
        long id = cursor.getLong(0);
        boolean inline = cursor.getInt(7) != 0;
        EventInternal.Builder builder = EventInternal.builder();
        builder.setTransportName(cursor.getString(1));
        builder.setEventMillis(cursor.getLong(2));
        builder.setUptimeMillis(cursor.getLong(3));
        if (inline) {
          // A null encoding name falls back to SqliteEventStore.DEFAULT_ENCODING; otherwise
          // Encoding.of rebuilds the encoding from the stored name.
          String encoding = cursor.getString(4);
          builder.setEncodedPayload(new EncodedPayload(encoding == null ? SqliteEventStore.DEFAULT_ENCODING : Encoding.of(encoding),
              cursor.getBlob(5)));
        } else {
          // Large payloads are read back from their chunks in sequence order
          String encoding = cursor.getString(4);
          builder.setEncodedPayload(new EncodedPayload(encoding == null ? SqliteEventStore.DEFAULT_ENCODING : Encoding.of(encoding),
              SqliteEventStore.tryWithCursor(store.getDb()
                  .query("event_payloads", new String[]{"bytes"}, "event_id = ?",
                      new String[]{String.valueOf(id)}, null, null, "sequence_num"), CursorReaders.READ_BYTES)));
        }
        // The code is set only when column 6 is non-null, so a stored NULL leaves the built event
        // without a code.
        if (!cursor.isNull(6)) {
          builder.setCode(cursor.getInt(6));
        }
        EventInternal event = builder.build();
        result.add(PersistedEvent.create(id, context, event));
      }
      // Events reach the caller only through the list filled above.
      return null;
    }
    }
  }

  /**
   * Dispatches on kind. Kind 3 handles an attachment download failure, 4 stores a message built
   * from cached data, 5 handles a prefetched message and 8 a share response. Any other kind is
   * treated as the splash screen's stream lookup result of kind 11.
   */
  @Override
  public void call(Object o) {
    switch (kind) {
    case 3:
    {
      AttachmentUploadObserver sth = AttachmentUploadObserver.CONVERSATION_INSTANCE;
      AttachmentUploadObserver carousel = (AttachmentUploadObserver) first;
      String aie4798 = (String) second;
      Message storyMessage = (Message) third;
      Throwable aie4800 = (Throwable) o;
      Log.e(aie4800, "Error while downloading original attachment");
      // The message is found by its cmid and marked SendFailedAttachment with the current time.
      // Then the observer is told the upload failed, with error type Unknown.
      String enterprise = storyMessage.cmid;
      DataServer.instance().updateMessageStateByCMID(enterprise, Message.State.SendFailedAttachment, ClockUtils.currentTimeMillis());
      carousel.notifyUploadFailed(aie4798, enterprise, AttachmentUploadObserver.AttachmentErrorType.Unknown);
    }
    break;
    case 4:
    {
      ConversationsManager conversationsManager = (ConversationsManager) first;
      Message cachedMessage = (Message) second;
      List metadata = (List) third;
      Message message = (Message) o;
      // The incoming message takes the cached message's cmid, id and unencrypted body, plus the
      // attachment list from the third slot, before insertMessageAndUpdateLast runs.
      message.cmid = cachedMessage.cmid;
      message.messageId = cachedMessage.messageId;
      message.body = cachedMessage.unencryptedBody;
      message.attachments = metadata;
      // The outcome of the insert is handled by a ConversationTask built from the same manager.
      conversationsManager.insertMessageAndUpdateLast(message).subscribe(new ConversationTask(conversationsManager));
    }
    break;
    case 5:
    {
      PrefetchMessagesManager prefetchMessagesManager = (PrefetchMessagesManager) first;
      String streamId = (String) second;
      // The third slot, passed to the constructor as limitId, is used here as the thread id.
      String threadId = (String) third;
      Message message = (Message) o;
      // A null message is ignored. An unread message from someone else first increments the
      // thread's unread count; otherwise it goes straight to handleNewMessage with false.
      if (message != null) {
        if (!message.isRead && !message.isOwner()) {
          // Work after the count update goes to a ConversationsRunnable that holds the manager,
          // the thread id and the message.
          DataServer.instance().updateThreadIncrementUnreadCountAsync(threadId)
              .subscribe(new ConversationsRunnable(prefetchMessagesManager, threadId, message));
        } else {
          prefetchMessagesManager.handleNewMessage(threadId, message, false);
        }
      }
    }
    break;
    case 8:
    {
      NonObservingBaseManager postInteractionManager = (PostInteractionManager) first;
      MessageDetail messageDetail = (MessageDetail) second;
      Message storyMessage = (Message) third;
      DataResponse response = (DataResponse) o;
      // For status 451, the violation is shown first with the server's response_message.
      // sharePostFailed is then reported for every error, 451 included.
      if (response.isError()) {
        if (response.getStatusCode() == 451) {
          String responseMessage = response.getString("response_message");
          ((PostInteractionManager.Listener) postInteractionManager.allListeners()).showEFViolation(messageDetail, responseMessage);
        }
        ((PostInteractionManager.Listener) postInteractionManager.allListeners()).sharePostFailed(storyMessage);
      } else {
        // On success the shared flag and count change in memory (for example, a shareCount of 4
        // becomes 5). They are then saved through updatePostMessage, and only after that is
        // sharePostAcked sent.
        storyMessage.isShared = true;
        storyMessage.shareCount++;
        DataServer.instance().updatePostMessage(storyMessage);
        ((PostInteractionManager.Listener) postInteractionManager.allListeners()).sharePostAcked(messageDetail);
      }
    }
    break;
    default:
      // For kind 11, the third slot is the stream id the splash screen asked for, and the argument
      // is the stream data found locally, which may be null.
      SplashActivity splashActivity = (SplashActivity) first;
      PodEntitlementProvider podEntitlementProvider = (PodEntitlementProvider) second;
      String aie1749 = (String) third;
      StreamData safeStreamData = (StreamData) o;
      int ret = SplashActivity.DEFAULT_STATE;
      // The conversation opens only when stream data exists with a non-empty thread id. Otherwise
      // the missing conversation is logged and the main activity is started from the intent.
      if (safeStreamData != null && StringUtils.isNotEmpty(safeStreamData.stream.threadId)) {
        String podName = splashActivity.getDependenciesContainer().getRemoteDataManager().getPodName();
        String userId = splashActivity.getDependenciesContainer().getDataServer().getUserId();
        String streamId = safeStreamData.stream.threadId;
        // The shortcut message id is removed from the intent extras as it is read, so a later read
        // of the same intent finds nothing.
        String messageId = Utils.getAndRemoveStringFromIntentExtras(splashActivity.getIntent(), "short_cut_message_id");
        // Whether biometric authentication is required comes from the entitlement provider and is
        // recorded in the trace started for this open.
        boolean deviceAuthRequired = Biometric.INSTANCE.isBiometricRequired(podEntitlementProvider);
        ExecutionTrace trace = SymphonyExecutionTraceManager.startTraceOpenPushNotifications(podName, userId, streamId, messageId, ExecutionTraceUtils.getConversationType(safeStreamData), deviceAuthRequired);
        // The unread flag given to the router is true only when unreadMessages is above zero; the
        // splash activity finishes after routing.
        Router.startMainAndConversationActivity(splashActivity, aie1749, messageId, safeStreamData.stream.unreadMessages > 0, safeStreamData.getTitle(), trace);
        splashActivity.finish();
      } else {
        Log.e(new MissingLocalConversationException(aie1749, "Will open the chat list instead."));
        splashActivity.startMainActivityFromIntent();
      }
      break;
    }
  }

  /**
   * Kind 7 sets the message and stream ids on the object returned by
   * RichMessageData.CLONING_BOOTH.clone, not on the argument. It also shifts the index by the
   * entity's original start, so index 3 with a start of 10 becomes 13.
   */
  @Override
  public Object clone(Object o) {
    String messageId = (String) first;
    String streamId = (String) second;
    MessageBodyEntity entity = (MessageBodyEntity) third;
    CloningBooth<Message> cb = Message.CLONING_BOOTH;
    RichMessageData origin = (RichMessageData) o;
    RichMessageData data = RichMessageData.CLONING_BOOTH.clone(origin);
    data.messageId = messageId;
    data.streamId = streamId;
    int index = data.index;
    data.index = entity.getOriginalIndexStart() + index;
    return data;
  }

  /**
   * Kind 0 stores the event before asking the work scheduler to run for the same context, so the
   * scheduled job can find it; the int argument passed is 1.
   */
  @Override
  public Object execute() {
    DefaultScheduler scheduler = (DefaultScheduler) first;
    scheduler.eventStore.persist((TransportContext) second, (EventInternal) third);
    scheduler.runner.schedule((TransportContext) second, 1);
    return null;
  }

  /**
   * Kind 9 delivers a finished search to the view given as the argument, with the prefix string,
   * the result list and the trace from the slots.
   */
  @Override
  public void invoke(Object o) {
    ((IContactSearchView) o).onSearchFinished((String) first, (List) second, (ExecutionTrace) third);
  }

  /**
   * Kind 10 records the checkbox state under the setting's server key in the change manager;
   * returning true marks the click as handled.
   */
  @Override
  public boolean onPreferenceClick(Preference preference) {
    BaseSettingsChangeHandler handler = (BaseSettingsChangeHandler) first;
    CustomCheckBoxPreference val = (CustomCheckBoxPreference) third;
    handler.changeManager.addChange(((ISettingsType) second).getServerKey(), val.isChecked());
    return true;
  }

  /**
   * Kind 6 builds a new message with a random UUID for the thread, attachments and caption. It
   * uses the encryption key derived from the public room content key of the current rotation id,
   * and passes that rotation id along too.
   */
  public Object transform(Object o) {
    String threadId = (String) first;
    Collection attachments = (Collection) second;
    String caption = (String) third;
    Pair pair = (Pair) o;
    CloningBooth<Message> cb = Message.CLONING_BOOTH;
    long rotationId = DataServer.instance().getPublicRoomContentKeyRotationId();
    String encryptionKey = CryptoHelper.encryptionKeyByContentKey(DataServer.instance().getPublicRoomContentKey(rotationId));
    return Message.buildMessage(IdUtils.randomUUID(), threadId, attachments, null, caption, null, null, null, encryptionKey, rotationId);
  }

  /**
   * Kind 12 joins the three parts of a PresentationML display: the copy-allowed flag of the stream,
   * the current user id and the escaped content.
   */
  @Override
  public Object call(Object copyAllowed, Object userId, Object content) {
    // The first slot is the message id and the second the stream id; the message in the third slot
    // supplies only the thread type.
    Message message = (Message) third;
    EscapedPresentationML escaped = (EscapedPresentationML) content;
    return new PresentationMLDisplayDetail(OpenableItemPolicyHelper.allowOpenUrl(), (Boolean) copyAllowed,
        escaped.presentationML, escaped.entityJSON, (String) first, (String) userId, (String) second,
        ConversationThread.ThreadType.toString(message.threadType));
  }

  /**
   * execute reads back the scheduler, context and event stored here.
   */
  public TaskAdapter(DefaultScheduler trivial, TransportContext t, EventInternal e) {
    kind = 0;
    first = trivial;
    second = t;
    third = e;
  }
  /**
   * Used by the kind 1 branch of apply; the store supplies the database and the size limits read
   * there.
   */
  public TaskAdapter(SqliteEventStore productionClicks, TransportContext oldIntent, EventInternal newIntent) {
    kind = 1;
    first = productionClicks;
    second = oldIntent;
    third = newIntent;
  }
  /**
   * The list goes to third and the context to second, which matches how the kind 2 reader casts
   * them.
   */
  public TaskAdapter(SqliteEventStore productionClicks, List result, TransportContext oldIntent) {
    kind = 2;
    first = productionClicks;
    third = result;
    second = oldIntent;
  }
  public TaskAdapter(AttachmentUploadObserver carousel, String aie4781, Message storyMessage) {
    kind = 3;
    first = carousel;
    second = aie4781;
    third = storyMessage;
  }
  public TaskAdapter(ConversationsManager conversationsManager, Message cachedMessage, List metadata) {
    kind = 4;
    first = conversationsManager;
    second = cachedMessage;
    third = metadata;
  }
  /**
   * The third parameter, limitId, is read as the thread id in call.
   */
  public TaskAdapter(PrefetchMessagesManager prefetchMessagesManager, String streamId, String limitId) {
    kind = 5;
    first = prefetchMessagesManager;
    second = streamId;
    third = limitId;
  }
  /**
   * Differs from the kind 12 constructor only in the type of its third parameter, so the static
   * type of that argument picks the kind.
   */
  public TaskAdapter(String messageId, String streamId, MessageBodyEntity val) {
    kind = 7;
    first = messageId;
    second = streamId;
    third = val;
  }
  public TaskAdapter(PostInteractionManager postInteractionManager, MessageDetail messageDetail, Message storyMessage) {
    kind = 8;
    first = postInteractionManager;
    second = messageDetail;
    third = storyMessage;
  }
  /**
   * invoke reads these slots as the prefix, the result list and the trace.
   */
  public TaskAdapter(String morePrefix, List temp, ExecutionTrace conversationsTrace) {
    kind = 9;
    first = morePrefix;
    second = temp;
    third = conversationsTrace;
  }
  /**
   * onPreferenceClick reads the setting type from second and the checkbox from third.
   */
  public TaskAdapter(BaseSettingsChangeHandler handler, ISettingsType entry, CustomCheckBoxPreference conversationsPreference) {
    kind = 10;
    first = handler;
    second = entry;
    third = conversationsPreference;
  }
  public TaskAdapter(SplashActivity splashActivity, PodEntitlementProvider podEntitlementProvider, String aie1749) {
    kind = 11;
    first = splashActivity;
    second = podEntitlementProvider;
    third = aie1749;
  }
  /**
   * transform reads these slots as the thread id, the attachments and the caption.
   */
  public TaskAdapter(String threadId, Collection attachments, String caption) {
    kind = 6;
    first = threadId;
    second = attachments;
    third = caption;
  }
  /**
   * A Message as the third argument selects kind 12, used by the three-argument call.
   */
  public TaskAdapter(String messageId, String streamId, Message message) {
    kind = 12;
    first = messageId;
    second = streamId;
    third = message;
  }
}
