/*
 * Wraps a CreateCashtagUseCase in a trace named create_cashtag_use_case, started before the
 * delegate receives the cashtag and stopped without attributes after it returns.
 */
package com.torrotra.modules.usecase.di

import com.torrotra.modules.domain.Cashtag
import com.torrotra.modules.usecase.CreateCashtagUseCase

class CreateCashtagUseCaseTraced(
    private val traced: UseCaseDependenciesTraced,
    private val traceStarter: TraceStarter,
    private val createCashtagUseCase: CreateCashtagUseCase
) : CreateCashtagUseCase {
    override suspend fun invoke(cashtag: Cashtag) {
        val stopper = traced.invoke(traceStarter, "create_cashtag_use_case")
        createCashtagUseCase.invoke(cashtag).also { stopper.invoke() }
    }
}
