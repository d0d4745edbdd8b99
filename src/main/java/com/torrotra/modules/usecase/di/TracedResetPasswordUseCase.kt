/*
 * Wraps a ResetPasswordUseCase in a trace named reset_password_use_case. After the delegate runs,
 * a success stops the trace with the result's name and a failure stops it with its error code's
 * name. The delegate's Tried is returned as is.
 */
package com.torrotra.modules.usecase.di

import com.torrotra.modules.domain.ResetPasswordResult
import com.torrotra.modules.domain.core.Error
import com.torrotra.modules.domain.core.Tried
import com.torrotra.modules.usecase.ResetPasswordUseCase

class TracedResetPasswordUseCase(
    private val traced: UseCaseDependenciesTraced,
    private val traceStarter: TraceStarter,
    private val resetPasswordUseCase: ResetPasswordUseCase,
) : ResetPasswordUseCase {
    override suspend fun invoke(
        email: String,
        password: String,
        confirmPassword: String,
        token: String
    ): Tried<ResetPasswordResult, Error> {
        // Started before delegating so the trace spans the whole reset request.
        val stopTrace: TraceStarter.TraceStopper =
            traced(traceStarter, "reset_password_use_case")

        val result: Tried<ResetPasswordResult, Error> =
            resetPasswordUseCase(email, password, confirmPassword, token)

        // Only traces the outcome; the mapped values are discarded and the original result is returned.
        with(Tried) {
            when (result) {
                is Tried.Success -> {
                    // Success branch: records the result's name under reset_password_result.
                    stopTrace(
                        mapOf(
                            "reset_password_result" to result.value.name
                        )
                    )
                    Tried.Success(Unit)
                }
                is Tried.Failure -> result
            }.mapError {
                // Records the failure's error code name, not the whole error, under
                // reset_password_error.
                stopTrace(
                    mapOf(
                        "reset_password_error" to it.code.name
                    )
                )
            }
        }
        
        return result
    }
}
