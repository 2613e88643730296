/*
 * Sealed set of navigation events whose only case requests going back.
 */
package com.galbenia.dallalia.features.home.ui.viewmodel

sealed class TopCommunitiesNavigationEvent {
    data object NavigateBack : TopCommunitiesNavigationEvent()
}
