/*
 * Holds the state for a screen of ring-back tunes: two loading-state flows, the tune-list and
 * RBT-status responses, five popup models, the selected tune and a slider position. Creating the
 * view model at once starts the tune-list fetch, setting tuneEvents to Loading and giving the
 * repository a listener bound to this instance. Subscribe and set-tune requests work the same way:
 * they emit Loading, then hand the repository a callback object on the IO dispatcher. Screens read
 * the public StateFlows and write through the update methods, and resetState puts popups and both
 * event flows back to their defaults.
 */
package app.quaverix

import androidx.lifecycle.viewModelScope
import com.galbenia.jazzworld.appmodels.jazztunemodel.EvsaVioModel
import com.galbenia.jazzworld.appmodels.jazztunemodel.EvsaVioResponse
import com.galbenia.jazzworld.appmodels.jazztunemodel.RbtStatusResponse
import com.galbenia.jazzworld.appmodels.jazztunemodel.RbtSubUnSubResponse
import com.galbenia.jazzworld.appmodels.jazztunemodel.SetRbtTuneModel
import com.galbenia.jazzworld.data.manager.DataManager
import com.galbenia.jazzworld.data.network.genericapis.quaverix.OnQuaveRixStatusListeners
import com.galbenia.jazzworld.shared.services.exoplayer.AudioPlaybackViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import app.popup.PopUpOpenCloseAndDataModel
import repository.JazzTunesRepository
import services.ServiceConnection
import app.dailyreward.events.DataState
import app.util.AppConstants
import app.util.AppLogger
import app.util.AppUtils

/**
 * The service connection is passed on to AudioPlaybackViewModel, and the repository serves every
 * tune request made here.
 */
