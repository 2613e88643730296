/*
 * Holds cricket page settings in mutable, nullable fields: a URL, a page title, disclaimer title,
 * description, positive and negative texts (each with a UR-suffixed counterpart), a video key
 * string and a list of alert topics.
 */
package com.galbenia.jazzworld.appmodels.cricketmodel.cricketrequest

import com.galbenia.jazzworld.appmodels.cricketmodel.cricketrequest.response.CricketAlerts

/**
 * Unlike the data classes beside it, this is a plain class, so two instances compare by identity.
 * Every parameter defaults to null, so it can be built with no arguments.
 */
class CricketRequest(
    var cricketURL: String? = null,
    var cricketPageTitle: String? = null,
    var cricketPageTitleUR: String? = null,
    var disclaimerTitle: String? = null,
    var disclaimerTitleUR: String? = null,
    var disclaimerDescription: String? = null,
    var disclaimerDescriptionUR: String? = null,
    var disclaimerPositive: String? = null,
    var disclaimerPositiveUR: String? = null,
    var disclaimerNegative: String? = null,
    var disclaimerNegativeUR: String? = null,
    var videoURLKeys: String? = null,
    var cricketAlertsList: List<CricketAlerts>? = null
) {

}
