/*
 * Declares a repository contract with two suspend calls, each returning a Flow of ApiResources for
 * callers to collect.
 */
package com.galbenia.jazzworld.data.network.genericapis.symebex

import com.galbenia.jazzworld.data.appmodels.symebex.SymeBexProvisionRequest
import com.galbenia.jazzworld.data.network.genericapis.helper.ApiResources
import kotlinx.coroutines.flow.Flow

interface SymeBexRepo {
    /**
     * The star projection leaves the payload type open, so callers must check or cast what each
     * emitted ApiResources holds.
     */
    suspend fun checkEligibility(source: String): Flow<ApiResources<*>>
    suspend fun provisioning(request: SymeBexProvisionRequest): Flow<ApiResources<*>>
}
