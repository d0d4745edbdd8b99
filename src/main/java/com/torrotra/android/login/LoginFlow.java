/*
 * Static entry points step a user through login: each method takes the current SimpleLoginData,
 * runs one step through a manager class, and returns an Observable of LoginFlowResponse naming the
 * next view, often by chaining the step's result through a DetailsCallbackDispatcher function. Pod
 * setup, SSO, traditional login and the login two-factor steps lead on to checkAuth, and
 * handleCheckAuthResult turns a check-auth result into the next view, such as email verification,
 * key manager login or login completion. The static pendingLoginData links calls:
 * startEmailVerification stores it, verifyEmail reads it back and setupForPod clears it.
 */
package com.torrotra.android.login;

import com.torrotra.android.BaseApp;
import com.torrotra.android.conversations.details.DetailsCallbackDispatcher;
import com.torrotra.android.login.checkauth.CheckAuthManager;
import com.torrotra.android.login.emailverification.EmailVerificationManager;
import com.torrotra.android.login.gatherpod.GatherPodManager;
import com.torrotra.android.login.kmlogin.KeyManagerLoginManager;
import com.torrotra.android.login.logincompletion.LoginCompletionManager;
import com.torrotra.android.login.model.LoginFlowResponse;
import com.torrotra.android.login.model.LoginFlowView;
import com.torrotra.android.login.model.SSOData;
import com.torrotra.android.login.model.SimpleLoginData;
import com.torrotra.android.login.setupForPod.SetupForPodManager;
import com.torrotra.android.login.traditionallogin.TraditionalLoginManager;
import com.torrotra.android.login.twofa.addnumber.TwoFaAddNumberManager;
import com.torrotra.android.login.twofa.verifycode.TwoFaVerifyCodeManager;
import com.torrotra.android.session.SessionManagerBridge;
import com.torrotra.android.utils.PodUtils;
import com.torrotra.modules.logging.Log;

import app.dispatch.Dispatcher;

import rx.functions.Action0;


import org.apache.commons.lang.StringUtils;

import rx.Observable;
import rx.internal.util.ScalarSynchronousObservable;

/**
 * Drive the login flow based on the data passed in.
 */
public class LoginFlow {

    /**
     * Login data kept across the email round trip. It is set by startEmailVerification, cleared by
     * setupForPod and read by verifyEmail. Being static, it is shared by every caller, so only one
     * pending verification is remembered at a time.
     */
    public static SimpleLoginData pendingLoginData;

    /**
     * Start the sign in flow at the pod email step
     */
    public static Observable<LoginFlowResponse> startSignInFlow() {
        // Starts from empty login data and emits a single response synchronously, so the first
        // view is GATHER_POD_EMAIL without any request being made.
        return ScalarSynchronousObservable.create(new LoginFlowResponse(new SimpleLoginData(), LoginFlowView.GATHER_POD_EMAIL));
    }

    /**
     * Place the user into the next state
     */
    public static Observable<LoginFlowResponse> gatherPodFromEmail(SimpleLoginData loginData) {
        // Each pod result is handed to POD_SETUP, and concatMap runs the returned Observables one
        // after another so their responses keep their order.
        return GatherPodManager.gatherPodFromEmail(loginData)
            .concatMap(DetailsCallbackDispatcher.POD_SETUP);
    }

    /**
     * Perform pod setup
     */
    public static Observable<LoginFlowResponse> setupForPod(SimpleLoginData loginData) {
        // Clears any pending verification data first, so a verifyEmail after a fresh pod setup
        // cannot resume an older attempt.
        pendingLoginData = null;
        return LoginStepOperators.applyLoginStep(loginData,
                        0,
                        SetupForPodManager.setupForPod(loginData));
    }

    /**
     * Verifies a users email
     */
    public static Observable<LoginFlowResponse> verifyEmail(SimpleLoginData loginData) {
        // Reads the static field once into a local, so the null check, the pod comparison and the
        // use below all see the same object even if another call replaces the field meanwhile.
        final SimpleLoginData pendingLoginDataSnapshot = pendingLoginData;
        if (pendingLoginDataSnapshot != null
                && PodUtils.isSamePod(loginData.getPod(), pendingLoginDataSnapshot.getPod())) {
            // The incoming token is copied onto the stored data, so verification runs with the
            // fields gathered before the email was sent; from the incoming data only the pod and
            // the token are used here.
            pendingLoginDataSnapshot.setEmailVerificationToken(loginData.getEmailVerificationToken());
            return EmailVerificationManager.verifyToken(pendingLoginDataSnapshot)
                .concatMap(DetailsCallbackDispatcher.SIMPLE_LOGIN_FLOW);
        }

        // no pending data for the same pod, so start over with pod setup
        return setupForPod(loginData);
    }

