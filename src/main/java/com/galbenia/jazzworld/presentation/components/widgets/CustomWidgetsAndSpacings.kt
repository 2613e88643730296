// Texts, buttons and top bars of the declarative screens (the CustomWidgetsAndSpacings file that the lifted
// lambdas beside it come from): customNormalText, CustomNormalText, CustomSemiMediumText, RoundedGradiantButtonCustom,
// customGradiantTopBar, TobBarCenter, CustomBottomDialog and CustomOutlineTextNewSimFiledBorder, written from
// their callers. The callers give the same things under several parameter names; each one is
// read in turn and the first given wins. Both draw with the design system of app.widgets.
package com.galbenia.jazzworld.presentation.components.widgets

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDirection
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import app.ui.theme.ColorPalette
import app.ui.theme.jazzFontFamily
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.ui.graphics.RectangleShape
import app.widgets.DesignText
import app.widgets.DesignTopBar
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType

/**
 * One line (or paragraph) of regular-weight text in the app's font. [softWrap] false keeps it
 * on one line; [singleLine] true also limits it to one line.
 */
@Composable
fun customNormalText(
    text: String? = null,
    modifier: Modifier? = null,
    fontSize: TextUnit? = null,
    color: Color? = null,
    textAlign: TextAlign? = null,
    textColor: Color? = null,
    softWrap: Boolean? = null,
    fontWeight: FontWeight? = null,
    textDirection: TextDirection? = null,
    fontFamily: FontFamily? = null,
    textSize: TextUnit? = null,
    semanticsTag: String? = null,
    maxLines: Int? = null,
    data: String? = null,
    localizedFormat: String? = null,
    fontSizeSp: TextUnit? = null,
    semanticTag: String? = null,
    contentDescription: String? = null,
    title: String? = null,
    textStr: String? = null,
    testTag: String? = null,
    fontColor: Color? = null,
    singleLine: Boolean? = null,
    size: TextUnit? = null,
    description: String? = null,
    textalign: TextAlign? = null,
    overflow: TextOverflow? = null,
    str: String? = null,
    textAlignCompose: TextAlign? = null,
    semanticTagText: String? = null,
    textAlignment: TextAlign? = null,
    textTag: String? = null,
    textToDisplay: String? = null,
    accessibilityDescription: String? = null,
    textLayoutDirection: TextDirection? = null,
    value: String? = null,
    semanticsText: String? = null,
    lineColor: Color? = null,
    alic: TextAlign? = null,
    textValue: String? = null,
    // Given by a button's content only; the text is drawn the same either way.
    showTransparent: Boolean? = null,
    textTobeDisplayed: String? = null,
    textVal: String? = null,
    txtText: String? = null,
    textFontWeight: FontWeight? = null,
    lineHeight: TextUnit? = null,
) {
    DesignText(
        text = text ?: data ?: title ?: textStr ?: str ?: textToDisplay ?: value ?: textValue
            ?: textTobeDisplayed ?: textVal ?: txtText ?: "",
        modifier = modifier ?: Modifier,
        fontSize = fontSize ?: textSize ?: fontSizeSp ?: size ?: 14.sp,
        color = color ?: textColor ?: fontColor ?: lineColor ?: ColorPalette.textColor,
        fontWeight = fontWeight ?: textFontWeight ?: FontWeight.Normal,
        fontFamily = fontFamily ?: jazzFontFamily,
        textAlign = textAlign ?: textalign ?: textAlignCompose ?: textAlignment ?: alic,
        maxLines = if (singleLine == true) 1 else maxLines ?: Int.MAX_VALUE,
        minLines = 1,
        overflow = overflow ?: TextOverflow.Clip,
        softWrap = softWrap ?: (singleLine != true),
        textDecoration = null,
        lineHeight = lineHeight ?: TextUnit.Unspecified,
        letterSpacing = TextUnit.Unspecified,
        textDirection = textDirection ?: textLayoutDirection,
        tag = testTag ?: semanticsTag ?: semanticTag ?: semanticTagText ?: semanticsText ?: textTag
            ?: contentDescription ?: accessibilityDescription ?: description ?: localizedFormat,
    )
}

