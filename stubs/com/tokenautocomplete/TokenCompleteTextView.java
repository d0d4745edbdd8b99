// Stand-in for TokenAutoComplete's TokenCompleteTextView (not served): an auto-complete field whose
// chosen objects become tokens, drawn with the view the subclass makes for each and kept in the
// text as that view's text; the objects are handed back by getObjects().
package com.tokenautocomplete;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Looper;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ReplacementSpan;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public abstract class TokenCompleteTextView<T> extends AppCompatAutoCompleteTextView
        implements TextView.OnEditorActionListener {

    public enum TokenClickStyle { None, Delete, Select, SelectDeselect }

    public interface TokenListener<T> {
        void onTokenAdded(T token);

        void onTokenRemoved(T token);

        /**
         * The stub never calls this, since it has no token limit; the library calls it when it
         * refuses a token, such as one past the limit.
         */
        void onTokenIgnored(T token);
    }

    private final List<T> objects = new ArrayList<>();
    private Tokenizer tokenizer = new CharacterSeparatorTokenizer(Arrays.asList(',', ';'), ",");
    private TokenListener<T> listener;
    private TokenClickStyle tokenClickStyle = TokenClickStyle.None;
    private CharSequence prefix = "";
    private T selectedObject;
    private boolean editing;

    public TokenCompleteTextView(Context context) {
        super(context);
        init();
    }

    public TokenCompleteTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TokenCompleteTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setOnEditorActionListener(this);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                onTextEdited(s);
            }
        });
    }

    protected abstract View getViewForObject(T object);

    protected abstract T defaultObject(String completionText);

    public void setTokenListener(TokenListener<T> listener) {
        this.listener = listener;
    }

    public void setTokenClickStyle(TokenClickStyle tokenClickStyle) {
        this.tokenClickStyle = tokenClickStyle;
    }

    public void setTokenizer(Tokenizer tokenizer) {
        this.tokenizer = tokenizer;
    }

    // Tokens are never collapsed by the stand-in, so there is nothing to allow or forbid.
    public void allowCollapse(boolean allowCollapse) {
    }

    public void setPrefix(CharSequence prefix) {
        Editable text = getText();
        editing = true;
        // The platform's constructor may get here before this class's fields are set.
        CharSequence old = this.prefix == null ? "" : this.prefix;
        if (old.length() > 0 && text.toString().startsWith(old.toString())) {
            text.replace(0, old.length(), prefix);
        } else {
            text.insert(0, prefix);
        }
        editing = false;
        this.prefix = prefix;
    }

    public List<T> getObjects() {
        return new ArrayList<>(objects);
    }

    public void addObjectAsync(final T object) {
        onUiThread(() -> {
            int start = completionStart(getText().length());
            insertToken(object, start, start);
        });
    }

    public void removeObjectAsync(final T object) {
        onUiThread(() -> {
            Editable text = getText();
            for (TokenSpan span : text.getSpans(0, text.length(), TokenSpan.class)) {
                if (span.token.equals(object)) {
                    deleteToken(text, span);
                }
            }
        });
    }

    public void clearAsync() {
        onUiThread(() -> {
            Editable text = getText();
            for (TokenSpan span : text.getSpans(0, text.length(), TokenSpan.class)) {
                deleteToken(text, span);
            }
        });
    }

    protected String currentCompletionText() {
        return rawCompletionText().trim();
    }

    @Override
    public boolean enoughToFilter() {
        return currentCompletionText().length() >= getThreshold();
    }

    @Override
    protected void performFiltering(CharSequence text, int keyCode) {
        super.performFiltering(currentCompletionText(), keyCode);
    }

    @Override
    public void performCompletion() {
        if ((getAdapter() == null || getListSelection() == ListView.INVALID_POSITION) && enoughToFilter()) {
            Object bestGuess = getAdapter() != null && getAdapter().getCount() > 0
                    ? getAdapter().getItem(0) : defaultObject(currentCompletionText());
            replaceText(convertSelectionToString(bestGuess));
        } else {
            super.performCompletion();
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    protected CharSequence convertSelectionToString(Object selectedItem) {
        selectedObject = (T) selectedItem;
        return "";
    }

    @Override
    protected void replaceText(CharSequence text) {
        clearComposingText();
        T object = selectedObject;
        selectedObject = null;
        if (object != null) {
            int end = cursor();
            insertToken(object, completionStart(end), end);
        }
    }

    @Override
    public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            performCompletion();
            return true;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && tokenClickStyle != TokenClickStyle.None) {
            int offset = getOffsetForPosition(event.getX(), event.getY());
            Editable text = getText();
            TokenSpan[] spans = offset < 0 ? new TokenSpan[0] : text.getSpans(offset, offset, TokenSpan.class);
            if (spans.length > 0) {
                if (tokenClickStyle == TokenClickStyle.Delete) {
                    deleteToken(text, spans[0]);
                } else {
                    // Select and SelectDeselect both only select the token's text here; the
                    // library marks the token's view as selected, and with SelectDeselect a second
                    // tap deselects it.
                    setSelection(text.getSpanStart(spans[0]), text.getSpanEnd(spans[0]));
                }
                return true;
            }
        }
        return super.onTouchEvent(event);
    }

    private void onUiThread(Runnable action) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            action.run();
        } else {
            post(action);
        }
    }

    private int cursor() {
        int end = getSelectionEnd();
        return end < 0 ? getText().length() : end;
    }

    // Where the text typed for the next token begins: after the prefix and the last token before end.
    private int completionStart(int end) {
        Editable text = getText();
        int start = prefix != null && prefix.length() > 0 && text.toString().startsWith(prefix.toString()) ? prefix.length() : 0;
        for (TokenSpan span : text.getSpans(0, end, TokenSpan.class)) {
            start = Math.max(start, text.getSpanEnd(span));
        }
        return Math.min(start, end);
    }

    private String rawCompletionText() {
        int end = cursor();
        return getText().subSequence(completionStart(end), end).toString();
    }

    private void insertToken(T object, int start, int end) {
        View view = getViewForObject(object);
        CharSequence label = labelOf(view);
        CharSequence tokenText = tokenizer.wrapTokenValue(TextUtils.isEmpty(label) ? String.valueOf(object) : label);
        SpannableStringBuilder token = new SpannableStringBuilder(tokenText);
        token.setSpan(new TokenSpan(object, view, tokenText.toString()), 0, token.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        token.append(' ');
        editing = true;
        getText().replace(start, end, token);
        editing = false;
        objects.add(object);
        if (listener != null) {
            listener.onTokenAdded(object);
        }
    }

    private static void deleteToken(Editable text, TokenSpan span) {
        int start = text.getSpanStart(span);
        int end = text.getSpanEnd(span);
        if (end < text.length() && text.charAt(end) == ' ') {
            end++;
        }
        text.delete(start, end);
    }

    private static CharSequence labelOf(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText();
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                CharSequence label = labelOf(group.getChildAt(i));
                if (!TextUtils.isEmpty(label)) {
                    return label;
                }
            }
        }
        return null;
    }

    // A token whose text was cut into is removed whole; objects whose token is gone are reported
    // removed; typing a token terminator turns the typed text into a token.
    @SuppressWarnings("unchecked")
    private void onTextEdited(Editable text) {
        if (editing) {
            return;
        }
        editing = true;
        List<Object> present = new ArrayList<>();
        for (TokenSpan span : text.getSpans(0, text.length(), TokenSpan.class)) {
            int start = text.getSpanStart(span);
            int end = text.getSpanEnd(span);
            if (TextUtils.equals(text.subSequence(start, end), span.text)) {
                present.add(span.token);
            } else {
                text.removeSpan(span);
                text.delete(start, end);
            }
        }
        for (T object : new ArrayList<>(objects)) {
            if (!present.remove(object)) {
                objects.remove(object);
                if (listener != null) {
                    listener.onTokenRemoved(object);
                }
            }
        }
        String raw = rawCompletionText();
        boolean terminated = raw.trim().length() > 0 && tokenizer.containsTokenTerminator(raw);
        if (terminated) {
            int end = cursor();
            for (int i = end - 1; i >= completionStart(end); i--) {
                if (tokenizer.containsTokenTerminator(text.subSequence(i, i + 1))) {
                    text.delete(i, i + 1);
                }
            }
        }
        editing = false;
        if (terminated) {
            performCompletion();
        }
    }

    private static final class TokenSpan extends ReplacementSpan {
        final Object token;
        final View view;
        final String text;

        TokenSpan(Object token, View view, String text) {
            this.token = token;
            this.view = view;
            this.text = text;
        }

        @Override
        public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
            // The token view is measured with no width limit here; the library's span caps it at
            // the field's width, so here a long token can run past the edge of the field.
            int unspecified = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            view.measure(unspecified, unspecified);
            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
            if (fm != null) {
                int missing = view.getMeasuredHeight() - (fm.descent - fm.ascent);
                if (missing > 0) {
                    fm.ascent -= missing;
                    fm.top = fm.ascent;
                }
            }
            return view.getRight();
        }

        @Override
        public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
            canvas.save();
            canvas.translate(x, bottom - view.getBottom());
            view.draw(canvas);
            canvas.restore();
        }
    }
}
