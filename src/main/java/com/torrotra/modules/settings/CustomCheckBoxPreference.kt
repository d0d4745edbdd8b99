/*
 * A check box preference whose value is read from and written to a
 * CustomPersistencePreferences.Callback instead of the preference's own storage, and whose row is
 * dimmed when disabled. Reads go through getPersistedBoolean and writes through persistBoolean,
 * both to the callback. With no callback, reads return the given default and writes are dropped.
 * setPersistenceCallback copies the callback's value into isChecked, and the one-shot
 * preventPersistence flag stops that copy from being written straight back.
 */
package com.torrotra.modules.settings

import android.content.Context
import android.util.AttributeSet
import androidx.preference.CheckBoxPreference
import androidx.preference.PreferenceViewHolder

class CustomCheckBoxPreference : CheckBoxPreference, CustomPersistencePreferences {

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) :
        super(context, attrs, defStyleAttr, defStyleRes)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) :
        super(context, attrs, defStyleAttr)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context) : super(context)

    /**
     * Kept from the last bind so applyEnabledAlpha can reach the row; it is null until the first
     * bind, so enabled changes before then touch no view.
     */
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
     * The flag is cleared after every call, whether or not it blocked, so it blocks at most one
     * write; returning false tells the caller nothing was stored.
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

    fun applyEnabledAlpha(enabled: Boolean) {
        viewHolder?.itemView?.alpha = if (enabled) {
            0.87f
        } else {
            0.38f
        }
    }

    companion object
}
