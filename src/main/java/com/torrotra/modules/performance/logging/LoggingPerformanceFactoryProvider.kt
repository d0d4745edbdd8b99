/*
 * Hands DependencyProvider a lambda that creates a LoggingPerformanceFactory, together with
 * PerformanceFactory, so traces come from the logging implementations.
 */
package com.torrotra.modules.performance.logging

import com.torrotra.modules.dependency.injection.DependencyProvider
import com.torrotra.modules.performance.PerformanceFactory
import com.torrotra.modules.performance.PerformanceFactoryInterface

class LoggingPerformanceFactoryProvider : DependencyProvider<PerformanceFactoryInterface>({ LoggingPerformanceFactory() }, PerformanceFactory)
