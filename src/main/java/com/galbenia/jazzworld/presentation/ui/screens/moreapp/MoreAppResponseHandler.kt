/*
 * Routes the more-apps API result into MoreAppViewModel. On success the list is split by isBanner:
 * "1" items go to bannerAppsFlow and "0" items go to normalAppsFlow. Each split runs in its own IO
 * coroutine in the view model's scope, so the two emissions have no fixed order. Items with any
 * other isBanner value reach neither flow.
 */
package com.galbenia.jazzworld.presentation.ui.screens.moreapp

import androidx.lifecycle.viewModelScope
import com.galbenia.jazzworld.usecase.moreServices.fragments.appsFragment.response.AppResponse
import com.galbenia.jazzworld.data.network.genericapis.moreapp.MoreAppResponseListener
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.util.AppLogger

class MoreAppResponseHandler(
    private val model: MoreAppViewModel
) : MoreAppResponseListener {
    override fun moreAppSuccess(response: AppResponse?) {
        model.viewModelScope.launch(Dispatchers.IO) {
            AppLogger.info("TAG_RESPONSE", "moreAppSuccessList: ${ response?.data?.appsList}")
            // A null response, data or list makes this null, and that null is emitted in place of
            // the previous list.
            val moreAppsListBanner = response?.data?.appsList?.filter { it?.isBanner == "1" }
            AppLogger.info("TAG_RESPONSE", "moreAppSuccess: ${moreAppsListBanner?.size}")
            model.bannerAppsFlow.emit(moreAppsListBanner)
        }
        model.viewModelScope.launch(Dispatchers.IO) {
            val moreAppsListBanner = response?.data?.appsList?.filter { it?.isBanner == "0" }
            AppLogger.info("TAG_RESPONSE", "moreAppSuccessNormal: ${moreAppsListBanner?.size}")
            model.normalAppsFlow.emit(moreAppsListBanner)
        }
    }
    /**
     * Failure only logs, so both flows keep their last value.
     */
    override fun moreAppFailed(message: String?, errorCode: String) {
        AppLogger.info("TAG_RESPONSE", "moreAppSuccess: In Failure Case")
    }

}
