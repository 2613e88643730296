/*
 * Holds one record of twenty-four optional values as an immutable data class: five String fields
 * and nineteen Int fields, each nullable and defaulting to null, so an instance can be built from
 * any subset of them, including none.
 */
package com.galbenia.jazzworld.appmodels.cricketmodel.livescorecard.response.recentball

/**
 * Six properties come in bt1/bt2 pairs (id, n, f, six, bf, s), but nothing here links the members
 * of a pair or checks any value, so each field can be null on its own and must be checked before
 * use.
 */
data class OvsItem(val bt1id: Int? = null,
                   val bt2n: String? = null,
                   val bt1n: String? = null,
                   val bt2id: Int? = null,
                   val ot: String? = null,
                   val bi: Int? = null,
                   val bt2f: Int? = null,
                   val bt1f: Int? = null,
                   val bm: Int? = null,
                   val ban: Int? = null,
                   val ots: Int? = null,
                   val br: Int? = null,
                   val bt2six: Int? = null,
                   val bw: Int? = null,
                   val bt1six: Int? = null,
                   val bovb: String? = null,
                   val bwn: String? = null,
                   val bt1bf: Int? = null,
                   val bt1s: Int? = null,
                   val id: Int? = null,
                   val bid: Int? = null,
                   val bt2s: Int? = null,
                   val bt2bf: Int? = null,
                   val on: Int? = null)
