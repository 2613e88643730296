/*
 * Holds the app's colors as Compose Color values in one object, built from 0xAARRGGBB literals
 * whose top byte is alpha. DallaLiaTheme's two color schemes read only the first ten entries, from
 * Primary to OnError. Many entries read another entry instead of a literal, so editing the source
 * changes every reader, while equal literals written out separately stay independent. Kotlin runs
 * an object's property initializers top to bottom, so each such entry must come after the one it
 * reads, or it would read a field not yet set.
 */
package com.galbenia.dallalia.core.ui.theme

import androidx.compose.ui.graphics.Color

/**
 * Other files in this package reach these entries as Color.Name without an import, as
 * DallaLiaTheme does; inside the object, Compose's own White and Black are named by their full
 * package.
 */
object Color {

    // Brand
    val Primary = Color(0xFF1E88E5)
    val OnPrimary = Color(0xFFFFFFFF)
    val Secondary = Color(0xFF26C6DA)
    val OnSecondary = Color(0xFF000000)

    // Surfaces
    val Background = Color(0xFFF5F5F5)  //for light theme
    /**
     * OnBackground, Surface, OnSurface and the Error pair reach only LightColors; DarkColors
     * leaves those slots at Material's dark defaults.
     */
    val OnBackground = Color(0xFF1C1C1C)
    val Surface = Color(0xFFFFFFFF)
    val OnSurface = Color(0xFF1C1C1C)

    // Status
    val Error = Color(0xFFFF6B6B)
    val OnError = Color(0xFFFFFFFF)

    val OfflineRed = Color(0xFFD32F2F)

    // Backgrounds
    val BgPurple       = Color(0xFF0A0021)
    val TextColor      = Color(0xFFFFFFFF)
    val BgTextField    = Color(0xFF473B65)
    val Transparent    = Color(0x00000000)
    val IconTint       = Color(0xFFD1CACA)

    // Buttons
    val ButtonText       = Color(0xFFA949F4)
    val ButtonBorder     = Color(0xFF000000)
    val ButtonGradient1  = Color(0xFFA949F4)
    val ButtonGradient2  = Color(0xFF6257DF)

    // General UI
    val PlaceholderText  = Color(0xFF9684C2)
    /**
     * appBackground repeats BgPurple's literal rather than reading it, so editing BgPurple does
     * not move this one; purpleBackground likewise repeats BgTextField.
     */
    val appBackground    = Color(0xFF0A0021)
    val purpleBackground = Color(0xFF473B65)

    // Timer / Toggle
    val lightTimerBackground = Color(0xC8CFC3F6)
    val timerTextColor       = Color(0xFF18348C)
    val toggleSelected       = Color(0xFF6956E1)
    val toggleUnSelected     = Color(0xFF473B65)

    // Social Buttons
    val socialButtonText = Color(0x8A000000)
    val postCategoryText = Color(0xFFC8BAF5)
    val secondaryTextButtonColor = Color(0xFF797979)
    val colorGreen = Color(0xFF5EF1B0)

    // DropDown Menu Colors
    val borderEnabled     = Color(0xFF4C1D95).copy(0.5f)
    /**
     * copy's first parameter is alpha, and it replaces the literal's FF alpha rather than scaling
     * it: borderDisabled is the same violet as borderEnabled at 30% opacity instead of 50%.
     */
    val borderDisabled     = Color(0xFF4C1D95).copy(0.3f)
    val dropdownBackground   = Color(0xFF2E2740)
    /**
     * Reads BgTextField, so the search field changes whenever that literal is edited.
     */
    val searchFieldBackground = BgTextField
    /**
     * Half-opacity form of dropdownBackground's hex, written as its own literal, so it does not
     * follow edits to dropdownBackground.
     */
    val dropdownSelected     = Color(0xFF2E2740).copy(alpha = 0.5f)

    // === Alert & State Colors ===
    val SuccessColor           = Color(0xFF10B981)  // Success
    val Orange                 = Color(0xFFF59E0B) // Warning / Alerts

    // Button States
    val ButtonDisabled         = Color(0xFF473B65) // Disabled buttons
    /**
     * Both disabled entries repeat BgTextField's literal and stay independent of it.
     */
    val ButtonDisabledBorder   = Color(0xFF473B65)  // Disabled buttons

    // Text States
    val TextDisabled           = Color(0xFF7C7C7C)   // Disabled/Secondary text

    // UI States
    val Unselected             = Color(0xFF300F65) // Unselected states

    // Navigation bar
    val navBarIconColor        = Color(0xFFC7C7C7) // Bottom nav bar text/icon color
    val navIconSelectedColor   = Color(0xFFA64AF3) // Icon selected

