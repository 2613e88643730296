package filters

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.galbenia.jazzworld.appmodels.viewHistory.response.Data
import com.galbenia.jazzworld.data.model.Contact
import com.galbenia.jazzworld.utils.Tools

/**
 * One page of the usage-history screen: the total of the kind [filterKey] for the loaded period and
 * its rows (the all page: one row a kind). A called or texted number is shown by its contact's name
 * when the contacts hold it.
 */
class HistoryFilterFragment : Fragment() {

    var filterKey: String = HistoryFilters.holder.getAllFilterKey()
    var historyData: Data? = null
    var contacts: List<Contact> = emptyList()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        val page = LinearLayout(context)
        page.orientation = LinearLayout.VERTICAL
        val total = TextView(context)
        total.setPadding(32, 24, 32, 24)
        total.text = totalLine()
        page.addView(total)
        val list = ListView(context)
        list.adapter = ArrayAdapter(context, android.R.layout.simple_list_item_1, rows())
        page.addView(list, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT))
        return page
    }

    private fun totalLine(): String {
        val data = historyData
        val filters = HistoryFilters.holder
        val (label, value) = when (filterKey) {
            filters.getCallFilterKey() -> data?.callsHistory?.totalBalanceLabel to data?.callsHistory?.totalBalance
            filters.getSmsFilterKey() -> data?.smsHistory?.totalBalanceLabel to data?.smsHistory?.totalBalance
            filters.getDataFilterKey() -> data?.dataHistory?.totalBalanceLabel to data?.dataHistory?.totalBalance
            filters.getOfferFilterKey() -> data?.offerHistory?.totalBalanceLabel to data?.offerHistory?.totalBalance
            filters.getRechargeFilterKey() -> data?.rechargeHistory?.totalBalanceLabel to data?.rechargeHistory?.totalBalance
            else -> data?.allHistory?.totalBalanceLabel to data?.allHistory?.totalBalance
        }
        return listOf(label, value).filter { Tools.isValidValue(it) }.joinToString(": ")
    }

    /** The page's rows as lines of their set fields. */
    fun rows(): List<String> {
        val data = historyData
        val filters = HistoryFilters.holder
        val rows: List<List<String?>> = when (filterKey) {
            filters.getCallFilterKey() -> data?.callsHistory?.callsHistoryList.orEmpty()
                .map { listOf(nameOf(it.number), it.date, it.time, it.usage, it.money) }
            filters.getSmsFilterKey() -> data?.smsHistory?.smsHistoryList.orEmpty()
                .map { listOf(nameOf(it.number), it.date, it.time, it.money) }
            filters.getDataFilterKey() -> data?.dataHistory?.dataHistoryList.orEmpty()
                .map { listOf(it.date, it.time, it.usage, it.money) }
            filters.getOfferFilterKey() -> data?.offerHistory?.offerHistoryList.orEmpty()
                .map { listOf(it.name, it.date, it.time, it.money) }
            filters.getRechargeFilterKey() -> data?.rechargeHistory?.rechargeHistoryList.orEmpty()
                .map { listOf(it.name, it.date, it.time, it.money) }
            else -> data?.allHistory?.allHistoryList.orEmpty()
                .map { listOf(it.title, it.usage, it.money) }
        }
        return rows.map { row -> row.filter { Tools.isValidValue(it) }.joinToString("  ") }
    }

    private fun nameOf(number: String?): String? =
        contacts.firstOrNull { Tools.isValidValue(number) && Tools.compareLastTenDigits(it.number, number) }?.name ?: number
}
