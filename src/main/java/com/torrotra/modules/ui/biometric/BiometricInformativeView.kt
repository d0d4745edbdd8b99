/*
 * Shows a full-size explanation panel with a title, a message and two buttons, whose texts and
 * actions are picked by the informative covering state passed to updateState. Each state branch
 * fills the texts through the private setters and wires each button to one of the nullable
 * callback properties. Those callbacks are read only when a button is clicked, so the owner can
 * assign them before or after updateState, and a callback left null makes its button do nothing.
 * The panel itself takes clicks and focus, so touches stop at it.
 */
package com.torrotra.modules.ui.biometric

import android.animation.LayoutTransition
import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import com.torrotra.modules.ui.biometric.databinding.ViewBiometricInformativeBinding
import com.torrotra.modules.ui.core.binding.MergeViewGroupViewBindingProperty

/**
 * Biometric View to explains what is going on, without providing input capabilities.
 */
internal class BiometricInformativeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), BiometricInformativeViewInterface {

    /**
     * Used to bind views to the full screen fragment.
     */
    private val viewBiometricInformativeBinding by MergeViewGroupViewBindingProperty(
        null,
        ViewBiometricInformativeBinding::inflate
    )

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER
        // Being clickable makes the panel consume touch events itself, so taps do not reach views
        // drawn behind it; focusability lets it hold focus in touch mode too.
        isClickable = true
        isFocusable = true
        isFocusableInTouchMode = true

        // One dimension resource pads all four sides equally.
        val padding = context.resources.getDimensionPixelSize(R.dimen.biometric_covering_view_padding)
        setPadding(
            padding,
            padding,
            padding,
            padding
        )

        // Passing the context theme lets the background color resolve theme-specific values.
        setBackgroundColor(
            resources.getColor(
                R.color.biometric_informative_view_background,
                context.theme
            )
        )

        // Nice transitions between layouts
        LayoutTransition().apply {
            // The transition is installed through setLayoutTransition, so children removed or
            // hidden from this layout animate out.
            enableTransitionType(LayoutTransition.DISAPPEARING)
        }.run(::setLayoutTransition)
    }

    /**
     * Action hooks set by the owner; each is looked up at click time, and a null hook leaves the
     * matching button inert.
     */
    var unlock: (() -> Unit)? = null
    var doItLater: (() -> Unit)? = null
    var signOut: (() -> Unit)? = null
    var notNow: (() -> Unit)? = null
    var enableBiometricAuthentication: (() -> Unit)? = null

    private fun setTitle(title: String) {
        viewBiometricInformativeBinding.biometricInformativeTitle.setText(title)
    }

    private fun setMessage(message: String) {
        viewBiometricInformativeBinding.biometricInformativeMessage.setText(message)
    }

    /**
     * Each call replaces the button's previous click listener, so the last state applied decides
     * what the button does.
     */
    fun setPrimaryButton(text: String, clickListener: View.OnClickListener) {
        viewBiometricInformativeBinding.biometricInformativePrimaryButton.apply {
            setOnClickListener { view -> clickListener.onClick(view) }
            setText(text)
        }
    }

    fun setSecondaryButton(text: String, clickListener: View.OnClickListener) {
        viewBiometricInformativeBinding.biometricInformativeSecondaryButton.apply {
            setOnClickListener { view -> clickListener.onClick(view) }
            setText(text)
        }
    }

    /**
     * States are compared by equality one branch at a time; any Informative state not listed here
     * leaves the current title, message and buttons unchanged.
     */
    override fun updateState(biometricInformativeViewState: BiometricCoveringViewState.Informative) {
        if (biometricInformativeViewState == BiometricCoveringViewState.Informative.Migration.EnforcedAlreadySecure) {
            setTitle(context.getString(R.string.biometric_covering_view_migration_enforced_secure_title))
            setMessage(context.getString(R.string.biometric_covering_view_migration_enforced_secure_message))
            setPrimaryButton(
                text = context.getString(R.string.biometric_covering_view_unlock_button),
                clickListener = View.OnClickListener { unlock?.invoke() }
            )
            setSecondaryButton(
                text = context.getString(R.string.biometric_covering_view_sign_out_button),
                clickListener = View.OnClickListener { signOut?.invoke() }
            )
        } else if (biometricInformativeViewState == BiometricCoveringViewState.Informative.Migration.EnforcedNotSecured) {
            // Same sign-out secondary action as the secure case, but the primary action asks the
            // owner to enable authentication instead of unlocking.
            setTitle(context.getString(R.string.biometric_covering_view_migration_enforced_not_secure_title))
            setMessage(context.getString(R.string.biometric_covering_view_migration_enforced_not_secure_message))
            setPrimaryButton(
                text = context.getString(R.string.biometric_covering_view_enable_device_authentication_button),
                clickListener = View.OnClickListener { enableBiometricAuthentication?.invoke() }
            )
            setSecondaryButton(
                text = context.getString(R.string.biometric_covering_view_sign_out_button),
                clickListener = View.OnClickListener { signOut?.invoke() }
            )
        } else if (biometricInformativeViewState == BiometricCoveringViewState.Informative.Migration.NotEnforcedFromPincode) {
            // This state offers deferring: the secondary button calls doItLater rather than
            // signOut.
            setTitle(context.getString(R.string.biometric_covering_view_migration_not_enforced_from_pincode_title))
            setMessage(context.getString(R.string.biometric_covering_view_migration_not_enforced_from_pincode_message))
            setPrimaryButton(
                text = context.getString(R.string.biometric_covering_view_enable_device_authentication_button),
                clickListener = View.OnClickListener { enableBiometricAuthentication?.invoke() }
            )
            setSecondaryButton(
                text = context.getString(R.string.biometric_covering_view_do_it_later_button),
                clickListener = View.OnClickListener { doItLater?.invoke() }
            )
        } else if (
            biometricInformativeViewState == BiometricCoveringViewState.Informative.Migration.NotEnforcedNoPincode ||
            biometricInformativeViewState == BiometricCoveringViewState.Informative.OnBoarding
        ) {
            // Migration without a pincode and onboarding share one screen content.
            showNotEnforcedNoPincode()
        }
    }

    /**
     * Public so callers can show this content directly without a state; its secondary button calls
     * notNow.
     */
    fun showNotEnforcedNoPincode() {
        setTitle(context.getString(R.string.biometric_covering_view_migration_not_enforced_no_pincode_title))
        setMessage(context.getString(R.string.biometric_covering_view_migration_not_enforced_no_pincode_message))
        setPrimaryButton(
            text = context.getString(R.string.biometric_covering_view_enable_authentication_button),
            clickListener = View.OnClickListener { enableBiometricAuthentication?.invoke() }
        )
        setSecondaryButton(
            text = context.getString(R.string.biometric_covering_view_not_now_button),
            clickListener = View.OnClickListener { notNow?.invoke() }
        )
    }
}
