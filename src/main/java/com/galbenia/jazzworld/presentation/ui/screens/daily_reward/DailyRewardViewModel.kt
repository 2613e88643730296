/*
 * Drives a daily-reward screen by calling a reward-list API and a claim ("subscription") API on
 * the IO dispatcher through GenericApiModel. The results come back through two nested listener
 * classes, which write into this ViewModel's private state. That state is exposed as a StateFlow
 * of DailyRewardUiState, as SharedFlows for loading and claim events, and as LiveData outputs.
 * After each successful response, subscribeRewardDataOf starts collecting _loadingState and copies
 * every event into PreparedDaysList and rewardDaysList. rewardResponse has to be assigned before
 * that call, because the event handlers read it.
 */
package com.galbenia.jazzworld.presentation.ui.screens.daily_reward

import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import events.ByobUiEvent
import state.DailyRewardUiState
import com.galbenia.jazzworld.data.appmodels.dailyreward.response.DailyRewardResponse
import com.galbenia.jazzworld.usecase.dailyreward.response.DaysListItem
import com.galbenia.jazzworld.data.network.genericapis.dailyreward.OnDailyRewardListListeners
import com.galbenia.jazzworld.data.network.genericapis.dailyreward.OnDailyRewardSubscriptionListeners
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.util.AppLogger
import utils.StringUtils

class DailyRewardViewModel : BaseViewModel(), View.OnClickListener {

    /**
     * Listeners change this state only through update with copy, so fields set by one callback are
     * kept when another callback changes different fields.
     */
    private val _dailyRewardState = MutableStateFlow(DailyRewardUiState())
    val dailyRewardState = _dailyRewardState.asStateFlow()

    /**
     * Created with no replay and no buffer, so an emit that happens while nothing collects is
     * dropped rather than stored for a later collector.
     */
    private val _loadingState = MutableSharedFlow<ByobUiEvent<Any>>()
    val loadingState = _loadingState.asSharedFlow()

    /**
     * Carries Success with the clicked item after a claim succeeds, Loading for error code "0049",
     * and Error for every other failure code.
     */
    private val _claimEventState = MutableSharedFlow<ByobUiEvent<DaysListItem>>()
    val claimEventState = _claimEventState.asSharedFlow()

    /**
     * Assigned by both listeners and read by ViewModelStateEmitter and by the event handlers in
     * subscribeRewardDataOf, so it may still be null when those run.
     */
    var rewardResponse : DailyRewardResponse?=null
    var claimBtnClickApiResponse: DailyRewardResponse?=null

    var daysArr:ArrayList<DaysListItem>?=null
    /**
     * Copied into PreparedDaysList.daysPreparedList whenever an error or success event reaches the
     * subscribeRewardDataOf pipeline.
     */
    var daysArrPrepared:ArrayList<DaysListItem>?=null

    /**
     * Always cleared before it is refilled, so it holds only the most recent prepared list and
     * never an accumulation of earlier ones.
     */
    private val rewardDaysList = ArrayList<DaysListItem>()

    /* Live Data*/

    private val _listResponseLD = MutableLiveData<DailyRewardResponse?>()
    val listResponseLD: LiveData<DailyRewardResponse?> get() = _listResponseLD

    private val _claim_current_reward_day = SingleLiveEvent<Boolean>()
    val claim_current_reward_day: LiveData<Boolean>
        get() = _claim_current_reward_day
    /**
     * Keeps the last posted value so it can be read synchronously, because postValue delivers to
     * observers later.
     */
    private var claim_current_reward_day_await: Boolean = false

    private val _claim_status = SingleLiveEvent<String>()
    val claim_status: LiveData<String>
        get() = _claim_status
    /**
     * Holds the strings "true" or "false" rather than a Boolean; it starts at "false", and a
     * successful claim response sets it to "true".
     */
    var claim_status_await = "false"


    //daily reward Updated Methods
    fun getDailyRewardsList(){
        // Each call runs in viewModelScope, so the request is cancelled when the ViewModel is
        // cleared.
        viewModelScope.launch(Dispatchers.IO){
            // The listener holds this ViewModel so its callbacks can write the private flows and
            // LiveData directly.
            GenericApiModel(ListListener(this@DailyRewardViewModel)).callDailyRewardListApi()
        }
    }

