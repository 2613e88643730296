package complaints

import androidx.fragment.app.Fragment
import com.galbenia.jazzworld.appmodels.viewComplaints.response.Data

/**
 * The extras key under which a screen hands one complaint (a ComplaintsListItem) to the complaint
 * details screen.
 */
object ComplaintsKeys {
    private const val COMPLAINT_DETAIL = "complaint_detail"

    @JvmStatic
    fun complaintDetailKey(): String = COMPLAINT_DETAIL

    /** The complaints screen's tabs: the open complaints, then the closed ones. */
    fun openTabKey(): String = "open"

    fun closedTabKey(): String = "closed"

    /** The tab [key] of the complaints screen: its list of the history's open or closed complaints. */
    fun buildFragment(key: String, history: Data?): Fragment = ComplaintsTabFragment.newInstance(
        ArrayList(if (key == closedTabKey()) history?.closeComplaintsList.orEmpty() else history?.activeComplaintsList.orEmpty()))
}
