package state

/** The outcome of an API call as a screen holds it: the data on success, the message when the input was refused. */
sealed class ApiResponse<out T>(val data: T? = null) {

    class Success<out T>(data: T) : ApiResponse<T>(data)

    class InvalidInput(val message: String) : ApiResponse<Nothing>()
}
