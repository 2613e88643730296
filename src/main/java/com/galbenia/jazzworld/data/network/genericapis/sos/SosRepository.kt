package com.galbenia.jazzworld.data.network.genericapis.sos

import com.galbenia.jazzworld.data.appmodels.sos.request.SendSosSmsModel
import com.galbenia.jazzworld.data.appmodels.sos.request.SosSaveUserModel
import flow.NavigationEventFlow

/**
 * SOS contact operations. Each call returns a nullable NavigationEventFlow that callers must
 * null-check.
 */
interface SosRepository{
    /**
     * May return null instead of a flow, so callers must handle that case.
     */
    suspend fun getSosData(): NavigationEventFlow?

    suspend fun saveSosUserData(sosSaveUserModel: SosSaveUserModel): NavigationEventFlow?

    suspend fun deleteSosUserData(
        sosId: String,
        emergencyContactMsisdn: String
    ): NavigationEventFlow?

    suspend fun sendSosSms(sendSosSmsModel: SendSosSmsModel): NavigationEventFlow?
}
