/*
 * Adds a bearer token from the supplied meeting authentication to requests and resends them on 401
 * responses. The intercept wrapper sends each request through retryWithAuthentication and falls
 * back to the plain request when that returns null, which happens when the supplier yields no
 * authentication up front. The retry loop stops on a non-401 response, on a null from the
 * supplier, or when the supplier repeats the authentication just sent.
 */
package com.torrotra.modules.network.interceptor

import com.torrotra.modules.http.client.HttpRequest
import com.torrotra.modules.http.client.headerWithValue
import com.torrotra.modules.network.request.wrapper.InterceptorInterface
import com.torrotra.modules.network.request.wrapper.Requester
import com.torrotra.modules.network.request.wrapper.Responder
import com.torrotra.modules.session.domain.MeetingAuthentication

class MeetingAuthenticationInterceptor(
    private val getMeetingAuthentication: suspend () -> MeetingAuthentication?
) : InterceptorInterface {

    suspend fun <T> retryWithAuthentication(
        requester: Requester<T>,
        request: HttpRequest,
        meetingAuthenticationUsed: MeetingAuthentication? = null,
        responder: Responder<T>? = null
    ): Responder<T>? {
        // A non-401 response passed in is returned untouched, so only a missing or 401 response
        // leads to a new attempt.
        if (responder != null && responder.statusCode != 401) {
            return responder
        }

        var text = meetingAuthenticationUsed
        var response = responder
        var meetingAuthentication = getMeetingAuthentication()
        while (meetingAuthentication != null) {
            // Equal to the authentication last sent means resending would fail the same way, so
            // the loop ends.
            if (meetingAuthentication != text) {
                // The 401 response being replaced is shut down before its successor is requested.
                response?.prematureShutdown()

                // Any existing Authorization header is dropped so the request carries exactly one
                // token.
                val newHeaders = request.headers.filter { it.name != "Authorization" }.toMutableList()
                newHeaders.add("Authorization" headerWithValue "Bearer ${meetingAuthentication.meetingToken}")

                val newRequest = request.abstractCopy(headers = newHeaders)

                text = meetingAuthentication
                response = requester(newRequest)
                if (response != null && response.statusCode != 401) {
                    break
                }

                meetingAuthentication = getMeetingAuthentication()

                continue
            }

            break
        }

        return response
    }

    override suspend fun <T> intercept(requester: Requester<T>): Requester<T> {
        return Requester { request ->
            retryWithAuthentication(requester, request) ?: requester(request)
        }
    }
}
