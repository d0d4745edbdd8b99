/*
 * Runs the steps of an RxJava login chain: each instance is handed to an operator, and call casts
 * the incoming item according to id and returns the next Observable, a result object or the login
 * data itself. The check-auth path enters at id 4, which either fetches pod info (id 6) and then
 * checks the key-manager session (id 7), or asks for email verification status (id 5). The
 * password path runs 13 (salt), 14 (hash), 15 (login request) and 16 (response parsing). Steps
 * read and change the single loginData object, and the ids 4 and 6 pass that same object into the
 * instances they create. Session writes through SessionManagerBridge are chained with andThen, so
 * each result is emitted only after its writes complete.
 */
package com.torrotra.android.login;

import app.login.mapping.ApiResponseMapper;

import com.torrotra.android.BaseApp;
import com.torrotra.android.base.BasePresenter;
import com.torrotra.android.base.IPresenterFactory;
import com.torrotra.android.conversations.details.DetailsCallbackDispatcher;
import com.torrotra.android.core.api.DataServer;
import com.torrotra.android.core.api.RemoteDataManager;
import com.torrotra.android.core.api.request.KMCheckAuthRequest;
import com.torrotra.android.core.api.request.PodInfoRequest;
import com.torrotra.android.core.api.request.invitation.VerifyEmailStatusRequest;
import com.torrotra.android.core.api.request.login.KMSkeyLoginRequest;
import com.torrotra.android.core.api.request.login.KMUsernameAndPasswordLoginRequest;
import com.torrotra.android.core.api.request.login.LoginRequest;
import com.torrotra.android.core.api.response.DataResponse;
import com.torrotra.android.crypto.CryptoHelper;
import com.torrotra.android.logging.RemoteLogging;
import com.torrotra.android.login.checkauth.CheckAuthManager;
import com.torrotra.android.login.emailverification.openemail.OpenEmailPresenter;
import com.torrotra.android.login.kmlogin.KeyManagerLoginManager;
import com.torrotra.android.login.model.LoginFlowResponse;
import com.torrotra.android.login.model.LoginFlowView;
import com.torrotra.android.login.model.SimpleLoginData;
import com.torrotra.android.login.setupForPod.SetupForPodManager;
import com.torrotra.android.login.traditionallogin.TraditionalLoginManager;
import com.torrotra.android.login.twofa.addnumber.TwoFaAddNumberManager;
import com.torrotra.android.session.SessionManagerBridge;
import com.torrotra.android.utils.BooleanUtils;
import com.torrotra.android.utils.DeviceUtils;
import com.torrotra.android.utils.reactivescreens.UnexpectedResponseException;
import com.torrotra.modules.performance.trace.ExecutionTraceManager;
import com.torrotra.modules.performance.trace.SymphonyExecutionTraceManager;
import com.torrotra.modules.session.provider.PodAuthenticationProvider;

import java.util.Map;
import java.util.Objects;

import rx.functions.Func1;

import rx.Observable;
import rx.internal.util.ScalarSynchronousObservable;

import rx.exceptions.Exceptions;

import org.apache.commons.lang.StringUtils;

/**
 * One function object per login step. The id picks the branch in call, and loginData is the
 * login state that several steps read and change, so one instance carries its data between chained
 * steps.
 */
public final class LoginStepFunction implements Func1, IPresenterFactory {
    // Selects which step of the login flow this function performs.
    public final int id;
    /**
     * The reference is final but the object is not: ids 1, 4, 10 and 13 change its fields, and
     * createPresenter passes this same object on.
     */
    public final SimpleLoginData loginData;

