package com.galbenia.jazzworld.data.network.genericapis.bundle_share

import analytics.AppConfig
import android.content.Context
import com.galbenia.jazzworld.data.appmodels.zalsavel.AddNumberRequest
import com.galbenia.jazzworld.data.appmodels.zalsavel.ZalsaVelRequest
import com.galbenia.jazzworld.data.network.genericapis.helper.CustomKtorRequest
import com.galbenia.jazzworld.data.network.networkcache.CacheUtils
import javax.inject.Inject
import qb.f_2
import qb.h_2
import util.buildUserCacheKey

class ZalsaVelRepoImpli @Inject constructor(val context: Context, private val customKtorRequest: CustomKtorRequest) :
    BundleSharedRepo {

    /**
     * Each call builds its own closure object, so nothing is shared between concurrent calls.
     */
    override suspend fun addNumber(addNumberRequest: AddNumberRequest): f_2 {
        // The string argument combines the current MSISDN and the action flag, giving values like
        // "<msisdn>_<actionFlag>". Add and remove requests for one user therefore never share that
        // value.
        return h_2.i(ZalsaVelRepoImpliAddNumberInlinedPostRequestDefaultClosure(customKtorRequest, null, CacheUtils.CacheTime.TIME_30_MINUTES, "shared-bundles/addRemoveChildBundle", null, false, "", "${AppConfig.currentMsisdn()}_${addNumberRequest.actionFlag}", addNumberRequest))
    }

    override suspend fun getBundleSharedData(): f_2 {
        // The key comes from buildUserCacheKey with the current context, so it differs from user
        // to user.
        val key = buildUserCacheKey(context, "key_bundle_share")
        // The request object is built but not handed to the POST call, which is sent without a body.
        ZalsaVelRequest("101")
        // This call passes the cache key from above with a time of 0L, while addNumber passes null
        // and TIME_30_MINUTES.
        return h_2.i(ZalsaVelRepoImpliGetBundleSharedDataInlinedPostRequestDefaultClosure(customKtorRequest, key, 0L, "shared-bundles/getFamilyBundleData", null, false, "", AppConfig.currentMsisdn(), null))
    }
}
