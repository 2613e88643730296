package com.galbenia.jazzworld.shared.analytics

/** The event names of `com.galbenia.jazzworld.analytics.AnalyticsEvents4`, imported under this package by some screens. */
typealias AnalyticsEvents4 = com.galbenia.jazzworld.analytics.AnalyticsEvents4
