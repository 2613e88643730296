package com.galbenia.dallalia.common.constants

import com.galbenia.dallalia.DallaLiaConfig

/** Constants the auth screens read: the backend base URL is the one the SDK was configured with. */
object Constant {
    val BASE_URL: String get() = DallaLiaConfig.dallaLiaBaseURL
}
