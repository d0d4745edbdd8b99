/*
 * A switch preference whose value is kept behind a CustomPersistencePreferences.Callback rather
 * than the preference's own storage, and whose row is dimmed when disabled. Reads and writes both
 * go to the callback. Without one, getPersistedBoolean returns the supplied default and
 * persistBoolean stores nothing.
 */
package com.torrotra.modules.settings

import android.content.Context
import android.util.AttributeSet
import androidx.preference.PreferenceViewHolder
import androidx.preference.SwitchPreference

class CustomSwitchPreference : SwitchPreference, CustomPersistencePreferences {

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) :
        super(context, attrs, defStyleAttr, defStyleRes)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) :
        super(context, attrs, defStyleAttr)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context) : super(context)

    private var viewHolder: PreferenceViewHolder? = null
    private var preventPersistence: Boolean = false
    private var persistenceCallback: CustomPersistencePreferences.Callback? = null

    override fun onBindViewHolder(holder: PreferenceViewHolder) {
        super.onBindViewHolder(holder)
        viewHolder = holder
        applyEnabledAlpha(isEnabled)
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        applyEnabledAlpha(enabled)
    }

    /**
     * preventPersistence is reset on every call, so one setPreventPersistenceForNextChange(true)
     * suppresses exactly the next write attempt.
     */
    override fun persistBoolean(value: Boolean): Boolean {
        return if (preventPersistence || persistenceCallback == null) {
            false
        } else {
            persistenceCallback?.saveNewValue(value)
            true
        }.also {
            preventPersistence = false
        }
    }

    override fun getPersistedBoolean(defaultReturnValue: Boolean): Boolean {
        return persistenceCallback?.getCurrentValue() ?: defaultReturnValue
    }

    override fun setPreventPersistenceForNextChange(prevent: Boolean) {
        preventPersistence = prevent
    }

    /**
     * Copies the stored value into isChecked. When the two differ, for example isChecked is true
     * but the callback returns false, the next write is suppressed so that setting isChecked does
     * not echo the loaded value back through saveNewValue.
     */
    override fun setPersistenceCallback(callback: CustomPersistencePreferences.Callback?) {
        persistenceCallback = callback
        persistenceCallback?.let {
            val currentValue = it.getCurrentValue()
            if (isChecked != currentValue) {
                setPreventPersistenceForNextChange(true)
            }
            isChecked = currentValue
        }
    }

    /**
     * The row is fully opaque when enabled and half transparent when disabled; nothing changes
     * before the first bind, since viewHolder is still null.
     */
    fun applyEnabledAlpha(enabled: Boolean) {
        viewHolder?.itemView?.alpha = if (enabled) {
            1.0f
        } else {
            0.5f
        }
    }

    companion object
}
