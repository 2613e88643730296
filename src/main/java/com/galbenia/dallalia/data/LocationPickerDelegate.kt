/*
 * Runs a country-and-city picker on a coroutine scope supplied by its owner. A query change starts
 * a fresh first-page search, a load-more call appends the next page, and every outcome is written
 * into one StateFlow the UI observes. Country and city searches each keep one current Job and one
 * page counter, so a newer query or selection cancels the older request before it can write stale
 * results. initialize must run first, because every search launches on the scope it stores.
 * Selection changes are reported through onSelectionChanged, and failed requests pass their
 * message to onError.
 */
package com.galbenia.dallalia.data

import com.galbenia.dallalia.entity.ApiResult
import com.galbenia.dallalia.entity.City
import com.galbenia.dallalia.entity.Country
import com.galbenia.dallalia.features.commuity.create_community.domain.SearchCitiesUseCase
import com.galbenia.dallalia.features.commuity.create_community.domain.SearchCountriesUseCase
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class LocationPickerDelegate @Inject constructor(
    private val searchCountriesUseCase: SearchCountriesUseCase,
    private val searchCitiesUseCase: SearchCitiesUseCase,
) {
    companion object {
        /**
         * Same value as the id of DEFAULT_COUNTRY below.
         */
        const val DEFAULT_COUNTRY_ID = 167
        /**
         * Items requested per page; each load-more asks for the next page of this size.
         */
        const val PAGE_SIZE = 20
        val DEFAULT_COUNTRY = Country(
            167,
            "Pakistan",
            "PKR",
            30.3753,
            69.3451,
            "Asia/Karachi",
            ""
        )
    }

    /**
     * Set only by initialize; any search call made before it throws because the property is still
     * uninitialized.
     */
    private lateinit var scope: CoroutineScope
    private var onSelectionChanged: () -> Unit = {}
    private var onError: (String) -> Unit = {}

    private val _state = MutableStateFlow(LocationPickerState())
    val state: StateFlow<LocationPickerState> = _state.asStateFlow()

    /**
     * Last page loaded successfully for the current query; reset to 1 on a new query and advanced
     * only after a page arrives.
     */
    private var countryPage = 1
    private var cityPage = 1

    /**
     * Kept so that a newer query, selection or page request can cancel the one in flight.
     */
    private var countryJob: Job? = null
    private var cityJob: Job? = null

    fun initialize(
        scope: CoroutineScope,
        onSelectionChanged: () -> Unit = {},
        onError: (String) -> Unit = {},
    ) {
        this.scope = scope
        this.onSelectionChanged = onSelectionChanged
        this.onError = onError
    }

    fun onCountryQueryChange(query: String) {
        // The loading-more flag is cleared here because the job cancelled below may have been a
        // load-more that will never reach its own reset.
        _state.update { it.copy(countryQuery = query, isCountryLoadingMore = false) }
        countryJob?.cancel()
        countryPage = 1

        countryJob = scope.launch {
            _state.update { it.copy(isCountryLoading = true) }
            // A blank query such as "  " is sent as null, and the first page is always requested.
            val result = searchCountriesUseCase(query.ifBlank { null }, 1, PAGE_SIZE)
            when (result) {
                is ApiResult.Success -> {
                    _state.update {
                        it.copy(
                            countryResults = result.data.data,
                            isCountryLoading = false,
                            hasMoreCountries = result.data.hasMore,
                        )
                    }
                }

                is ApiResult.Error -> {
                    _state.update { it.copy(isCountryLoading = false) }
                    onError(result.message)
                }
            }
        }
    }

    /**
     * Does not load cities; the city list stays empty until onCityQueryChange runs for the new
     * country.
     */
    fun onCountrySelected(country: Country) {
        countryJob?.cancel()
        cityJob?.cancel()
        cityPage = 1

        // Loading flags are cleared by hand because the cancelled jobs stop before resetting them,
        // and the old city is dropped because it belonged to the previous country.
        _state.update {
            it.copy(
                selectedCountry = country,
                isCountryLoading = false,
                isCountryLoadingMore = false,
                selectedCity = null,
                cityQuery = "",
                cityResults = emptyList(),
                isCityLoading = false,
                isCityLoadingMore = false,
                hasMoreCities = false,
            )
        }
        onSelectionChanged()
    }

    fun onCityQueryChange(query: String) {
        _state.update { it.copy(cityQuery = query, isCityLoadingMore = false) }
        cityJob?.cancel()
        cityPage = 1
        // Read before launching, so the request uses the country selected at call time.
        val countryId = _state.value.selectedCountry.id

        cityJob = scope.launch {
            _state.update { it.copy(isCityLoading = true) }
            val result = searchCitiesUseCase(countryId, query.ifBlank { null }, 1, PAGE_SIZE)
            when (result) {
                is ApiResult.Success -> {
                    _state.update {
                        it.copy(
                            cityResults = result.data.data,
                            isCityLoading = false,
                            hasMoreCities = result.data.hasMore,
                        )
                    }
                }

                is ApiResult.Error -> {
                    _state.update { it.copy(isCityLoading = false) }
                    onError(result.message)
                }
            }
        }
    }

    fun onCitySelected(city: City) {
        _state.update { it.copy(selectedCity = city) }
        onSelectionChanged()
    }

    fun onLoadMoreCities() {
        val snapshot = _state.value
        // Returns early when no further page exists or a request is already marked as running, so
        // a second page fetch is not started on top of one in progress.
        if (!snapshot.hasMoreCities || snapshot.isCityLoadingMore || snapshot.isCityLoading) return
        val countryId = snapshot.selectedCountry.id
        // Stored in cityJob, so a later query change or country selection cancels this page fetch
        // as well.
        cityJob = scope.launch {
            _state.update { it.copy(isCityLoadingMore = true) }
            val nextPage = cityPage + 1
            val result = searchCitiesUseCase(
                countryId,
                snapshot.cityQuery.ifBlank { null },
                nextPage,
                PAGE_SIZE,
            )
            when (result) {
                is ApiResult.Success -> {
                    // Advanced only on success: with cityPage at 1, a failed request for page 2
                    // leaves it at 1, so the next call asks for page 2 again.
                    cityPage = nextPage
                    _state.update {
                        it.copy(
                            cityResults = it.cityResults + result.data.data,
                            isCityLoadingMore = false,
                            hasMoreCities = result.data.hasMore,
                        )
                    }
                }

                is ApiResult.Error -> {
                    _state.update { it.copy(isCityLoadingMore = false) }
                    onError(result.message)
                }
            }
        }
    }

    fun onLoadMoreCountries() {
        val snapshot = _state.value
        if (!snapshot.hasMoreCountries || snapshot.isCountryLoadingMore || snapshot.isCountryLoading) return
        // Follows the same paging rules as onLoadMoreCities, without needing a selected country
        // id.
        countryJob = scope.launch {
            _state.update { it.copy(isCountryLoadingMore = true) }
            val nextPage = countryPage + 1
            val result = searchCountriesUseCase(
                snapshot.countryQuery.ifBlank { null },
                nextPage,
                PAGE_SIZE,
            )
            when (result) {
                is ApiResult.Success -> {
                    countryPage = nextPage
                    _state.update {
                        it.copy(
                            countryResults = it.countryResults + result.data.data,
                            isCountryLoadingMore = false,
                            hasMoreCountries = result.data.hasMore,
                        )
                    }
                }

                is ApiResult.Error -> {
                    _state.update { it.copy(isCountryLoadingMore = false) }
                    onError(result.message)
                }
            }
        }
    }

    /**
     * Sets both selections directly, without cancelling searches, clearing city results or calling
     * onSelectionChanged.
     */
    fun seedSelection(country: Country, city: City?) {
        _state.update {
            it.copy(selectedCountry = country, selectedCity = city)
        }
    }
}
