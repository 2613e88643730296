package com.galbenia.jazzworld.data.network.genericapis.insurance

import com.galbenia.jazzworld.data.network.genericapis.helper.ApiResources
import kotlinx.coroutines.flow.Flow

interface InsuranceServiceRepo {
    /**
     * Returns the flow that fetches the insurance widget menu; the identifier argument is not read
     * by the shown implementation.
     */
    suspend fun getInsuranceServiceData(identifier: String): Flow<ApiResources<*>>
}
