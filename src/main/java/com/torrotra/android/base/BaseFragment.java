/*
 * Base fragment whose presenter is produced by a LoaderManager loader from a factory the subclass
 * supplies. onActivityCreated asks for the factory; when there is one, onLoadFinished stores the
 * loaded presenter and calls attachPresenter, which also runs on visibility changes.
 * attachPresenter binds the view only once the fragment is user-visible and the presenter has
 * loaded. It then registers a receiver for application-restriction changes that refreshes the app
 * policy and, when that reports true, the options menu and toolbar. onPause unregisters that
 * receiver and onResume registers it again. Loading callbacks reach the hosting activity only
 * while the fragment is visible.
 */
package com.torrotra.android.base;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import com.microsoft.intune.mam.client.content.MAMBroadcastReceiver;
import com.torrotra.android.BaseApp;
import com.torrotra.android.DependenciesContainer;
import com.torrotra.android.main.IContentLoadingListener;

public abstract class BaseFragment<P extends BasePresenter> extends BaseSecureFragment implements IBaseView {
    /**
     * Identifies the presenter loader within this fragment's LoaderManager.
     */
    private static final int PRESENTER_LOADER_ID = 101;

    @Nullable
    public IPresenterFactory<P> presenterFactory;
    /**
     * Set in onActivityCreated; lets getPresenter tell a presenter that has not loaded yet apart
     * from a fragment with no factory.
     */
    public boolean hasPresenterFactory;

    /**
     * Null until onLoadFinished and again after onLoaderReset.
     */
    @Nullable
    public P presenter;

    /**
     * Tracks registration so onPause and onResume only unregister or register when the state calls
     * for it.
     */
    public boolean receiverRegistered;

    /**
     * Created on the first successful attachPresenter and reused afterwards, including by
     * onResume.
     */
    @Nullable
    public BroadcastReceiver restrictionsReceiver;

    /**
     * Called from both setUserVisibleHint and onLoadFinished. It attaches only when the fragment
     * is visible, has a factory and its presenter has loaded, and it reuses one receiver object
     * across calls.
     */
    public final void attachPresenter() {
        if (getUserVisibleHint() && hasPresenterFactory && presenter != null) {
            // The view is taken before onPresenterAdded, so the hook can rely on the presenter
            // being bound.
            getPresenter().takeView(this);
            onPresenterAdded();
            IntentFilter intentFilter = new IntentFilter(Intent.ACTION_APPLICATION_RESTRICTIONS_CHANGED);

            if(restrictionsReceiver == null) {
                restrictionsReceiver = new MAMBroadcastReceiver() {
                    @Override
                    public void onMAMReceive(Context context, Intent intent) {
                        // The menu and toolbar are refreshed only when refreshAppPolicy returns
                        // true.
                        if (BaseApp.getCoreComponentFactory().getAppPolicy().refreshAppPolicy(null)) {
                            invalidateOptionsMenu();
                            refreshToolBar();
                        }
                    }
                };
            }

            requireActivity().registerReceiver(restrictionsReceiver, intentFilter);
            receiverRegistered = true;
        }
    }

    public void finishActivity() {
        Activity activity = getActivity();
        if (activity != null) {
            activity.finish();
        }
    }

    /**
     * requireActivity throws when the fragment is not attached to an activity.
     */
    @NonNull
    public DependenciesContainer getDependenciesContainer() {
        //noinspection ConstantConditions
        return ((BaseApp) requireActivity().getApplicationContext()).getDependenciesContainer();
    }

    @NonNull
    public final P getPresenter() {
        // The two errors separate a fragment whose presenter has not loaded yet from one that
        // never supplied a factory.
        if (presenter == null) {
            if (hasPresenterFactory) {
                throw new AssertionError("Presenter is only available after super.onResume");
            } else {
                throw new AssertionError("Override createPresenterFactory()");
            }
        }
        return presenter;
    }

    @SuppressWarnings("BooleanMethodIsAlwaysInverted")
    @NonNull
    public final boolean hasPresenter() {
        return presenter != null;
    }

    @Nullable
    public IPresenterFactory<P> createPresenterFactory() {
        return null;
    }