/** Regular-weight text, as customNormalText, for the screens that call it by this name. */
@Composable
fun CustomNormalText(
    text: String? = null,
    color: Color? = null,
    fontSize: TextUnit? = null,
    textAlign: TextAlign? = null,
    maxLines: Int? = null,
    fontWeight: FontWeight? = null,
    modifier: Modifier? = null,
    cl: Color? = null,
    tAlign: TextAlign? = null,
    fontFamily: FontFamily? = null,
    // The app's text never adds the font's extra top and bottom padding, so false is how it is drawn.
    includeFontPadding: Boolean? = null,
    textDirection: TextDirection? = null,
    overflow: TextOverflow? = null,
    textColor: Color? = null,
    textWeight: FontWeight? = null,
    overFlow: TextOverflow? = null,
) {
    DesignText(
        text = text ?: "",
        modifier = modifier ?: Modifier,
        fontSize = fontSize ?: 14.sp,
        color = color ?: cl ?: textColor ?: ColorPalette.textColor,
        fontWeight = fontWeight ?: textWeight ?: FontWeight.Normal,
        fontFamily = fontFamily ?: jazzFontFamily,
        textAlign = textAlign ?: tAlign,
        maxLines = maxLines ?: Int.MAX_VALUE,
        minLines = 1,
        overflow = overflow ?: overFlow ?: TextOverflow.Clip,
        softWrap = true,
        textDecoration = null,
        lineHeight = TextUnit.Unspecified,
        letterSpacing = TextUnit.Unspecified,
        textDirection = textDirection,
        tag = null,
    )
}

/** Semi-bold text in the app's font. */
@Composable
fun CustomSemiMediumText(
    text: String? = null,
    modifier: Modifier? = null,
    fontSize: TextUnit? = null,
    color: Color? = null,
    tag: String? = null,
    textSize: TextUnit? = null,
    fontWeight: FontWeight? = null,
    textAlign: TextAlign? = null,
    testTag: String? = null,
    textColor: Color? = null,
    maxLines: Int? = null,
    txtContent: String? = null,
) {
    DesignText(
        text = text ?: txtContent ?: "",
        modifier = modifier ?: Modifier,
        fontSize = fontSize ?: textSize ?: 14.sp,
        color = color ?: textColor ?: ColorPalette.textColor,
        fontWeight = fontWeight ?: FontWeight.SemiBold,
        fontFamily = jazzFontFamily,
        textAlign = textAlign,
        maxLines = maxLines ?: Int.MAX_VALUE,
        minLines = 1,
        overflow = TextOverflow.Clip,
        softWrap = true,
        textDecoration = null,
        lineHeight = TextUnit.Unspecified,
        letterSpacing = TextUnit.Unspecified,
        textDirection = null,
        tag = testTag ?: tag,
    )
}

/**
 * The app's pill-shaped button. By default it is filled with the brand gradient (or with
 * [gradientColors]); with the gradient turned off it is a white pill with a border, or filled
 * with the colour given. A disabled or loading button takes no clicks.
 */
