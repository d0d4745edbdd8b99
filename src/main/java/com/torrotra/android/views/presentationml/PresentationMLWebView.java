package com.torrotra.android.views.presentationml;

import com.torrotra.android.utils.webview.BaseWebView;

/**
 * Describes a view that contains PresentationML content. These are the view methods used on
 * behalf of the rendering webview, delegating actions between the webview and the activity.
 */
public interface PresentationMLWebView extends BaseWebView {

  /**
   * Hides the loading indicator.
   */
  void hideLoading();

  /**
   * Shows the loading indicator.
   */
  void showLoading();

  /**
   * Presents dialog message to indicate open url or attachment not allow in the
   * current conversation.
   */
  void showOpenUrlNotAllowed();
}
