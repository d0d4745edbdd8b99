/*
 * Fragment base that makes every inflation use the app's own LayoutInflater, created from the
 * fragment's required context, instead of the platform default.
 */
package com.torrotra.android.base;

import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

public abstract class BaseSecureFragment extends Fragment {
	@NonNull
	@Override
	public LayoutInflater onGetLayoutInflater(@Nullable Bundle savedInstanceState) {
		return com.torrotra.modules.layout.inflater.LayoutInflater.from(requireContext());
	}
}
