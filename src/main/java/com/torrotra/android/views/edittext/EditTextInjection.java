/*
 * Splits an editable text view's API between two delegates so its behaviour can be changed without
 * subclassing the view. Every final method forwards unchanged to finalMethods, and every non-final
 * one forwards to overrides, so a subclass can replace only the overrides-backed hooks: measuring,
 * key handling, input connection, selection changes, context menu, autofill type and extended
 * padding. EditTextWrapper builds one of these with itself as finalMethods and a
 * superclass-calling adapter as overrides, then sends its own hook methods here. A call therefore
 * goes from the wrapper to the injection, and then back either to the wrapper or to
 * AppCompatEditText's implementation.
 */
package com.torrotra.android.views.edittext;

import android.content.Context;
import android.os.IBinder;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.ActionMode;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class EditTextInjection implements IEditText {
    /**
     * Target of every final method; in EditTextWrapper this is the wrapper view itself, so these
     * calls reach the inherited EditText behaviour.
     */
    @NonNull
    public final IEditTextFinalMethods finalMethods;
    /**
     * Target of the non-final hooks; in EditTextWrapper this is the adapter from getSuperEditText,
     * whose methods call the AppCompatEditText implementations directly.
     */
    @NonNull
    public final IEditTextOverrides overrides;

    public EditTextInjection(@NonNull IEditTextFinalMethods finalMethods, @NonNull IEditTextOverrides overrides) {
        this.finalMethods = finalMethods;
        this.overrides = overrides;
    }

    @Override
    public final void addTextChangedListener(@NonNull TextWatcher watcher) {
        finalMethods.addTextChangedListener(watcher);
    }

    @Override
    public final void append(@NonNull CharSequence text) {
        finalMethods.append(text);
    }

    @Override
    @NonNull
    public final EditText asEditText() {
        return finalMethods.asEditText();
    }

    @Override
    public final void clearFocus() {
        finalMethods.clearFocus();
    }

    @Override
    public final boolean dispatchKeyEvent(@NonNull KeyEvent event) {
        return finalMethods.dispatchKeyEvent(event);
    }

    @Override
    public int getAutofillType() {
        // Non-final, like every method here that forwards to overrides; a subclass may return its
        // own value or call super to keep the view's default.
        return overrides.getAutofillType();
    }

    @Override
    public final int getCompoundPaddingBottom() {
        return finalMethods.getCompoundPaddingBottom();
    }

    @Override
    public final int getCompoundPaddingTop() {
        return finalMethods.getCompoundPaddingTop();
    }

    @Override
    @NonNull
    public final Context getContext() {
        return finalMethods.getContext();
    }

    @Override
    @Nullable
    public final ActionMode.Callback getCustomInsertionActionModeCallback() {
        return finalMethods.getCustomInsertionActionModeCallback();
    }

    @Override
    @Nullable
    public final ActionMode.Callback getCustomSelectionActionModeCallback() {
        return finalMethods.getCustomSelectionActionModeCallback();
    }

    @Override
    public int getExtendedPaddingBottom() {
        return overrides.getExtendedPaddingBottom();
    }

    @Override
    public int getExtendedPaddingTop() {
        return overrides.getExtendedPaddingTop();
    }

    @Override
    public final int getInputType() {
        return finalMethods.getInputType();
    }

    @Override
    public final int getLineCount() {
        return finalMethods.getLineCount();
    }

    @Override
    public final int getLineHeight() {
        return finalMethods.getLineHeight();
    }

    @Override
    public final int getMaxLines() {
        return finalMethods.getMaxLines();
    }

    @Override
    public final int getMeasuredHeight() {
        return finalMethods.getMeasuredHeight();
    }

    @Override
    public final int getMeasuredWidth() {
        return finalMethods.getMeasuredWidth();
    }

    @Override
    public final int getSelectionEnd() {
        return finalMethods.getSelectionEnd();
    }

    @Override
    public final int getSelectionStart() {
        return finalMethods.getSelectionStart();
    }

    @Override
    @NonNull
    public final Editable getText() {
        return finalMethods.getText();
    }

    @Override
    @NonNull
    public final IBinder getWindowToken() {
        return finalMethods.getWindowToken();
    }

    @Override
    public final boolean isInEditMode() {
        return finalMethods.isInEditMode();
    }

    @Override
    public final int length() {
        return finalMethods.length();
    }

    @Override
    @Nullable
    public InputConnection onCreateInputConnection(@NonNull EditorInfo outAttrs) {
        // A subclass can wrap or replace the InputConnection the view returns; a null result means
        // the view offers no text input connection.
        return overrides.onCreateInputConnection(outAttrs);
    }

    @Override
    public void onDetachedFromWindow() {
        // In EditTextWrapper this is the only route to the superclass detach logic, so an override
        // that skips super leaves that logic unrun.
        overrides.onDetachedFromWindow();
    }

    @Override
    public boolean onKeyDown(int keyCode, @NonNull KeyEvent event) {
        return overrides.onKeyDown(keyCode, event);
    }

    /**
     * EditTextWrapper.onMeasure passes through here.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A replacement that does not call super must call setMeasuredDimensionPublic with a width
        // and height, or the framework throws IllegalStateException after onMeasure returns.
        overrides.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void onSelectionChanged(int start, int end) {
        // Runs after the cursor or selection moves, with start and end as the new selection
        // bounds.
        overrides.onSelectionChanged(start, end);
    }

    @Override
    public boolean onTextContextMenuItem(int id) {
        // Returns true when the menu action was handled; delegating keeps the default cut, copy
        // and paste handling.
        return overrides.onTextContextMenuItem(id);
    }

    @Override
    public final boolean requestFocus() {
        return finalMethods.requestFocus();
    }

    @Override
    public final void setCursorVisible(boolean visible) {
        finalMethods.setCursorVisible(visible);
    }

    @Override
    public final void setCustomInsertionActionModeCallback(@NonNull ActionMode.Callback actionModeCallback) {
        finalMethods.setCustomInsertionActionModeCallback(actionModeCallback);
    }

    @Override
    public final void setCustomSelectionActionModeCallback(@NonNull ActionMode.Callback actionModeCallback) {
        finalMethods.setCustomSelectionActionModeCallback(actionModeCallback);
    }

    @Override
    public final void setEnabled(boolean enabled) {
        finalMethods.setEnabled(enabled);
    }

    @Override
    public final void setFilters(@NonNull InputFilter[] filters) {
        finalMethods.setFilters(filters);
    }

    @Override
    public final void setHint(@NonNull CharSequence text) {
        finalMethods.setHint(text);
    }

    @Override
    public final void setInputType(int type) {
        finalMethods.setInputType(type);
    }

    @Override
    public final void setMaxLines(int maxlines) {
        finalMethods.setMaxLines(maxlines);
    }

    @Override
    public final void setMeasuredDimensionPublic(int measuredWidth, int measuredHeight) {
        // Final, so subclasses cannot change how the size reaches finalMethods; the wrapper passes
        // it on to the protected View.setMeasuredDimension.
        finalMethods.setMeasuredDimensionPublic(measuredWidth, measuredHeight);
    }

    @Override
    public final void setOnFocusChangeListener(@NonNull View.OnFocusChangeListener listener) {
        finalMethods.setOnFocusChangeListener(listener);
    }

    @Override
    public final void setSelection(int index) {
        // The index must lie within 0..length(); EditText.setSelection throws
        // IndexOutOfBoundsException otherwise.
        finalMethods.setSelection(index);
    }

    @Override
    public final void setText(@Nullable CharSequence text) {
        finalMethods.setText(text);
    }

    @Override
    public final void setSelection(int start, int stop) {
        finalMethods.setSelection(start, stop);
    }
}
