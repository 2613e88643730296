package com.galbenia.dallalia.features.notifications.data

import com.galbenia.dallalia.common.extensions.parseErrorMessage
import com.galbenia.dallalia.common.extensions.toUserFriendlyMessage
import com.galbenia.dallalia.entity.ApiResult
import com.galbenia.dallalia.features.notifications.data.model.NotificationResponse
import com.galbenia.dallalia.features.notifications.data.remote.NotificationApi
import javax.inject.Inject

/**
 * The signed-in user's notifications, a page at a time (continued from the last one seen), and
 * marking one as read. Every call answers an ApiResult; none throws.
 */
class NotificationRepository @Inject constructor(
    private val notificationApi: NotificationApi
) {

    suspend fun getNotifications(
        pageSize: Int? = null,
        lastSeenId: Int? = null,
        lastSeenDate: String? = null
    ): ApiResult<NotificationResponse> {
        return try {
            val response = notificationApi.getNotifications(pageSize, lastSeenId, lastSeenDate)
            if (response.isSuccessful && response.body() != null) {
                ApiResult.Success(response.body()!!)
            } else {
                ApiResult.Error(response.code(), response.parseErrorMessage(""))
            }
        } catch (e: Exception) {
            ApiResult.Error(message = e.toUserFriendlyMessage(), throwable = e)
        }
    }

    suspend fun markAsRead(notificationId: Int): ApiResult<Unit> {
        return try {
            val response = notificationApi.markAsRead(notificationId)
            if (response.isSuccessful) {
                ApiResult.Success(Unit)
            } else {
                ApiResult.Error(response.code(), response.parseErrorMessage(""))
            }
        } catch (e: Exception) {
            ApiResult.Error(message = e.toUserFriendlyMessage(), throwable = e)
        }
    }
}
