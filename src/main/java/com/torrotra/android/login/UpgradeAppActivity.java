/*
 * Shows an upgrade-required dialog every time the screen resumes. When the dialog tagged
 * upgrade_required is clicked, the activity finishes, logs out to the login screen and opens the
 * install URL together with the stored minimum app version.
 */
package com.torrotra.android.login;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.torrotra.android.BaseApp;
import com.torrotra.android.R;
import com.torrotra.android.base.SymphonyFrameworkInitializableActivity;
import com.torrotra.android.dialog.AlertDialogFragment;
import com.torrotra.android.utils.DialogUtil;
import com.torrotra.android.utils.ParcelUtils;
import com.torrotra.android.utils.Router;
import com.torrotra.android.utils.SettingsUtils;

/**
 * An activity that asks the user to upgrade the app
 */

public class UpgradeAppActivity extends SymphonyFrameworkInitializableActivity implements AlertDialogFragment.OnClickListener {
    @Override
    public void onInitializedCreate(@Nullable Bundle savedInstanceState) {

    }

    @Override
    public final boolean shouldSecureActivity() {
        // Returns false to opt this screen out of the base class's activity securing.
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Shown in onResume rather than on create, so the prompt comes back whenever the user
        // returns here; the tag passed is the one onClick checks.
        DialogUtil.showAlertDialog(
                this,
                "upgrade_required",
                R.string.str_act_login_upgrade_required,
                R.string.str_act_login_upgrade_to_new_ver);
    }

    @Override
    public void onClick(DialogInterface dialogInterface, String s, int clickedButton, @Nullable ParcelUtils.Persistent[] persistents) {
        // Only the dialog tagged upgrade_required reacts, and any of its buttons counts, since
        // clickedButton is not checked.
        if (s.equals("upgrade_required")) {
            finish();
            Router.logout2Login(this, true, null);
            final String appMiniVer = SettingsUtils.getAppMiniVer();
            // The URL is opened with the application context, which stays valid after this
            // activity has finished.
            BaseApp.getCoreComponentFactory().getUrlManager().openAppUrl(
                    getApplicationContext(),
                    getString(R.string.app_install_url),
                    appMiniVer);
        }
    }

    public static Intent createIntent(Context context) {
        return new Intent(context, UpgradeAppActivity.class);
    }
}
