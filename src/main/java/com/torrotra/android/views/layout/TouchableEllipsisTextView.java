package com.torrotra.android.views.layout;

import android.content.Context;
import android.text.Editable;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

/**
 * A text view which replaces the text beyond the maximum line count with an ellipsis.
 */
public class TouchableEllipsisTextView extends WrapWidthTextView {

    /**
     * A copy of the text as last set, which addEllipsis cuts in place.
     */
    @Nullable
    private CharSequence fullText;

    public TouchableEllipsisTextView(@NonNull Context context) {
        super(context);
        init();
    }

    public TouchableEllipsisTextView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TouchableEllipsisTextView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        fullText = text == null ? null : new SpannableStringBuilder(text);
        super.setText(text, type);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Each measure starts from the whole text, which an earlier, narrower measure may have cut.
        Editable editable = getEditableText();
        if (editable != null && fullText != null && !TextUtils.equals(editable, fullText)) {
            editable.replace(0, editable.length(), fullText);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // getEditableText is non-null only when the text is Editable. The spannable factory in
        // init supplies one, and addEllipsis edits it in place.
        int contentWidthSpec = MeasureSpec.makeMeasureSpec(
                Math.max(0, MeasureSpec.getSize(widthMeasureSpec)
                        - getCompoundPaddingLeft() - getCompoundPaddingRight()),
                MeasureSpec.getMode(widthMeasureSpec));
        boolean needMeasure = addEllipsis(getEditableText(), getLayout(),
                getMaxLines(), getLineCount(),
                contentWidthSpec, getPaint());

        // The text was shortened, so the layout must be rebuilt.
        if (needMeasure) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    /**
     * Add ellipsis if needed
     *
     * @param text          the text to check
     * @param layout        the text layout to check
     * @param maxLines      the max line limits
     * @param totalLineSize the line count used in this text
     * @param widthSpec     the view width spec
     * @param paint         the text paint
     * @return true if the view needs to be measured again
     */
    @VisibleForTesting
    public static boolean addEllipsis(@Nullable Editable text,
                               @NonNull Layout layout, int maxLines, int totalLineSize,
                               int widthSpec, @NonNull TextPaint paint) {
        if (text == null) {
            return false;
        }

        // Nothing to trim when there is no line limit or the text already fits.
        if (maxLines <= 0 || totalLineSize <= maxLines) {
            return false;
        }

        int maxWidth = MeasureSpec.getSize(widthSpec);

        // The character range of the last allowed line.
        int ellipsisStart = layout.getLineStart(maxLines - 1);
        int ellipsisEnd = layout.getLineEnd(maxLines - 1);

        boolean firstPass = true;

        // Trim once, then keep trimming while the last line is wider than the available width
        while (true) {
            if (!firstPass) {
                // Measures from the start of the last allowed line to the end, ellipsis included.
                float desiredWidth = Layout.getDesiredWidth(text, ellipsisStart, text.length(), paint);
                if (!(desiredWidth > maxWidth)) {
                    // True when the fitted last line is wider than the current layout, so a second
                    // measure is needed.
                    return desiredWidth > layout.getWidth();
                }
            }
            // The first pass drops everything after the last allowed line. Each later pass cuts
            // one character before the previous cut.
            int trimmedEnd = Math.max(getTrimmedEndIndex(text, ellipsisEnd), ellipsisStart);
            text.replace(trimmedEnd, text.length(), Character.toString('\u2026'));
            if (trimmedEnd == ellipsisStart) {
                return true;
            }
            ellipsisEnd = trimmedEnd - 1;
            firstPass = false;
        }
    }

    /**
     * Skips trailing whitespace and control characters before the given index,
     * so that no gap is left in front of the ellipsis
     *
     * @param text the text to find the index
     * @param endIndex the end index
     * @return the actual end index
     */
    @VisibleForTesting
    public static int getTrimmedEndIndex(@NonNull CharSequence text, int endIndex) {
        int _endIndex = endIndex;
        // Stops at 0. Every char up to ' ' counts, which includes tabs and newlines; "ab \n" with
        // endIndex 4 gives 2.
        while (_endIndex > 0 && text.charAt(_endIndex - 1) <= ' ') {
            _endIndex--;
        }

        return _endIndex;
    }

    public final void init() {
        setSpannableFactory(new Spannable.Factory() {
            @Override
            public Spannable newSpannable(CharSequence charSequence) {
                // SpannableStringBuilder implements Editable, which addEllipsis needs.
                return SpannableStringBuilder.valueOf(charSequence);
            }
        });
    }
}
