/*
 * Turns app-level data requests into HTTP requests against the pod (its root, /webcontroller and
 * /maestro paths) and the key manager, and turns raw HTTP outcomes back into typed data responses.
 * execute wraps a QueryOnSubscribe over this manager and the request in an observable. getRequest
 * picks the HTTP method, base URI and header scheme for each request type, building the request
 * with the create*Request methods and then applying applyHeaders or applyKeyManagerHeaders. On the
 * return path, RequestCallback calls parseResponseBody, and the static processResponse and
 * processFailure let the data request build its own response and end network monitoring for
 * monitorable types. Session cookies and CSRF tokens are read from the providers each time a
 * request is built, so every request carries the session as it stands at that moment.
 */
package com.torrotra.android.core.api;

import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;
import com.google.gson.JsonSyntaxException;
import com.torrotra.android.BaseApp;
import com.torrotra.android.analytics.ISymphonyAnalyticsURLProvider;
import com.torrotra.android.analytics.ISymphonyAuthHeaderProvider;
import com.torrotra.android.core.api.converters.JsonConverter;
import com.torrotra.android.core.api.request.BaseDataRequest;
import com.torrotra.android.core.api.response.BaseDataResponse;
import com.torrotra.android.logging.RemoteLogging;
import com.torrotra.android.network.AcceptLanguageInterceptor;
import com.torrotra.android.network.UserAgentInterceptor;
import com.torrotra.android.network.http.Client;
import com.torrotra.android.network.http.Interceptor;
import com.torrotra.android.network.http.Request;
import com.torrotra.android.network.http.Response;
import com.torrotra.android.session.JavaCoroutinesKt;
import com.torrotra.android.session.SessionUtils;
import com.torrotra.android.utils.Router;
import com.torrotra.android.utils.RxUtils;
import com.torrotra.modules.logging.Log;
import com.torrotra.modules.logging.network.NetworkLogKt;
import com.torrotra.modules.session.domain.KeyManagerAuthentication;
import com.torrotra.modules.session.domain.MeetingAuthentication;
import com.torrotra.modules.session.provider.AnalyticsInformationProvider;
import com.torrotra.modules.session.provider.KeyManagerInformationProvider;
import com.torrotra.modules.session.provider.PodAuthenticationProvider;
import com.torrotra.modules.session.provider.PodInformationProvider;
import com.torrotra.modules.session.provider.TrustedDeviceAuthenticationProvider;
import com.torrotra.modules.usecase.GetKeyManagerAuthenticationUseCase;
import com.torrotra.modules.usecase.GetMeetingAuthenticationUseCase;

