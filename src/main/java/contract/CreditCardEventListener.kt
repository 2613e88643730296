package contract

import com.galbenia.jazzworld.appmodels.creditdebitTokenizationmodel.TokenizedCardItem

/**
 * A saved-card screen's card events: a card's delete at a list position, and (as
 * DeleteCardScenarioListener) the deletion of a card together with its repeating payment.
 */
interface CreditCardEventListener : DeleteCardScenarioListener {
    fun onDeleteCardClickListener(item: TokenizedCardItem, position: Int)
}
