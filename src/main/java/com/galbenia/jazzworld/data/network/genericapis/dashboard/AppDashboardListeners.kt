package com.galbenia.jazzworld.data.network.genericapis.dashboard

import android.content.Context
import com.galbenia.jazzworld.usecase.dashboard.models.response.Data

/** Receives the outcome of a home dashboard request (AppDashboardRemoteDataSource.requestForDashboardData). */
interface AppDashboardListeners {

    /** errrCode is empty unless the server named one. */
    fun loadDashBoardOnFailed(message: String?, errrCode: String = "")

    fun loadDashBoardOnSuccess(data: Data?)

    /** The signed-in child number no longer belongs to its parent account. */
    fun childNotExistScenario(message: String?)

    fun forceUpdateCalling(flag: Boolean?)

    /** Cached data was shown and a fresh request starts. */
    fun showLoader()

    fun callingRecommendedSectionAPi(context: Context?, data: Data?, flag: Boolean)
}
