/*
 * Contract for a preference that reads and stores its boolean through a callback, with the next
 * write able to be skipped.
 */
package com.torrotra.modules.settings

interface CustomPersistencePreferences {

    fun setPersistenceCallback(callback: Callback?)

    fun setPreventPersistenceForNextChange(prevent: Boolean)

    interface Callback {
        fun getCurrentValue(): Boolean

        fun saveNewValue(newValue: Boolean)
    }
}
