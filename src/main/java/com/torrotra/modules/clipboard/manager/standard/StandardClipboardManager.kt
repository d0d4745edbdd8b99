/*
 * Implements clipboard access on top of an Android ClipboardManager, routing clip reads and writes
 * through the MAMClipboard wrapper while listener registration goes straight to the system
 * manager. setPrimaryClip turns exceptions into SetPrimaryClipResponse values, and no size limit
 * is reported.
 */
package com.torrotra.modules.clipboard.manager.standard

import android.content.ClipData
import android.content.ClipDescription
import android.content.ClipboardManager
import android.os.TransactionTooLargeException
import com.microsoft.intune.mam.client.content.MAMClipboard
import com.torrotra.modules.clipboard.manager.ClipboardManagerInterface
import com.torrotra.modules.clipboard.manager.SetPrimaryClipResponse
import com.torrotra.modules.logging.Log

class StandardClipboardManager(
    private val clipboardManager: ClipboardManager,
) : ClipboardManagerInterface {
    override fun addPrimaryClipChangedListener(onPrimaryClipChangedListener: ClipboardManager.OnPrimaryClipChangedListener) {
        clipboardManager.addPrimaryClipChangedListener(onPrimaryClipChangedListener)
    }

    override fun removePrimaryClipChangedListener(onPrimaryClipChangedListener: ClipboardManager.OnPrimaryClipChangedListener) {
        clipboardManager.removePrimaryClipChangedListener(onPrimaryClipChangedListener)
    }

    override val primaryClip: ClipData?
        get() = MAMClipboard.getPrimaryClip(clipboardManager)

    override fun setPrimaryClip(clipData: ClipData): SetPrimaryClipResponse =
        try {
            MAMClipboard.setPrimaryClip(clipboardManager, clipData)
            SetPrimaryClipResponse.Success
        } catch (runtimeException: RuntimeException) {
            val cause = runtimeException.cause
            if (cause is TransactionTooLargeException) {
                // Logs the underlying cause rather than its wrapper.
                Log.e(cause, "Error while setting primary clip.")
                SetPrimaryClipResponse.Failure.MaxSizeExceeded
            } else {
                Log.e(runtimeException, "Error while setting primary clip.")
                SetPrimaryClipResponse.Failure.Generic
            }
        } catch (exception: Exception) {
            Log.e(exception, "Error while setting primary clip.")
            SetPrimaryClipResponse.Failure.Generic
        }

    override val primaryClipDescription: ClipDescription?
        get() = MAMClipboard.getPrimaryClipDescription(clipboardManager)

    override fun hasPrimaryClip(): Boolean = MAMClipboard.hasPrimaryClip(clipboardManager)

    /**
     * Always null: this implementation reports no maximum clip size.
     */
    override fun maxClipDataSizeInBytes(): Int? = null
}
