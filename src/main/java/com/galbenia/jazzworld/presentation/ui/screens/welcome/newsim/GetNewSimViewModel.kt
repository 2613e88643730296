/*
 * Keeps the state of a new-SIM request form and derives two enable flags from user edits. Full
 * name, date of birth and CNIC edits recompute confirmEnabledState, while city, address and phone
 * number edits recompute formValidState. loadSampleOffers fills a fixed two-package list and
 * preselects the first; onOfferSelected moves that choice, and isOfferSelected reduces it to Red
 * or RedZ. submitRequest emits Loading on events, packs the form into a JazzRedXRequest and passes
 * it to NewSimRedXApi with a NewSimRedXCallback holding this view model, which reaches the
 * selection and result state through the internal getters.
 */
package com.galbenia.jazzworld.presentation.ui.screens.welcome.newsim

import android.content.Context
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.text.input.TextFieldValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.galbenia.jazzworld.appmodels.jazzredx.JazzRedXRequest
import com.galbenia.jazzworld.usecase.offers.modeloffers.response.OfferAttributes
import com.galbenia.jazzworld.usecase.offers.modeloffers.response.OfferAttribute
import com.galbenia.jazzworld.usecase.offers.modeloffers.response.OfferObject
import com.galbenia.jazzworld.data.network.genericapis.NewSimRedXApi
import events.WelcomeEvent
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import utils.StringUtils

class GetNewSimViewModel @Inject constructor() : ViewModel() {
    private val loadingState = mutableStateOf(false)
    private val loading: State<Boolean> = loadingState
    val phoneNumberState = MutableStateFlow("")

    val cityState = MutableStateFlow("")
    val addressState = MutableStateFlow("")
    private val fullNameState = MutableStateFlow("")
    val fullNameFlow: StateFlow<String> = fullNameState.asStateFlow()
    private val dateOfBirthState = MutableStateFlow("")
    val dateOfBirthFlow: StateFlow<String> = dateOfBirthState.asStateFlow()
    private val simNumber = mutableStateOf("")
    val simNumberState: State<String> = simNumber
    /** The delivery landmark step two reads; no field of the form writes it. */
    private val landMark = mutableStateOf("")
    fun landMarkState(): State<String> = landMark
    /**
     * Has no replay or buffer, so an event emitted while nothing collects events is dropped rather
     * than queued; it is internal so SubmitRequestEmitter can emit to it.
     */
    internal val eventFlow = MutableSharedFlow<WelcomeEvent>()
    val events: SharedFlow<WelcomeEvent> = eventFlow
    /**
     * Starts as null; getOfferState hands out this writable flow, while screens read
     * requestResultFlow.
     */
    internal val requestResult = MutableStateFlow<Any?>(null)
    val requestResultFlow: StateFlow<Any?> = requestResult.asStateFlow()

    val cnicValidState = MutableStateFlow(false)
    private val cnicCompleteState = MutableStateFlow(true)
    /**
     * These names label the built offers, and onOfferSelected and submitRequest compare against
     * them to tell which package is chosen.
     */
    val redOfferName = "Jazz Red"
    val redZOfferName = "Jazz RedZ"
    private var selectedOffer: OfferObject? = null
    val offerListState = MutableStateFlow(listOf<OfferObject>())
    private val numberValidFlow = MutableStateFlow(true)
    val numberValid: StateFlow<Boolean> = numberValidFlow

    private val numberLengthValidState = MutableStateFlow(false)

    private val cnicValue = mutableStateOf(TextFieldValue(""))
    val cnicState: State<TextFieldValue> = cnicValue
    /**
     * True means the Red package is chosen; it starts true to match buildSampleOffers preselecting
     * Red.
     */
    val isOfferSelected = MutableStateFlow(true)

    val confirmEnabledState = MutableStateFlow(false)
    val formValidState = MutableStateFlow(false)


    /**
     * The text is kept with any dashes, and the 15-character check counts them; only submitRequest
     * strips dashes.
     */
    fun onCnicChanged(cnicNumber: TextFieldValue) {
        cnicValue.value = cnicNumber
        // 15 characters is a complete CNIC
        if (cnicNumber.text.length != 15) {
            cnicCompleteState.value = false
            cnicValidState.value = false
        }
        // Only exactly 15 characters sets both flags true; any other length clears them.
        if (cnicNumber.text.length == 15) {
            cnicCompleteState.value = true
            cnicValidState.value = true
        }
        updateConfirmEnabled()
    }