@Composable
fun RoundedGradiantButtonCustom(
    modifier: Modifier? = null,
    text: String? = null,
    onClick: (() -> Unit)? = null,
    fontWeight: FontWeight? = null,
    fontSize: TextUnit? = null,
    textFontWeight: FontWeight? = null,
    isGradient: Boolean? = null,
    textColor: Color? = null,
    title: String? = null,
    semanticsTag: String? = null,
    testTag: String? = null,
    backgroundColor: Color? = null,
    textSize: TextUnit? = null,
    isEnabled: Boolean? = null,
    enabled: Boolean? = null,
    textFontSize: TextUnit? = null,
    tag: String? = null,
    fontFamily: FontFamily? = null,
    gradientFontWeight: FontWeight? = null,
    btnTxt: String? = null,
    semantics: String? = null,
    onClickAction: (() -> Unit)? = null,
    textFontFamily: FontWeight? = null,
    semanticsTagBtnName: String? = null,
    buttonText: String? = null,
    // Given once, with no look of its own here: the button is drawn the same either way.
    blur: Boolean? = null,
    onCLick: (() -> Unit)? = null,
    color: Color? = null,
    buttonName: String? = null,
    click: (() -> Unit)? = null,
    isGradientBackground: Boolean? = null,
    bgColor: Color? = null,
    plainFontSize: TextUnit? = null,
    plainFontWeight: FontWeight? = null,
    showGradientButton: Boolean? = null,
    containsBorder: Boolean? = null,
    filledColor: Color? = null,
    boldTextType: FontWeight? = null,
    buttonColor: Color? = null,
    buttonTextSize: TextUnit? = null,
    startColor: Boolean? = null,
    btnEnable: Boolean? = null,
    onClickCallback: (() -> Unit)? = null,
    semanticTag: String? = null,
    borderColor: Color? = null,
    contentColor: Color? = null,
    isDisabled: Boolean? = null,
    modifierCustom: Modifier? = null,
    onButtonClick: (() -> Unit)? = null,
    context_description: String? = null,
    buttonBgColor: Color? = null,
    onclick: (() -> Unit)? = null,
    gradientColors: List<Color>? = null,
    contentDescription: String? = null,
    isLoading: Boolean? = null,
    clickEnable: Boolean? = null,
    isSelected: Boolean? = null,
    showGradient: Boolean? = null,
    buttonTitle: String? = null,
    onAction: (() -> Unit)? = null,
) {
    val gradient = isGradient ?: isGradientBackground ?: showGradientButton ?: showGradient ?: startColor
        ?: isSelected ?: true
    val loading = isLoading == true
    val clickable = (enabled ?: isEnabled ?: btnEnable ?: clickEnable ?: (isDisabled != true)) && !loading
    val fill = backgroundColor ?: bgColor ?: filledColor ?: buttonColor ?: buttonBgColor ?: color
    val shape = RoundedCornerShape(50)
    val background = when {
        fill != null -> Modifier.background(fill, shape)
        gradient -> Modifier.background(
            Brush.horizontalGradient(gradientColors ?: listOf(ColorPalette.gradientStart, ColorPalette.gradientEnd)),
            shape,
        )
        else -> Modifier.background(ColorPalette.white, shape)
    }
    val outline = borderColor ?: if (!gradient && fill == null && containsBorder != false) ColorPalette.primaryColor else null
    val label = testTag ?: semanticsTag ?: semanticTag ?: semanticsTagBtnName ?: semantics ?: tag
        ?: contentDescription ?: context_description
    val action = onClick ?: onClickAction ?: onCLick ?: click ?: onClickCallback ?: onButtonClick ?: onclick ?: onAction
    val foreground = textColor ?: contentColor ?: if (gradient || fill != null) Color.White else ColorPalette.primaryColor
    Box(
        modifier = (modifier ?: modifierCustom ?: Modifier)
            .clip(shape)
            .then(background)
            .then(if (outline != null) Modifier.border(1.dp, outline, shape) else Modifier)
            .clickable(enabled = clickable) { action?.invoke() }
            .then(
                if (label.isNullOrEmpty()) Modifier
                else Modifier.testTag(label).semantics { this.contentDescription = label }
            ),
        contentAlignment = Alignment.Center,
    ) {
        if (loading) {
            CircularProgressIndicator(modifier = Modifier.size(20.dp), color = foreground, strokeWidth = 2.dp)
        } else {
            DesignText(
                text = text ?: title ?: btnTxt ?: buttonText ?: buttonName ?: buttonTitle ?: "",
                modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp),
                fontSize = fontSize ?: textSize ?: textFontSize ?: buttonTextSize
                    ?: (if (gradient) null else plainFontSize) ?: 14.sp,
                color = if (clickable) foreground else foreground.copy(alpha = 0.5f),
                fontWeight = fontWeight ?: textFontWeight ?: gradientFontWeight ?: textFontFamily ?: boldTextType
                    ?: (if (gradient) null else plainFontWeight) ?: FontWeight.Bold,
                fontFamily = fontFamily ?: jazzFontFamily,
                textAlign = TextAlign.Center,
                maxLines = 1,
                minLines = 1,
                overflow = TextOverflow.Ellipsis,
                softWrap = false,
                textDecoration = null,
                lineHeight = TextUnit.Unspecified,
                letterSpacing = TextUnit.Unspecified,
                textDirection = null,
                tag = null,
            )
        }
    }
}

