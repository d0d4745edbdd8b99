/*
 * Loads log text for display in two steps that share logsTextUri. fetchLogsText runs the text use
 * case on the IO dispatcher and posts the URI it returns as an event. logsText maps each such
 * event by opening the URI through the Intune-managed content resolver and reading it as UTF-8.
 * Observers of logsText receive the text.
 */
package com.torrotra.android.debug

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.microsoft.intune.mam.client.content.MAMContentResolverManagement
import com.torrotra.modules.coroutine.dispatchers.Dispatchers
import com.torrotra.modules.ui.core.Event
import com.torrotra.modules.ui.core.Event.Companion.mapEvent
import com.torrotra.modules.ui.core.Event.Companion.postEvent
import com.torrotra.modules.usecase.GetLogsTextUseCase
import kotlinx.coroutines.launch
import kotlinx.coroutines.plus

open class BaseLogViewModel(
    application: Application,
    private val getLogsTextUseCase: GetLogsTextUseCase
) : ViewModel() {

    val logsTextUri = MutableLiveData<Event<Uri>>()
    /**
     * `use` closes the reader even if reading fails. The whole file is read into one string.
     */
    val logsText: LiveData<Event<String>> = logsTextUri.mapEvent { uri ->
        MAMContentResolverManagement.openInputStream(application.contentResolver, uri)
            .bufferedReader(Charsets.UTF_8)
            .use { reader -> reader.readText() }
    }

    /**
     * tailedNumberOfBytes is passed to the use case unchanged, and the use case decides how it
     * shapes the result.
     */
    @SuppressLint("NullSafeMutableLiveData")
    fun fetchLogsText(context: Context, tailedNumberOfBytes: Int) {
        (viewModelScope + Dispatchers.io).launch {
            // Posting, rather than setting the value directly, is needed because this coroutine
            // runs on the IO dispatcher and not the main thread.
            logsTextUri.postEvent(
                getLogsTextUseCase(
                    context, tailedNumberOfBytes
                )
            )
        }
    }
}
