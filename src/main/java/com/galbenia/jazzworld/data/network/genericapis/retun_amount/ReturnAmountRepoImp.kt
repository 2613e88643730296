/*
 * Repository that sends a return-amount request as a POST to the bundle-load/advancestatus path
 * through CustomKtorRequest and returns the result typed as ReturnAmountResponse.
 */
package com.galbenia.jazzworld.data.network.genericapis.retun_amount

import android.content.Context
import com.galbenia.jazzworld.data.appmodels.return_amount.ReturnAmountRequest
import com.galbenia.jazzworld.data.network.genericapis.helper.CustomKtorRequest
import com.galbenia.jazzworld.data.network.networkcache.CacheUtils
import com.galbenia.jazzworld.data.appmodels.return_amount.ReturnAmountResponse
import javax.inject.Inject
import returnamount.ReturnAmountRepository

class ReturnAmountRepoImp @Inject constructor(
    val context: Context,
    private val customKtorRequest: CustomKtorRequest
) : ReturnAmountRepository {

    /**
     * The source tag and request body are passed unchanged into the request.
     */
    override suspend fun checkReturnAmount(source: String, request: ReturnAmountRequest) = run {
        val baseUrl  = ""
        val apiUrl   = "bundle-load/advancestatus"
        // A thirty-minute cache lifetime is passed to postRequest with the call.
        val cacheTtl = CacheUtils.CacheTime.TIME_30_MINUTES

        // The arguments are positional, so their order must match postRequest's parameter list;
        // null, false and an empty string fill the slots between the path and source.
        customKtorRequest.postRequest<ReturnAmountResponse>(
                baseUrl,
                cacheTtl,
                apiUrl,
                null,
                false,
                "",
                source,
                request
        )
    }
}
