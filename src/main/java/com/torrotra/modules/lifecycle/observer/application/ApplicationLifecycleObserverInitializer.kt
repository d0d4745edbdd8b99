/*
 * Registers the application lifecycle observer from the init block, as soon as an instance is
 * constructed.
 */
package com.torrotra.modules.lifecycle.observer.application

import com.torrotra.modules.dependency.injection.EmptyContentProvider

class ApplicationLifecycleObserverInitializer : EmptyContentProvider() {

    init {
        addApplicationLifecycleObserver()
    }

}
