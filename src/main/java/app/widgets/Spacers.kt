// Spacers of the design system: an empty box of a given height and/or width, in dp.
package app.widgets

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp

@Composable
internal fun DesignSpacer(modifier: Modifier, height: Int, width: Int) {
    Spacer(modifier = modifier.height(Dp(height.toFloat())).width(Dp(width.toFloat())))
}

@Composable
fun CustomSpacer(
    height: Int? = null,
    width: Int? = null,
    modifier: Modifier? = null,
    heightDp: Int? = null,
    size: Int? = null,
    topPadding: Int? = null,
    widthDp: Int? = null,
    vertical: Int? = null,
    topSpace: Int? = null,
    h: Int? = null,
    margin: Int? = null,
    heightInDp: Int? = null,
    paddingDp: Int? = null,
    horizontal: Int? = null,
    top: Int? = null,
    padding: Int? = null,
    verticalSpacing: Int? = null,
    verticalSpace: Int? = null,
    spacerHeight: Int? = null,
    all: Int? = null,
    paddingValues: Int? = null,
    value: Int? = null,
    extraMedVPadding: Int? = null,
    horizontalSp: Int? = null,
    w: Int? = null,
    myHeight: Int? = null,
    defaultValue: Int? = null,
    _height: Int? = null,
    verticalSpaceDp: Int? = null,
    place: Int? = null,
    spacing: Int? = null,
    ht: Int? = null,
    spaceBetween: Int? = null,
    heightView: Int? = null,
    spacerSize: Int? = null,
    modifierPadTop: Modifier? = null,
    spaceTop: Int? = null,
    topHeight: Int? = null,
    hight: Int? = null,
    modifierWithoutWeight: Modifier? = null,
    paddingVertical: Int? = null,
    heightDP: Int? = null,
    hdp: Int? = null,
    hh: Int? = null,
    fixedHeight: Int? = null,
    overridePadding: Int? = null,
    containerHeight: Int? = null,
    horizontalSpacing: Int? = null,
    topDp: Int? = null,
    padVertical: Int? = null,
    first: Int? = null,
    space: Int? = null,
    spaceHeight: Int? = null,
    spaceX: Int? = null,
    startPadding: Int? = null,
    verticalSp: Int? = null,
    heightIn: Int? = null,
    bottom: Int? = null,
    verticalSpaceHeight: Int? = null,
    horizontalSpaceWidth: Int? = null,
    hSpace: Int? = null,
    padStart: Int? = null,
    heightValue: Int? = null,
    heightVal: Int? = null,
    spaceDp: Int? = null,
    marginBottom: Int? = null,
    second: Int? = null,
    fixedWidth: Int? = null,
    verticalSize: Int? = null,
    leftSpace: Int? = null,
    widthInDp: Int? = null,
    dp: Int? = null,
    spaceStart: Int? = null,
    spacerWidth: Int? = null,
    minHeight: Int? = null,
    wSpace: Int? = null,
    myWidth: Int? = null,
    composer: Int? = null,
    bitMask: Int? = null,
    left: Int? = null,
    spaceSize: Int? = null,
    heightSpace: Int? = null,
    verticalPadding: Int? = null,
    horizontalPadding: Int? = null,
    extraHeight: Int? = null,
    extraWidth: Int? = null,
    horizontalSize: Int? = null,
    paddingTop: Int? = null,
    newHeight: Int? = null,
) {
    val size: Int? = size ?: all ?: paddingValues ?: spacerSize ?: null
    DesignSpacer(
        modifier = modifier ?: modifierPadTop ?: modifierWithoutWeight ?: Modifier,
        height = height ?: heightDp ?: topPadding ?: vertical ?: topSpace ?: h ?: margin ?: heightInDp ?: paddingDp ?: top ?: padding ?: verticalSpacing ?: verticalSpace ?: spacerHeight ?: value ?: extraMedVPadding ?: myHeight ?: defaultValue ?: _height ?: verticalSpaceDp ?: place ?: spacing ?: ht ?: spaceBetween ?: heightView ?: spaceTop ?: topHeight ?: hight ?: paddingVertical ?: heightDP ?: hdp ?: hh ?: fixedHeight ?: overridePadding ?: containerHeight ?: topDp ?: padVertical ?: first ?: space ?: spaceHeight ?: verticalSp ?: heightIn ?: bottom ?: verticalSpaceHeight ?: heightValue ?: heightVal ?: spaceDp ?: marginBottom ?: second ?: verticalSize ?: dp ?: minHeight ?: composer ?: bitMask ?: spaceSize ?: heightSpace ?: verticalPadding ?: extraHeight ?: paddingTop ?: newHeight ?: size ?: 0,
        width = width ?: widthDp ?: horizontal ?: horizontalSp ?: w ?: horizontalSpacing ?: spaceX ?: startPadding ?: horizontalSpaceWidth ?: hSpace ?: padStart ?: fixedWidth ?: leftSpace ?: widthInDp ?: spaceStart ?: spacerWidth ?: wSpace ?: myWidth ?: left ?: horizontalPadding ?: extraWidth ?: horizontalSize ?: size ?: 0,
    )
}

