/*
 * Collects Interaction values and reports each press release by calling onRelease(true).
 */
package com.galbenia.jazzworld.presentation.components

import androidx.compose.foundation.interaction.Interaction
import androidx.compose.foundation.interaction.PressInteraction

import kotlinx.coroutines.flow.FlowCollector

internal class PhoneReleaseCollector(
    private val onRelease: (Boolean) -> Unit
) : FlowCollector<Interaction> {
    override suspend fun emit(value: Interaction) {
        // Only PressInteraction.Release matches; every other interaction is ignored without a
        // call.
        when (value) {
            is PressInteraction.Release -> onRelease(true)
        }
    }
}
