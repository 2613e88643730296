package complaints

/**
 * The extras key under which a screen hands one complaint (a ComplaintsListItem) to the complaint
 * details screen.
 */
object ComplaintsKeys {
    private const val COMPLAINT_DETAIL = "complaint_detail"

    @JvmStatic
    fun complaintDetailKey(): String = COMPLAINT_DETAIL
}