    // Additional colors for community feature
    val FollowButton = Color(0xFF5EF1B0)
    /**
     * An alpha byte of 0x4D is 77 of 255, about 30% opacity, so the grey divider lets the
     * background show through.
     */
    val BottomDivider = Color(0x4DB0B0B0)


    // === Create post ===
    val createPostBottomDivider = Color(0xFF2C116A)
    val postButtonDisabledBackground = Color(0xFFE7E7E7)
    /**
     * Same green as colorGreen and FollowButton, but only this entry follows edits to colorGreen.
     */
    val postButtonEnabledBackground  = colorGreen        // alias
    val disabledColor                = secondaryTextButtonColor // alias

    // === Divider + Progress bar ===
    val DividerColor = Color(0xFFD9D9D9)
    /**
     * Follows postButtonDisabledBackground, so the inactive bar and the disabled post button
     * always share one grey.
     */
    val inactiveProgressBar = postButtonDisabledBackground             // alias

    // Community Style Type Colors
    val communityTypeDividerColor = Color(0xFF3C354C)

    // Profile Border Color
    val profileBorderColor = ButtonText

    // Dialog
    val DialogBorderColor = ButtonGradient1
    /**
     * dialogBackgroundColor below reads this entry, which reads BgPurple, so all three move
     * together.
     */
    val DialogBackgroundColor = BgPurple

    // White at 80% opacity
    val textColorLight = Color(0xCCFFFFFF)
    // Light grey button text
    val buttonTextColorLight = Color(0xFFD2D2D2)

    // Upload content dialog
    val communityStyleUploadContentColor = Color(0xFFCFCFCF)
    val communityStyleFileExtensionTextColor = Color(0xFF7D7D7D)
    val communitySelectButtonBg = Color(0xFF101213)
    val communitySelectButtonBorder = Color(0xFF464848)
    val communitySelectTextColor = Color(0xFFE3E4E6)

    /**
     * Same literal as AvatarBorder, but independent of it.
     */
    val communityStyleImageBorder = Color(0xFFA9A9A9)

    // Chip Selection
    val ChipGradientStart = Color(0xFF473B65)
    /**
     * The gradient start repeats BgTextField's literal.
     */
    val ChipGradientEnd = Color(0xFF725CAA)

    // Follow Button
    val FollowButtonGreen = Color(0xFF5CEEBB)

    // Profile Tab Row
    val ProfileTabBackground = Color(0xFF120138)

    // Community List
    val communityCardBackground = Color(0xFF1F1732)
    val communityCardGradient1 = Color(0xFF6366F1)
    val communityCardGradient2 = Color(0xFF8B5CF6)
    val communityCardGradient3 = Color(0xFFA855F7)
    val AvatarBorder = Color(0xFFA9A9A9)

    // Join Request sheet: user row divider
    val JoinRequestDivider = Color(0xFF726D7D)

    // Scheduled space: circle fill
    val ScheduledCircleCardFill = Color(0xFF2E2740)

    // Live listener chip (translucent black)
    val ListenerChipFill = Color(0x33000000)

    // Notifications list – unread row background
    val UnreadNotificationBg = Color(0xFF453B62)
    /**
     * Same literal as navBarIconColor, kept separate.
     */
    val NotificationTimestamp = Color(0xFFC7C7C7)

    // CreatePostCommentToast container
    val CommentToastBackground = Color(0xE55C5C5C)

