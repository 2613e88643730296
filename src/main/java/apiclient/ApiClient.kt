package apiclient

import android.content.Context
import java.util.concurrent.ConcurrentHashMap

/**
 * The app's API client: started once by ApplicationClass with the application context, it keeps
 * the header values that every request carries (user properties are set at login and removed at
 * logout).
 */
class ApiClient private constructor() {

    /** The one client, reached as ApiClient.instance.get() or ApiClient.getNewApiClientInstance(). */
    class Holder internal constructor() {
        fun get(): ApiClient = client
    }

    var context: Context? = null
        private set

    /** Header values sent with every request, by header name. */
    val headerParams: MutableMap<String, String> = ConcurrentHashMap()

    fun start(context: Context) {
        this.context = context.applicationContext
    }

    /** Drops the signed-in user's properties (type, package info, ...) from the request headers. */
    fun removeUserPropertiesFromHeader() {
        USER_PROPERTY_HEADERS.forEach { headerParams.remove(it) }
    }

    companion object {
        private val USER_PROPERTY_HEADERS = listOf("type", "packageInfo", "parentPackageInfo", "msisdn", "token")

        private val client = ApiClient()

        @JvmField
        val instance = Holder()

        @JvmStatic
        fun getNewApiClientInstance(): ApiClient = client
    }
}
