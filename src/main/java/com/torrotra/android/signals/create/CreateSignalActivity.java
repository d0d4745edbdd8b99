package com.torrotra.android.signals.create;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.torrotra.android.R;
import com.torrotra.android.base.BaseActivity;
import com.torrotra.android.views.layout.CircularLoadingModal;

public class CreateSignalActivity extends BaseActivity
		implements CreateSignalFragment.ICreateSignalFragmentListener {
	
	public static final String MODE_KEY = "mode";
	public static final String CHANNEL_KEY = "channel";
	
	public CircularLoadingModal loadingModal;
	
	/**
	 * The toolbar title follows the mode passed in the intent extras.
	 */
	@Override public void onInitializedCreate(@Nullable Bundle savedInstanceState) {
		super.onInitializedCreate(savedInstanceState);
		
		setContentView(R.layout.activity_create_signal);
		
		Bundle intentBundle = getIntent().getExtras();
		// Enum constants are singletons, so an identity check is enough. A missing bundle, a
		// missing key or any other value falls through to edit mode.
		boolean isCreatedMode = intentBundle != null && intentBundle.get(MODE_KEY) == Mode.MODE_CREATE;
		
		if(isCreatedMode)
			setupToolbarWithBack(getString(R.string.str_signal_create_title));
		else
			setupToolbarWithBack(getString(R.string.str_signal_edit_title));
		
		loadingModal = (CircularLoadingModal) findViewById(R.id.loading_view);
		
		// Only on first creation. After recreation the fragment manager restores the existing
		// fragment, and adding another would put a duplicate in the same container.
		if(savedInstanceState == null) {
			final Fragment fragment = new CreateSignalFragment();
			
			// Only if the intent, and the intent's bundle is not null we will pass the extras
			if (getIntent() != null && intentBundle != null) {
				// Make a copy of the extras contained. If for any reason they are modified inside the fragment, they will not be modified here
				Bundle fragmentArgs = new Bundle();
				fragmentArgs.putAll(intentBundle);
				fragment.setArguments(fragmentArgs);
			}
		
			FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
			ft.add(R.id.create_signal_fragment, fragment, "signal_create_tag");
			ft.commit();
		}
	}
	
	/**
	 * Do not block screenshots.
	 */
	@Override public final boolean shouldAlwaysBlockScreenshots() {
		return false;
	}
	
	@Override public void showLoading() {
		loadingModal.show();
	}
	
	@Override public void hideLoading() {
		
		loadingModal.hide();
	}
	
	/**
	 * Simple enum class to indicate whether this Activity is in creation or editing mode
	 */
	public enum Mode {
		MODE_CREATE, MODE_EDIT
	}
}
