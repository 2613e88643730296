package adapters

import android.content.Context
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.appmodels.autopayment.modelclasses.PaymentScheduleModel
import contract.RepeatingPaymentListener

/**
 * The number's repeating payments, one row each (amount, interval, next due date): a tap opens the
 * schedule, the edit and delete buttons hand it to the listener.
 */
class RepeatingPaymentAdapter(
    private val list: List<PaymentScheduleModel>,
    private val context: Context,
    private val listener: RepeatingPaymentListener
) : RecyclerView.Adapter<RepeatingPaymentAdapter.PaymentHolder>() {

    class PaymentHolder(val row: LinearLayout, val details: TextView, val edit: TextView, val delete: TextView) : RecyclerView.ViewHolder(row)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PaymentHolder {
        val row = LinearLayout(parent.context)
        row.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        val details = TextView(parent.context)
        details.layoutParams = LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f)
        details.setPadding(32, 32, 32, 32)
        val edit = TextView(parent.context)
        edit.setPadding(32, 32, 32, 32)
        edit.text = context.getString(R.string.edit)
        val delete = TextView(parent.context)
        delete.setPadding(32, 32, 32, 32)
        delete.text = context.getString(R.string.delete)
        row.addView(details)
        row.addView(edit)
        row.addView(delete)
        return PaymentHolder(row, details, edit, delete)
    }

    override fun onBindViewHolder(holder: PaymentHolder, position: Int) {
        val item = list[position]
        holder.details.text = listOfNotNull(item.amount, item.scheduleInterval, item.nextDueDate).filter { it.isNotEmpty() }.joinToString(" · ")
        holder.row.setOnClickListener { listener.onRepeatingPaymentItemListener(item, holder.adapterPosition) }
        holder.edit.setOnClickListener { listener.onEditRepeatingPaymentListener(item, holder.adapterPosition) }
        holder.delete.setOnClickListener { listener.onDeleteRepeatingPaymentListener(item, holder.adapterPosition) }
    }

    override fun getItemCount(): Int = list.size
}
