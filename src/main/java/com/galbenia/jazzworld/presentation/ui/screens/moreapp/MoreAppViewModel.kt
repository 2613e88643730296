/*
 * Holds the banner and normal app lists as state flows that start empty, and fetches them once,
 * when the view model is created. The repository gets a MoreAppResponseHandler, which writes
 * results back into the internal mutable flows.
 */
package com.galbenia.jazzworld.presentation.ui.screens.moreapp

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.galbenia.jazzworld.usecase.moreServices.fragments.appsFragment.response.AppsListItem
import repository.MoreAppRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import app.util.AppLogger

class MoreAppViewModel(
    private val moreAppRepository : MoreAppRepository,
) : ViewModel() {

    /**
     * Internal so the handler can emit, while screens read only the StateFlow views.
     */
    internal val bannerAppsFlow = MutableStateFlow<List<AppsListItem>?>(emptyList())
    val bannerApps: StateFlow<List<AppsListItem>?> = bannerAppsFlow

    internal val normalAppsFlow = MutableStateFlow<List<AppsListItem>?>(emptyList())
    val normalApps: StateFlow<List<AppsListItem>?> = normalAppsFlow

    init {
        AppLogger.info("TAG_RESPONSE", ": In init block ")
        loadMoreApps()
    }

    private fun loadMoreApps() {
        viewModelScope.launch(Dispatchers.IO) {
            moreAppRepository.fetchMoreApps(MoreAppResponseHandler(this@MoreAppViewModel))
        }
    }
}
