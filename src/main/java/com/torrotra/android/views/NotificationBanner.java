/*
 * An in-app notification banner that slides in at the top of an activity's content and schedules a
 * dismissal three seconds after each show. The banner lives inside a separate FrameLayout
 * container, which show adds to the window, and the showing flag tracks whether that container is
 * attached. Each show restarts the dismissal Timer, whose task posts to the main handler.
 * dismissNotification either removes the container at once or plays the slide-out animation, whose
 * end posts a BannerRunnable on the container.
 */
package com.torrotra.android.views;

import android.app.Activity;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torrotra.android.R;
import com.torrotra.android.core.api.coreObjects.Contact;
import com.torrotra.android.utils.ViewUtils;
import com.torrotra.android.utils.image.AvatarManager;
import com.torrotra.modules.layout.inflater.LayoutInflater;
import com.torrotra.modules.logging.Log;

import java.util.Timer;

import org.apache.commons.lang.StringUtils;

public class NotificationBanner extends FrameLayout {

    /**
     * Milliseconds between the latest show call and the timer task firing.
     */
    final private long DISMISS_DELAY = 3000; // 3 seconds

    public ImageView iconView;
    public TextView superTitleView;
    public TextView titleView;
    public TextView bodyView;
    public FrameLayout container;
    /**
     * Replaced on every show, because a cancelled Timer cannot schedule new tasks.
     */
    public Timer dismissTimer;
    /**
     * True from show until the container is removed; it stops the container from being added
     * twice.
     */
    public boolean showing;
    public final Animation slideInAnimation;
    public final Animation slideOutAnimation;
    public final Handler mainHandler;

    public NotificationBanner(Activity activity) {
        super(activity);

        View contentView = LayoutInflater.from(activity).inflate(R.layout.notification_banner_view, this);
        iconView = contentView.findViewById(R.id.icon_iv);
        superTitleView = contentView.findViewById(R.id.super_title_tv);
        titleView = contentView.findViewById(R.id.title_tv);
        bodyView = contentView.findViewById(R.id.body_tv);

        // The container, not the banner, is what gets added to and removed from the window, so
        // both removal paths act on it.
        container = new FrameLayout(activity);
        container.addView(contentView);
        // Top padding equal to the status bar height keeps the banner's content below the status
        // bar.
        setPadding(0, ViewUtils.getStatusBarHeight(activity), 0, 0);
        slideInAnimation = AnimationUtils.loadAnimation(activity, R.anim.slide_in_top);
        slideOutAnimation = AnimationUtils.loadAnimation(activity, R.anim.slide_out_top);
        slideOutAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (container != null) {
                    container.post(new BannerRunnable(NotificationBanner.this));
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        // Used by NotificationBannerTimerTask, which runs on the Timer's own thread, to move work
        // back onto the UI thread.
        mainHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * Static counterpart of the immediate path in dismissNotification. showing is reset even if
     * removal threw, so a later show adds the container again.
     */
    public static void removeFromWindow(NotificationBanner banner) {
        try {
            ViewUtils.removeViewFromParent(banner.container);
        } catch (Exception e) {
            Log.e(e, "Error removing notification from window");
        }
        banner.showing = false;
    }

    public void dismissNotification(boolean immediate) {
        // The timer is cancelled even when the banner is not showing, so no stale dismissal fires
        // later.
        if (dismissTimer != null) {
            dismissTimer.cancel();
        }

        if (!showing) {
            return;
        }

        if (immediate) {
            try {
                ViewUtils.removeViewFromParent(container);
            } catch (Exception e) {
                Log.e(e, "Error removing notification from window");
            }
            showing = false;
        } else {
            // The animation runs on the banner, not the container, and showing stays true here. A
            // show during the slide-out therefore only restarts the timer and does not add the
            // container again.
            startAnimation(slideOutAnimation);
        }
    }

    public void setBody(@Nullable CharSequence body) {
        bodyView.setText(body);
    }

    public void setIcon(@NonNull Contact contact) {
        AvatarManager.getInstance().loadAvatarForContact(iconView, getContext(), contact);
        iconView.setContentDescription(contact.getPrettyName());
    }

    public void setSuperTitle(String superTitle) {
        superTitleView.setText(superTitle);
        // An empty or null super title collapses its view with GONE.
        superTitleView.setVisibility(StringUtils.isEmpty(superTitle) ? GONE : VISIBLE);
    }

    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    public void show(Activity activity) {
        // Every call, even one made while already showing, reschedules the task from now. For
        // example, shows at 0 s and 2 s make the task fire at 5 s.
        if (dismissTimer != null) {
            dismissTimer.cancel();
        }

        dismissTimer = new Timer();
        dismissTimer.schedule(new NotificationBannerTimerTask(this), DISMISS_DELAY);

        if (showing) {
            return;
        }

        showing = true;
        Log.d("Showing in-app notification message");
        MarginLayoutParams marginLayoutParams = new MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // On API 27 and later, the container is pushed down by the status_banner_height dimension
        // as a top margin.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            marginLayoutParams.setMargins(0, (int) (getContext().getResources().getDimension(R.dimen.status_banner_height)), 0, 0);
        }
        // addContentView appends the container to the window's content frame, where it draws on
        // top of the existing content.
        activity.getWindow().addContentView(container, marginLayoutParams);
        container.startAnimation(slideInAnimation);
    }

}
