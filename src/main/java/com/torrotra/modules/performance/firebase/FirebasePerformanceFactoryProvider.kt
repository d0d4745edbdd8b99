/*
 * Pairs a builder for the Firebase-backed factory with the PerformanceFactory container that
 * combines every registered trace factory.
 */
package com.torrotra.modules.performance.firebase

import com.torrotra.modules.dependency.injection.DependencyProvider
import com.torrotra.modules.performance.PerformanceFactory
import com.torrotra.modules.performance.PerformanceFactoryInterface

class FirebasePerformanceFactoryProvider: DependencyProvider<PerformanceFactoryInterface>({
    FirebasePerformanceFactory()
}, PerformanceFactory)
