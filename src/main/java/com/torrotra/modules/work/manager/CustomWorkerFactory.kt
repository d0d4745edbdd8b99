/*
 * Builds WorkManager workers from a fixed table keyed by worker class name, merged from three
 * module producer tables. Each producer receives the context and parameters plus the WorkManager
 * provider, the use-case dependencies and a lifecycle held by the factory. Workers therefore get
 * their collaborators through their constructors rather than by reflection.
 */
package com.torrotra.modules.work.manager

import android.content.Context

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.work.ListenableWorker
import androidx.work.WorkManager
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters

import com.torrotra.modules.usecase.di.UseCaseDependencies

class CustomWorkerFactory @JvmOverloads constructor(
    private val workManagerProvider: () -> WorkManager,
    private val useCaseDependencies: UseCaseDependencies,
    private val lifecycle: Lifecycle = ProcessLifecycleOwner.get().lifecycle
) : WorkerFactory() {
    /**
     * Built on the first createWorker call; with Map plus, a class name found in more than one
     * table takes the producer from the later table.
     */
    private val workerFactoryProducers: Map<String, (Context, WorkerParameters, () -> WorkManager, UseCaseDependencies, Lifecycle) -> ListenableWorker> by lazy {
        com.torrotra.modules.authentication.manager.worker.WorkerFactoryProducer.workerFactories +
            com.torrotra.modules.logging.log.rotation.worker.WorkerFactoryProducer.workerFactories +
            com.torrotra.modules.sign.out.manager.worker.WorkerFactoryProducer.workerFactories
    }

    override fun createWorker(
        context: Context,
        workerClassName: String,
        workerParameters: WorkerParameters
    ): ListenableWorker? {
        val workerFactory = workerFactoryProducers[workerClassName]
        // An unknown name throws instead of returning null, because null would let WorkManager
        // fall back to building the class reflectively.
        return workerFactory?.invoke(
            context,
            workerParameters,
            workManagerProvider,
            useCaseDependencies,
            lifecycle
        )
            ?: throw IllegalArgumentException("Unknown worker ${workerClassName}, blocking reflective construction.")
    }
}
