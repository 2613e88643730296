package com.galbenia.jazzworld.data.network.genericapis.myaccount.myaccount

/**
 * Section keys compared against server values; changing a string breaks matching with what the
 * server sends.
 */
const val FULL_BALANCE="full_balance"
const val BARRING_DATA="data"
const val MY_HISTORY="my_history"
const val MY_SUBSCRIPTION="my_subscriptions"
const val INTERNATIONAL_ROAMING="IR"
const val INTERNATIONAL_DIALING="ID"
const val IR_PREPAID_DATA="IR-Prepaid-Data"
const val IR_POSTPAID_VOICE="IR-Postpaid-Voice"
const val IR_POSTPAID_DATA="IR-Postpaid-Data"
const val BALANCE_SAVER="balance_saver"
const val INTERNET_SETTING="DI_setting"
const val INCREASE_SECURITY_DEPOSIT="ISD"
const val Increase_Credit_Limit="Increase-Credit-Limit"
const val PIN_PUK="pin_puk"
