/*
 * Defines the app's Urbanist font families and a Material 3 Typography built from them, then
 * exposes both through Kotlin properties and functions whose JVM names are set so the accessors
 * don't clash.
 */
package com.galbenia.dallalia.core.ui.theme

import androidx.compose.material3.Typography
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import com.galbenia.dallalia.AppResources

val semiBold = FontFamily(Font(AppResources.font.urbanist_semibold))

val regular = FontFamily(Font(AppResources.font.urbanist_regular))

/**
 * Only this family declares a weight; the others register their single font at the default normal
 * weight, so a style asking them for a heavier weight, like headlineMedium's Bold on semiBold, may
 * get a synthesized bold.
 */
val bold = FontFamily(Font(AppResources.font.urbanist_bold, weight = FontWeight.Bold))

val medium = FontFamily(Font(AppResources.font.urbanist_medium))


val extraLight = FontFamily(Font(AppResources.font.urbanist_extralight))

// Set of Material typography styles to start with
val DallaLiaTypography = Typography(
    headlineLarge = TextStyle(
        color = Color.textColor,
        fontSize = 24.sp,
        fontWeight = FontWeight.W700,
        fontFamily = bold
    ),

    headlineMedium= TextStyle(
        color = Color.textColor,
        fontSize = 22.sp,
        fontWeight = FontWeight.Bold,
        fontFamily = semiBold
    ),
    bodyMedium = TextStyle(
        color = Color.textColor,
        fontSize = 16.sp,
        fontFamily = regular
    ),

    labelLarge = TextStyle(
        color = Color.textColor,
        fontSize = 20.sp,
        fontWeight = FontWeight.W700,
        fontFamily = bold
    ),

    labelMedium = TextStyle(
        color = Color.textColor,
        fontSize = 14.sp,
        fontWeight = FontWeight.W400,
        fontFamily = medium
    ),

    labelSmall = TextStyle(
        color = Color.textColor,
        fontSize = 14.sp,
        fontWeight = FontWeight.W400,
        fontFamily = regular
    ),

    displayMedium = TextStyle(
        color = Color.textColor,
        fontSize = 16.sp,
        fontWeight = FontWeight.W600,
        fontFamily = semiBold
    ),

    displaySmall = TextStyle(
        color = Color.textColor,
        fontSize = 12.sp,
        fontWeight = FontWeight.W400,
        fontFamily = regular
    ),
)

/** The module's typography, as the screens read it. */
val dallaLiaTypography: Typography
    /**
     * Without this name the getter would compile to getDallaLiaTypography, the same JVM signature
     * as the function below.
     */
    @JvmName("dallaLiaTypographyValue") get() = DallaLiaTypography

@JvmName("dallaLiaTypographyNow")
fun getDallaLiaTypography(): Typography = DallaLiaTypography

/**
 * The semiBold property's getter already takes the name getSemiBold on the JVM, so this function
 * needs another.
 */
@JvmName("semiBoldNow")
fun getSemiBold(): FontFamily = semiBold

val Bold: FontFamily
    /**
     * Bold and bold would both compile to getBold, as Regular and regular would to getRegular, so
     * these getters are renamed.
     */
    @JvmName("boldFamily") get() = bold

val Regular: FontFamily
    @JvmName("regularFamily") get() = regular
