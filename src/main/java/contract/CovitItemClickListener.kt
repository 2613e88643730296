package contract

import com.galbenia.jazzworld.appmodels.coviddonation.CovidDonationPayment

/** A payment method tapped in the donation screen's list. */
interface CovitItemClickListener {
    fun onCovitItemClick(listItem: CovidDonationPayment)
}
