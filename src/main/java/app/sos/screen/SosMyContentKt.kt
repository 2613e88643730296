/*
 * Renders the SOS section that lists the user's own emergency contacts. Each contact gets a card
 * with message, call and overflow-menu actions, and an add button appears while fewer than five
 * contacts exist. Location comes through a chain: a one-off effect runs the permission check, the
 * permission-result launcher fetches location through the view model on a grant, and a
 * settings-result launcher retries the fetch when its result is RESULT_OK. Every path writes into
 * one remembered location state, which the message action reads when tapped. Make primary, edit,
 * delete and add are not carried out here; they only invoke the caller's callbacks.
 */
package app.sos.screen

import app.location.ensurePermissions
import app.sos.SosViewModel
import com.galbenia.jazzworld.presentation.dialog.switch_number.AddNumberUi
import app.util.AppLogger
import app.util.AppUtils
import app.widgets.CustomSpacer
import app.widgets.customBoldText
import app.widgets.normalText
import app.ui.theme.ColorPalette
import dimens.scaledDp
import dimens.scaledSp
import android.Manifest
import android.app.Activity
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Divider
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.DpOffset
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.data.appmodels.sos.response.PersonalNumber
import com.galbenia.jazzworld.data.appmodels.sos.response.SosInfo
import android.location.Location
import faith.allPermissionsGranted
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers
import app.resources.ContactOptionIds
import java.util.Locale

/**
 * The contact list comes from personalDetails and the title from info, and both may be null; a
 * null info gives an empty title and a null list draws no cards. The view model defaults to a
 * Hilt-provided instance and is used here only for location fetches.
 */
@Composable
fun SosMyContent(
    info: SosInfo? = null, personalDetails: List<PersonalNumber>?,
    sosViewModel: SosViewModel = hiltViewModel(),
    onDeleteNumber: (PersonalNumber) -> Unit,
    makeNumberPrimary: (PersonalNumber) -> Unit,
    onCall: (PersonalNumber) -> Unit,
    onMessage: (data: PersonalNumber, lat: String, lon: String) -> Unit,
    onEditNumber: (number: PersonalNumber?) -> Unit,
) {
    val context = LocalContext.current
    // Remembered across recompositions so the coordinates survive. It stays null until a fetch
    // callback delivers a value, and nothing here sets it back to null.
    var location: Location? by remember { mutableStateOf(null) }
    // Coarse and fine location are requested together. The permission callback below fetches only
    // when allPermissionsGranted accepts the result for this set.
    val requiredPermissions = arrayOf(
        Manifest.permission.ACCESS_COARSE_LOCATION,
        Manifest.permission.ACCESS_FINE_LOCATION
    )

    // This sits in the composable body, so it logs on every recomposition, including the null
    // value seen before the first fetch completes.
    AppLogger.debug(
        "MYCONTENT",
        "location <----Location Received ----> ${location}"
    )

    // Result launcher for an IntentSender started for result, and it is handed to
    // checkLocationAndFetch below. Any result other than RESULT_OK leaves the location unchanged.
    val locationSettingsLauncher =
        rememberLauncherForActivityResult(
            ActivityResultContracts.StartIntentSenderForResult()
        ) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                // The retry runs in a newly created coroutine on the IO dispatcher rather than in
                // the composition's own scope.
                CoroutineScope(Dispatchers.IO)
                    .launch {
                        // This retry passes null where the other fetches pass
                        // locationSettingsLauncher, so it is given no settings launcher to use.
                        sosViewModel.checkLocationAndFetch(context, null) {
                            // Writing the state from the callback causes recomposition, so the
                            // message buttons then read the new coordinates.
                            location = it
                        }
                    }
            }
        }

    // Its callback is the only path from a fresh permission grant to a location fetch. A denial
    // does nothing, which leaves location null.
    val launcher =
        rememberLauncherForActivityResult(
            ActivityResultContracts.RequestMultiplePermissions()
        ) { permissionsResult ->
            if (allPermissionsGranted(permissionsResult)) {
                // The settings launcher is passed on here, which links this fetch to the
                // settings-result retry above.
                sosViewModel.checkLocationAndFetch(context, locationSettingsLauncher) {
                    location = it
                }
            }
        }

