/*
 * Loads the cities of one country. invoke passes countryId to LocationRepository.getCities and
 * returns its ApiResult unchanged.
 */
package com.galbenia.dallalia.features.commuity.create_community.domain

import com.galbenia.dallalia.data.LocationRepository
import com.galbenia.dallalia.entity.ApiResult
import com.galbenia.dallalia.entity.City
import javax.inject.Inject

class GetCitiesUseCase @Inject constructor(private val repository: LocationRepository) {
    suspend operator fun invoke(countryId: Int): ApiResult<List<City>> {
        return repository.getCities(countryId)
    }
}
