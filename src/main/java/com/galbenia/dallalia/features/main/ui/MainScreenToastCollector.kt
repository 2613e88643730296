/*
 * Shows each emitted string as a short Toast. Toast.makeText needs a Looper thread, normally the
 * main thread.
 */
package com.galbenia.dallalia.features.main.ui

import android.content.Context
import android.widget.Toast

import kotlinx.coroutines.flow.FlowCollector

internal class MainScreenToastCollector(
    private val context: Context
) : FlowCollector<String> {
    override suspend fun emit(value: String) {
        Toast.makeText(context, value, Toast.LENGTH_SHORT).show()
    }
}
