/*
 * Combines every LayoutInflater.Factory2 held by this container into one factory: each
 * onCreateView overload asks the registered factories in the order get() returns them and returns
 * the first non-null view.
 */
package com.torrotra.modules.layout.inflater.factory

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View

import com.torrotra.modules.dependency.injection.DependencyContainer

object LayoutInflaterFactory : DependencyContainer.Multiple<LayoutInflater.Factory2>(), LayoutInflater.Factory2 {

    /**
     * Returns null when no factory claims the tag, including when none are registered, so
     * LayoutInflater falls back to its own view creation.
     */
    override fun onCreateView(parent: View?, name: String, context: Context, attrs: AttributeSet): View? {
        get().forEach {

            val view: View? = it.onCreateView(parent, name, context, attrs)

            if (view != null) {
                return view
            }

        }

        return null
    }

    override fun onCreateView(name: String, context: Context, attrs: AttributeSet): View? {
        get().forEach {

            val view: View? = it.onCreateView(name, context, attrs)

            if (view != null) {
                return view
            }

        }

        return null
    }

}