    fun getDailyRewardsSubscription(item: DaysListItem){
        viewModelScope.launch(Dispatchers.IO){
            // The item is passed into the listener so that both the success and failure states can
            // record it as clickedItem.
            GenericApiModel(SubscriptionListener(this@DailyRewardViewModel, item)).callDailyRewardSubscriptionApi()
        }
    }

    fun callPrepareListData() {
        viewModelScope.launch(Dispatchers.IO){
                // collect returns only once getPreParedList's flow completes, so the Success emit
                // below waits for that; if the flow never completes, it never runs.
                getPreParedList().collect { preParedList ->
                    PreparedDaysList.daysPreparedList = preParedList
                    rewardDaysList.clear()
                    rewardDaysList.addAll(preParedList)
                }

            // The emitter ignores the scope it is given and emits Success wrapping the current
            // rewardResponse, which may be null.
            ViewModelStateEmitter(this@DailyRewardViewModel).invoke(this)
        }
    }

    class SubscriptionListener(private val model: DailyRewardViewModel, private val item: DaysListItem) : OnDailyRewardSubscriptionListeners {
        override fun onDailyRewardSubscriptionSuccess(claimedSuccessResponse: DailyRewardResponse) {
            model.viewModelScope.launch {
                AppLogger.log( "TAG_REWARD_SUB", "onDailyRewardSubscriptionSuccess: subscriptionMessage= ${claimedSuccessResponse.toString()}")

                val claimedData = claimedSuccessResponse.data
                model._claimEventState.emit(ByobUiEvent.Success(data = item))
                // Only status "1" counts as claimed. For example, status "0" gives success false,
                // loading true and await false, while status "2" gives success false, loading true
                // and await true.
                val codeRewardClaimed = (claimedSuccessResponse.data?.currentStatus == "1")



                // Yields null when data is null or when no day matches currentDay.
                val filterSelectedItemModel =
                    claimedSuccessResponse.data?.daysList?.firstOrNull { it.day == claimedSuccessResponse.data?.currentDay }


                model._dailyRewardState.update { old -> old.copy(
                    isRewardClaimedSuccess = codeRewardClaimed,
                    isRewardClaimedLoading = !codeRewardClaimed,
                    clickedItem = item,
                    currentDayData = filterSelectedItemModel,
                    currentStatus = claimedSuccessResponse.data?.currentStatus,

                    ) }
                // still awaiting the claim while the status is neither "0" nor "1"
                model.updateClaimOnValueAwait(claimedData?.currentStatus != "0" && claimedData?.currentStatus != "1")
                // Posted for every successful response, whatever currentStatus holds.
                model.updateClaimStatus("true")
            }
            // These two lines sit outside the launched coroutine, so they run without waiting for
            // it. The pipeline can therefore start before the UI state above has been updated.
            model.rewardResponse = claimedSuccessResponse
            model.subscribeRewardDataOf()


        }

        override fun onDailyRewardSubscriptionFailed(errorText: String?, errorCode: String) {
            model.viewModelScope.launch {
                AppLogger.log( "TAG_REWARD_SUB", "onDailyRewardSubscriptionFailed: errorText= $errorText errorcode ${errorCode}")
                // Only code "0049" marks the state as failed, stores errorText as the reason and
                // emits Loading; any other code emits Error, using an empty message when errorText
                // is null.
                if (errorCode == "0049") {

                    model._dailyRewardState.update { old -> old.copy(
                        isRewardClaimedSuccess = false,
                        isRewardClaimedLoading = false,
                        clickedItem = item,
                        currentDayData = null,
                        isRewardClaimedFailed = true,
                        subscriptionFailedReason = errorText,
                        ) }
                    model._claimEventState.emit(ByobUiEvent.Loading)
                }else{
                    model._claimEventState.emit(ByobUiEvent.Error(errorText?:""))
                }
            }
        }
    }

    class ListListener(private val model: DailyRewardViewModel) : OnDailyRewardListListeners {
        /**
         * Runs on whatever thread delivers the callback. StateFlow.update can be called from any
         * thread, and rewardResponse is set before subscribeRewardDataOf reads it.
         */
        override fun onDailyRewardListSuccess(response: DailyRewardResponse?) {
            model.rewardResponse = response
            val filterSelectedItemModel =
                response?.data?.daysList?.firstOrNull { it.day == response.data?.currentDay }
            model._dailyRewardState.update { old -> old.copy(
                currentDayData = filterSelectedItemModel,
                currentStatus = response?.data?.currentStatus) }
            model.subscribeRewardDataOf()
        }

