/*
 * Inserts the title of each rich data item into the message at that item's index, as a clickable,
 * optionally styled span. Indexes are shifted by the message's index offset. Items whose shifted
 * position falls before the text are skipped, as are items with a null or empty title. Clicks pass
 * the whole RichMessageData to the listener.
 */
package com.torrotra.android.formatting;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torrotra.android.core.api.coreObjects.RichMessageData;
import com.torrotra.android.utils.CollectionUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public class RichDataFormatter implements MessageFormatter {

    @Nullable
    public final RichDataClickListener clickListener;

    @Nullable
    public final TextPaint textPaint;

    public RichDataFormatter(@Nullable TextPaint textPaint, @Nullable RichDataClickListener clickListener) {
        this.textPaint = textPaint;
        this.clickListener = clickListener;
    }

    @NonNull
    @Override
    public List<Change> apply(@NonNull FormattableMessage formattableMessage) {
        final List<RichMessageData> richMessageData = formattableMessage.getRichMessageData();
        final List<Change> changes = new ArrayList<>();

        if (CollectionUtils.isNotEmpty(richMessageData)) {
            for (RichMessageData richData : richMessageData) {
                final String richDataTitle = richData.getTitle();
                if (!StringUtils.isEmpty(richDataTitle)) {
                    // Zero-length ranges insert the title without replacing text. With index 25
                    // and offset 20 the title goes in at 5. With index 10 and offset 20 the start
                    // is -10 and the item is dropped.
                    final int start = richData.index - formattableMessage.getIndexOffset();
                    if (start >= 0) {
                        changes.add(Change.createNonOverlappingChange(
                                new Range(start, 0),
                                richDataTitle,
                                new RichDataClickableSpan(richData, clickListener, textPaint)));
                    }
                }
            }
        }

        return changes;
    }

    @NonNull
    @Override
    public List<Class> getSpanObjectClasses() {
        return Collections.<Class>singletonList(RichDataClickableSpan.class);
    }

    public interface RichDataClickListener {

        @SuppressWarnings("EmptyMethod")
        default void onRichDataClick(@Nullable RichMessageData richData) {

        }
    }

    public static class RichDataClickableSpan extends ClickableSpan {

        @NonNull
        public final RichMessageData data;

        @Nullable
        public final RichDataClickListener clickListener;

        @Nullable
        public final TextPaint textPaint;

        public RichDataClickableSpan(@NonNull RichMessageData data, @Nullable RichDataClickListener clickListener, @Nullable TextPaint textPaint) {
            this.data = data;
            this.clickListener = clickListener;
            this.textPaint = textPaint;
        }

        @Override
        public void onClick(@NonNull View widget) {
            if (clickListener != null) {
                clickListener.onRichDataClick(data);
            }
        }

        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            if (textPaint != null) {
                ds.setUnderlineText(true);
                ds.setColor(textPaint.getColor());
            }
        }
    }
}
