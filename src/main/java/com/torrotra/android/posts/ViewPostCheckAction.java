/*
 * Reuses one immutable instance per type as either a mapper or a view callback. As a mapper it
 * turns a Contact into whether that contact's posts may be read, or, for type 1, turns a Message
 * into an observable of its MessageDetail built with MessageDetailMapper. As a callback it calls a
 * single no-argument method on a post-messages, create-post or view-post view, chosen by type.
 */
package com.torrotra.android.posts;

import com.torrotra.android.base.IBaseView;
import com.torrotra.android.core.api.DataServer;
import com.torrotra.android.core.api.coreObjects.Contact;
import com.torrotra.android.core.api.coreObjects.Message;
import com.torrotra.android.entitlement.EntitlementProviderBridge;

import functional.Func1;
import rx.internal.util.ScalarSynchronousObservable;

/**
 * Shared stateless mappers and view callbacks, selected by {@code type}.
 */
public final class ViewPostCheckAction implements Func1, IBaseView.Proxy.Method {
  /**
   * The apply branches are chosen by types 0 to 2 and the invoke branches by types 3 to 23, so
   * inserting or renumbering a constant changes which call it makes.
   */
  public static final ViewPostCheckAction READ_POSTS_ALLOWED = new ViewPostCheckAction(0);
  public static final ViewPostCheckAction LOAD_MESSAGE_DETAIL = new ViewPostCheckAction(1);
  public static final ViewPostCheckAction CONTACT_CAN_READ_POSTS = new ViewPostCheckAction(2);
  public static final ViewPostCheckAction CHANNEL_MESSAGES_LOAD_FAILED = new ViewPostCheckAction(3);
  public static final ViewPostCheckAction BASE_SHARE_POST_FAILED_EMOJI_BAN_CHECK = new ViewPostCheckAction(4);
  public static final ViewPostCheckAction BASE_SHOW_CANNOT_READ_POSTS = new ViewPostCheckAction(5);
  public static final ViewPostCheckAction HIDE_PROFANITY_VIOLATION_VIEW = new ViewPostCheckAction(6);
  public static final ViewPostCheckAction SHOW_EMOJI_BAN_VIOLATION_DIALOG = new ViewPostCheckAction(7);
  public static final ViewPostCheckAction SHOW_PUBLISH_POST_PROGRESS_DIALOG = new ViewPostCheckAction(8);
  public static final ViewPostCheckAction PUBLISH_POST_SUCCESS = new ViewPostCheckAction(9);
  public static final ViewPostCheckAction SHOW_CANNOT_WRITE_POSTS = new ViewPostCheckAction(10);
  public static final ViewPostCheckAction PUBLISH_POST_FAILED = new ViewPostCheckAction(11);
  public static final ViewPostCheckAction SHARE_POST_CANCELLED = new ViewPostCheckAction(12);
  public static final ViewPostCheckAction SHOW_COPY_URL_NOT_ALLOWED = new ViewPostCheckAction(13);
  public static final ViewPostCheckAction SHARE_POST_FAILED = new ViewPostCheckAction(14);
  public static final ViewPostCheckAction SHOW_CANNOT_READ_POSTS = new ViewPostCheckAction(15);
  public static final ViewPostCheckAction SHOW_OPEN_URL_AND_ATTACHMENT_NOT_ALLOWED = new ViewPostCheckAction(16);
  public static final ViewPostCheckAction DELETE_POST_ACKED = new ViewPostCheckAction(17);
  public static final ViewPostCheckAction SHARE_POST_FAILED_ENTITLEMENT_CHECK = new ViewPostCheckAction(18);
  public static final ViewPostCheckAction SHARE_POST_FAILED_EMOJI_BAN_CHECK = new ViewPostCheckAction(19);
  public static final ViewPostCheckAction DELETE_POST_FAILED = new ViewPostCheckAction(20);
  public static final ViewPostCheckAction DELETE_POST_CANCELLED = new ViewPostCheckAction(21);
  public static final ViewPostCheckAction POST_LOAD_FAILED = new ViewPostCheckAction(22);
  public static final ViewPostCheckAction LIKE_POST_FAILED = new ViewPostCheckAction(23);
  public final int type;

  @Override
  public Object apply(Object o) {
    // Types 0 and 2 run the same check, as does any type not matched here.
    switch (type) {
      case 0: {
        Contact contact = (Contact) o;
        // True only when the user's entitlement enables reading posts and the contact allows it;
        // because && short-circuits, canReadPosts is not asked when the entitlement is off.
        return EntitlementProviderBridge.getUserEntitlement().getHasReadPostEnabled() && contact.canReadPosts();
      }
      case 1: {
        Message message = (Message) o;
        // A null message yields an observable that emits a single null, so the downstream still
        // receives one value. Otherwise the message's thread is fetched by threadId, and each
        // StreamData is paired with the message into a MessageDetail.
        return message != null
            ? DataServer.instance().getStreamAsync(message.threadId).map((rx.functions.Func1) new MessageDetailMapper(message, 1)::apply)
            : ScalarSynchronousObservable.create((Object) null);
      }
      default: {
        Contact contact = (Contact) o;
        return EntitlementProviderBridge.getUserEntitlement().getHasReadPostEnabled() && contact.canReadPosts();
      }
    }
  }

  /**
   * type is stored as given with no range check, so a value no case matches falls to the default
   * branch of each switch.
   */
  public ViewPostCheckAction(int type) {
    this.type = type;
  }

  @Override
  public void invoke(Object o) {
    // Each case casts the target to the view interface its method lives on, so the target must be
    // of that type: 3 to 5 need a BasePostMessagesView, 6 to 11 an ICreatePostView and 12 onward a
    // ViewPostView.
    switch (type) {
      case 3:
        ((BasePostMessagesView) o).onChannelMessagesLoadFailed();
        return;
      case 4:
        ((BasePostMessagesView) o).sharePostFailedEmojiBanCheck();
        return;
      case 5:
        ((BasePostMessagesView) o).showCannotReadPosts();
        return;
      case 6:
        ((ICreatePostView) o).hideProfanityViolationView();
        return;
      case 7:
        ((ICreatePostView) o).showEmojiBanViolationDialog();
        return;
      case 8:
        ((ICreatePostView) o).showPublishPostProgressDialog();
        return;
      case 9:
        ((ICreatePostView) o).publishPostSuccess();
        return;
      case 10:
        ((ICreatePostView) o).showCannotWritePosts();
        return;
      case 11:
        ((ICreatePostView) o).publishPostFailed();
        return;
      case 12:
        ((ViewPostView) o).sharePostCancelled();
        return;
      case 13:
        ((ViewPostView) o).showCopyUrlNotAllowed();
        return;
      case 14:
        ((ViewPostView) o).sharePostFailed();
        return;
      case 15:
        ((ViewPostView) o).showCannotReadPosts();
        return;
      case 16:
        ((ViewPostView) o).showOpenUrlAndAttachmentNotAllowed();
        return;
      case 17:
        ((ViewPostView) o).deletePostAcked();
        return;
      case 18:
        ((ViewPostView) o).sharePostFailedEntitlementCheck();
        return;
      case 19:
        ((ViewPostView) o).sharePostFailedEmojiBanCheck();
        return;
      case 20:
        ((ViewPostView) o).deletePostFailed();
        return;
      case 21:
        ((ViewPostView) o).deletePostCancelled();
        return;
      case 22:
        ((ViewPostView) o).onPostLoadFailed();
        return;
      default:
        ((ViewPostView) o).likePostFailed();
        return;
    }
  }
}
