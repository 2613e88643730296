package com.galbenia.jazzworld.usecase.myworld.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.appmodels.myworld.response.forex.ForexItem
import com.galbenia.jazzworld.widgets.JazzBoldTextView
import com.galbenia.jazzworld.widgets.JazzRegularTextView

/**
 * The market row's currency rates: one row a rate, with the flag of the dirham, the pound and the
 * dollar (none for other symbols), its name, symbol, buying and selling rate.
 */
class CurrencyAdapter(private val context: Context, private val items: ArrayList<ForexItem>) :
    RecyclerView.Adapter<CurrencyAdapter.CurrencyViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CurrencyViewHolder =
        CurrencyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_my_world_currency, parent, false))

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: CurrencyViewHolder, position: Int) {
        val item = items[position]
        val flag = when {
            item.symbol.equals("AED", true) -> R.drawable.uae_dirhum_flag
            item.symbol.equals("GBP", true) -> R.drawable.uk_pound_flag
            item.symbol.equals("USD", true) -> R.drawable.us_dollar_flag
            else -> 0
        }
        holder.flag.visibility = if (flag != 0) View.VISIBLE else View.INVISIBLE
        if (flag != 0) holder.flag.setImageResource(flag)
        holder.name.text = item.name ?: ""
        holder.symbol.text = item.symbol ?: ""
        holder.buying.text = item.buying ?: ""
        holder.selling.text = item.selling ?: ""
    }

    class CurrencyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val flag: ImageView = itemView.findViewById(R.id.iv_currency_flag)!!
        val name: JazzRegularTextView = itemView.findViewById(R.id.tv_currency_name)!!
        val symbol: JazzRegularTextView = itemView.findViewById(R.id.tv_currency_symbol)!!
        val buying: JazzBoldTextView = itemView.findViewById(R.id.tv_currency_buying)!!
        val selling: JazzBoldTextView = itemView.findViewById(R.id.tv_currency_selling)!!
    }
}
