/*
 * Static facade for clipboard access: callers use this object directly, and every member forwards
 * to the ClipboardManagerInterface implementation that get() returns from the single-instance
 * container. Nothing is cached here, unlike Dispatchers, so each call and each property read
 * resolves get() again.
 */
package com.torrotra.modules.clipboard.manager

import android.content.ClipData
import android.content.ClipDescription
import com.torrotra.modules.dependency.injection.DependencyContainer

@Suppress("TooManyFunctions")
object ClipboardManager : DependencyContainer.Single<ClipboardManagerInterface>(), ClipboardManagerInterface {

    override fun addPrimaryClipChangedListener(onPrimaryClipChangedListener: android.content.ClipboardManager.OnPrimaryClipChangedListener) {
        get().addPrimaryClipChangedListener(onPrimaryClipChangedListener = onPrimaryClipChangedListener)
    }

    override fun removePrimaryClipChangedListener(onPrimaryClipChangedListener: android.content.ClipboardManager.OnPrimaryClipChangedListener) {
        get().removePrimaryClipChangedListener(onPrimaryClipChangedListener = onPrimaryClipChangedListener)
    }

    /**
     * A getter rather than a stored value, so every read fetches the current clip from the
     * implementation.
     */
    override val primaryClip: ClipData?
        get() = get().primaryClip

    override fun setPrimaryClip(clipData: ClipData): SetPrimaryClipResponse = get().setPrimaryClip(clipData = clipData)

    override val primaryClipDescription: ClipDescription?
        get() = get().primaryClipDescription

    override fun hasPrimaryClip(): Boolean = get().hasPrimaryClip()

    override fun maxClipDataSizeInBytes(): Int? = get().maxClipDataSizeInBytes()
}
