package adapters

import android.content.Context
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.appmodels.creditdebitTokenizationmodel.TokenizedCardItem
import contract.PaymentOptionsListener

/** The number's saved cards, one row each (type and masked number) with a delete button that hands the card to the listener. */
class SavedCardAdapter(
    private val list: List<TokenizedCardItem>,
    private val context: Context,
    private val listener: PaymentOptionsListener
) : RecyclerView.Adapter<SavedCardAdapter.CardHolder>() {

    class CardHolder(row: LinearLayout, val card: TextView, val delete: TextView) : RecyclerView.ViewHolder(row)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CardHolder = cardRow(parent, context)

    override fun onBindViewHolder(holder: CardHolder, position: Int) {
        val item = list[position]
        holder.card.text = cardLabel(item)
        holder.delete.setOnClickListener { listener.onDeleteCardClickListener(item, holder.adapterPosition) }
    }

    override fun getItemCount(): Int = list.size

    companion object {
        /** A card row: the card's label and a delete button (also the saved-card picker's row). */
        fun cardRow(parent: ViewGroup, context: Context): CardHolder {
            val row = LinearLayout(parent.context)
            row.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            val card = TextView(parent.context)
            card.layoutParams = LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f)
            card.setPadding(32, 32, 32, 32)
            val delete = TextView(parent.context)
            delete.setPadding(32, 32, 32, 32)
            delete.text = context.getString(R.string.delete)
            row.addView(card)
            row.addView(delete)
            return CardHolder(row, card, delete)
        }

        /** The card's type and masked number. */
        fun cardLabel(item: TokenizedCardItem): String = listOfNotNull(item.card_type, item.mask_card).joinToString(" ")
    }
}
