package com.galbenia.jazzworld.presentation.ui.screens.dashboard

import android.content.Context
import com.galbenia.jazzworld.appmodels.islamic.response.PrayerTimingsResponse
import com.galbenia.jazzworld.appmodels.islamic.response.SehrIftarResponse
import com.galbenia.jazzworld.data.network.genericapis.apispecialcases.RequestPrayerTimimgs
import com.galbenia.jazzworld.data.network.genericapis.apispecialcases.RequestSeharIftarTimings
import com.galbenia.jazzworld.data.network.genericapis.helper.ApiResources
import com.galbenia.jazzworld.data.network.genericapis.helper.ErrorState
import javax.inject.Inject
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import routes.RouteKeys

/**
 * The faith timings the home screen refreshes after a number switch, for the city and fiqah of the
 * user's faith settings (RequestSeharIftarTimings and RequestPrayerTimimgs build, sign and cache
 * the requests), as flows of the request's states: Loading, then Success with the response or
 * Failure with the error text. forceRefresh asks the server even when a cached copy is fresh.
 */
class IslamicRepository @Inject constructor(private val context: Context) {

    fun getSehrIftarTimings(reqParam: HashMap<String, String>, forceRefresh: Boolean): Flow<ApiResources<Any?>> =
        callbackFlow {
            trySend(ApiResources.Loading())
            RequestSeharIftarTimings.requestSeharIftarTimeApi(context, !forceRefresh, RouteKeys.current(),
                object : RequestSeharIftarTimings.OnSeharIftarTimesListener {
                    override fun onSeharIftarTimesSuccess(result: SehrIftarResponse) {
                        trySend(ApiResources.Success(result))
                        close()
                    }

                    override fun onSeharIftarTimesFailure(errorCode: String?) {
                        trySend(ApiResources.Failure(errorState = ErrorState(errorMessage = errorCode)))
                        close()
                    }
                })
            awaitClose { }
        }

    fun getPrayerTimings(reqParam: HashMap<String, String>, forceRefresh: Boolean): Flow<ApiResources<Any?>> =
        callbackFlow {
            trySend(ApiResources.Loading())
            RequestPrayerTimimgs.requestPrayersTimingApi(context, RouteKeys.current(), !forceRefresh,
                object : RequestPrayerTimimgs.OnPrayerTimesListener {
                    override fun onPrayerTimesListenerSuccess(result: PrayerTimingsResponse) {
                        trySend(ApiResources.Success(result))
                        close()
                    }

                    override fun onPrayerTimesListenerFailure(errorCode: String?) {
                        trySend(ApiResources.Failure(errorState = ErrorState(errorMessage = errorCode)))
                        close()
                    }
                })
            awaitClose { }
        }
}