    public void invalidateOptionsMenu() {
        Activity activity = getActivity();
        if (activity != null) {
            activity.invalidateOptionsMenu();
        }
    }

    @Override
    public boolean isViewActive() {
        // Active means resumed, while visible means the user-visible hint is set.
        return isResumed();
    }

    @Override
    public boolean isViewVisible() {
        return getUserVisibleHint();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The factory is requested once per activity creation and its presence is recorded for
        // later checks.
        presenterFactory = createPresenterFactory();
        hasPresenterFactory = presenterFactory != null;
        if (hasPresenterFactory) {
            // initLoader reuses an existing loader with this id, so onCreateLoader runs only when
            // none exists; savedInstanceState becomes the args handed to PresenterLoader.
            LoaderManager.getInstance(this).initLoader(PRESENTER_LOADER_ID, savedInstanceState, new LoaderManager.LoaderCallbacks<P>() {
                @NonNull
                @Override
                public Loader<P> onCreateLoader(int id, @Nullable Bundle args) {
                    return new PresenterLoader<>(requireContext(), presenterFactory, args);
                }

                @Override
                public void onLoadFinished(@NonNull Loader<P> loader, P presenter) {
                    BaseFragment.this.presenter = presenter;
                    attachPresenter();
                }

                @Override
                public void onLoaderReset(@NonNull Loader<P> loader) {
                    // getPresenter throws if the presenter is already null; the view is dropped
                    // and the hook runs before the field is cleared.
                    getPresenter().dropView();
                    onPresenterDestroyed();
                    presenter = null;
                }
            });
        }
    }

    public void onPresenterAdded() {
    }

    public void onPresenterDestroyed() {
    }

    @Override
    public void onKeyFetchStarted() {
        // Forwarded only when the host activity implements IContentLoadingListener and the
        // fragment is visible; otherwise ignored.
        if (getActivity() instanceof IContentLoadingListener && isViewVisible()) {
            ((IContentLoadingListener) getActivity()).onKeyFetchStarted();
        }
    }

    @Override
    public void onLoadingFinished(boolean success) {
        if (getActivity() instanceof IContentLoadingListener && isViewVisible()) {
            ((IContentLoadingListener) getActivity()).onLoadingFinished(success);
        }
    }

    @Override
    public void onLoadingStarted() {
        if (getActivity() instanceof IContentLoadingListener && isViewVisible()) {
            ((IContentLoadingListener) getActivity()).onLoadingStarted();
        }
    }

    @Override
    public void onPause() {
        // Unregisters before super.onPause and clears the flag so onResume registers again.
        if (restrictionsReceiver != null && receiverRegistered) {
            requireActivity().unregisterReceiver(restrictionsReceiver);
            receiverRegistered = false;
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only a receiver already created by attachPresenter is re-registered.
        if (restrictionsReceiver != null && !receiverRegistered) {
            requireActivity().registerReceiver(restrictionsReceiver,
                    new IntentFilter(Intent.ACTION_APPLICATION_RESTRICTIONS_CHANGED));
            receiverRegistered = true;
        }
    }

    public void onReselected() {
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Presenter state is saved only when a factory exists; getPresenter throws if the
        // presenter has not loaded by then.
        if (hasPresenterFactory) {
            getPresenter().saveInstanceState(outState);
        }
    }

    public void refreshToolBar() {
        // Only a BaseActivity host has its toolbar refreshed; other hosts are ignored.
        Activity activityWeak = getActivity();
        if (activityWeak instanceof BaseActivity) {
            ((BaseActivity) activityWeak).refreshToolbar();
        }
    }

    public void setResult(int resultCode, @Nullable Intent data) {
        Activity activity = getActivity();
        if (activity != null) {
            activity.setResult(resultCode, data);
        }
    }

    @Override
    public void setUserVisibleHint(boolean visible) {
        super.setUserVisibleHint(visible);
        // A visibility change may supply the last condition attachPresenter needs.
        attachPresenter();
    }

    @Nullable
    public View getCustomTitleView() {
        return null;
    }

    @Nullable
    public String getTitle() {
        return null;
    }
}
