package com.galbenia.dallalia.features.audioCircle.ui.viewmodel

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first

internal class AwaitDiscoverSectionsLoaded(
  private val viewModel: AudioCircleViewModel
) : suspend (CoroutineScope) -> Boolean {
  /**
   * combine waits for all five flows to emit once before transforming, and recomputes on any later
   * emission. first suspends until a combined value passes the predicate, then cancels collection;
   * it throws NoSuchElementException if every flow completes without a match.
   */
  override suspend fun invoke(scope: CoroutineScope): Boolean {
    // Combines the loading flags of all discover sections and returns the first combined value accepted by the predicate
    return combine(
      flow = DiscoverUiLoadingFlow(viewModel._uiState),
      flow2 = PastAudioCirclesLoadingFlow(viewModel._pastAudioCirclesUIFlow),
      flow3 = LiveAudioCirclesLoadingFlow(viewModel._liveAudioCirclesUIFlow),
      flow4 = CirclesNearYouLoadingFlow(viewModel._circlesNearYouUIFlow),
      flow5 = DiscoverScheduledCirclesLoadingFlow(viewModel._discoverScheduledCirclesUIFlow),
      transform = DiscoverNoneLoadingTransform()
    ).first(DiscoverAllLoadedPredicate());
  }
}
