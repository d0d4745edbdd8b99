/*
 * Bundles many small Rx mapping functions and view callbacks into one class, with the action
 * chosen by an integer kind fixed at construction. call() serves as the Func1 for map and
 * concatMap steps. Most kinds pass a DataResponse to
 * UnexpectedResponseException.checkForErrorAndCast, pull one field, or start a follow-up request
 * whose chain reuses other shared instances of this class. The two-factor kinds turn error
 * responses into error observables. apply() and invoke() act on views instead: apply() runs the
 * same email action for every kind, while invoke() picks a view callback by kind.
 */
package app.login.mapping;

import app.work.EntityKeyHandler;

import com.torrotra.android.base.IBaseView;
import com.torrotra.android.core.api.DataServer;
import com.torrotra.android.core.api.converterObjects.UnwrappedAccountKey;
import com.torrotra.android.core.api.managers.messages.GetAccountKeysObservable;
import com.torrotra.android.core.api.request.key.AllPublicRoomContentKeysRequest;
import com.torrotra.android.core.api.request.key.EntityKeyRequest;
import com.torrotra.android.core.api.response.DataResponse;
import com.torrotra.android.login.emailverification.openemail.IOpenEmailView;
import com.torrotra.android.login.emailverification.verifyemail.IVerifyEmailView;
import com.torrotra.android.login.kmlogin.KeyManagerLoginManager;
import com.torrotra.android.login.setupForPod.SetupForPodManager;
import com.torrotra.android.login.twofa.TwoFaNumberException;
import com.torrotra.android.main.IMainView;
import com.torrotra.android.main.MainPresenter;
import com.torrotra.android.utils.PodEntitlementUtils;
import com.torrotra.android.utils.reactivescreens.UnexpectedResponseException;

import java.util.List;

import rx.functions.Func1;

import rx.Observable;
import rx.internal.util.ScalarSynchronousObservable;

/**
 * Apart from kind, an instance holds no state, so the shared static instances below can be reused
 * by any number of chains at once.
 */
