/*
 * Loads FAQ categories from a remote data source as soon as the view model is created, reports
 * load progress as a DataState on a StateFlow, and keeps two Compose snapshot lists for the UI:
 * the categories and the FAQs of the chosen category. The callback fills the category list and
 * saves a full copy in allFaqs. Choosing a category fills the FAQ list and saves its copy in
 * categoryFaqs. Searches rebuild each visible list from its saved copy, so they only return
 * results after a successful load or category choice. Tapping a FAQ turns it into a TilesListItem
 * for the inherited redirectionScreen.
 */
package app.faq

import android.app.Activity
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavHostController
import com.galbenia.jazzworld.data.appmodels.dashboard.dashboardtiles.response.TilesListItem
import com.galbenia.jazzworld.data.appmodels.faq.response.DataItem
import com.galbenia.jazzworld.data.appmodels.faq.response.FaqListItem
import com.galbenia.jazzworld.data.appmodels.faq.response.FaqResponse
import com.galbenia.jazzworld.data.network.genericapis.support.faqs.FaqsListeners
import com.galbenia.jazzworld.data.network.genericapis.support.faqs.FaqsRemoteDataSource
import com.galbenia.jazzworld.presentation.ui.main.MainViewModel2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import app.dailyreward.events.DataState
import app.util.AppLogger
import app.util.AppUtils

