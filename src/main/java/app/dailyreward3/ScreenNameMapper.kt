/*
 * Keeps the text after the first colon (or the whole string if there is none), then lowercases and
 * trims it; both spellings map to my_rewards or leader_board, and anything else, null included,
 * becomes check_in, e.g. "Tab: LeaderBoard " gives leader_board.
 */
package app.dailyreward3

object ScreenNameMapper {

    fun mapScreenName(screenName: String?): String {
        val normalizedValue = screenName?.substringAfter(":")
            ?.lowercase()
            ?.trim()
            .orEmpty()

        return when (normalizedValue) {
            "my_rewards" -> "my_rewards"
            "myrewards" -> "my_rewards"

            "leader_board" -> "leader_board"
            "leaderboard" -> "leader_board"

            else -> "check_in"
        }
    }
}
