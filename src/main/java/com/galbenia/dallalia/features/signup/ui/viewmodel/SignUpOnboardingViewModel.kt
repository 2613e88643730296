/*
 * Drives the signup onboarding steps: display name, username and, for some signups, a password.
 * All of it is kept in one SignupFlowState that screens observe through sharedUiState and change
 * through the update and validate methods. The initial state is seeded from the DisplayNameRoute
 * arguments, including the signup token and the SignUpType stored in isSignFromPhone, and that
 * type picks the path. SIMOSA saves the display name and then the username to the server, PHONE
 * goes from an available username straight to signup, and other types go on to the password
 * screen. Username availability checks share one cancellable job, so a newer check cancels an
 * older one. A successful signup stores the returned tokens, refreshes the interceptor's token
 * cache, clears the guest flag and emits a navigation event through a buffered channel.
 */
package com.galbenia.dallalia.features.signup.ui.viewmodel

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.navigation.toRoute
import com.galbenia.dallalia.common.constants.SignUpType
import com.galbenia.dallalia.common.constants.UsernameAvailability
import com.galbenia.dallalia.common.utils.Utils
import com.galbenia.dallalia.core.navigation.DisplayNameRoute
import com.galbenia.dallalia.core.network.AuthInterceptor
import com.galbenia.dallalia.core.security.SecureStorage
import com.galbenia.dallalia.core.session.UserSession
import com.galbenia.dallalia.entity.ApiResult
import com.galbenia.dallalia.features.signup.data.model.DisplayNameRequest
import com.galbenia.dallalia.features.signup.data.model.SignupRequest
import com.galbenia.dallalia.features.signup.data.model.UpdateUserNameRequest
import com.galbenia.dallalia.features.signup.domain.SignupRequestUseCase
import com.galbenia.dallalia.features.signup.domain.UpdateDisplayNameUseCase
import com.galbenia.dallalia.features.signup.domain.UpdateUserNameUseCase
import com.galbenia.dallalia.features.signup.domain.UsernameUseCase
import java.util.Locale
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

private const val USERNAME_CHECK_DEBOUNCE_MS = 1000L

