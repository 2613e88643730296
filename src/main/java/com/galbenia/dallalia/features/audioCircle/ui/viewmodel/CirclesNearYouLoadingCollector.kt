/*
 * Forwards just the isLoading flag of each CirclesNearYouUIFlow value downstream; a value of
 * another type fails the cast.
 */
package com.galbenia.dallalia.features.audioCircle.ui.viewmodel

import kotlinx.coroutines.flow.FlowCollector

class CirclesNearYouLoadingCollector<T>(private val downstream: FlowCollector<Boolean>) : FlowCollector<T> {
  override suspend fun emit(value: T) {
    downstream.emit((value as CirclesNearYouUIFlow).isLoading)
  }
}
