package com.torrotra.android.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.torrotra.android.R;
import com.torrotra.android.utils.OpenableItemPolicyHelper;

/**
 * Activities decide whether FLAG_SECURE is set on their window, re-evaluated on creation and on
 * every window attribute change.
 */
public abstract class BaseSecureActivity extends AppCompatActivity {
	/**
	 * Flag secure state
	 *
	 */
	public static enum FlagSecureState {
		/**
		 * This indicates that flag secure was set on the window externally
		 */
		EXTERNALLY_FLAG_SECURE {
			@Override
			public boolean shouldHaveFlagSecure() {
				return true;
			}
		},
		/**
		 * This indicates that internal code will set flag secure
		 */
		INTERNALLY_FLAG_SECURE {
			@Override
			public boolean shouldHaveFlagSecure() {
				return true;
			}
		},
		/**
		 * This indicates that internal code will not set flag secure
		 */
		INTERNALLY_NO_FLAG_SECURE {
			@Override
			public boolean shouldHaveFlagSecure() {
				return false;
			}
		},
		/**
		 * This is the initial state of flag secure loading. Always call applyFlagSecure before
		 * using shouldHaveFlagSecure
		 */
		NOT_SET {
			@Override
			public boolean shouldHaveFlagSecure() {
				// applyFlagSecure assigns one of the other states on every path before reading it,
				// so this is only reached if it was never called.
				throw new IllegalStateException("NOT_SET cannot supply valid securing indication");
			}
		};

		/**
		 * Indicates if the activity should be flag secured
		 *
		 * @return true if flag secure has to be applied and false otherwise
		 */
		public abstract boolean shouldHaveFlagSecure();
	}

	@NonNull
	public FlagSecureState flagSecureState = FlagSecureState.NOT_SET;
	/**
	 * Created lazily by getLayoutInflater and null until its first call.
	 */
	public LayoutInflater layoutInflater;

	@Override
	@NonNull
	public final LayoutInflater getLayoutInflater() {
		if (layoutInflater == null) {
			layoutInflater = com.torrotra.modules.layout.inflater.LayoutInflater.from(this);
		}
		return layoutInflater;
	}

	/**
	 * Override this method to disable screen sharing for secured activity
	 *
	 * @return indication for screen share security policy of the activity
	 */
	public abstract boolean shouldSecureActivity();

	/**
	 * Apply flag secure if needed on the Window for this activity given security policy passed from the activity.
	 * A flag secure that was set on the window externally is kept; otherwise the state is derived from the
	 * screenshot resource, the activity's policy and the screenshot policy.
	 */
	public void applyFlagSecure() {
		Window window = this.getWindow();

		boolean shouldSecure = ((window.getAttributes().flags & WindowManager.LayoutParams.FLAG_SECURE)
				!= 0);
		// A secure window that this code did not mark secure is treated as secured externally, and
		// the flag is kept.
		if (shouldSecure && (flagSecureState == FlagSecureState.NOT_SET
				|| flagSecureState == FlagSecureState.INTERNALLY_NO_FLAG_SECURE
				|| flagSecureState == FlagSecureState.EXTERNALLY_FLAG_SECURE)) // Reserve external FlagSecure if any
		{
			flagSecureState = FlagSecureState.EXTERNALLY_FLAG_SECURE;
		} else {
			// Secure unless the allow_screenshot resource is true, or the activity does not
			// require securing and the policy allows screenshots. With the resource false and
			// shouldSecureActivity true, the window is secured whatever the policy says.
			shouldSecure = (!(getResources().getBoolean(R.bool.allow_screenshot) || (
					!this.shouldSecureActivity() && OpenableItemPolicyHelper.allowScreenshot())));

			flagSecureState = (shouldSecure
					? FlagSecureState.INTERNALLY_FLAG_SECURE
					: FlagSecureState.INTERNALLY_NO_FLAG_SECURE);
		}

		boolean hasFlagSecure = (((window.getAttributes().flags & WindowManager.LayoutParams.FLAG_SECURE)
				!= 0));
		// Changing the flags fires onWindowAttributesChanged, which calls this method again.
		// Returning when nothing differs ends that cycle.
		if (flagSecureState.shouldHaveFlagSecure() == hasFlagSecure) {
			return;
		}

		if (flagSecureState.shouldHaveFlagSecure()) {
			window.addFlags(WindowManager.LayoutParams.FLAG_SECURE);
		} else {
			window.clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
		}
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Runs after super.onCreate, so the window and resources are available.
		applyFlagSecure();

		// Discard touches while the window is obscured by another window.
		getWindow().getDecorView().setFilterTouchesWhenObscured(true);
	}

	@Override
	public void onWindowAttributesChanged(WindowManager.LayoutParams params) {
		super.onWindowAttributesChanged(params);
		// Flags changed from outside are re-evaluated here.
		applyFlagSecure();
	}
}
