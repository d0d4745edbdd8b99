package com.torrotra.android.utils.spannable;

import android.text.TextPaint;
import android.text.style.URLSpan;

/**
 * Subclass of {@link URLSpan} that will not underline the text.
 */
public class URLSpanNoUnderline extends URLSpan {

    public URLSpanNoUnderline(String url) {
        super(url);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // super runs first because it turns the underline on; clearing it afterwards keeps the
        // link color and drops the underline.
        super.updateDrawState(ds);
        ds.setUnderlineText(false);
    }

}
