/*
 * Keeps a search query as state and turns it into a filtered list of country dial codes. search
 * writes the query, and results waits 200 ms after the last change before filtering the fixed
 * list. Its upstream keeps running for 5 s after the last subscriber leaves.
 */
package app.countrycode.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import app.model.CountryDialCodes
import app.model.CountryPhoneCode

class SearchViewModel : ViewModel() {

    private val allItems = CountryDialCodes.getCountries()
    private val queryState = MutableStateFlow("")

    val query: StateFlow<String> = queryState.asStateFlow()
    /**
     * Sending the same text again emits nothing, because a state flow drops a value equal to its
     * current one.
     */
    fun search(query: String) {
        viewModelScope.launch {
            queryState.emit(query)
        }
    }

    // All countries while the query is blank, otherwise those whose name or code matches it.
    val results: StateFlow<List<CountryPhoneCode>> =
        query
            .debounce(200)
            .map { q ->
                if (q.isBlank()) allItems
                else allItems.filter {
                    // The true flag makes the name match ignore case, so "fra" would match a
                    // country named "France"; the code match stays case-sensitive.
                    it.country.contains(q, true) ||
                    it.code.contains(q)
                }
            }
            .stateIn(
                scope = viewModelScope,
                started = SharingStarted.WhileSubscribed(5000),
                initialValue = allItems
            )
}
