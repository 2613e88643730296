// Buttons and top bars of the design system: a rounded button (gradient or plain fill) with one
// text, and a gradient bar with a back arrow and a title over the screen's content.
package app.widgets

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.TextUnit.Companion.Unspecified
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.theme.ColorPalette
import app.ui.theme.jazzFontFamily

private fun Modifier.tagged(tag: String?): Modifier =
    if (tag.isNullOrEmpty()) this else testTag(tag).semantics { contentDescription = tag }

@Composable
internal fun DesignButton(
    text: String,
    modifier: Modifier,
    onClick: () -> Unit,
    enabled: Boolean,
    gradient: Boolean,
    background: Color?,
    textColor: Color,
    fontSize: TextUnit,
    fontWeight: FontWeight,
    fontFamily: FontFamily,
    borderColor: Color?,
    borderWidth: Dp,
    tag: String?,
    gradientColors: List<Color>? = null,
) {
    val shape = RoundedCornerShape(50)
    val fill = when {
        background != null -> Modifier.background(background, shape)
        gradient -> Modifier.background(Brush.horizontalGradient(gradientColors ?: listOf(ColorPalette.gradientStart, ColorPalette.gradientEnd)), shape)
        else -> Modifier.background(ColorPalette.primaryColor, shape)
    }
    Box(
        modifier = modifier
            .clip(shape)
            .then(fill)
            .then(if (borderColor != null) Modifier.border(borderWidth, borderColor, shape) else Modifier)
            .clickable(enabled = enabled, onClick = onClick)
            .tagged(tag),
        contentAlignment = Alignment.Center,
    ) {
        DesignText(
            text = text, modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp),
            fontSize = fontSize, color = if (enabled) textColor else textColor.copy(alpha = 0.5f),
            fontWeight = fontWeight, fontFamily = fontFamily, textAlign = TextAlign.Center,
            maxLines = 1, minLines = 1, overflow = TextOverflow.Ellipsis, softWrap = false,
            textDecoration = null, lineHeight = Unspecified, letterSpacing = Unspecified,
            textDirection = null, tag = null,
        )
    }
}

@Composable
internal fun DesignTopBar(
    title: String,
    modifier: Modifier,
    onBack: () -> Unit,
    shape: Shape,
    background: Color?,
    textColor: Color,
    tag: String?,
    refreshIcon: Int?,
    onRefresh: (() -> Unit)?,
    content: (@Composable () -> Unit)?,
) {
    Column(modifier = modifier) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(56.dp)
                .clip(shape)
                .then(
                    if (background != null) Modifier.background(background)
                    else Modifier.background(Brush.horizontalGradient(listOf(ColorPalette.gradientStart, ColorPalette.gradientEnd)))
                )
                .padding(horizontal = 12.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Icon(
                imageVector = Icons.AutoMirrored.Filled.ArrowBack,
                contentDescription = "back",
                tint = textColor,
                modifier = Modifier.size(24.dp).clickable(onClick = onBack).tagged(tag),
            )
            DesignText(
                text = title, modifier = Modifier.weight(1f).padding(horizontal = 12.dp),
                fontSize = 18.sp, color = textColor, fontWeight = FontWeight.SemiBold,
                fontFamily = jazzFontFamily, textAlign = TextAlign.Start, maxLines = 1, minLines = 1,
                overflow = TextOverflow.Ellipsis, softWrap = false, textDecoration = null,
                lineHeight = Unspecified, letterSpacing = Unspecified, textDirection = null, tag = null,
            )
            if (refreshIcon != null && onRefresh != null) {
                Icon(
                    painter = painterResource(refreshIcon), contentDescription = "refresh", tint = textColor,
                    modifier = Modifier.size(24.dp).clickable(onClick = onRefresh),
                )
            }
        }
        content?.invoke()
    }
}