class QuaveRixViewModel(
    internal val quaveRixRepository: JazzTunesRepository,
    val serviceConnection: ServiceConnection
) : AudioPlaybackViewModel(serviceConnection) {

    /**
     * Carries Loading, Idle or Error for the tune-list fetch, subscribe/unsubscribe and the
     * low-balance check; it is internal so the listener objects built with this instance can emit
     * to it.
     */
    internal val _tuneEvents = MutableStateFlow<DataState>(DataState.Idle)
    val tuneEvents: StateFlow<DataState> = _tuneEvents

    /**
     * In the shown methods only set-tune requests emit Loading here; resetRbtEvents returns it to
     * Idle.
     */
    internal val _rbtEvents = MutableStateFlow<DataState>(DataState.Idle)
    val rbtEvents: StateFlow<DataState> = _rbtEvents

    /**
     * Kotlin runs initializers in declaration order, so this block must stay below _tuneEvents,
     * which observeTuneEvents emits to.
     */
    init {
        observeTuneEvents()
    }

    /**
     * Its data holds the package, default and prepaid tune prices that setTune compares with the
     * user's balance; it starts as an empty EvsaVioResponse.
     */
    internal var _tuneResponse = MutableStateFlow(EvsaVioResponse())
    val tuneResponse: StateFlow<EvsaVioResponse> = _tuneResponse
    private val _evsaVioPopUp =
        MutableStateFlow<PopUpOpenCloseAndDataModel>(PopUpOpenCloseAndDataModel())
    val evsaVioPopUp: StateFlow<PopUpOpenCloseAndDataModel> = _evsaVioPopUp
    private val _otherPopUp =
        MutableStateFlow<PopUpOpenCloseAndDataModel>(PopUpOpenCloseAndDataModel())
    val otherPopUp: StateFlow<PopUpOpenCloseAndDataModel> = _otherPopUp
    private val _setEvsaVioPopUp =
        MutableStateFlow<PopUpOpenCloseAndDataModel>(PopUpOpenCloseAndDataModel())
    val setEvsaVioPopUp: StateFlow<PopUpOpenCloseAndDataModel> = _setEvsaVioPopUp
    private val _successPopUp =
        MutableStateFlow<PopUpOpenCloseAndDataModel>(PopUpOpenCloseAndDataModel())
    val successPopUp: StateFlow<PopUpOpenCloseAndDataModel> = _successPopUp
    private val _confirmPopUp =
        MutableStateFlow<PopUpOpenCloseAndDataModel>(PopUpOpenCloseAndDataModel())
    val confirmPopUp: StateFlow<PopUpOpenCloseAndDataModel> = _confirmPopUp
    internal var _rbtStatus = MutableStateFlow(RbtStatusResponse())
    val rbtStatus: StateFlow<RbtStatusResponse> = _rbtStatus
    private var _rbtSubUnSub = MutableStateFlow(RbtSubUnSubResponse())
    private val rbtSubUnSub: StateFlow<RbtSubUnSubResponse> = _rbtSubUnSub
    private var _setRbtTune = MutableStateFlow(SetRbtTuneModel())
    private val setRbtTune: StateFlow<SetRbtTuneModel> = _setRbtTune
    /**
     * Null until updateSelectedTune is called; setTune reads rbtCode and title from it and passes
     * nulls on when nothing is selected.
     */
    private var _selectedTune = MutableStateFlow<EvsaVioModel?>(null)
    val selectedTune: StateFlow<EvsaVioModel?> = _selectedTune
    private val _sliderValue = MutableStateFlow(0f)
    /** Position of the player's seek slider, 0 to 1. */
    val sliderValue: StateFlow<Float> = _sliderValue

    private fun observeTuneEvents() {
        viewModelScope.launch(Dispatchers.IO) {
            _tuneEvents.emit(DataState.Loading)
            quaveRixRepository.fetchTuneList(TuneListListener(this@QuaveRixViewModel))
        }
    }

    /**
     * Passes the listener straight to the repository; no flow in this class is updated here.
     */
    fun addStatusListener(listeners: OnQuaveRixStatusListeners) {
        quaveRixRepository.fetchStatus(listeners)
    }

    /**
     * The subUnSub string is forwarded unchanged, and the caller's Boolean callback is wrapped
     * together with this view model.
     */
    fun subscribeOrUnsubscribe(subUnSub: String, callBack: (Boolean) -> Unit) {
        viewModelScope.launch(Dispatchers.IO) {
            _tuneEvents.emit(DataState.Loading)
            quaveRixRepository.subscribeUnsubscribe(subUnSub, SubUnSubCallback(this@QuaveRixViewModel, callBack))
        }
    }

    /**
     * Only a non-offer request from a prepaid user whose balance is known and whose three prices
     * are all non-null is checked; every other path emits Loading on rbtEvents and asks the
     * repository to set the tune.
     */
    fun setTune(isOfferTune: Boolean) {
        val rbtCode = selectedTune.value?.rbtCode
        val title = selectedTune.value?.title
        if (!isOfferTune) {
            val type = DataManager.getInstance().getUserData()?.type
            // The user type is compared with the prepaid key ignoring case.
            if (type.equals(AppConstants.prepaidKey, true)) {
                if (DataManager.getInstance()
                        .getUserBalance()?.prepaidBalance?.balance != null
                ) {
                    // Prepaid users whose balance is below every tune price cannot set a tune
                    if (tuneResponse.value.data?.packageTunePrice != null
                        && tuneResponse.value.data?.defaultTunePrice != null && tuneResponse.value.data?.prepaidTunePrice != null
                        && ((AppUtils.parseFloatSafe(DataManager.getInstance()
                            .getUserBalance()?.prepaidBalance?.balance)
                                ) < AppUtils.parseFloatSafe(tuneResponse.value.data?.packageTunePrice)
                                && (AppUtils.parseFloatSafe(DataManager.getInstance()
                            .getUserBalance()?.prepaidBalance?.balance)
                                ) < AppUtils.parseFloatSafe(tuneResponse.value.data?.defaultTunePrice)
                                && (AppUtils.parseFloatSafe(DataManager.getInstance()
                            .getUserBalance()?.prepaidBalance?.balance)
                                ) < AppUtils.parseFloatSafe(tuneResponse.value.data?.prepaidTunePrice)
                            )
                    ) {
                        // The failure goes on tuneEvents, not rbtEvents, so observers of
                        // tuneEvents see it.
                        viewModelScope.launch {
                            _tuneEvents.emit(
                                DataState.Error("do not have enough balance")
                            )
                        }
                    }
                    else {
                        viewModelScope.launch(Dispatchers.IO) {
                            _rbtEvents.emit(DataState.Loading)
                            quaveRixRepository.setTune(rbtCode, title, SetTuneCallback(this@QuaveRixViewModel))
                        }
                    }
                }
                else {
                    viewModelScope.launch(Dispatchers.IO) {
                        _rbtEvents.emit(DataState.Loading)
                        quaveRixRepository.setTune(rbtCode, title, SetTuneCallback(this@QuaveRixViewModel))
                    }
                }
            }
            else {
                viewModelScope.launch(Dispatchers.IO) {
                    _rbtEvents.emit(DataState.Loading)
                    quaveRixRepository.setTune(rbtCode, title, SetTuneCallback(this@QuaveRixViewModel))
                }
            }
        } else {
            viewModelScope.launch(Dispatchers.IO) {
                _rbtEvents.emit(DataState.Loading)
                quaveRixRepository.setTune(rbtCode, title, SetTuneCallback(this@QuaveRixViewModel))
            }
        }
    }

    /**
     * Items in the list are changed in place, and callBack gets the same response object exactly
     * once on both branches.
     */
    internal fun prepareTunes(
        evsaVioListResponse: EvsaVioResponse?, rbtStatusResponse: RbtStatusResponse?, callBack: (EvsaVioResponse?) -> Unit,
    ) {
        if (AppUtils.isNotEmptyString(rbtStatusResponse?.data?.rbtCode)) {
            // The status code string is turned into an Int to compare with each item's code, so
            // "123" matches an item whose rbtCode is 123.
            val rbtCode = rbtStatusResponse?.data?.rbtCode?.toInt()
            // Marks the tune that matches the user's current RBT code as set
            for (i in 0 until (evsaVioListResponse?.data?.rbt_LIST?.size ?: 0)) {
                // Every matching item is flagged, not just the first, and each one with a
                // non-empty title is tracked.
                if (rbtCode != null && rbtCode == evsaVioListResponse?.data?.rbt_LIST?.get(i)?.rbtCode) {
                    evsaVioListResponse?.data?.rbt_LIST?.get(i)?.isTuneSet = true
                    if (AppUtils.isNotEmptyString(evsaVioListResponse?.data?.rbt_LIST?.get(i)?.title)) {
                        trackEvent(
                            evsaVioListResponse?.data?.rbt_LIST?.get(
                                i
                            )?.title
                        )
                    }
                }
            }
            AppLogger.log(
                "TAG_TUNES",
                "preparedJazTunesList: evsaVioListResponse= $evsaVioListResponse"
            )
            callBack(evsaVioListResponse)
        }
        else {
            callBack(evsaVioListResponse)
        }
    }

    /**
     * A null label becomes an empty string before TrackEventAction is launched on the IO
     * dispatcher.
     */
    private fun trackEvent(label: String?) {
        try {
            viewModelScope.launch(Dispatchers.IO, block = TrackEventAction(label.orEmpty()))
        } catch (ex: Exception) {
        }

    }

    /**
     * Each update method replaces the whole popup model rather than merging fields into it.
     */
    fun updateEvsaVioPopUp(evsaVioPopUpOpenCloseModel: PopUpOpenCloseAndDataModel) {
        _evsaVioPopUp.value = evsaVioPopUpOpenCloseModel
    }

    fun updateOtherPopUp(evsaVioPopUpOpenCloseModel: PopUpOpenCloseAndDataModel) {
        _otherPopUp.value = evsaVioPopUpOpenCloseModel
    }

    fun updateSetEvsaVioPopUp(setEvsaVioPopUpOpenCloseModel: PopUpOpenCloseAndDataModel) {
        _setEvsaVioPopUp.value = setEvsaVioPopUpOpenCloseModel
    }

    fun updateSuccessPopUp(evsaVioSuccessPopupDataModel: PopUpOpenCloseAndDataModel) {
        _successPopUp.value = evsaVioSuccessPopupDataModel
    }

    /**
     * Idle is also the value this flow starts with.
     */
    fun resetRbtEvents() {
        viewModelScope.launch {
            _rbtEvents.emit(DataState.Idle)
        }
    }

    fun resetTuneEvents() {
        viewModelScope.launch {
            _tuneEvents.emit(DataState.Idle)
        }
    }

    fun updateConfirmPopUp(evsaVioPopUpOpenCloseModel: PopUpOpenCloseAndDataModel) {
        _confirmPopUp.value = evsaVioPopUpOpenCloseModel
    }

    fun updateSelectedTune(model: EvsaVioModel?) {
        _selectedTune.value = model
    }

    /**
     * The value is stored as given; nothing here holds it to the 0 to 1 range.
     */
    fun setSliderValue(value: Float) {
        _sliderValue.value = value
    }

    /** Leaving the screen: every popup closes and finished events go back to Idle. */
    fun resetState() {
        // Each popup gets a fresh default model; the selected tune, slider and stored responses
        // are left as they are.
        listOf(_evsaVioPopUp, _otherPopUp, _setEvsaVioPopUp, _successPopUp, _confirmPopUp)
            .forEach { it.value = PopUpOpenCloseAndDataModel() }
        resetRbtEvents()
        resetTuneEvents()
    }

    /**
     * Both keys can be read from anywhere but only set inside this class, and none of the shown
     * methods changes them.
     */
    companion object {
        var subscribedCacheType: String = "cache.type.subscribed"
            private set
        var unsubscribedCacheType: String = "cache.type.un.subscribed"
            private set
    }

}
