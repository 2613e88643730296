/*
 * Delays building a SessionHandler through SessionFactory until it is first needed, then reuses
 * that one instance for every getDelegate and handle call.
 */
package app.network.secure

import network.NetworkRepository
import com.clevertap.android.sdk.CleverTapInstanceConfig
import com.clevertap.android.sdk.DeviceInfo

class LazyRepoProvider(
    private val networkRepo: NetworkRepository,
    private val config: CleverTapInstanceConfig,
    private val deviceInfo: DeviceInfo
) {

    /**
     * Kotlin's lazy is synchronized by default, so concurrent first calls still create only one
     * handler.
     */
    private val sessionHandler by lazy {
        createDelegate()
    }

    private fun createDelegate(): SessionHandler {
        return SessionFactory.create(
            networkRepo = networkRepo,
            config = config,
            deviceInfo = deviceInfo
        )
    }

    fun getDelegate(): SessionHandler = sessionHandler

    fun handle(flag: Boolean): Boolean = getDelegate().handle(flag)

}
