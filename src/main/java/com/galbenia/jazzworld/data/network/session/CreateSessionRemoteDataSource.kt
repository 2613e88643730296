package com.galbenia.jazzworld.data.network.session

import android.content.Context
import com.galbenia.jazzworld.network.genericapis.CreateSessionApi
import javax.inject.Inject

/**
 * Remote data source for the create-session API call: the request and its handling are
 * CreateSessionApi's, made with the application context this source was built with.
 */
class CreateSessionRemoteDataSource @Inject constructor(
    val context: Context
) {
    fun requestCreateSession() {
        CreateSessionApi.requestCreateSession(context)
    }
}
