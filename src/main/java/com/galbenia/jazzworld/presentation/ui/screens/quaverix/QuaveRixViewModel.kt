/*
 * Backs a tune list screen: creating it clears the loading state and asks the repository to load
 * tunes through a listener that holds this view model. Each piece of screen state is kept as a
 * mutable flow paired with a read-only view, which the screen reads through getter methods and,
 * for the popups, replaces through setters. prepareTuneList flags the list entries whose code
 * matches the user's current tune status. setTuneWithBalanceCheck sends the selected tune to the
 * repository unless a prepaid balance check fails, in which case it emits an error instead.
 */
package com.galbenia.jazzworld.presentation.ui.screens.quaverix

import androidx.lifecycle.viewModelScope
import com.galbenia.jazzworld.appmodels.jazztunemodel.EvsaVioModel
import com.galbenia.jazzworld.appmodels.jazztunemodel.EvsaVioResponse
import com.galbenia.jazzworld.appmodels.jazztunemodel.RbtStatusResponse
import com.galbenia.jazzworld.appmodels.jazztunemodel.RbtSubUnSubResponse
import com.galbenia.jazzworld.appmodels.jazztunemodel.SetRbtTuneModel
import com.galbenia.jazzworld.data.manager.DataManager
import com.galbenia.jazzworld.data.network.genericapis.quaverix.OnQuaveRixStatusListeners
import com.galbenia.jazzworld.shared.services.exoplayer.AudioPlayerViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import player.PlayerServiceConnection
import popups.PopUpOpenCloseModel
import repository.JazzTunesRepository
import events.ByobUiEvent
import utils.AppConstants
import app.util.AppLogger
import utils.StringUtils

