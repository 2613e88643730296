/*
 * Shows a full-height modal success sheet whose text, button label, optional second title,
 * optional animation and two callbacks all come from one SuccessBSState. Closing the sheet goes to
 * onDismissClick and pressing the button goes to onDoneClick, each launched in a coroutine. The
 * sheet container and the outer box are transparent, so the only visible parts are a white panel
 * with rounded top corners pinned to the bottom and the success icon over its top edge.
 */
package app.myaccount

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import dimens.DimensionResources
import app.presentation.components.LottieSuccessAnimation
import app.widgets.CustomSpacer
import app.widgets.customBoldText
import app.widgets.normalText
import app.widgets.roundedGradiantButtonCustom
import com.galbenia.jazzworld.R
import kotlinx.coroutines.launch

/**
 * Composes nothing unless isOpenBottomSheet is true, so the caller shows or hides the sheet by
 * flipping that flag.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun showSuccessSheet(successBSState: SuccessBSState) {
    // This scope is cancelled when the composable leaves the composition, so any coroutine started
    // by a callback that is still running then is cancelled too.
    val scope = rememberCoroutineScope()
    // skipPartiallyExpanded removes the half-open state, so the sheet is either hidden or fully
    // expanded.
    val modalBottomSheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    when {
        successBSState.isOpenBottomSheet -> {
            // The sheet state is remembered outside this branch, so it survives while the flag is
            // false and is reused when the sheet opens again.
            ModalBottomSheet(
                sheetState = modalBottomSheetState,
                containerColor = Color.Transparent,
                onDismissRequest = {
                    scope.launch {
                        // The callback runs inside a coroutine, which lets it call suspending code
                        // without blocking the dismiss gesture.
                        successBSState.onDismissClick()
                    }
                },
                content = {
                    Box(
                        modifier = Modifier
                            .fillMaxSize()
                            .background(Color.Transparent),
                        contentAlignment = Alignment.TopStart
                    ) {
                        // This box sizes itself to the white panel and sits at the bottom of the
                        // transparent area; the icon and animation below are aligned against it
                        // rather than the whole screen.
                        Box(modifier = Modifier.align(Alignment.BottomCenter)) {
                            // Its children are centred horizontally and packed towards the bottom
                            // edge.
                            Column(
                                modifier = Modifier.fillMaxWidth()
                                    .background(
                                        Color.White, shape = RoundedCornerShape(
                                            topStart = DimensionResources.dp(30),
                                            topEnd = DimensionResources.dp(30)
                                        )
                                    )
                                    .padding(horizontal = DimensionResources.dp(20)),
                                verticalArrangement = Arrangement.Bottom,
                                horizontalAlignment = Alignment.CenterHorizontally
                            ) {
                                // This top gap leaves room for the part of the icon that reaches
                                // into the panel: the icon is 125 dp tall and raised 100 dp, so
                                // its lower 25 dp overlaps the panel.
                                CustomSpacer(height = 50)
                                customBoldText(
                                    text = successBSState.title,
                                    fontSize = DimensionResources.sp(20),
                                )
                                CustomSpacer(height = 10)
                                // This extra horizontal padding keeps the description narrower
                                // than the title above it.
                                normalText(
                                    modifier = Modifier.padding(
                                        horizontal = DimensionResources.dp(
                                            30
                                        )
                                    ),
                                    text = successBSState.description,
                                    fontSize = DimensionResources.sp(14),
                                )
                                CustomSpacer(height = 10)
                                // When bottomTitle is null, both it and its 30-unit gap are
                                // skipped, so the button sits only 10 units below the description.
                                if (successBSState.bottomTitle != null) {
                                    customBoldText(
                                        text = successBSState.bottomTitle,
                                        fontSize = DimensionResources.sp(20),
                                    )
                                    CustomSpacer(height = 30)
                                }
                                // The label doubles as the accessibility description for the
                                // button.
                                roundedGradiantButtonCustom(
                                    text = successBSState.buttonName,
                                    onClick = {
                                        scope.launch {
                                            // The done action also runs in the remembered scope,
                                            // so it can suspend, for example to hide the sheet
                                            // before navigating.
                                            successBSState.onDoneClick()
                                        }
                                    },
                                    modifier = Modifier.fillMaxWidth()
                                        .padding(horizontal = DimensionResources.dp(10)),
                                    contentDescription = successBSState.buttonName,
                                    fontSize = DimensionResources.sp(14)
                                )
                                CustomSpacer(height = 40)
                            }
                            // Icon is shifted upwards so it overlaps the sheet's top edge
                            Image(
                                painter = painterResource(R.drawable.success_icon),
                                contentDescription = "",
                                modifier = Modifier
                                    .size(DimensionResources.dp(125))
                                    .align(Alignment.TopCenter)
                                    .offset(y = DimensionResources.dp(-100))
                            )
                            // The animation is added after the panel and the icon, so it is drawn
                            // on top of both inside the same box.
                            if (successBSState.showSuccessAnimation) {
                                LottieSuccessAnimation()
                            }
                        }
                    }
                }
            )
        }
    }
}
