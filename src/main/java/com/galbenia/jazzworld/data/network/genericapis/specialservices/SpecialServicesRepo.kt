/*
 * Contract for loading special-services data: given the request and an optional source, it returns
 * a flow of API results, or null.
 */
package com.galbenia.jazzworld.data.network.genericapis.specialservices

import com.galbenia.jazzworld.data.appmodels.garvevo.request.SpecialServicesRequest
import com.galbenia.jazzworld.data.network.genericapis.helper.ApiResources
import kotlinx.coroutines.flow.Flow

interface SpecialServicesRepo {
    suspend fun getSpecialServiceData(
        specialServicesRequest: SpecialServicesRequest,
        source: String?
    ): Flow<ApiResources<*>>?
}
