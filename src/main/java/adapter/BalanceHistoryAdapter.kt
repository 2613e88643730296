package adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.appmodels.balanceHistory.BalanceHistoryListItem

/** The balance-history rows: each usage's category, date and time, money and usage. */
class BalanceHistoryAdapter(private val list: List<BalanceHistoryListItem>, private val context: Context) :
    RecyclerView.Adapter<BalanceHistoryAdapter.ViewHolder>() {

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val categoryName: TextView = view.findViewById<TextView>(R.id.category_name)!!
        val dateTime: TextView = view.findViewById<TextView>(R.id.date_time)!!
        val money: TextView = view.findViewById<TextView>(R.id.money)!!
        val categoryUsage: TextView = view.findViewById<TextView>(R.id.category_usage)!!
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_balance_history, parent, false))

    override fun getItemCount(): Int = list.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = list[position]
        holder.categoryName.text = item.usageCategoryName
        holder.dateTime.text = listOfNotNull(item.date, item.time).joinToString(" ")
        holder.money.text = item.money
        holder.categoryUsage.text = item.categoryUsage
    }
}
