package com.galbenia.jazzworld.shared.analytics

/** The event names of `app.analytics.AnalyticsEvents`, which the screens of this package import under this name. */
typealias AnalyticsEvents = app.analytics.AnalyticsEvents