@Composable
fun roundedGradiantButtonCustom(
    text: String? = null,
    modifier: Modifier? = null,
    onClick: (() -> Unit)? = null,
    fontWeight: FontWeight? = null,
    fontSize: TextUnit? = null,
    testTag: String? = null,
    textColor: Color? = null,
    title: String? = null,
    isGradient: Boolean? = null,
    contentDescription: String? = null,
    textFontWeight: FontWeight? = null,
    onButtonClick: (() -> Unit)? = null,
    textSize: TextUnit? = null,
    semanticsTag: String? = null,
    enabled: Boolean? = null,
    backgroundColor: Color? = null,
    tag: String? = null,
    buttonText: String? = null,
    textFontSize: TextUnit? = null,
    btnText: String? = null,
    textWeight: FontWeight? = null,
    borderColor: Color? = null,
    borderWidth: Dp? = null,
    isEnabled: Boolean? = null,
    customModifier: Modifier? = null,
    fontFamily: FontFamily? = null,
    onFirstButtonClicked: (() -> Unit)? = null,
    onclick: (() -> Unit)? = null,
    gradientFontWeight: FontWeight? = null,
    customFontWeight: FontWeight? = null,
    customFontSize: TextUnit? = null,
    titleColors: Color? = null,
    titleFontSize: TextUnit? = null,
    onClickAction: (() -> Unit)? = null,
    btnColor: Color? = null,
    description: String? = null,
    buttonFontWeight: FontWeight? = null,
    output: (() -> Unit)? = null,
    txt_font_size: TextUnit? = null,
    customTag: String? = null,
    borderColors: Color? = null,
    buttonBackgroundColor: Color? = null,
    titleFontWeight: FontWeight? = null,
    analyticsTag: String? = null,
    gradientFontSize: TextUnit? = null,
    onClickButton: (() -> Unit)? = null,
    labelTextSize: TextUnit? = null,
    labelFontWeight: FontWeight? = null,
    contentDescriptionText: String? = null,
    btnFontWeight: FontWeight? = null,
    onSubmitRequest: (() -> Unit)? = null,
    txt: String? = null,
    fontsize: TextUnit? = null,
    txt_font_weight: FontWeight? = null,
    tagLine: String? = null,
    fontFamilyDefault: FontFamily? = null,
    buttonFontSize: TextUnit? = null,
    test_tag: String? = null,
    onClickCallback: (() -> Unit)? = null,
    btnContentDescription: String? = null,
    label: String? = null,
    btnTextColor: Color? = null,
    btnTextFontSize: TextUnit? = null,
    onClickCallbackAction: (() -> Unit)? = null,
    tagValue: String? = null,
    subTextFontWeight: FontWeight? = null,
    isAlert: Boolean? = null,
    gradiantStartColor: Color? = null,
    gradientColor: List<Color>? = null,
    strButtonText: String? = null,
    name: String? = null,
    isGradiant: Boolean? = null,
    dialogColor: Boolean? = null,
    buttonColor: Color? = null,
    background: Color? = null,
    endColor: Color? = null,
    btnGradientColor: Color? = null,
    font_style: FontWeight? = null,
    txt_color: Color? = null,
    allCaps: Boolean? = null,
    isStrokeRequired: Boolean? = null,
    // the label is always centred in the button
    shouldCenter: Boolean? = null,
    manualButtonClick: (() -> Unit)? = null,
    manualAccessibilityText: String? = null,
    isWhiteGradient: Boolean? = null,
    gradiantBackground: Boolean? = null,
) {
    val buttonLabel = text ?: title ?: buttonText ?: btnText ?: txt ?: label ?: strButtonText ?: name ?: ""
    DesignButton(
        text = if (allCaps == true) buttonLabel.uppercase() else buttonLabel,
        modifier = modifier ?: customModifier ?: Modifier,
        onClick = { (onClick ?: onButtonClick ?: onFirstButtonClicked ?: onclick ?: onClickAction ?: output ?: onClickButton ?: onSubmitRequest ?: onClickCallback ?: onClickCallbackAction ?: manualButtonClick)?.invoke() },
        enabled = enabled ?: isEnabled ?: true,
        gradient = isGradient ?: isAlert ?: isGradiant ?: dialogColor ?: isWhiteGradient ?: gradiantBackground ?: true,
        background = backgroundColor ?: btnColor ?: buttonBackgroundColor ?: gradiantStartColor ?: buttonColor ?: background ?: endColor ?: btnGradientColor ?: null,
        textColor = textColor ?: titleColors ?: btnTextColor ?: txt_color ?: Color.White,
        fontSize = fontSize ?: textSize ?: textFontSize ?: customFontSize ?: titleFontSize ?: txt_font_size ?: gradientFontSize ?: labelTextSize ?: fontsize ?: buttonFontSize ?: btnTextFontSize ?: 14.sp,
        fontWeight = fontWeight ?: textFontWeight ?: textWeight ?: gradientFontWeight ?: customFontWeight ?: buttonFontWeight ?: titleFontWeight ?: labelFontWeight ?: btnFontWeight ?: txt_font_weight ?: subTextFontWeight ?: font_style ?: FontWeight.Bold,
        fontFamily = fontFamily ?: fontFamilyDefault ?: jazzFontFamily,
        borderColor = if (isStrokeRequired == false) null else borderColor ?: borderColors ?: null,
        borderWidth = borderWidth ?: Dp(1f),
        tag = testTag ?: contentDescription ?: semanticsTag ?: tag ?: description ?: customTag ?: analyticsTag ?: contentDescriptionText ?: tagLine ?: test_tag ?: btnContentDescription ?: tagValue ?: manualAccessibilityText ?: null,
        gradientColors = gradientColor,
    )
}

