/*
 * Describes one game carousel entry: heading, image, description, partner id, main URL and a
 * nested list of widget carousel items, each nullable.
 */
package com.galbenia.jazzworld.appmodels.gamepix.response.multiplegames.gamecarousal

import com.galbenia.jazzworld.appmodels.dashboardresponse.dynamicdashboard.widgetcarousal.WidgetCarousalModel

data class GameCarousalList(
        val gameHeading: String? = null,
        val carosalList: List<WidgetCarousalModel>? = null,
        val gameImage: String? = null,
        val gameDescription: String? = null,
        val partnerId: String? = null,
        val gameMainURL: String? = null
)
