package com.torrotra.modules.work.manager.worker.factory

import android.content.Context
import androidx.lifecycle.Lifecycle
import androidx.work.ListenableWorker
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import com.torrotra.modules.usecase.di.UseCaseDependencies

/**
 * A module's worker factories, keyed by the fully qualified worker class name.
 */
interface WorkerFactoryProducerInterface {
    val workerFactories: Map<String, (Context, WorkerParameters, () -> WorkManager, UseCaseDependencies, Lifecycle) -> ListenableWorker>
}
