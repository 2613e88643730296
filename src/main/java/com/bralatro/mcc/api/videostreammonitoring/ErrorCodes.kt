/*
 * Integer codes naming why a video player session was closed.
 */
package com.bralatro.mcc.api.videostreammonitoring

import androidx.annotation.Keep

@Keep val PLAYER_CLOSE_REASON_QUIT = 1
val PLAYER_CLOSE_REASON_NETWORK_ERROR = 3
val PLAYER_CLOSE_REASON_OTHER = 4
