// Stand-in for the Intune MAM SDK's MAMWebView (not served): the platform's WebView.
package com.microsoft.intune.mam.client.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

public class MAMWebView extends WebView {

    public MAMWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
