/*
 * Decrypts an encrypted payload to recover a phone number, then uses the same payload for a
 * header-enrichment request. decryptData writes the number into this class's own flows and the
 * inherited numberState, validState and completeState, and stores the payload in cipherText.
 * enrichHeader reads cipherText, so it does nothing until a decrypt has got past the cipher step.
 * Repository callbacks are turned into one-shot WelcomeEvent emissions for the screen to collect.
 */
package com.galbenia.jazzworld.presentation.ui.screens.welcome

import android.util.Base64
import androidx.lifecycle.viewModelScope
import events.WelcomeEvent
import headerenrichment.HeaderEnrichmentRepository
import inappupdate.InAppUpdateManager
import com.galbenia.jazzworld.presentation.ui.add_number.AddNumberViewModel
import com.galbenia.jazzworld.data.UserDataModel
import com.galbenia.jazzworld.data.network.genericapis.welcome.OnHeaderEnrichmentListeners
import java.nio.charset.Charset
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch
import app.util.AppLogger
import utils.StringUtils
import com.galbenia.jazzworld.shared.utils.Tools

/**
 * Screen-scoped ViewModel for the Welcome flow.
 */
class WelcomeViewModel(
    private val headerEnrichmentRepository: HeaderEnrichmentRepository,
    val inAppUpdate: InAppUpdateManager
) : AddNumberViewModel() {

    /**
     * One-shot [WelcomeEvent] UI effects for the welcome screen.
     */
    private val mutableEvents = MutableSharedFlow<WelcomeEvent>()
    /**
     * With no replay or buffer, an event emitted while nothing is collecting is dropped rather
     * than queued.
     */
    val events: SharedFlow<WelcomeEvent> = mutableEvents

    /**
     * Written only by decryptData, and only after the cipher has decrypted the payload.
     */
    var cipherText: String = ""
        private set

    val numberState2 = MutableStateFlow("")
    /** Welcome new-sim vs existing-sim toggle. */
    val newSimState = MutableStateFlow(false)
    val errorState = MutableStateFlow<Throwable?>(null)
    /** Welcome-flow show/hide toggle. */
    val showToggleState = MutableStateFlow(true)


    /**
     * Decrypts a twice Base64-encoded AES/CBC/PKCS5Padding payload.
     * The key is padded with '0' characters or truncated to [keySize] characters.
     * The number is taken from the part after the first '-' of the plain text.
     */
    fun decryptData(cipherText: String, key: String, iv: String, keySize: Int = 32) {
        try {
            val encryptionKey = key
            val mKey2 = if (encryptionKey.length < keySize) {
                val stringLen = encryptionKey.length
                var temp = encryptionKey
                for (spaceline in 0 until keySize - stringLen) {
                    temp = "$temp" + "0"
                }
                temp
            } else if (encryptionKey.length > keySize) {
                encryptionKey.substring(0, keySize)
            } else {
                encryptionKey
            }

            val ivspec =
                IvParameterSpec(iv.toByteArray())
            val newKey =
                SecretKeySpec(mKey2.toByteArray(), "AES")
            val cipher: Cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
            cipher.init(javax.crypto.Cipher.DECRYPT_MODE,newKey,ivspec)
            // The payload is Base64 text that itself decodes to Base64 text, so it is decoded
            // twice before decryption.
            val msgBytes = Base64.decode(Base64.decode(cipherText, Base64.DEFAULT), Base64.DEFAULT)
            val secondOut: ByteArray = cipher.doFinal(msgBytes)
            val finalString = String(secondOut, Charset.forName("UTF-8"))
            // Stored before the split, so plain text with no '-' still sets cipherText but throws
            // before any number state changes.
            this.cipherText = cipherText
            AppLogger.log("TAG_HEADER_HE", "finalString.split: "+finalString.split("-")[1]+"}")
            // Only the text between the first and second '-' is used, e.g. "ab-123-x" gives "123".
            val finalNumber = Tools.normalizeNumber(finalString.split("-")[1])
            AppLogger.log("TAG_HEADER_HE", "finalNumber: $finalNumber")
            numberState2.value= finalNumber
            // Setting the inherited flows marks the number as entered, valid and complete, just as
            // manual entry would.
            numberState.value = finalNumber
            validState.value = true
            completeState.value = true
        }catch (ex : Exception){
            AppLogger.log("TAG_MAI_MODEL", "decryptData: Exception: "+ex.message)
        }
    }

    fun setNewSim(newSim: Boolean) {
        newSimState.value = newSim
    }

    fun enrichHeader() {
        viewModelScope.launch {
            // Returns early when no payload has been stored yet.
            if (!StringUtils.isNonEmpty(cipherText)) {
                return@launch
            }
            // CipherAvailable is emitted before the repository call, so the screen hears of it
            // before any result.
            mutableEvents.emit(WelcomeEvent.CipherAvailable)
            headerEnrichmentRepository.enrich(cipherText, object :
                OnHeaderEnrichmentListeners {
                override fun onHeaderEnrichmentFailed(
                    message: String?,
                    errorCode: String
                ) {
                    // Emission suspends, so each callback starts a new coroutine in
                    // viewModelScope. A null message becomes the text "null".
                    viewModelScope.launch {
                        mutableEvents.emit(WelcomeEvent.EnrichFailed(message.toString()))
                    }
                }

                // The returned user model is not used; only success is signalled.
                override fun onHeaderEnrichmentSuccess(userModel: UserDataModel?) {
                    viewModelScope.launch {
                        mutableEvents.emit(WelcomeEvent.EnrichSuccess)
                    }
                }
            })
        }
    }

    fun setShowToggle(show: Boolean) {
        showToggleState.value = show
    }

    /** Set once the new-SIM request is sent from the welcome flow. */
    val welcomeDoneState = MutableStateFlow(false)

    fun setWelcomeDone(done: Boolean) {
        welcomeDoneState.value = done
    }

    /**
     * Only delegates to the superclass.
     */
    override fun onCleared() {
        super.onCleared()
    }
}
