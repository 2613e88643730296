package com.galbenia.jazzworld.data.network.genericapis.symebex

import android.content.Context
import app.analytics.AppConfig
import app.util.AppUtils
import com.galbenia.jazzworld.data.appmodels.symebex.JazzAdvEligibilityResponse
import com.galbenia.jazzworld.data.appmodels.symebex.SymeBexProvisionRequest
import com.galbenia.jazzworld.data.appmodels.myaccount.myaccount.MyAccountResponse
import com.galbenia.jazzworld.data.manager.DataManager
import com.galbenia.jazzworld.data.network.genericapis.helper.CustomKtorRequest
import com.galbenia.jazzworld.data.network.networkcache.CacheUtils
import javax.inject.Inject

class SymeBexRepoImp @Inject constructor(
    val context: Context,
    private val customKtorRequest: CustomKtorRequest
) : SymeBexRepo {

    override suspend fun checkEligibility(source: String) =
        customKtorRequest.postRequest<JazzAdvEligibilityResponse>("",
            CacheUtils.CacheTime.TIME_30_MINUTES, "jazz-advance/checkEligiblity",
            null, false, "", source, null)

    override suspend fun provisioning(request: SymeBexProvisionRequest) =
        run {
            val handshake = DataManager.getInstance().getUserData(context)
            var msisdn = handshake?.msisdn
            val rawToken = "${msisdn}_${request.loanAmount}_${request.loanFee}_${request.bundleLoanAmount}_${request.bundleCode}_${request.ocBundleID}"

            // Token derived from the user's number and the loan details
            request.internalToken = AppUtils.md5Salted(rawToken)

            customKtorRequest.postRequest<MyAccountResponse>(null,
                CacheUtils.CacheTime.TIME_30_MINUTES, "jazz-advance/provisioning",
                null, false, "", AppConfig.getSource(), request)
        }
}
