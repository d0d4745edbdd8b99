package com.torrotra.android.utils;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torrotra.android.BaseApp;
import com.torrotra.modules.logging.Log;

import java.util.Calendar;

/**
 * Utility class for Views. Helper methods to perform various view related functions.
 */
public class ViewUtils {

    /**
     * Convert DP to Pixel
     *
     * @param dp value in density-independent pixels
     * @return value in pixel
     */
    public static float convertDpToPixel(float dp) {
        Resources resources = BaseApp.getContext().getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        // Scales from the 160 dpi baseline. At 480 dpi, 10 dp gives 30 px.
        return dp * (metrics.densityDpi / 160f);
    }

    /**
     * Receive tap event of multiple fingers or no of taps using a single listener
     *
     * @param view         View
     * @param listener     OnViewTappedListener
     * @param noOfFingers  number of fingers
     * @param numberOfTaps number of taps
     */
    public static void addTapListener(
        View view, final OnViewTappedListener listener, final int noOfFingers,
        final int numberOfTaps) {
        // Exactly one finger uses a click listener. Any other count installs a touch listener
        // instead.
        if (noOfFingers == 1) {
            // for single finger tap
            view.setOnClickListener(new View.OnClickListener() {
                /**
                 * Number of Click
                 */
                public int clickCount = 0;

                /**
                 * Last Click Time
                 */
                public long lastClickTime = 0;

                // The listener fires when clickCount reaches numberOfTaps, and the count then
                // restarts at 0.
                @Override
                public void onClick(View v) {
                    // Current time in milli seconds.
                    long millis = Calendar.getInstance().getTimeInMillis();

                    // Is it a continues click ?
                    boolean continuousClick = lastClickTime == 0 || millis - lastClickTime < 500;
                    if (continuousClick) {
                        clickCount++;
                        if (clickCount == numberOfTaps) {
                            listener.onViewTapped();
                            clickCount = 0;
                        }
                    } else {
                        // A click more than 500 ms after the previous one restarts the count at 1,
                        // counting itself.
                        clickCount = 1;
                        if (clickCount == numberOfTaps) {
                            listener.onViewTapped();
                            clickCount = 0;
                        }
                    }

                    // Remember the time of last click
                    lastClickTime = millis;
                }
            });
        } else {
            // for multi finger tap
            view.setOnTouchListener(new View.OnTouchListener() {
                /**
                 * This determines the number of milliseconds between two clicks that we want
                 * to consider as a double tap.
                 */
                public final int DOUBLETAP_TIMEOUT = ViewConfiguration.getDoubleTapTimeout() + 100;
                // Holds the down time of the sequence's first finger. 0 means no sequence is in
                // progress.
                public long firstUpTime = 0L; // Initializes the multitap time-limit
                public boolean isWaitingForSecondDown = false; // Registers if the second Down was already pressed
                public byte tapCount = 1; // Begins the click count

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    switch (event.getActionMasked()) {
                        case MotionEvent.ACTION_DOWN:
                            // A down event starts a new sequence when none is running or the
                            // timeout has passed since the sequence began. tapCount restarts at 0
                            // here.
                            if (firstUpTime == 0 ||
                                    (event.getEventTime() - firstUpTime) > DOUBLETAP_TIMEOUT) {
                                // First Down, timer is not yet started or the timer is reset (expired)
                                firstUpTime = event.getDownTime();
                                isWaitingForSecondDown = false;
                                this.tapCount = 0;
                            }
                            break;

                        case MotionEvent.ACTION_POINTER_UP:
                            // A non-primary finger went up
                            if (event.getPointerCount() == noOfFingers) {
                                tapCount++;
                            } else {
                                // Reset timer
                                firstUpTime = 0;
                            }
                            break;

                        case MotionEvent.ACTION_UP:
                            // The first ACTION_UP only arms the check. The listener can fire only
                            // on a later ACTION_UP.
                            if (!isWaitingForSecondDown) {
                                isWaitingForSecondDown = true;
                            } else {
                                // Requires the exact tap count and a finish within the double-tap
                                // timeout plus 100 ms of the sequence start.
                                if ((tapCount == numberOfTaps) &&
                                        (event.getEventTime() - firstUpTime) < DOUBLETAP_TIMEOUT) {
                                    listener.onViewTapped();
                                    firstUpTime = 0; // Reset the timer
                                    return true; // consumes the event
                                }
                            }
                            break;
                    }
                    // Every event is consumed, so the view's own click and long-click handling
                    // never runs.
                    return true;
                }
            });
        }
    }

    /**
     * Get System Status Bar height
     *
     * @param context Context
     * @return status bar height
     */
    public static int getStatusBarHeight(Context context) {
        int statusBarHeight = 0;
        int resourceId =
                context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 when the resource is absent, and the height then stays 0.
        if (resourceId > 0) {
            statusBarHeight = context.getResources().getDimensionPixelSize(resourceId);
        }
        return statusBarHeight;
    }

    /**
     * Safely removes view from its parent
     *
     * @param view View To be removed from its parent
     */
    public static void removeViewFromParent(View view) {
        // The cast assumes the parent is a ViewGroup. Any other parent type throws
        // ClassCastException.
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeView(view);
        }
    }

    /**
     * Sets text in a view while keeping the selection. Either the current selection
     * explicitly set by user or the previous index.
     *
     * @param view view
     * @param text text
     */
    public static void setTextKeepingSelection(
        @NonNull EditText view, @Nullable CharSequence text) {
        // For null or empty text, no selection is restored.
        if (TextUtils.isEmpty(text)) {
            view.setText(text);
            return;
        }
        int selectionStart = view.getSelectionStart();
        int selectionEnd = view.getSelectionEnd();
        // A cursor at the end of the old text, or beyond the new length, moves to the end of the
        // new text. For example, old "abc" with the cursor at 3 and new "abcd" puts it at 4.
        if (selectionStart > text.length() ||
                selectionStart == view.length()) {
            selectionStart = text.length();
        }
        if (selectionEnd > text.length() ||
                selectionEnd == view.length()) {
            selectionEnd = text.length();
        }
        view.setText(text);
        try {
            // The start and end are -1 when the view has no selection. setSelection then throws,
            // the error is logged and the default cursor remains.
            view.setSelection(selectionStart, selectionEnd);
        } catch (IndexOutOfBoundsException e) {
            Log.e(e, "Error while setting text keeping selection");
        }
    }

    /**
     * @param view      view
     * @param isVisible visible state
     */
    public static void setVisibility(@NonNull View view, boolean isVisible) {
        // GONE, not INVISIBLE, so a hidden view takes no layout space.
        view.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    /**
     * listener for listening to the View's taps
     */
    public interface OnViewTappedListener {
        public void onViewTapped();
    }
}
