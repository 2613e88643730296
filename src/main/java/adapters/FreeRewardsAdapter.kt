package adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.usecase.dashboard.models.response.DailyRewards
import offers.OfferActionListener

/** The free rewards (name or type, remaining of total, validity); tapping one filters by its type. */
class FreeRewardsAdapter(
    private val items: ArrayList<DailyRewards>,
    private val context: Context,
    private val listener: OfferActionListener
) : RecyclerView.Adapter<FreeRewardsAdapter.RewardHolder>() {

    class RewardHolder(view: View) : RecyclerView.ViewHolder(view) {
        val title: TextView = view.findViewById<TextView>(R.id.usage_title)!!
        val value: TextView = view.findViewById<TextView>(R.id.usage_value)!!
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RewardHolder =
        RewardHolder(LayoutInflater.from(context).inflate(R.layout.item_usage_remaining, parent, false))

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: RewardHolder, position: Int) {
        val item = items[position]
        holder.title.text = item.name ?: item.type
        holder.value.text = listOfNotNull("${item.remaining ?: "0"} / ${item.total ?: "0"} ${item.unit.orEmpty()}", item.validity)
            .joinToString("  ")
        holder.itemView.setOnClickListener { listener.onApplyFilterClick(item.type) }
    }
}
