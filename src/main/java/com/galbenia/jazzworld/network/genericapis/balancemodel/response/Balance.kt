/*
 * Wraps a single balance value, which is kept as a string.
 */
package com.galbenia.jazzworld.network.genericapis.balancemodel.response

data class Balance(var balance : String)