    /**
     * Every id, including 0, stores the data in the same way, so id only changes what call does.
     */
    public LoginStepFunction(SimpleLoginData simpleLoginData, int i) {
        this.id = i;
        // No id is rejected here; an id with no case in call reaches the branch shared by 9 and
        // default there, which just returns loginData.
        switch (i) {
            case 1:
                this.loginData = simpleLoginData;
                return;
            case 2:
                this.loginData = simpleLoginData;
                return;
            case 3:
                this.loginData = simpleLoginData;
                return;
            case 4:
                this.loginData = simpleLoginData;
                return;
            case 5:
                this.loginData = simpleLoginData;
                return;
            case 6:
                this.loginData = simpleLoginData;
                return;
            case 7:
                this.loginData = simpleLoginData;
                return;
            case 8:
                this.loginData = simpleLoginData;
                return;
            case 9:
                this.loginData = simpleLoginData;
                return;
            case 10:
                this.loginData = simpleLoginData;
                return;
            case 11:
                this.loginData = simpleLoginData;
                return;
            case 12:
                this.loginData = simpleLoginData;
                return;
            case 13:
                this.loginData = simpleLoginData;
                return;
            case 14:
                this.loginData = simpleLoginData;
                return;
            case 15:
                this.loginData = simpleLoginData;
                return;
            case 16:
                this.loginData = simpleLoginData;
                return;
            case 17:
                this.loginData = simpleLoginData;
                return;
            case 18:
                this.loginData = simpleLoginData;
                return;
            default:
                this.loginData = simpleLoginData;
                return;
        }
    }

