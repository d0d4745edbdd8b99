/*
 * Builds a vertical layout that puts an EditText inside a TextInputLayout, with an error row and
 * an underline view whose color follows error and focus state. init reads the styled attributes,
 * inflates the layout, creates the edit text through BaseApp's core component factory, and moves
 * its hint onto the TextInputLayout. It then registers this view as the focus listener and clears
 * the error. The underline color checks hasError first and focus second. Saved state bundles the
 * superclass state with the edit text's current text.
 */
package com.torrotra.android.views.layout;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.annotation.StringRes;

import com.google.android.material.textfield.TextInputLayout;
import com.torrotra.android.BaseApp;
import com.torrotra.android.R;
import com.torrotra.modules.layout.inflater.LayoutInflater;

/**
 * Layout that maintains selected {@link EditText} and handles error state.
 */
public class ErrorEditText extends LinearLayout implements View.OnFocusChangeListener {

    /**
     * Set by setError and cleared by clearError; while true it outranks focus in
     * updateUnderlineColor, so a focused field in error still shows the error line.
     */
    public boolean hasError;

    /**
     * Set in init through setEditText; setEnabled and the save and restore methods use it without
     * a null check, so they rely on init having run.
     */
    public EditText mEditText;

    public TextView mErrorText;

    public View mErrorView;

    public FrameLayout mWrappedArea;

    public View mUnderline;

    /**
     * Read from internalEditTextId; -1 when absent, which equals View.NO_ID, so the created edit
     * text then has no id.
     */
    @IdRes
    public int editTextId = -1;

    /**
     * From enableShowPassword, default false; when true, init turns on the TextInputLayout's
     * password visibility toggle.
     */
    public boolean showPassword = false;

    public ErrorEditText(Context context) {
        super(context);
        // With null attrs, obtainStyledAttributes yields defaults, so showPassword is false and
        // editTextId is -1.
        init(null);
    }

    public ErrorEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public ErrorEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public ErrorEditText(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(attrs);
    }

    public void addTextChangedListener(TextWatcher watcher) {
        mEditText.addTextChangedListener(watcher);
    }

    /**
     * Updates the underline color from the error and focus state.
     */
    public final void updateUnderlineColor() {
        int color;
        // A null edit text takes the error color, since there is no focus to read.
        if (hasError || mEditText == null) {
            color = R.color.edit_text_error_line;
        } else {
            if (mEditText.hasFocus()) {
                color = R.color.edit_text_focus_line;
            } else {
                color = R.color.edit_text_no_focus_line;
            }
        }
        // color is reused: it holds a resource id up to here and a resolved color value after this
        // line.
        color = BaseApp.getContext().getResources().getColor(color);
        mUnderline.setBackgroundColor(color);
    }

    public void clearError() {
        hasError = false;
        mErrorView.setVisibility(GONE);
        // In the layout editor preview the underline update is skipped, because
        // updateUnderlineColor resolves colors through BaseApp.getContext().
        if (!isInEditMode()) {
            updateUnderlineColor();
        }
    }

    public EditText getEditText() {
        return mEditText;
    }

    public Editable getText() {
        if (mEditText != null) {
            return mEditText.getText();
        }

        return null;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        updateUnderlineColor();
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // Only a Bundle is unpacked: its text is restored and its nested superclass state is
        // passed up. Any other Parcelable goes to super unchanged.
        if (state instanceof Bundle) {
            Bundle cached = (Bundle) state;
            String text = cached.getString("savedText");
            mEditText.setText(text);
            state = cached.getParcelable("prevState");
        }

        super.onRestoreInstanceState(state);

    }

    @Override
    public Parcelable onSaveInstanceState() {
        // The keys "prevState" and "savedText" must match those read in onRestoreInstanceState.
        Bundle toCache = new Bundle();
        Parcelable parcelable = super.onSaveInstanceState();
        toCache.putParcelable("prevState", parcelable);
        toCache.putString("savedText", mEditText.getText().toString());
        return toCache;
    }

    public void setEditText(EditText editText) {
        if (editText != null) {
            mEditText = editText;
            // The edit text gets a borderless background, and this view handles its focus changes,
            // so each change recolors mUnderline.
            editText.setBackgroundResource(R.drawable.rsc_borderless);
            mEditText.setOnFocusChangeListener(this);
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        mEditText.setEnabled(enabled);
    }

    public void setError(@StringRes int stringId) {
        hasError = true;
        mErrorView.setVisibility(VISIBLE);
        mErrorText.setText(stringId);
        updateUnderlineColor();
    }

    public void setText(String text) {
        if (mEditText != null) {
            mEditText.setText(text);
        }
    }

    /**
     * Any earlier child of the wrapped area is removed first, so it holds only the given view,
     * filling it.
     */
    public void wrap(View view) {
        FrameLayout.LayoutParams params = new FrameLayout
                .LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mWrappedArea.removeAllViews();
        mWrappedArea.addView(view, params);
    }

    public final void init(AttributeSet attrs) {
        // Attributes are read and recycled before inflation; the two values are used further down
        // in init.
        TypedArray a = getContext().getTheme()
                .obtainStyledAttributes(attrs, R.styleable.ErrorEditText, 0, 0);
        showPassword = a
                .getBoolean(R.styleable.ErrorEditText_enableShowPassword, false);
        editTextId = a.getResourceId(R.styleable.ErrorEditText_internalEditTextId, -1);
        a.recycle();

        setOrientation(VERTICAL);

        // Inflates into this view; the findViewById lookups below depend on it.
        LayoutInflater.from(getContext()).inflate(R.layout.rsc_util_error_edit_text, this);

        mWrappedArea = findViewById(R.id.wrapped_area);
        mUnderline = findViewById(R.id.underline);

        mErrorView = findViewById(R.id.et_error);
        mErrorText = findViewById(R.id.et_error_text);
        mErrorView.setVisibility(GONE);

        // Both the TextInputLayout and the edit text are built from this view's attrs, so both can
        // pick up settings such as the hint or an android:id.
        TextInputLayout textInputLayout = new TextInputLayout(getContext(), attrs);

        EditText editText = BaseApp.getCoreComponentFactory().createEditText(getContext(), attrs);

        if (showPassword) {
            textInputLayout.setPasswordVisibilityToggleEnabled(true);
        }

        // Moves the hint: it is copied to the TextInputLayout and then cleared on the edit text,
        // so only the layout shows it.
        textInputLayout.setHint(editText.getHint());
        // Drops any id the TextInputLayout read from the shared attrs.
        textInputLayout.setId(View.NO_ID);

        editText.setHint("");

        // Replaces whatever id the edit text took from attrs with internalEditTextId, or with -1
        // (no id) when that attribute is absent.
        editText.setId(editTextId);
        textInputLayout.addView(editText);
        setEditText(editText);

        // The cast relies on the edit text's params being FrameLayout.LayoutParams once it has
        // been added to the TextInputLayout.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) editText.getLayoutParams();
        params.setMargins(0, 0, 0, 0);
        editText.setLayoutParams(params);
        // setPadding takes pixels, so this is 8 px at the top and bottom on any screen density.
        editText.setPadding(0, 8, 0, 8);

        wrap(textInputLayout);

        // Hides the error row and sets the first underline color, which is skipped in edit mode.
        clearError();
    }
}
