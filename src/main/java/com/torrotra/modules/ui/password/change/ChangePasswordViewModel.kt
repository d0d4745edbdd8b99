/*
 * Drives a change-password screen through three LiveData streams: a strength count, a loading
 * state and a one-time result. changePassword posts LOADING and then runs the use case on the io
 * dispatcher in viewModelScope. Either a success or a failure ends in NOT_READY: a success posts
 * its value, and a failure is turned into a thrown exception that the handler reports as FAILURE.
 * checkPasswordStrength posts the count on every call but changes the loading state only when no
 * change is in progress.
 */
package com.torrotra.modules.ui.password.change

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.torrotra.modules.coroutine.dispatchers.Dispatchers
import com.torrotra.modules.domain.ChangePasswordResult
import com.torrotra.modules.domain.core.Tried
import com.torrotra.modules.logging.Log
import com.torrotra.modules.ui.core.Event
import com.torrotra.modules.ui.core.Event.Companion.postEvent
import com.torrotra.modules.ui.password.LoadingViewState
import com.torrotra.modules.ui.password.PasswordUtils
import com.torrotra.modules.ui.password.UpdatePasswordException
import com.torrotra.modules.usecase.ChangePasswordUseCase
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch
import kotlinx.coroutines.plus

class ChangePasswordViewModel(private val changePasswordUseCase: ChangePasswordUseCase) :
    ViewModel() {

    /**
     * Number of strength criteria the new password meets, as counted by PasswordUtils.
     */
    val passwordStrength = MutableLiveData<Int>()
    val loadingViewState = MutableLiveData<LoadingViewState>()
    val changePasswordResult = MutableLiveData<Event<ChangePasswordResult>>()

    fun changePassword(oldPassword: String, newPassword: String) {
        loadingViewState.postValue(LoadingViewState.LOADING)
        val coroutineScope = viewModelScope + Dispatchers.io
        // Catches the UpdatePasswordException thrown below as well as any exception from the use
        // case itself, so both end with FAILURE and the loading state leaves LOADING.
        val exceptionHandler = CoroutineExceptionHandler { _, exception ->
            Log.e(exception, "Error while changing password")
            changePasswordResult.postEvent(com.torrotra.modules.domain.ChangePasswordResult.FAILURE)
            loadingViewState.postValue(LoadingViewState.NOT_READY)
        }

        coroutineScope.launch(exceptionHandler) {
            // Runs on the io dispatcher rather than the main thread, so every LiveData update in
            // this block uses post rather than set.
            val changePasswordTried = changePasswordUseCase(oldPassword, newPassword)
            val mappedTried = when (changePasswordTried) {
                is Tried.Success -> {
                    changePasswordResult.postEvent(changePasswordTried.value)
                    loadingViewState.postValue(LoadingViewState.NOT_READY)
                    // Success is reduced to Unit so that both branches share one Tried type for
                    // the mapError step.
                    Tried.Success(Unit)
                }
                is Tried.Failure -> changePasswordTried
            }
            // A failure is rethrown so the exception handler reports it
            with(Tried) {
                mappedTried.mapError { throw UpdatePasswordException(it.message) }
            }
        }
    }

    fun checkPasswordStrength(oldPassword: String, newPassword: String) {
        val passwordStrength =
            PasswordUtils.numberOfCriteriaSatisfiedByPasswordWithMinimumLength(newPassword)
        this.passwordStrength.postValue(passwordStrength)

        // Skipped while a change is running, so typing cannot turn LOADING back into READY before
        // the result arrives.
        if (loadingViewState.value != LoadingViewState.LOADING) {
            // Ready only when the old password is filled in and six criteria are satisfied
            val loadingViewState =
                if (oldPassword.isNotEmpty() && passwordStrength == 6) {
                    LoadingViewState.READY
                } else {
                    LoadingViewState.NOT_READY
                }
            this.loadingViewState.postValue(loadingViewState)
        }
    }
}
