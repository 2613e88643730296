package com.galbenia.jazzworld.presentation.ui.screens.dashboard

import android.content.Context
import app.util.ApiHelper
import app.util.AppUtils
import com.galbenia.jazzworld.appmodels.islamic.request.PrayerTimingsRequest
import com.galbenia.jazzworld.appmodels.islamic.request.SehrIftarRequest
import com.galbenia.jazzworld.appmodels.islamic.response.PrayerTimingsResponse
import com.galbenia.jazzworld.appmodels.islamic.response.SehrIftarResponse
import com.galbenia.jazzworld.data.network.ApiClient
import com.galbenia.jazzworld.data.network.genericapis.helper.ApiResources
import com.galbenia.jazzworld.data.network.genericapis.helper.ErrorState
import com.galbenia.jazzworld.shared.utils.PrefUtils
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers
import javax.inject.Inject
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import okhttp3.ResponseBody

/**
 * The faith timings the home screen refreshes after a number switch, for the city and fiqah of the
 * user's faith settings, as flows of the request's states: Loading, then Success with the parsed
 * response or Failure with the error text.
 */
class IslamicRepository @Inject constructor(private val context: Context) {

    private val moshi = Moshi.Builder().add(KotlinJsonAdapterFactory()).build()

    private fun fiqah(): String? = PrefUtils.getIslamicSettings(context)?.fiqahName

    private fun cityCode(): String =
        PrefUtils.getIslamicSettings(context)?.selectedLocationModel?.city?.cityCode ?: "isb"

    fun getSehrIftarTimings(reqParam: HashMap<String, String>, forceRefresh: Boolean): Flow<ApiResources<Any?>> =
        request(SehrIftarResponse::class.java) {
            it.getSehrIftarTime(
                ApiHelper.resolveEndpoint("jazzecare/1.0.0/getsehraftartimings", "islam/hash/get/sehraftartiming"),
                SehrIftarRequest(fiqah(), cityCode(), "")
            )
        }

    fun getPrayerTimings(reqParam: HashMap<String, String>, forceRefresh: Boolean): Flow<ApiResources<Any?>> =
        request(PrayerTimingsResponse::class.java) {
            it.getPrayerTimings(
                ApiHelper.resolveEndpoint("jazzecare/1.0.0/getprayertimings", "islam/hash/get/prayertiming"),
                PrayerTimingsRequest(fiqah(), cityCode(), AppUtils.getDateIso())
            )
        }

    private fun <T : Any> request(
        type: Class<T>,
        call: (com.galbenia.jazzworld.data.network.NetworkApi) -> Observable<ResponseBody>
    ): Flow<ApiResources<Any?>> = callbackFlow {
        trySend(ApiResources.Loading())
        val subscription = call(ApiClient.getNewApiClientInstance().serverAPI)
            .subscribeOn(Schedulers.io())
            .subscribe({ body ->
                val parsed = try {
                    moshi.adapter(type).fromJson(body.string())
                } catch (e: Exception) {
                    null
                }
                trySend(
                    if (parsed != null) ApiResources.Success(parsed)
                    else ApiResources.Failure(errorState = ErrorState(errorMessage = "unreadable answer"))
                )
                close()
            }, { error ->
                trySend(ApiResources.Failure(errorState = ErrorState(errorMessage = error.message)))
                close()
            })
        awaitClose { subscription.dispose() }
    }
}
