package filters

import androidx.fragment.app.Fragment
import com.galbenia.jazzworld.appmodels.viewHistory.response.Data
import com.galbenia.jazzworld.data.model.Contact
import com.galbenia.jazzworld.usecase.viewHistory.fragments.FragmentTypes

/**
 * The usage-history screen's kinds (its tabs and the history download's type): all, calls, SMS,
 * data, offers and recharges, and the page that lists one kind of a loaded period.
 */
class HistoryFilters private constructor() {

    fun getAllFilterKey(): String = "all"
    fun getCallFilterKey(): String = FragmentTypes.callsType()
    fun getSmsFilterKey(): String = FragmentTypes.smsType()
    fun getDataFilterKey(): String = FragmentTypes.dataType()
    fun getDataTabKey(): String = FragmentTypes.dataType()
    fun getOfferFilterKey(): String = "offer"
    fun getRechargeFilterKey(): String = "recharge"

    /** The request code of the contacts permission asked for before the history loads. */
    fun getContactsPermissionRequestCode(): Int = 1011

    /** The page listing [filterKey]'s rows of [historyData], calls and SMS named from [contacts]. */
    fun createFilterFragment(filterKey: String, historyData: Data?, contacts: List<Contact>): Fragment =
        HistoryFilterFragment().also {
            it.filterKey = filterKey
            it.historyData = historyData
            it.contacts = contacts
        }

    companion object {
        @JvmStatic
        val holder = HistoryFilters()
    }
}