    /**
     * Sends a verification email and keeps the login data for the verification step
     */
    public static Observable<LoginFlowResponse> startEmailVerification(SimpleLoginData loginData) {
        // Stored before sending, so verifyEmail can resume with this data when the user returns
        // with a token, whether or not the send succeeds.
        pendingLoginData = loginData;
        final Observable sendEmail = EmailVerificationManager.sendVerificationEmail(loginData.getUsername());
        // A failed send becomes a null item instead of an error, so the flow still moves on
        // through the LoginStepFunction built from the same login data.
        return sendEmail.onErrorReturn(error -> null)
                .map(new LoginStepFunction(loginData, 3));
    }

    /**
     * Triggers Traditional login
     */
    public static Observable<LoginFlowResponse> customLoginTraditional(SimpleLoginData loginData) {
        // Pod setup runs first; each of its responses is then passed through LOGIN_TRANSITION.
        return setupForPod(loginData)
            .concatMap(DetailsCallbackDispatcher.LOGIN_TRANSITION);
    }

    /**
     * Triggers Custom SSO login
     */
    public static Observable<LoginFlowResponse> customLoginSSO(final SSOData ssoData) {
        // if there is a preconfigured pod domain, use it
        final String podDomain = BaseApp.getCoreComponentFactory().getAppPolicy().podDomain();
        // StringUtils.isEmpty is true for null or "", so with no configured domain the SSO host
        // becomes the pod; a non-empty policy domain always wins over the host.
        final String pod = StringUtils.isEmpty(podDomain) ? ssoData.host : podDomain;
        final SimpleLoginData loginData = new SimpleLoginData();
        loginData.setPod(pod);

        // Only the pod is set on the new data; each setup response is handed to a Dispatcher built
        // from the SSO data.
        return setupForPod(loginData)
            .concatMap((rx.functions.Func1) new Dispatcher(ssoData)::apply);
    }

    /**
     * Complete SSO Authentication
     */
    public static Observable<LoginFlowResponse> ssoLogin(final SimpleLoginData loginData, SSOData ssoData) {
        // Logs only the lengths of the four SSO credentials, never their values;
        // StringUtils.length gives 0 for a null field.
        Log.i("[Logging In] - SSO Did Finish [Has Credentials: %d, %d, %d, %d]",
                StringUtils.length(ssoData.skey),
                StringUtils.length(ssoData.antiCsrf),
                StringUtils.length(ssoData.kmSession),
                StringUtils.length(ssoData.kmAntiCsrf));

        BaseApp app = (BaseApp) BaseApp.getContext();
        final SessionManagerBridge sessionManagerBridge =
            app.getDependenciesContainer().getSessionManagerBridge();

        // The pod credentials are stored first, then the key manager ones, and check-auth starts
        // only after both complete, since andThen subscribes to the next part only when the
        // previous one finishes; an error in either ends the chain before check-auth.
        return sessionManagerBridge.setPodAuthentication(ssoData.skey, ssoData.antiCsrf)
            .andThen(sessionManagerBridge.setKeyManagerAuthentication(ssoData.kmSession, ssoData.kmAntiCsrf))
            .andThen(checkAuth(loginData));
    }

    /**
     * Complete Traditional login
     **/
    public static Observable<LoginFlowResponse> traditionalLogin(SimpleLoginData loginData) {
        return TraditionalLoginManager.doLogin(loginData)
            .concatMap(DetailsCallbackDispatcher.TRADITIONAL_LOGIN_RESULT);
    }

    /**
     * Maps a traditional login response to the next login step
     */
    public static Observable<LoginFlowResponse> toLoginFlowFromTraditional(TraditionalLoginManager.TraditionalLoginResponse traditionalLoginResponse) {
        final Observable<LoginFlowResponse> transition;
        // The two 2FA cases emit their view directly with the response's login data; any other
        // response type goes on to check-auth.
        switch (traditionalLoginResponse.getType()) {
            case NEED_2FA_NUMBER:
                transition = ScalarSynchronousObservable.create(new LoginFlowResponse(traditionalLoginResponse.getLoginData(),
                        LoginFlowView.TWO_FA_ADD_NUMBER_LOGIN));
                break;
            case NEED_2FA_CODE:
                transition = ScalarSynchronousObservable.create(new LoginFlowResponse(traditionalLoginResponse.getLoginData(),
                        LoginFlowView.TWO_FA_VERIFY_CODE_LOGIN));
                break;
            default:
                transition = checkAuth(traditionalLoginResponse.getLoginData());
        }
        return transition;
    }

    /**
     * Adds a two factor auth number during login
     */
    public static Observable<LoginFlowResponse> loginAddTwoFaNumber(SimpleLoginData loginData) {
        // Passes false where registrationAddTwoFaNumber passes true, and maps the result through
        // the login variant of the dispatcher function.
        return TwoFaAddNumberManager.addTwoFANumber(loginData, false)
            .map(DetailsCallbackDispatcher.TWO_FA_ADD_NUMBER_LOGIN);
    }

    /**
     * Verifies the Two Factor Auth Code by logging in again
     */
    public static Observable<LoginFlowResponse> loginVerifyTwoFaCode(SimpleLoginData loginData) {
        // Reuses the same login call; unlike loginResendTwoFaCode it leaves the twofa field as
        // given.
        return traditionalLogin(loginData);
    }

