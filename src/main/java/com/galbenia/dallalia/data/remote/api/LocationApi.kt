/*
 * Declares Retrofit calls for looking up countries and cities: the two searches page by number and
 * size, both required, while getCities returns one unpaged list.
 */
package com.galbenia.dallalia.data.remote.api

import com.galbenia.dallalia.data.model.CitySearchResponse
import com.galbenia.dallalia.data.model.CountrySearchResponse
import com.galbenia.dallalia.entity.City
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query

interface LocationApi {
    /**
     * search is nullable without a default, so callers must pass it; null leaves only countryId,
     * page and pageSize.
     */
    @GET("v3/locations/cities")
    suspend fun searchCities(
        @Query("countryId") countryId: Int,
        @Query("search") search: String?,
        @Query("page") page: Int,
        @Query("pageSize") pageSize: Int
    ): Response<CitySearchResponse>

    @GET("v2/locations/cities")
    suspend fun getCities(
        @Query("countryId") countryId: Int
    ): Response<List<City>>

    @GET("v2/locations/countries")
    suspend fun getCountries(
        @Query("search") search: String?,
        @Query("page") page: Int,
        @Query("pageSize") pageSize: Int
    ): Response<CountrySearchResponse>
}
