package com.galbenia.jazzworld.data.network.genericapis.jazzcash_topup

import jazzcashbundle.JazzCashBundleLoadRep
import android.content.Context
import com.galbenia.jazzworld.data.appmodels.return_amount.JazzCashBundleRequest
import com.galbenia.jazzworld.data.network.genericapis.helper.CustomKtorRequest
import com.galbenia.jazzworld.data.network.networkcache.CacheUtils
import javax.inject.Inject
import com.galbenia.jazzworld.data.appmodels.return_amount.JazzCashBundleLoadResponse

/**
 * The bundle-load repository. Each call builds a new flow from the shared CustomKtorRequest. The
 * injected context is kept as a public property, but this method does not use it.
 */
class JazzCashBundleLoadRepImp @Inject constructor(val context: Context,private val customKtorRequest: CustomKtorRequest) : JazzCashBundleLoadRep {

    /**
     * Returns the flow of the post. The endpoint path is
     * "bundle-load/JazzCashBundleLoad", and the cache time is
     * CacheUtils.CacheTime.TIME_30_MINUTES. Source and request are passed through unchanged as the
     * last two arguments.
     */
    override suspend fun jazzCashBundleLoad(
        source: String,
        request: JazzCashBundleRequest
    ) = run {
        // Flow that posts the request to the bundle-load endpoint
        customKtorRequest.postRequest<JazzCashBundleLoadResponse>(
            "",
            CacheUtils.CacheTime.TIME_30_MINUTES,
            "bundle-load/JazzCashBundleLoad",
            null,
            false,
            "",
            source,
            request
        )
    }


}
