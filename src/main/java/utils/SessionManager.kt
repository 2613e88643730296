package utils

/** State of the signed-in session kept for the app's lifetime. */
class SessionManager private constructor() {

    /** Set once the user has switched to another of the account's numbers in this session. */
    @Volatile
    var isNumberSwitched: Boolean = false
        private set

    fun setNumberSwitched(switched: Boolean) {
        isNumberSwitched = switched
    }

    companion object {
        private val instance = SessionManager()

        @JvmStatic
        fun getInstance(): SessionManager = instance
    }
}
