/*
 * Suspending lookup from latitude and longitude strings, returning an untyped Flow.
 */
package com.galbenia.jazzworld.data.network.genericapis.countrycode

import kotlinx.coroutines.flow.Flow

interface CountryCodeRep {
    suspend fun getCountryCode(latitude: String, longitude: String): Flow<*>
}
