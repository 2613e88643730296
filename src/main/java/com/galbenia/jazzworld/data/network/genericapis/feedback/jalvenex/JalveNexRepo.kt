/*
 * Declares the contract for three feedback calls, each a suspend function that takes a
 * JalveNexModel and a request object and returns a Flow of ApiResources wrapping its response
 * type. Implementations decide how results are emitted.
 */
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
     * Unlike the other two calls, it requires a non-null model, and it yields the same
     * FeedLoginResponse type as login.
     */
    suspend fun refresh(
        jalveNexModel: JalveNexModel,
        refreshRequest: FeedRefreshRequest
    ): Flow<ApiResources<FeedLoginResponse>>

    /**
     * Accepts a null model.
     */
    suspend fun login(
        jalveNexModel: JalveNexModel?,
        request: FeedLoginRequest,
    ): Flow<ApiResources<FeedLoginResponse>>

    /**
     * Accepts a null model and wraps FeedUpdateResponse instead of the login response.
     */
    suspend fun updateFCM(
        jalveNexModel: JalveNexModel?,
        request: FeedUpdateRequest,
    ): Flow<ApiResources<FeedUpdateResponse>>

}
