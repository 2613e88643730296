/*
 * Holds the state of a form for personal details, address, phone number and an offer choice, and
 * submits it. Each change handler writes its input into a flow or Compose state and recomputes its
 * own flags. It then calls one of two updaters that fold those flags into personalDetailsValidFlow
 * or addressFormValidFlow. loadSampleOffers fills offerListFlow with two fixed offers, and
 * onOfferSelected marks one of them and sets useRedXOfferFlow. submitForm reads the current
 * values, builds a JazzRedXRequest and passes it to NewSimRedXApi with a RedXSubmitCallback, while
 * UI events go out through eventChannel and eventFlow.
 */
package app.settings

import android.content.Context
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.text.input.TextFieldValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.dailyreward.events.UiState
import app.util.AppUtils
import com.galbenia.jazzworld.appmodels.jazzredx.JazzRedXRequest
import com.galbenia.jazzworld.usecase.offers.modeloffers.response.AttributeObject
import com.galbenia.jazzworld.data.appmodels.offers.response.OfferAttribute
import com.galbenia.jazzworld.usecase.offers.modeloffers.response.OfferObject
import com.galbenia.jazzworld.data.network.genericapis.NewSimRedXApi
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class RedXFormViewModel @Inject constructor() : ViewModel() {

    private val isBusyState = mutableStateOf(false)
    private val isBusy: State<Boolean> = isBusyState
    /**
     * Created with no replay and no extra buffer. An emit with no collector is dropped, and with
     * collectors it suspends until each one has received the value.
     */
    internal val eventChannel = MutableSharedFlow<UiState>()
    val eventFlow: SharedFlow<UiState> = eventChannel

    /**
     * Set by onOfferSelected and buildSampleOffers. submitForm does not read it and takes the
     * offer name from useRedXOfferFlow instead.
     */
    internal var selectedOffer: OfferObject? = null

    internal val selectedOfferFlow = MutableStateFlow<OfferObject?>(null)
    var selectedOfferState = selectedOfferFlow.asStateFlow()
    private val fullNameFlow = MutableStateFlow("")
    var fullNameState = fullNameFlow.asStateFlow()
    private val dateOfBirthFlow = MutableStateFlow("")
    var dateOfBirthState = dateOfBirthFlow.asStateFlow()
    private var cnicFieldState = mutableStateOf(TextFieldValue(""))
    var cnicState: State<TextFieldValue> = cnicFieldState
    var cityFlow = MutableStateFlow("")
    var addressFlow = MutableStateFlow("")

    private var phoneNumberState = mutableStateOf("")
    var phoneNumberInputState: State<String> = phoneNumberState
    var phoneNumberFlow = MutableStateFlow("")
    /**
     * Compared case-insensitively with the selected offer's name in onOfferSelected, and sent as
     * the offer text by submitForm when useRedXOfferFlow is true.
     */
    var redXOfferName = "Jazz Red"
    var redZOfferName = "Jazz RedZ"
    /**
     * Starts true, so submitForm sends redXOfferName until an offer whose name differs from it is
     * selected.
     */
    var useRedXOfferFlow = MutableStateFlow(true)
    var offerListFlow = MutableStateFlow<List<OfferObject>>(emptyList())

    /**
     * Starts true, but the length flag starts false, so addressFormValidFlow stays false until
     * onNumberChanged sees a number whose length matches.
     */
    private var simNumberValidFlow = MutableStateFlow(true)
    var simNumberValidState: StateFlow<Boolean> = simNumberValidFlow
    var isSimNumberLengthValidFlow = MutableStateFlow(false)

    private var cnicLengthValidFlow = MutableStateFlow(true)
    var cnicValidFlow = MutableStateFlow(false)

    // CNIC, Date Of Birth, Full Name validity
    var personalDetailsValidFlow = MutableStateFlow(false)

    // Address, City and Phone Number validity
    var addressFormValidFlow = MutableStateFlow(false)

    /**
     * Reads the flows' values when the coroutine runs. The result is true only if the CNIC flag is
     * set and both name and date of birth are non-empty, so a 15-character CNIC with an empty name
     * gives false.
     */
    private fun updatePersonalDetailsValidity() {
        viewModelScope.launch {
            personalDetailsValidFlow.value =
                (cnicValidFlow.value && fullNameState.value.isNotEmpty() &&
                        dateOfBirthState.value.isNotEmpty())
        }
    }

    /**
     * Needs city and address non-empty plus both SIM flags true. A valid number of the wrong
     * length keeps the result false.
     */
    private fun updateFormValidity() {
        viewModelScope.launch {
            addressFormValidFlow.value = (cityFlow.value.isNotEmpty() &&
                    addressFlow.value.isNotEmpty() && isSimNumberLengthValidFlow.value &&
                    simNumberValidState.value)
        }
    }


    fun onCnicChanged(cnicNumber: TextFieldValue) {
        cnicFieldState.value = cnicNumber
        // Fifteen characters fits a 13-digit CNIC with its two dashes; any other length clears
        // both flags.
        if (cnicNumber.text.length != 15) {
            cnicLengthValidFlow.value = false
            cnicValidFlow.value = false
        }

        // This check and the one above are exclusive, so exactly one block runs. Only the length
        // decides; the characters themselves are never checked.
        if (cnicNumber.text.length == 15) {
            cnicLengthValidFlow.value = true
            cnicValidFlow.value = true
        }
        // Runs after both flags are written so the combined flag sees the new CNIC state.
        updatePersonalDetailsValidity()
    }

    fun onNumberChanged(number: CharSequence) {
        phoneNumberFlow.value = number.toString()
        if (AppUtils.isValidPakistaniNumber(number)) {
            simNumberValidFlow.value = true
            isSimNumberLengthValidFlow.value = false
            // The result of getPrefixType() is compared with the input's length, and only an equal
            // length sets the length flag in this branch.
            if (AppUtils.getPrefixType() == number.length) {
                isSimNumberLengthValidFlow.value = true
            }
        } else {
            simNumberValidFlow.value = false
            isSimNumberLengthValidFlow.value = false
        }
        // This runs after either branch. On a length match the length flag is forced true even
        // when the number was rejected above, while simNumberValidFlow takes the check's result. A
        // rejected number of matching length therefore leaves sim false and length true, and the
        // form invalid.
        if (AppUtils.getPrefixType() == number.length) {
            simNumberValidFlow.value = AppUtils.isValidPakistaniNumber(number)
            isSimNumberLengthValidFlow.value = true
        }

        updateFormValidity()
    }


    fun onOfferSelected(offer: OfferObject) {
        viewModelScope.launch {
            selectedOffer = offer
            // A null or empty offer name leaves useRedXOfferFlow at its previous value.
            if (AppUtils.isNotEmptyString(selectedOffer?.offerName)) {
                useRedXOfferFlow.value = selectedOffer?.offerName.equals(redXOfferName, true)
            }
            //updating the list on offer selection
            val list = offerListFlow.value
            // Uses equals, so only entries equal to the chosen offer get isGameOffer true and
            // every other entry is set false.
            for (lOffer in list) {
                lOffer.isGameOffer = offer == lOffer
            }
            offerListFlow.value = list
        }
    }

    fun onAddressChanged(_Address: String) {
        addressFlow.value = _Address
        updateFormValidity()
    }

    fun onCityChanged(_city: String) {
        cityFlow.value = _city
        updateFormValidity()
    }

    fun onDateOfBirthChanged(_DateOfBirth: String) {
        dateOfBirthFlow.value = _DateOfBirth
        updatePersonalDetailsValidity()
    }

    fun onFullNameChanged(_fullName: String) {
        fullNameFlow.value = _fullName
        updatePersonalDetailsValidity()
    }

    /**
     * Builds two offers with four attributes each. Only the first is marked isGameOffer and stored
     * in selectedOffer, and useRedXOfferFlow is not touched.
     */
    private fun buildSampleOffers() {
        val redXOffer = OfferObject().apply {
            offerName = redXOfferName
            price = "Rs. 2,500"
            isGameOffer = true
            offerAttributes?.offerAttributesList = arrayListOf()
        }.let { offer ->
            val attr1 = OfferAttribute().apply {
                value = "50"
                type = "GB Data"
            }
            // A fresh AttributeObject is assigned here so the casts below find a list to add to.
            // Without it the safe calls would skip every add while offerAttributes was null.
            offer.offerAttributes = AttributeObject(offerList = ArrayList(), offerAttributesList = ArrayList())
            (offer.offerAttributes?.offerAttributesList as ArrayList<OfferAttribute>?)?.add(attr1)
            val attr2 = OfferAttribute().apply {
                value = "10,000"
                type = "Jazz Min"
            }
            (offer.offerAttributes?.offerAttributesList as ArrayList<OfferAttribute>?)?.add(attr2)
            val attr3 = OfferAttribute().apply {
                value = "1,000"
                type = "Other Min"
            }
            (offer.offerAttributes?.offerAttributesList as ArrayList<OfferAttribute>?)?.add(attr3)
            // Stores the first offer as selected before its last attribute is added, which is the
            // same instance that is returned.
            selectedOffer = offer
            val attr4 = OfferAttribute().apply {
                value = "10,000"
                type = "SMS"
            }
            (offer.offerAttributes?.offerAttributesList as ArrayList<OfferAttribute>?)?.add(attr4)
            offer
        }
        val redZOffer = OfferObject().apply {
            offerName = redZOfferName
            price = "Rs. 3,000"
            isGameOffer = false
            offerAttributes = AttributeObject(offerList = ArrayList(), offerAttributesList = ArrayList())
            offerAttributes?.offerAttributesList = arrayListOf()
        }.let { offer ->
            val attri1 = OfferAttribute().apply {
                value = "100"
                type = "GB Data"
            }
            (offer.offerAttributes?.offerAttributesList as ArrayList<OfferAttribute>?)?.add(attri1)
            val attri2 = OfferAttribute().apply {
                value = "20,000"
                type = "Jazz Min"
            }
            (offer.offerAttributes?.offerAttributesList as ArrayList<OfferAttribute>?)?.add(attri2)
            val attri3 = OfferAttribute().apply {
                value = "1,000"
                type = "Other Min"
            }
            (offer.offerAttributes?.offerAttributesList as ArrayList<OfferAttribute>?)?.add(attri3)
            val attri4 = OfferAttribute().apply {
                value = "20,000"
                type = "SMS"
            }
            (offer.offerAttributes?.offerAttributesList as ArrayList<OfferAttribute>?)?.add(attri4)
            offer
        }

        // The first offer comes first, so the list order matches the order in which the offers
        // were built.
        offerListFlow.value = arrayListOf(redXOffer, redZOffer)
    }

    fun submitForm(context: Context) {
        viewModelScope.launch {
            // Initial is emitted before any field is read, and the request uses whatever values
            // the flows hold at that point.
            eventChannel.emit(UiState.Initial)

            val fullNameTxt = fullNameState.value
            val dobTxt = dateOfBirthState.value
            // Dashes are dropped, so a 15-character CNIC with two dashes becomes 13 digits.
            val cnicTxt = cnicState.value.text.replace("-", "")
            val cityTxt = cityFlow.value
            val addrTxt = addressFlow.value
            // The name comes from the flag, not from selectedOffer, so the flag decides which of
            // the two names is sent.
            val offerTxt = if (useRedXOfferFlow.value) redXOfferName else redZOfferName

            val jazzRedXRequest =
                JazzRedXRequest(
                    fullNameTxt, dobTxt, cnicTxt,
                    AppUtils.toPakistaniNumber(phoneNumberFlow.value),
                    cityTxt, addrTxt, "4645564", "764764",
                    offerTxt
                )

            // The callback receives this view model so it can report back through its flows.
            NewSimRedXApi.requestFormSubmission(
                context, jazzRedXRequest,
                RedXSubmitCallback(this@RedXFormViewModel)
            )
        }
    }

    /**
     * The offer selection is kept; the text fields, the two form flags, the CNIC validity flag and
     * the SIM length flag are cleared.
     */
    fun resetForm() {
        fullNameFlow.value = ""
        dateOfBirthFlow.value = ""
        cityFlow.value = ""
        addressFlow.value = ""
        phoneNumberState.value = ""
        phoneNumberFlow.value = ""
        cnicFieldState.value = TextFieldValue("")
        personalDetailsValidFlow.value = false
        addressFormValidFlow.value = false
        cnicValidFlow.value = false
        // simNumberValidFlow and cnicLengthValidFlow keep their last values, so an earlier
        // rejected number keeps the SIM flag false until onNumberChanged runs again.
        isSimNumberLengthValidFlow.value = false
    }

    /**
     * Also replaces selectedOffer with the first sample offer and resets offerListFlow to the two
     * fresh objects.
     */
    fun loadSampleOffers() {
        buildSampleOffers()
    }
}
