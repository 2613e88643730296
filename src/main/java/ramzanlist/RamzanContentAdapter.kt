package ramzanlist

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.appmodels.ramzanresponse.RamdanContentItem
import contract.ItemClickListener

/** The Ramadan updates, one row each (heading); a tapped row goes to the listener. */
class RamzanContentAdapter(
    private val context: Context,
    private val items: List<RamdanContentItem>,
    private val listener: ItemClickListener
) : RecyclerView.Adapter<RamzanContentAdapter.Holder>() {

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val heading: TextView = view.findViewById<TextView>(R.id.ramzan_item_heading)!!
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(LayoutInflater.from(context).inflate(R.layout.item_ramzan_adapter_view, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = items[position]
        holder.heading.text = item.heading
        holder.itemView.setOnClickListener { listener.onItemClick(item) }
    }

    override fun getItemCount(): Int = items.size
}
