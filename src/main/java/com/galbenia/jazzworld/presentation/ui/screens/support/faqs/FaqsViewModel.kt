/*
 * Holds the FAQ screen's state. A fetch at construction fills an observable category list, and
 * choosing a category copies its questions into a second observable list that the screen reads.
 * Compose snapshot lists back both, so clearing and refilling them redraws the UI, while the plain
 * copies faqList and selectedFaqList keep the unfiltered data that searches restore from. Searches
 * filter only those stored copies, so a category must be shown before searchFaqs finds anything,
 * and searchCategories yields nothing until a fetch succeeds. Tapping a question turns it into a
 * dashboard tile and passes it to the base class's tile navigation.
 */
package com.galbenia.jazzworld.presentation.ui.screens.support.faqs

import android.app.Activity
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavHostController
import events.ByobUiEvent
import com.galbenia.jazzworld.data.appmodels.dashboard.dashboardtiles.response.TilesListItem
import com.galbenia.jazzworld.data.appmodels.faq.response.DataItem
import com.galbenia.jazzworld.data.appmodels.faq.response.FaqListItem
import com.galbenia.jazzworld.data.appmodels.faq.response.FaqResponse
import com.galbenia.jazzworld.data.network.genericapis.support.faqs.FaqsListeners
import com.galbenia.jazzworld.data.network.genericapis.support.faqs.FaqsRemoteDataSource
import com.galbenia.jazzworld.presentation.ui.main.BaseViewModel
import d7.a0_2
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import app.util.AppLogger
import utils.StringUtils

class FaqsViewModel(faqsRemoteDataSource: FaqsRemoteDataSource) : BaseViewModel() {

    private val remoteDataSource = faqsRemoteDataSource
    /**
     * Starts as Loading; loadFaqs then emits Cleared and later either Error with the message or
     * Success carrying the raw response.
     */
    private val uiStateFlow = MutableStateFlow<ByobUiEvent?>(ByobUiEvent.Loading)
    private val uiState: StateFlow<ByobUiEvent?> = uiStateFlow
    private val categoryList: SnapshotStateList<DataItem> = mutableStateListOf()
    /**
     * Getters hand out these read-only views so callers can observe the lists without mutating
     * them.
     */
    private val categoryListView: List<DataItem> = categoryList
    private val selectedProductFaqList: SnapshotStateList<FaqListItem> = mutableStateListOf()
    private val selectedProductFaqListView: List<FaqListItem> = selectedProductFaqList

    /**
     * The fetch starts as soon as the view model is built, so the screen never has to request it.
     */
    init {
        loadFaqs()
    }

    fun getFaqs(): List<FaqListItem> {
        return selectedProductFaqListView
    }

    fun getUiState(): StateFlow<ByobUiEvent?> {
        return uiState
    }

    fun getCategoryView(): List<DataItem> {
        return categoryListView
    }

    /**
     * Full, unfiltered copies used to restore lists after a search; both stay null until a fetch
     * succeeds or a category is shown.
     */
    private var faqList: List<DataItem>? = null
    private var selectedFaqList: List<FaqListItem>? = null

    private fun loadFaqs() {
        viewModelScope.launch(a0_2.b()) {
            uiStateFlow.emit(ByobUiEvent.Cleared)
            remoteDataSource.requestToGetFAQs(object : FaqsListeners {
                override fun onFailed(error: String) {
                    // Each callback launches its own coroutine because emit suspends and the
                    // listener methods do not.
                    viewModelScope.launch {
                        uiStateFlow.emit(ByobUiEvent.Error(error))
                    }
                }

                override fun onSuccess(response: FaqResponse?) {
                    viewModelScope.launch {
                        // Success is emitted before the list is refilled; a null response or
                        // missing data leaves the categories empty and faqList unchanged.
                        uiStateFlow.emit(ByobUiEvent.Success(response))
                        if (categoryList.isNotEmpty())
                            categoryList.clear()
                        val fetchedFaqList = response?.data?.faqList
                        if (fetchedFaqList != null) {
                            categoryList.addAll(fetchedFaqList)
                            faqList = fetchedFaqList
                        }
                    }
                }
            })
        }
    }

    fun openFaqItem(item: FaqListItem, navHostController: NavHostController, context: Activity) {
        val deeplinkIdentifier = item.deeplink_identifier
        // Uses web_url when it passes isValidString and otherwise falls back to redirection_url.
        val stringValue = if (StringUtils.isValidString(item.web_url)) item.web_url else item.redirection_url
        val commercialName = item.redirection_type
        val offerTileDeeplinkIdentifier = item.deeplink_identifier

        // The question's deeplink_identifier fills both deeplink fields of the tile.
        val tile = TilesListItem(
            redirectionType = commercialName,
            deeplinkIdentifier = offerTileDeeplinkIdentifier,
            webUrl = stringValue,
            byobDeeplinkIdentifier = deeplinkIdentifier
        )
        navigateToTile(navHostController, context, isRedirection = true, tilesListItem = tile)
    }

