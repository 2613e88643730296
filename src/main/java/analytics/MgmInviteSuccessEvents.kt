package analytics

/** Attribute key and value of the member-get-member invite success event (Mgm_Invite_Success). */
object MgmInviteSuccessEvents {
    const val successKey: String = "Status"
    const val successValue: String = "Success"
}