    /**
     * The branches settle so that numberValid equals isValidNumber and the length flag equals
     * whether the length equals getNumberLength. With a required length of 10, an invalid
     * 10-character number ends with numberValid false and the length flag true, so the form stays
     * invalid; a valid 9-character number ends with true and false.
     */
    fun onNumberChanged(number: CharSequence) {

        phoneNumberState.value = number.toString()
        if (StringUtils.isValidNumber(number)) {

            numberValidFlow.value = true
            numberLengthValidState.value = false
            numberLengthValidState.value = StringUtils.getNumberLength() == number.length
        } else {

            numberValidFlow.value = false
            numberLengthValidState.value = false
        }
        if (StringUtils.getNumberLength() == number.length) {

            numberValidFlow.value = StringUtils.isValidNumber(number)
            numberLengthValidState.value = true
        }
        updateFormValidity()
    }

    /**
     * Needs non-empty city and address plus both number flags, so an invalid number of the right
     * length still leaves the form invalid.
     */
    private fun updateFormValidity() {
        viewModelScope.launch {
            formValidState.value =
                cityState.value.isNotEmpty() && addressState.value.isNotEmpty() && numberLengthValidState.value && numberValidFlow.value
        }
    }

    /**
     * Returns the writable length flag, not numberValid, so a caller can change it.
     */
    fun getNumberValidState(): MutableStateFlow<Boolean> {
        return numberLengthValidState
    }

    // Fills the offer list with the two fixed Jazz Red packages
    private fun buildSampleOffers() {
        // Each offer gets four attributes in the order GB Data, Jazz Min, Other Min, SMS;
        // isGameOffer is set on Red and cleared on RedZ, the same mark onOfferSelected moves to
        // the picked offer.
        val sampleList = ArrayList<OfferObject>()

        val redXOffer = OfferObject()

        redXOffer.offerName = redOfferName
        redXOffer.price = "Rs. 2,500"
        redXOffer.isGameOffer = true

        redXOffer.offerAttributes?.offerAttributesList = arrayListOf()

        val redXGbAttribute = OfferAttribute()
        redXGbAttribute.value = "50"
        redXGbAttribute.type = "GB Data"
        // Each add below goes through as? MutableList, so it is skipped silently if
        // offerAttributesList is not a mutable list.
        redXOffer.offerAttributes = OfferAttributes(ArrayList(), ArrayList())
        (redXOffer.offerAttributes?.offerAttributesList as? MutableList<OfferAttribute>)?.add(redXGbAttribute)

        val redXJazzMinAttribute = OfferAttribute()
        redXJazzMinAttribute.value = "10,000"
        redXJazzMinAttribute.type = "Jazz Min"
        (redXOffer.offerAttributes?.offerAttributesList as? MutableList<OfferAttribute>)?.add(redXJazzMinAttribute)

        val redXOtherMinAttribute = OfferAttribute()
        redXOtherMinAttribute.value = "1,000"
        redXOtherMinAttribute.type = "Other Min"
        (redXOffer.offerAttributes?.offerAttributesList as? MutableList<OfferAttribute>)?.add(redXOtherMinAttribute)
        // Preselects Red whenever the sample offers are built, overwriting any earlier choice.
        selectedOffer = redXOffer
        val redXSmsAttribute = OfferAttribute()
        redXSmsAttribute.value = "10,000"
        redXSmsAttribute.type = "SMS"
        (redXOffer.offerAttributes?.offerAttributesList as? MutableList<OfferAttribute>)?.add(redXSmsAttribute)
        sampleList.add(redXOffer)

        val redZOffer = OfferObject()
        redZOffer.offerName = redZOfferName
        redZOffer.price = "Rs. 3,000"
        redZOffer.isGameOffer = false

        redZOffer.offerAttributes = OfferAttributes(ArrayList(), ArrayList())
        redZOffer.offerAttributes?.offerAttributesList = arrayListOf()

        val redZGbAttribute = OfferAttribute()
        redZGbAttribute.value = "100"
        redZGbAttribute.type = "GB Data"
        (redZOffer.offerAttributes?.offerAttributesList as? MutableList<OfferAttribute>)?.add(redZGbAttribute)

        val redZJazzMinAttribute = OfferAttribute()
        redZJazzMinAttribute.value = "20,000"
        redZJazzMinAttribute.type = "Jazz Min"
        (redZOffer.offerAttributes?.offerAttributesList as? MutableList<OfferAttribute>)?.add(redZJazzMinAttribute)

        val redZOtherMinAttribute = OfferAttribute()
        redZOtherMinAttribute.value = "1,000"
        redZOtherMinAttribute.type = "Other Min"
        (redZOffer.offerAttributes?.offerAttributesList as? MutableList<OfferAttribute>)?.add(redZOtherMinAttribute)

        val redZSmsAttribute = OfferAttribute()
        redZSmsAttribute.value = "20,000"
        redZSmsAttribute.type = "SMS"
        (redZOffer.offerAttributes?.offerAttributesList as? MutableList<OfferAttribute>)?.add(redZSmsAttribute)

        sampleList.add(redZOffer)

        offerListState.value = sampleList
    }

