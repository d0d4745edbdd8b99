package com.torrotra.modules

import android.content.Context
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.work.Configuration
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.impl.Processor
import androidx.work.impl.StartStopToken
import androidx.work.impl.WorkDatabase
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.constraints.trackers.Trackers
import androidx.work.impl.model.WorkGenerationalId
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import com.torrotra.modules.usecase.di.UseCaseDependencies
import com.torrotra.modules.work.manager.CustomWorkerFactory
import java.util.concurrent.Executor

/**
 * WorkManager configured as the app's DependenciesContainer does (its CustomWorkerFactory over the given use cases),
 * on an in-memory database and without schedulers: [run] starts a unique work's enqueued requests, as the schedulers
 * do once delays and constraints are met, and waits for them. The process [Lifecycle] is the app's unless a test plays it.
 */
class AppWork(context: Context, useCases: UseCaseDependencies, lifecycle: Lifecycle = ProcessLifecycleOwner.get().lifecycle) {
    private val configuration = Configuration.Builder().setWorkerFactory(CustomWorkerFactory({ manager }, useCases, lifecycle)).build()
    // workers start on WorkManager's threads rather than the main one, which the waiting test holds
    private val tasks = object : WorkManagerTaskExecutor(configuration.taskExecutor) {
        override fun getMainThreadExecutor() = Executor { it.run() }
    }
    private val database = WorkDatabase.create(context, tasks.serialTaskExecutor, configuration.clock, true)
    private val processor = Processor(context, configuration, tasks, database)
    val manager: WorkManager = WorkManagerImpl(context, configuration, tasks, database, emptyList(), processor, Trackers(context, tasks))

    fun infos(name: String): List<WorkInfo> = manager.getWorkInfosForUniqueWork(name).get()

    fun run(name: String): List<WorkInfo> {
        infos(name).filter { it.state == WorkInfo.State.ENQUEUED }
            .forEach { processor.startWork(StartStopToken(WorkGenerationalId(it.id.toString(), it.generation))) }
        val deadline = System.currentTimeMillis() + 30_000
        while (processor.hasWork()) {
            check(System.currentTimeMillis() < deadline) { "$name still running" }
            Thread.sleep(10)
        }
        return infos(name)
    }
}
