// Stand-in for the Intune MAM SDK's MAMEditText (not served): the platform's EditText.
package com.microsoft.intune.mam.client.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

public class MAMEditText extends EditText {

    public MAMEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
