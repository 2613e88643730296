package events

/**
 * Progress of a request a screen waits on before it opens the next step (an OTP request, a bill
 * download): nothing yet, loading, loaded, or an error with the message to show. Written from its
 * collectors, which show a progress dialog on Loading and hide it on LoadedEvent or Error.
 */
sealed class BillDetailEvent {
    data object EmptyEvent : BillDetailEvent()
    data object Loading : BillDetailEvent()
    data object LoadedEvent : BillDetailEvent()

    open class Error(val message: String) : BillDetailEvent() {
        fun errorMessage(): String = message
    }

    /** A failed OTP request, carrying the error code it was refused with. */
    class Failure(errorCode: String) : Error(errorCode)
}
