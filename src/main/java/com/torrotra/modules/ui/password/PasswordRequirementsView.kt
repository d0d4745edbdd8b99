/*
 * Shows a password-strength meter of six coloured section views plus a title and a check mark,
 * inflated from ViewPasswordRequirementsBinding into this vertical LinearLayout. Callers push a
 * score through setPasswordStrength, which recolours each section by its index and, only at
 * PASSWORD_MAX_STRENGTH, turns the title to the full colour and reveals the check.
 */
package com.torrotra.modules.ui.password

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import androidx.annotation.IntRange
import androidx.core.content.ContextCompat
import com.torrotra.modules.ui.core.binding.MergeViewGroupViewBindingProperty
import com.torrotra.modules.ui.password.PasswordUtils.PASSWORD_MAX_STRENGTH
import com.torrotra.modules.ui.password.databinding.ViewPasswordRequirementsBinding

class PasswordRequirementsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : LinearLayout(context, attrs, defStyleAttr, defStyleRes) {

    private val viewPasswordRequirementsBinding: ViewPasswordRequirementsBinding by
        MergeViewGroupViewBindingProperty(null, ViewPasswordRequirementsBinding::inflate)

    /**
     * Section views in display order, so list index i is section i+1; setPasswordStrength relies
     * on this order to fill sections starting from the first one.
     */
    private val passwordStrengthSections: MutableList<View> = mutableListOf()

    init {
        orientation = VERTICAL

        passwordStrengthSections.add(viewPasswordRequirementsBinding.passwordStrengthSection1)
        passwordStrengthSections.add(viewPasswordRequirementsBinding.passwordStrengthSection2)
        passwordStrengthSections.add(viewPasswordRequirementsBinding.passwordStrengthSection3)
        passwordStrengthSections.add(viewPasswordRequirementsBinding.passwordStrengthSection4)
        passwordStrengthSections.add(viewPasswordRequirementsBinding.passwordStrengthSection5)
        passwordStrengthSections.add(viewPasswordRequirementsBinding.passwordStrengthSection6)
    }

    /**
     * Values outside 0..6 are ignored and leave the previous colours in place. Section index i is
     * filled when strength > index, so strength 4 fills indices 0 to 3 and leaves 4 and 5 empty,
     * while strength 6 fills all six.
     */
    fun setPasswordStrength(@IntRange(from = 0, to = 6) strength: Int) {
        if (strength in 0..6) {
            for (index in passwordStrengthSections.indices) {
                passwordStrengthSections[index].setBackgroundColor(
                    ContextCompat.getColor(context,
                        if (strength > index) {
                            // Filled sections use the partial colour until the score reaches
                            // PASSWORD_MAX_STRENGTH; then every filled section switches to the
                            // full colour together.
                            if (strength < PASSWORD_MAX_STRENGTH) {
                                R.color.password_requirements_strength_partial
                            } else {
                                R.color.password_requirements_strength_full
                            }
                        } else {
                            R.color.password_requirements_strength_empty
                        }
                    )
                )
            }
            with(viewPasswordRequirementsBinding) {
                with(passwordRequirementsTitle) {
                    setTextColor(
                        ContextCompat.getColor(context,
                            if (strength == PASSWORD_MAX_STRENGTH) {
                                R.color.password_requirements_strength_full
                            } else {
                                R.color.password_requirements_title
                            }
                        )
                    )
                }
                // INVISIBLE rather than GONE keeps the check mark's space in the layout while it
                // is hidden.
                passwordRequirementsCheck.visibility = if (strength == PASSWORD_MAX_STRENGTH) {
                    View.VISIBLE
                } else {
                    View.INVISIBLE
                }
            }
        }
    }
}
