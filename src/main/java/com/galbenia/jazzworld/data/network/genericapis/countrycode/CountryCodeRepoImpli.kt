/*
 * Wraps latitude and longitude in a CountryCodeRequest and posts it to the
 * general/get/country-code path on the AppConfig base URL through the shared CustomKtorRequest
 * helper, returning the helper's Flow.
 */
package com.galbenia.jazzworld.data.network.genericapis.countrycode

import app.analytics.AppConfig

import android.content.Context

import com.galbenia.jazzworld.data.appmodels.countryCode.CountryCodeRequest
import com.galbenia.jazzworld.data.appmodels.countryCode.CountryCodeResponse
import com.galbenia.jazzworld.data.network.genericapis.helper.CustomKtorRequest

import kotlinx.coroutines.flow.Flow

class CountryCodeRepoImpli(
    val context: Context,
    private val customKtorRequest: CustomKtorRequest,
) : CountryCodeRep {

    override suspend fun getCountryCode(latitude: String, longitude: String): Flow<*> {
        val request = CountryCodeRequest(latitude, longitude)
        // The base URL is read on every call rather than cached when the repository is built.
        val baseUrl = AppConfig.getBaseUrl()
        return customKtorRequest.postRequest<CountryCodeResponse>(
            null, 0L,
            "general/get/country-code", null, false, "", baseUrl, request
        )
    }
}
