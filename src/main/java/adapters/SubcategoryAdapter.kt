package adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.appmodels.submitcomplaint.response.updatedresponse.SubcategoryItem
import listeners.SubcategoryClickListener

/** The complaint categories of one level, a row each with its title; a tap hands the item to the screen. */
class SubcategoryAdapter(
    private val context: Context,
    private val items: List<SubcategoryItem>,
    private val listener: SubcategoryClickListener
) : RecyclerView.Adapter<SubcategoryAdapter.Holder>() {

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val title: TextView? = view.findViewById(R.id.subcategory_title)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(LayoutInflater.from(context).inflate(R.layout.item_complaint_subcategory, parent, false))

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = items[position]
        holder.title?.text = item.title ?: ""
        holder.itemView.setOnClickListener { listener.onItemClick(item) }
    }
}
