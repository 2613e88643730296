package events

/**
 * One-shot UI events of the welcome, add-number, new-SIM and number-verification flows: progress,
 * results and messages for the screen to show.
 */
sealed class WelcomeEvent {
    object Loading : WelcomeEvent()
    object ShowLoading : WelcomeEvent()
    object Done : WelcomeEvent()
    object Success : WelcomeEvent()
    object Continue : WelcomeEvent()
    object ProceedToNext : WelcomeEvent()
    object NewSimRedXSuccess : WelcomeEvent()
    object TermsLoaded : WelcomeEvent()
    /** The header-enrichment cipher text is there to sign in with. */
    object CipherAvailable : WelcomeEvent()
    object EnrichSuccess : WelcomeEvent()
    data class EnrichFailed(val message: String) : WelcomeEvent()
    data class Error(val message: String) : WelcomeEvent()
    data class ShowError(val message: String) : WelcomeEvent()
    data class Message(val message: String) : WelcomeEvent()
    data class ShowMessage(val message: String) : WelcomeEvent()
}
