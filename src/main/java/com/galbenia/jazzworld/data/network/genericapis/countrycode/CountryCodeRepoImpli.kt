package com.galbenia.jazzworld.data.network.genericapis.countrycode

import config.AppConfig

import android.content.Context

import com.galbenia.jazzworld.data.appmodels.countryCode.CountryCodeRequest
import com.galbenia.jazzworld.data.network.genericapis.helper.CustomKtorRequest

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class CountryCodeRepoImpli(
    val context: Context,
    private val customKtorRequest: CustomKtorRequest,
) : CountryCodeRep {

    /**
     * The returned flow is cold, so nothing is sent until it is collected. Each collection runs
     * the request again.
     */
    override suspend fun getCountryCode(latitude: String, longitude: String): Flow<*> {
        val request = CountryCodeRequest(latitude, longitude)
        // Copied into a local so the closure captures this value rather than the repository.
        val customKtorRequest = this.customKtorRequest
        // The base URL is read when this method is called, not when the flow is collected.
        val baseUrl = AppConfig.getBaseUrl()
        return flow(
            CountryCodeRepoImpliGetCountryCodeInlinedPostRequestDefaultClosure(
                customKtorRequest, null, 0L,
                "general/get/country-code", null, false, "", baseUrl, request
            )
        )
    }
}
