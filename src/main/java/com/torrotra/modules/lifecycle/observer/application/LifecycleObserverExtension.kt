/*
 * Adds one shared observer instance to the process lifecycle; addObserver is expected to run on
 * the main thread.
 */
package com.torrotra.modules.lifecycle.observer.application

import androidx.lifecycle.ProcessLifecycleOwner

private val applicationLifecycleObserver = ApplicationLifecycleObserver()

fun addApplicationLifecycleObserver() {
    ProcessLifecycleOwner.get().lifecycle.addObserver(applicationLifecycleObserver)
}