/**
 * The gradient top bar of a full screen: a back arrow, the title at the start, an optional action
 * icon at the end, and the screen's [content] under it.
 */
@Composable
fun customGradiantTopBar(
    title: String? = null,
    onBackClick: (() -> Unit)? = null,
    content: (@Composable () -> Unit)? = null,
    closeIconContentDescription: String? = null,
    navigateBackContentDescription: String? = null,
    onButtonClick: (() -> Unit)? = null,
    onBackRequest: (() -> Unit)? = null,
    header: String? = null,
    backButtonClick: (() -> Unit)? = null,
    topBarTag: String? = null,
    backgroundColor: Color? = null,
    onBackPress: (() -> Unit)? = null,
    tag: String? = null,
    backButtonTag: String? = null,
    toolbarTitle: String? = null,
    contentId: (@Composable () -> Unit)? = null,
    onBack: (() -> Unit)? = null,
    composable: (@Composable () -> Unit)? = null,
    headerTitleText: String? = null,
    onIconHeaderClick: (() -> Unit)? = null,
    actionsIcons: Int? = null,
    onActionIconClick: (() -> Unit)? = null,
    withTitle: (@Composable () -> Unit)? = null,
    onBackPressed: (() -> Unit)? = null,
    textColor: Color? = null,
) {
    val back = onBackClick ?: onButtonClick ?: onBackRequest ?: backButtonClick ?: onBackPress ?: onBack
        ?: onIconHeaderClick ?: onBackPressed
    DesignTopBar(
        title = title ?: header ?: toolbarTitle ?: headerTitleText ?: "",
        modifier = Modifier,
        onBack = { back?.invoke() },
        shape = RectangleShape,
        background = backgroundColor,
        textColor = textColor ?: Color.White,
        tag = backButtonTag ?: topBarTag ?: tag ?: navigateBackContentDescription ?: closeIconContentDescription,
        refreshIcon = actionsIcons,
        onRefresh = onActionIconClick,
        content = content ?: contentId ?: composable ?: withTitle,
    )
}

/**
 * The top bar of a dialog or popup: the title in the middle and a back arrow at the start that
 * closes it.
 */
@Composable
fun TobBarCenter(
    title: String? = null,
    onBackPressed: (() -> Unit)? = null,
    modifier: Modifier? = null,
    onBackClick: (() -> Unit)? = null,
    text: String? = null,
    descriptionLeftIcon: String? = null,
    onLeftIconPressed: (() -> Unit)? = null,
    contentDescription: String? = null,
    onBackClicked: (() -> Unit)? = null,
    centerTitle: String? = null,
    onClickRightImg: (() -> Unit)? = null,
    backCloseText: String? = null,
    onCrossPress: (() -> Unit)? = null,
    backArrowAction: (() -> Unit)? = null,
    titleContentDescription: String? = null,
    backContentDescription: String? = null,
) {
    val back = onBackPressed ?: onBackClick ?: onLeftIconPressed ?: onBackClicked ?: onClickRightImg ?: onCrossPress
        ?: backArrowAction ?: CustomWidgetsAndSpacingsTobBarCenterClosure
    val backLabel = backContentDescription ?: descriptionLeftIcon ?: "back"
    Box(
        modifier = (modifier ?: Modifier).fillMaxWidth().height(48.dp),
        contentAlignment = Alignment.Center,
    ) {
        Icon(
            imageVector = Icons.AutoMirrored.Filled.ArrowBack,
            contentDescription = backLabel,
            tint = ColorPalette.textColor,
            modifier = Modifier
                .align(Alignment.CenterStart)
                .padding(start = 12.dp)
                .size(24.dp)
                .clickable(onClick = back)
                .testTag(backLabel),
        )
        DesignText(
            text = title ?: text ?: centerTitle ?: backCloseText ?: "",
            modifier = Modifier.padding(horizontal = 48.dp),
            fontSize = 16.sp,
            color = ColorPalette.textColor,
            fontWeight = FontWeight.Bold,
            fontFamily = jazzFontFamily,
            textAlign = TextAlign.Center,
            maxLines = 1,
            minLines = 1,
            overflow = TextOverflow.Ellipsis,
            softWrap = false,
            textDecoration = null,
            lineHeight = TextUnit.Unspecified,
            letterSpacing = TextUnit.Unspecified,
            textDirection = null,
            tag = titleContentDescription ?: contentDescription,
        )
    }
}

