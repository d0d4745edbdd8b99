/*
 * Contract for clipboard access that ClipboardManager forwards to and StandardClipboardManager
 * implements.
 */
package com.torrotra.modules.clipboard.manager

import android.content.ClipData
import android.content.ClipDescription

interface ClipboardManagerInterface {

    fun addPrimaryClipChangedListener(onPrimaryClipChangedListener: android.content.ClipboardManager.OnPrimaryClipChangedListener)
    fun removePrimaryClipChangedListener(onPrimaryClipChangedListener: android.content.ClipboardManager.OnPrimaryClipChangedListener)

    val primaryClip: ClipData?
    fun setPrimaryClip(clipData: ClipData): SetPrimaryClipResponse

    val primaryClipDescription: ClipDescription?
    fun hasPrimaryClip(): Boolean

    /**
     * Nullable; StandardClipboardManager always returns null.
     */
    fun maxClipDataSizeInBytes(): Int?
}
