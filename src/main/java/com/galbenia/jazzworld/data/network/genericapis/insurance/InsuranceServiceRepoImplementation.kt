package com.galbenia.jazzworld.data.network.genericapis.insurance

import android.content.Context
import app.analytics.AppConfig
import app.util.CacheExpiryHelper
import com.galbenia.jazzworld.data.appmodels.insurancemodel.InsuranceWidgetMenuRequest
import com.galbenia.jazzworld.data.network.genericapis.helper.CustomKtorRequest
import com.galbenia.jazzworld.data.network.networkcache.CacheUtils
import javax.inject.Inject
import com.galbenia.jazzworld.data.appmodels.insurancemodel.InsuranceWidgetMenuResponse
import com.galbenia.jazzworld.data.network.genericapis.helper.ApiResources
import kotlinx.coroutines.flow.Flow

class InsuranceServiceRepoImplementation @Inject constructor(
    val context: Context,
    private val customKtorRequest: CustomKtorRequest
) :
    InsuranceServiceRepo {

    /**
     * The identifier parameter is ignored here.
     */
    override suspend fun getInsuranceServiceData(identifier: String): Flow<ApiResources<*>> {
        // Cache key is built per language, so switching language reads a separate cached menu
        // rather than the previous language's entry.
        val myAccountCacheKey =
            CacheExpiryHelper.getLanguageCacheKey(context, "key_insurance_widget")

        // Fixed request arguments: every call sends the same widget menu request regardless of
        // identifier.
        val insuranceWidgetMenuRequest = InsuranceWidgetMenuRequest("101", "30")

        // Fetch posts to the generic widget menu endpoint on the configured base URL and caches
        // the result under the language key for thirty minutes.
        return customKtorRequest.postRequest<InsuranceWidgetMenuResponse>(
                myAccountCacheKey,
                CacheUtils.CacheTime.TIME_30_MINUTES,
                "widgets/get/genericwidgetmenu",
                null,
                false,
                "",
                AppConfig.apiBaseUrl(),
                insuranceWidgetMenuRequest
        )

    }

}
