/*
 * Sends both bundle-sharing calls through CustomKtorRequest.postRequest and returns its Flow of
 * ApiResources unchanged. The two calls differ only in path, response type and the arguments they
 * pass.
 */
package com.galbenia.jazzworld.data.network.genericapis.bundle_share

import app.analytics.AppConfig
import android.content.Context
import com.galbenia.jazzworld.data.appmodels.zalsavel.AddNumberRequest
import com.galbenia.jazzworld.data.appmodels.zalsavel.ZalsaVelRequest
import com.galbenia.jazzworld.data.network.genericapis.helper.CustomKtorRequest
import com.galbenia.jazzworld.data.network.networkcache.CacheUtils
import javax.inject.Inject
import app.util.buildUserCacheKey
import com.galbenia.jazzworld.data.appmodels.zalsavel.AddRemoveResp
import com.galbenia.jazzworld.data.appmodels.zalsavel.ZalsaVelResponse
import com.galbenia.jazzworld.data.network.genericapis.helper.ApiResources
import kotlinx.coroutines.flow.Flow

class ZalsaVelRepoImpli @Inject constructor(val context: Context, private val customKtorRequest: CustomKtorRequest) :
    BundleSharedRepo {

    override suspend fun addNumber(addNumberRequest: AddNumberRequest): Flow<ApiResources<*>> {
        // The first argument is null, where getBundleSharedData passes a user key. The string
        // argument joins currentMsisdn() and actionFlag with an underscore, so msisdn M with flag
        // X gives "M_X". The request itself goes last.
        return customKtorRequest.postRequest<AddRemoveResp>(null, CacheUtils.CacheTime.TIME_30_MINUTES, "shared-bundles/addRemoveChildBundle", null, false, "", "${AppConfig.currentMsisdn()}_${addNumberRequest.actionFlag}", addNumberRequest)
    }

    override suspend fun getBundleSharedData(): Flow<ApiResources<*>> {
        val key = context.buildUserCacheKey("key_bundle_share")
        // The request object is built but not handed to the POST call, which is sent without a body.
        ZalsaVelRequest("101")
        // This call passes 0L where addNumber passes TIME_30_MINUTES. Its last argument is null
        // where addNumber passes its request.
        return customKtorRequest.postRequest<ZalsaVelResponse>(key, 0L, "shared-bundles/getFamilyBundleData", null, false, "", AppConfig.currentMsisdn(), null)
    }
}
