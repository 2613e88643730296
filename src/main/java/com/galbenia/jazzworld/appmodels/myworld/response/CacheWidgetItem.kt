/*
 * Holds one nullable string for each widget kind, every field defaulting to null, so an instance
 * can be built empty and its fields set one at a time afterwards.
 */
package com.galbenia.jazzworld.appmodels.myworld.response

/**
 * As a data class, its equality, hashing, copy and toString cover all fifteen properties, with
 * null fields compared like any other value.
 */
data class CacheWidgetItem(
    var specific_widget_for_weather: String? = null,
    var specific_widget_for_daily_quotes: String? = null,
    var specific_widget_for_news_headline: String? = null,
    var specific_widget_for_today_jokes: String? = null,
    var specific_widget_for_today_recipe: String? = null,
    var specific_widget_for_market: String? = null,
    var specific_widget_for_horoscope: String? = null,
    var specific_widget_for_audio: String? = null,
    var specific_widget_for_game: String? = null,

    var generic_carousel_widget_games: String? = null,
    var generic_carousel_widget_Discounts: String? = null,

    var specific_widget_for_Packages: String? = null,
    var generic_carousel_widget_banner: String? = null,

    var generic_ad_space_widget: String? = null,
    var button_grid_widget: String? = null
)
