/*
 * Hands a CustomLayoutInflaterFactory to LayoutInflaterFactoryProvider; the base class does
 * everything else.
 */
package com.torrotra.android.framework

import com.torrotra.modules.layout.inflater.factory.LayoutInflaterFactoryProvider

class CustomLayoutInflaterFactoryProvider : LayoutInflaterFactoryProvider(
    CustomLayoutInflaterFactory()
)
