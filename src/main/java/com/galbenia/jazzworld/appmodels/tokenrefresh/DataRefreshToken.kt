/*
 * Carries a single nullable refresh token string, which is null unless set.
 */
package com.galbenia.jazzworld.appmodels.tokenrefresh

data class DataRefreshToken(
    var refreshToken: String? = null
)
