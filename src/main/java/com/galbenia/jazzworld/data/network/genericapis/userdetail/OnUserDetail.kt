package com.galbenia.jazzworld.data.network.genericapis.userdetail

import com.galbenia.jazzworld.data.appmodels.dashboardresponse.userdetail.UserDetailsModel

/** Answer of a user details request: what changed in the user's data, or the message of a failure. */
interface OnUserDetail {
    fun onUserDetailSuccess(userDetailsModel: UserDetailsModel?)

    fun onUserDetailFailed(error: String)
}
