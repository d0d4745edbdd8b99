package com.torrotra.android.posts;

import com.torrotra.android.core.api.DataServer;
import com.torrotra.android.core.api.coreObjects.Message;
import com.torrotra.android.core.api.coreObjects.MessageDetail;
import com.torrotra.android.core.api.request.MessageByIdRequest;

import functional.Action;
import functional.Func1;
import rx.Observable;

/**
 * Loads a post for the presenter once reading posts has been allowed.
 */
public final class ViewPostLoader implements Action, Func1 {
  /**
   * 0 handles the read-permission result. Any other value passes a loaded MessageDetail to the
   * presenter. The type does not affect apply.
   */
  public final int type;
  public final ViewPostPresenter presenter;

  @Override
  public void call(Object o) {
    switch (type) {
      case 0: {
        // Unboxed directly, so a null result throws NullPointerException.
        Boolean canReadPost = (Boolean) o;
        if (!canReadPost) {
          presenter.getView().showCannotReadPosts();
        } else {
          // The load is held as a presenter subscription. Loaders of type 1 and 2 handle its later
          // stages.
          presenter.addSubscription(DataServer.instance()
              .getMessageAsync(presenter.messageId)
              .flatMap((rx.functions.Func1) new ViewPostLoader(presenter, 1)::apply).subscribe(new ViewPostLoader(presenter, 2)));
        }
        return;
      }
      default:
        presenter.onPostLoaded((MessageDetail) o);
        return;
    }
  }

  /**
   * A known message is paired with its stream. When it is null, the post is fetched again by
   * messageId and mapped by LOAD_MESSAGE_DETAIL.
   */
  @Override
  public Object apply(Object o) {
    Message message = (Message) o;
    // Fall back to the channel message when the message is not known locally, and to the pod's copy
    // when no channel holds it either (a post of someone not followed, or not yet fetched)
    return message != null
        ? DataServer.instance().getStreamAsync(message.threadId).map((rx.functions.Func1) new MessageDetailMapper(message, 0)::apply)
        : DataServer.instance().getChannelMessageWithIdAsync(presenter.messageId)
            .flatMap(channelMessage -> channelMessage != null ? Observable.just(channelMessage)
                : DataServer.instance().execute(new MessageByIdRequest(presenter.messageId)).map(response -> response.get(MessageByIdRequest.MESSAGE)))
            .flatMap((rx.functions.Func1) ViewPostCheckAction.LOAD_MESSAGE_DETAIL::apply);
  }

  public ViewPostLoader(ViewPostPresenter presenter, int type) {
    this.type = type;
    this.presenter = presenter;
  }
}
