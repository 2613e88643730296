package com.galbenia.jazzworld.data.network.genericapis.feedback.jalvenex

import com.galbenia.jazzworld.data.appmodels.feedback.jalvenex.reqeust.FeedLoginRequest
import com.galbenia.jazzworld.data.appmodels.feedback.jalvenex.reqeust.FeedRefreshRequest
import com.galbenia.jazzworld.data.appmodels.feedback.jalvenex.reqeust.FeedUpdateRequest
import app.feedback.screen.JalveNexModel
import navigation.NavigationEventFlow

/**
 * Feedback web-view calls; each returns a navigation event flow, or null when there is none to
 * emit.
 */
interface JalveNexRepo {

    /**
     * Unlike login and updateFCM, refresh takes a non-null model.
     */
    suspend fun refresh(
        model: JalveNexModel,
        feedUpdateRequest: FeedRefreshRequest
    ): NavigationEventFlow?

    suspend fun login(
        request: JalveNexModel?,
        feedLoginRequest: FeedLoginRequest,
    ): NavigationEventFlow?

    suspend fun updateFCM(
        request: JalveNexModel?,
        feedUpdateRequest: FeedUpdateRequest,
    ): NavigationEventFlow?

}
