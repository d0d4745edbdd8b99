/*
 * Plain text row for a cashtag suggestion; it adds nothing to AppCompatTextView.
 */
package com.torrotra.modules.ui.rich.text.editor.item.views

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

class CashtagItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr)
