/*
 * Hosts the login start fragment and decides on creation whether the login screen is needed at
 * all. A logged-in user is sent on to the logged-in screen unless the intent marks a return from
 * logout. An optional string resource passed in the intent is shown in an alert dialog once setup
 * finishes.
 */
package com.torrotra.android.login.loginstart;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.torrotra.android.R;
import com.torrotra.android.core.api.DataServer;
import com.torrotra.android.login.base.BaseLoginFlowActivity;
import com.torrotra.android.utils.DialogUtil;
import com.torrotra.android.utils.ParcelUtils;
import com.torrotra.android.utils.Router;
import com.torrotra.android.utils.Utils;

public class LoginStartActivity extends BaseLoginFlowActivity {

	public static final String EXTRA_IS_FROM_LOGOUT = "EXTRA_IS_FROM_LOGOUT";
	public static final String EXTRA_SHOW_DIALOG_MSG_RES = "EXTRA_SHOW_DIALOG_MSG_RES";

	public static Intent createIntent(@NonNull final Context context) {
		return new Intent(context, LoginStartActivity.class);
	}

	@Override
	@NonNull
	public Fragment getFragment() {
		return (Fragment) LoginStartFragment.createInstance();
	}

	@Override
	public void onInitializedCreate(@Nullable final Bundle savedInstanceState) {
		// Runs before super, so a logged-in user leaves without the base setup running.
		// EXTRA_IS_FROM_LOGOUT defaults to false, so the redirect still happens when the extra is
		// absent.
		if (!Utils.getAndRemoveBooleanFromIntentExtras(getIntent(), EXTRA_IS_FROM_LOGOUT, false)
				&& DataServer.instance().isUserLoggedIn()) {
			Router.startLoggedInActivity(this);
			finish();
			return;
		}
		super.onInitializedCreate(savedInstanceState);

		int msgRes = Utils.getAndRemoveIntFromIntentExtras(getIntent(), EXTRA_SHOW_DIALOG_MSG_RES, -1);
		if (msgRes != -1) {
			DialogUtil.showAlertDialog(this,"DIALOG_PINCODE_FAIL_LOGOUT", null,
					getString(msgRes), getString(R.string.str_generic_button_ok), null, null, false,
					new ParcelUtils.Persistent[0]);
		}
	}
}
