/*
 * Callback pair through which an invite request reports a referral code or an error text.
 */
package com.galbenia.jazzworld.data.network.genericapis.invite_friend

interface InviteFriendListeners {
    fun inviteFriendSuccess(inviteNumberResponse: String?)
    fun inviteFriendFailed(errorText: String?, errorCode: String = "")
}