// Initial delay and permission check
    LaunchedEffect(Unit) {
        // LaunchedEffect keyed on Unit runs once when this composable enters composition. The 1000
        // ms delay postpones the permission check by one second after the screen appears.
        delay(1000)
        // ensurePermissions receives the permission list, the request launcher and a lambda. The
        // lambda performs the same fetch as the grant callback, with the settings launcher
        // attached.
        ensurePermissions(context, requiredPermissions, launcher) {
            sosViewModel.checkLocationAndFetch(context, locationSettingsLauncher) {
                location = it
            }
        }
    }

    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The settings block above the divider receives only personalDes1, which is null whenever
        // info is null.
        SosSettingContent(info?.personalDes1)
        Divider(
            color = ColorPalette.dividerColor(),
            thickness = scaledDp(1)
        )
        // The contact area sits on a vertical gradient between the palette's two gradient colours,
        // padded 20 horizontally and 15 vertically in scaled units.
        Column(
            modifier = Modifier
                .background(
                    brush = Brush.verticalGradient(
                        colors = listOf(
                            ColorPalette.gradientStart(),
                            ColorPalette.gradientEnd()
                        )
                    )
                )
                .padding(
                    horizontal = scaledDp(20),
                    vertical = scaledDp(15)
                ),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {

            // A null info or a null title falls back to an empty string, so the bold title still
            // renders.
            val myContactTitle = info?.personalNumberTitle ?: ""
            // The contentDescription strings here act as fixed identifiers. The per-contact ones
            // append the list index, so the third card becomes sos_emergencyContactCard_2.
            customBoldText(
                modifier = Modifier.semantics { contentDescription = "sos_myEmergencyContactTitleText" },
                text = myContactTitle,
            )

            CustomSpacer(height = 15)
            Box(
                contentAlignment = Alignment.TopStart
            ) {
                // Cards and the add button are stacked with 7 scaled units between each.
                Column(
                    verticalArrangement = Arrangement.spacedBy(scaledDp(7)),
                    horizontalAlignment = Alignment.Start
                ) {
                    // remember inside the loop is tied to call position. Each card's menu-open
                    // flag therefore belongs to its index rather than to a particular contact.
                    personalDetails?.forEachIndexed { index, numb ->
                        val expanded: MutableState<Boolean> =
                            remember { mutableStateOf(false) }

                        val cardShape = RoundedCornerShape(scaledDp(13))
                        val cardColors = CardDefaults.elevatedCardColors(containerColor = Color.White)
                        // Each card gets a white container, a 0.2 dp elevation and 13-unit rounded
                        // corners.
                        val cardElevation = CardDefaults.cardElevation(defaultElevation = 0.2.dp)

                        Card(
                            shape = cardShape,
                            elevation = cardElevation,
                            colors = cardColors,
                            modifier = Modifier.semantics { contentDescription = "sos_emergencyContactCard_" + index }
                        ) {
                            Row(
                                modifier = Modifier
                                    .padding(
                                        horizontal = scaledDp(15),
                                        vertical = scaledDp(14)
                                    ),
                                horizontalArrangement = Arrangement.Start,
                                verticalAlignment = Alignment.CenterVertically
                            ) {
                                // The weight of 1 gives the name and number column all the width
                                // left after the fixed-size icons on the right.
                                Column(
                                    modifier = Modifier.weight(1f),
                                    verticalArrangement = Arrangement.Top,
                                    horizontalAlignment = Alignment.Start
                                ) {
                                    customBoldText(
                                        modifier = Modifier.semantics {
                                            contentDescription = "sos_emergencyContactNameText_" + index } ,
                                        text = numb.emergencyContactName ?: "",
                                        textAlign = TextAlign.Start,
                                    )
                                    // The MSISDN is spaced out by AppUtils.formatMsisdnSpaced, and
                                    // a null number is passed to it as an empty string.
                                    normalText(
                                        modifier = Modifier.semantics {
                                            contentDescription = "sos_emergencyContactNumberText_" + index
                                        },
                                        text = AppUtils.formatMsisdnSpaced(numb.emergencyContactMsisdn ?: ""),
                                        textAlign = TextAlign.Start,
                                        textColor = ColorPalette.secondaryTextColor()
                                    )

                                    // A contact counts as primary only when isPrimary equals "1",
                                    // ignoring case. Any other value, including null, shows no
                                    // badge.
                                    if (numb.isPrimary.equals("1", ignoreCase = true)) {
                                        CustomSpacer(height = 3)
                                        Box(
                                            contentAlignment = Alignment.TopStart,
                                            modifier = Modifier
                                                .border(
                                                    BorderStroke(0.3.dp, ColorPalette.borderColor()),
                                                    shape = RoundedCornerShape(30)
                                                ).padding(
                                                    horizontal = scaledDp(15),
                                                    vertical = scaledDp(3)
                                                )
                                        ) {
                                            // Uppercasing with Locale.ROOT keeps the label
                                            // independent of the device language and avoids
                                            // locale-specific rules such as the Turkish dotted i.
                                            customBoldText(
                                                text = stringResource(R.string.primary).uppercase(
                                                    Locale.ROOT
                                                ),
                                                fontSize = scaledSp(8),
                                                color = ColorPalette.borderColor()
                                            )
                                        }
                                    }
                                }

                                // Email button
                                val emailLogo =
                                    if (AppUtils.parseIntSafe(numb.sosMessageCount) > 0) R.drawable.ic_msg
                                    else R.drawable.ic_msg_disable
                                // The icon and its clickability share one test: sosMessageCount
                                // parsed by parseIntSafe must be above zero. A count of "3" shows
                                // ic_msg and accepts taps, while "0" shows ic_msg_disable and
                                // ignores them.
                                Image(
                                    painter = painterResource(emailLogo),
                                    contentDescription = "sos_emergencyContactEmailButton_",
                                    contentScale = ContentScale.Crop,
                                    modifier = Modifier
                                        .size(scaledDp(24))
                                        .clip(CircleShape)
                                        .background(ColorPalette.iconBackgroundColor())
                                        .padding(scaledDp(5))
                                        .clickable(
                                            enabled = AppUtils.parseIntSafe(numb.sosMessageCount) > 0
                                        ) {
                                            // Coordinates are read at tap time. If no location has
                                            // arrived, the safe call yields null and toString
                                            // turns it into the literal text "null" for both
                                            // latitude and longitude.
                                            onMessage(
                                                numb,
                                                location?.latitude.toString(),
                                                location?.longitude.toString()
                                            )
                                        }
                                        .semantics {
                                        }
                                )
                                CustomSpacer(width = 10)

                                // Call button
                                val callLogo =
                                    if (AppUtils.parseIntSafe(numb.sosMessageCount) > 0) R.drawable.ic_phone
                                    else R.drawable.ic_phone_disable
                                // The call button uses the same sosMessageCount test as the
                                // message button, so both switch between enabled and disabled
                                // together.
                                Image(
                                    painter = painterResource(callLogo),
                                    contentDescription = "sos_emergencyContactCallButton_",
                                    contentScale = ContentScale.Crop,
                                    modifier = Modifier
                                        .size(scaledDp(24))
                                        .clip(CircleShape)
                                        .background(ColorPalette.iconBackgroundColor())
                                        .padding(scaledDp(4))
                                        .clickable(
                                            enabled = AppUtils.parseIntSafe(numb.sosMessageCount) > 0
                                        ) {
                                            // onCall receives the whole contact record, not just
                                            // its number.
                                            onCall(numb)
                                        }
                                        .semantics {
                                        }
                                )
                                CustomSpacer(width = 7)

                                // More options
                                Image(
                                    painter = painterResource(R.drawable.ic_three_dot_black),
                                    contentDescription = "sos_emergencyContactMoreButton_",
                                    contentScale = ContentScale.Inside,
                                    modifier = Modifier
                                        .size(scaledDp(22))
                                        .padding(scaledDp(4))
                                        .clickable {
                                            // Opening only sets this card's flag. The DropdownMenu
                                            // below reads that flag, and every menu action or
                                            // dismissal sets it back to false.
                                            expanded.value = true
                                        }
                                        .semantics {
                                            ContactOptionIds.INSTANCE.more
                                        }
                                )
                            }

                            // Material 3 menus take their container shape from the theme's
                            // extraSmall shape. This local override gives the dropdown 10 dp
                            // rounded corners without changing the rest of the screen.
                            MaterialTheme(
                                shapes = MaterialTheme.shapes.copy(
                                    extraSmall = RoundedCornerShape(10.dp)
                                )
                            ) {
                                // The full-size box, wrapped to top-start, anchors the menu at the
                                // card's top-left corner, and the offset below is measured from
                                // there.
                                Box(modifier = Modifier.fillMaxSize().wrapContentSize(Alignment.TopStart)) {
                                    // The menu is moved 180 dp right and 80 dp up for a primary
                                    // contact, or 60 dp up otherwise. For example, a contact with
                                    // isPrimary "1" gets DpOffset(180.dp, -80.dp).
                                    DropdownMenu(
                                        expanded = expanded.value,
                                        onDismissRequest = { expanded.value = false },
                                        modifier = Modifier.background(Color.White),
                                        offset = DpOffset(
                                            x = 180.dp,
                                            y = ((if (numb.isPrimary.equals(
                                                    "1",
                                                    ignoreCase = true
                                                )
                                            ) -80 else -60)).dp
                                        )
                                    ) {
                                        Column(
                                            horizontalAlignment = Alignment.CenterHorizontally
                                        ) {
                                            // Make primary is offered only to non-primary
                                            // contacts, so a primary contact's menu has two
                                            // entries, Edit and Delete, instead of three.
                                            if (!numb.isPrimary.equals("1", ignoreCase = true)) {
                                                DropDownItem(
                                                    title = stringResource(R.string.make_primary),
                                                    semantic = ContactOptionIds.INSTANCE.makePrimary
                                                ) {
                                                    // Each action clears the flag before calling back,
                                                    // so the menu is already set to close when the
                                                    // callback runs.
                                                    expanded.value = false
                                                    makeNumberPrimary(numb)
                                                }
                                                HorizontalDivider(thickness = 1.dp, color = ColorPalette.dividerLineColor())
                                            }
                                            DropDownItem(
                                                title = stringResource(R.string.edit),
                                                semantic = ContactOptionIds.INSTANCE.edit
                                            ) {
                                                expanded.value = false
                                                // Edit passes the existing contact through the same
                                                // callback that the add button calls with null. The
                                                // caller therefore receives a contact for an edit
                                                // and null for an add.
                                                onEditNumber(numb)
                                            }
                                            HorizontalDivider(thickness = 1.dp, color = ColorPalette.dividerLineColor())
                                            DropDownItem(
                                                title = stringResource(R.string.delete),
                                                semantic = ContactOptionIds.INSTANCE.delete
                                            ) {
                                                expanded.value = false
                                                // Deletion is left to the caller, and the cards
                                                // shown change only when a new personalDetails list
                                                // is passed in.
                                                onDeleteNumber(numb)
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // Caps the list at five contacts. With 4 contacts the add button shows, with 5
                    // or more it does not, and a null list counts as 0, so the button shows.
                    if ((personalDetails?.size ?: 0) < 5) {
                        CustomSpacer(height = 1)
                        Box(
                            modifier = Modifier.padding(horizontal = scaledDp(2)),
                            contentAlignment = Alignment.TopStart
                        ) {
                            // AddNumberUi only reports the click, and adding reuses onEditNumber
                            // with null.
                            AddNumberUi(
                                onAddNumberClick = {
                                    onEditNumber(null)
                                }
                            )
                        }
                    }
                    CustomSpacer(height = 7)
                }
            }
        }
    }
}

/**
 * Menu row for the contact dropdown. The whole box is clickable and runs onClicked, while semantic
 * becomes the text's contentDescription.
 */
@Composable
fun DropDownItem(title: String, semantic: String, onClicked: () -> Unit) {
    Box(
        contentAlignment = Alignment.Center,
        modifier = Modifier.clickable { onClicked() }
    ) {
        // A minimum width of 100 scaled units stops short labels such as Edit from producing a
        // narrow menu.
        normalText(
            text = title, modifier = Modifier.widthIn(
                min = scaledDp(100)
            ).padding(
                horizontal = scaledDp(15), vertical = scaledDp(5)
            ).semantics { contentDescription = semantic }
        )
    }
}