    /**
     * isOfferSelected changes only when StringUtils.isValidString accepts the name: it becomes
     * true for a case-insensitive match of Jazz Red and false for any other name. The loop then
     * marks, with isGameOffer, only the entry equal to the picked offer.
     */
    fun onOfferSelected(redX: OfferObject) {
        viewModelScope.launch {
            selectedOffer = redX
            if (StringUtils.isValidString(selectedOffer?.offerName))
                isOfferSelected.value =
                    selectedOffer?.offerName.equals(redOfferName, ignoreCase = true)
            offerListState.value.forEach {
                it.isGameOffer = (redX == it)
            }
            offerListState.value = offerListState.value
        }
    }

    /**
     * Needs a valid CNIC and non-empty name and date of birth; it does not look at formValidState,
     * so the two steps are gated apart.
     */
    private fun updateConfirmEnabled() {
        viewModelScope.launch {
            confirmEnabledState.value =
                cnicValidState.value && fullNameFlow.value.isNotEmpty() && dateOfBirthFlow.value.isNotEmpty()
        }
    }

    fun onAddressChanged(_Address: String) {
        addressState.value = _Address
        updateFormValidity()
    }

    fun onCityChanged(_city: String) {
        cityState.value = _city
        updateFormValidity()
    }

    fun onDateOfBirthChanged(_DateOfBirth: String) {
        dateOfBirthState.value = _DateOfBirth
        updateConfirmEnabled()

    }

    fun onFullNameChanged(_fullName: String) {
        fullNameState.value = _fullName
        updateConfirmEnabled()
    }

    /**
     * The CNIC is sent without dashes and the phone number goes through StringUtils.formatMsisdn.
     * The offer is Jazz Red when isOfferSelected is true; after picking RedZ it is false, so Jazz
     * RedZ is sent.
     */
    fun submitRequest(context: Context) {
        viewModelScope.launch {
            eventFlow.emit(WelcomeEvent.Loading)
            val fullName = fullNameFlow.value
            val dateOfBirth = dateOfBirthFlow.value
            val cnic = cnicValue.value.text.replace("-", "")
            val city = cityState.value
            val address = addressState.value
            val offer = if (isOfferSelected.value) redOfferName else redZOfferName
            val contactNumber = StringUtils.formatMsisdn(phoneNumberState.value)
            val request = JazzRedXRequest(
                fullName,
                dateOfBirth,
                cnic,
                contactNumber,
                city,
                address,
                "4645564",
                "764764",
                offer
            )
            // Called inside the coroutine only after the Loading emit returns, so Loading is sent
            // before the request starts.
            NewSimRedXApi.requestFormSubmission(
                context,
                request,
                NewSimRedXCallback(this@GetNewSimViewModel)
            )
        }
    }

    /**
     * Clears entered text, both enable flags and the CNIC and number length flags, but leaves the
     * offer choice at its last value.
     */
    fun resetForm() {
        // numberValid, the landmark, cnicCompleteState and the offer list are not touched.
        fullNameState.value = ""
        dateOfBirthState.value = ""
        cityState.value = ""
        addressState.value = ""
        simNumber.value = ""
        phoneNumberState.value = ""
        cnicValue.value = TextFieldValue("")
        confirmEnabledState.value = false
        formValidState.value = false
        cnicValidState.value = false
        numberLengthValidState.value = false
    }

    /**
     * Calling it again rebuilds both offers and sets selectedOffer back to Red; isOfferSelected is
     * left as it was.
     */
    fun loadSampleOffers() = buildSampleOffers()

    /** The offer picked for the request and the result state, as NewSimRedXCallback reads them. */
    internal fun getSelectedOffer(): OfferObject? = selectedOffer

    /**
     * Returns the writable result flow behind requestResultFlow.
     */
    internal fun getOfferState(): MutableStateFlow<Any?> = requestResult
}
