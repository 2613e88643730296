package com.galbenia.jazzworld.data.network.genericapis.retun_amount

import android.content.Context
import com.galbenia.jazzworld.data.appmodels.return_amount.ReturnAmountRequest
import com.galbenia.jazzworld.data.network.genericapis.helper.CustomKtorRequest
import com.galbenia.jazzworld.data.network.networkcache.CacheUtils
import javax.inject.Inject
import qb.f_2
import qb.h_2
import repository.ReturnAmountRepository

/**
 * Repository for the return-amount check, sending a POST to the advance-status endpoint through
 * the shared Ktor request helper.
 */
class ReturnAmountRepoImp @Inject constructor(
    val context: Context,
    private val customKtorRequest: CustomKtorRequest
) : ReturnAmountRepository {

    /**
     * The source tag and request body are passed unchanged into the request closure; results come
     * back in the f_2 type that h_2.i returns.
     */
    override suspend fun checkReturnAmount(source: String, request: ReturnAmountRequest): f_2 {
        val baseUrl  = ""
        val apiUrl   = "bundle-load/advancestatus"
        // Responses may be cached for thirty minutes under this key.
        val cacheTtl = CacheUtils.CacheTime.TIME_30_MINUTES

        return h_2.i(
            ReturnAmountRepoImpCheckReturnAmountInlinedPostRequestDefaultClosure(
                customKtorRequest,
                baseUrl,
                cacheTtl,
                apiUrl,
                null,
                false,
                "",
                source,
                request
            )
        )
    }
}
