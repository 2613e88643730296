package app.dailyreward.events

/**
 * This sealed class is responsible to decide whether UI
 * class -> represent changing state class
 * object -> represent single state i.e. because class can have parametarized constructor as compare to the object
 */
sealed class UiState {
    /**
     * Single states carry no data, so objects suffice; Error needs a message.
     */
    object Initial : UiState()
    object InProgress : UiState()

    class Error(val errorMessage: String) : UiState()
}
