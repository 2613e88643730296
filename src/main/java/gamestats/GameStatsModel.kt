package gamestats

/**
 * A player's stored game statistics, kept by PrefUtils (savegame_stats/getGameStats) as JSON in the
 * single- or multi-player slot. Its one caller builds it empty and stores or reads it whole.
 */
class GameStatsModel
