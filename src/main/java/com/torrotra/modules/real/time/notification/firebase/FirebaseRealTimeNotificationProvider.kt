/*
 * Gives DependencyProvider a lambda that builds a new FirebaseRealTimeNotification, together with
 * the RealTimeNotification container, linking this implementation to that facade.
 */
package com.torrotra.modules.real.time.notification.firebase

import com.torrotra.modules.dependency.injection.DependencyProvider
import com.torrotra.modules.real.time.notification.RealTimeNotification
import com.torrotra.modules.real.time.notification.RealTimeNotificationInterface

class FirebaseRealTimeNotificationProvider : DependencyProvider<RealTimeNotificationInterface>(
    { FirebaseRealTimeNotification() }, RealTimeNotification
)
