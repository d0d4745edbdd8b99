/*
 * Maps each worker's fully qualified class name to a lambda that builds that worker, so a factory
 * can create workers by name.
 */
package com.torrotra.modules.authentication.manager.worker

import android.content.Context
import androidx.lifecycle.Lifecycle
import androidx.work.ListenableWorker
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import com.torrotra.modules.usecase.di.UseCaseDependencies
import com.torrotra.modules.work.manager.worker.factory.WorkerFactoryProducerInterface

object WorkerFactoryProducer : WorkerFactoryProducerInterface {
    /**
     * The getter builds a new map on every access. Each lambda ignores the WorkManager provider
     * and Lifecycle arguments and takes only the two use cases its worker needs from
     * UseCaseDependencies.
     */
    override val workerFactories: Map<String, (Context, WorkerParameters, () -> WorkManager, UseCaseDependencies, Lifecycle) -> ListenableWorker>
        get() = mapOf(
            CheckAuthenticationWorker::class.java.name to { context, workerParams, _, useCaseDependencies, _ ->
                CheckAuthenticationWorker(context, workerParams, useCaseDependencies.checkAuthenticationUseCase, useCaseDependencies.initiateSignOutUseCase)
            },
            RefreshTokensWorker::class.java.name to { context, workerParams, _, useCaseDependencies, _ ->
                RefreshTokensWorker(context, workerParams, useCaseDependencies.refreshTokensUseCase, useCaseDependencies.initiateSignOutUseCase)
            }
        )
}
