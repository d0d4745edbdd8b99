/*
 * Hosts the change-password fragment inside a BiometricActivity subclass that always blocks
 * screenshots and shows an up-enabled toolbar. The fragment reports success through
 * PasswordUpdatedListener, and the activity then hands control to Router.logout2Login.
 */
package com.torrotra.android.password.change

import android.os.Bundle
import com.torrotra.android.R
import com.torrotra.android.base.BiometricActivity
import com.torrotra.android.databinding.ActivityChangePasswordBinding
import com.torrotra.android.utils.Router
import com.torrotra.modules.ui.core.binding.ActivityViewBindingProperty
import com.torrotra.modules.ui.password.PasswordUpdatedListener
import com.torrotra.modules.ui.password.change.ChangePasswordFragment

class ChangePasswordActivity : BiometricActivity(), PasswordUpdatedListener {
    private val activityChangePasswordBindingProperty = ActivityViewBindingProperty(ActivityChangePasswordBinding::inflate)
    /**
     * Lazily exposes the binding inflated by the property above, used here only for its toolbar.
     */
    private val activityChangePasswordBinding by activityChangePasswordBindingProperty

    override fun shouldAlwaysBlockScreenshots() = true

    override fun onInitializedCreate(savedInstanceState: Bundle?) {
        // UI
        setContentView(R.layout.activity_change_password)

        setSupportActionBar(activityChangePasswordBinding.toolbar)
        supportActionBar?.run {
            setDisplayShowHomeEnabled(true)
            setDisplayHomeAsUpEnabled(true)
            title = getString(R.string.str_settings_change_password)
        }

        // The fragment is created only on first launch; after recreation the fragment manager
        // restores it, and replacing it again would discard its state.
        savedInstanceState ?: run {
            ChangePasswordFragment
                    .newInstance()
                    .let { changePasswordFragment ->
                        supportFragmentManager
                                .beginTransaction()
                                .replace(R.id.change_password_fragment, changePasswordFragment)
                                .commit()
                    }
        }
    }

    override fun onSupportNavigateUp(): Boolean {
        // Up acts like back, so the activity pops or finishes rather than starting a parent
        // activity.
        onBackPressed()
        return true
    }

    /**
     * Called by the fragment once the update succeeds; navigation leaves this screen via
     * Router.logout2Login.
     */
    override fun onPasswordUpdated() {
        Router.logout2Login(this, false, null)
    }
}
