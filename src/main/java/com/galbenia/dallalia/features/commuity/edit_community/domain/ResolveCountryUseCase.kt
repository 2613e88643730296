/*
 * Maps a country id to a Country by paging through the country search. It falls back to the
 * default country when the id is null or 167, when the id is not found, or when the search fails.
 */
package com.galbenia.dallalia.features.commuity.edit_community.domain

import com.galbenia.dallalia.data.LocationPickerDelegate
import com.galbenia.dallalia.entity.ApiResult
import com.galbenia.dallalia.entity.Country
import com.galbenia.dallalia.features.commuity.create_community.domain.SearchCountriesUseCase
import javax.inject.Inject

class ResolveCountryUseCase @Inject constructor(
    private val searchCountriesUseCase: SearchCountriesUseCase
) {
    suspend operator fun invoke(countryId: Int?): Country {
        // Both cases return the default without any search call.
        if (countryId == null || countryId == 167) {
            return LocationPickerDelegate.DEFAULT_COUNTRY
        }

        // Walk the country pages until the id is found or the pages run out
        var page = 1
        // Caps the scan at 20 pages of 50, so an id beyond the first 1000 results falls back to
        // the default.
        repeat(MAX_PAGES) {
            when (val result = searchCountriesUseCase(null, page, PAGE_SIZE)) {
                is ApiResult.Success -> {
                    result.data.data.firstOrNull { it.id == countryId }?.let { return it }
                    // A page without more results ends the scan early instead of requesting
                    // further pages.
                    if (!result.data.hasMore) return LocationPickerDelegate.DEFAULT_COUNTRY
                    page += 1
                }

                is ApiResult.Error -> return LocationPickerDelegate.DEFAULT_COUNTRY
            }
        }

        return LocationPickerDelegate.DEFAULT_COUNTRY
    }

    companion object {
        private const val PAGE_SIZE = 50
        private const val MAX_PAGES = 20
    }
}
