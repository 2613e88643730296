package app.viewhistory.model

import android.content.Context
import com.galbenia.jazzworld.R

/** The usage history's tabs, in tab order; "All" is selected first, as the view model starts on it. */
object FilterItemsProvider {

    fun getFilterItems(context: Context): List<FilterItem> = listOf(
        FilterItem("All", context.getString(R.string.tab_all), R.drawable.all_call, isSelected = true),
        FilterItem("calls", context.getString(R.string.tab_call), R.drawable.calls),
        FilterItem("sms", context.getString(R.string.tab_sms), R.drawable.sms),
        FilterItem("data", context.getString(R.string.tab_data), R.drawable.data),
        FilterItem("offer", context.getString(R.string.tab_offer), R.drawable.offer_selected),
        FilterItem("recharge", context.getString(R.string.tab_recharge), R.drawable.recharge)
    )
}
