/*
 * Wraps a ChangePasswordUseCase in a trace named change_password_use_case: the trace is started
 * before the delegate runs, and the stopper it returns is called with one attribute map built from
 * the outcome.
 */
package com.torrotra.modules.usecase.di

import com.torrotra.modules.domain.ChangePasswordResult
import com.torrotra.modules.domain.core.Error
import com.torrotra.modules.domain.core.Tried
import com.torrotra.modules.usecase.ChangePasswordUseCase

class ChangePasswordUseCaseTraced(
    private val traced: UseCaseDependenciesTraced,
    private val traceStarter: TraceStarter,
    private val changePasswordUseCase: ChangePasswordUseCase
) : ChangePasswordUseCase {
    override suspend fun invoke(oldPassword: String, newPassword: String): Tried<ChangePasswordResult, Error> {
        val stopper = traced.invoke(traceStarter, "change_password_use_case")
        val result = changePasswordUseCase.invoke(oldPassword, newPassword)
        // The trace is stopped with the result on success or with the error code on failure;
        // the original result is returned unchanged.
        with(Tried) {
            when (result) {
                is Tried.Success -> {
                    stopper(mapOf("change_password_result" to result.value.name))
                    // Success(Unit) gives both branches a common success type so mapError can be
                    // chained; the mapped value itself is discarded.
                    Tried.Success(Unit)
                }
                is Tried.Failure -> result
            }.mapError { stopper(mapOf("change_password_error" to it.code.name)) }
        }
        return result
    }
}
