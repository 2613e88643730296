package notifications

import com.galbenia.jazzworld.appmodels.notifications.response.NotificationsHistoryListItem

/** A tapped row of the notifications list: an offer (by id, or with its details inline) or a plain notification. */
interface NotificationClickListener {
    fun onNotificationClickListener(notificationItem: NotificationsHistoryListItem?, isOffer: Boolean, checkForOfferDetailsData: Boolean)
}
