package com.galbenia.jazzworld.shared.analytics

/** The one entry the invite-friend pop-up logs when a contact's number is not a valid Pakistani number. */
object DialogEventParams {
    fun key(): String = "Invite_Friend_Contact"
    fun value(): String = "Invalid Number Picked"
}

/** The one entry the invite-friend pop-up logs each time it is shown. */
object ContactEventParams {
    fun key(): String = "Invite_Friend_Popup"
    fun value(): String = "Shown"
}
