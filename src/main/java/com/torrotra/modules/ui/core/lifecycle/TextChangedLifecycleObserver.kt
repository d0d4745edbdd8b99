/*
 * Attaches a TextWatcher to an EditText only while the owner is resumed. It is added on ON_RESUME
 * and removed on ON_PAUSE, so text set while paused fires no watcher callbacks.
 */
package com.torrotra.modules.ui.core.lifecycle

import android.text.TextWatcher
import android.widget.EditText
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

class TextChangedLifecycleObserver(private val editText: EditText, private val textWatcher: TextWatcher) : LifecycleObserver {

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onPause() {
        editText.removeTextChangedListener(textWatcher)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume() {
        editText.addTextChangedListener(textWatcher)
    }
}
