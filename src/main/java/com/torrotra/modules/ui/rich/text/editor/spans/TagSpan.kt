/*
 * SocialSpan that exposes its displayed text as a public property.
 */
package com.torrotra.modules.ui.rich.text.editor.spans

import android.content.Context
import androidx.annotation.ColorInt

open class TagSpan(
    context: Context,
    val text: String,
    @ColorInt color: Int
) : SocialSpan(context, text, color)
