/*
 * Typeface span whose index keeps equal families distinct under data-class equality.
 */
package com.torrotra.modules.message.rendering.conversations

import android.text.style.TypefaceSpan

data class IndexedTypefaceSpan(val familyConstructorParam: String, val index: Int) : TypefaceSpan(familyConstructorParam)
