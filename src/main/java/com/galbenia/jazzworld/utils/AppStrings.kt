package com.galbenia.jazzworld.utils

import app.analytics.AnalyticsParams

/**
 * The fixed values that the View-based screens' view models post or compare against. Error
 * values are the codes of AppConstants: a view model posts the code and its screen shows the
 * matching text in the user's language.
 */
object AppStrings {

    /** Posted when the device has no connection. */
    const val NO_INTERNET_CONNECTION_UNDER_MENU = AppConstants.noInternetErrorCode
    const val noInternetError = AppConstants.noInternetErrorCode

    @JvmStatic fun noInternetMessage(): String = AppConstants.noInternetErrorCode
    @JvmStatic fun getNoInternetMessage(): String = AppConstants.noInternetErrorCode
    @JvmStatic fun getNoInternetError(): String = AppConstants.noInternetErrorCode
    @JvmStatic fun getNoInternet(): String = AppConstants.noInternetErrorCode
    @JvmStatic fun noConnectionError(): String = AppConstants.noInternetErrorCode

    /** Posted when a request failed on the network. */
    @JvmStatic fun getNetworkErrorMessage(): String = AppConstants.networkErrorCode

    object ErrorMessages {
        @JvmStatic fun networkError(): String = AppConstants.networkErrorCode
    }

    /** Posted when a prepaid user's balance is below the price of the offer being subscribed. */
    @JvmStatic fun getInsufficientBalanceMessage(): String = "insufficient_balance"

    /** The error state a screen starts in: no error shown. */
    object ErrorState {
        @JvmStatic fun initialValue(): Int = 0

        /** The FAQ list's states: loaded, no connection, nothing to show. */
        object errorState {
            @JvmStatic fun success(): Int = AppConstants.ErrorCodes.noError()
            @JvmStatic fun networkError(): Int = AppConstants.ErrorCodes.getNetworkErrorCode()
            @JvmStatic fun empty(): Int = AppConstants.ErrorCodes.noResultFound()
        }
    }

    /** The user type of prepaid users in the user data. */
    const val USER_TYPE_PREPAID = "prepaid"
    @JvmStatic fun prepaidType(): String = AppConstants.prepaidType()
    @JvmStatic fun getPrepaidType(): String = AppConstants.prepaidType()

    /** An offer's isRecommended value when it is recommended ("0" when it is not). */
    const val RECOMMENDED_FLAG_VALUE = "1"
    @JvmStatic fun getRecommendedValue(): String = RECOMMENDED_FLAG_VALUE

    /** The settings-content identifier of the SIM order terms and conditions. */
    @JvmStatic fun simTermsContentType(): String = "buy_sim_terms"

    /** The app's current language, which also keys the cached content of that language. */
    @JvmStatic fun language(): String = AnalyticsParams.getLanguage()
}
