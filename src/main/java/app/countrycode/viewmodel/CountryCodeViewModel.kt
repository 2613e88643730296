/*
 * Holds the state behind a country-code and phone-number screen, built on WelcomeViewModel's
 * number fields. decryptData turns a Base64-wrapped AES/CBC payload into a normalized number,
 * fills both this class's and the inherited number state, and keeps the raw payload in cipherText.
 * fetchHeaderEnrichment later sends that stored payload to the header-enrichment repository and
 * reports progress through countryCodeEvents, so it does nothing until decryptData has stored a
 * non-empty payload. fetchCountryCode resolves a country from coordinates and publishes its dial
 * code through countryCodeFlow, which setCountryCode can also overwrite.
 */
package app.countrycode.viewmodel

import app.ui.addnumber.WelcomeViewModel
import android.util.Base64
import androidx.compose.ui.text.input.TextFieldValue
import androidx.lifecycle.viewModelScope
import appupdate.BannerRepository
import com.galbenia.jazzworld.data.UserDataModel
import com.galbenia.jazzworld.data.network.genericapis.countrycode.CountryCodeRep
import com.galbenia.jazzworld.data.network.genericapis.helper.ApiResources
import com.galbenia.jazzworld.data.network.genericapis.helper.ResponseState
import com.galbenia.jazzworld.data.network.genericapis.welcome.OnHeaderEnrichmentListeners
import app.dailyreward.events.UiState
import headerenrichment.HeaderEnrichmentRepository
import java.nio.charset.Charset
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import app.model.CountryDialCodes
import startup.hideLoading
import startup.showLoading
import app.util.AppLogger
import app.util.AppUtils
import app.widgets.setSnackStateWithDefaults

