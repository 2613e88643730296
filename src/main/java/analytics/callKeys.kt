package analytics

/** Names and values of the saved-card analytics event: its status and reason attributes. */
object callKeys {
    const val statusKey: String = "Status"
    const val reasonKey: String = "Reason"
    const val successStatus: String = "Success"
    const val successReason: String = "Success"
    const val failureStatus: String = "Failure"
}
