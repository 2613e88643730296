package adapters

import android.content.Context
import android.graphics.Typeface
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.galbenia.jazzworld.appmodels.autopayment.modelclasses.PaymentScheduleDetailModel
import contract.PaymentOptionsListener

/**
 * A repeating payment's payment dates, one row each (date, amount, status); the row at
 * [nextPosition] (the next payment to come, -1 for none) is shown in bold.
 */
class PaymentScheduleAdapter(
    private val list: List<PaymentScheduleDetailModel>,
    private val context: Context,
    private val listener: PaymentOptionsListener,
    private val nextPosition: Int
) : RecyclerView.Adapter<PaymentScheduleAdapter.DateHolder>() {

    class DateHolder(val text: TextView) : RecyclerView.ViewHolder(text)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DateHolder {
        val text = TextView(parent.context)
        text.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        text.setPadding(32, 24, 32, 24)
        return DateHolder(text)
    }

    override fun onBindViewHolder(holder: DateHolder, position: Int) {
        val item = list[position]
        holder.text.text = listOfNotNull(item.transactionDate, item.amount, item.paymentStatus).filter { it.isNotEmpty() }.joinToString(" · ")
        holder.text.setTypeface(null, if (position == nextPosition) Typeface.BOLD else Typeface.NORMAL)
    }

    override fun getItemCount(): Int = list.size
}
