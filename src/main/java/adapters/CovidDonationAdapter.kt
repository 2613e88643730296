package adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.appmodels.coviddonation.CovidDonationPayment
import com.galbenia.jazzworld.usecase.covid.CovidDonationActivity
import contract.CovitItemClickListener
import locale.LanguageHelper

/**
 * The donation screen's payment methods, each with its title and disclaimer in the app's language;
 * the one whose id is CovidDonationActivity.CORONA_SELECTED_ITEM shows as selected. A tap goes to
 * the listener.
 */
class CovidDonationAdapter(
    private val context: Context,
    private val list: List<CovidDonationPayment>,
    private val listener: CovitItemClickListener
) : RecyclerView.Adapter<CovidDonationAdapter.ViewHolder>() {

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val title: TextView = view.findViewById<TextView>(R.id.payment_title)!!
        val disclaimer: TextView = view.findViewById<TextView>(R.id.payment_disclaimer)!!
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_covid_donation_adapter, parent, false))

    override fun getItemCount(): Int = list.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = list[position]
        val english = LanguageHelper.isEnglishSelected(context)
        holder.title.text = if (english) item.paymentOptionTitleEn else item.paymentOptionTitleUr
        holder.disclaimer.text = if (english) item.paymentOptionDisclaimerEn else item.paymentOptionDisclaimerUr
        holder.itemView.isSelected = item.id != null && item.id == CovidDonationActivity.CORONA_SELECTED_ITEM
        holder.itemView.setOnClickListener { listener.onCovitItemClick(item) }
    }
}
