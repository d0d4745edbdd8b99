/*
 * Creates the view-post presenter for a fragment's message and passes entity clicks back to that
 * fragment.
 */
package com.torrotra.android.posts;

import com.torrotra.android.base.BasePresenter;
import com.torrotra.android.base.IPresenterFactory;
import com.torrotra.android.core.api.coreObjects.Entity;
import com.torrotra.android.formatting.OnEntityClickListener;

public final class ViewPostPresenterFactory implements IPresenterFactory, OnEntityClickListener {
  public final ViewPostFragment fragment;

  @Override
  public BasePresenter createPresenter() {
    // messageId is read when the presenter is created, so the presenter gets the fragment's
    // current value rather than one captured when the factory was built.
    return new ViewPostPresenter(fragment.messageId);
  }

  public ViewPostPresenterFactory(ViewPostFragment fragment, int type) {
    this.fragment = fragment;
  }

  @Override
  public void onEntityClick(Entity entity) {
    fragment.onEntityClick(entity);
  }
}
