/*
 * Registers CrashlyticsSubLogger with the dependency framework as a SubLogger. It passes a lambda
 * that returns the singleton object, together with Log.
 */
package com.torrotra.modules.logging.crashlytics

import com.torrotra.modules.dependency.injection.DependencyProvider
import com.torrotra.modules.logging.Log
import com.torrotra.modules.logging.SubLogger

class CrashlyticsSubLoggerProvider : DependencyProvider<SubLogger>(
                                                   { CrashlyticsSubLogger },
                                                   Log)
