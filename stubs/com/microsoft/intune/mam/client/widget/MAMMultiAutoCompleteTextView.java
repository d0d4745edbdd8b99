// Stand-in for the Intune MAM SDK's MAMMultiAutoCompleteTextView (not served): the platform's MultiAutoCompleteTextView.
package com.microsoft.intune.mam.client.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.MultiAutoCompleteTextView;

public class MAMMultiAutoCompleteTextView extends MultiAutoCompleteTextView {

    public MAMMultiAutoCompleteTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
