@file:JvmName("ActivityViewBindingPropertyKt")

package com.torrotra.modules.ui.core.binding

import android.view.LayoutInflater
import androidx.viewbinding.ViewBinding

/**
 * Property delegate for view binding in activity
 */
fun <T : ViewBinding> activityViewBinding(
    bindingInitializer: (LayoutInflater) -> T
) = ActivityViewBindingProperty(bindingInitializer)
