/*
 * Supplies the recipes for building the sign-out workers: a map keyed by each worker's fully
 * qualified Java class name, whose values are lambdas that construct that worker. Every lambda
 * receives the same five inputs (context, worker parameters, a WorkManager supplier, the use-case
 * dependencies and the process lifecycle) and ignores the ones its worker does not take. None of
 * the lambdas uses the WorkManager supplier.
 */
package com.torrotra.modules.sign.out.manager.worker

import android.content.Context
import androidx.lifecycle.Lifecycle
import androidx.work.ListenableWorker
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import com.torrotra.modules.usecase.di.UseCaseDependencies
import com.torrotra.modules.work.manager.worker.factory.WorkerFactoryProducerInterface

object WorkerFactoryProducer : WorkerFactoryProducerInterface {
    /**
     * Because this is a getter, each read builds a new map. Looking up any name other than the
     * four class-name keys returns null from the map.
     */
    override val workerFactories: Map<String, (Context, WorkerParameters, () -> WorkManager, UseCaseDependencies, Lifecycle) -> ListenableWorker>
        get() = mapOf(
            AwaitResumeWorker::class.java.name to { context, workerParams, _, _, processLifecycle ->
                AwaitResumeWorker(context, workerParams, processLifecycle)
            },
            KeyManagerSignOutWorker::class.java.name to { context, workerParams, _, useCaseDependencies, _ ->
                KeyManagerSignOutWorker(
                    context = context,
                    workerParameters = workerParams,
                    keyManagerSignOutUseCase = useCaseDependencies.keyManagerSignOutUseCase
                )
            },
            PodSignOutWorker::class.java.name to { context, workerParams, _, useCaseDependencies, _ ->
                PodSignOutWorker(
                    context = context,
                    workerParameters = workerParams,
                    podSignOutUseCase = useCaseDependencies.podSignOutUseCase
                )
            },
            RemovePubNubChannelWorker::class.java.name to { context, workerParams, _, useCaseDependencies, _ ->
                RemovePubNubChannelWorker(
                    context,
                    workerParams,
                    useCaseDependencies.removePubNubChannelUseCase
                )
            }
        )
}
