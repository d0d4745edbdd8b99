/*
 * Log viewer view model; all fetching behaviour is inherited from BaseLogViewModel.
 */
package com.torrotra.android.debug

import android.app.Application
import com.torrotra.modules.usecase.GetLogsTextUseCase

class LogViewerViewModel(application: Application, getLogsTextUseCase: GetLogsTextUseCase) :
    BaseLogViewModel(application, getLogsTextUseCase)
