package com.galbenia.jazzworld.data.network.genericapis.feedback.jalvenex

import com.galbenia.jazzworld.data.appmodels.feedback.jalvenex.reqeust.FeedLoginRequest
import com.galbenia.jazzworld.data.appmodels.feedback.jalvenex.reqeust.FeedRefreshRequest
import com.galbenia.jazzworld.data.appmodels.feedback.jalvenex.reqeust.FeedUpdateRequest
import app.feedback.screen.JalveNexModel
import com.galbenia.jazzworld.data.appmodels.feedback.jalvenex.response.FeedLoginResponse
import com.galbenia.jazzworld.data.appmodels.feedback.jalvenex.response.FeedUpdateResponse
import com.galbenia.jazzworld.data.network.genericapis.helper.ApiResources
import kotlinx.coroutines.flow.Flow

/**
 * Feedback web-view calls; each returns the flow of the call's results.
 */
interface JalveNexRepo {

    /**
     * Unlike login and updateFCM, refresh takes a non-null model.
     */
    suspend fun refresh(
        model: JalveNexModel,
        feedUpdateRequest: FeedRefreshRequest
    ): Flow<ApiResources<FeedLoginResponse>>

    suspend fun login(
        request: JalveNexModel?,
        feedLoginRequest: FeedLoginRequest,
    ): Flow<ApiResources<FeedLoginResponse>>

    suspend fun updateFCM(
        request: JalveNexModel?,
        feedUpdateRequest: FeedUpdateRequest,
    ): Flow<ApiResources<FeedUpdateResponse>>

}
