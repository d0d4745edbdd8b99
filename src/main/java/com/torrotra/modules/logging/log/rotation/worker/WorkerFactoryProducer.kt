/*
 * Maps each log worker's fully qualified class name to a lambda that builds it from a context,
 * worker parameters, a WorkManager provider, use case dependencies and a Lifecycle. The flush
 * worker receives the WorkManager provider so it can enqueue its own next run. The rotation worker
 * ignores that provider, and neither worker uses the Lifecycle.
 */
package com.torrotra.modules.logging.log.rotation.worker

import android.content.Context
import androidx.lifecycle.Lifecycle
import androidx.work.ListenableWorker
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import com.torrotra.modules.usecase.di.UseCaseDependencies
import com.torrotra.modules.work.manager.worker.factory.WorkerFactoryProducerInterface

object WorkerFactoryProducer: WorkerFactoryProducerInterface {
    /**
     * This is a getter, so every access builds a new map with exactly two entries.
     */
    override val workerFactories: Map<String, (Context, WorkerParameters, () -> WorkManager, UseCaseDependencies, Lifecycle) -> ListenableWorker>
        get() = mapOf(
            FlushLogsWorker::class.java.name to
                    { context, workerParameters, workManagerProvider, useCaseDependencies, _ ->
                        FlushLogsWorker(
                            context = context,
                            workerParams = workerParameters,
                            workManager = workManagerProvider,
                            flushLogsUseCase = useCaseDependencies.flushLogsUseCase,
                        )
                    },
            RotateLogFilesWorker::class.java.name to
                    { context, workerParameters, _, useCaseDependencies, _ ->
                        RotateLogFilesWorker(
                            context = context,
                            workerParams = workerParameters,
                            rotateLogFilesUseCase = useCaseDependencies.rotateLogFilesUseCase,
                        )
                    }
        )
}
