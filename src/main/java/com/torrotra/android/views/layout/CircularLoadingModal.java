/*
 * An overlay with an optional circular progress card, inflated into this layout and hidden from
 * construction onwards. show makes the container visible, clickable and focusable so it takes
 * touches that would otherwise reach views beneath it; hide reverses all three.
 */
package com.torrotra.android.views.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;

import com.torrotra.android.R;

public class CircularLoadingModal extends RelativeLayout {
    public RelativeLayout container;
    public CardView progressBar;

    public CircularLoadingModal(Context context) {
        super(context);
        initViews();
    }

    public CircularLoadingModal(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public CircularLoadingModal(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    public CircularLoadingModal(Context context, AttributeSet attrs, int defStyleAttr,
                                int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews();
    }

    /**
     * Must run before show or hide, which dereference the fields set here.
     */
    public final void initViews() {
        View root = inflate(getContext(), R.layout.rsc_util_login_loading, this);
        container = root.findViewById(R.id.container);
        progressBar = root.findViewById(R.id.circularProgressBar);
        hide();
    }

    public void hide() {
        container.setClickable(false);
        container.setFocusable(false);
        container.setVisibility(GONE);
    }

    public void show() {
        show(true);
    }

    /**
     * show(false) blocks input without a spinner; the progress card's visibility is set on every
     * show because hide leaves it unchanged.
     */
    public void show(boolean alsoShowProgressBar) {
        container.setClickable(true);
        container.setFocusable(true);
        container.setVisibility(VISIBLE);
        progressBar.setVisibility(alsoShowProgressBar ? VISIBLE : GONE);
    }
}
