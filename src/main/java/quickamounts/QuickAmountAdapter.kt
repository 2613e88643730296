package quickamounts

import android.content.Context
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import numberselection.CardInputListener

/**
 * The quick amounts as a strip of chips; a tap selects the chip and hands its amount to the
 * listener. The selection starts at selectedIndex and is cleared when the amount is typed.
 */
class QuickAmountAdapter(
    amounts: List<String?>,
    private val context: Context,
    private val listener: CardInputListener,
    private var selectedIndex: Int,
) : RecyclerView.Adapter<QuickAmountAdapter.Holder>() {

    private val amounts = ArrayList<String?>(amounts)

    class Holder(val label: TextView) : RecyclerView.ViewHolder(label)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val label = TextView(context)
        val padding = (8 * context.resources.displayMetrics.density).toInt()
        label.setPadding(padding, padding, padding, padding)
        return Holder(label)
    }

    override fun getItemCount(): Int = amounts.size

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val amount = amounts[position] ?: ""
        holder.label.text = amount
        holder.label.isSelected = position == selectedIndex
        holder.label.setOnClickListener {
            selectedIndex = holder.bindingAdapterPosition
            notifyDataSetChanged()
            listener.valueSelected(amount)
        }
    }

    fun updateList(list: List<String?>) {
        amounts.clear()
        amounts.addAll(list)
        notifyDataSetChanged()
    }

    /** Selects the chip at index (an amount equal to the one entered). */
    fun notifyItem(index: Int) {
        selectedIndex = index
        notifyDataSetChanged()
    }

    fun clearSelection() {
        selectedIndex = -1
        notifyDataSetChanged()
    }

    fun notifySelectionChanged() {
        notifyDataSetChanged()
    }
}
