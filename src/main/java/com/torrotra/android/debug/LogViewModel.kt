/*
 * Adds zip export to the base log view model. fetchLogsZip runs the zip use case on the IO
 * dispatcher and posts the resulting URI as an event on logsZipUri. Text loading is inherited
 * unchanged.
 */
package com.torrotra.android.debug

import android.app.Application
import android.content.Context
import android.net.Uri
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.torrotra.modules.coroutine.dispatchers.Dispatchers
import com.torrotra.modules.ui.core.Event
import com.torrotra.modules.ui.core.Event.Companion.postEvent
import com.torrotra.modules.usecase.GetLogsTextUseCase
import com.torrotra.modules.usecase.GetLogsZipUseCase
import kotlinx.coroutines.launch
import kotlinx.coroutines.plus

class LogViewModel(
    application: Application,
    getLogsTextUseCase: GetLogsTextUseCase,
    private val getLogsZipUseCase: GetLogsZipUseCase
) : BaseLogViewModel(application, getLogsTextUseCase) {

    /**
     * Only fetchLogsZip writes here, and it posts one new event per call.
     */
    val logsZipUri = MutableLiveData<Event<Uri>>()
    fun fetchLogsZip(context: Context) {
        (viewModelScope + Dispatchers.io).launch {
            logsZipUri.postEvent(
                getLogsZipUseCase(
                    context
                )
            )
        }
    }
}
