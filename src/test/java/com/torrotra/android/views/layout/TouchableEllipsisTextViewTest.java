package com.torrotra.android.views.layout;

import static org.junit.Assert.assertEquals;

import android.text.method.LinkMovementMethod;
import android.view.View.MeasureSpec;
import android.view.ViewGroup;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

/**
 * A quote's text beyond its line limit ends in an ellipsis; measured again where more fits, it shows
 * what fits there, not what an earlier measure cut.
 */
@RunWith(host.HostRunner.class)
public class TouchableEllipsisTextViewTest {
    @Test
    public void aLaterMeasureShowsTheTextAnEarlierOneCut() {
        TouchableEllipsisTextView view = new TouchableEllipsisTextView(RuntimeEnvironment.getApplication());
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        String text = "Tide at noon\nBoats back\nQuay before dark";
        view.setText(text);
        // As a conversation row's quote: its links are touchable, so its text is editable.
        view.setMovementMethod(LinkMovementMethod.getInstance());
        int width = MeasureSpec.makeMeasureSpec(300, MeasureSpec.AT_MOST);
        int height = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);

        view.setMaxLines(2);
        view.measure(width, height);
        assertEquals("Tide at noon\nBoats back\u2026", view.getText().toString());

        view.setMaxLines(3);
        view.measure(width, height);
        assertEquals(text, view.getText().toString());
    }
}