    // Names the screens use, read from the entries above (kept below their sources).
    @get:JvmName("textColorAlias")
    val textColor = TextColor
    @get:JvmName("bgPurpleAlias")
    val bgPurple = BgPurple
    /**
     * No JvmName is needed where no capitalised twin exists; this is BgPurple at 70% opacity.
     */
    val bgPurple_0d7 = BgPurple.copy(alpha = 0.7f)
    @get:JvmName("bgTextFieldAlias")
    val bgTextField = BgTextField
    @get:JvmName("transparentAlias")
    val transparent = Transparent
    @get:JvmName("iconTintAlias")
    val iconTint = IconTint
    @get:JvmName("buttonTextAlias")
    val buttonText = ButtonText
    @get:JvmName("buttonBorderAlias")
    val buttonBorder = ButtonBorder
    @get:JvmName("buttonGradient1Alias")
    val buttonGradient1 = ButtonGradient1
    @get:JvmName("buttonGradient2Alias")
    val buttonGradient2 = ButtonGradient2
    @get:JvmName("buttonDisabledBorderAlias")
    val buttonDisabledBorder = ButtonDisabledBorder
    @get:JvmName("placeholderTextAlias")
    val placeholderText = PlaceholderText
    @get:JvmName("bottomDividerAlias")
    val bottomDivider = BottomDivider
    @get:JvmName("dialogBackgroundColorAlias")
    val dialogBackgroundColor = DialogBackgroundColor
    @get:JvmName("dialogBorderColorAlias")
    val dialogBorderColor = DialogBorderColor
    @get:JvmName("errorAlias")
    val error = Error
    /**
     * error_toast compiles to a getter distinct from getError, so only error needs renaming.
     */
    val error_toast = Error
    @get:JvmName("onPrimaryAlias")
    val onPrimary = OnPrimary
    @get:JvmName("onSecondaryAlias")
    val onSecondary = OnSecondary
    @get:JvmName("primaryAlias")
    val primary = Primary
    /**
     * These three have no twins, so they keep default getters; primaryButton follows
     * ButtonGradient1 and the other two follow BgPurple.
     */
    val primaryButton = ButtonGradient1
    val backgroundColor = BgPurple
    val darkPurple = BgPurple
    @get:JvmName("offlineRedAlias")
    val offlineRed = OfflineRed
    @get:JvmName("orangeAlias")
    val orange = Orange
    @get:JvmName("successColorAlias")
    val successColor = SuccessColor
    @get:JvmName("textDisabledAlias")
    val textDisabled = TextDisabled
    @get:JvmName("unselectedAlias")
    val unselected = Unselected
    @get:JvmName("followButtonAlias")
    val followButton = FollowButton
    @get:JvmName("followButtonGreenAlias")
    val followButtonGreen = FollowButtonGreen
    @get:JvmName("chipGradientStartAlias")
    val chipGradientStart = ChipGradientStart
    @get:JvmName("chipGradientEndAlias")
    val chipGradientEnd = ChipGradientEnd
    @get:JvmName("avatarBorderAlias")
    val avatarBorder = AvatarBorder
    val profileImageBorderGrey = AvatarBorder
    @get:JvmName("profileTabBackgroundAlias")
    val profileTabBackground = ProfileTabBackground
    @get:JvmName("dividerColorAlias")
    val dividerColor = DividerColor
    @get:JvmName("joinRequestDividerAlias")
    val joinRequestDivider = JoinRequestDivider
    @get:JvmName("scheduledCircleCardFillAlias")
    val scheduledCircleCardFill = ScheduledCircleCardFill
    @get:JvmName("listenerChipFillAlias")
    val listenerChipFill = ListenerChipFill
    @get:JvmName("unreadNotificationBgAlias")
    val unreadNotificationBg = UnreadNotificationBg
    @get:JvmName("notificationTimestampAlias")
    val notificationTimestamp = NotificationTimestamp
    @get:JvmName("commentToastBackgroundAlias")
    val commentToastBackground = CommentToastBackground
    val navIconColor = navBarIconColor
    /**
     * TextColor, which is white, at 75% opacity.
     */
    val bg0n75 = TextColor.copy(alpha = 0.75f)
    @get:JvmName("whiteAlias")
    val white = androidx.compose.ui.graphics.Color.White
    @get:JvmName("blackAlias")
    val black = androidx.compose.ui.graphics.Color.Black
    /**
     * White and white would both compile to getWhite, so each of the pair gets its own name; Black
     * and black are handled the same way.
     */
    @get:JvmName("getWhiteAlias")
    val White = androidx.compose.ui.graphics.Color.White
    @get:JvmName("getBlackAlias")
    val Black = androidx.compose.ui.graphics.Color.Black
    /**
     * Here the capitalised entry is the alias of a lowercase source, and it clashes the same way.
     */
    @get:JvmName("getColorGreenAlias")
    val ColorGreen = colorGreen
    @get:JvmName("getBorderEnabledAlias")
    val BorderEnabled = borderEnabled
    @get:JvmName("getBorderDisabledAlias")
    val BorderDisabled = borderDisabled
    /**
     * BorderFocused and PrimaryPurple follow ButtonGradient1, as DialogBorderColor and
     * primaryButton do, so editing that literal recolors all of them.
     */
    val BorderFocused = ButtonGradient1
    val PrimaryPurple = ButtonGradient1
    @get:JvmName("getPurpleBackgroundAlias")
    val PurpleBackground = purpleBackground
    @get:JvmName("getSocialButtonTextAlias")
    val SocialButtonText = socialButtonText
    val TextHint = PlaceholderText
    val TextSecondary = TextDisabled
    /**
     * Last alias; like every entry in this block, it is declared after its source.
     */
    val TopBarColor = BgPurple
}
