/*
 * Leaderboard row; name and rank may be null, and equality covers all five fields.
 */
package app.dailyreward3

data class LeaderBoardEntry(
    val id: String,
    val name: String?,
    val level: Int,
    val rank: Int?,
    val isCurrentUser: Boolean
)
