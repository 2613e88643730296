/*
 * Declares Retrofit calls to page through notifications and mark one as read; the Response return
 * types let callers check status codes instead of catching HTTP errors.
 */
package com.galbenia.dallalia.features.notifications.data.remote

import com.galbenia.dallalia.features.notifications.data.model.NotificationResponse
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.PATCH
import retrofit2.http.Path
import retrofit2.http.Query

interface NotificationApi {
    /**
     * Retrofit leaves null arguments out of the query string.
     */
    @GET("v2/notifications")
    suspend fun getNotifications(
        @Query("pageSize") pageSize: Int? = null,
        @Query("lastSeenId") lastSeenId: Int? = null,
        @Query("lastSeenDate") lastSeenDate: String? = null
    ): Response<NotificationResponse>

    /**
     * Only the status matters here, since the body is Unit.
     */
    @PATCH("v2/notifications/{id}/read")
    suspend fun markAsRead(@Path("id") notificationId: Int): Response<Unit>
}
