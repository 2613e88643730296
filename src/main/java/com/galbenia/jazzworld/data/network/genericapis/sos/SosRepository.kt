package com.galbenia.jazzworld.data.network.genericapis.sos

import com.galbenia.jazzworld.data.appmodels.sos.request.SendSosSmsModel
import com.galbenia.jazzworld.data.appmodels.sos.request.SosSaveUserModel
import com.galbenia.jazzworld.data.network.genericapis.helper.ApiResources
import kotlinx.coroutines.flow.Flow

/**
 * SOS contact operations. Each call returns the request's flow of API results (loading, then
 * success or failure).
 */
interface SosRepository{
    suspend fun getSosData(): Flow<ApiResources<*>>

    suspend fun saveSosUserData(sosSaveUserModel: SosSaveUserModel): Flow<ApiResources<*>>

    suspend fun deleteSosUserData(
        sosId: String,
        emergencyContactMsisdn: String
    ): Flow<ApiResources<*>>

    suspend fun sendSosSms(sendSosSmsModel: SendSosSmsModel): Flow<ApiResources<*>>
}
