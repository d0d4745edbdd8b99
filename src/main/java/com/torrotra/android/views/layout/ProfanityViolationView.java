/*
 * Inflates a profanity alert and hides its header unless the hasHeader attribute is true. The
 * close icon is handed to a MultiClickListener. show hands the message and error type to a
 * ProfanityMessageRunnable, which runs later on the main thread. hide sets the wrapper to GONE at
 * once on the calling thread.
 */
package com.torrotra.android.views.layout;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.torrotra.android.R;
import com.torrotra.android.login.gatherpod.fromemail.MultiClickListener;

import handlers.ProfanityMessageRunnable;

/**
 * Profanity violation message view with a close button and an optional header.
 */
public class ProfanityViolationView extends RelativeLayout {

    /**
     * Assigned 0 in the static block below.
     */
    public static final int DEFAULT_ERROR_TYPE;

    static {
        DEFAULT_ERROR_TYPE = 0;
    }

    public RelativeLayout wrapper;

    public TextView subheaderText;

    public ProfanityViolationView(Context context) {
        super(context);
        // Passing null makes init skip the attribute read, so the header stays visible.
        init(null);
    }

    public ProfanityViolationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public ProfanityViolationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    public ProfanityViolationView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(attrs);
    }

    public void hide() {
        wrapper.setVisibility(GONE);
    }

    public void show(String message, int errorType) {

        // Posting to the main looper puts the update on the main thread; show returns before the
        // runnable runs.
        new Handler(getContext().getMainLooper()).post(new ProfanityMessageRunnable(this, errorType, message));
    }

    public final void init(@Nullable AttributeSet attrs) {
        View view = inflate(getContext(), R.layout.rsc_util_profanity_alert, this);

        ImageView closeIcon = view.findViewById(R.id.close_icon);
        TextView headerText = view.findViewById(R.id.header);
        subheaderText = view.findViewById(R.id.subheader);
        wrapper = view.findViewById(R.id.wrapper);

        // Without attrs the header is left as inflated. With attrs but no hasHeader value, the
        // default false hides it.
        if (attrs != null) {
            TypedArray ta = getContext().getTheme()
                    .obtainStyledAttributes(attrs, R.styleable.ProfanityViolationView, 0, 0);

            boolean hasHeader;

            // The finally block recycles the TypedArray even if the read throws.
            try {
                hasHeader = ta.getBoolean(R.styleable.ProfanityViolationView_hasHeader, false);
            } finally {
                ta.recycle();
            }

            if (!hasHeader) {
                headerText.setVisibility(GONE);
            }
        }

        // The close icon's clicks go to a MultiClickListener built with this view.
        closeIcon.setOnClickListener(new MultiClickListener(this));
    }
}