public final class ApiResponseMapper
  implements Func1, IBaseView.Proxy.Function, IBaseView.Proxy.Method
{

  /** Selects which mapping or view action this instance performs. */
  public final int kind;

  /**
   * Each number must match a case label in call or invoke. A kind with no label, such as 3 or 27,
   * falls to the default branch of both switches.
   */
  public static final ApiResponseMapper checkedResponseFirst = new ApiResponseMapper(0);
  public static final ApiResponseMapper checkedResponseSecond = new ApiResponseMapper(1);
  public static final ApiResponseMapper nullResponse = new ApiResponseMapper(2);
  public static final ApiResponseMapper mainPresenterDefault = new ApiResponseMapper(3);
  public static final ApiResponseMapper launchLoginStart = new ApiResponseMapper(4);
  public static final ApiResponseMapper checkedResponseThird = new ApiResponseMapper(5);
  public static final ApiResponseMapper podDomain = new ApiResponseMapper(6);
  public static final ApiResponseMapper keyManagerLoginFirst = new ApiResponseMapper(7);
  public static final ApiResponseMapper checkedResponseFourth = new ApiResponseMapper(8);
  public static final ApiResponseMapper salt = new ApiResponseMapper(9);
  public static final ApiResponseMapper keyManagerLoginSecond = new ApiResponseMapper(10);
  public static final ApiResponseMapper checkedResponseFifth = new ApiResponseMapper(11);
  public static final ApiResponseMapper checkedResponseSixth = new ApiResponseMapper(12);
  public static final ApiResponseMapper publicRoomContentKeys = new ApiResponseMapper(13);
  public static final ApiResponseMapper contentKeysObservable = new ApiResponseMapper(14);
  public static final ApiResponseMapper entityKeyObservable = new ApiResponseMapper(15);
  public static final ApiResponseMapper refreshEntitlements = new ApiResponseMapper(16);
  public static final ApiResponseMapper checkedResponseSeventh = new ApiResponseMapper(17);
  public static final ApiResponseMapper publicContentKeyList = new ApiResponseMapper(18);
  public static final ApiResponseMapper checkedResponseEighth = new ApiResponseMapper(19);
  public static final ApiResponseMapper checkedResponseNinth = new ApiResponseMapper(20);
  public static final ApiResponseMapper rotationIdObservable = new ApiResponseMapper(21);
  public static final ApiResponseMapper setupForPodResponse = new ApiResponseMapper(22);
  public static final ApiResponseMapper twoFaLockedOut = new ApiResponseMapper(23);
  public static final ApiResponseMapper twoFaIncorrectCode = new ApiResponseMapper(24);

  /**
   * Kinds 25 and 26 have their own branches in invoke. Kind 29 reaches onStreamNotFoundOrAuthError
   * through invoke's default.
   */
  public static final ApiResponseMapper streamLoadError = new ApiResponseMapper(25);
  public static final ApiResponseMapper deepLinkError = new ApiResponseMapper(26);
  public static final ApiResponseMapper mainPresenterFirst = new ApiResponseMapper(27);
  public static final ApiResponseMapper mainPresenterSecond = new ApiResponseMapper(28);
  public static final ApiResponseMapper streamNotFoundOrAuthError = new ApiResponseMapper(29);

  public ApiResponseMapper(final int kind) {
    this.kind = kind;
  }

  /**
   * The expected type of response depends on kind: a DataResponse, a List, an UnwrappedAccountKey
   * or an Integer. Input of the wrong type throws ClassCastException at the cast.
   */
  @Override public Object call(Object response) {
    DataResponse dataResponse;
    switch (this.kind) {
      // Kinds 0, 1, 5, 8, 11, 12, 17, 19 and 20 all return whatever checkForErrorAndCast yields
      // for the response.
      case 0:
        dataResponse = (DataResponse) response;
        return UnexpectedResponseException.checkForErrorAndCast(dataResponse);
      case 1:
        dataResponse = (DataResponse) response;
        return UnexpectedResponseException.checkForErrorAndCast(dataResponse);
      // Discards the input, so a map step using this kind emits null.
      case 2:
        return null;
      case 5:
        dataResponse = (DataResponse) response;
        return UnexpectedResponseException.checkForErrorAndCast(dataResponse);
      // The stored value is cast to String, so a value of any other type throws
      // ClassCastException.
      case 6:
        dataResponse = (DataResponse) response;
        return (String) dataResponse.get("podDomain");
      // Kinds 7 and 10 both hand the whole response to
      // KeyManagerLoginManager.handleKeyManagerResponse.
      case 7:
        dataResponse = (DataResponse) response;
        return KeyManagerLoginManager.handleKeyManagerResponse(dataResponse);
      case 8:
        dataResponse = (DataResponse) response;
        return UnexpectedResponseException.checkForErrorAndCast(dataResponse);
      case 9:
        dataResponse = (DataResponse) response;
        return dataResponse.getString("salt");
      case 10:
        dataResponse = (DataResponse) response;
        return KeyManagerLoginManager.handleKeyManagerResponse(dataResponse);
      case 11:
        dataResponse = (DataResponse) response;
        return UnexpectedResponseException.checkForErrorAndCast(dataResponse);
      case 12:
        dataResponse = (DataResponse) response;
        return UnexpectedResponseException.checkForErrorAndCast(dataResponse);
      // Returns an observable rather than a value, so this kind belongs in concatMap or flatMap.
      // It sends AllPublicRoomContentKeysRequest, checks each reply through kind 17, then extracts
      // the "publicContentKeys" list through kind 18.
      case 13:
        List localContentKeys = (List) response;
        return DataServer.instance().execute(new AllPublicRoomContentKeysRequest())
            .concatMap(checkedResponseSeventh)
            .map(publicContentKeyList);
      case 14:
        return GetAccountKeysObservable.createObservableForContentKeys((List) response);
      // Sends EntityKeyRequest, passes each reply through kind 20's error check, then through kind
      // 21, which issues the rotation-id lookup.
      case 15:
        UnwrappedAccountKey accountKey = (UnwrappedAccountKey) response;
        return
            DataServer.instance()
                .execute(new EntityKeyRequest())
                .concatMap(checkedResponseNinth)
                .concatMap(rotationIdObservable);
      // The entitlement refresh observable is built the same way whatever strings the list holds.
      case 16:
        List<String> strings = (List) response;
        return PodEntitlementUtils.createRefreshEntitlementsObservable();
      case 17:
        dataResponse = (DataResponse) response;
        return UnexpectedResponseException.checkForErrorAndCast(dataResponse);
      case 18:
        dataResponse = (DataResponse) response;
        return (List) dataResponse.get("publicContentKeys");
      case 19:
        dataResponse = (DataResponse) response;
        return UnexpectedResponseException.checkForErrorAndCast(dataResponse);
      case 20:
        dataResponse = (DataResponse) response;
        return UnexpectedResponseException.checkForErrorAndCast(dataResponse);
      case 21:
        dataResponse = (DataResponse) response;
        // The value is cast to Long and unboxed to a primitive long. If get yields null for this
        // key, the unboxing throws NullPointerException.
        long rotationId =
            (Long) dataResponse.get("ENTITY_KEY_REQUEST_RESPONSE_KEY_ROTATION_ID");

        // Both the rotation id and the original response go to EntityKeyHandler, which maps each
        // item the rotation-id observable emits.
        return
            GetAccountKeysObservable.createObservableForRotationIds(rotationId)
                .map(new EntityKeyHandler(rotationId, dataResponse));
      case 22:
        dataResponse = (DataResponse) response;
        // The second argument is the fallback, so a response without this flag counts as no
        // upgrade required.
        boolean upgradeRequired = dataResponse.getBoolean("upgrade_required", false);
        return new SetupForPodManager.SetupForPodResponse(upgradeRequired);
      // Error responses become error observables instead of thrown exceptions, so the failure
      // reaches the subscriber's error path. For example, status 422 with error_id 2000.0 gives
      // LOCKED_OUT, while 422 with error_id 1999 gives UnexpectedResponseException.
      case 23:
        dataResponse = (DataResponse) response;
        if (dataResponse.isError()) {
          if (dataResponse.getStatusCode() == 422) {
            // error_id is cast to Double and compared via intValue, so 2000.0 matches 2000. A
            // non-Double value throws ClassCastException.
            Double errorId = (Double) dataResponse.get("error_id");
            if (errorId != null && errorId.intValue() == 2000) {
              return Observable.error(new TwoFaNumberException(
                  TwoFaNumberException.TwoFaNumberFailureType.LOCKED_OUT));
            }
          }
          return Observable.error(new UnexpectedResponseException(dataResponse));
        } else {
          // Wraps the successful response in a one-item observable, so this kind fits a concatMap
          // step.
          return ScalarSynchronousObservable.create(dataResponse);
        }
      // Kind 24 runs kind 23's checks and also reports a wrong code. The lockout test runs first,
      // so a 422 carrying both error_id 2000 and type INCORRECT_CODE reports LOCKED_OUT.
      case 24:
        dataResponse = (DataResponse) response;
        if (dataResponse.isError()) {
          if (dataResponse.getStatusCode() == 422) {
            Double errorId = (Double) dataResponse.get("error_id");
            if (errorId != null && errorId.intValue() == 2000) {
              return Observable.error(new TwoFaNumberException(
                  TwoFaNumberException.TwoFaNumberFailureType.LOCKED_OUT));
            }

            // The literal is the receiver, so a missing or null "type" compares as false instead
            // of throwing.
            if ("INCORRECT_CODE".equalsIgnoreCase(
                (String) dataResponse.get("type"))) {
              return Observable.error(new TwoFaNumberException(
                  TwoFaNumberException.TwoFaNumberFailureType.INCORRECT_2FA));
            }
          }
          return Observable.error(new UnexpectedResponseException(dataResponse));
        } else {
          return ScalarSynchronousObservable.create(dataResponse);
        }
      // Kind 28, and every kind without its own label (for example 3 or 27), formats an Integer
      // badge count. A non-Integer input throws ClassCastException.
      case 28:
        return MainPresenter.formatBadgeCount((Integer)response);
      default:
        return MainPresenter.formatBadgeCount((Integer)response);
    }
  }

  /**
   * Has no switch, so every instance, whatever its kind, casts the view to IOpenEmailView and
   * starts the external email view.
   */
  @Override public Object apply(Object view) {
    return ((IOpenEmailView) view).startExternalEmailView();
  }

  /**
   * The view must implement the interface that goes with the kind. Kind 4 needs IVerifyEmailView,
   * and every other kind needs IMainView. With any other kind, including 29, the view gets
   * onStreamNotFoundOrAuthError.
   */
  @Override public void invoke(Object view) {
    switch (this.kind) {
      case 4:
        ((IVerifyEmailView) view).launchLoginStartView();
        break;
      case 25:
        ((IMainView) view).onStreamLoadError();
        break;
      case 26:
        ((IMainView) view).onDeepLinkError();
        break;
      default:
        ((IMainView) view).onStreamNotFoundOrAuthError();
    }
  }
}