        /**
         * This emit goes to _loadingState, so it reaches the onError handler only if an earlier
         * success has already started a collector. Null and empty text both produce an empty
         * message.
         */
        override fun onDailyRewardListFailed(errorText: String?, errorCode: String) {
            model.viewModelScope.launch {
                if (StringUtils.isNotNullOrEmpty(errorText)) {
                    model._loadingState.emit(ByobUiEvent.Error(errorText!!))
                } else {
                    model._loadingState.emit(ByobUiEvent.Error(""))
                }
            }
        }
    }

    private class PreparedListConsumer(private val model: DailyRewardViewModel) : (List<DaysListItem>) -> Unit {
        override fun invoke(preParedList: List<DaysListItem>) {
            model.rewardDaysList.clear()
            model.rewardDaysList.addAll(preParedList)
            // Uses LiveData.setValue, which must be called on the main thread.
            model._listResponseLD.value = model.rewardResponse

        }
    }

    private object EmptyListConsumer : (List<DaysListItem>) -> Unit {
        /**
         * Ignores the list entirely, so it can be passed wherever a consumer is required but no
         * action is wanted.
         */
        override fun invoke(it: List<DaysListItem>) {}
    }

    private class ViewModelStateEmitter(private val model: DailyRewardViewModel) : suspend (CoroutineScope) -> Unit {
        override suspend fun invoke(scope: CoroutineScope) {
            model._loadingState.emit(ByobUiEvent.Success(data = model.rewardResponse))
        }
    }

    /* End */


    private fun subscribeRewardDataOf() {
        // Builds a pipeline on _loadingState with stateIn and onEach, and collects it in
        // viewModelScope on the main thread so the onEach block runs for each event.
        val firstFlow =
            _loadingState.stateIn(
                scope = viewModelScope,
                started = SharingStarted.WhileSubscribed(STATE_TIMEOUT),
                initialValue = ByobUiEvent.Initial


            ).onEach(block = { data ->
                AppLogger.log( "TAG_LOADING_EVENT", "subscribeRewardDataOf-_ByobUiEvent: data=$data")
                PreparedDaysList.loading_event_data = data
                data.applyListEvent(
                    onError = {
                        PreparedDaysList.daysPreparedList = daysArrPrepared
                        PreparedDaysList.currentDayData = PreparedDaysList.daysPreparedList?.firstOrNull{ it.day == rewardResponse?.data?.currentDay}
                        rewardDaysList.clear()
                        rewardDaysList.addAll(PreparedDaysList.daysPreparedList?: arrayListOf())
                    },
                    onLoading = {
                        AppLogger.log( "TAG_LOADING_EVENT", "subscribeRewardDataOf-onLoading: data=$data")
                    },
                    onSuccess = {
                        _loadingState.let { data.applyListEventUnit(it) }
                        PreparedDaysList.daysPreparedList = daysArrPrepared
                        PreparedDaysList.currentDayData = PreparedDaysList.daysPreparedList?.firstOrNull{ it.day == rewardResponse?.data?.currentDay}

                        rewardDaysList.clear()
                        rewardDaysList.addAll(PreparedDaysList.daysPreparedList?: arrayListOf())
                        _listResponseLD.value = rewardResponse
                    })
            })
        // stateIn keeps only the latest event, starting from Initial, and keeps its upstream
        // active for STATE_TIMEOUT after the last subscriber leaves. Error and success events both
        // copy daysArrPrepared into PreparedDaysList, select the entry whose day equals
        // rewardResponse's currentDay, and refill rewardDaysList. Success also publishes
        // rewardResponse to listResponseLD. Each call builds and launches another collector of its
        // own.
        firstFlow.launchIn(viewModelScope)

    }

    fun updateClaimStatus(it: String){
        claim_status_await = it
        // postValue may be called from any thread; if several posts arrive before the main thread
        // runs, observers receive only the last one.
        _claim_status.postValue(it)
    }

    fun updateClaimOnValueAwait(value: Boolean) {
        claim_current_reward_day_await = value
        // Same posting rule as updateClaimStatus, but for the await flag.
        _claim_current_reward_day.postValue(value)
    }

    override fun onClick(view: View?) {

    }


    companion object {
        /**
         * In milliseconds, and passed to SharingStarted.WhileSubscribed, so sharing stops 5000 ms
         * after the last subscriber goes away.
         */
        const val STATE_TIMEOUT = 5000L
    }
}
