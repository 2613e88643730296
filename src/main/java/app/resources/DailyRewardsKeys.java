/*
 * Supplies lookup strings for the daily rewards screen: buttons, icons, tabs and subtitle texts.
 * Each private static final field gets one value in the static block, and a same-named static
 * getter returns it; since the fields are not constant expressions, callers read them from the
 * class instead of inlining them. Each value is the field name in lowercase without separators.
 */
package app.resources;

public abstract class DailyRewardsKeys {


	public final static String getDailyRewardsButtonBack() {
		return dailyRewardsButtonBack;
	}

	public final static String getDailyRewardsButtonCancel() {
		return dailyRewardsButtonCancel;
	}

	public final static String getDailyRewardsButtonClaimNow() {
		return dailyRewardsButtonClaimNow;
	}

	public final static String getDailyRewardsIconCongrats() {
		return dailyRewardsIconCongrats;
	}

	public final static String getDailyRewardsIconDay() {
		return dailyRewardsIconDay;
	}

	public final static String getDailyRewardsIconGift() {
		return dailyRewardsIconGift;
	}

	public final static String getDailyRewardsIconGrandReward() {
		return dailyRewardsIconGrandReward;
	}

	public final static String getDailyRewardsTabDailyCheckIn() {
		return dailyRewardsTabDailyCheckIn;
	}

	public final static String getDailyRewardsTabDailyRewards() {
		return dailyRewardsTabDailyRewards;
	}
	/**
	 * Fields are split into two declaration groups, but all twelve are assigned together in the
	 * static block, where the compiler checks that each is set exactly once.
	 */
	private static final String dailyRewardsTextClaimItNowSubtitle;
	private static final String dailyRewardsIconDay;
	private static final String dailyRewardsIconGrandReward;

	public final static String getDailyRewardsTextClaimItNowSubtitle() {
		return dailyRewardsTextClaimItNowSubtitle;
	}

	public final static String getDailyRewardsTextRewardSubtitle() {
		return dailyRewardsTextRewardSubtitle;
	}

	/**
	 * Name and value both spell Woooho with three o's, as dailyrewardstextwooohosubtitle, so a
	 * search must use that exact form.
	 */
	public final static String getDailyRewardsTextWooohoSubtitle() {
		return dailyRewardsTextWooohoSubtitle;
	}
	private static final String dailyRewardsIconGift;
	private static final String dailyRewardsTextRewardSubtitle;
	private static final String dailyRewardsButtonClaimNow;
	private static final String dailyRewardsButtonCancel;
	private static final String dailyRewardsIconCongrats;
	private static final String dailyRewardsTextWooohoSubtitle;
	private static final String dailyRewardsButtonBack;
	private static final String dailyRewardsTabDailyRewards;
	private static final String dailyRewardsTabDailyCheckIn;

	static {
		dailyRewardsTextClaimItNowSubtitle = "dailyrewardstextclaimitnowsubtitle";
		dailyRewardsIconDay = "dailyrewardsiconday";
		dailyRewardsIconGrandReward = "dailyrewardsicongrandreward";
		dailyRewardsIconGift = "dailyrewardsicongift";
		dailyRewardsTextRewardSubtitle = "dailyrewardstextrewardsubtitle";
		dailyRewardsButtonClaimNow = "dailyrewardsbuttonclaimnow";
		dailyRewardsButtonCancel = "dailyrewardsbuttoncancel";
		dailyRewardsIconCongrats = "dailyrewardsiconcongrats";
		dailyRewardsTextWooohoSubtitle = "dailyrewardstextwooohosubtitle";
		dailyRewardsButtonBack = "dailyrewardsbuttonback";
		dailyRewardsTabDailyRewards = "dailyrewardstabdailyrewards";
		// Last assignment; a new key needs a field, a line here and a getter, since a private
		// field without a getter cannot be read from outside the class.
		dailyRewardsTabDailyCheckIn = "dailyrewardstabdailycheckin";
	}

}
