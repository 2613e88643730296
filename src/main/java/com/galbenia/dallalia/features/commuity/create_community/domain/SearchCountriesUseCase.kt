/*
 * Fetches one page of country search results. invoke forwards the search text, page and page size
 * to LocationRepository.searchCountries.
 */
package com.galbenia.dallalia.features.commuity.create_community.domain

import com.galbenia.dallalia.data.LocationRepository
import com.galbenia.dallalia.data.model.CountrySearchResponse
import com.galbenia.dallalia.entity.ApiResult
import javax.inject.Inject

class SearchCountriesUseCase @Inject constructor(private val repository: LocationRepository) {
    /**
     * search may be null and is passed on as is. page and pageSize go through unchecked.
     */
    suspend operator fun invoke(
        search: String?,
        page: Int,
        pageSize: Int
    ): ApiResult<CountrySearchResponse> {
        return repository.searchCountries(
            search = search,
            page = page,
            pageSize = pageSize
        )
    }
}
