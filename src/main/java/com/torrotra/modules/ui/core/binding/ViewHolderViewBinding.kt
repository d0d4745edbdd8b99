@file:JvmName("ViewHolderViewBindingPropertyKt")

package com.torrotra.modules.ui.core.binding

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding

/**
 * Use in RecyclerView ViewHolder.
 * @param bindingInitializer is used to create [ViewBinding]
 * @return the instance reference of [ViewBinding]
 * Use example:
 * val binding = parent.viewHolderBinding(BinderItemViewBinding::inflate)
 */
fun <T : ViewBinding> ViewGroup.viewHolderBinding(
    bindingInitializer: (LayoutInflater, ViewGroup, Boolean) -> T
): T {
    val layoutInflater = com.torrotra.modules.layout.inflater.LayoutInflater.from(this.context)
    // attachToParent is false because RecyclerView adds the item view itself and rejects a view
    // that already has a parent.
    return bindingInitializer(layoutInflater, this, false)
}
