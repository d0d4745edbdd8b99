/*
 * Lets a subclass supply one Factory2, passing it to DependencyProvider together with the
 * LayoutInflaterFactory container.
 */
package com.torrotra.modules.layout.inflater.factory

import android.view.LayoutInflater

import com.torrotra.modules.dependency.injection.DependencyProvider

abstract class LayoutInflaterFactoryProvider(layoutInflaterFactory: LayoutInflater.Factory2) : DependencyProvider<LayoutInflater.Factory2>(layoutInflaterFactory, LayoutInflaterFactory)
