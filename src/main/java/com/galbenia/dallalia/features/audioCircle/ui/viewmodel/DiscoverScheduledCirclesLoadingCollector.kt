/*
 * Passes each DiscoverScheduledCirclesUIFlow value's isLoading flag to the downstream collector; a
 * value of any other type makes the cast throw.
 */
package com.galbenia.dallalia.features.audioCircle.ui.viewmodel

import kotlinx.coroutines.flow.FlowCollector

class DiscoverScheduledCirclesLoadingCollector<T>(private val downstream: FlowCollector<Boolean>) : FlowCollector<T> {
  override suspend fun emit(value: T) {
    downstream.emit((value as DiscoverScheduledCirclesUIFlow).isLoading)
  }
}
