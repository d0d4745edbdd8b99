package toolbar;

import android.animation.ValueAnimator;

import androidx.appcompat.widget.Toolbar;

import com.torrotra.android.base.BaseActivity;

/**
 * Applies each animated value as the toolbar's top padding, which makes room for the status
 * banner's text.
 */
public final class ToolbarPaddingListener implements ValueAnimator.AnimatorUpdateListener {

    public final BaseActivity activity;

    public ToolbarPaddingListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        Toolbar toolbar = activity.mToolbar;
        toolbar.setPadding(toolbar.getPaddingLeft(), (Integer) animation.getAnimatedValue(),
                toolbar.getPaddingRight(), toolbar.getPaddingBottom());
    }
}
