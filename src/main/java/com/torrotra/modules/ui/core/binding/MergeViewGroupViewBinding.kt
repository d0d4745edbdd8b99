@file:JvmName("MergeViewGroupViewBindingPropertyKt")

package com.torrotra.modules.ui.core.binding

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding

/**
 * Property delegate for view binding in ViewGroup
 */
fun <T : ViewBinding> mergeViewGroupBinding(
    context: Context,
    bindingInitializer: (LayoutInflater, ViewGroup) -> T
) = MergeViewGroupViewBindingProperty(context, bindingInitializer)

/**
 * Property delegate for view binding in ViewGroup
 */
inline fun <T : ViewBinding> mergeViewGroupBinding(
    noinline bindingInitializer: (LayoutInflater, ViewGroup) -> T
) = MergeViewGroupViewBindingProperty(null, bindingInitializer)
