package contract

import com.galbenia.jazzworld.appmodels.creditdebitTokenizationmodel.TokenizedCardItem

/** A saved-card list's rows: a card tapped (pay with it, or pick it), and a card's delete button. */
interface CreditCardListener {
    fun onCreditCardItemClick(creditDebitObjectAdapter: TokenizedCardItem)
    fun onCreditCardDeleteItemClick(creditDebitObjectAdapter: TokenizedCardItem)
}
