/*
 * Presenter callback whose behaviour is fixed by an integer kind. It can react to stream data
 * (load room details, fully set up the screen, or refresh the title), mention a contact, show a
 * typed-message pair, or report an emoji-check failure. The full set-up (kind 3) writes stream and
 * unread state into the presenter and registers its subscriptions there. It also chains a kind 8
 * instance of this class to deliver the typed message. localOrFetchedStream supplies stream data
 * from a cached value or from the server.
 */
package com.torrotra.android.conversations;

import android.content.SharedPreferences;
import android.util.Pair;

import androidx.preference.PreferenceManager;

import com.torrotra.android.BaseApp;
import com.torrotra.android.core.api.DataServer;
import com.torrotra.android.core.api.coreObjects.Contact;
import com.torrotra.android.core.api.coreObjects.ConversationThread;
import com.torrotra.android.core.api.coreObjects.Message;
import com.torrotra.android.core.api.coreObjects.StreamData;
import com.torrotra.android.core.api.request.StreamRequest;
import com.torrotra.android.entitlement.EntitlementProviderBridge;
import com.torrotra.android.profanity.OnEmojiCheckListener;
import com.torrotra.android.utils.ContactUtils;
import com.torrotra.android.utils.NetworkUtils;
import com.torrotra.android.utils.RxUtils;

import rx.internal.util.ScalarSynchronousObservable;

public final class ConversationsPresenterCallback implements OnEmojiCheckListener, rx.functions.Action1 {

  public final int kind;
  public final ConversationsPresenter presenter;

  /**
   * A non-null StreamData is wrapped in a scalar observable that emits it at once. Null triggers a
   * StreamRequest for the presenter's thread, and the response is mapped to StreamData.
   */
  public Object localOrFetchedStream(Object o) {
    return o != null ? ScalarSynchronousObservable.create((StreamData) o)
        : DataServer.instance()
            .execute(new StreamRequest(presenter.threadId))
            .map(ConversationViewActions.streamFromResponse);
  }



  @Override
  public void onEmojiCheckFail() {
    presenter.getView().showEmojiBanViolationDialog();
  }

  @Override
  public void call(Object o) {
    switch(kind) {
      case 2 : {
        StreamData data = (StreamData) o;
        if (data.getContacts().isEmpty()) {
          presenter.roomDetailsManager.loadRoomDetails();
        }
        break;
      }

      case 3 : {
        StreamData data = (StreamData) o;
        presenter.streamData = data;
        // Null stream data marks the conversation closed and skips all of the set-up below.
        if (data == null) {
          presenter.markConversationClosed();
        } else {
          // A clientLastReadTime of 0 is stored as Long.MAX_VALUE; any other value, e.g. 1700, is
          // kept as is.
          if ((presenter.lastUnreadIngestionDate = data.stream.clientLastReadTime) == 0L) {
            presenter.lastUnreadIngestionDate = Long.MAX_VALUE;
          }
          // Resets the thread's unread count to 0, stamped with the current time, and hands the
          // subscription to the presenter.
          presenter.addSubscription(DataServer.instance()
              .updateThreadUnreadCountAsync(presenter.threadId, 0, System.currentTimeMillis()).subscribe());
          // Only team threads pass a room type and member count; other threads get RoomType.None
          // and 0.
          if (presenter.streamData.stream.type == ConversationThread.ThreadType.ConversationThreadTeam) {
            presenter.getView().setConversationTitle(presenter.streamData.getTitle(),
                ConversationThread.toRoomType(presenter.streamData.stream),
                presenter.streamData.stream.memberCount);
          } else {
            presenter.getView().setConversationTitle(presenter.streamData.getTitle(),
                ConversationThread.RoomType.None, 0);
          }
          presenter.getView().setNewMessagesButtonVisible(presenter.hasNewMessages);
          presenter.getView().setUnreadMessagesButtonVisible(presenter.unreadButtonVisible);
          boolean online = NetworkUtils.isOnline(BaseApp.getContext());
          presenter.getView().setNoNetworkBannerVisible(!online);
          presenter.getView().setCrossPod(presenter.streamData.stream.crossPod);
          presenter.setAttachmentUploadProgress2(presenter.attachmentUploadProgress);
          StreamData streamData = presenter.streamData;
          // Cross-pod warning is shown only once per stream
          if (streamData != null
              && (streamData.stream.crossPod || ContactUtils.hasXPodContact(streamData.getContacts()))) {
            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(BaseApp.getContext());
            String warningKey = "XPOD_WARNING_SHOWN_" + presenter.streamData.stream.threadId;
            // The warning also applies when any contact is cross-pod, not only when the stream is.
            // The per-thread flag is written with apply after showing, so later loads skip it.
            // Nothing is written while the entitlement disables the warning.
            if (!preferences.getBoolean(warningKey, false)
                && EntitlementProviderBridge.getPodEntitlement()
                    .getHasWarningForExternalCommunicationEnabled()) {
              presenter.getView().showXPodWarning();
              SharedPreferences.Editor editor = preferences.edit();
              editor.putBoolean(warningKey, true);
              editor.apply();
            }
          }
          // A forwarded message takes priority. Otherwise the typed text is fetched only when the
          // stream is not local-only and input is not disabled, and the result goes to a kind 8
          // callback, which lands in the default branch.
          Message forwardedMessage = presenter.originalMessage;
          if (forwardedMessage != null) {
            StreamData forwardedStreamData = presenter.initialData;
            presenter.getView().clearConversationToolbar();
            presenter.getView().setForwardedMessage(forwardedMessage, forwardedStreamData);
          } else if (!presenter.localOnly && presenter.getDisabledInputReason() == null) {
            presenter.addSubscription(DataServer.instance().getTypedMessageAsync(presenter.threadId)
                .subscribe(new ConversationsPresenterCallback(presenter, 8)));
          } else {
            presenter.getView().clearConversationToolbar();
          }
          presenter.updateConversationControls();
          ConversationThread stream = presenter.streamData.stream;
          // Wraps a kind 0 ConversationTask in a completable, so subscribing refreshes the RTC
          // session for this thread.
          presenter.addSubscription(RxUtils.makeCompletable(new ConversationTask(stream)).subscribe());
        }
        break;
      }

      case 5 :
        presenter.getView().mentionContact((Contact) o);
        break;

      case 6 : {
        StreamData data = (StreamData) o;
        presenter.streamData = data;
        // Lighter refresh than kind 3: the stream is stored even when null, only team threads get
        // a title update, and the options menu is invalidated in every case.
        if (data != null && data.stream.type == ConversationThread.ThreadType.ConversationThreadTeam) {
          IConversationsView view = presenter.getView();
          ConversationThread stream = presenter.streamData.stream;
          view.setConversationTitle(stream.title, ConversationThread.toRoomType(stream),
              presenter.streamData.stream.memberCount);
        }
        presenter.getView().invalidateOptionsMenu();
        break;
      }

      // Kind 8, and any unlisted kind, expects a Pair of text and Message for setTypedMessage.
      default:
        presenter.getView().setTypedMessage(((Pair<String, Message>) o).first, ((Pair<String, Message>) o).second);
    }
  }

  public ConversationsPresenterCallback(ConversationsPresenter presenter, int kind) {
    this.kind = kind;
    switch(kind) {

      // Every kind stores the presenter the same way; only the kind selects behaviour in call.
      default: this.presenter = presenter;
    }
  }

}
