package com.galbenia.dallalia.data

import com.galbenia.dallalia.entity.City
import com.galbenia.dallalia.entity.Country

/**
 * What [LocationPickerDelegate] holds for the country and city pickers: each query, its results
 * and paging flags, and the selection (the default country until the user picks one).
 */
data class LocationPickerState(
    val countryQuery: String = "",
    val countryResults: List<Country> = emptyList(),
    val isCountryLoading: Boolean = false,
    val isCountryLoadingMore: Boolean = false,
    val hasMoreCountries: Boolean = false,
    val selectedCountry: Country = LocationPickerDelegate.DEFAULT_COUNTRY,
    val cityQuery: String = "",
    val cityResults: List<City> = emptyList(),
    val isCityLoading: Boolean = false,
    val isCityLoadingMore: Boolean = false,
    val hasMoreCities: Boolean = false,
    val selectedCity: City? = null,
)
