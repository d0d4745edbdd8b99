/*
 * One string value and a kind code drive three dispatchers. apply runs value as a SQL statement,
 * then purges events that have 16 or more attempts. call transforms Rx stream items, and which
 * transform it uses depends on kind. invoke passes value to a view callback chosen by kind. Kinds
 * with no matching case fall to the defaults: a list-contains check in call and onAddTag in
 * invoke.
 */
package app.work;

import android.database.sqlite.SQLiteDatabase;

import com.google.common.collect.Collections2;
import com.torrotra.android.base.IBaseView;
import com.torrotra.android.conversations.create.ICreateConversationView;
import com.torrotra.android.conversations.details.IAddParticipantView;
import com.torrotra.android.core.api.DataServer;
import com.torrotra.android.core.api.MessageOrContactPredicate;
import com.torrotra.android.core.api.coreObjects.Message;
import com.torrotra.android.core.api.request.MessageRequest;
import com.torrotra.android.core.api.request.rtc.MeetingLinkRequest;
import com.torrotra.android.core.api.response.DataResponse;
import com.torrotra.android.invitation.IInviteUsersView;
import com.torrotra.android.login.forgotpassword.ForgotPasswordView;
import com.torrotra.android.main.IMainView;
import com.torrotra.android.notifications.NotificationsView;
import com.torrotra.android.profile.contract.IProfileView;
import com.torrotra.android.signals.SignalMessagesView;
import com.torrotra.android.signals.create.ICreateSignalView;

import rx.functions.Func1;

import java.util.List;

import org.apache.commons.lang.StringUtils;

import rx.internal.util.ScalarSynchronousObservable;

public final class ResultHandler implements EventStore.Function, IBaseView.Proxy.Method, Func1 {
   // Selects which operation this instance performs.
   public final int kind;
   /**
    * Used as SQL text in apply, a filter or lookup string in call, and a callback argument in
    * invoke.
    */
   public final String value;

   @Override
   public Object apply(Object o) {
      SQLiteDatabase database = (SQLiteDatabase)o;
      String value = this.value;
      // The caller's statement runs before the purge, so rows it pushes to 16 or more attempts are
      // deleted in the same call.
      database.compileStatement(value).execute();
      // An event with 15 attempts stays; one with 16 is removed.
      database.compileStatement("DELETE FROM events WHERE num_attempts >= " + 16).execute();
      return null;
   }

   @Override
   public Object call(Object o) {
      String value = this.value;
      switch(kind) {
      case 12:
         // Guava's filter returns a live view over the list rather than a copy, so later changes
         // to the list show through.
         return Collections2.filter((List) o, new MessageOrContactPredicate(value));
      case 14:
         Message message = (Message)o;
         // A null message is fetched by object hash only when value is non-empty; otherwise the
         // incoming message, even null, is emitted as a single-item observable.
         return message == null && StringUtils.isNotEmpty(value)?DataServer.instance().getMessageByObjectHashAsync(value):ScalarSynchronousObservable.create(message);
      case 15:
         // An error response becomes an error observable; otherwise a MessageRequest is issued for
         // value.
         return ((DataResponse)o).isError()?rx.Observable.error(new Exception("Failed to request room detail")):DataServer.instance().execute(new MessageRequest(value, null, 4));
      case 16:
         // True lets the meeting link request run as a Single; false gives a Single that fails
         // with "No Entitlement".
         return ((Boolean)o).booleanValue()?DataServer.instance().execute(new MeetingLinkRequest(value)).toSingle():rx.Single.error(new Exception("No Entitlement"));
      default:
         // Any kind not listed above, for example 0, returns whether the list contains value.
         return Boolean.valueOf(((List)o).contains(value));
      }
   }

   @Override
   public void invoke(Object o) {
      String value = this.value;
      // Each case casts the view to the interface that owns its callback, so pairing a kind with
      // the wrong view type throws ClassCastException.
      switch(kind) {
      case 1:
         ((ICreateConversationView)o).onUserRequestSuccessful(value);
         return;
      case 2:
         ((IAddParticipantView)o).onAddParticipantMIMSuccess(value);
         return;
      case 3:
         ((IInviteUsersView)o).showError(value);
         return;
      case 4:
         ((ForgotPasswordView)o).loadData(value);
         return;
      case 5:
         ((ForgotPasswordView)o).loadUrl(value);
         return;
      case 6:
         ((IMainView)o).setFollowingBadge(value);
         return;
      case 7:
         ((IMainView)o).setChatsTabBadge(value);
         return;
      case 8:
         ((IMainView)o).setSignalBadge(value);
         return;
      case 9:
         ((IMainView)o).setNotificationsTabBadge(value);
         return;
      case 10:
         ((NotificationsView)o).showPost(value);
         return;
      case 11:
         ((NotificationsView)o).showProfile(value);
         return;
      case 13:
         ((IProfileView)o).showUploadProfileFail(value);
         return;
      case 17:
         ((SignalMessagesView)o).showPost(value);
         return;
      // Covers every kind not listed, for example 18.
      default:
         ((ICreateSignalView)o).onAddTag(value);
         return;
      }
   }

   /**
    * The kind given here must match the method that will be called, since the three methods read
    * kind codes differently.
    */
   public ResultHandler(String value, int kind) {
      this.kind = kind;
      this.value = value;
   }
}
