/*
 * Hands one new RegularMultiAutoCompleteTextViewLayoutInflaterFactory to the
 * LayoutInflaterFactoryProvider constructor and adds no members of its own.
 */
package com.torrotra.modules.multi.autocomplete.text.view.regular

import com.torrotra.modules.layout.inflater.factory.LayoutInflaterFactoryProvider

internal class RegularMultiAutoCompleteTextViewLayoutInflaterFactoryProvider :
    LayoutInflaterFactoryProvider(RegularMultiAutoCompleteTextViewLayoutInflaterFactory())
