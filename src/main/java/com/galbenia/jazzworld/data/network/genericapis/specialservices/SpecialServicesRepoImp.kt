/*
 * Loads special-services data by posting the request to the special_service/specialService path
 * through CustomKtorRequest, reading the reply as GarveVoSpecialResponse. The request's
 * showingOption drives both the context-built cache key and whether a local stub key is supplied,
 * and a 60-minute cache time is passed along with them.
 */
package com.galbenia.jazzworld.data.network.genericapis.specialservices

import android.content.Context
import app.util.buildCarouselCacheKey
import com.galbenia.jazzworld.data.appmodels.garvevo.request.SpecialServicesRequest
import com.galbenia.jazzworld.data.network.genericapis.helper.CustomKtorRequest
import com.galbenia.jazzworld.data.network.networkcache.CacheUtils
import javax.inject.Inject
import com.galbenia.jazzworld.data.appmodels.garvevo.response.GarveVoSpecialResponse
import com.galbenia.jazzworld.data.network.genericapis.helper.ApiResources
import kotlinx.coroutines.flow.Flow

class SpecialServicesRepoImp @Inject constructor(
    val context: Context,
    private val customKtorRequest: CustomKtorRequest
) : SpecialServicesRepo {

    /**
     * A null showingOption counts as an empty string, so buildCarouselCacheKey gets "" and the
     * stub is never chosen; only an exact, case-sensitive "support" maps to
     * stubLocalSpecialSupport, so "Support" yields null.
     */
    override suspend fun getSpecialServiceData(
        specialServicesRequest: SpecialServicesRequest,
        source: String?
    ): Flow<ApiResources<*>>? {

        // Build screen-specific cache identifier
        val cacheIdentifier = buildCarouselCacheKey(
            context,
            "key_special_services",
            specialServicesRequest.showingOption ?: ""
        )

        // Use local stub data for the Support screen
        val localDataKey = when (specialServicesRequest.showingOption ?: "") {
            "support" -> "stubLocalSpecialSupport"
            else -> null
        }

        // Arguments go by position, so this order must keep matching postRequest's parameters; a
        // null source is sent as an empty string.
        return customKtorRequest.postRequest<GarveVoSpecialResponse>(
                cacheIdentifier,
                CacheUtils.CacheTime.TIME_60_MINUTES,
                "special_service/specialService",
                localDataKey,
                false,
                "",
                source ?: "",
                specialServicesRequest
            )
    }
}
