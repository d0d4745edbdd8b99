/*
 * A panel that slides its wrapper up out of view and back to its resting place over 200 ms. init
 * inflates it, hands the close button to a MultiClickListener, and waits for the first global
 * layout. It then records the wrapper's height and moves the wrapper up by that amount at once, so
 * the panel starts hidden. show and hide animate translationY and update the visible flag.
 */
package com.torrotra.android.views.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torrotra.android.R;
import com.torrotra.android.login.gatherpod.fromemail.MultiClickListener;

/**
 * Universal panel that can be triggered to show up at the very top of the screen to show message
 */
public class ErrorPanel extends LinearLayout {

    public TextView messageText;

    /**
     * Set when an animation starts, not when it ends, so it holds the last requested state.
     */
    public boolean visible;

    /**
     * Stays 0 until the first layout, so a hide() called before then leaves the wrapper in place.
     */
    public int panelHeight;

    public LinearLayout wrapper;

    public ErrorPanel(Context context) {
        super(context);
        init();
    }

    public ErrorPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ErrorPanel(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public ErrorPanel(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    public void hide() {
        // Moving up by its own height puts the wrapper just above its resting place, for example
        // -120 px for a 120 px panel.
        wrapper.animate().translationY(-panelHeight).setDuration(200).start();
        visible = false;
    }

    public void setMessage(String message) {
        messageText.setText(message);
    }

    public void show() {
        wrapper.animate().translationY(0).setDuration(200).start();
        visible = true;
    }

    public final void init() {
        View view = inflate(getContext(), R.layout.rsc_util_error_panel, this);
        messageText = view.findViewById(R.id.text);
        wrapper = view.findViewById(R.id.wrapper);

        ImageButton closeButton = view.findViewById(R.id.close);
        closeButton.setOnClickListener(new MultiClickListener(this));

        wrapper.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                // Removed first so that the measurement and the reset run only once; later layouts
                // leave a shown panel where it is.
                wrapper.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                panelHeight = wrapper.getMeasuredHeight();
                // A duration of 0 applies the hidden position at once, without a visible slide.
                wrapper.animate().translationY(-panelHeight).setDuration(0).start();
                visible = false;
            }
        });
    }
}
