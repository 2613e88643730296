package adapters

import android.content.Context
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.usecase.subscribedOffers.model.CustomUsageDetails
import offers.OfferActionListener

/**
 * The usage left per category (title, remaining of total, unit); a selected category is shown in
 * bold, and tapping a row filters the offers by its type.
 */
class UsageRemainingAdapter(private val context: Context, private val listener: OfferActionListener) :
    RecyclerView.Adapter<UsageRemainingAdapter.UsageHolder>() {

    private var items: List<CustomUsageDetails> = emptyList()

    class UsageHolder(view: View) : RecyclerView.ViewHolder(view) {
        val title: TextView = view.findViewById<TextView>(R.id.usage_title)!!
        val value: TextView = view.findViewById<TextView>(R.id.usage_value)!!
    }

    /** Shows [list]; a cleared filter ([appliedFilter]) drops every row's selection. */
    fun updateData(list: ArrayList<CustomUsageDetails>, appliedFilter: Boolean) {
        if (appliedFilter) list.forEach { it.isSelected = false }
        items = list
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): UsageHolder =
        UsageHolder(LayoutInflater.from(context).inflate(R.layout.item_usage_remaining, parent, false))

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: UsageHolder, position: Int) {
        val item = items[position]
        holder.title.text = item.title
        holder.value.text = "${item.remaining ?: "0"} / ${item.total ?: "0"} ${item.unit.orEmpty()}"
        holder.title.setTypeface(null, if (item.isSelected == true) Typeface.BOLD else Typeface.NORMAL)
        holder.itemView.setOnClickListener {
            items.forEach { it.isSelected = false }
            item.isSelected = true
            notifyDataSetChanged()
            listener.onApplyFilterClick(item.type)
        }
    }
}