class QuaveRixViewModel(
    internal val quaveRixRepository: JazzTunesRepository,
    private val serviceConnection: PlayerServiceConnection,
) : AudioPlayerViewModel(serviceConnection) {

    /**
     * Starts as Loading, is set to Cleared when a tune load or subscription request starts, and is
     * set to Error when the balance check fails. resetTuneState sets it back to Loading.
     */
    internal val loadingStateFlow: MutableStateFlow<ByobUiEvent> =
        MutableStateFlow(ByobUiEvent.Loading)
    private val loadingState: StateFlow<ByobUiEvent> = loadingStateFlow

    /**
     * Set to Cleared when a set-tune request starts, although subscribe and unsubscribe requests
     * report through loadingStateFlow instead.
     */
    internal val subUnSubStateFlow: MutableStateFlow<ByobUiEvent> =
        MutableStateFlow(ByobUiEvent.Loading)
    private val subUnSubState: StateFlow<ByobUiEvent> = subUnSubStateFlow

    /**
     * Initializers run in declaration order, so this block runs before the flows declared below it
     * exist; loadInitialState itself only touches loadingStateFlow, which is declared above.
     */
    init {
        loadInitialState()

    }


    /**
     * Starts as an empty response rather than null. setTuneWithBalanceCheck reads the three tune
     * prices from its data.
     */
    internal var tuneResponseFlow: MutableStateFlow<EvsaVioResponse?> =
        MutableStateFlow(EvsaVioResponse())
    private val tuneResponseState: StateFlow<EvsaVioResponse?> = tuneResponseFlow

    /**
     * Like the other popup flows below, this starts with a default PopUpOpenCloseModel and is
     * replaced whole by its setter.
     */
    private val tunePopUpFlow: MutableStateFlow<PopUpOpenCloseModel?> =
        MutableStateFlow(PopUpOpenCloseModel())
    private val tunePopUpState: StateFlow<PopUpOpenCloseModel?> = tunePopUpFlow

    private val setTunePopUpFlow: MutableStateFlow<PopUpOpenCloseModel?> =
        MutableStateFlow(PopUpOpenCloseModel())
    private val setTunePopUpState: StateFlow<PopUpOpenCloseModel?> = setTunePopUpFlow

    private val setPopUpFlow: MutableStateFlow<PopUpOpenCloseModel?> =
        MutableStateFlow(PopUpOpenCloseModel())
    private val setPopUpState: StateFlow<PopUpOpenCloseModel?> = setPopUpFlow

    private val successPopUpFlow: MutableStateFlow<PopUpOpenCloseModel?> =
        MutableStateFlow(PopUpOpenCloseModel())
    private val successPopUpState: StateFlow<PopUpOpenCloseModel?> = successPopUpFlow

    private val rbtPopUpFlow: MutableStateFlow<PopUpOpenCloseModel?> =
        MutableStateFlow(PopUpOpenCloseModel())
    private val rbtPopUpState: StateFlow<PopUpOpenCloseModel?> = rbtPopUpFlow


    internal var rbtStatusFlow: MutableStateFlow<RbtStatusResponse?> =
        MutableStateFlow(RbtStatusResponse())
    private val rbtStatusState: StateFlow<RbtStatusResponse?> = rbtStatusFlow

    private var rbtSubUnSubFlow: MutableStateFlow<RbtSubUnSubResponse?> =
        MutableStateFlow(RbtSubUnSubResponse())
    private val rbtSubUnSubState: StateFlow<RbtSubUnSubResponse?> = rbtSubUnSubFlow

    private var setRbtTuneFlow: MutableStateFlow<SetRbtTuneModel?> =
        MutableStateFlow(SetRbtTuneModel())
    private val setRbtTuneState: StateFlow<SetRbtTuneModel?> = setRbtTuneFlow

    /**
     * Starts as null until setSelectedTune is called. If it is still null, setTuneWithBalanceCheck
     * passes a null code and title to the repository.
     */
    private var selectedTuneFlow: MutableStateFlow<EvsaVioModel?> =
        MutableStateFlow(null)
    private val selectedTuneState: StateFlow<EvsaVioModel?> = selectedTuneFlow


    private fun loadInitialState() {
        viewModelScope.launch(Dispatchers.IO) {
            loadingStateFlow.emit(ByobUiEvent.Cleared)
            quaveRixRepository.loadTunes(TunesListListener(this@QuaveRixViewModel))
        }
    }

    /**
     * The two cache type keys are only exposed through the getters below, and nothing in this
     * class reassigns them.
     */
    companion object {
        private var subscribedCacheType = "cache.type.subscribed"
        private var unsubscribedCacheType = "cache.type.un.subscribed"

        fun getSubscribedCacheType(): String {
            return subscribedCacheType
        }

        fun getUnsubscribedCacheType(): String {
            return unsubscribedCacheType
        }
    }


    /**
     * Mutates the given response in place and hands that same object to the callback
     * synchronously. For example, an rbtCode of "105" and list codes 101 and 105 sets tuneSet on
     * the second entry and logs its title. Entries that do not match keep whatever tuneSet value
     * they already had.
     */
    internal fun prepareTuneList(
        evsaVioResponse: EvsaVioResponse?,
        rbtStatusModel: RbtStatusResponse?,
        onPreparedResponseList: (EvsaVioResponse?) -> Unit
    ) {

        if (StringUtils.isNotNullOrEmpty(rbtStatusModel?.data?.rbtCode)) {
            // A non-empty rbtCode that is not numeric makes toInt throw, and then the callback is
            // not called.
            val statusCode = rbtStatusModel?.data?.rbtCode?.toInt()
            // Despite its name, this holds the list size and serves only as the loop bound.
            val preferredSelectionCode =
                evsaVioResponse?.data?.rbt_LIST?.size

            // When the response, its data or rbt_LIST is null, or the list is empty, the loop does
            // not run and the response passes through unchanged.
            for (i in 0 until (preferredSelectionCode ?: 0)) {
                // Every entry whose code matches is flagged, not just the first one.
                if (statusCode != null && statusCode == evsaVioResponse?.data?.rbt_LIST?.get(i)?.rbtCode) {
                    evsaVioResponse?.data?.rbt_LIST?.get(i)?.tuneSet = true

                    if (StringUtils.isNotNullOrEmpty(evsaVioResponse?.data?.rbt_LIST?.get(i)?.title)) {
                        notifyTuneTitle(evsaVioResponse?.data?.rbt_LIST?.get(i)?.title)
                    }

                }
            }

            AppLogger.debug(
                tag = "TAG_TUNES",
                message = "preparedJazTunesList: evsaVioListResponse= $evsaVioResponse"
            )
            onPreparedResponseList(evsaVioResponse)
        } else {
            // A null or empty status code leaves every entry untouched.
            onPreparedResponseList(evsaVioResponse)
        }

    }

    /**
     * The try only catches failures thrown while launching the coroutine. Exceptions inside the
     * AnalyticsLogCoroutine block go to the scope's handling instead.
     */
    private fun notifyTuneTitle(notifyTitleName: String?) {
        try {
            viewModelScope.launch(
                Dispatchers.IO,
                block = AnalyticsLogCoroutine(notifyTitleName)
            )
        } catch (ex: Exception) {
        }
    }

    fun registerStatusListeners(listeners: OnQuaveRixStatusListeners) {
        quaveRixRepository.addStatusListeners(listeners)
    }

    /**
     * Runs on the IO dispatcher. The callback is handed to SubUnSubListener together with this
     * view model.
     */
    fun subscribeOrUnsubscribe(
        subUnSub: String,
        callBack: (resultCode: Any?) -> Unit
    ) {
        viewModelScope.launch(Dispatchers.IO) {
            loadingStateFlow.emit(ByobUiEvent.Cleared)
            quaveRixRepository.updateSubscription(
                subUnSub,
                SubUnSubListener(this@QuaveRixViewModel, callBack)
            )
        }
    }


    /**
     * The balance check applies only to users who are not already subscribed, whose type matches
     * AppConstants.userType(), and for whom the balance and all three prices are present.
     * Otherwise the tune is set without any check. For example, with prices 10, 3 and 8, a balance
     * of 5 is allowed because it is not below 3, while a balance of 2 is refused.
     */
    fun setTuneWithBalanceCheck(isAlreadySubscribed: Boolean) {

        val tuneCode = selectedTuneState.value?.rbtCode
        val tuneTitle = selectedTuneState.value?.title



        val pricesAvailable = !isAlreadySubscribed &&
                (
                        DataManager.instance.getUserData()?.type.equals(
                            AppConstants.userType(),
                            ignoreCase = true
                        )
                                && (DataManager.instance.userBalance?.prepaidBalance?.balance != null)
                                && tuneResponseFlow.value?.data?.packageTunePrice != null
                                && tuneResponseFlow.value?.data?.defaultTunePrice != null
                                && tuneResponseFlow.value?.data?.prepaidTunePrice != null

                                        )
        // The request is refused only when the balance is below every tune price
        val insufficientBalance = pricesAvailable &&
                (StringUtils.parsePrice(DataManager.instance.userBalance?.prepaidBalance?.balance) < StringUtils.parsePrice(tuneResponseFlow.value?.data?.packageTunePrice)
                        && StringUtils.parsePrice(DataManager.instance.userBalance?.prepaidBalance?.balance) < StringUtils.parsePrice(tuneResponseFlow.value?.data?.defaultTunePrice)
                        && StringUtils.parsePrice(DataManager.instance.userBalance?.prepaidBalance?.balance) < StringUtils.parsePrice(tuneResponseFlow.value?.data?.prepaidTunePrice))

        if (insufficientBalance) {
            // Emitted on viewModelScope's default dispatcher, with no IO switch, and the early
            // return means no repository call is made.
            viewModelScope.launch {
                loadingStateFlow.emit(ByobUiEvent.Error("do not have enough balance"))
            }
            return
        }



        // SetTunesListener receives only this view model; the code and title are read before
        // launching, so a later setSelectedTune call does not change this request.
        viewModelScope.launch(Dispatchers.IO) {
            subUnSubStateFlow.emit(ByobUiEvent.Cleared)
            quaveRixRepository.setTune(
                tuneCode, tuneTitle,
                SetTunesListener(
                    this@QuaveRixViewModel
                )
            )
        }
    }

    /**
     * Each getter returns the read-only view of its flow, so the screen can observe the state but
     * cannot emit into it.
     */
    fun getRbtPopUpFlow(): StateFlow<PopUpOpenCloseModel?> {
        return rbtPopUpState
    }

    fun getTunePopUpFlow(): StateFlow<PopUpOpenCloseModel?> {
        return tunePopUpState
    }

    fun getTuneResponseStateFlow(): StateFlow<EvsaVioResponse?> {
        return tuneResponseState
    }

    fun getSetTunePopUpFlow(): StateFlow<PopUpOpenCloseModel?> {
        return setTunePopUpState
    }

    fun getLoadingStateFlow(): StateFlow<ByobUiEvent> {
        return loadingState
    }

    fun getRbtStatusStateFlow(): StateFlow<RbtStatusResponse?> {
        return rbtStatusState
    }

    fun getSelectedTuneFlow(): StateFlow<EvsaVioModel?> {
        return selectedTuneState
    }

    /**
     * Returns the same connection that was passed to the AudioPlayerViewModel superclass.
     */
    fun getServiceConnection(): PlayerServiceConnection = serviceConnection

    fun getSetPopUpStateFlow(): StateFlow<PopUpOpenCloseModel?> {
        return setPopUpState
    }

    fun getSuccessPopUpStateFlow(): StateFlow<PopUpOpenCloseModel?> {
        return successPopUpState
    }

    fun getSubUnSubStateFlow(): StateFlow<ByobUiEvent> {
        return subUnSubState
    }

    /**
     * Popup setters assign the value synchronously, so observers see the new model immediately.
     */
    fun setTunePopUpModel(evsaVioPopUpOpenCloseModel: PopUpOpenCloseModel) {
        tunePopUpFlow.value = evsaVioPopUpOpenCloseModel
    }

    fun setSetTunePopUpModel(evsaVioPopUpOpenCloseModel: PopUpOpenCloseModel) {
        setTunePopUpFlow.value = evsaVioPopUpOpenCloseModel
    }

    fun setPopUpModel(setEvsaVioPopUpOpenCloseModel: PopUpOpenCloseModel) {
        setPopUpFlow.value = setEvsaVioPopUpOpenCloseModel
    }

    fun setSuccessPopUpModel(evsaVioSuccessPopupDataModel: PopUpOpenCloseModel) {
        successPopUpFlow.value = evsaVioSuccessPopupDataModel
    }

    /**
     * Unlike the setters, the resets launch a coroutine, so the flow may still hold its old value
     * right after this returns.
     */
    fun resetSubUnSubState() {
        viewModelScope.launch {
            subUnSubStateFlow.emit(ByobUiEvent.Loading)
        }
    }

    fun resetTuneState() {
        viewModelScope.launch {
            loadingStateFlow.emit(ByobUiEvent.Loading)
        }
    }

    fun setRbtPopUpModel(evsaVioPopUpOpenCloseModel: PopUpOpenCloseModel) {
        rbtPopUpFlow.value = evsaVioPopUpOpenCloseModel
    }

    /**
     * Also accepts null, which clears the selection.
     */
    fun setSelectedTune(evsaVioModel: EvsaVioModel?) {
        selectedTuneFlow.value = evsaVioModel
    }


}
