/*
 * Lets a TextView tell taps from long presses on its links. onTouchEvent stores the widget and
 * text, then feeds the event to a GestureDetector, whose listener finds the span under the finger.
 * A confirmed single tap clicks the first ClickableSpan there. A long press calls onLongClick on a
 * LinkFormatter.BaseClickableSpan at that spot, or the optional listener's viewOnLongPress when no
 * such span is hit.
 */
package com.torrotra.android.utils.spannable;

import android.content.Context;
import android.text.Layout;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Pair;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.torrotra.android.formatting.LinkFormatter;

public class SymphonyCustomClickLinkMovementMethod extends LinkMovementMethod {

    public final GestureDetector gestureDetector;
    public final OnTextViewClickMovementListener listener;
    /**
     * Shared state: set on every touch before the detector runs and read by the gesture callbacks,
     * so they always refer to the most recently touched widget and text.
     */
    public TextView textView;
    public Spannable spannable;

    public SymphonyCustomClickLinkMovementMethod(Context context, OnTextViewClickMovementListener listener) {
        this.listener = listener;
        gestureDetector = new GestureDetector(context, new SimpleOnGestureListener());
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent motionEvent) {
        this.textView = widget;
        this.spannable = buffer;
        gestureDetector.onTouchEvent(motionEvent);
        // The superclass handling is skipped, so spans are clicked only through the gesture
        // callbacks below. Returning false reports the event as not consumed.
        return false;
    }

    public class SimpleOnGestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            ClickableSpan clickedSpan = findSpanAt(textView, spannable, e, ClickableSpan.class);
            if (clickedSpan != null) {
                clickedSpan.onClick(textView);
            }
            return false;
        }

        @Override
        public void onLongPress(MotionEvent e) {
            LinkFormatter.BaseClickableSpan clickedSpan = findSpanAt(textView, spannable, e, LinkFormatter.BaseClickableSpan.class);
            if (clickedSpan != null) {
                clickedSpan.onLongClick(textView);
            } else if (listener != null){
                listener.viewOnLongPress();
            }
        }

        /**
         * Maps the touch to a character offset: it subtracts the total left and top padding and
         * adds the scroll, then finds the line at that y and the offset nearest that x. For
         * example, x=120 with paddingLeft=20 and scrollX=0 gives layout x=100. It returns the
         * first span of the requested type at that offset, or null if there is none.
         */
        public final <T extends ClickableSpan> T findSpanAt(@NonNull TextView textView, @NonNull Spannable text,
                                                        @NonNull MotionEvent event, @NonNull Class<T> type) {
            Pair<Integer, Integer> position = new Pair<>((int)event.getX() - textView.getTotalPaddingLeft() + textView.getScrollX(),
                    (int)event.getY() - textView.getTotalPaddingTop() + textView.getScrollY());
            Layout layout = textView.getLayout();
            int offset = layout.getOffsetForHorizontal(layout.getLineForVertical(position.second), position.first);
            T[] spans = text.getSpans(offset, offset, type);
            return spans.length == 0 ? null : spans[0];
        }

        @Override
        public boolean onDown(MotionEvent e) {
            // GestureDetector needs true from onDown to keep reporting the taps and long presses
            // of this gesture.
            return true;
        }
    }

    public interface OnTextViewClickMovementListener {
        void viewOnLongPress();
    }
}
