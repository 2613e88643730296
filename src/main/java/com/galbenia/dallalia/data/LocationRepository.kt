package com.galbenia.dallalia.data

import com.galbenia.dallalia.common.extensions.parseErrorMessage
import com.galbenia.dallalia.common.extensions.toUserFriendlyMessage
import com.galbenia.dallalia.data.remote.api.LocationApi
import com.galbenia.dallalia.entity.ApiResult
import retrofit2.Response
import javax.inject.Inject

/** Country and city look-ups for the location pickers. */
class LocationRepository @Inject constructor(private val locationApi: LocationApi) {

    suspend fun searchCountries(search: String?, page: Int, pageSize: Int) =
        call("Failed to load countries") { locationApi.getCountries(search, page, pageSize) }

    suspend fun searchCities(countryId: Int, search: String?, page: Int, pageSize: Int) =
        call("Failed to load cities") { locationApi.searchCities(countryId, search, page, pageSize) }

    suspend fun getCities(countryId: Int) =
        call("Failed to load cities") { locationApi.getCities(countryId) }

    private suspend fun <T> call(failure: String, block: suspend () -> Response<T>): ApiResult<T> = try {
        val response = block()
        val body = response.body()
        if (response.isSuccessful && body != null) ApiResult.Success(body)
        else ApiResult.Error(response.code(), response.parseErrorMessage(failure))
    } catch (e: Exception) {
        ApiResult.Error(message = e.toUserFriendlyMessage(), throwable = e)
    }
}
