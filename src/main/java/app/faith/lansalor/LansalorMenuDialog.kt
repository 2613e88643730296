/*
 * Shows a full-screen modal dialog that lists the user's own lansalor entries, then the
 * server-provided ones, with buttons to create a new entry and to close. Both lists come in as
 * parameters, and every user action goes back out through callbacks, so the caller owns the data
 * and decides when the dialog goes away. All user rows are composed inside one lazy item, while
 * each server row is its own lazy item, drawn by a shared item-content object that also receives a
 * Hilt-provided view model. The two buttons sit over the bottom of the list area, and a
 * screen-view event is logged whenever the function composes.
 */
package app.faith.lansalor

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.hilt.navigation.compose.hiltViewModel
import app.analytics.Analytics
import app.analytics.AnalyticsScreens
import app.analytics.AppConfig
import dimens.DimensionResources
import app.resources.FaithKeys
import app.ui.common.logScreenViewEvent
import app.ui.theme.ColorPalette
import app.widgets.CustomBoldText
import app.widgets.CustomSpacer
import app.widgets.roundedGradiantButtonCustom
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.appmodels.islamic.LansalorModel
import com.galbenia.jazzworld.appmodels.islamic.LansalorServerModel
import java.util.Locale

/**
 * Holds no list state of its own; showing, hiding and changing the lists all happen through the
 * caller, which must recompose this with new lists after an edit, delete or create.
 */