@Composable
fun customRoundButton(
    text: String? = null,
    modifier: Modifier? = null,
    onClick: (() -> Unit)? = null,
    textSize: TextUnit? = null,
    fontWeight: FontWeight? = null,
    enabled: Boolean? = null,
    contentDescription: String? = null,
    enabledFlag: Boolean? = null,
) {
    DesignButton(
        text = text ?: "",
        modifier = modifier ?: Modifier,
        onClick = { (onClick)?.invoke() },
        enabled = enabled ?: enabledFlag ?: true,
        gradient = true,
        background = null,
        textColor = Color.White,
        fontSize = textSize ?: 14.sp,
        fontWeight = fontWeight ?: FontWeight.Bold,
        fontFamily = jazzFontFamily,
        borderColor = null,
        borderWidth = Dp(1f),
        tag = contentDescription ?: null,
    )
}

@Composable
fun inAppPopupRoundedCustomButton(
    text: String? = null,
    modifier: Modifier? = null,
    onClick: (() -> Unit)? = null,
    fontFamily: FontFamily? = null,
    gradientFontWeight: FontWeight? = null,
    gradientFontSize: TextUnit? = null,
    isGradient: Boolean? = null,
    textColor: Color? = null,
    fontWeight: FontWeight? = null,
    fontSize: TextUnit? = null,
    borderWidth: Dp? = null,
    bgColorList: List<Color>? = null,
) {
    DesignButton(
        text = text ?: "",
        modifier = modifier ?: Modifier,
        onClick = { (onClick)?.invoke() },
        enabled = true,
        gradient = isGradient ?: true,
        gradientColors = bgColorList,
        background = null,
        textColor = textColor ?: Color.White,
        fontSize = gradientFontSize ?: fontSize ?: 14.sp,
        fontWeight = gradientFontWeight ?: fontWeight ?: FontWeight.Bold,
        fontFamily = fontFamily ?: jazzFontFamily,
        borderColor = null,
        borderWidth = borderWidth ?: Dp(1f),
        tag = null,
    )
}

@Composable
fun transparentOutlineButtonWithIcon(
    text: String? = null,
    modifier: Modifier? = null,
    onClick: (() -> Unit)? = null,
    title: String? = null,
    borderColor: Color? = null,
    fontColor: Color? = null,
    testTag: String? = null,
) {
    DesignButton(
        text = text ?: title ?: "",
        modifier = modifier ?: Modifier,
        onClick = { (onClick)?.invoke() },
        enabled = true,
        gradient = true,
        background = null,
        textColor = fontColor ?: Color.White,
        fontSize = 14.sp,
        fontWeight = FontWeight.Bold,
        fontFamily = jazzFontFamily,
        borderColor = borderColor ?: null,
        borderWidth = Dp(1f),
        tag = testTag ?: null,
    )
}

@Composable
fun OutlinedFilledButton(
    text: String? = null,
    modifier: Modifier? = null,
    onClick: (() -> Unit)? = null,
    fontSize: TextUnit? = null,
    fontWeight: FontWeight? = null,
    filledColor: Color? = null,
) {
    DesignButton(
        text = text ?: "",
        modifier = modifier ?: Modifier,
        onClick = { (onClick)?.invoke() },
        enabled = true,
        gradient = true,
        background = filledColor ?: null,
        textColor = Color.White,
        fontSize = fontSize ?: 14.sp,
        fontWeight = fontWeight ?: FontWeight.Bold,
        fontFamily = jazzFontFamily,
        borderColor = null,
        borderWidth = Dp(1f),
        tag = null,
    )
}

