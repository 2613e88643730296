package com.galbenia.dallalia.core.notification

import android.content.Context
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import javax.inject.Inject
import javax.inject.Singleton

/**
 * The count of unseen social notifications, as the server last reported it, kept across restarts
 * so the badge shows before the first profile load.
 */
@Singleton
class DallaLiaNotificationBadgeManager @Inject constructor(context: Context) {

    private val prefs = context.applicationContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE)

    private val _unreadCount = MutableStateFlow(prefs.getInt(KEY, 0))
    val unreadCount: StateFlow<Int> = _unreadCount.asStateFlow()

    fun setUnreadCount(count: Int) {
        val value = count.coerceAtLeast(0)
        _unreadCount.value = value
        prefs.edit().putInt(KEY, value).apply()
    }

    /** One notification was opened. */
    fun markOneSeen() {
        if (_unreadCount.value > 0) setUnreadCount(_unreadCount.value - 1)
    }

    private companion object {
        const val PREFS = "dallalia_notification_badge"
        const val KEY = "unread_count"
    }
}

/** Lets the host app reach the module's badge manager from its own component. */
interface DallaLiaNotificationBadgeEntryPoint {
    fun dallaLiaNotificationBadgeManager(): DallaLiaNotificationBadgeManager
}
