package com.torrotra.android.utils

import com.torrotra.modules.coroutine.dispatchers.Dispatchers
import rx.CompletableSubscriber
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlinx.coroutines.CoroutineExceptionHandler

/**
 * Reports a suspend call's outcome to subscriber: onError on failure, otherwise onCompleted.
 */
class CompleteContinuation(private val subscriber: CompletableSubscriber) : Continuation<Any> {

    /**
     * A new context is built on every read.
     */
    override val context: CoroutineContext
        get() = Dispatchers.io +
                object : AbstractCoroutineContextElement(CoroutineExceptionHandler),
                    CoroutineExceptionHandler {
                    override fun handleException(context: CoroutineContext, exception: Throwable) {
                        subscriber.onError(exception)
                    }
                }

    /**
     * Takes what a suspend call given this continuation returned: a call that finished without
     * suspending (its work done on another thread before the caller looked) never resumes it.
     */
    fun onReturn(returned: Any?) {
        if (returned !== COROUTINE_SUSPENDED) {
            resumeWith(Result.success(returned ?: Unit))
        }
    }

    override fun resumeWith(result: Result<Any>) {
        if (result.isFailure) {
            // exceptionOrNull is non-null whenever isFailure is true.
            subscriber.onError(result.exceptionOrNull()!!)
        } else {
            // The success value is discarded.
            subscriber.onCompleted()
        }
    }
}