import java.nio.charset.StandardCharsets;
import java.security.InvalidParameterException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class RemoteDataManager implements ISymphonyAuthHeaderProvider, ISymphonyAnalyticsURLProvider {

    /**
     * Header name for the pod session cookie. At login it also carries the trusted-device cookie,
     * and for key manager calls it carries the key manager session cookie.
     */
    public static final String COOKIE = "Cookie";

    /**
     * Carries the analytics anonymous id. applyHeaders adds it only when the provider returns a
     * non-null id.
     */
    public static final String SYMPHONY_ANONYMOUS_ID_KEY = "Symphony-Anonymous-Id";

    public static final String AUTHORIZATION_HEADER = "Authorization";

    public static final String AUTHORIZATION_BEARER = "Bearer";

    /**
     * Pod CSRF header. It is sent only together with the pod session cookie.
     */
    public static final String X_SYMPHONY_CSRF_TOKEN = "x-symphony-csrf-token";

    /**
     * Key manager CSRF header, set by applyKeyManagerHeaders.
     */
    public static final String X_KM_CSRF_TOKEN = "x-km-csrf-token";

    /**
     * Key under which parseResponseBody stores the body text when it parses neither as a JSON
     * object nor as a JSON list.
     */
    public static final String RESPONSE_RAW_DATA_KEY = "raw";

    /**
     * Key under which parseResponseBody stores a body that parsed as a JSON list rather than an
     * object.
     */
    public static final String RESPONSE_LIST_DATA_KEY = "data";

    @NonNull
    public final PodInformationProvider podInformationProvider;

    @NonNull
    public final PodAuthenticationProvider podAuthenticationProvider;

    @NonNull
    public final KeyManagerInformationProvider keyManagerInformationProvider;

    @NonNull
    public final TrustedDeviceAuthenticationProvider trustedDeviceAuthenticationProvider;

    @NonNull
    public final GetMeetingAuthenticationUseCase meetingAuthenticationUseCase;

    @NonNull
    public final GetKeyManagerAuthenticationUseCase keyManagerAuthenticationUseCase;

    @NonNull
    public final AnalyticsInformationProvider analyticsInformationProvider;

    @NonNull
    public final AcceptLanguageInterceptor acceptLanguageInterceptor;

    @NonNull
    public final UserAgentInterceptor userAgentInterceptor;

    /**
     * Created on the first call to getHttpClient. Read it through that synchronized getter,
     * because the field stays null until then.
     */
    public Client httpClient;

    public static String TRUSTED_DEVICE_KEY = "trustedDeviceToken";

    public RemoteDataManager(@NonNull final AnalyticsInformationProvider analyticsInformationProvider,
                             @NonNull final AcceptLanguageInterceptor acceptLanguageInterceptor,
                             @NonNull final GetKeyManagerAuthenticationUseCase keyManagerAuthenticationUseCase,
                             @NonNull final GetMeetingAuthenticationUseCase meetingAuthenticationUseCase,
                             @NonNull final KeyManagerInformationProvider keyManagerInformationProvider,
                             @NonNull final PodAuthenticationProvider podAuthenticationProvider,
                             @NonNull final PodInformationProvider podInformationProvider,
                             @NonNull final TrustedDeviceAuthenticationProvider trustedDeviceAuthenticationProvider,
                             @NonNull final UserAgentInterceptor userAgentInterceptor
                             ) {
        this.analyticsInformationProvider = analyticsInformationProvider;
        this.acceptLanguageInterceptor = acceptLanguageInterceptor;
        this.meetingAuthenticationUseCase = meetingAuthenticationUseCase;
        this.keyManagerAuthenticationUseCase = keyManagerAuthenticationUseCase;
        this.keyManagerInformationProvider = keyManagerInformationProvider;
        this.podAuthenticationProvider = podAuthenticationProvider;
        this.podInformationProvider = podInformationProvider;
        this.trustedDeviceAuthenticationProvider = trustedDeviceAuthenticationProvider;
        this.userAgentInterceptor = userAgentInterceptor;
    }

    /**
     * Parses the response body as a JSON map, falling back to a list or the raw body.
     */
    public static Map<String, Object> parseResponseBody(Request originalRequest, Response response) {
        // A missing body becomes the empty string, which is then passed to the JSON converter like
        // any other body.
        String body = "";
        if (response.getBody() != null) {
            body = new String(response.getBody(), StandardCharsets.UTF_8);
        }
        // Starts as an empty map so the fallback branches have a map to fill when convertJsonToMap
        // throws before assigning.
        Map<String, Object> bodyMap = new HashMap<>();
        try {
            bodyMap = JsonConverter.convertJsonToMap(body);
            // convertJsonToMap may return null. Replacing it keeps the returned map non-null on
            // this path.
            if (bodyMap == null) {
                bodyMap = new HashMap<>();
            }
        } catch (JsonSyntaxException e) {
            // response may be a list
            try {
                // Example: the body [1,2] fails as an object and yields a map with a single entry,
                // data, holding the parsed list.
                bodyMap.put(RESPONSE_LIST_DATA_KEY, JsonConverter.convertJsonToList(body));
            } catch (JsonSyntaxException e1) {
                NetworkLogKt.network(Log.INSTANCE).tag(RemoteDataManager.class.getSimpleName()).w("Response body was not valid JSON for " + response.getRequestUrl().getPath());
                // Example: the body OK fails both parsers and yields a map with a single entry,
                // raw, holding "OK". Only JsonSyntaxException is caught, so any other exception
                // from the converter reaches the caller.
                bodyMap.put(RESPONSE_RAW_DATA_KEY, body);
            }
        }
        return bodyMap;
    }

    /**
     * Lets the data request build its response: processResponse for a successful status, and
     * processErrorResponse otherwise, after logging the path and status code at debug level. A
     * RuntimeException thrown while building either response is wrapped with the request, logged
     * locally and remotely, and turned into a response by processParsingErrorResponse. The caller
     * therefore gets a response object rather than that exception.
     */
    public static BaseDataResponse processResponse(BaseDataRequest dataRequest, Map bodyMap, Response response) {
        BaseDataResponse dataResponse;
        try {
            if (response.isSuccessful()) {
                dataResponse = dataRequest.processResponse(bodyMap, response);
            } else {
                Log log = Log.INSTANCE;
                NetworkLogKt.network(log).tag(RemoteDataManager.class.getSimpleName())
                        .d("request error :" + response.getRequestUrl().getPath());
                NetworkLogKt.network(log).tag(RemoteDataManager.class.getSimpleName())
                        .d("request status code :" + response.getStatusCode());
                dataResponse = dataRequest.processErrorResponse(bodyMap, response);
            }
        } catch (RuntimeException e) {
            DataRequestProcessingException processingException = new DataRequestProcessingException(dataRequest, e);
            Log.e(processingException, "Failed parsing response");
            RemoteLogging.logException(processingException);
            dataResponse = dataRequest.processParsingErrorResponse(processingException);
        }
        // Monitoring is completed with whichever response was produced, including the
        // parsing-error response.
        if (dataRequest.isRequestTypeMonitorable()) {
            Router.completeMonitorNetworkRequest(dataRequest, dataResponse);
        }
        return dataResponse;
    }

    /**
     * Used when there is no HTTP response at all. processErrorResponse is called with a null body
     * map and a null response, so implementations must accept both nulls. The IOException or other
     * cause is then attached through setNetworkError.
     */
    public static BaseDataResponse processFailure(Exception e, BaseDataRequest dataRequest) {
        NetworkLogKt.network(Log.INSTANCE).tag(RemoteDataManager.class.getSimpleName()).e("request failed", e);
        BaseDataResponse dataResponse = dataRequest.processErrorResponse(null, null);
        dataResponse.setNetworkError(e);
        if (dataRequest.isRequestTypeMonitorable()) {
            Router.completeMonitorNetworkRequest(dataRequest, dataResponse);
        }
        return dataResponse;
    }

    @Nullable
    public String getHostUrlString() {
        return getPodBaseUri().toString();
    }

    @Nullable
    public String getEndpoint() {
        return getWebControllerUri().toString();
    }

    /**
     * Gives the pod session cookie and CSRF token as a flat header map. It returns null unless
     * both the cookie string built by toPodSessionKeyCookie and the token are non-null. The
     * literal "Cookie" has the same value as COOKIE.
     */
    @Override
    @Nullable
    public Map<String,String> getHeaders() {
        String podSessionKey = SessionUtils.toPodSessionKeyCookie(podAuthenticationProvider.getPodSessionKey());
        String podAntiCsrfToken = podAuthenticationProvider.getPodAntiCsrfToken();
        if (podSessionKey != null && podAntiCsrfToken != null) {
            return ImmutableMap.of("Cookie", podSessionKey, X_SYMPHONY_CSRF_TOKEN, podAntiCsrfToken);
        } else {
            return null;
        }
    }

    /**
     * Checks only that the raw pod session key and the anti-CSRF token are both present locally.
     * No server call is made.
     */
    public boolean isUserLoggedIn() {
        return podAuthenticationProvider.getPodSessionKey() != null &&
                podAuthenticationProvider.getPodAntiCsrfToken() != null;
    }

    /**
     * Executes the request asynchronously.
     */
    @NonNull
    public <T extends BaseDataResponse> rx.Observable<T> execute(@NonNull final BaseDataRequest<T> dataRequest) {
        // Observable.create defers QueryOnSubscribe until something subscribes, so nothing is sent
        // before then. The observable is passed through RxUtils.makeObservable before it is
        // returned.
        return RxUtils.makeObservable(rx.Observable.create(new QueryOnSubscribe(this, dataRequest)));
    }

    public void cancelServerRequests() {
        // Cancels every request on the shared client. Calling it creates the client if none exists
        // yet.
        getHttpClient().cancelAllRequests();
    }

    public void cancelServerRequests(@NonNull final String tag) {
        // Matches the tag that getRequest copies from the data request onto each HTTP request.
        getHttpClient().cancelRequests(tag);
    }

    @NonNull
    public final synchronized Client getHttpClient() {
        if(httpClient == null) {
            httpClient = BaseApp.getCoreComponentFactory().createHttpClient(new Interceptor[]{userAgentInterceptor, acceptLanguageInterceptor});
        }
        return httpClient;
    }

    @NonNull
    public final Uri getKeyManagerBaseUri() {
        return Uri.parse(keyManagerInformationProvider.getKeyManagerBaseUrl());
    }

    @NonNull
    public final Uri getPodBaseUri() {
        return Uri.parse(podInformationProvider.getPodBaseUrl());
    }

    @NonNull
    public final Uri getMaestroUri() {
        // Built by string concatenation onto the pod base URL, then parsed.
        return Uri.parse(podInformationProvider.getPodBaseUrl() + "/maestro");
    }

    @NonNull
    public final Uri getWebControllerUri() {
        return Uri.parse(podInformationProvider.getPodBaseUrl() + "/webcontroller");
    }

    @NonNull
    @VisibleForTesting
    public Request getRequest(@NonNull final BaseDataRequest dataRequest) {
        Request serverRequest;
        switch(dataRequest.getRequestType()) {
            // Login posts form data to the pod root. The trusted-device cookie is then added to
            // whatever Cookie header applyHeaders set, so a pod session cookie, if present, is
            // sent alongside it.
            case LOGIN:
                serverRequest = createFormPostRequest(dataRequest, getPodBaseUri());
                applyHeaders(serverRequest, dataRequest.getHeaders());
                Map<String, List<String>> headers = serverRequest.getHeaders();
                if (headers == null) {
                    headers = new HashMap<>();
                }
                String trustedDeviceToken = SessionUtils
                        .toTrustedDeviceTokenCookie(trustedDeviceAuthenticationProvider.getTrustedDeviceToken());
                if (trustedDeviceToken != null) {
                    List<String> cookies = headers.get(COOKIE);
                    if (cookies != null) {
                        // Copied into a mutable list because applyHeaders stores ImmutableList
                        // values, which cannot be added to. Example: a Cookie header of [session]
                        // becomes [session, trustedDevice] and is stored immutable again.
                        ArrayList<String> newList = new ArrayList<>(cookies);
                        newList.add(trustedDeviceToken);
                        headers.put(COOKIE, ImmutableList.copyOf(newList));
                    } else {
                        headers.put(COOKIE, ImmutableList.of(trustedDeviceToken));
                    }
                }
                serverRequest.setHeaders(headers);
                break;
            case SETTINGS_READ:
            case LEGAL_NOTICE:
            case MESSAGE_STATES:
            case STREAM:
            case PIN_CONVERSATION:
            case ROOM_DETAILS:
            case DEACTIVATE_ROOM:
            case REMOVE_USER:
            case ATTACHMENTS_BY_STREAM:
            case INVITATION_TOKEN_VERIFICATION:
            case EMAIL_STATUS:
            case FOLLOWERS:
            case FOLLOWING:
            case PUBLIC_POD_INFO:
            case GET_USER_CONNECTIONS:
            case WRAPPED_CONTENT_KEYS_ONE:
            case CHANNEL_INFO:
            case USER_CHANNELS:
            case SERVER_VERSION:
            case ALL_PUBLIC_ROOM_CONTENT_KEYS:
            case CHECK_UPGRADE_REQUIRED:
            case GET_DO_NOT_DISTURB:
            case GET_UNREAD_COUNT:
            case PROFANITY_CONFIG:
            case WRAPPED_ACCOUNT_KEYS:
            case GET_SETTINGS:
            case POD_INFO:
            case POD_ENTITLEMENTS:
            case POD_SETTINGS:
            case MESSAGE_BY_ID:
                // Read-only webcontroller calls. These are GETs whose parameters go into the query
                // map, with the standard pod headers.
                serverRequest = createGetRequest(dataRequest, getWebControllerUri());
                applyHeaders(serverRequest, dataRequest.getHeaders());
                break;
            case MESSAGE_SEND:
            case DELETE_POST:
            case CREATE_MIM:
            case USER_INFO:
            case PUSH_NOTIFICATIONS:
            case MESSAGE_STATUS:
            case MENTION_BADGE_REMOVE:
            case CREATE_ROOM:
            case LIKE_MESSAGE:
            case CHANNEL_MESSAGES:
            case ROOM_PARTICIPATION:
            case CHANGE_ROOM_DETAILS:
            case START_FOLLOWING:
            case UPLOAD_PROFILE_PICTURE:
            case ADD_TO_ROOM:
            case ACKNOWLEDGE_LEGAL_NOTICE:
            case ENCRYPTED_SEARCH_V2_STATE:
            case SET_HIDDEN_STREAM:
            case CREATE_CHANNEL:
            case MESSAGE_DELIVERY_STATUS:
            case CHANGE_OWNER:
                // Webcontroller writes, sent as a form-encoded POST unless the data request
                // supplies its own body.
                serverRequest = createFormPostRequest(dataRequest, getWebControllerUri());
                applyHeaders(serverRequest, dataRequest.getHeaders());
                break;
            case UPDATE_CHANNEL:
                serverRequest = createBodyPutRequest(dataRequest, getWebControllerUri());
                applyHeaders(serverRequest, dataRequest.getHeaders());
                break;
            case CA_SIGNATURE:
            case JOIN_ROOM:
            case ADD_TWO_FA:
            case RESEND_EMAIL_VERIFICATION:
            case VERIFY_TWO_FA:
            case INVITE_USERS:
            case EMAIL_VERIFICATION:
            case UPDATE_USER_CONNECTIONS:
            case UPDATE_DO_NOT_DISTURB:
            case AUDIT_TRAIL:
            case MUTE_STREAM:
            case UPDATE_SETTINGS:
                // Webcontroller writes sent as a POST with the parameters converted to JSON,
                // unless the data request supplies a body.
                serverRequest = createBodyPostRequest(dataRequest, getWebControllerUri());
                applyHeaders(serverRequest, dataRequest.getHeaders());
                break;
            case DELETE_USER_CONNECTIONS:
            case STOP_FOLLOWING:
            case DELETE_DO_NOT_DISTURB:
                // DELETE with the parameters as a JSON body rather than in the query string.
                serverRequest = createDeleteRequest(dataRequest, getWebControllerUri());
                applyHeaders(serverRequest, dataRequest.getHeaders());
                break;
            case WRAPPED_CONTENT_KEYS_ROTATIONS:
            case CREATE_ROOM_AND_ADD_MEMBERS:
            case ATTACHMENT_UPLOAD:
            case THUMBNAIL_UPLOAD:
            case MESSAGE_STATUS_RECEIPT:
            case CLOUD_LOGGING:
            case EF_VIOLATION:
                // JSON POST to the pod root rather than the webcontroller path.
                serverRequest = createBodyPostRequest(dataRequest, getPodBaseUri());
                applyHeaders(serverRequest, dataRequest.getHeaders());
                break;
            case SALT:
                serverRequest = createFormPostRequest(dataRequest, getPodBaseUri());
                applyHeaders(serverRequest, dataRequest.getHeaders());
                break;
            case LOGIN_REFRESH:
                serverRequest = createGetRequest(dataRequest, getPodBaseUri());
                applyHeaders(serverRequest, dataRequest.getHeaders());
                break;
            case SYMPHONY_CHECK_AUTH:
                serverRequest = createGetRequest(dataRequest, getPodBaseUri());
                applyHeaders(serverRequest, dataRequest.getHeaders());
                break;
            case KEYS:
            case ENTITY_KEY:
            case RELAY_VERSION:
            case KM_CHECK_AUTH:
                // Key manager calls skip applyHeaders entirely. They get no pod cookie, no
                // anonymous id and none of the data request's own headers, only the key manager
                // cookie and CSRF token when authentication is available.
                serverRequest = createGetRequest(dataRequest, getKeyManagerBaseUri());
                applyKeyManagerHeaders(serverRequest);
                break;
            case KM_SALT:
                serverRequest = createFormPostRequest(dataRequest, getKeyManagerBaseUri());
                applyKeyManagerHeaders(serverRequest);
                break;
            case CONTENT_KEYS_STREAMS:
                serverRequest = createBodyPostRequest(dataRequest, getKeyManagerBaseUri());
                applyKeyManagerHeaders(serverRequest);
                break;
            case KM_SKEY_LOGIN:
            case KM_USERNAME_AND_PASSWORD_LOGIN:
                // Key manager login requests get no headers at all; only the form body or supplied
                // body is sent.
                serverRequest = createFormPostRequest(dataRequest, getKeyManagerBaseUri());
                break;
            case MEET_SESSIONS:
                serverRequest = createGetRequest(dataRequest, getPodBaseUri());
                applyHeaders(serverRequest, dataRequest.getHeaders());
                Map<String, List<String>> map = serverRequest.getHeaders();
                if (map == null) {
                    map = new HashMap<>();
                }

                // Blocks the calling thread while the suspending use case runs. A null result
                // means no Authorization header is added. Otherwise the header replaces any
                // Authorization value from the data request, e.g. token abc gives "Bearer abc".
                MeetingAuthentication meetingAuth = (MeetingAuthentication) JavaCoroutinesKt.runBlocking(
                        (scope, continuation) -> meetingAuthenticationUseCase.invoke(continuation));
                if(meetingAuth != null) {
                    StringBuilder authHeaderBuilder = new StringBuilder();
                    String authValue = authHeaderBuilder.append(AUTHORIZATION_BEARER).append(" ").append(meetingAuth.getMeetingToken()).toString();
                    map.put(AUTHORIZATION_HEADER, ImmutableList.of(authValue));
                }
                serverRequest.setHeaders(map);
                break;
            case SEARCH:
            case MESSAGE:
            case POST_MESSAGES:
            case KM_INFO:
            case MEETING_LINK:
            case PROFANITY_CHECK:
                serverRequest = createGetRequest(dataRequest, getPodBaseUri());
                applyHeaders(serverRequest, dataRequest.getHeaders());
                break;
            case BOOKMARKS:
                // Bookmark calls go to the pod's /maestro path with the standard pod headers.
                serverRequest = createGetRequest(dataRequest, getMaestroUri());
                applyHeaders(serverRequest, dataRequest.getHeaders());
                break;
            case UPDATE_BOOKMARK:
                serverRequest = createBodyPutRequest(dataRequest, getMaestroUri());
                applyHeaders(serverRequest, dataRequest.getHeaders());
                break;
            case DELETE_BOOKMARK:
                serverRequest = createDeleteRequest(dataRequest, getMaestroUri());
                applyHeaders(serverRequest, dataRequest.getHeaders());
                break;
            case INSERT_BOOKMARK:
                serverRequest = createBodyPostRequest(dataRequest, getMaestroUri());
                applyHeaders(serverRequest, dataRequest.getHeaders());
                break;
            default:
                throw new InvalidParameterException(dataRequest.getRequestType().name() + " not in RemoteDataManager");
        }
        serverRequest.setTag(dataRequest.getTag());
        return serverRequest;
    }

    @NonNull
    public final Request createFormPostRequest(@NonNull final BaseDataRequest dataRequest, @NonNull final Uri baseUri) {
        // A body supplied by the request takes precedence. Otherwise the parameter map is
        // form-encoded.
        Request.Body body = dataRequest.getRequestBody();
        if(body != null) {
            return createPostRequest(dataRequest.getApiPath(), body, baseUri, dataRequest.getTag());
        }
        return createPostRequest(dataRequest.getApiPath(), new Request.FormEncodedBody(dataRequest.getParameters()), baseUri, dataRequest.getTag());
    }

    @NonNull
    public final Request createBodyPostRequest(@NonNull final BaseDataRequest dataRequest, @NonNull final Uri baseUri) {
        // A body supplied by the request takes precedence. Otherwise the parameter map is
        // serialised to a JSON body.
        Request.Body jsonBody = dataRequest.getRequestBody();
        if(jsonBody != null) {
            return createPostRequest(dataRequest.getApiPath(), jsonBody, baseUri, dataRequest.getTag());
        }
        String jsonBodyString = JsonConverter.convertMapToJson(dataRequest.getParameters());
        return createPostRequest(dataRequest.getApiPath(), new Request.JsonBody(jsonBodyString), baseUri, dataRequest.getTag());
    }

    @NonNull
    public final Request createBodyPutRequest(@NonNull final BaseDataRequest dataRequest, @NonNull final Uri baseUri) {
        // Same body choice as createBodyPostRequest, but sent with PUT.
        Request.Body jsonBody = dataRequest.getRequestBody();
        if(jsonBody != null) {
            return createPutRequest(dataRequest.getApiPath(), jsonBody, baseUri, dataRequest.getTag());
        }
        String jsonBodyString = JsonConverter.convertMapToJson(dataRequest.getParameters());
        return createPutRequest(dataRequest.getApiPath(), new Request.JsonBody(jsonBodyString), baseUri, dataRequest.getTag());
    }

    @NonNull
    public final Request createPostRequest(@NonNull final String resource, @NonNull final Request.Body body, @NonNull final Uri baseUri, @NonNull String tag) {
        Uri uri = baseUri.buildUpon().appendEncodedPath(resource).build();
        return new Request("POST", null, Uri.parse(uri.toString()), null, body, tag);
    }

    @NonNull
    public final Request createPutRequest(@NonNull final String resource, @NonNull final Request.Body body, @NonNull final Uri baseUri, @NonNull String tag) {
        Uri uri = baseUri.buildUpon().appendEncodedPath(resource).build();
        return new Request("PUT", null, Uri.parse(uri.toString()), null, body, tag);
    }

    @NonNull
    public final Request createGetRequest(@NonNull final BaseDataRequest dataRequest, @NonNull final Uri baseUri) {
        Uri uri = baseUri.buildUpon().appendEncodedPath(dataRequest.getApiPath()).build();
        Map<String, Object> requestData = dataRequest.getParameters();
        String tag = dataRequest.getTag();

        // Drops null-valued parameters and converts the rest with toString. Example: {limit: 50,
        // since: null} becomes {limit: "50"}. A null parameter map from the data request would
        // throw here.
        Map<String, String> parameters = new HashMap<>();
        for (String key : requestData.keySet()) {
            Object value = requestData.get(key);
            if (value != null) {
                parameters.put(key, value.toString());
            }
        }

        return new Request("GET", null, uri, parameters, null, tag);
    }

    @NonNull
    public final Request createDeleteRequest(@NonNull final BaseDataRequest dataRequest, @NonNull final Uri baseUri) {
        Uri uri = baseUri.buildUpon().appendEncodedPath(dataRequest.getApiPath()).build();
        Map<String, Object> requestData = dataRequest.getParameters();
        String tag = dataRequest.getTag();
        // The whole parameter map goes into the JSON body, so nothing is added to the query
        // string.
        String jsonBody = JsonConverter.convertMapToJson(requestData);
        return new Request("DELETE", null, Uri.parse(uri.toString()), null, new Request.JsonBody(jsonBody), tag);
    }

    /**
     * Writes headers in a fixed order: the anonymous id, then the pod cookie and CSRF token only
     * when both exist, then the data request's own headers. Because each step uses put, a request
     * header with the same name overwrites an earlier value, e.g. a request Cookie replaces the
     * pod cookie. A null value is skipped and removes nothing. The headers map itself must be
     * non-null, since its key set is read directly.
     */
    public final void applyHeaders(@NonNull Request request, Map<String, String> headers) {
        Map<String, List<String>> requestHeaders = request.getHeaders();
        if (requestHeaders == null) {
            requestHeaders = new HashMap<>();
        }
        final String anonymousId = analyticsInformationProvider.getAnalyticsAnonymousId();
        if (null != anonymousId) {
            requestHeaders.put(SYMPHONY_ANONYMOUS_ID_KEY, ImmutableList.of(anonymousId));
        }

        String podSessionKey = SessionUtils.toPodSessionKeyCookie(podAuthenticationProvider.getPodSessionKey());
        String podAntiCsrfToken = podAuthenticationProvider.getPodAntiCsrfToken();

        if (podSessionKey != null && podAntiCsrfToken != null) {
            requestHeaders.put(COOKIE, ImmutableList.of(podSessionKey));
            requestHeaders.put(X_SYMPHONY_CSRF_TOKEN, ImmutableList.of(podAntiCsrfToken));
        }
        Iterator keys = headers.keySet().iterator();
        while (keys.hasNext()) {
            String header = (String)keys.next();
            String value = headers.get(header);
            if (value != null) {
                requestHeaders.put(header, Collections.singletonList(value));
            }
        }
        request.setHeaders(requestHeaders);
    }

    public final void applyKeyManagerHeaders(@NonNull Request request) {
        Map<String, List<String>> headers = request.getHeaders();
        if (headers == null) {
            headers = new HashMap<>();
        }
        // Blocks the calling thread until the key manager authentication use case returns. When it
        // returns null, the request is sent without key manager credentials.
        KeyManagerAuthentication authentication = (KeyManagerAuthentication) JavaCoroutinesKt.runBlocking(
                (scope, continuation) -> keyManagerAuthenticationUseCase.invoke(continuation));
        if (authentication != null) {
            // Replaces any Cookie header already on the request instead of appending to it.
            headers.put(COOKIE, ImmutableList.of(SessionUtils.toKeyManagerSessionKeyCookie(authentication.getKeyManagerSessionKey())));
            headers.put(X_KM_CSRF_TOKEN, ImmutableList.of(authentication.getKeyManagerAntiCsrfToken()));
        }
        request.setHeaders(headers);
    }

    @NonNull
    public String getPodName() {
        return podInformationProvider.getPodName();
    }

    @Override
    @NonNull
    public String getPodAnalyticsUrl() {
        // Analytics endpoint under the pod base URL, returned through
        // ISymphonyAnalyticsURLProvider.
        return Uri.parse(podInformationProvider.getPodBaseUrl() + "/cloud-log-harvester").toString();
    }
}
