/*
 * Shows the reset-password form. It sends each change of the new-password field to the view model
 * for a strength check, and it sends the stored arguments with the new password when the update
 * button is pressed. The arguments come from newInstance; requireArguments throws
 * IllegalStateException if the fragment was created without them. A footer sentence ends in a
 * coloured go-back link that finishes the hosting activity. Strength, loading state and the
 * one-time result are observed on the view lifecycle, and the result opens a dialog with a success
 * or failure message.
 */
package com.torrotra.modules.ui.password.reset

import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import com.torrotra.modules.domain.ResetPasswordResult
import com.torrotra.modules.ui.core.Event.Companion.observeEvent
import com.torrotra.modules.ui.core.ViewExtension.getString
import com.torrotra.modules.ui.core.binding.FragmentViewBindingProperty
import com.torrotra.modules.ui.core.lifecycle.TextChangedLifecycleObserver
import com.torrotra.modules.ui.password.BaseUpdatePasswordFragment
import com.torrotra.modules.ui.password.R
import com.torrotra.modules.ui.password.databinding.FragmentResetPasswordBinding
import java.lang.ref.WeakReference

class ResetPasswordFragment :
    BaseUpdatePasswordFragment(R.layout.fragment_reset_password) {

    val fragmentResetPasswordBinding by FragmentViewBindingProperty(FragmentResetPasswordBinding::bind)
    /**
     * The factory is the Application object itself; if the application class does not implement
     * ViewModelProvider.Factory, the cast throws ClassCastException the first time the view model
     * is accessed.
     */
    val resetPasswordViewModel: ResetPasswordViewModel by viewModels {
        requireActivity().application as ViewModelProvider.Factory
    }

    companion object {

        /**
         * Argument keys that newInstance writes and the update button's click listener reads back.
         */
        const val POD_URL = "podUrl"
        const val USER_ID = "userId"
        const val PLID = "plid"

        fun newInstance(podUrl: String?, userId: String?, plid: String?): ResetPasswordFragment =
            ResetPasswordFragment().apply {
                arguments = Bundle().apply {
                    putString(POD_URL, podUrl)
                    putString(USER_ID, userId)
                    putString(PLID, plid)
                }
            }
    }

    /**
     * A null field text is sent as an empty string.
     */
    override fun checkPasswordStrength() {
        resetPasswordViewModel.checkPasswordStrength(
            fragmentResetPasswordBinding.resetPasswordNewPasswordInputEditText.getString().orEmpty()
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Registered on the fragment's own lifecycle with the new-password field and the base
        // class's textWatcher.
        lifecycle.addObserver(
            TextChangedLifecycleObserver(
                fragmentResetPasswordBinding.resetPasswordNewPasswordInputEditText,
                textWatcher
            )
        )

        fragmentResetPasswordBinding.resetPasswordUpdateButton.setOnClickListener {
            // A missing or null argument is sent as an empty string. newInstance may store null.
            resetPasswordViewModel.resetPassword(
                requireArguments().getString(POD_URL, ""),
                requireArguments().getString(USER_ID, ""),
                requireArguments().getString(PLID, ""),
                fragmentResetPasswordBinding.resetPasswordNewPasswordInputEditText.getString().orEmpty()
            )
        }
        fragmentResetPasswordBinding.resetPasswordFooterTextView.also {
            it.movementMethod = LinkMovementMethod.getInstance()
            // The activity is held weakly so that the span stored in the TextView does not keep it
            // alive; once it is gone, the click does nothing.
            val weakReference = WeakReference(activity)
            val goBackClick = object : ClickableSpan() {
                override fun onClick(view: View) {
                    // Act on goBackClick click
                    weakReference.get()?.finish()
                }
            }
            val text =
                getString(R.string.reset_password_here_by_accident) + " " + getString(R.string.reset_password_go_back)
            val goBack = getString(R.string.reset_password_go_back)
            // The link is always found because text ends with it, but indexOf returns the first
            // match. For example, with "Here by accident?" and "Go back", the span covers 18 to
            // 25.
            val startIndexOfLink = text.indexOf(goBack)
            val ss = SpannableString(text)
            ss.setSpan(goBackClick, startIndexOfLink, startIndexOfLink + goBack.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            // The colour span uses the same range as the click span, so the clickable part is also
            // the coloured part.
            ss.setSpan(ForegroundColorSpan(requireContext().getColor(R.color.reset_password_footer_link)), startIndexOfLink, startIndexOfLink + goBack.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            it.setText(ss, TextView.BufferType.SPANNABLE)
        }
        // These observers use viewLifecycleOwner, so they are removed when the view is destroyed
        // rather than when the fragment is.
        resetPasswordViewModel.passwordStrength.observe(viewLifecycleOwner, ResetPasswordObserver(this, 0))

        resetPasswordViewModel.loadingViewState.observe(viewLifecycleOwner, ResetPasswordObserver(this, 1))

        resetPasswordViewModel.resetPasswordResult.observeEvent(viewLifecycleOwner) {
            val message = when (it) {
                ResetPasswordResult.SUCCESS -> getString(R.string.update_password_message_password_update_success)
                ResetPasswordResult.FAILURE -> getString(R.string.update_password_message_password_update_failure)
            }

            // The second argument is true only for SUCCESS.
            showDialog(message, it == ResetPasswordResult.SUCCESS)
        }
    }
}
