package com.galbenia.jazzworld.presentation.navigation.navgraph

import com.galbenia.jazzworld.analytics.TecAnalytics

/**
 * Logs a tap on a card of a home-screen carousel: the carousel's heading and category, the widget's
 * id and heading, where the card leads and the user's type.
 */
fun logCarouselClick(
    carousalHeading: String?,
    carousalCategory: String?,
    widgetId: String?,
    widgetHeading: String?,
    redirectionType: String?,
    userType: String?
) {
    TecAnalytics.logEvent(
        "Carousal_Clicked",
        hashMapOf(
            "Carousal_Heading" to carousalHeading,
            "Carousal_Category" to carousalCategory,
            "Widget_Id" to widgetId,
            "Widget_Heading" to widgetHeading,
            "Redirection_Type" to redirectionType,
            "User_Type" to userType
        )
    )
}
