/*
 * Use-case identifiers for getByobQuickAmountApi, which puts them in cache keys, stub selection,
 * requests and analytics.
 */
@file:JvmName("QuickAmountRemoteDataSourceKt")

package com.galbenia.jazzworld.data.network.genericapis.recharge.quick_amount

const val USE_CASE_CREDIT_CARD = "creditcard"
const val USE_CASE_JAZZ_CASH = "jazzcash"
const val USE_CASE_DEPOSIT_CREDIT_CARD = "depositcreditcard"
const val USE_CASE_DEPOSIT_JAZZ_CASH = "depositjazzcash"
const val USE_CASE_BALANCE_SHARE = "pelvino"
