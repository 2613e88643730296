package com.galbenia.jazzworld.utils.constants

import com.galbenia.jazzworld.utils.AppConstants

/** The error states a list screen's view model gives its layout (error_value): none, a failed request, no connection. */
object ErrorState {
    @JvmStatic fun noError(): Int = AppConstants.ErrorCodes.noDataMessage()
    @JvmStatic fun noInternet(): Int = AppConstants.ErrorCodes.getNetworkErrorCode()
}