class SignUpOnboardingViewModel @Inject constructor(
    private val usernameUseCase: UsernameUseCase,
    private val signupUseCase: SignupRequestUseCase,
    private val updateDisplayNameUseCase: UpdateDisplayNameUseCase,
    private val updateUserNameUseCase: UpdateUserNameUseCase,
    private val secureStorage: SecureStorage,
    private val authInterceptor: AuthInterceptor,
    private val userSession: UserSession,
    savedStateHandle: SavedStateHandle
) : ViewModel() {

    /**
     * Decoded from the saved-state arguments of the type-safe route; property initializers run in
     * declaration order, so it is ready before init copies its fields into the shared state.
     */
    val route: DisplayNameRoute = savedStateHandle.toRoute<DisplayNameRoute>()

    /**
     * Single state for every onboarding screen; all writes go through update, which applies each
     * lambda against the latest value, so concurrent coroutine writes keep each other's fields.
     */
    private val _sharedUiState = MutableStateFlow(SignupFlowState())
    val sharedUiState: StateFlow<SignupFlowState> = _sharedUiState.asStateFlow()

    /**
     * Holds the in-flight availability check, whether started by checkUsername or
     * onUpdateUserNameSelection; each starter cancels the previous job first, so a superseded
     * check cannot overwrite a newer result.
     */
    private var usernameCheckJob: Job? = null
    /**
     * Set only after the server accepts a username on the SIMOSA path of onUsernameContinue;
     * pressing continue again with that same name skips the request and navigates directly.
     */
    private var lastUpdatedUsername: String? = null

    /**
     * Buffered so send rarely suspends while no screen is collecting; receiveAsFlow hands each
     * event to one collector once, unlike the state flow, which replays its latest value.
     */
    private val signUpOnboardingNavigationEvent = Channel<SignUpOnboardingNavigationEvent>(Channel.BUFFERED)
    val navigationEvent = signUpOnboardingNavigationEvent.receiveAsFlow()

    init {
        // A null fullName becomes an empty display name, which isDisplayNameValid rejects until
        // the user types one.
        _sharedUiState.update {
            it.copy(
                signupToken = route.signupToken,
                displayName = route.fullName ?: "",
                isSignFromPhone = route.signUpFrom,
                phoneOrEmail = route.phoneOrEmail
            )
        }
    }

    /**
     * Debounced availability check for a typed name; updateUserName calls it only after the name
     * has passed its format and length checks.
     */
    private fun checkUsername(username: String) {
        // Cancelling first means that typing "abcd" then "abcde" within one second drops the
        // "abcd" job during its delay, so only "abcde" reaches the server.
        usernameCheckJob?.cancel()
        usernameCheckJob = viewModelScope.launch {
            delay(1000) // Debounce
            // The repository turns a cancellation into an error result, so a check cancelled
            // during the request stops here instead of writing that result.
            when (val result = usernameUseCase(username).also { ensureActive() }) {
                is ApiResult.Success -> {
                    val data = result.data
                    val isAvailable = data.isAvailable
                    val suggestions = data.suggestions
                    // A free name takes fresh suggestions only if the server sent any, so an empty
                    // list keeps the previous ones; for a taken name the server's list always
                    // replaces them, even when it is empty.
                    _sharedUiState.update {
                        if (isAvailable) {
                            it.copy(
                                availability = UsernameAvailability.AVAILABLE,
                                suggestions = if (suggestions.isNotEmpty()) suggestions else it.suggestions
                            )
                        } else {
                            it.copy(
                                availability = UsernameAvailability.NOT_AVAILABLE,
                                suggestions = suggestions
                            )
                        }
                    }
                }

                is ApiResult.Error -> {
                    // InvalidFormat resets availability to EMPTY and shows its message as the
                    // submit error; Unavailable only marks the name as taken and clears
                    // suggestions. updateUserName clears that submit error on the next edit.
                    when (val error = classifyUsernameCheckError(result)) {
                        is UsernameCheckError.InvalidFormat -> {
                            _sharedUiState.update {
                                it.copy(
                                    isUsernameValid = false,
                                    usernameSubmitError = error.message,
                                    availability = UsernameAvailability.EMPTY,
                                    suggestions = emptyList(),
                                )
                            }
                        }

                        UsernameCheckError.Unavailable -> {
                            _sharedUiState.update {
                                it.copy(
                                    availability = UsernameAvailability.NOT_AVAILABLE,
                                    suggestions = emptyList()
                                )
                            }
                        }
                    }
                }
            }
        }
    }

    fun getUserDisplayName(): String = _sharedUiState.value.displayName

    /**
     * Needs more than two characters and at least one non-space: "Al" fails on length, "   " fails
     * as blank, and "Al " passes.
     */
    fun isDisplayNameValid(): Boolean {
        val displayName = _sharedUiState.value.displayName
        return displayName.isNotBlank() && displayName.length > 2
    }

    /**
     * Both fields must pass Utils.isPasswordValid and match exactly; this only reads state and
     * sets no error flags, unlike the validate methods.
     */
    fun isPasswordValid(): Boolean {
        val state = _sharedUiState.value
        val isPasswordValid = state.password.isNotBlank() && Utils.isPasswordValid(state.password)
        val isConfirmPasswordValid = state.reEnterPassword.isNotBlank() &&
                Utils.isPasswordValid(state.reEnterPassword) && state.password == state.reEnterPassword
        return isPasswordValid && isConfirmPasswordValid
    }

    /**
     * The isLoading guard ignores taps while onUpdateDisplayName or onSignup is running. A valid
     * name first derives a username from the display name and starts its availability check.
     */
    fun onDisplayNameContinueClick() {
        if (_sharedUiState.value.isLoading) return
        if (validateDisplayName()) {
            onUpdateUserNameSelection()
            // SIMOSA saves the display name on the server and navigates only if that succeeds;
            // every other type moves to the username screen without a request.
            when (_sharedUiState.value.isSignFromPhone) {
                SignUpType.SIMOSA -> {
                    onUpdateDisplayName()
                }

                else -> {
                    onNavigationEvent(SignUpOnboardingNavigationEvent.NavigateToUsernameScreen)
                }
            }
        }
    }

    /**
     * Callers need not suspend; the buffered channel holds the event until the screen's collector
     * receives it.
     */
    fun onNavigationEvent(navigationEvent: SignUpOnboardingNavigationEvent) {
        viewModelScope.launch {
            signUpOnboardingNavigationEvent.send(navigationEvent)
        }
    }

    /**
     * Sets isLoading and clears old errors synchronously, before the request starts, so
     * onDisplayNameContinueClick and onUpdateDisplayName, which check isLoading, do nothing until
     * it finishes.
     */
    fun onSignup() {
        _sharedUiState.update {
            it.copy(
                isLoading = true,
                passwordSubmitError = false,
                reEnterPasswordSubmitError = false,
                errorMessageSignup = null
            )
        }
        viewModelScope.launch {
            val signupRequest = SignupRequest(
                username = _sharedUiState.value.userName,
                fullName = _sharedUiState.value.displayName,
                signupToken = _sharedUiState.value.signupToken,
                email = if (_sharedUiState.value.isSignFromPhone == SignUpType.EMAIL) _sharedUiState.value.phoneOrEmail else null,
                phone = if (_sharedUiState.value.isSignFromPhone == SignUpType.PHONE) _sharedUiState.value.phoneOrEmail else null,
                password = if (_sharedUiState.value.isSignFromPhone == SignUpType.EMAIL) _sharedUiState.value.password else null
            )
            // On success the new tokens are saved before the interceptor cache is invalidated, so
            // its reload reads the new pair; on failure only the loading flag and the server
            // message change, and the user stays on the screen.
            when (val result = signupUseCase(signupRequest)) {
                is ApiResult.Success -> {
                    // Remove old tokens first
                    secureStorage.remove("accessToken")
                    secureStorage.remove("refreshToken")
                    // Save new tokens
                    secureStorage.save("accessToken", result.data.accessToken)
                    secureStorage.save("refreshToken", result.data.refreshToken)
                    // Force interceptor to reload tokens from storage (invalidate stale cache)
                    authInterceptor.invalidateTokenCache()
                    // Update session to reflect logged-in state
                    userSession.setGuest(false)
                    _sharedUiState.update {
                        it.copy(
                            isLoading = false,
                        )
                    }
                    onNavigationEvent(SignUpOnboardingNavigationEvent.NavigateToWelcomeScreen)
                }

                is ApiResult.Error -> {
                    _sharedUiState.update {
                        it.copy(
                            isLoading = false,
                            errorMessageSignup = result.message,
                        )
                    }
                }
            }
        }
    }

    /**
     * When either password fails isPasswordValid, nothing happens and no flag is set; those flags
     * are set only by validatePassword and validateReEnterPassword.
     */
    fun onSignupWithEmail() {
        if (isPasswordValid()) onSignup()
    }

    /**
     * Success clears loading and opens the username screen; failure sets displayNameSubmitError,
     * which updateDisplayName clears on the next edit.
     */
    fun onUpdateDisplayName() {
        if (_sharedUiState.value.isLoading) return
        viewModelScope.launch {
            _sharedUiState.update { it.copy(isLoading = true) }
            val displayNameRequest = DisplayNameRequest(displayName = _sharedUiState.value.displayName)
            when (val result = updateDisplayNameUseCase(displayNameRequest)) {
                is ApiResult.Success -> {
                    _sharedUiState.update {
                        it.copy(
                            isLoading = false,
                        )
                    }
                    onNavigationEvent(SignUpOnboardingNavigationEvent.NavigateToUsernameScreen)
                }

                is ApiResult.Error -> {
                    _sharedUiState.update {
                        it.copy(
                            isLoading = false,
                            displayNameSubmitError = true,
                        )
                    }
                }
            }
        }
    }

    /**
     * Derives a username: trimmed, lowercased with the root locale, every character outside a-z,
     * 0-9 and underscore turned into an underscore, runs collapsed, edge underscores removed, cut
     * to 50. For example, "  John  Doe! " becomes "john__doe_", then "john_doe_", then "john_doe".
     */
    fun onUpdateUserNameSelection() {
        val nickName = _sharedUiState.value.displayName.trim()
            .lowercase(Locale.ROOT)
            .replace("[^a-z0-9_]".toRegex(), "_")
            .replace("_+".toRegex(), "_")
            .trim('_')
            .take(50)

        _sharedUiState.update {
            it.copy(userName = nickName, isUsernameValid = false)
        }

        // Names of three characters or fewer are not checked: "Al" becomes "al" and leaves
        // availability EMPTY.
        if (nickName.length <= 3) {
            _sharedUiState.update {
                it.copy(availability = UsernameAvailability.EMPTY, suggestions = emptyList())
            }
            return
        }

        // Unlike checkUsername, this sends the request at once, with no debounce delay.
        usernameCheckJob?.cancel()
        usernameCheckJob = viewModelScope.launch {
            when (val result = usernameUseCase(nickName).also { ensureActive() }) {
                is ApiResult.Success -> {
                    val isAvailable = result.data.isAvailable
                    val suggestionsList = result.data.suggestions
                    // A taken name with alternatives is replaced by the first suggestion, which is
                    // marked AVAILABLE without a separate check; a taken name with no suggestions
                    // becomes NOT_AVAILABLE.
                    if (!isAvailable && suggestionsList.isNotEmpty()) {
                        _sharedUiState.update {
                            it.copy(
                                userName = suggestionsList.firstOrNull().orEmpty(),
                                suggestions = suggestionsList,
                                availability = UsernameAvailability.AVAILABLE
                            )
                        }
                    } else if (isAvailable) {
                        _sharedUiState.update {
                            it.copy(
                                suggestions = if (suggestionsList.isNotEmpty()) suggestionsList else it.suggestions,
                                availability = UsernameAvailability.AVAILABLE
                            )
                        }
                    } else {
                        _sharedUiState.update {
                            it.copy(
                                suggestions = suggestionsList,
                                availability = UsernameAvailability.NOT_AVAILABLE
                            )
                        }
                    }
                }

                is ApiResult.Error -> {
                    // Any error marks the derived name as taken, while checkUsername treats format
                    // errors separately.
                    _sharedUiState.update {
                        it.copy(
                            suggestions = emptyList(),
                            availability = UsernameAvailability.NOT_AVAILABLE
                        )
                    }
                }
            }
        }
    }

    /**
     * Read once; the SIMOSA request below uses this snapshot, so edits made while it runs are
     * neither saved nor recorded in lastUpdatedUsername.
     */
    fun onUsernameContinue() {

        val state = _sharedUiState.value

        if (_sharedUiState.value.isSignFromPhone == SignUpType.SIMOSA) {
            val last = lastUpdatedUsername
            // Avoids a second request for a name the server already accepted, e.g. when continue
            // is pressed again with the name unchanged.
            if (last != null && last == state.userName) {
                onNavigationEvent(SignUpOnboardingNavigationEvent.NavigateToWelcomeScreen)
                return
            }
            viewModelScope.launch {
                _sharedUiState.update { it.copy(isLoading = true, usernameSubmitError = null) }
                val usernameRequest = UpdateUserNameRequest(userName = state.userName)
                when (val result = updateUserNameUseCase(usernameRequest)) {
                    is ApiResult.Success -> {
                        lastUpdatedUsername = state.userName
                        _sharedUiState.update {
                            it.copy(
                                isLoading = false,
                                usernameSubmitError = null,
                            )
                        }
                        onNavigationEvent(SignUpOnboardingNavigationEvent.NavigateToWelcomeScreen)
                    }

                    is ApiResult.Error -> {
                        _sharedUiState.update {
                            it.copy(
                                isLoading = false,
                                usernameSubmitError = result.message,
                            )
                        }
                    }
                }
            }
            return
        }

        // PHONE signups skip the password step. validateDisplayName runs only when the username is
        // AVAILABLE, and onSignup follows if it passes; otherwise nothing is sent.
        if (_sharedUiState.value.isSignFromPhone == SignUpType.PHONE) {
            val isAvailable = _sharedUiState.value.availability == UsernameAvailability.AVAILABLE
            if (isAvailable && validateDisplayName()) {
                onSignup()
            }
            return
        }

        // Every other SignUpType, EMAIL included, moves to the password screen without a request.
        onNavigationEvent(SignUpOnboardingNavigationEvent.NavigateToSetupPasswordScreen)
    }

    fun updateDisplayName(displayName: String) {
        // Caps the name at 100 characters and clears the display-name error on each edit.
        _sharedUiState.update { it.copy(displayName = displayName.take(100), displayNameSubmitError = false) }
    }

    fun updatePassword(password: String) {
        // Also clears the server signup message, so a stale failure disappears once the user
        // edits.
        _sharedUiState.update { it.copy(password = password, passwordSubmitError = false, errorMessageSignup = null) }
    }

    fun updateReEnterPassword(reEnterPassword: String) {
        _sharedUiState.update {
            it.copy(reEnterPassword = reEnterPassword, reEnterPasswordSubmitError = false, errorMessageSignup = null)
        }
    }

    /**
     * Per-keystroke handler: truncates to 50 characters, then starts a debounced check, resets a
     * short name to EMPTY, or stores a name with other characters unchecked.
     */
    fun updateUserName(username: String) {
        if (_sharedUiState.value.usernameSubmitError != null) {
            _sharedUiState.update { it.copy(usernameSubmitError = null) }
        }
        val name = username.take(50)
        val state = _sharedUiState.value
        // The same text while AVAILABLE or already CHECKING returns early, so no duplicate request
        // replaces a shown or pending result; the same text while NOT_AVAILABLE or EMPTY goes
        // through.
        if (name == state.userName && (state.availability == UsernameAvailability.AVAILABLE || state.availability == UsernameAvailability.CHECKING)) {
            return
        }
        val usernameRegex = "^[A-Za-z0-9_]+$".toRegex()
        // The regex accepts only ASCII letters, digits and underscore, so "ab_1" enters here and
        // "ab-1" goes to the else branch; blank names enter too and are reset to EMPTY below.
        if (name.isBlank() || usernameRegex.matches(name)) {
            _sharedUiState.update {
                it.copy(
                    userName = name,
                    isUsernameValid = false,
                    availability = UsernameAvailability.CHECKING,
                )
            }
            // Short names are stored but never sent: "abc" stays EMPTY, while "abcd" starts a
            // check. The pending check is cancelled so its result cannot overwrite EMPTY.
            if (name.isBlank() || name.length <= 3) {
                usernameCheckJob?.cancel()
                _sharedUiState.update {
                    it.copy(
                        availability = UsernameAvailability.EMPTY,
                        suggestions = emptyList()
                    )
                }
                return
            }
            checkUsername(name)
        } else {
            // A name with other characters cancels any pending check and is stored with
            // isUsernameValid true and availability EMPTY, so no request is made for it.
            usernameCheckJob?.cancel()
            _sharedUiState.update {
                it.copy(
                    userName = name,
                    isUsernameValid = true,
                    availability = UsernameAvailability.EMPTY,
                    suggestions = emptyList()
                )
            }
        }
    }

    /**
     * Writes the error flag and returns the same result; a valid name also resets isUsernameValid
     * to false.
     */
    fun validateDisplayName(): Boolean {
        val valid = isDisplayNameValid()
        _sharedUiState.update {
            if (valid) {
                it.copy(isUsernameValid = false, displayNameSubmitError = false)
            } else {
                it.copy(displayNameSubmitError = true)
            }
        }
        return valid
    }

    /**
     * Flags a blank password or one failing Utils.isPasswordValid, and returns true only when
     * neither applies.
     */
    fun validatePassword(): Boolean {
        val password = _sharedUiState.value.password
        val isNotValid = password.isBlank() || !Utils.isPasswordValid(password)
        _sharedUiState.update { it.copy(passwordSubmitError = isNotValid) }
        return !isNotValid
    }

    /**
     * Checks only that the confirmation is non-blank and equal to the password; the password rule
     * itself is left to validatePassword.
     */
    fun validateReEnterPassword(): Boolean {
        val password = _sharedUiState.value.password
        val confirm = _sharedUiState.value.reEnterPassword
        val notValid = confirm.isBlank() || confirm != password
        _sharedUiState.update { it.copy(reEnterPasswordSubmitError = notValid) }
        return !notValid
    }

    /**
     * Stores whether the username is blank in isUsernameValid and returns the opposite: "" stores
     * true and returns false.
     */
    fun validateUsername(): Boolean {
        val notValid = _sharedUiState.value.userName.isBlank()
        _sharedUiState.update { it.copy(isUsernameValid = notValid) }
        return !notValid
    }

    /**
     * Saves the current username without touching isLoading; on failure the name is marked
     * NOT_AVAILABLE, isUsernameValid becomes true and suggestions are cleared.
     */
    fun updateUserName() {
        viewModelScope.launch {
            val usernameRequest = UpdateUserNameRequest(userName = _sharedUiState.value.userName)
            when (updateUserNameUseCase(usernameRequest)) {
                is ApiResult.Success -> {
                    onNavigationEvent(SignUpOnboardingNavigationEvent.NavigateToWelcomeScreen)
                }

                is ApiResult.Error -> {
                    _sharedUiState.update {
                        it.copy(
                            isUsernameValid = true,
                            availability = UsernameAvailability.NOT_AVAILABLE,
                            suggestions = emptyList()
                        )
                    }
                }
            }
        }
    }
}
