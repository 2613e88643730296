package apistate

/**
 * The state of a request as a screen shows it: nothing asked yet, waiting, done with its data, or
 * failed with the message to show.
 */
sealed class ApiState {
    data object Idle : ApiState()

    data object Loading : ApiState()

    data class Success(val data: Any?) : ApiState()

    data class Failure(val msg: String) : ApiState() {
        val message: String get() = msg
    }
}
