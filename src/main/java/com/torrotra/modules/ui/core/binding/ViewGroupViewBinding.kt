@file:JvmName("ViewGroupViewBindingPropertyKt")

package com.torrotra.modules.ui.core.binding

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding

/**
 * Property delegate for view binding in ViewGroup
 */
fun <T : ViewBinding> viewGroupBinding(
    bindingInitializer: (LayoutInflater, ViewGroup, Boolean) -> T
) = ViewGroupViewBindingProperty(bindingInitializer)