    /**
     * Only the first category whose identifier equals the key is shown; no match leaves the
     * current question list as it was.
     */
    fun selectCategory(filterKey: String) {
        val selected = categoryList.firstOrNull { it ->
            it.category_identifier == filterKey
        }
        if (selected != null) {
            showFaqList(selected)
        }
    }

    fun showFaqList(dataItem: DataItem) {
        // A category whose faq_list is null changes nothing, not even the stored copy.
        dataItem.faq_list?.let {
            if (selectedProductFaqList.isNotEmpty())
                selectedProductFaqList.clear()
            selectedProductFaqList.addAll(it)
            selectedFaqList = it
        }
    }

    fun searchFaqs(searchString: String) {
        viewModelScope.launch(a0_2.b()) {
            AppLogger.log("TAG_CLEAR"," outside search string is empty: "+(searchString.isEmpty()))
            // An empty query restores every question of the selected category; a whitespace-only
            // query is not empty, so it takes the filtering branch.
            if (searchString.isEmpty()) {
                AppLogger.log("TAG_CLEAR"," inside search string is empty: "+(searchString.isEmpty()))
                selectedProductFaqList.clear()
                selectedFaqList?.let {
                    AppLogger.log("TAG_CLEAR"," temp list size: "+(it.size))
                    selectedProductFaqList.addAll(it)
                }
            } else {
                val filteringList = filterFaqsByQuery(searchString, selectedFaqList)
                AppLogger.log("TAG_CLEAR"," list size: "+(filteringList.size))
                if (filteringList.size > 0) {
                    selectedProductFaqList.clear()
                    selectedProductFaqList.addAll(filteringList)
                } else {
                    selectedProductFaqList.clear()
                }
            }
        }
    }

    fun searchCategories(searchString: String) {
        viewModelScope.launch(a0_2.b()) {
            if (searchString.isEmpty()) {
                // An empty query rebuilds the categories from the fetched copy, leaving the list
                // empty if no fetch has succeeded.
                categoryList.clear()
                if (searchString.isBlank() || searchString == "")  {
                    faqList?.let { categoryList.addAll(it) }
                }
            } else {
                // The filter reads faqList, not the visible list, so each new query starts from
                // all categories rather than from the previous result.
                val filteringList = filterCategoryList(searchString, faqList)
                if (filteringList.size > 0) {
                    categoryList.clear()
                    categoryList.addAll(filteringList)
                } else {
                    categoryList.clear()
                }
            }
        }
    }

    // Keeps the categories whose name, or any word of it, starts with the query
    private fun filterCategoryList(newText: String, faqList: List<DataItem>?): SnapshotStateList<DataItem> {
        // A fresh list is built on every call, so the result never shares entries with faqList's
        // backing list.
        val tempList: SnapshotStateList<DataItem> = mutableStateListOf()
        if (StringUtils.isValidString(newText) && !faqList.isNullOrEmpty() ) {
            faqList.forEach {
                // Null entries and names that fail isValidString are skipped. For example, "bi"
                // keeps "Pay Bills" because the word "Bills" starts with it.
                if (it != null && StringUtils.isValidString(it.category_name)) {
                    if (it.category_name?.split(" ")?.any { category ->
                            category.startsWith(
                                newText,
                                true
                            ) || it.category_name!!.startsWith(newText, true)
                        } == true
                    ) {
                        tempList.add(it)
                    }
                }
            }
            return tempList
        }
        else if (faqList != null)
            tempList.addAll(faqList)
        return tempList
    }

    private fun filterFaqsByQuery(newText: String, faqList: List<FaqListItem>?): ArrayList<FaqListItem> {
        val tempList = ArrayList<FaqListItem>()
        // Unlike the category filter, a query that fails isValidString returns an empty list here,
        // so searchFaqs then clears all visible questions.
        if (StringUtils.isValidString(newText) && !faqList.isNullOrEmpty()) {
            return filterFaqList(newText, faqList)
        }
        return tempList
    }


    private fun filterFaqList(newText: String, faqList: List<FaqListItem>): ArrayList<FaqListItem> {
        val tempList = ArrayList<FaqListItem>()
        for (it in faqList) {
            // Null items and questions that fail isValidString are skipped; any other question is
            // kept when it contains the query in any case.
            if (it != null && StringUtils.isValidString(it.question)) {
                if (it.question?.contains(newText, true) == true) {
                    tempList.add(it)
                }
            }
        }

        return tempList
    }
}