@Composable
fun GradientButtonWithHeightAndTextSizeWithTestTag(
    text: String? = null,
    modifier: Modifier? = null,
    onClick: (() -> Unit)? = null,
    title: String? = null,
    testTag: String? = null,
) {
    DesignButton(
        text = text ?: title ?: "",
        modifier = modifier ?: Modifier,
        onClick = { (onClick)?.invoke() },
        enabled = true,
        gradient = true,
        background = null,
        textColor = Color.White,
        fontSize = 14.sp,
        fontWeight = FontWeight.Bold,
        fontFamily = jazzFontFamily,
        borderColor = null,
        borderWidth = Dp(1f),
        tag = testTag ?: null,
    )
}

@Composable
fun CustomGradiantTopBar(
    title: String? = null,
    onBackClick: (() -> Unit)? = null,
    shape: Shape? = null,
    backgroundColor: Color? = null,
    onClick: (() -> Unit)? = null,
    titleTag: String? = null,
    pageTitle: String? = null,
    titleText: String? = null,
    backButtonTag: String? = null,
    onCloseClick: (() -> Unit)? = null,
    contentDescription_BackButton: String? = null,
    contentDescription_TextTitle: String? = null,
    onBackPressed: (() -> Unit)? = null,
    refreshIcon: Int? = null,
    refreshLister: (() -> Unit)? = null,
    clickEvent: String? = null,
    screenTitle: String? = null,
    text: String? = null,
    titleString: String? = null,
    backButtonText: String? = null,
    pBackTestTag: String? = null,
    pTitleTag: String? = null,
    backButtonId: String? = null,
    titleId: String? = null,
    textColor: Color? = null,
    backIconContentDescription: String? = null,
    titleKey: String? = null,
    topBarTitle: String? = null,
    backButtonContentDesc: String? = null,
    titleContentDesc: String? = null,
    tag: String? = null,
    label: String? = null,
    onBackButtonClick: (() -> Unit)? = null,
    appBarTextId: String? = null,
    button1: String? = null,
    headerTitle: String? = null,
    onBackCLick: (() -> Unit)? = null,
    onNavigationIconClick: (() -> Unit)? = null,
    customSearchBarPlaceHolder: String? = null,
    topBarRoundCorner: Shape? = null,
    onBack: (() -> Unit)? = null,
    doneButtonTitle: String? = null,
    backId: String? = null,
    id: String? = null,
    onIconClick: (() -> Unit)? = null,
    backClickTag: String? = null,
    content: (@Composable () -> Unit)? = null,
) {
    DesignTopBar(
        // a screen title comes first: beside it, title is the title's test tag (the insurance screen)
        title = screenTitle ?: title ?: pageTitle ?: titleText ?: titleString ?: topBarTitle ?: label ?: headerTitle ?: "",
        modifier = Modifier,
        onBack = { (onBackClick ?: onClick ?: onCloseClick ?: onBackPressed ?: onBackButtonClick ?: onBackCLick ?: onNavigationIconClick ?: onBack ?: onIconClick)?.invoke() },
        shape = shape ?: topBarRoundCorner ?: RectangleShape,
        background = backgroundColor ?: null,
        textColor = textColor ?: Color.White,
        tag = titleTag ?: backButtonTag ?: contentDescription_BackButton ?: contentDescription_TextTitle ?: clickEvent ?: text ?: backButtonText ?: pBackTestTag ?: pTitleTag ?: backButtonId ?: titleId ?: backIconContentDescription ?: titleKey ?: backButtonContentDesc ?: titleContentDesc ?: tag ?: appBarTextId ?: button1 ?: customSearchBarPlaceHolder ?: doneButtonTitle ?: backId ?: id ?: backClickTag ?: null,
        refreshIcon = refreshIcon ?: null,
        onRefresh = refreshLister ?: null,
        content = content,
    )
}

@Composable
fun TopBarCenter(
    title: String? = null,
    onBackClick: (() -> Unit)? = null,
    onClick: (() -> Unit)? = null,
    tagLine: String? = null,
    contentTestTag: String? = null,
    onBackButtonTestTag: (() -> Unit)? = null,
    titleTestTag: String? = null,
    backButtonTestTag: String? = null,
    testTag: String? = null,
    backButtonTag: String? = null,
    content: (@Composable () -> Unit)? = null,
) {
    DesignTopBar(
        title = title ?: "",
        modifier = Modifier,
        onBack = { (onBackClick ?: onClick ?: onBackButtonTestTag)?.invoke() },
        shape = RectangleShape,
        background = null,
        textColor = Color.White,
        tag = tagLine ?: contentTestTag ?: titleTestTag ?: backButtonTestTag ?: testTag ?: backButtonTag ?: null,
        refreshIcon = null,
        onRefresh = null,
        content = content,
    )
}
