package utils

/**
 * Constants the declarative screens' view models read: user types, profile values, reward and
 * bundle keys. The user types and the no-internet message are the ones the View-based screens use
 * (com.galbenia.jazzworld.utils.AppConstants), so both kinds of screen agree.
 */
object AppConstants {

    /** The user types the backend sends in the user data. */
    @JvmStatic fun prepaidUserType(): String = com.galbenia.jazzworld.utils.AppConstants.prepaidType()
    @JvmStatic fun postpaidUserType(): String = com.galbenia.jazzworld.utils.AppConstants.postpaidType()
    @JvmStatic fun getPrepaidType(): String = prepaidUserType()
    @JvmStatic fun getPostpaidType(): String = postpaidUserType()
    /** The user type that has a prepaid balance to check before a purchase. */
    @JvmStatic fun userType(): String = prepaidUserType()

    /** The error a view model posts when there is no internet; the screen shows it in its own words. */
    @JvmStatic fun noInternetMessage(): String = com.galbenia.jazzworld.utils.AppConstants.noInternetMessage()

    /** The gender values a profile carries (the profile screen's two choices, as UserTypes names them). */
    @JvmStatic fun genderMale(): String = com.galbenia.jazzworld.shared.utils.UserTypes.MALE
    @JvmStatic fun genderFemale(): String = com.galbenia.jazzworld.shared.utils.UserTypes.FEMALE

    /** The action sent with a profile picture: upload a new one, or remove the current one. */
    @JvmStatic fun uploadImageAction(): String = "upload"
    @JvmStatic fun removeImageAction(): String = "remove"

    /** Prefix of the stored favourite packages; the user's number follows it. */
    @JvmStatic fun favouritePackagesKey(): String = "favourite_packages_"

    /** Labels of the free-balance usage rows. */
    object Labels {
        @JvmStatic fun primaryLabel(): String = "Primary"
        @JvmStatic fun secondaryLabel(): String = "Secondary"
    }

    /** The daily reward's claimed value: claimed today or not yet. */
    object ClaimStatus {
        @JvmStatic fun claimed(): String = "true"
        @JvmStatic fun notClaimed(): String = "false"
    }

    /** The session key under which the reward referral code is kept. */
    object RewardKey {
        @JvmStatic fun key(): String = "reward_referral_code"
    }

    /** The two build-your-own-bundle validities and the service code that marks each in usage. */
    object Byob {
        const val primaryBundle = "7"
        const val primaryBundleServiceCode = "byob_weekly"
        const val secondaryBundle = "30"
        const val secondaryBundleServiceCode = "byob_monthly"
    }

    /** The validity and usage service code a bundle must have to be offered as eligible. */
    object BundleKeys {
        @JvmStatic fun getEligibleValidity(): String = Byob.secondaryBundle
        @JvmStatic fun getEligibleServiceCode(): String = Byob.secondaryBundleServiceCode
    }
}
