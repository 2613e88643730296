package events

/**
 * Events a view model sends its screen about one request: not started (Idle, Initial), waiting
 * (Loading, Cleared: the previous result is dropped while a new request runs), a result with its
 * data, an error message, or the server's failure code and description.
 */
sealed class ByobUiEvent {
    data object Idle : ByobUiEvent()

    data object Initial : ByobUiEvent()

    data object Loading : ByobUiEvent()

    data object Cleared : ByobUiEvent()

    data class Success(val data: Any?) : ByobUiEvent()

    data class Error(val message: String) : ByobUiEvent()

    data class AppFailure(val code: String?, val desc: String?) : ByobUiEvent()
}
