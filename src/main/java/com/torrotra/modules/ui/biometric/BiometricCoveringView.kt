/*
 * Renders one of the Standard covering states as a centred vertical column with a logo, a message
 * and two buttons, and passes button taps on to three callbacks the caller supplies. updateState
 * is the only entry point for state changes. Each non-blank state rewrites the message, both
 * button labels and both click listeners, then shows them through setAuthViewsVisible, while Blank
 * only hides them. Callbacks are read when a button is clicked, so they may be assigned before or
 * after updateState.
 */
package com.torrotra.modules.ui.biometric

import android.animation.LayoutTransition
import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import com.torrotra.modules.ui.biometric.BiometricCoveringViewState.Standard.AuthenticationError
import com.torrotra.modules.ui.biometric.BiometricCoveringViewState.Standard.AuthenticationNeeded
import com.torrotra.modules.ui.biometric.BiometricCoveringViewState.Standard.Blank
import com.torrotra.modules.ui.biometric.BiometricCoveringViewState.Standard.DeviceNotSecure
import com.torrotra.modules.ui.biometric.databinding.ViewBiometricCoveringBinding
import com.torrotra.modules.ui.core.binding.MergeViewGroupViewBindingProperty

class BiometricCoveringView
@JvmOverloads
constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), BiometricCoveringViewInterface {

    // Delegate that builds the binding with ViewBiometricCoveringBinding::inflate; every child
    // view below is reached through the property it backs.
    private val viewBindingDelegate = MergeViewGroupViewBindingProperty(
        null,
        ViewBiometricCoveringBinding::inflate
    )
    private val viewBiometricCoveringBinding: ViewBiometricCoveringBinding by viewBindingDelegate

    // Called by the primary button in AuthenticationNeeded and AuthenticationError; if it is null,
    // the tap does nothing.
    var showBiometricPrompt: (() -> Unit)? = null

    // Called by the primary button only in DeviceNotSecure; if it is null, the tap is ignored.
    var goToSettings: (() -> Unit)? = null

    // Called by the secondary button in all three non-blank states.
    var signOut: (() -> Unit)? = null

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER
        // Being clickable and focusable lets this view take taps and focus itself rather than
        // leaving them to views laid out beneath it.
        isClickable = true
        isFocusable = true
        isFocusableInTouchMode = true

        val padding = context.resources.getDimensionPixelSize(R.dimen.biometric_covering_view_padding)
        setPadding(padding, padding, padding, padding)

        // Animates children as setAuthViewsVisible sets them to GONE, for example when the state
        // changes to Blank.
        layoutTransition = LayoutTransition().apply {
            enableTransitionType(LayoutTransition.DISAPPEARING)
        }
    }

    private fun setMessage(message: String) {
        viewBiometricCoveringBinding.biometricCoveringMessage.text = message
    }

    // Toggles all four child views together. False uses GONE, so the hidden views take no space
    // and the centred column collapses. Text and listeners are left as they are.
    fun setAuthViewsVisible(visible: Boolean) {
        viewBiometricCoveringBinding.biometricCoveringLogo.visibility = if (visible) VISIBLE else GONE
        viewBiometricCoveringBinding.biometricCoveringMessage.visibility = if (visible) VISIBLE else GONE
        viewBiometricCoveringBinding.biometricCoveringPrimaryButton.visibility = if (visible) VISIBLE else GONE
        viewBiometricCoveringBinding.biometricCoveringSecondaryButton.visibility = if (!visible) GONE else VISIBLE
    }

    override fun updateState(biometricCoveringViewState: BiometricCoveringViewState.Standard) {
        when (biometricCoveringViewState) {
            // Blank only hides the views. The previous state's text and listeners stay set but
            // unseen, and every other branch overwrites all of them before showing the views
            // again.
            Blank -> {
                setAuthViewsVisible(false)
            }
            AuthenticationNeeded -> {
                val message = context.getString(R.string.biometric_covering_view_user_dismissed_message)
                setMessage(message)
                val primaryText = context.getString(R.string.biometric_covering_view_authenticate_button)
                // Listeners are replaced on every update, so a button never keeps the action from
                // an earlier state.
                viewBiometricCoveringBinding.biometricCoveringPrimaryButton.setOnClickListener {
                    showBiometricPrompt?.invoke()
                }
                viewBiometricCoveringBinding.biometricCoveringPrimaryButton.text = primaryText
                val secondaryText = context.getString(R.string.biometric_covering_view_sign_out_button)
                viewBiometricCoveringBinding.biometricCoveringSecondaryButton.setOnClickListener {
                    signOut?.invoke()
                }
                viewBiometricCoveringBinding.biometricCoveringSecondaryButton.text = secondaryText
                setAuthViewsVisible(true)
            }
            // Same buttons and actions as AuthenticationNeeded; only the message differs.
            AuthenticationError -> {
                val message = context.getString(R.string.biometric_covering_view_unknown_error_message)
                setMessage(message)
                val primaryText = context.getString(R.string.biometric_covering_view_authenticate_button)
                viewBiometricCoveringBinding.biometricCoveringPrimaryButton.setOnClickListener {
                    showBiometricPrompt?.invoke()
                }
                viewBiometricCoveringBinding.biometricCoveringPrimaryButton.text = primaryText
                val secondaryText = context.getString(R.string.biometric_covering_view_sign_out_button)
                viewBiometricCoveringBinding.biometricCoveringSecondaryButton.setOnClickListener {
                    signOut?.invoke()
                }
                viewBiometricCoveringBinding.biometricCoveringSecondaryButton.text = secondaryText
                setAuthViewsVisible(true)
            }
            // Here the primary button calls goToSettings instead of the prompt callback, while
            // sign-out stays on the secondary button.
            DeviceNotSecure -> {
                val message = context.getString(R.string.biometric_covering_view_device_unsecure_message)
                setMessage(message)
                val primaryText = context.getString(R.string.biometric_covering_view_enable_device_authentication_button)
                viewBiometricCoveringBinding.biometricCoveringPrimaryButton.setOnClickListener {
                    goToSettings?.invoke()
                }
                viewBiometricCoveringBinding.biometricCoveringPrimaryButton.text = primaryText
                val secondaryText = context.getString(R.string.biometric_covering_view_sign_out_button)
                viewBiometricCoveringBinding.biometricCoveringSecondaryButton.setOnClickListener {
                    signOut?.invoke()
                }
                viewBiometricCoveringBinding.biometricCoveringSecondaryButton.text = secondaryText
                setAuthViewsVisible(true)
            }
        }
    }
}
