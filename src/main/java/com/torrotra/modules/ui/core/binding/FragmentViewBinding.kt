@file:JvmName("FragmentViewBindingPropertyKt")

package com.torrotra.modules.ui.core.binding

import android.view.View
import androidx.viewbinding.ViewBinding

/**
 * Property delegate for view binding in fragment
 */
fun <T : ViewBinding> fragmentViewBinding(
    bindingInitializer: (View) -> T
) = FragmentViewBindingProperty(bindingInitializer)
