package app.dailyreward.events

sealed class ResponseState2 {
    object Empty : ResponseState2()

    /**
     * Code defaults to "-1" when none is given; it may also be null.
     */
    class ResponseWithCode(val responseMsg: String, val code: String? = "-1") :
        ResponseState2()

    class Error(val errorMessage: String) : ResponseState2()
}
