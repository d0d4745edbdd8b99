/*
 * Shows a round call-action button: an icon plus two effects, a spinning ring and a fading pulse.
 * Every constructor inflates the same layout and caches its child views, and the animation methods
 * then work on those cached views. Both animations are skipped while the view is disabled, and
 * both recolour the icon from the theme and shrink it before they start.
 */
package com.torrotra.android.rtc;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.TooltipCompat;
import androidx.core.content.ContextCompat;

import com.torrotra.android.R;

public class CallActionView extends RelativeLayout {
  public RotateAnimation rotateAnimation;
  public View rotateView;
  public View pulseView;
  public View pulseCapView;
  public ImageView iconView;
  public CallActionView(Context context) {
    super(context);
    initViews();
  }

  public CallActionView(Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
    initViews();
  }

  public CallActionView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initViews();
  }

  /**
   * Runs from every constructor; the layout must provide all four ids, or the cached fields stay
   * null and later calls throw.
   */
  public final void initViews() {
    inflate(getContext(), R.layout.call_action_view, this);
    rotateView = findViewById(R.id.rotate);
    pulseView = findViewById(R.id.pulse);
    pulseCapView = findViewById(R.id.pulse_cap);
    iconView = findViewById(R.id.iv_action_upload);
    setClickable(true);
  }

  /**
   * A duration of 0 makes the icon jump straight to 70% size; nothing in this class scales it back
   * to full size.
   */
  public final void animateScaleDown(@NonNull View view) {
    ObjectAnimator downAnimator = ObjectAnimator.ofPropertyValuesHolder(view,
        PropertyValuesHolder.ofFloat("scaleX", 0.7f),
        PropertyValuesHolder.ofFloat("scaleY", 0.7f));
    downAnimator.setDuration(0);
    downAnimator.start();
  }

  /**
   * The icon tint follows the enabled state, and while disabled the animation methods return at
   * once.
   */
  @Override
  public void setEnabled(boolean enabled) {
    super.setEnabled(enabled);
    if (enabled) {
      iconView.setColorFilter(ContextCompat.getColor(getContext(), R.color.primary_midnight));
    } else {
      iconView.setColorFilter(ContextCompat.getColor(getContext(), R.color.dark_gray));
    }
  }

  public void setIcon(@DrawableRes int icon) {
    iconView.setImageResource(icon);
  }

  public void setIconColor(@ColorRes int color) {
    iconView.setColorFilter(ContextCompat.getColor(getContext(), color));
  }

  /**
   * Resolves one theme attribute to a colour, with 0 when the theme does not define it; the
   * TypedArray is recycled because it is a pooled resource.
   */
  private int resolveThemeColor(int attr) {
    TypedArray a = getContext().obtainStyledAttributes(new int[] {attr});
    int color = a.getColor(0, 0);
    a.recycle();
    return color;
  }

  public void setToolTip(@Nullable String toolTip) {
    TooltipCompat.setTooltipText(this, toolTip);
  }

  /**
   * Passing true starts or restarts the ring and false hides and stops it; hiding does not restore
   * the icon's tint or scale.
   */
  public void showArrowRotationAnimation(boolean display) {
    if (!isEnabled()) {
      return;
    }
    if (display) {
      iconView.setColorFilter(resolveThemeColor(R.attr.colorControlNormal));
      animateScaleDown(iconView);
      // One RotateAnimation is built lazily and reused: a full turn about the centre every 2000
      // ms, linear and endless, reset so each restart begins at 0 degrees.
      if (rotateAnimation == null) {
        rotateAnimation = new RotateAnimation(
            0, 360,
            Animation.RELATIVE_TO_SELF, 0.5f,
            Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setDuration(2000);
        rotateAnimation.setRepeatCount(RotateAnimation.INFINITE);
        rotateAnimation.setInterpolator(new LinearInterpolator());
      } else {
        rotateAnimation.reset();
      }
      rotateView.setVisibility(View.VISIBLE);
      rotateView.startAnimation(rotateAnimation);
    } else {
      rotateView.setVisibility(View.GONE);
      if (rotateAnimation != null) {
        rotateAnimation.cancel();
      }
    }
  }

  /**
   * Each call starts a new pulse animator without cancelling any earlier one.
   */
  public void showPulseAnimation() {
    if (!isEnabled()) {
      return;
    }
    iconView.setColorFilter(resolveThemeColor(R.attr.colorControlNormal));
    animateScaleDown(iconView);
    pulseView.setVisibility(View.VISIBLE);
    pulseCapView.setVisibility(View.VISIBLE);

    // With 5 repeats in reverse mode the alpha runs 0.2 to 0.8 and back three times, 6 runs of
    // 1000 ms each, about 6 seconds, ending at 0.2.
    ObjectAnimator pulse = ObjectAnimator.ofFloat(pulseView, "alpha", PULSE_START_ALPHA, PULSE_END_ALPHA);
    pulse.setDuration(PULSE_DURATION);
    pulse.setRepeatCount(PULSE_REPEAT);
    pulse.setRepeatMode(ValueAnimator.REVERSE);
    pulse.addListener(new Animator.AnimatorListener() {
      @Override
      public void onAnimationStart(Animator animation) {
      }

      @Override
      public void onAnimationEnd(Animator animation) {
        // Only the pulse view is hidden at the end; the cap view stays visible.
        pulseView.setVisibility(View.GONE);
      }

      @Override
      public void onAnimationCancel(Animator animation) {
      }

      @Override
      public void onAnimationRepeat(Animator animation) {
      }
    });
    pulse.start();
  }

  /**
   * Length of one alpha run, in milliseconds.
   */
  private static final int PULSE_DURATION = 1000;
  private static final float PULSE_START_ALPHA = 0.2f;
  private static final float PULSE_END_ALPHA = 0.8f;
  /**
   * Extra runs after the first, so 6 runs in total.
   */
  private static final int PULSE_REPEAT = 5;
}
