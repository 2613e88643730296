package adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import callbacks.ManageNumberSelectionListener
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.usecase.switchnumber.addnumber.response.DataItem

/** The linked numbers (name and number); a row's delete button reports its number. */
class ManageNumberAdapter(
    private val context: Context,
    private var items: List<DataItem>,
    private val listener: ManageNumberSelectionListener
) : RecyclerView.Adapter<ManageNumberAdapter.NumberHolder>() {

    class NumberHolder(view: View) : RecyclerView.ViewHolder(view) {
        val name: TextView = view.findViewById<TextView>(R.id.manage_number_name)!!
        val msisdn: TextView = view.findViewById<TextView>(R.id.manage_number_msisdn)!!
        val delete: View = view.findViewById<View>(R.id.manage_number_delete)!!
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NumberHolder =
        NumberHolder(LayoutInflater.from(context).inflate(R.layout.item_manage_number, parent, false))

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: NumberHolder, position: Int) {
        val item = items[position]
        holder.name.text = item.name
        holder.msisdn.text = item.msisdn
        holder.delete.setOnClickListener { listener.onNumberSelected(item) }
    }

    fun setItems(list: List<DataItem>) {
        items = list
        notifyDataSetChanged()
    }

    fun refreshList() = notifyDataSetChanged()
}
