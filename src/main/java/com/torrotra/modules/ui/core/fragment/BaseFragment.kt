/*
 * Base for fragments whose layout id goes straight to the Fragment constructor. It carries an
 * optional view model store owner and factory for subclasses, and replaces the default layout
 * inflater.
 */
package com.torrotra.modules.ui.core.fragment

import android.os.Bundle
import android.view.LayoutInflater
import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

abstract class BaseFragment @JvmOverloads constructor(
    @LayoutRes layoutId: Int,
    val viewModelStoreOwner: ViewModelStoreOwner? = null,
    val viewModelFactory: ViewModelProvider.Factory? = null,
) : Fragment(layoutId) {

    /**
     * Ignores savedInstanceState and builds an inflater from the fragment's context, so the layout
     * is inflated through it. requireContext means the fragment must be attached.
     */
    override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
        val inflater = com.torrotra.modules.layout.inflater.LayoutInflater.from(requireContext())
        return inflater
    }
}
