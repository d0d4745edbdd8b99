/*
 * Lazily resolves a component for the given class through InterfaceComponentsAccess and caches it,
 * using double-checked locking so concurrent get() calls resolve it once; a null result is not
 * cached and is retried.
 */
package com.microsoft.intune.mam.client;

public class CachedBehaviorProvider<T> {
    private Class<T> mClass;
    /**
     * Volatile so a value stored inside the lock is visible to the unlocked fast-path read.
     */
    private volatile T mVal;

    public CachedBehaviorProvider(Class<T> cls) {
        this.mClass = cls;
    }

    public T get() {
        T value = this.mVal;
        if (value != null) {
            return value;
        }
        // Re-check under the lock so the component is only resolved once.
        synchronized (this) {
            T current = this.mVal;
            if (current != null) {
                return current;
            }
            this.mVal = getComponent();
            return this.mVal;
        }
    }

    public T getComponent() {
        return InterfaceComponentsAccess.get(this.mClass);
    }
}
