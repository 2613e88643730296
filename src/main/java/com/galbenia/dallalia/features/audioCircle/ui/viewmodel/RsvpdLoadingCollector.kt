/*
 * Adapts a collector so that each upstream value, cast to RsvpdAudioCirclesUIFlow, goes downstream
 * as its isLoading flag.
 */
package com.galbenia.dallalia.features.audioCircle.ui.viewmodel

import kotlinx.coroutines.flow.FlowCollector

internal class RsvpdLoadingCollector<T>(private val downstream: FlowCollector<Boolean>) : FlowCollector<T> {
    override suspend fun emit(value: T) { downstream.emit((value as RsvpdAudioCirclesUIFlow).isLoading) }
}
