package com.galbenia.jazzworld.data.network.genericapis.symebex

import com.galbenia.jazzworld.data.appmodels.symebex.SymeBexProvisionRequest
import navigation.NavigationEventFlow

/**
 * Both calls suspend and may return null instead of a navigation event flow.
 */
interface SymeBexRepo {
    suspend fun checkEligibility(source: String): NavigationEventFlow?
    suspend fun provisioning(request: SymeBexProvisionRequest): NavigationEventFlow?
}
