package com.torrotra.modules.ui.core

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.map
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Use in combination with [LiveData] to wrap an event meant to be operated on exactly once.
 *
 * While the [LiveData] emits a new [Event] after an underlying change in the data, the container
 * [Event] stops the emission once its content has been published once.
 *
 * There are use cases for which you don't care about the volatility of the data. A good example
 * is when data is used to be mapped into UI elements. If the UI elements views get recycled
 * and re-updated, that is fine. But a more clearer approach is to convey the intention to use
 * the data only once (a sort of side effect). Here is where the [Event] stands in.
 *
 * Usage:
 *
 * [LiveData] to observe:
 *
 * ```
 * private val _liveData = MutableLiveData<Event<String>>()
 * val liveData: LiveData<Event<String>> = _liveData
 * ```
 *
 * Emitting an event from and scope
 *
 * ```
 * liveData.setEvent("event")
 * ```
 *
 * Observing event:
 *
 * ```
 * liveData.observeEvent(viewLifecycleOwner) {
 *      println(it)
 * }
 * ```
 *
 * Mapping the event:
 *
 * ```
 * mapEvent<Int,String>{
 *  it.toString()
 * }
 * ```
 */
data class Event<T>(val value: T) {
    /**
     * Indicates if this instance is already consumed.
     *
     * Do not make direct use of this variable, instead, use [observeEvent].
     */
    private val hasBeenConsumed: Lazy<AtomicBoolean> = lazy { AtomicBoolean(false) }

    /**
     * Hands [value] to [block] only if this event has not been consumed yet.
     */
    fun consume(block: (T) -> Unit) {
        // Only the first consume call delivers, so a value LiveData re-delivers to a new or
        // resumed observer is ignored.
        if (!hasBeenConsumed.value.get()) {
            // The flag is set before the block runs, so a block that throws still leaves the event
            // consumed.
            hasBeenConsumed.value.set(true)
            block(value)
        }
    }

    companion object {
        fun <T, S> LiveData<Event<T>>.mapEvent(closure: (T) -> S): LiveData<Event<S>> {
            // Each mapped value gets a fresh Event with its own flag, and the closure runs on
            // every emission, even for source events already consumed.
            return map { Event(closure(it.value)) }
        }

        /**
         * Observes the [Event]
         *
         * When the [LiveData] container of [Event] is triggered and the [Event]
         * hasn't been consumed yet, the [Event.value] will be submitted using this method.
         * Once an [Event] is delivered with this method, the flow ends.
         *
         * @param owner: [LifecycleOwner] tha owns the scope of the observer.
         */
        fun <T> LiveData<Event<T>>.observeEvent(owner: LifecycleOwner, onEventUnhandledContent: (T) -> Unit) {
            // Consumption belongs to the Event instance, not the observer, so with two observers
            // only the first to receive it gets the value.
            observe(owner) { event ->
                event.consume(onEventUnhandledContent)
            }
        }


        /**
         * Observes the [Event]
         *
         * This is a simpler version of [observeEvent] but lacks of extension capability
         * that the corresponding lambda version has.
         *
         * @param owner: [LifecycleOwner] tha owns the scope of the observer.
         */
        fun <T> LiveData<Event<T>>.observeEvent(owner: LifecycleOwner, onEventUnhandledContent: Observer<T>) {
            observe(owner) { event ->
                event.consume { t ->
                    onEventUnhandledContent.onChanged(t)
                }
            }
        }

        /**
         * Convenience method to create an event from the given [value].
         *
         * Use this function instead of [MutableLiveData.postValue]
         *
         * @param value: event value to deliver
         */
        fun <T> MutableLiveData<Event<T>>.postEvent(value: T) {
            // postValue delivers later on the main thread, and several posts before delivery keep
            // only the last event.
            postValue(Event(value))
        }

        /**
         * Convenience method to create an event from the given [value].
         *
         * Use this function instead of [MutableLiveData.setValue]
         *
         * @param value: event value to deliver
         */
        fun <T> MutableLiveData<Event<T>>.setEvent(value: T) {
            // Each call wraps a new Event, so setting an equal value again is still delivered
            // once.
            this.value = Event(value)
        }
    }
}
