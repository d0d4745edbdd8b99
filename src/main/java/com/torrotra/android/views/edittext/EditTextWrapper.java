/*
 * An AppCompatEditText whose overridable hooks are all final and forward to an EditTextInjection,
 * so custom behaviour lives in the injection rather than in a view subclass. The injection is
 * created on first use with the wrapper as its final-method target and a superclass-calling
 * adapter as its overrides. The rest of IEditText is satisfied by public methods the view already
 * inherits.
 */
package com.torrotra.android.views.edittext;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;

public class EditTextWrapper extends AppCompatEditText implements IEditText {
    /**
     * Public and without an initializer: an instance assigned here before the first hook call is
     * used instead of the default, and if a hook runs while the superclass constructor is still
     * executing, the instance created then is not reset afterwards.
     */
    @Nullable
    public EditTextInjection injection;

    public EditTextWrapper(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final int getAutofillType() {
        return getEditTextInjection().getAutofillType();
    }

    /**
     * Creates the default injection on the first call and reuses it afterwards; each hook calls
     * this rather than reading the field, so it never sees null.
     */
    @NonNull
    public EditTextInjection getEditTextInjection() {
        if (injection == null) {
            injection = new EditTextInjection(this, getSuperEditText());
        }
        return injection;
    }

    @Override
    public final int getExtendedPaddingBottom() {
        return getEditTextInjection().getExtendedPaddingBottom();
    }

    @Override
    public final int getExtendedPaddingTop() {
        return getEditTextInjection().getExtendedPaddingTop();
    }

    /**
     * Returns a new adapter on each call, whose methods use EditTextWrapper.super to reach
     * AppCompatEditText directly. Calling the wrapper's own methods instead would loop through
     * wrapper, injection, adapter and wrapper again until the stack overflows.
     */
    public final IEditTextOverrides getSuperEditText() {
        return new IEditTextOverrides() {
            @Override
            public int getAutofillType() {
                return EditTextWrapper.super.getAutofillType();
            }

            @Override
            public int getExtendedPaddingBottom() {
                return EditTextWrapper.super.getExtendedPaddingBottom();
            }

            @Override
            public int getExtendedPaddingTop() {
                return EditTextWrapper.super.getExtendedPaddingTop();
            }

            @Nullable
            @Override
            public InputConnection onCreateInputConnection(@NonNull EditorInfo outAttrs) {
                return EditTextWrapper.super.onCreateInputConnection(outAttrs);
            }

            @Override
            public void onDetachedFromWindow() {
                EditTextWrapper.super.onDetachedFromWindow();
            }

            @Override
            public boolean onKeyDown(int keyCode, @NonNull KeyEvent event) {
                return EditTextWrapper.super.onKeyDown(keyCode, event);
            }

            @Override
            public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
                EditTextWrapper.super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            }

            @Override
            public void onSelectionChanged(int start, int end) {
                EditTextWrapper.super.onSelectionChanged(start, end);
            }

            @Override
            public boolean onTextContextMenuItem(int id) {
                return EditTextWrapper.super.onTextContextMenuItem(id);
            }
        };
    }

    @Override
    @Nullable
    public final InputConnection onCreateInputConnection(@NonNull EditorInfo outAttrs) {
        return getEditTextInjection().onCreateInputConnection(outAttrs);
    }

    @Override
    @SuppressLint("MissingSuperCall")
    public final void onDetachedFromWindow() {
        // The lint check is suppressed because the superclass method is reached through the
        // injection's overrides adapter rather than by a direct super call here.
        getEditTextInjection().onDetachedFromWindow();
    }

    @Override
    public final boolean onKeyDown(int keyCode, @NonNull KeyEvent event) {
        return getEditTextInjection().onKeyDown(keyCode, event);
    }

    /**
     * Measures through the injection.
     */
    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        getEditTextInjection().onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public final void onSelectionChanged(int start, int end) {
        getEditTextInjection().onSelectionChanged(start, end);
    }

    @Override
    public final boolean onTextContextMenuItem(int id) {
        return getEditTextInjection().onTextContextMenuItem(id);
    }

    @Override
    public final void setMeasuredDimensionPublic(int measuredWidth, int measuredHeight) {
        // Exposes the protected View.setMeasuredDimension so that code in the injection can store
        // a size during onMeasure.
        super.setMeasuredDimension(measuredWidth, measuredHeight);
    }

    @Override
    @NonNull
    public final EditText asEditText() {
        return this;
    }
}
