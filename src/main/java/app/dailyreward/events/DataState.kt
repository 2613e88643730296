/*
 * Screen data states: idle, loading, success with any payload, or error text.
 */
package app.dailyreward.events

sealed class DataState {
    data object Idle : DataState()
    data object Loading : DataState()
    class Success(val data: Any?) : DataState()
    class Error(val errorMessage: String) : DataState()
}
