/*
 * Holds a balance, its label and threshold limit as nullable strings.
 */
package com.galbenia.jazzworld.usecase.dashboard.models.response

data class Balance (
        var balance : String ?= null,
        var balanceLabel : String ?= null,
        var balanceThresholdLimit: String ?= null
        )