class FaqViewModel(
    private val faqsRemoteDataSource: FaqsRemoteDataSource
) : MainViewModel2() {

    /**
     * Starts as Idle, becomes Loading in loadFaqs, then Success or Error from the callback.
     */
    private val mutableCategoryState =
        MutableStateFlow<DataState>(DataState.Idle)

    val categoryState: StateFlow<DataState>
        get() = mutableCategoryState

    private val categoryList = mutableStateListOf<DataItem>()
    /**
     * Full category list from the last response that had one; searches filter and restore from
     * this, never from the visible list.
     */
    private var allFaqs: List<DataItem>? = null
    /**
     * Same object as categoryList typed read-only, so the UI observes every clear and addAll made
     * here.
     */
    val categoryView: List<DataItem> = categoryList

    private val faqList = mutableStateListOf<FaqListItem>()
    /**
     * Category FAQs last shown, kept so clearing a FAQ search can restore them.
     */
    private var categoryFaqs: List<FaqListItem>? = null
    val faqView: List<FaqListItem> = faqList

    init {
        // Runs once per instance, so the request is sent again only when a new view model is
        // created.
        loadFaqs()
    }

    private fun loadFaqs() {
        viewModelScope.launch(Dispatchers.Default) {
            mutableCategoryState.emit(DataState.Loading)
            faqsRemoteDataSource.requestToGetFAQs(FaqsCallback(this@FaqViewModel))
        }
    }

    /**
     * Holds the view model and relaunches each result in its viewModelScope, so state and list
     * changes happen inside that scope rather than on the data source's calling thread.
     */
    class FaqsCallback(private val viewModel: FaqViewModel) : FaqsListeners {

        override fun onSuccess(response: FaqResponse?) {

            viewModel.viewModelScope.launch {
                // Success is emitted even for a null response; then the visible list is cleared
                // while allFaqs keeps its previous value.
                viewModel.mutableCategoryState.emit(DataState.Success(response))

                if (viewModel.categoryList.isNotEmpty())
                    viewModel.categoryList.clear()
                response?.data?.faqList?.let {
                    viewModel.categoryList.addAll(it)
                    viewModel.allFaqs=it
                }
            }
        }

        /**
         * Only the state changes; lists shown from an earlier success stay as they were.
         */
        override fun onFailed(error: String) {
            viewModel.viewModelScope.launch {
                viewModel.mutableCategoryState.emit(DataState.Error(error))
            }
        }
    }

    /**
     * Matches on category_identifier; with no match the FAQ list stays unchanged.
     */
    fun selectCategory(filterKey: String) {
        val category = categoryList.find {
            it.category_identifier == filterKey
        }

        category?.let {
            showCategoryFaqs(it)
        }

    }

    fun navigateToFaqItem(
        item: FaqListItem,
        navHostController: NavHostController,
        context: Activity
    ) {

        // Both identifier fields take deeplink_identifier; webUrl falls back to redirection_url
        // when web_url is empty.
        val data = TilesListItem(
            identifier = item.deeplink_identifier,
            redirectionType = item.redirection_type,
            deeplinkIdentifier = item.deeplink_identifier,
            webUrl = if (AppUtils.isNotEmptyString(item.web_url)) item.web_url else item.redirection_url
        )

        redirectionScreen(
            navHostController,
            context,
            tilesListItem = data
        )

    }

    fun showCategoryFaqs(dataItem: DataItem) {
        // A category with a null faq_list leaves both the visible list and categoryFaqs untouched.
        dataItem.faq_list?.let {

            if (faqList.isNotEmpty())
                faqList.clear()
            faqList.addAll(it)
            categoryFaqs = it
        }

    }

    fun searchFaqItems(searchString: String) {
        viewModelScope.launch {
            AppLogger.log("TAG_CLEAR", " outside search string is empty: " + (searchString.isEmpty()))
            // An empty query restores the whole saved category list; an empty result from a real
            // query leaves the list empty.
            if (searchString.isEmpty()) {
                AppLogger.log("TAG_CLEAR", " inside search string is empty: " + (searchString.isEmpty()))
                faqList.clear()
                categoryFaqs?.let { list ->
                    AppLogger.log("TAG_CLEAR", " temp list size: ${list.size}")

                    faqList.addAll(list)
                }
            } else {
                // Matching is a case-insensitive substring test on the question, e.g. "pay"
                // matches "How do I Pay bills?".
                val list = searchFaqs(searchString, categoryFaqs)
                AppLogger.log("TAG_CLEAR", " list size: ${list.size}")

                if (list.size > 0) {
                    faqList.clear()
                    faqList.addAll(list)
                } else
                    faqList.clear()
            }
        }

    }

    fun searchCategories(searchString: String) {
        viewModelScope.launch {
            // An empty query shows all saved categories again; otherwise the list is replaced by
            // the filter result, or emptied when none match.
            if (searchString.isEmpty()) {
                categoryList.clear()
                if (searchString.isBlank() || searchString == "")
                    allFaqs?.let {
                        categoryList.addAll(it)
                    }
            } else {
                val list = filterCategories(searchString, allFaqs)
                if (list.size > 0) {
                    categoryList.clear()
                    categoryList.addAll(list)
                } else
                    categoryList.clear()
            }
        }
    }


    /**
     * Skips null entries and those with an empty question; returns a new list, so the input is
     * never changed.
     */
    private fun filterFaqs(searchString: String, temp: List<FaqListItem>?): ArrayList<FaqListItem> {
        val list = ArrayList<FaqListItem>()

        temp?.forEach {
            it?.run {
                if (AppUtils.isNotEmptyString(question) && question?.contains(
                        searchString,
                        true
                    ) == true
                ) {
                    list.add(this)
                }
            }
        }
        return list
    }


    // Keeps categories whose name, or any word of it, starts with the search string;
    // without a search string or categories, the given list is copied as it is.
    private fun filterCategories(
        searchString: String,
        temp: List<DataItem>?
    ): SnapshotStateList<DataItem> {
        val list = mutableStateListOf<DataItem>()
        if (AppUtils.isNotEmptyString(searchString)) {

            if (!temp.isNullOrEmpty())
                temp.forEach {
                    it.run {
                        it?.let {
                            if (AppUtils.isNotEmptyString(it.category_name)) {
                                // The whole-name test also catches prefixes that span a space,
                                // e.g. "mobile b" matches "Mobile Bills" though no single word
                                // starts with it, while "obi" matches neither.
                                if (it.category_name?.split(" ")?.any {
                                        it.startsWith(
                                            searchString, true
                                        )
                                    } == true || it.category_name.orEmpty()
                                        .startsWith(searchString, true)
                                )
                                    list.add(it)
                            }
                        }
                    }

                }
            else temp?.let { list.addAll(it) }
        } else {
            temp?.let { list.addAll(it) }
        }
        return list
    }

    /**
     * Returns an empty list when AppUtils rejects the search string or there are no FAQs;
     * otherwise the result of filterFaqs.
     */
    private fun searchFaqs(
        searchString: String,
        temp: List<FaqListItem>?
    ): ArrayList<FaqListItem> {
        val list = ArrayList<FaqListItem>()
        if (AppUtils.isNotEmptyString(searchString)) {

            if (!temp.isNullOrEmpty()) {
                val data = filterFaqs(
                    searchString
                    , temp
                )
                return data
            }


        }
        return list
    }

}
