/*
 * Creates one presenter each time it is asked; PresenterLoader calls it from onForceLoad.
 */
package com.torrotra.android.base;

public interface IPresenterFactory<P extends BasePresenter> {
  public P createPresenter();
}
