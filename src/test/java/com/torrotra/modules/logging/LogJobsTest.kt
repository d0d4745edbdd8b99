package com.torrotra.modules.logging

import android.net.Uri
import androidx.work.WorkInfo
import com.torrotra.modules.AppWiring
import com.torrotra.modules.AppWork
import com.torrotra.modules.domain.RotateLogFilesResult
import com.torrotra.modules.logging.log.rotation.LogRotationImpl
import com.torrotra.modules.piping.PipingFileProvider
import com.torrotra.modules.piping.tail.Tail
import com.torrotra.modules.preferences.Preferences
import host.HostRunner
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.ByteArrayOutputStream
import java.io.File

/** The log jobs the app schedules: flush of the buffered logs, rotation of the two log files, tail of both. */
@RunWith(HostRunner::class)
class LogJobsTest {
    private val context = RuntimeEnvironment.getApplication()
    private val app = AppWiring.Modules(context)
    private val work = AppWork(context, app.useCases)
    private val first = File(context.cacheDir, "log_file_1.txt")
    private val second = File(context.cacheDir, "log_file_2.txt")
    private val limit = 12_000_000

    private fun currentFile() = runBlocking { Preferences.logFilePathPreference.get() }

    @Before
    @After // the preference outlives the test
    fun writeToTheFirstFile() = runBlocking { Preferences.logFilePathPreference.set(first.name) }

    @Test
    fun flushWritesTheBufferedLogsAndChainsTheNextFlush() {
        LogRotationImpl(work.manager).scheduleLogRotation()
        Log.i("flush marker")

        val flushes = work.run("FLUSH_LOGS")

        assertTrue(first.readText().contains("flush marker"))
        // the next flush of the chain waits 30 s
        assertEquals(30_000L, flushes.single { it.state == WorkInfo.State.ENQUEUED }.initialDelayMillis)
    }

    @Test
    fun failedFlushIsRetriedInsteadOfChained() = runBlocking {
        Preferences.logFilePathPreference.set("../outside.txt") // out of the cache the file provider serves
        LogRotationImpl(work.manager).scheduleLogRotation()

        val flush = work.run("FLUSH_LOGS").single()

        // the same request again after its backoff, not a chained one
        assertEquals(WorkInfo.State.ENQUEUED, flush.state)
        assertEquals(1, flush.runAttemptCount)
    }

    @Test
    fun fullFileIsRotatedByTheScheduledJob() = runBlocking {
        first.writeBytes(ByteArray(limit))
        second.writeText("oldest logs\n")
        LogRotationImpl(work.manager).scheduleLogRotation()

        val rotation = work.run("ROTATE_LOG_FILES").single()

        assertEquals(WorkInfo.State.ENQUEUED, rotation.state) // periodic: it runs again
        assertEquals(second.name, currentFile())
        assertFalse(second.exists())
        assertEquals(limit.toLong(), first.length())
        Log.i("after rotation")
        app.useCases.flushLogsUseCase()
        assertTrue(second.readText().contains("after rotation"))
    }

    @Test
    fun rotationNeedsTheLimitAndKeepsTwoFilesAtMost() = runBlocking {
        val rotate = app.useCases.rotateLogFilesUseCase
        first.writeBytes(ByteArray(limit - 1))
        assertEquals(RotateLogFilesResult.NO_LOG_FILES_ROTATION_NEEDED, rotate())
        assertEquals(first.name, currentFile())

        // from the second file back to the first, which is emptied
        Preferences.logFilePathPreference.set(second.name)
        second.writeBytes(ByteArray(limit))
        assertEquals(RotateLogFilesResult.LOG_FILES_ROTATED, rotate())
        assertEquals(first.name, currentFile())
        assertFalse(first.exists())
        assertTrue(second.exists())
    }

    @Suppress("UNCHECKED_CAST")
    private fun provider(uri: Uri) =
        context.contentResolver.acquireContentProviderClient(uri)!!.use { it.localContentProvider as PipingFileProvider<Any> }

    /** All a piping provider serves at [uri], written before it is read: Robolectric's pipes are files, read to their current end. */
    private fun served(uri: Uri) = ByteArrayOutputStream().also { provider(uri).run { writeTo(decodePayload(uri), it, context) } }.toByteArray()

    @Test
    fun tailIsTheEndOfBothFilesOldestFirst() = runBlocking {
        app.useCases.flushLogsUseCase() // what the app logged on start
        Preferences.logFilePathPreference.set(second.name)
        first.writeText("x".repeat(20_000) + "older\n")
        second.writeText("newer\n")
        Log.i("tail marker")

        val uri = app.useCases.getLogsTextUseCase(context, 10_000)
        val both = (provider(uri).decodePayload(uri) as Tail).uri
        shadowOf(context.contentResolver).registerInputStreamSupplier(both) { served(both).inputStream() }
        val tail = String(served(uri))

        val files = first.readText() + second.readText()
        assertTrue(files.contains("tail marker")) // flushed before it is read
        assertEquals(files.takeLast(10_000), tail)
    }
}
