/*
 * Hosts the reset-password fragment inside a screenshot-blocking BiometricActivity subclass. It
 * forwards podUrl, userId and plid from the launching intent to the fragment. When the fragment
 * reports success through PasswordUpdatedListener, the activity calls Router.logout2Login.
 */
package com.torrotra.android.password.reset

import android.os.Bundle
import com.torrotra.android.R
import com.torrotra.android.base.BiometricActivity
import com.torrotra.android.databinding.ActivityResetPasswordBinding
import com.torrotra.android.utils.Router
import com.torrotra.modules.ui.core.binding.ActivityViewBindingProperty
import com.torrotra.modules.ui.password.PasswordUpdatedListener
import com.torrotra.modules.ui.password.reset.ResetPasswordFragment

class ResetPasswordActivity : BiometricActivity(), PasswordUpdatedListener {

    private val activityResetPasswordBindingProperty = ActivityViewBindingProperty(ActivityResetPasswordBinding::inflate)
    private val activityResetPasswordBinding by activityResetPasswordBindingProperty

    override fun shouldAlwaysBlockScreenshots() = true

    override fun onInitializedCreate(savedInstanceState: Bundle?) {
        // UI
        setContentView(R.layout.activity_reset_password)

        setSupportActionBar(activityResetPasswordBinding.toolbar)
        supportActionBar?.run {
            setDisplayShowHomeEnabled(true)
            setDisplayHomeAsUpEnabled(true)
            title = getString(R.string.reset_password_title)
        }
        // The fragment is added only on a fresh launch that carries extras; after recreation the
        // fragment manager restores it, and without extras the container stays empty.
        if (savedInstanceState == null && intent?.extras != null) {

            // Each extra may be missing and is then passed as null to the fragment.
            val podUrl = intent?.getStringExtra("podUrl")
            val userId = intent?.getStringExtra("userId")
            val plid = intent?.getStringExtra("plid")

            ResetPasswordFragment
                    .newInstance(podUrl, userId, plid)
                    .let { resetPasswordFragment ->
                        supportFragmentManager
                                .beginTransaction()
                                .add(R.id.reset_password_fragment, resetPasswordFragment)
                                .commit()
                    }
        }
    }

    override fun onSupportNavigateUp(): Boolean {
        // Up behaves like back instead of starting a parent activity.
        onBackPressed()
        return true
    }

    override fun onPasswordUpdated() {
        // Called by the fragment after a successful reset.
        Router.logout2Login(this, false, null)
    }

}
