/*
 * Fetches one page of city search results within a country. invoke passes the country id, search
 * text, page and page size to LocationRepository.searchCities.
 */
package com.galbenia.dallalia.features.commuity.create_community.domain

import com.galbenia.dallalia.data.LocationRepository
import com.galbenia.dallalia.data.model.CitySearchResponse
import com.galbenia.dallalia.entity.ApiResult
import javax.inject.Inject

class SearchCitiesUseCase @Inject constructor(private val repository: LocationRepository) {
    /**
     * A null search is forwarded as null. The repository decides what null means and how pages are
     * numbered.
     */
    suspend operator fun invoke(
        countryId: Int,
        search: String?,
        page: Int,
        pageSize: Int
    ): ApiResult<CitySearchResponse> {
        return repository.searchCities(
            countryId = countryId,
            search = search,
            page = page,
            pageSize = pageSize
        )
    }
}
