/*
 * Pairs a status string with a tokenId; both are mutable and null by default.
 */
package com.galbenia.jazzworld.appmodels.jazztunemodel

data class SetRbtTuneModel( var status: String? = null,
                         var  tokenId: String? = null)