@Composable
fun LansalorMenuDialog(
    myLansalorList: List<LansalorModel>,
    serverLansalorList: List<LansalorServerModel>,
    onDismiss: () -> Unit = {},
    openLansalorDetail: (lansalorModel: LansalorModel, pos: Int) -> Unit,
    openServerLansalorDetail: (lansalorModel: LansalorServerModel, pos: Int) -> Unit,
    onCreateNewLansalor: () -> Unit,
    onItemEdit: (lansalorModel: LansalorModel) -> Unit,
    onItemDelete: (lansalorModel: LansalorModel) -> Unit
) {
    // Resolved from the nearest ViewModelStoreOwner, so it is not recreated on each recomposition;
    // it is used only by the server-row content built below.
    val viewModel: LansalorMenuViewModel = hiltViewModel()

    // With usePlatformDefaultWidth off the content can span the full window, and with
    // decorFitsSystemWindows off it can draw behind the system bars. A back press or outside tap
    // calls onDismiss, the same callback the Close button uses.
    Dialog(
        onDismissRequest = { onDismiss() },
        properties = DialogProperties(
            usePlatformDefaultWidth = false,
            decorFitsSystemWindows = false
        )
    ) {
        // Full-window scrim at 60% black that centres the card inside it.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(Color.Black.copy(alpha = 0.6f)),
            contentAlignment = Alignment.Center
        ) {
            // Modifier order matters: the first padding is an outer margin outside the rounded
            // background, the second is inner padding inside it, and heightIn caps the card so
            // long lists scroll instead of growing it.
            Column(
                modifier = Modifier
                    .padding(DimensionResources.dimen(16))
                    .fillMaxWidth()
                    .background(
                        ColorPalette.cardBackground(),
                        RoundedCornerShape(DimensionResources.dimen(12))
                    )
                    .padding(
                        vertical = DimensionResources.dimen(15),
                        horizontal = DimensionResources.dimen(15)
                    )
                    .heightIn(max = DimensionResources.dimen(520)),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The title colour is fixed black rather than taken from the palette, and its
                // horizontal padding adds to the card's own 15.
                CustomBoldText(
                    modifier = Modifier.padding(horizontal = DimensionResources.dimen(15)),
                    text = stringResource(id = R.string.lansalor_counter),
                    size = DimensionResources.textSize(18),
                    color = Color.Black,
                    testTag = "lansalor_counter"
                )

                // Spacer - 12
                CustomSpacer(spacerSize = 12)

                // The list and the button column share this box; the buttons are aligned to the
                // bottom and drawn after the list, so they cover its lower part.
                Box(
                    modifier = Modifier.fillMaxSize(),
                    contentAlignment = Alignment.TopStart
                ) {
                    // contentPadding adds 10 above the first item and below the last, and spacedBy
                    // puts 10 between lazy items only, not between rows inside one item.
                    LazyColumn(
                        modifier = Modifier.align(Alignment.TopCenter),
                        contentPadding = PaddingValues(vertical = DimensionResources.dimen(10)),
                        verticalArrangement = Arrangement.spacedBy(DimensionResources.dimen(10))
                    ) {

                        // User-created tasbeehs appear first
                        if (myLansalorList.isNotEmpty()) {
                            // Because this is a single item, spacedBy does not separate the user
                            // rows; the 7-size spacer before each row gives that gap instead.
                            item {
                                CustomBoldText(
                                    text = stringResource(R.string.my_lansalor)
                                )

                                // Every user lansalor is composed inside this one lazy item, so
                                // these rows are not composed lazily; index is the position in
                                // myLansalorList.
                                myLansalorList.forEachIndexed { index, item ->
                                    // Spacer - 7
                                    CustomSpacer(spacerSize = 7)

                                    // Arguments are positional: the model, the open handler, the
                                    // edit handler, then onItemDelete passed through unchanged, so
                                    // delete receives whatever the card supplies, with no position
                                    // copied in.
                                    MyLansalorCardUi(
                                        item,
                                        { myLansalor ->
                                            openLansalorDetail.invoke(item, index)
                                            // Runs after the detail is opened and logs the title
                                            // of the model the card passed back, while
                                            // openLansalorDetail receives the captured item and
                                            // its index.
                                            Analytics.logSearchDetails(
                                                title = myLansalor.title,
                                                screenName = AnalyticsScreens.currentScreen()
                                            )
                                        },
                                        { editLansalor ->
                                            val editedLansalorId = editLansalor.copy(itemPosition = index)
                                            // The edit handler gets a copy whose index is set to
                                            // the row's position in myLansalorList, so it can
                                            // locate the entry without searching.
                                            onItemEdit.invoke(editedLansalorId)
                                        },
                                        onItemDelete
                                    )
                                }
                            }
                        }

                        // The popular header is added even when serverLansalorList is empty.
                        item(content = LansalorMenuDialogSingletons.popularLansalorHeader)

                        // Invoked with the lazy item scope and the row index, so each server row
                        // is resolved by position in serverLansalorList.
                        val itemContent = LansalorItemContent(
                            serverLansalorList,
                            viewModel,
                            openLansalorDetail,
                            openServerLansalorDetail,
                            myLansalorList
                        )
                        // One lazy item per server lansalor; itemContent is built once above and
                        // shared by every row.
                        items(
                            count = serverLansalorList.size,
                            contentType = LansalorItemGetter(serverLansalorList)
                        ) { index ->
                            itemContent(this, index)
                        }

                        // Added after all server rows, so it is always the last list entry, even
                        // when both lists are empty.
                        item(content = LansalorMenuDialogSingletons.listEndSpacer)
                    }

                    // The solid card background hides rows scrolling underneath, so the buttons
                    // stay readable over the list.
                    Column(
                        modifier = Modifier
                            .background(ColorPalette.cardBackground())
                            .fillMaxWidth()
                            .align(Alignment.BottomCenter),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start,
                    ) {
                        // Spacer - 15
                        CustomSpacer(spacerSize = 15)

                        // Locale.ROOT uppercases with locale-neutral rules, so a label such as
                        // "Create tasbeeh" becomes "+CREATE TASBEEH" in every device language,
                        // including locales with special casing for the letter i.
                        val createBtnText = "+${
                            stringResource(R.string.createtasbeeh)
                                .uppercase(Locale.ROOT)
                        }"

                        // Only reports the click; the dialog stays open unless the caller stops
                        // showing it.
                        roundedGradiantButtonCustom(
                            modifier = Modifier.fillMaxWidth(),
                            buttonText = createBtnText,
                            onClick = { onCreateNewLansalor() },
                            testTag = FaithKeys.getCreateNewLansalorCreateButton(),
                        )

                        // Spacer - 15
                        CustomSpacer(spacerSize = 15)

                        // Fixed 246 by 40 size, unlike the full-width create button; it calls the
                        // same onDismiss as onDismissRequest.
                        roundedGradiantButtonCustom(
                            modifier = Modifier
                                .width(DimensionResources.dimen(246))
                                .height(DimensionResources.dimen(40)),
                            buttonText = stringResource(R.string.close),
                            onClick = { onDismiss() },
                            btnColor = ColorPalette.closeButtonColor(),
                            fontWeight = FontWeight.ExtraBold,
                            testTag = FaithKeys.getLansalorClose(),
                        )
                    }
                }
            }
        }
    }

    // Sits outside the Dialog in the function body, so it runs on every composition of
    // LansalorMenuDialog, including recompositions after list changes.
    logScreenViewEvent(AppConfig.paymentEvent())
}
