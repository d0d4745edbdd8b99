package com.torrotra.android.main;

/**
 * Implemented by activities that show the loading state of their fragments; BaseFragment forwards
 * its loading callbacks to its activity when the activity implements this.
 */
public interface IContentLoadingListener {

    void onKeyFetchStarted();

    void onLoadingStarted();

    void onLoadingFinished(boolean success);
}
