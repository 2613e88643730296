/*
 * Loads the explore-more widget list from the repository and exposes it as a read-only state flow
 * of cards sorted by sortOrder. Construction starts the first fetch, which runs on the IO
 * dispatcher and collects the repository flow. A Loading emission shows the loader, and Success or
 * Failure hides it. Both Success and Failure replace the cards when their payload holds a
 * non-empty widget list, so a failure that carries data still updates the screen. The job handle
 * is shared by fetchExploreMore and onCleared, which cancels it and hides the loader if it was
 * still running.
 */
package dashboard.widgets

import com.galbenia.jazzworld.data.appmodels.dashboard.dynamicdashboard.revamp.request.EligibleWidgetRequestRevamp
import com.galbenia.jazzworld.data.appmodels.dashboard.dynamicdashboard.revamp.response.CarousalRevampResponse
import com.galbenia.jazzworld.data.appmodels.myworld.WidgetMainResponseList
import com.galbenia.jazzworld.data.network.genericapis.dashboard.revamp.DashboardRevampRepo
import com.galbenia.jazzworld.data.network.genericapis.helper.ApiResources
import com.galbenia.jazzworld.data.network.genericapis.helper.ResponseState
import com.galbenia.jazzworld.presentation.ui.main.MainViewModel2

import app.startup.hideLoading
import app.startup.showLoading
import app.util.AppLogger
import app.widgets.setSnackState

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.update

import kotlinx.coroutines.Dispatchers

class DashboardRevampViewModel(
    private val repository: DashboardRevampRepo,
) : MainViewModel2() {
    /**
     * Starts empty and is only written by replacing the whole list, so collectors see either the
     * initial empty list or a full sorted response.
     */
    private val _cards = MutableStateFlow<List<WidgetMainResponseList>>(emptyList())
    val cards: StateFlow<List<WidgetMainResponseList>> = _cards.asStateFlow()

    /**
     * Holds the latest fetch so that a new call and onCleared can cancel it; it is null until the
     * first fetch starts.
     */
    private var fetchJob: Job? = null

    /**
     * Fetching starts as soon as the view model is created, before any collector subscribes, and
     * the state flow keeps the result for later collectors.
     */
    init {
        fetchExploreMore()
    }

    override fun onCleared() {
        // A fetch cancelled before its response never reaches hideLoading, so the loader is hidden here.
        if (fetchJob?.isActive == true) hideLoading()
        // Cancelling after the isActive check keeps that check meaningful, because a cancelled job
        // reports isActive as false and the loader would stay visible.
        fetchJob?.cancel()
        super.onCleared()
    }

    fun fetchExploreMore() {
        // Each call cancels the previous fetch, so only the latest request updates the cards.
        fetchJob?.cancel()
        // The job runs in its own scope rather than one tied to this view model, so it stops only
        // through the cancel calls on fetchJob.
        fetchJob = CoroutineScope(Dispatchers.IO).launch {
            repository.getDashboardExploreMore(
                EligibleWidgetRequestRevamp("52", "explore_more")
            ).onStart {
                AppLogger.debug("api", "lunchApiRequest -> execute.onStart")
            }.collect { response ->
                AppLogger.debug("api", "lunchApiRequest -> collect")
                when (response) {
                    is ApiResources.Loading -> {
                        AppLogger.debug("api", "lunchApiRequest -> Loading....")
                        if (true) {
                            showLoading()
                        }
                    }
                    is ApiResources.Success -> {
                        if (true) {
                            hideLoading()
                        }
                        // The payload is cast, so data of another type would throw inside the
                        // collector, while null data leaves resp null and the cards untouched.
                        val resp = response.data as CarousalRevampResponse?
                        AppLogger.info(
                            "RE_VAMP",
                            "login: $resp, isResponseFromApi true, responseState ${response.responseState} "
                        )
                        AppLogger.info("RE_VAMP", "listSize: ${resp?.widgetMainResponseList?.size}")

                        if (resp?.widgetMainResponseList?.isNotEmpty() == true) {
                            // The lambda ignores old and sets the sorted response list in one
                            // atomic update.
                            _cards.update { old: List<WidgetMainResponseList> ->
                                resp.widgetMainResponseList?.sortedWith(object :
                                    Comparator<WidgetMainResponseList> {
                                    override fun compare(
                                        o1: WidgetMainResponseList,
                                        o2: WidgetMainResponseList
                                    ): Int {
                                        // The arguments are swapped, which gives descending order,
                                        // and a null or non-numeric sortOrder counts as 0. For
                                        // example, sortOrders "3", null, "10", "x" come out as
                                        // "10", "3", then null and "x" in their response order,
                                        // because sortedWith is stable.
                                        return compareValues(
                                            o2.sortOrder?.toIntOrNull() ?: 0,
                                            o1.sortOrder?.toIntOrNull() ?: 0
                                        )
                                    }
                                }) ?: emptyList()
                            }
                        }
                    }
                    is ApiResources.Failure -> {
                        if (true) {
                            hideLoading()
                        }
                        // A failure whose data is present with error code "1211" is logged as
                        // coming from the cache; otherwise error code "1" is logged as safe mode.
                        if (!(response.data != null && response.errorState?.errorCode == "1211")) {
                            if (response.errorState?.errorCode == "1")
                                AppLogger.debug(
                                    "api",
                                    "data source is SafeMode On msg -> ${response.errorState?.errorMessage}"
                                )
                            else if (false)
                                setSnackState(message = response.errorState?.errorMessage.toString())
                        } else {
                            AppLogger.debug(
                                "api",
                                "data source is CACHE msg -> ${response.errorState?.errorMessage}"
                            )
                        }
                        // The failure's data, when present, is handled like a successful response
                        // and sorted the same way.
                        val resp = response.data as CarousalRevampResponse?
                        AppLogger.info(
                            "RE_VAMP",
                            "login: $resp, isResponseFromApi ${response.errorState?.errorCode != "1211"}, responseState ${
                                ResponseState(
                                    response.errorState?.errorCode.toString(),
                                    response.errorState?.errorMessage.toString()
                                )
                            } "
                        )
                        AppLogger.info("RE_VAMP", "listSize: ${resp?.widgetMainResponseList?.size}")
                        if (resp?.widgetMainResponseList?.isNotEmpty() == true) {
                            _cards.update { old: List<WidgetMainResponseList> ->
                                resp.widgetMainResponseList?.sortedWith(object :
                                    Comparator<WidgetMainResponseList> {
                                    override fun compare(
                                        o1: WidgetMainResponseList,
                                        o2: WidgetMainResponseList
                                    ): Int {
                                        return compareValues(
                                            o2.sortOrder?.toIntOrNull() ?: 0,
                                            o1.sortOrder?.toIntOrNull() ?: 0
                                        )
                                    }
                                }) ?: emptyList()
                            }
                        }
                    }
                }
            }
        }
    }
}
