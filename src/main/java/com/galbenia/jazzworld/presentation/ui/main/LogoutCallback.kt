package com.galbenia.jazzworld.presentation.ui.main

import com.galbenia.jazzworld.network.genericapis.logout.LogoutResponse
import com.galbenia.jazzworld.data.network.genericapis.LogoutApi

// The logout outcome needs no handling on either path.
class LogoutCallback internal constructor() : LogoutApi.OnLogoutListener {

    /**
     * Failure is ignored, so nothing is shown and no state changes when logout fails.
     */
    override fun onLogoutListenerFailure() {
    }

    override fun onLogoutListenerSuccess(result: LogoutResponse) {
    }
}
