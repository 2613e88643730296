/*
 * Implements the SOS repository by sending POST requests through CustomKtorRequest to sos_service
 * endpoints on AppConfig.baseUrlOld, and returns the resulting Flow of ApiResources. Reading SOS
 * data goes through a 30-minute network cache, and that cache is also expired when the cached
 * entry was not stored today. Deleting, saving and SMS sending each join their inputs with
 * hyphens, normalize the phone number with AppUtils.toPakistaniNumber, and send the MD5 hex digest
 * of that string with the fields. The user's token or name is read from DataManager for the
 * current context.
 */
package com.galbenia.jazzworld.data.network.genericapis.sos

import app.analytics.AppConfig
import app.util.AppUtils
import app.util.CacheExpiryHelper
import app.util.buildParentCacheKey

import android.content.Context

import com.galbenia.jazzworld.data.appmodels.sos.request.SendSosSmsModel
import com.galbenia.jazzworld.data.appmodels.sos.request.SendSosSmsRequest
import com.galbenia.jazzworld.data.appmodels.sos.request.SosDataRequest
import com.galbenia.jazzworld.data.appmodels.sos.request.SosDeleteRequest
import com.galbenia.jazzworld.data.appmodels.sos.request.SosSaveUserModel
import com.galbenia.jazzworld.data.appmodels.sos.request.SosSaveUserRequest
import com.galbenia.jazzworld.data.appmodels.sos.response.SaveSosResponse
import com.galbenia.jazzworld.data.appmodels.sos.response.SosDataResponse
import com.galbenia.jazzworld.data.manager.DataManager
import com.galbenia.jazzworld.data.network.genericapis.helper.ApiResources
import com.galbenia.jazzworld.data.network.genericapis.helper.CustomKtorRequest
import com.galbenia.jazzworld.data.network.networkcache.CacheUtils
import com.galbenia.jazzworld.data.network.networkcache.NetworkCacheManager

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import javax.inject.Inject

import kotlinx.coroutines.flow.Flow

class SosRepoImplementation @Inject constructor(val context: Context,private val customRequest: CustomKtorRequest): SosRepository {

    override suspend fun getSosData(): Flow<ApiResources<*>> {

        val url = "sos_service/get/sosData"
        // This key is also passed as oldUrl to postRequest below, so expiring it here affects that
        // same request.
        val cacheKey = context.buildParentCacheKey("key_sos_data")
        val cacheTime = CacheUtils.CacheTime.TIME_30_MINUTES
        val cacheData =
            NetworkCacheManager.getCacheData(
                context,
                SosDataResponse::class.java,
                cacheKey,
                cacheTime,
                0L
            )
        // Any exception from reading the cached time or expiring the cache is swallowed, so the
        // request below still runs.
        try {
            // A missing cachedTime becomes 0, but the date check below only runs when a cache
            // entry exists.
            val oLastUpdateTimeInMillis = cacheData?.cachedTime?.toLong() ?: 0L
            val checkTodayDate =
                SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(
                    Date(oLastUpdateTimeInMillis)
                )
            // Call the function if cacheData is not null
            cacheData?.let {
                // The check compares calendar days, not age. An entry cached at 23:50 yesterday is
                // expired at 00:10 today, even though it is only 20 minutes old.
                if (!AppUtils.isToday(checkTodayDate)) {
                    CacheExpiryHelper.expireCache(context, cacheKey)
                }
            }
        } catch (e: Exception) {
        }

        // Caching is on for 30 minutes. The request body is a fixed SosDataRequest.
        return customRequest.postRequest<SosDataResponse>(
            oldUrl = cacheKey,
            cacheTime = CacheUtils.CacheTime.TIME_30_MINUTES,
            retrievePath = url,
            _cache = true,

            baseUrl =  AppConfig.baseUrlOld,
            request = SosDataRequest("sos", "31"),


        )

    }

    override suspend fun deleteSosUserData(sosId : String, emergencyContactMsisdn : String): Flow<ApiResources<*>> {
        // For example, with sosId "7" the hashed text is "7-" followed by the normalized number.
        // The request itself carries emergencyContactMsisdn as given.
        val hashInput = sosId + "-" + AppUtils.toPakistaniNumber(emergencyContactMsisdn)
        // trim removes only outer whitespace, so spaces inside the fields stay part of the hashed
        // text.
        val spData = hashInput.trim()

        val hash = AppUtils.md5Hex(spData)
        return customRequest.postRequest<SaveSosResponse>(
            retrievePath = "sos_service/deleteSosUserData",
            baseUrl =  AppConfig.baseUrlOld,
            request = SosDeleteRequest(sosId , emergencyContactMsisdn ,hash, DataManager.instance.getUserData(context)?.token)

            )
    }

    override suspend fun saveSosUserData(sosSaveUserModel: SosSaveUserModel): Flow<ApiResources<*>> {
        // String concatenation turns a null field into the text "null" inside the hash. The
        // request sends an empty string for the same nulls.
        val hashInput = sosSaveUserModel.sosId + "-" + sosSaveUserModel.emergencyContactName + "-" + AppUtils.toPakistaniNumber(sosSaveUserModel.emergencyContactMsisdn) + "-" + sosSaveUserModel.isPrimary + "-"+sosSaveUserModel.action
        val spdata = hashInput.trim()

        val hash = AppUtils.md5Hex(spdata)

    return customRequest.postRequest<SaveSosResponse>(
        retrievePath = "sos_service/saveSosUserData",
        baseUrl =  AppConfig.baseUrlOld,
        request = SosSaveUserRequest(sosSaveUserModel.emergencyContactName ?: "",
            AppUtils.toPakistaniNumber(sosSaveUserModel.emergencyContactMsisdn),
            sosSaveUserModel.isPrimary ?: "",
            sosSaveUserModel.action ?: "",
            sosSaveUserModel.sosId ?: "",
            hash ,DataManager.instance.getUserData(context)?.token)

        )
    }

    override suspend fun sendSosSms(sendSosSmsModel: SendSosSmsModel): Flow<ApiResources<*>> {
        val user = DataManager.instance.getUserData(context)
        // username stays null when there is no stored user or the user has no name. Otherwise it
        // is the trimmed name.
        var username : String? = null
        if(user != null && user.name != null) {
            username = user.name!!.trim()
        }

        // When username is null, the hashed text ends in "-null".
        val hashInput = sendSosSmsModel.name + "-" + AppUtils.toPakistaniNumber(sendSosSmsModel.emergencyContactMsisdn) + "-" + sendSosSmsModel.location + "-" + sendSosSmsModel.action  + "-" + username
        val spdata = hashInput.trim()

        val hash = AppUtils.md5Hex(spdata)

        // The request sends the msisdn as given and the same username that went into the hash.
        return customRequest.postRequest<SaveSosResponse>(
            retrievePath = "sos_service/sendSosSms",
            baseUrl =  AppConfig.baseUrlOld,
            request = SendSosSmsRequest(sendSosSmsModel.name,
                sendSosSmsModel.emergencyContactMsisdn,
                sendSosSmsModel.location,
                sendSosSmsModel.action,
                hash,
                username)
        )

    }

}
