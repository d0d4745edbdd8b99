/*
 * Builds an inflater cloned for the context with LayoutInflaterFactory as factory2, leaving the
 * context's own inflater unchanged.
 */
package com.torrotra.modules.layout.inflater

import android.content.Context
import com.torrotra.modules.layout.inflater.factory.LayoutInflaterFactory

object LayoutInflater {

    @JvmStatic
    fun from(context: Context): android.view.LayoutInflater =
        android.view.LayoutInflater.from(context).cloneInContext(context).apply {
            factory2 = LayoutInflaterFactory
        }

}