    /**
     * The type of obj depends on id, and a wrong type fails with ClassCastException at the cast.
     * Ids 3, 8, 9, 10, 14, 17 and 18 return plain values rather than Observables, so those
     * instances cannot be used where concatMap expects an Observable result.
     */
    @Override // rx.functions.Func1
    public Object call(Object obj) {
        Observable setupResult;
        Observable checkAuthResult;
        Observable keyManagerLogin;
        switch (this.id) {
            case 0:
                SimpleLoginData simpleLoginData = this.loginData;
                SetupForPodManager.SetupForPodResponse setupForPodResponse = (SetupForPodManager.SetupForPodResponse) obj;
                // An update-needed answer ends the chain with UPDATE_NEEDED; otherwise the flow
                // moves on to check-auth with the same data.
                if (setupForPodResponse.isUpdateNeeded()) {
                    setupResult = ScalarSynchronousObservable.create(new LoginFlowResponse(simpleLoginData, LoginFlowView.UPDATE_NEEDED));
                } else {
                    setupResult = LoginFlow.checkAuth(simpleLoginData);
                }
                return setupResult;
            case 1:
                SimpleLoginData simpleLoginData2 = this.loginData;
                // The token is cleared before startEmailVerification receives the data, so a new
                // verification does not start with a token from an earlier attempt.
                simpleLoginData2.setEmailVerificationToken(null);
                return LoginFlow.startEmailVerification(simpleLoginData2);
            case 2:
                SimpleLoginData simpleLoginData3 = this.loginData;
                // The cast only confirms that the item is a key-manager login response; whatever
                // it holds, the flow runs check-auth again with the same data.
                KeyManagerLoginManager.KeyManagerLoginResponse keyManagerLoginResponse = (KeyManagerLoginManager.KeyManagerLoginResponse) obj;
                return LoginFlow.checkAuth(simpleLoginData3);
            case 3:
                return new LoginFlowResponse(this.loginData, LoginFlowView.OPEN_EMAIL);
            case 4:
                SimpleLoginData simpleLoginData4 = this.loginData;
                DataResponse dataResponse = (DataResponse) obj;
                // The login type is set on the trace before any branching, so it is recorded even
                // when the response is an error.
                boolean isSsoLogin = CheckAuthManager.isSsoLogin(dataResponse);
                SymphonyExecutionTraceManager.setLoginType(ExecutionTraceManager.INSTANCE.get("TRACE_LOGIN_KEY"), isSsoLogin);
                if (isSsoLogin) {
                    simpleLoginData4.setSSOUrl(dataResponse.getString("redirectUrl"));
                }
                // A successful check-auth response continues to pod info, whose response is
                // handled by id 6.
                if (!dataResponse.isError()) {
                    DataServer instance = DataServer.instance();
                    PodInfoRequest podInfoRequest = new PodInfoRequest();
                    checkAuthResult = instance.execute(podInfoRequest).concatMap(new LoginStepFunction(simpleLoginData4, 6));
                } else {
                    int statusCode = dataResponse.getStatusCode();
                    // A 401 means no session yet, and a 405 triggers the email verification status
                    // request handled by id 5; any other error status becomes an
                    // UnexpectedResponseException.
                    if (statusCode != 401) {
                        if (statusCode == 405) {
                            checkAuthResult = DataServer.instance().execute(new VerifyEmailStatusRequest(simpleLoginData4.getUsername())).concatMap(DetailsCallbackDispatcher.UNASSIGNED_CONSTANT).concatMap(new LoginStepFunction(simpleLoginData4, 5));
                        } else {
                            checkAuthResult = Observable.error(new UnexpectedResponseException(dataResponse));
                        }
                    } else {
                        SessionManagerBridge sessionManagerBridge = ((BaseApp) BaseApp.getContext()).getDependenciesContainer().getSessionManagerBridge();
                        if (isSsoLogin) {
                            // The pending result comes only after commit finishes, so anything
                            // downstream sees the authentication type already stored; SSO and
                            // username/password differ only in the type stored and the pending
                            // result.
                            checkAuthResult = sessionManagerBridge.editPodInformation().setAuthenticationTypeSso().commit().andThen(ScalarSynchronousObservable.create(new CheckAuthManager.CheckAuthManagerResult(simpleLoginData4, CheckAuthManager.CheckAuthManagerResultType.PENDING_SSO_LOGIN)));
                        } else {
                            checkAuthResult = sessionManagerBridge.editPodInformation().setAuthenticationTypeUsernamePassword().commit().andThen(ScalarSynchronousObservable.create(new CheckAuthManager.CheckAuthManagerResult(simpleLoginData4, CheckAuthManager.CheckAuthManagerResultType.PENDING_TRADITIONAL_LOGIN)));
                        }
                    }
                }
                return checkAuthResult;
            case 5:
                SimpleLoginData simpleLoginData5 = this.loginData;
                DataResponse dataResponse2 = (DataResponse) obj;
                // Email verification is still pending when verificationPending is true or verified
                // is not true. For example, verified true with verificationPending false leads to
                // 2FA number registration, while verified true with verificationPending true leads
                // back to email verification.
                boolean parseBooleanSafely = BooleanUtils.parseBooleanSafely(dataResponse2.get("verified").toString());
                if (BooleanUtils.parseBooleanSafely(dataResponse2.get("verificationPending").toString()) || !parseBooleanSafely) {
                    return ScalarSynchronousObservable.create(new CheckAuthManager.CheckAuthManagerResult(simpleLoginData5, CheckAuthManager.CheckAuthManagerResultType.PENDING_EMAIL_VERIFICATION));
                }
                return ScalarSynchronousObservable.create(new CheckAuthManager.CheckAuthManagerResult(simpleLoginData5, CheckAuthManager.CheckAuthManagerResultType.PENDING_TWO_FA_NUMBER_REGISTRATION));
            case 6:
                SimpleLoginData simpleLoginData6 = this.loginData;
                DataResponse dataResponse3 = (DataResponse) obj;
                if (dataResponse3.isError()) {
                    return Observable.error(new UnexpectedResponseException(dataResponse3));
                }
                // Missing publicPod or cep values count as false through nullToFalse. The
                // key-manager check-auth request runs only after the pod flags are committed and
                // the key-manager URL is stored.
                Boolean bool = (Boolean) dataResponse3.get("publicPod");
                Boolean bool2 = (Boolean) dataResponse3.get("cep");
                String str = (String) dataResponse3.get("keyManagerUrl");
                SessionManagerBridge sessionManagerBridge2 = ((BaseApp) BaseApp.getContext()).getDependenciesContainer().getSessionManagerBridge();
                return sessionManagerBridge2.editPodInformation().setPublicPod(BooleanUtils.nullToFalse(bool)).setCepPod(BooleanUtils.nullToFalse(bool2)).commit().andThen(sessionManagerBridge2.setKeyManagerBaseUrl(str)).andThen(DataServer.instance().execute(new KMCheckAuthRequest())).concatMap(new LoginStepFunction(simpleLoginData6, 7));
            case 7:
                SimpleLoginData simpleLoginData7 = this.loginData;
                DataResponse dataResponse4 = (DataResponse) obj;
                if (dataResponse4.isError()) {
                    // A key-manager 401 means the pod session exists but the key manager still
                    // needs a login; other errors fail the chain, and a successful response ends
                    // check-auth with SUCCESS.
                    if (dataResponse4.getStatusCode() == 401) {
                        return ScalarSynchronousObservable.create(new CheckAuthManager.CheckAuthManagerResult(simpleLoginData7, CheckAuthManager.CheckAuthManagerResultType.PENDING_KEY_MANAGER_LOGIN));
                    }
                    return Observable.error(new UnexpectedResponseException(dataResponse4));
                }
                return ScalarSynchronousObservable.create(new CheckAuthManager.CheckAuthManagerResult(simpleLoginData7, CheckAuthManager.CheckAuthManagerResultType.SUCCESS));
            case 8:
                return this.loginData;
            case 9:
            default:
                return this.loginData;
            case 10:
                // The emitted item is taken as the pod string and stored before the data is passed
                // on.
                this.loginData.setPod((String) obj);
                return this.loginData;
            case 11:
                SimpleLoginData simpleLoginData8 = this.loginData;
                // When IS_SKEY_AUTH is absent it counts as false. With skey auth, login uses the
                // stored pod session key, and any error on that path falls back to the salt-based
                // key-manager login. The fallback Observable is built at this point, before the
                // skey request runs.
                if (((DataResponse) obj).getBoolean("IS_SKEY_AUTH", false)) {
                    PodAuthenticationProvider podAuthenticationProvider = ((BaseApp) BaseApp.getContext()).getDependenciesContainer().getSessionProviderDependencies().getPodAuthenticationProvider();
                    keyManagerLogin = DataServer.instance().execute(new KMSkeyLoginRequest(podAuthenticationProvider.getPodSessionKey())).concatMap(ApiResponseMapper.checkedResponseFourth).concatMap(ApiResponseMapper.keyManagerLoginFirst).onErrorResumeNext(KeyManagerLoginManager.loginWithKeyManagerSalt(simpleLoginData8));
                } else {
                    keyManagerLogin = KeyManagerLoginManager.loginWithKeyManagerSalt(simpleLoginData8);
                }
                return keyManagerLogin;
            case 12:
                SimpleLoginData simpleLoginData9 = this.loginData;
                // The emitted item is the salt, so the password is hashed with PBKDF2 before being
                // sent with the username.
                String hashPassword = CryptoHelper.generatePBKDF2(simpleLoginData9.getPassword(), (String) obj);
                return DataServer.instance().execute(new KMUsernameAndPasswordLoginRequest(simpleLoginData9.getUsername(), hashPassword)).concatMap(ApiResponseMapper.checkedResponseFifth);
            case 13:
                SimpleLoginData simpleLoginData10 = this.loginData;
                DataResponse dataResponse5 = (DataResponse) obj;
                if (!dataResponse5.isError()) {
                    // A non-empty userName from the server replaces the typed username, and an
                    // empty or missing one leaves it as is. The salt is saved and also emitted for
                    // the hashing step.
                    String string = dataResponse5.getString("salt");
                    String string2 = dataResponse5.getString("userName");
                    if (!StringUtils.isEmpty(string2)) {
                        simpleLoginData10.setUsername(string2);
                    }
                    simpleLoginData10.setSalt(string);
                    return ScalarSynchronousObservable.create(string);
                } else if (dataResponse5.getStatusCode() == 401) {
                    // A 401 on the salt request means the username is unknown or not allowed,
                    // reported as INVALID_LOGIN; other errors are unexpected.
                    return Observable.error(new TraditionalLoginManager.TraditionalLoginException(TraditionalLoginManager.LoginFailureType.INVALID_LOGIN));
                } else {
                    return Observable.error(new UnexpectedResponseException(dataResponse5));
                }
            case 14:
                SimpleLoginData simpleLoginData11 = this.loginData;
                String generatePBKDF2 = CryptoHelper.generatePBKDF2(simpleLoginData11.getPassword(), (String) obj);
                // A null hash is logged remotely and then thrown; Exceptions.propagate always
                // throws, so the throw null after it is never reached.
                if (generatePBKDF2 == null) {
                    Exception exc = new Exception("Failed to encrypt login password");
                    RemoteLogging.logException(exc);
                    Exceptions.propagate(exc);
                    throw null;
                }
                return generatePBKDF2;
            case 15:
                SimpleLoginData simpleLoginData12 = this.loginData;
                // The emitted item is the hashed password from id 14; the stored 2FA code and the
                // device id are sent with it, so one request serves both the first attempt and the
                // retry with a code.
                return DataServer.instance().execute(new LoginRequest(simpleLoginData12.getUsername(), (String) obj, simpleLoginData12.getTwofa(), DeviceUtils.getDeviceId()));
            case 16:
                SimpleLoginData simpleLoginData13 = this.loginData;
                DataResponse dataResponse6 = (DataResponse) obj;
                if (!dataResponse6.isError()) {
                    // On success the session and anti-CSRF cookies are stored first, then the
                    // trusted device token, and SUCCESS is emitted only after both writes
                    // complete.
                    Map map = (Map) dataResponse6.get("loginResponse");
                    String str2 = (String) map.get("session_cookie");
                    String str3 = (String) map.get("anti-csrf-cookie");
                    String str4 = (String) map.get(RemoteDataManager.TRUSTED_DEVICE_KEY);
                    SessionManagerBridge sessionManagerBridge3 = ((BaseApp) BaseApp.getContext()).getDependenciesContainer().getSessionManagerBridge();
                    return sessionManagerBridge3.setPodAuthentication(str2, str3).andThen(sessionManagerBridge3.setTrustedDeviceToken(str4)).andThen(ScalarSynchronousObservable.create(new TraditionalLoginManager.TraditionalLoginResponse(simpleLoginData13, TraditionalLoginManager.LoginResponseType.SUCCESS)));
                } else {
                    int statusCode2 = dataResponse6.getStatusCode();
                    if (statusCode2 != 401) {
                        if (statusCode2 != 422) {
                            return Observable.error(new UnexpectedResponseException(dataResponse6));
                        }
                        // Only 422 carries an error_id, read as a Double and truncated to int.
                        // 1000 asks for a 2FA code, 2000 is decided by its message, 2001 means
                        // locked out, and any other id is unexpected.
                        int intValue = ((Double) dataResponse6.get("error_id")).intValue();
                        String string3 = dataResponse6.getString("error_message");
                        if (intValue != 1000) {
                            if (intValue != 2000) {
                                if (intValue != 2001) {
                                    return Observable.error(new UnexpectedResponseException(dataResponse6));
                                }
                                return Observable.error(new TraditionalLoginManager.TraditionalLoginException(TraditionalLoginManager.LoginFailureType.LOCKED_OUT));
                            } else {
                                // The message match is exact and case-sensitive; a message not
                                // listed falls through to the unexpected-response error below the
                                // switch. For example, 2000 with "missing phone number" is not an
                                // error: it emits NEED_2FA_NUMBER so the flow can ask for a phone
                                // number.
                                Objects.requireNonNull(string3);
                                switch (string3) {
                                    case "2fa code expired":
                                        return Observable.error(new TraditionalLoginManager.TraditionalLoginException(TraditionalLoginManager.LoginFailureType.CODE_EXPIRED));
                                    case "Too many attempts exceeded":
                                    case "Too many attempts":
                                        return Observable.error(new TraditionalLoginManager.TraditionalLoginException(TraditionalLoginManager.LoginFailureType.LOCKED_OUT));
                                    case "missing phone number":
                                        return ScalarSynchronousObservable.create(new TraditionalLoginManager.TraditionalLoginResponse(simpleLoginData13, TraditionalLoginManager.LoginResponseType.NEED_2FA_NUMBER));
                                }
                            }
                            return Observable.error(new UnexpectedResponseException(dataResponse6));
                        }
                        return ScalarSynchronousObservable.create(new TraditionalLoginManager.TraditionalLoginResponse(simpleLoginData13, TraditionalLoginManager.LoginResponseType.NEED_2FA_CODE));
                    }
                    // On 401 only a message equal to "suspended account", ignoring case, gives
                    // SUSPENDED_ACCOUNT; a null or any other message gives INVALID_LOGIN.
                    String message = dataResponse6.getMessage();
                    if (message == null || !message.equalsIgnoreCase("suspended account")) {
                        return Observable.error(new TraditionalLoginManager.TraditionalLoginException(TraditionalLoginManager.LoginFailureType.INVALID_LOGIN));
                    }
                    return Observable.error(new TraditionalLoginManager.TraditionalLoginException(TraditionalLoginManager.LoginFailureType.SUSPENDED_ACCOUNT));
                }
            case 17:
                // The login data is wrapped as the result that the 2FA add-number step expects.
                return new TwoFaAddNumberManager.TwoFaAddNumberResponse(this.loginData);
            case 18:
                return this.loginData;
        }
    }

    /**
     * The same presenter is built whatever the id, and it receives the shared loginData object.
     */
    @Override // com.torrotra.android.base.IPresenterFactory
    public BasePresenter createPresenter() {
        return new OpenEmailPresenter(this.loginData);
    }
}
