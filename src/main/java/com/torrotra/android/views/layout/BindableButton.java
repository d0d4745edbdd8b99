/*
 * Enables the button only while the text of every bound EditText passes that field's validator.
 * One shared TextWatcher is registered on each bound field and re-checks all fields after any text
 * change. Binding and unbinding also re-check straight away.
 */
package com.torrotra.android.views.layout;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

import androidx.appcompat.widget.AppCompatButton;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

public class BindableButton extends AppCompatButton {
    public interface InputValidator {
        /**
         * Uses StringUtils.isNotEmpty: "" fails, while "  " passes because whitespace is not
         * trimmed.
         */
        InputValidator NOT_EMPTY_VALIDATOR = StringUtils::isNotEmpty;
        boolean validate(String input);
    }

    /**
     * Keyed by field; HashMap iteration order is unspecified, so the order in which validators run
     * is not fixed.
     */
    public Map<EditText, InputValidator> validators = new HashMap<>();
    public TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) { }

        @Override
        public void afterTextChanged(Editable s) { updateEnabledState(); }
    };

    public final void attachWatchers() {
        for (EditText input : validators.keySet()) {
            input.addTextChangedListener(textWatcher);
        }
    }

    /**
     * With no bound fields the loop never runs and the button is enabled. Example: field A holding
     * "abc" and field B holding "" under the default validator leave the button disabled, and
     * checking stops at the first failure.
     */
    public final void updateEnabledState() {
        boolean allValsAreValid = true;
        for (Map.Entry<EditText, InputValidator> entry : validators.entrySet()) {
            EditText input = entry.getKey();
            boolean valid = entry.getValue().validate(input.getText().toString());
            if (!valid) {
                allValsAreValid = false;
                break;
            }
        }

        if (allValsAreValid) {
            setEnabled(true);
        } else {
            setEnabled(false);
        }
    }

    public BindableButton(Context context) {
        super(context);
        attachWatchers();
    }

    public BindableButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        attachWatchers();
    }

    public BindableButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        attachWatchers();
    }

    public void bindToEditText(EditText input) {
        bindToEditText(input, InputValidator.NOT_EMPTY_VALIDATOR);
    }

    /**
     * Unbinding a field that was never bound removes nothing but still recomputes the state.
     */
    public void unbindToEditText(EditText input) {
        input.removeTextChangedListener(textWatcher);
        validators.remove(input);
        updateEnabledState();
    }

    public void bindToEditText(EditText input, InputValidator validator) {
        // Rebinding only swaps the validator, so this method never adds the watcher to the same
        // field twice.
        boolean alreadyBound = validators.containsKey(input);
        validators.put(input, validator);
        if (!alreadyBound) {
            input.addTextChangedListener(textWatcher);
        }
        updateEnabledState();
    }
}