    /**
     * Retry sending Two Factor Auth Code
     */
    public static Observable<LoginFlowResponse> loginResendTwoFaCode(SimpleLoginData loginData) {
        // Clears the twofa field so the repeated login is sent without the earlier code.
        loginData.setTwofa(null);
        return traditionalLogin(loginData);
    }

    /**
     * Gather TwoFa number for Registration pod
     */
    public static Observable<LoginFlowResponse> registrationAddTwoFaNumber(SimpleLoginData loginData) {
        return TwoFaAddNumberManager.addTwoFANumber(loginData, true)
            .map(DetailsCallbackDispatcher.TWO_FA_ADD_NUMBER_REGISTRATION);
    }

    /**
     * Resend two factor auth code for a Registration Pod
     */
    public static Observable<LoginFlowResponse> registrationResendTwoFaCode(SimpleLoginData loginData) {
        // Resending for a registration pod simply repeats the add-number call with the same data.
        return registrationAddTwoFaNumber(loginData);
    }

    /**
     * Registration pod flow verify two fa code
     */
    public static Observable<LoginFlowResponse> registrationVerifyTwoFaCode(SimpleLoginData loginData) {
        return TwoFaVerifyCodeManager.verifyTwoFaPublicPod(loginData)
            .concatMap(DetailsCallbackDispatcher.SIMPLE_LOGIN_RESULT);
    }

    /**
     * Registered pod flow resend two factor auth code
     */
    public static Observable<LoginFlowResponse> registeredLoginResendTwoFaCode(SimpleLoginData loginData) {
        // Resending for a registered pod repeats the login add-number call with the same data.
        return loginAddTwoFaNumber(loginData);
    }

    /**
     * Performs check-auth
     */
    public static Observable<LoginFlowResponse> checkAuth(final SimpleLoginData loginData) {
        // Each check-auth result is passed through CHECK_AUTH_RESULT, and the returned Observables
        // are concatenated in order.
        return CheckAuthManager.checkAuth(loginData)
                .concatMap(DetailsCallbackDispatcher.CHECK_AUTH_RESULT);
    }

    /**
     * Handle check auth results
     */
    public static Observable<LoginFlowResponse> handleCheckAuthResult(CheckAuthManager.CheckAuthManagerResult checkAuthManagerResult) {

        final SimpleLoginData loginData = checkAuthManagerResult.getLoginData();

        final Observable<LoginFlowResponse> transition;
        // Most cases emit their view at once; key manager login and email verification start
        // another request first. Any result type not listed falls back to the traditional login
        // view.
        switch (checkAuthManagerResult.getResultType()) {
            case PENDING_TWO_FA_NUMBER_REGISTRATION:
                transition = ScalarSynchronousObservable.create(new LoginFlowResponse(loginData, LoginFlowView.TWO_FA_ADD_NUMBER_REGISTRATION));
                break;
            case PENDING_KEY_MANAGER_LOGIN:
                Observable kmLogin = KeyManagerLoginManager.doKMLogin(loginData);
                transition = LoginStepOperators.applyLoginStep(loginData, 2, kmLogin);
                break;
            case PENDING_EMAIL_VERIFICATION:
                // A non-empty token is verified directly; a null or empty token sends a new
                // verification email instead.
                final boolean emailVerified = !StringUtils.isEmpty(loginData.getEmailVerificationToken());
                if (emailVerified) {
                    final Observable verify = EmailVerificationManager.verifyToken(loginData)
                            .concatMap(DetailsCallbackDispatcher.SIMPLE_LOGIN_FLOW);
                    // If verification fails, onErrorResumeNext hands the error to a
                    // LoginStepFunction built from the same data, whose Observable replaces the
                    // failed one instead of the error reaching the caller.
                    transition = verify.onErrorResumeNext(new LoginStepFunction(loginData, 1));
                } else {
                    transition = startEmailVerification(loginData);
                }
                break;
            case SUCCESS:
                transition = ScalarSynchronousObservable.create(new LoginFlowResponse(loginData, LoginFlowView.LOGIN_COMPLETION));
                break;
            case PENDING_SSO_LOGIN:
                transition = ScalarSynchronousObservable.create(new LoginFlowResponse(loginData, LoginFlowView.SSO_LOGIN));
                break;
            default:
                transition = ScalarSynchronousObservable.create(new LoginFlowResponse(loginData, LoginFlowView.TRADITIONAL_LOGIN));
                break;
        }

        return transition;
    }

    /**
     * Triggers Login Completion
     */
    public static Observable<LoginFlowResponse> completeLogin(SimpleLoginData loginData, Action0 unseenVersionHandler) {
        // Each completion result is mapped one-to-one through LOGIN_COMPLETE_RESPONSE;
        // unseenVersionHandler goes to the completion manager unchanged.
        return LoginCompletionManager.completeLogin(loginData, unseenVersionHandler)
                .map(DetailsCallbackDispatcher.LOGIN_COMPLETE_RESPONSE);
    }
}