class CountryCodeViewModel(
    private val headerEnrichmentRepository: HeaderEnrichmentRepository,
    private val countryCodeRep: CountryCodeRep,
    val inAppUpdate: BannerRepository
) : WelcomeViewModel() {

    /**
     * Has no replay, so events emitted while nothing collects countryCodeEvents are dropped rather
     * than delivered later.
     */
    private val _countryCodeEventFlow = MutableSharedFlow<UiState>()
    val countryCodeEvents: SharedFlow<UiState> = _countryCodeEventFlow

    /**
     * Starts at "+92" and keeps it until fetchCountryCode or setCountryCode replaces it; a country
     * with no known dial code leaves it empty.
     */
    private val _countryCode = MutableStateFlow("+92")
    val countryCodeFlow = _countryCode.asStateFlow()

    /**
     * Written only by decryptData; fetchHeaderEnrichment skips its work while this is empty.
     */
    var cipherText: String = ""
        private set

    val phoneNumberState = MutableStateFlow("")

    // Loading
    val loadingState = MutableStateFlow(false)

    // Error
    val errorMessageState = MutableStateFlow<String?>(null)

    // Validation
    val validState = MutableStateFlow(true)

    /**
     * Any failure, such as a wrong key, bad padding, bad Base64 or a plaintext without a dash,
     * lands in the catch and is only logged, leaving the number state unchanged.
     */
    fun decryptData(cipherText: String, key: String, iv: String, keyLength: Int = 32) {

        try {
            // Pad or truncate the key to exactly keyLength characters
            var finalKey = key
            // Example with keyLength 32: a 30-character key gets two '0' characters appended, and
            // a 40-character key keeps its first 32; for single-byte characters that yields a
            // 32-byte key, which is AES-256.
            if (finalKey.length < keyLength) {
                for (i in 0 until keyLength - finalKey.length)
                    finalKey += '0'
            } else if (finalKey.length > keyLength) {
                finalKey = finalKey.substring(startIndex = 0, endIndex = keyLength)
            }

            // CBC needs the IV string's bytes to be exactly 16 long, otherwise init throws into
            // the catch.
            val IV = IvParameterSpec(iv.toByteArray())
            val secretKey = SecretKeySpec((finalKey.toByteArray()), "AES")

            val cipher: Cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
            cipher.init(Cipher.DECRYPT_MODE, secretKey, IV)
            // The input is Base64 of Base64 text, so it is decoded twice before the ciphertext
            // bytes reach doFinal.
            val cipherTextInBytes = Base64.decode(cipherText, Base64.DEFAULT)
            val finalCipherText = Base64.decode(cipherTextInBytes, Base64.DEFAULT)

            val finalByteArray = cipher.doFinal(finalCipherText)

            val finalString = String(
                finalByteArray,
                Charset.forName("UTF-8")
            )

            // Stored once decryption succeeds but before the split, so a plaintext without a dash
            // still leaves cipherText set while the number fields stay untouched.
            this.cipherText = cipherText
            AppLogger.log("TAG_HEADER_HE", "finalString.split: " + finalString.split("-")[1] + "}")
            // Takes the text between the first and second dash; for "a-b-c" that is "b".
            val originalNumber = finalString.split("-")[1]

            val final = AppUtils.normalizeMsisdn(originalNumber)

            AppLogger.log("TAG_HEADER_HE", "finalNumber: $final")

            phoneNumberState.value = final
            // Mirrors the number into the inherited fields and marks it valid with the button
            // enabled, so the entry shows the decrypted value without any typing.
            super.number.value = final
            super.numberField.value = TextFieldValue(final)
            super.isValid.value = true
            super.isButtonEnabled.value = true

        } catch (ex: Exception) {
            AppLogger.log("TAG_MAI_MODEL", "decryptData: Exception: " + ex.message)
        }
    }


    /**
     * Each call launches a new collection in viewModelScope without cancelling earlier ones, so
     * whichever response arrives last sets the dial code.
     */
    fun fetchCountryCode(latitude: String, longitude: String) {
        viewModelScope.launch {
            val showLoader = true
            val showError = true
            countryCodeRep.getCountryCode(latitude, longitude)
                .onStart { AppLogger.logApi("api", "lunchApiRequest -> execute.onStart") }
                .collect { response ->
                    AppLogger.logApi("api", "lunchApiRequest -> collect")

                    when (response) {
                        is ApiResources.Loading -> {
                            AppLogger.logApi("api", "lunchApiRequest -> Loading....")
                            if (showLoader) showLoading()
                        }

                        is ApiResources.Success -> {
                            if (showLoader) hideLoading()
                            // A null body falls back to "PK" before the dial-code lookup.
                            val code = response.data?.countryCode ?: "PK"
                            val dialCode = CountryDialCodes.getDialCode(code)
                            _countryCode.value = dialCode ?: ""
                        }

                        is ApiResources.Failure -> {
                            if (showLoader) hideLoading()
                            // Code "1211" with data present, and code "1", are only logged; every
                            // other failure shows a snackbar with the error message, which reads
                            // "null" when none was sent.
                            if (response.data != null && response.errorState?.errorCode.equals(
                                    "1211",
                                    ignoreCase = false
                                )
                            ) {

                                AppLogger.logApi(
                                    "api",
                                    "data source is CACHE msg -> ${response.errorState?.errorMessage}"
                                )

                            } else if (response.errorState?.errorCode == "1") {
                                AppLogger.logApi(
                                    "api",
                                    "data source is SafeMode On msg -> ${response.errorState?.errorMessage}"
                                )

                            } else {
                                if (showError)
                                    setSnackStateWithDefaults(
                                        message = response.errorState?.errorMessage.toString()
                                    )
                            }

                            ResponseState(
                                errorCode = response.errorState?.errorCode.toString(),
                                message = response.errorState?.errorMessage.toString()
                            )

                            // Even on failure the response data, or "PK" when absent, still sets
                            // the dial code, so a failed call replaces the previous value.
                            val code = response.data?.countryCode ?: "PK"
                            val dialCode = CountryDialCodes.getDialCode(code)
                            _countryCode.value = dialCode ?: ""
                        }
                    }
                }
        }
    }

    /**
     * Emits Loading, then each repository callback launches a coroutine that emits Error with the
     * message or InProgress on success.
     */
    fun fetchHeaderEnrichment() {
        viewModelScope.launch {

            // Without a payload stored by decryptData there is nothing to send, so no event is
            // emitted at all.
            if (!AppUtils.isNotEmptyString(cipherText)) {
                return@launch
            }

            _countryCodeEventFlow.emit(UiState.Loading)

            headerEnrichmentRepository.requestHeaderEnrichment(
                cipherText, object: OnHeaderEnrichmentListeners {
                    override fun onHeaderEnrichmentFailed(message: String?, errorCode: String) {

                        // The listener methods are not suspending, so a coroutine is launched to
                        // call the suspending emit.
                        viewModelScope.launch {
                            _countryCodeEventFlow.emit(UiState.Error(message.toString()))

                        }
                    }

                    override fun onHeaderEnrichmentSuccess(model: UserDataModel?) {

                        viewModelScope.launch {

                            _countryCodeEventFlow.emit(UiState.InProgress)

                        }
                    }


                })


        }
    }

    fun setLoading(loading: Boolean) {
        loadingState.value = loading
    }

    fun setValid(valid: Boolean) {
        validState.value = valid
    }

    fun setCountryCode(countryCode: String) {
        _countryCode.value = countryCode
    }

    override fun onCleared() {
        super.onCleared()
    }


}
