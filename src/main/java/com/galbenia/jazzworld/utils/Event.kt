package com.galbenia.jazzworld.utils

import androidx.lifecycle.Observer

/** A LiveData value that is handled once: contentIfNotHandled() gives it the first time only. */
open class Event<out T>(val content: T) {
    var hasBeenHandled = false
        private set

    /** Set once an observer has passed it on: the view model can still take it (contentIfNotHandled) to change it. */
    internal var observed = false

    fun contentIfNotHandled(): T? =
        if (hasBeenHandled) null else {
            hasBeenHandled = true
            content
        }
}

/** Observes [Event]s, passing on each content only once. */
class EventObserver<T>(private val onEventUnhandledContent: (T) -> Unit) : Observer<Event<T>> {
    override fun onChanged(value: Event<T>) {
        if (value.observed) return
        value.observed = true
        onEventUnhandledContent(value.content)
    }
}
