/*
 * Emits the isLoading flag of each YourPastAudioCirclesUIFlow value downstream; a value of another
 * type makes the cast throw.
 */
package com.galbenia.dallalia.features.audioCircle.ui.viewmodel

import kotlinx.coroutines.flow.FlowCollector

class YourCirclesInitialMap1Collector<T>(private val downstream: FlowCollector<Boolean>) : FlowCollector<T> {
  override suspend fun emit(value: T) {
    downstream.emit((value as YourPastAudioCirclesUIFlow).isLoading)
  }
}
