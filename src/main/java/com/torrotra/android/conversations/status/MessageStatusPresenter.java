/*
 * Turns the raw per-user states of one message into the four status lists shown by the view. It
 * registers with a MessageStatusManager when constructed and unregisters in onDestroyed.
 * loadMessageStates starts a server request. When the manager reports success, buildModel reads
 * the states from DataServer again; a failure shows the view's loading error. takeView also builds
 * a model right away from whatever DataServer already holds.
 */
package com.torrotra.android.conversations.status;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torrotra.android.base.BasePresenter;
import com.torrotra.android.core.api.DataServer;
import com.torrotra.android.core.api.coreObjects.Contact;
import com.torrotra.android.core.api.coreObjects.Message;
import com.torrotra.android.core.api.coreObjects.MessageDetail;
import com.torrotra.android.core.api.coreObjects.MessageState;
import com.torrotra.android.core.api.coreObjects.StreamData;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class MessageStatusPresenter extends BasePresenter<IMessageStatusView> implements MessageStatusManager.IMessageStatusListener {

  public Message message;
  public StreamData stream;

  public MessageStatusManager statusManager;

  public MessageStatusPresenter(@NonNull Message msg) {
    super(new IMessageStatusView.Proxy());
    statusManager = new MessageStatusManager();
    statusManager.addListener(this);

    message = msg;
    stream = DataServer.instance().getStream(msg.threadId);

    // The meeting id is looked up once and written into the passed Message, so the model's footer
    // can show it.
    message.meetingId = DataServer.instance().getMeetingIdForMessage(message.messageId);
  }

  /**
   * Matches by user id; a null user never matches, because equals(null) returns false.
   */
  public final boolean containsUser(@NonNull List<MessageState> states, @Nullable String user) {
    for (MessageState item : states) {
      if (item.getUser().equals(user)) {
        return true;
      }
    }

    return false;
  }

  public final void buildModel() {
    List<MessageState> statusList = DataServer.instance().getMessageStates(message.messageId);
    List<MessageState> readList = new ArrayList<>();
    List<MessageState> deliveredList = new ArrayList<>();
    List<MessageState> sentList = new ArrayList<>();
    List<MessageState> importedList = new ArrayList<>();

    // An imported message gets an extra state for the importing user, dated with the import date,
    // so that user appears in the imported section.
    if (message.isImported) {
      Contact contact = DataServer.instance().getContact(message.importUserId);
      MessageState importedState = new MessageState(MessageState.StatusByUser.Imported, message.importUserId,
          message.threadId, message.messageId, contact.getPrettyName(), message.importDate);
      statusList.add(importedState);
    }

    for (MessageState state : statusList) {
      // filter self from the list
      if (state.getUser().equals(DataServer.instance().getUserId())) {
        // skip
        continue;
      }

      if (state.getTimestamp() == 0) {
        // if the timestamp is not present,
        // populate it with the message ingestion date
        state.setTimestamp(message.ingestionDate);
      }

      // Each user ends up in at most one of read, delivered and sent, whatever order their states
      // arrive in. A stronger status removes the user from the weaker lists, and a weaker one is
      // ignored once a stronger one is recorded. For example, Sent followed by Read for the same
      // user leaves them only in read.
      switch (state.getStatus()) {

        case UserRead:
          // if the user has read the message, make sure it doesn't also
          // appear in the delivered or sent lists
          readList.add(state);
          removeUser(deliveredList, state.getUser());
          removeUser(sentList, state.getUser());
          break;
        case UserDelivered:
          // only add this user to the delivered list if they're not in the read list
          if (!containsUser(readList, state.getUser())) {
            deliveredList.add(state);
            removeUser(sentList, state.getUser());
          }
          break;
        case UserSent:
          // only add this user to the sent list if they're not in the read or delivered lists
          if (!containsUser(readList, state.getUser()) && !containsUser(deliveredList, state.getUser())) {
            sentList.add(state);
          }
          break;
      }
      // Imported states fall outside the switch and are collected here instead.
      if (state.getStatus() == MessageState.StatusByUser.Imported) {
        importedList.add(state);
      }
    }

    MessageDetail messageDetail = new MessageDetail(message, stream);
    MessageStatusModel messageStatusModel = new MessageStatusModel(messageDetail, readList, deliveredList, sentList, importedList);
    getView().updateModel(messageStatusModel);
  }

  /**
   * Removes every state for user through the iterator, which avoids a
   * ConcurrentModificationException from deleting while looping.
   */
  public final void removeUser(@NonNull List<MessageState> states, @Nullable String user) {
    Iterator<MessageState> stateIterator = states.iterator();
    while(stateIterator.hasNext()) {
      MessageState item = stateIterator.next();
      if (item.getUser().equals(user)) {
        stateIterator.remove();
      }
    }
  }

  public void loadMessageStates() {
    statusManager.getMessageStates(message, stream);
  }

  @Override
  public void onDestroyed() {
    statusManager.removeListener(this);
    super.onDestroyed();
  }

  @Override
  public void onMessageStateLoadingFailed() {
    getView().showLoadingError();
  }

  @Override
  public void onMessageStatesLoaded() {
    buildModel();
  }

  @Override
  public void takeView(@NonNull IMessageStatusView view) {
    super.takeView(view);
    // Builds at once from the states DataServer already holds, so the view gets a model without
    // waiting for a server response.
    buildModel();
  }
}
