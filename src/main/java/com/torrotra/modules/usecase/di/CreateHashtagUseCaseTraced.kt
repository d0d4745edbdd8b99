/*
 * Wraps a CreateHashtagUseCase in a trace named create_hashtag_use_case, started before the
 * delegate receives the hashtag and stopped without attributes after it returns.
 */
package com.torrotra.modules.usecase.di

import com.torrotra.modules.domain.Hashtag
import com.torrotra.modules.usecase.CreateHashtagUseCase

class CreateHashtagUseCaseTraced(
    private val traced: UseCaseDependenciesTraced,
    private val traceStarter: TraceStarter,
    private val createHashtagUseCase: CreateHashtagUseCase
) : CreateHashtagUseCase {
    override suspend fun invoke(hashtag: Hashtag) {
        val stopper = traced.invoke(traceStarter, "create_hashtag_use_case")
        createHashtagUseCase.invoke(hashtag).also { stopper.invoke() }
    }
}