@Composable
fun VerticalSpacer(
    height: Int? = null,
    width: Int? = null,
    modifier: Modifier? = null,
    dimen: Int? = null,
    vertical_margin: Int? = null,
) {
    val size: Int? = null
    DesignSpacer(
        modifier = modifier ?: Modifier,
        height = height ?: dimen ?: vertical_margin ?: size ?: 0,
        width = width ?: size ?: 0,
    )
}

@Composable
fun verticalSpacer(
    height: Int? = null,
    width: Int? = null,
    modifier: Modifier? = null,
) {
    val size: Int? = null
    DesignSpacer(
        modifier = modifier ?: Modifier,
        height = height ?: size ?: 0,
        width = width ?: size ?: 0,
    )
}

@Composable
fun spacer(
    height: Int? = null,
    width: Int? = null,
    modifier: Modifier? = null,
) {
    val size: Int? = null
    DesignSpacer(
        modifier = modifier ?: Modifier,
        height = height ?: size ?: 0,
        width = width ?: size ?: 0,
    )
}

@Composable
fun goiSpacer(
    height: Int? = null,
    width: Int? = null,
    modifier: Modifier? = null,
) {
    val size: Int? = null
    DesignSpacer(
        modifier = modifier ?: Modifier,
        height = height ?: size ?: 0,
        width = width ?: size ?: 0,
    )
}

@Composable
fun customSpacerSDP(
    height: Int? = null,
    width: Int? = null,
    modifier: Modifier? = null,
    spaceWidth: Int? = null,
    spaceHeight: Int? = null,
) {
    val size: Int? = null
    DesignSpacer(
        modifier = modifier ?: Modifier,
        height = height ?: spaceHeight ?: size ?: 0,
        width = width ?: spaceWidth ?: size ?: 0,
    )
}

@Composable
fun customSpacer(
    height: Int? = null,
    width: Int? = null,
    modifier: Modifier? = null,
) {
    val size: Int? = null
    DesignSpacer(
        modifier = modifier ?: Modifier,
        height = height ?: size ?: 0,
        width = width ?: size ?: 0,
    )
}

@Composable
fun VerticalSpace(
    height: Int? = null,
    width: Int? = null,
    modifier: Modifier? = null,
) {
    val size: Int? = null
    DesignSpacer(
        modifier = modifier ?: Modifier,
        height = height ?: size ?: 0,
        width = width ?: size ?: 0,
    )
}

@Composable
fun SpacerWidth(
    height: Int? = null,
    width: Int? = null,
    modifier: Modifier? = null,
    widthDp: Int? = null,
) {
    val size: Int? = null
    DesignSpacer(
        modifier = modifier ?: Modifier,
        height = height ?: size ?: 0,
        width = width ?: widthDp ?: size ?: 0,
    )
}

@Composable
fun SpacerView(
    height: Int? = null,
    width: Int? = null,
    modifier: Modifier? = null,
) {
    val size: Int? = null
    DesignSpacer(
        modifier = modifier ?: Modifier,
        height = height ?: size ?: 0,
        width = width ?: size ?: 0,
    )
}

@Composable
fun SpacerItem(
    height: Int? = null,
    width: Int? = null,
    modifier: Modifier? = null,
) {
    val size: Int? = null
    DesignSpacer(
        modifier = modifier ?: Modifier,
        height = height ?: size ?: 0,
        width = width ?: size ?: 0,
    )
}
