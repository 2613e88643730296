package listeners

import com.galbenia.jazzworld.appmodels.byob.ByobNewOfferObject

/** The custom bundle builder's sliders: a validity picked, or an incentive amount picked (index into progressList). */
interface OfferIncentiveListener {
    fun onIncentiveSelected(offerIncentiveObject: ByobNewOfferObject, progressIndex: Int)
    fun onValiditySelected(offerValidityObject: ByobNewOfferObject, progressIndex: Int)
}
