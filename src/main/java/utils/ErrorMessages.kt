package utils

import com.galbenia.jazzworld.utils.AppConstants
import com.galbenia.jazzworld.utils.AppStrings

/**
 * The error codes the bundle calculator's view models post for their screens to word (network
 * failure, no connection, an invalid number) and an offer's recommended flag.
 */
object ErrorMessages {
    val networkError: String get() = AppConstants.networkErrorCode()
    val noConnectivityError: String get() = AppConstants.noConnectivityErrorCode()
    val invalidNumberError: String get() = AppConstants.errorInvalidNumber()

    @JvmStatic fun networkErrorText(): String = networkError
    @JvmStatic fun noConnectivityText(): String = noConnectivityError
    @JvmStatic fun recommendedValue(): String = AppStrings.getRecommendedValue()
}
