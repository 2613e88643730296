package com.galbenia.jazzworld.data.network.genericapis.recharge.cardshistory

import android.content.Context
import javax.inject.Inject

/**
 * The data source for the recharge screen's card-payment history, provided by RemoteModules and
 * handed to the recharge view models; nothing requests the history yet.
 */
class RechargeCardHistoryRemoteDataSource @Inject constructor(val context: Context)