/**
 * A dialog that sits at the bottom of the screen: the [content] on a sheet with rounded top
 * corners (white unless [backgroundColor] is given). Back or a tap outside calls [onDismissRequest].
 */
@Composable
fun CustomBottomDialog(
    onDismissRequest: (() -> Unit)? = null,
    content: (@Composable ColumnScope.() -> Unit)? = null,
    backgroundColor: Color? = null,
    itemContent: (@Composable ColumnScope.() -> Unit)? = null,
    onDismiss: (() -> Unit)? = null,
    containerColor: Color? = null,
) {
    val dismiss = onDismissRequest ?: onDismiss ?: {}
    Dialog(
        onDismissRequest = dismiss,
        properties = DialogProperties(usePlatformDefaultWidth = false),
    ) {
        Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.BottomCenter) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(
                        backgroundColor ?: containerColor ?: ColorPalette.white,
                        RoundedCornerShape(topStart = 20.dp, topEnd = 20.dp),
                    ),
            ) {
                (content ?: itemContent)?.invoke(this)
            }
        }
    }
}

/**
 * A labelled outlined field of the new-SIM form: [label] above (tagged [testTag]), [placeholder]
 * while empty, the field tagged [testTagTextField]; shown in error while [isValid] is false.
 * Done on the keyboard calls [onDone].
 */
@Composable
fun CustomOutlineTextNewSimFiledBorder(
    modifier: Modifier = Modifier,
    value: String,
    onValueChange: (String) -> Unit,
    label: String,
    placeholder: String,
    maxLine: Int = 1,
    imeAction: ImeAction = ImeAction.Done,
    keyboardType: KeyboardType = KeyboardType.Text,
    onDone: () -> Unit = NewSimFiledBorderNoOpDone,
    isValid: Boolean = true,
    testTag: String = "",
    testTagTextField: String = "",
    backgroundColor: Color = Color.White,
    labelFontWeight: FontWeight = FontWeight.Bold,
    fontWeight: FontWeight = FontWeight.Normal,
    lineHeight: TextUnit = TextUnit.Unspecified,
    textColor: Color = Color.Black,
) {
    Column(modifier = modifier.background(backgroundColor)) {
        Text(text = label, fontWeight = labelFontWeight, fontFamily = jazzFontFamily, modifier = Modifier.testTag(testTag))
        OutlinedTextField(
            value = value,
            onValueChange = NewSimFiledBorderValueChangeForwarder(onValueChange),
            modifier = Modifier.fillMaxWidth().testTag(testTagTextField),
            placeholder = { Text(text = placeholder, color = ColorPalette.hintColor(), fontFamily = jazzFontFamily) },
            textStyle = TextStyle(color = textColor, fontWeight = fontWeight, lineHeight = lineHeight, fontFamily = jazzFontFamily),
            isError = !isValid,
            keyboardOptions = KeyboardOptions(keyboardType = keyboardType, imeAction = imeAction),
            keyboardActions = KeyboardActions(onDone = { onDone() }),
            singleLine = maxLine == 1,
            maxLines = maxLine,
            shape = RoundedCornerShape(30.dp),
        )
    }
}
