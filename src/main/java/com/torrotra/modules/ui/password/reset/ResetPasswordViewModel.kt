/*
 * Drives a password-reset screen through LiveData: checkPasswordStrength scores a candidate
 * password and sets whether reset can be submitted, while resetPassword runs the reset use case in
 * a coroutine and reports the outcome as a one-shot Event. Both methods write loadingViewState.
 * While it holds LOADING, the strength check leaves it alone, so typing during a reset does not
 * overwrite LOADING.
 */
package com.torrotra.modules.ui.password.reset

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.torrotra.modules.coroutine.dispatchers.Dispatchers
import com.torrotra.modules.domain.ResetPasswordResult
import com.torrotra.modules.domain.core.Tried
import com.torrotra.modules.logging.Log
import com.torrotra.modules.ui.core.Event
import com.torrotra.modules.ui.core.Event.Companion.postEvent
import com.torrotra.modules.ui.password.LoadingViewState
import com.torrotra.modules.ui.password.PasswordUtils
import com.torrotra.modules.ui.password.UpdatePasswordException
import com.torrotra.modules.usecase.ResetPasswordUseCase
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch
import kotlinx.coroutines.plus

class ResetPasswordViewModel(
    private val resetPasswordUseCase: ResetPasswordUseCase
) : ViewModel() {

    val resetPasswordResult = MutableLiveData<Event<ResetPasswordResult>>()

    val passwordStrength = MutableLiveData<Int>()
    val loadingViewState = MutableLiveData<LoadingViewState>()

    fun checkPasswordStrength(newPassword: String) {
        val numberOfCriteriaSatisfied: Int =
            PasswordUtils.numberOfCriteriaSatisfiedByPasswordWithMinimumLength(newPassword)
        passwordStrength.postValue(numberOfCriteriaSatisfied)
        val value = loadingViewState.value
        if (value != LoadingViewState.LOADING) {
            // Only a count of exactly 6 gives READY; for example a count of 5 yields NOT_READY.
            val state = if (numberOfCriteriaSatisfied == 6) LoadingViewState.READY else LoadingViewState.NOT_READY
            loadingViewState.postValue(state)
        }
    }

    fun resetPassword(
        podUrl: String,
        userRemoteId: String,
        plid: String,
        newPassword: String
    ) {
        loadingViewState.postValue(LoadingViewState.LOADING)
        // Any exception leaving the coroutine ends here, including the one thrown for a Failure
        // below: it is logged, FAILURE is posted and the state falls back to NOT_READY.
        val handler = CoroutineExceptionHandler { _, throwable ->
            Log.e(throwable, "Error while resetting password")
            resetPasswordResult.postEvent(ResetPasswordResult.FAILURE)
            loadingViewState.postValue(LoadingViewState.NOT_READY)
        }
        // Adding the io dispatcher to viewModelScope keeps the job tied to the ViewModel, which
        // cancels it when cleared.
        viewModelScope.plus(Dispatchers.io)
            .launch(handler) {
                when (
                    val result = resetPasswordUseCase(
                        podUrl,
                        userRemoteId,
                        plid,
                        newPassword
                    )
                ) {
                    is Tried.Success -> {
                        resetPasswordResult.postEvent(result.value)
                        // The state goes back to NOT_READY even for a strong password, until
                        // checkPasswordStrength runs again.
                        loadingViewState.postValue(LoadingViewState.NOT_READY)
                    }
                    is Tried.Failure -> with(Tried) {
                        // Throwing here routes a Failure to handler, so both failure paths post
                        // the same FAILURE event.
                        result.mapError {
                            throw UpdatePasswordException(it.message)
                        }
                    }
                }
            }
    }
}
