/*
 * Holds one mutable flag, isRewardClaimed, kept as nullable text rather than a Boolean.
 */
package com.galbenia.jazzworld.appmodels.dailyreward

data class Data(
        var isRewardClaimed: String? = null
)
