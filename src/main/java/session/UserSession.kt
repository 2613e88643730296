package session

import com.galbenia.jazzworld.data.manager.DataManager

/**
 * The main app's session state as the wear listener reads it: 0 while a user is signed in (the
 * app holds a signed-in number with its session token), 1 when no one is.
 */
class UserSession private constructor() {

    fun sessionState(): Int {
        val user = DataManager.getInstance().getUserData()
        return if (user != null && !user.token.isNullOrEmpty() && !user.msisdn.isNullOrEmpty()) 0 else 1
    }

    companion object {
        private val instance = UserSession()

        @JvmStatic
        fun getInstance(): UserSession = instance
    }
}
