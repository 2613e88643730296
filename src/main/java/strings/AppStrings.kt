package strings

/**
 * The tags and screen-reader texts of the daily-reward screen and its pop-ups, and of the
 * balance-share number field's icons. The day and week tags get the card's index or name appended.
 */
object AppStrings {
    fun rewardTag(): String = "dailyReward_reward"
    fun claimTag(): String = "dailyReward_claim"
    fun cancelTag(): String = "dailyReward_cancel"
    fun claimRewardImageTag(): String = "dailyReward_claimImage"

    const val titleDescription = "daily reward"
    const val backButtonDescription = "back"
    const val successIconDescription = "success"
    const val claimIconDescription = "claim reward"
    const val st_day = "dailyReward_day_"
    const val st_week = "dailyReward_week"

    fun contactIconDescription(): String = "contacts"
    fun dropdownIconDescription(): String = "dropdown"
}
