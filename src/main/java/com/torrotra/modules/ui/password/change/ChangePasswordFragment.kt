/*
 * Screen for changing a password from an old and a new value. Once the view exists, it registers
 * text-changed observers on both fields with the inherited textWatcher, wires the update button to
 * send both fields to ChangePasswordViewModel, and observes the view model's strength, loading
 * state and one-shot result event. Results are mapped to a message and shown through the inherited
 * showDialog.
 */
package com.torrotra.modules.ui.password.change

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import com.torrotra.modules.domain.ChangePasswordResult
import com.torrotra.modules.ui.core.Event.Companion.observeEvent
import com.torrotra.modules.ui.core.ViewExtension.getString
import com.torrotra.modules.ui.core.binding.FragmentViewBindingProperty
import com.torrotra.modules.ui.core.lifecycle.TextChangedLifecycleObserver
import com.torrotra.modules.ui.password.BaseUpdatePasswordFragment
import com.torrotra.modules.ui.password.R
import com.torrotra.modules.ui.password.databinding.FragmentChangePasswordBinding

class ChangePasswordFragment : BaseUpdatePasswordFragment(R.layout.fragment_change_password) {

    /**
     * The factory is the Application cast to ViewModelProvider.Factory, so the app's Application
     * class must implement it or the first access throws ClassCastException.
     */
    val viewModel: ChangePasswordViewModel by viewModels {
        requireActivity().application as ViewModelProvider.Factory
    }

    val fragmentChangePasswordBinding: FragmentChangePasswordBinding
            by FragmentViewBindingProperty(FragmentChangePasswordBinding::bind)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(fragmentChangePasswordBinding) {
            // Both fields share the same textWatcher, so editing either one feeds the same
            // handler.
            with(lifecycle) {
                addObserver(
                    TextChangedLifecycleObserver(
                        changePasswordOldPasswordInputEditText,
                        textWatcher
                    )
                )
                addObserver(
                    TextChangedLifecycleObserver(
                        changePasswordNewPasswordInputEditText,
                        textWatcher
                    )
                )
            }
            // Null field text is sent as an empty string, so the view model always receives two
            // non-null passwords.
            changePasswordUpdateButton.setOnClickListener {
                viewModel.changePassword(
                    oldPassword = changePasswordOldPasswordInputEditText.getString()
                        ?: "",
                    newPassword = changePasswordNewPasswordInputEditText.getString()
                        ?: ""
                )
            }
        }
        // Each state stream goes to its own ChangePasswordObserver, told apart only by the integer
        // passed with this fragment.
        viewModel.passwordStrength.observe(viewLifecycleOwner, ChangePasswordObserver(this, 0))
        viewModel.loadingViewState.observe(viewLifecycleOwner, ChangePasswordObserver(this, 1))
        viewModel.changePasswordResult.observeEvent(viewLifecycleOwner, ::showUpdateResult)
    }

    private fun showUpdateResult(result: ChangePasswordResult) {
        showDialog(
            getString(
                when (result) {
                    ChangePasswordResult.SUCCESS -> R.string.update_password_message_password_update_success
                    ChangePasswordResult.INVALID_OLD_PASSWORD -> R.string.change_password_message_invalid_old_password
                    ChangePasswordResult.FAILURE -> R.string.update_password_message_password_update_failure
                }
            ),
            result == ChangePasswordResult.SUCCESS
        )
    }

    /**
     * Passes the current old and new text, nulls as empty, to the view model's strength check.
     */
    override fun checkPasswordStrength() {
        viewModel.checkPasswordStrength(
            oldPassword = fragmentChangePasswordBinding.changePasswordOldPasswordInputEditText.getString()
                ?: "",
            newPassword = fragmentChangePasswordBinding.changePasswordNewPasswordInputEditText.getString()
                ?: ""
        )
    }

    companion object {
        fun newInstance(): ChangePasswordFragment {
            return ChangePasswordFragment()
        }
    }
}
