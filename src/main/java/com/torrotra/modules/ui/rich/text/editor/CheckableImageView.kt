/*
 * An image button that holds a checked state and a blocked state, and adds both to its drawable
 * state so selectors can style them. Each click toggles the checked state. setChecked tells the
 * listener only when the value really changes, setCheckedSilent holds that call back, and a guard
 * stops nested listener calls.
 */
package com.torrotra.modules.ui.rich.text.editor

import android.content.Context
import android.util.AttributeSet
import android.widget.Checkable
import androidx.appcompat.widget.AppCompatImageButton

class CheckableImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageButton(context, attrs, defStyleAttr), Checkable {

    var onCheckedChangeListener: ((CheckableImageView, Boolean) -> Unit)? = null

    // Guards against re-entrant listener calls when the listener changes the checked state
    private var dispatchingChange = false
    private var silent = false

    init {
        // Each click toggles the checked state.
        setOnClickListener { toggle() }
    }

    override fun onCreateDrawableState(extraSpace: Int): IntArray {
        // Two extra slots are reserved because up to two states, checked and blocked, are merged
        // into this array below.
        val drawableState = super.onCreateDrawableState(extraSpace + 2)
        if (isChecked) {
            mergeDrawableStates(drawableState, CHECKED_STATE_SET)
        }
        if (isBlocked) {
            mergeDrawableStates(drawableState, BLOCKED_STATE_SET)
        }
        return drawableState
    }

    /**
     * Changes the checked state and redraws without calling onCheckedChangeListener.
     */
    fun setCheckedSilent(checked: Boolean) {
        silent = true
        isChecked = checked
        silent = false
    }

    private var checked: Boolean = false

    override fun setChecked(checked: Boolean) {
        if (this.checked != checked) {
            this.checked = checked
            refreshDrawableState()
            if (!silent) {
                // If the listener itself changes the state, the new value is stored and drawn, but
                // the listener gets no second call.
                if (!dispatchingChange) {
                    dispatchingChange = true
                    onCheckedChangeListener?.invoke(this, checked)
                    dispatchingChange = false
                }
            }
        }
    }

    override fun isChecked() = checked

    override fun toggle() {
        isChecked = !checked
    }

    private var blocked: Boolean = false

    /**
     * Changing this only redraws and never calls onCheckedChangeListener.
     */
    var isBlocked: Boolean
        get() = blocked
        set(blocked) {
            if (this.blocked != blocked) {
                this.blocked = blocked
                refreshDrawableState()
            }
        }

    companion object {
        private val CHECKED_STATE_SET = intArrayOf(
            android.R.attr.state_checked
        )
        private val BLOCKED_STATE_SET = intArrayOf(
            R.attr.state_blocked
        )
    }
}
