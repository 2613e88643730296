/*
 * Declares the daily reward network operations as one interface, so callers can depend on it
 * rather than on a concrete implementation. The auth calls authToken and refresh share one
 * response type. The check-in calls getCheckInState, performCheckIn and restoreCheckIn share
 * another response type. Some methods take a raw access token string and others take only a
 * request object.
 */
package com.galbenia.jazzworld.data.network.genericapis.dailyreward

import com.galbenia.jazzworld.data.appmodels.dailyreward.request.DailyRewardAuthTokenRequest
import com.galbenia.jazzworld.data.appmodels.dailyreward.request.DailyRewardClaimCheckInRequest
import com.galbenia.jazzworld.data.appmodels.dailyreward.request.DailyRewardCustomerNamesRequest
import com.galbenia.jazzworld.data.appmodels.dailyreward.request.DailyRewardRefreshTokenRequest
import com.galbenia.jazzworld.data.appmodels.dailyreward.request.DailyRewardRestoreCheckInRequest
import com.galbenia.jazzworld.data.appmodels.dailyreward.request.DailyRewardRestoreStreakRequest
import com.galbenia.jazzworld.data.appmodels.dailyreward.response.DailyRewardAuthTokenResponse
import com.galbenia.jazzworld.data.appmodels.dailyreward.response.DailyRewardClaimCheckInResponse
import com.galbenia.jazzworld.data.appmodels.dailyreward.response.DailyRewardCustomerNamesResponse
import com.galbenia.jazzworld.data.appmodels.dailyreward.response.DailyRewardLeaderboardResponse
import com.galbenia.jazzworld.data.appmodels.dailyreward.response.DailyRewardLevelsResponse
import com.galbenia.jazzworld.data.appmodels.dailyreward.response.DailyRewardRestoreStreakResponse
import com.galbenia.jazzworld.data.appmodels.dailyreward.response.DailyRewardShareMessagesResponse
import com.galbenia.jazzworld.data.appmodels.dailyreward.response.DranoTecStateResponse
import com.galbenia.jazzworld.data.network.genericapis.helper.ApiResources
import kotlinx.coroutines.flow.Flow

/**
 * Contract for the daily reward calls. Every method suspends and returns the flow of the
 * call's ApiResources (Loading, then Success or Failure).
 */
interface DailyRewardAuthTokenRepo {
    
    /**
     * The default argument builds a fresh request with that class's own defaults, so callers may
     * omit it. Kotlin does not let overriding implementations declare their own default values, so
     * this default applies to every implementation.
     */
    suspend fun authToken(authTokenRequest: DailyRewardAuthTokenRequest = DailyRewardAuthTokenRequest()): Flow<ApiResources<DailyRewardAuthTokenResponse>>
    
    /**
     * Returns the same response type as authToken, so one handler can process both a first token
     * and a refreshed one.
     */
    suspend fun refresh(refreshTokenRequest: DailyRewardRefreshTokenRequest): Flow<ApiResources<DailyRewardAuthTokenResponse>>
    
    suspend fun getCheckInState(accessToken: String): Flow<ApiResources<DranoTecStateResponse>>
    
    /**
     * Shares its response type with getCheckInState, so the state after a check-in can be handled
     * by the same code as a plain state read.
     */
    suspend fun performCheckIn(accessToken: String): Flow<ApiResources<DranoTecStateResponse>>
    
    /**
     * This and the next two calls take no separate access token argument; any token they need is
     * not passed as its own parameter.
     */
    suspend fun getCustomerNames(customerNamesRequest: DailyRewardCustomerNamesRequest): Flow<ApiResources<DailyRewardCustomerNamesResponse>>
    
    suspend fun claimCheckIn(claimCheckInRequest: DailyRewardClaimCheckInRequest): Flow<ApiResources<DailyRewardClaimCheckInResponse>>
    
    suspend fun restoreStreakViaSimosaBalance(restoreStreakRequest: DailyRewardRestoreStreakRequest): Flow<ApiResources<DailyRewardRestoreStreakResponse>>
    
    /**
     * Takes both a token and a request body, unlike the other restore call, and returns the shared
     * check-in state type.
     */
    suspend fun restoreCheckIn(accessToken: String, restoreRequest: DailyRewardRestoreCheckInRequest): Flow<ApiResources<DranoTecStateResponse>>
    
    /**
     * This and the next two calls take only the token string.
     */
    suspend fun getShareMessages(accessToken: String): Flow<ApiResources<DailyRewardShareMessagesResponse>>

    suspend fun getLevels(accessToken: String): Flow<ApiResources<DailyRewardLevelsResponse>>

    suspend fun getLeaderboard(accessToken: String): Flow<ApiResources<DailyRewardLeaderboardResponse>>
    
}
