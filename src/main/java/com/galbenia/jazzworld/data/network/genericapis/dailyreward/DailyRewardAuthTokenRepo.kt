package com.galbenia.jazzworld.data.network.genericapis.dailyreward

import com.galbenia.jazzworld.data.appmodels.dailyreward.request.DailyRewardAuthTokenRequest
import com.galbenia.jazzworld.data.appmodels.dailyreward.request.DailyRewardClaimCheckInRequest
import com.galbenia.jazzworld.data.appmodels.dailyreward.request.DailyRewardCustomerNamesRequest
import com.galbenia.jazzworld.data.appmodels.dailyreward.request.DailyRewardRefreshTokenRequest
import com.galbenia.jazzworld.data.appmodels.dailyreward.request.DailyRewardRestoreCheckInRequest
import com.galbenia.jazzworld.data.appmodels.dailyreward.request.DailyRewardRestoreStreakRequest
import navigation.NavigationEventFlow

/**
 * Contract for the daily reward calls. Every method suspends and returns a nullable
 * NavigationEventFlow, so callers must handle a null result as well as whatever the flow carries.
 */
interface DailyRewardAuthTokenRepo {
    
    /**
     * The default argument lets callers request a token with a freshly built
     * DailyRewardAuthTokenRequest. Interface defaults cannot be overridden by implementations, so
     * changing this default changes it for every implementation at once.
     */
    suspend fun authToken(authTokenRequest: DailyRewardAuthTokenRequest = DailyRewardAuthTokenRequest()): NavigationEventFlow?
    
    suspend fun refresh(refreshTokenRequest: DailyRewardRefreshTokenRequest): NavigationEventFlow?
    
    suspend fun getCheckInState(accessToken: String): NavigationEventFlow?
    
    suspend fun performCheckIn(accessToken: String): NavigationEventFlow?
    
    suspend fun getCustomerNames(customerNamesRequest: DailyRewardCustomerNamesRequest): NavigationEventFlow?
    
    suspend fun claimCheckIn(claimCheckInRequest: DailyRewardClaimCheckInRequest): NavigationEventFlow?
    
    suspend fun restoreStreakViaSimosaBalance(restoreStreakRequest: DailyRewardRestoreStreakRequest): NavigationEventFlow?
    
    suspend fun restoreCheckIn(accessToken: String, restoreRequest: DailyRewardRestoreCheckInRequest): NavigationEventFlow?
    
    suspend fun getShareMessages(accessToken: String): NavigationEventFlow?

    suspend fun getLevels(accessToken: String): NavigationEventFlow?

    suspend fun getLeaderboard(accessToken: String): NavigationEventFlow?
    
}
