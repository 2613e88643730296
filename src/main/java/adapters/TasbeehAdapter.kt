package adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.appmodels.islamic.LansalorModel
import listeners.TasbeehItemClickListener

/** The user's own tasbeehs, one row each (title, count reached out of the total); taps go to the listener. */
class TasbeehAdapter(
    private val list: ArrayList<LansalorModel>?,
    private val context: Context,
    private val listener: TasbeehItemClickListener
) : RecyclerView.Adapter<TasbeehAdapter.LansalorHolder>() {

    class LansalorHolder(view: View) : RecyclerView.ViewHolder(view) {
        val title: TextView = view.findViewById<TextView>(R.id.lansalor_title)!!
        val count: TextView = view.findViewById<TextView>(R.id.lansalor_count)!!
        val edit: View = view.findViewById<View>(R.id.edit_button)!!
        val delete: View = view.findViewById<View>(R.id.delete_button)!!
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LansalorHolder =
        LansalorHolder(LayoutInflater.from(context).inflate(R.layout.item_islamic_lansalor_counter_adapter, parent, false))

    override fun onBindViewHolder(holder: LansalorHolder, position: Int) {
        val item = list!![position]
        holder.title.text = item.title
        holder.count.text = "${item.achieved}/${item.total}"
        holder.itemView.setOnClickListener { listener.onItemClick(item, holder.bindingAdapterPosition) }
        holder.edit.setOnClickListener { listener.onEditClick(item, holder.bindingAdapterPosition) }
        holder.delete.setOnClickListener { listener.onDeleteClick(item, holder.bindingAdapterPosition) }
    }

    override fun getItemCount(): Int = list?.size ?: 0
}
