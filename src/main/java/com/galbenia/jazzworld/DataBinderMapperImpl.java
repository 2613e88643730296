/*
 * Maps Android layout resources to their generated data-binding classes so the data binding
 * runtime can build a binding object for a view that has already been inflated. A static
 * SparseIntArray turns each R.layout id into a small local code. getDataBinder divides that code
 * into blocks of fifty and hands it to one of four switch methods, which check the root view's tag
 * string and either construct the matching binding or throw. getLayoutId runs the reverse path,
 * from tag string to R.layout id, through the LayoutTags map, and convertBrIdToString turns a
 * numeric binding-variable id into its name through InnerBrLookup. The three tables are filled in
 * static initializers and the shown code only reads them afterwards.
 */
package com.galbenia.jazzworld;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import databinding.DynamicViewScorecardBinding;
import databinding.SelectLevelViewBinding;
import databinding.ActivityCreditCardWebViewBinding;
import databinding.ActivityInviteNumberBinding;
import databinding.ActivityMiniappJazztvWebviewBinding;
import databinding.ActivityRecommendedOffersBinding;
import databinding.SubmitComplaintTwoBinding;
import databinding.AppBarMainBinding;
import databinding.FragmentPreviousMatchesBinding;
import databinding.ItemCreditDebitAdapterBinding;
import databinding.ItemGoogleNativeAdBinding;
import databinding.AcitivtySplashBinding;
import databinding.ItemPrayerTimingsAdapterBinding;
import databinding.ItemSwitchNumberDialogBinding;
import databinding.ErrorScreenBinding;
import databinding.StartNewTicTacViewBinding;
import databinding.ActivityCreditDebitCardBinding;
import databinding.ActivityIslamicBinding;
import databinding.ActivityMoreServicesBinding;
import databinding.ActivityRepeatingPaymentBinding;
import databinding.SupportActivityBinding;
import databinding.BalanceHeaderBarBinding;
import databinding.FragmentServicesBinding;
import databinding.ItemCricketUpdatesBinding;
import databinding.ItemGoogleNativeAdRecyclerBinding;
import databinding.ActivityBalanceHistoryBinding;
import databinding.ItemPreviousMatchesBinding;
import databinding.ItemTilesAdapterBinding;
import databinding.FragmentAllHistoryBinding;
import databinding.ToolbarViewBinding;
import databinding.ActivityCreditDebitTokenizationBinding;
import databinding.ActivityJazzCashBinding;
import databinding.ActivityMultipltypeGamesBinding;
import databinding.ActivityScratchCardBinding;
import databinding.ActivityLansalorCounterDetailBinding;
import databinding.BalanceSectionBinding;
import databinding.GamePlayViewBinding;
import databinding.ItemDynamicCustomTileRecyclerBinding;
import databinding.ItemIslamicBottomListAdapterBinding;
import databinding.ActivityBalanceShareBinding;
import databinding.ItemProfileDownloadBinding;
import databinding.ItemVasOfferGroupBinding;
import databinding.BalanceSectionUrBinding;
import databinding.FragmentAppsBinding;
import databinding.UsageRatesActivityBinding;
import databinding.ActivityCricketUpdatesBinding;
import databinding.ActivityJazzFormRedXBinding;
import databinding.ActivityMyAccountBinding;
import databinding.ActivitySehrAftarTimingBinding;
import databinding.ActivityLansalorListBinding;
import databinding.GameSplashScreenBinding;
import databinding.ItemDynamicDiscountRecyclerBinding;
import databinding.ItemIslamicNotificationAlertBinding;
import databinding.ActivityBuyDeviceBinding;
import databinding.ItemProfileNormalBinding;
import databinding.MenuSectionBinding;
import databinding.BillsDetailsActivityBinding;
import databinding.FragmentByobNewOfferBinding;
import databinding.UsageRemainingBinding;
import databinding.ActivityCricketWebviewBinding;
import databinding.ActivityJazzRedXBinding;
import databinding.ActivityOffersBinding;
import databinding.ActivitySettingsBinding;
import databinding.ActivityTaxCertificateBinding;
import databinding.InAppTutorialBinding;
import databinding.ItemDynamicGamesRecyclerBinding;
import databinding.ItemIslamicSehrAftarAdapterBinding;
import databinding.ActivityBuySimBinding;
import databinding.ChooseYourNumberResultBinding;
import databinding.FragmentTypeBinding;
import databinding.ActivityBundleCalculatorBinding;
import bindings.ActivityDataBinding;
import databinding.ItemProfileToggleBinding;
import databinding.MyProfileActivityBinding;
import databinding.ButtonStateWrapperBinding;
import databinding.FragmentByobSavedOffersBinding;
import databinding.VasDetailActivityBinding;
import databinding.ActivityDailyRewardBinding;
import databinding.ActivityJazzTunesBinding;
import databinding.ActivityPointsTableBinding;
import databinding.ActivitySettingsContentBinding;
import databinding.ActivityTermsconditionsBinding;
import databinding.IncludeSubmitComplaintBinding;
import databinding.ItemDynamicPackageFragmentBinding;
import databinding.ItemIslamicServerTasbeehAdapterBinding;
import databinding.ActivityBuySimTermsAndConditionsBinding;
import databinding.ItemRamzanAdapterViewBinding;
import databinding.NotificationActivityBinding;
import databinding.ContentMainBinding;
import databinding.FragmentComplaintBinding;
import databinding.ViewComplaintsBinding;
import databinding.ActivityFaqsBinding;
import databinding.ActivityLiveScoreCardsBinding;
import databinding.ActivityPrayerTimingsBinding;
import databinding.ActivityShakeAndWinBinding;
import databinding.ActivityVerifynumberBinding;
import databinding.ItemBalanceShareAmountAdapterBinding;
import databinding.ItemDynamicStatsRecyclerBinding;
import databinding.ItemIslamicTasbeehCounterAdapterBinding;
import databinding.ByobCustomOfferBinding;
import databinding.ItemRepeatingPaymentRechargeBinding;
import bindings.OffersDetailsBinding;
import databinding.ContentWelcomeBinding;
import databinding.FragmentDashboardBinding;
import databinding.OffersDetailsActivityUrBinding;
import databinding.ViewMyWorldAudioItemBinding;
import databinding.ActivityFaqsDetailsBinding;
import databinding.ActivityMainBinding;
import databinding.ActivityPricingDetailsBinding;
import databinding.ActivityShareFeedbackBinding;
import databinding.ActivityVerifypinBinding;
import databinding.ItemBalanceShareRechargeAdapterBinding;
import databinding.ItemFabSubMenuBinding;
import databinding.ItemJazzTunesBinding;
import databinding.ActivityChatbotBinding;
import databinding.ItemSavedCreditDebitCardBinding;
import databinding.DialogFullNativeAdBinding;
import databinding.FragmentDynamicDashboardBinding;
import databinding.OffersSubscriptionActivityChildViewBinding;
import databinding.ViewMyWorldGameItemBinding;
import databinding.ActivityFeedbackBinding;
import databinding.ActivityManageNumberBinding;
import databinding.ActivityQiblaDirectionNewBinding;
import databinding.ActivitySubcribedOffersBinding;
import databinding.ActivityViewHistoryBinding;
import databinding.FragmentDynamicDashboardUrBinding;
import databinding.ItemBaseGridAdapterBinding;
import databinding.ItemFulShakeAndWinAdapterBinding;
import databinding.ItemMatchAlertAdapterBinding;
import databinding.ActivityChatbotPaymentBinding;
import databinding.ItemScheduleRepeatingPaymentBinding;
import databinding.DialogMyWorldTodayStoryBinding;
import databinding.ProgressBarBinding;
import databinding.WhatsNewItemBinding;
import databinding.ActivityGameWebViewBinding;
import databinding.ActivityMatchScheduleBinding;
import databinding.ActivityQuranStreamingBinding;
import databinding.SubmitComplaintBinding;
import databinding.ActivityWelcomeBinding;
import databinding.FragmentHistoryBinding;
import databinding.ItemByobNewOfferAdapterBinding;
import databinding.ItemFullNativeAdBinding;
import databinding.ItemMatchScheduleBinding;
import databinding.ActivityComplaintDetailsBinding;
import databinding.ItemScoreCardAdapterBinding;
import databinding.DialogPinPukBinding;
import databinding.RecommendedSectionBinding;
import databinding.ActivityGoLootloWebViewBinding;
import databinding.ActivityMiniappBajaoWebviewBinding;
import databinding.ActivityRamzanUpdateBinding;
import databinding.SubmitComplaintFourBinding;
import databinding.WhatsNewBinding;
import databinding.FragmentLiveParentBinding;
import databinding.ItemByobSavedOffersAdapterBinding;
import databinding.ItemFullScoreCardBowlerBinding;
import databinding.ItemMenuMainAdapterBinding;
import databinding.ActivityContactUsBinding;
import databinding.ItemShakeAndWinAdapterBinding;
import databinding.DialogTermsConditionRoamingBinding;
import databinding.RecyleviewLytBinding;
import databinding.ActivityInAppBrowerBinding;
import databinding.ActivityMiniappDeikhoWebviewBinding;
import databinding.ActivityRamzanUpdatesDetailsBinding;
import databinding.ActivitySubmitComplaintOneBinding;
import databinding.AdapterAppsItemBinding;
import databinding.FragmentMyWorldDashboardBinding;
import databinding.ItemCommentaryAdapterBinding;
import databinding.ItemGamesRatesRecyclerviewAdapterBinding;
import databinding.ItemMyWorldTodayStoryDialogBinding;
import databinding.ActivityConvertToJazzBinding;
import databinding.ItemSubmitComplainOneBinding;
import databinding.DynamicUsageRemainingBinding;
import databinding.ResultDialogBinding;
import databinding.ActivityInternationalRoamingBinding;
import databinding.ActivityMiniappJazztubeWebviewBinding;
import databinding.ActivityRechargeBinding;
import databinding.SubmitComplaintThreeBinding;
import databinding.AdapterDevicesItemBinding;
import databinding.FragmentOffersBinding;
import databinding.ItemCovidDonationAdapterBinding;
import databinding.ItemGolootloDealRecyclerviewAdapterBinding;
import databinding.ItemPointsTableAdapterBinding;
import databinding.ActivityCovidDonationBinding;
import databinding.ItemSubmitComplainTwoBinding;

/**
 * Extends DataBinderMapper and overrides its four lookup methods plus collectDependencies. It
 * keeps no instance fields, so every instance answers alike and each lookup reads the static
 * tables. layoutCodes is filled when this class initializes; the two nested tables are filled the
 * first time their nested class is used.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * getDataBinder switches on local codes, not on the R.layout ids themselves. Code 1 falls in
   * block (1 - 1) / 50 = 0 and is handled by createBindingFor1To50. No code may be 0, because
   * SparseIntArray.get yields 0 for a key it lacks and getDataBinder reads 0 as "not a layout of
   * this mapper".
   */
  private static final int LAYOUT_ACITIVTYSPLASH = 1;

  /**
   * Code 2, block (2 - 1) / 50 = 0. The value alone picks the block method, so renumbering a
   * constant means its case must move to the method for its new block, or getDataBinder will route
   * it to a switch that has no case for it.
   */
  private static final int LAYOUT_ACTIVITYBALANCEHISTORY = 2;

  private static final int LAYOUT_ACTIVITYBALANCESHARE = 3;

  private static final int LAYOUT_ACTIVITYBUYDEVICE = 4;

  private static final int LAYOUT_ACTIVITYBUYSIM = 5;

  /**
   * Code 6 is the last of the first unbroken run of small codes; the constants after it jump to
   * 191 before returning to 7. Declaration order has no effect on lookups, only the numeric value
   * does.
   */
  private static final int LAYOUT_ACTIVITYBUYSIMTERMSANDCONDITIONS = 6;

  /**
   * Codes 191 to 194 sit outside the 1 to 177 run used by the other constants. (191 - 1) / 50 = 3,
   * so getDataBinder routes them to createBindingFor151To177, whose switch has a case for each of
   * them. A code of 201 or more would give block index 4, match no case in getDataBinder and come
   * back null.
   */
  private static final int LAYOUT_ACTIVITYCHOICEYOURNUMBERRESULT = 191;

  /**
   * Code 192 for fragment_type: (192 - 1) / 50 = 191 / 50 = 3, so the fourth block method handles
   * it; within that method its case comes after the one for code 194, which makes no difference to
   * a switch.
   */
  private static final int LAYOUT_FRAGMENTTYPE = 192;

  /**
   * Code 193, also block 3; createBindingFor151To177 builds ActivityBundleCalculatorBinding for
   * it.
   */
  private static final int LAYOUT_ACTIVITYBUNDLECALCULATOR = 193;

  /**
   * Code 194 is the largest local code. 193 / 50 = 3, the last index getDataBinder has a case for.
   * Its case builds ActivityDataBinding, a class whose name does not follow the layout name.
   */
  private static final int LAYOUT_ACTIVITYRECOMMENDEDBUNDLES = 194;

  /**
   * Code 7 falls in block (7 - 1) / 50 = 0. The binding built for this layout is
   * ByobCustomOfferBinding rather than a class named after activity_byob_custom_offer, so code
   * that casts the returned binding must cast to that class.
   */
  private static final int LAYOUT_ACTIVITYBYOBCUSTOMOFFER = 7;

  /**
   * Code 8, block 0; createBindingFor1To50 matches it against the tag string that names
   * activity_chatbot.
   */
  private static final int LAYOUT_ACTIVITYCHATBOT = 8;

  private static final int LAYOUT_ACTIVITYCHATBOTPAYMENT = 9;

  private static final int LAYOUT_ACTIVITYCOMPLAINTDETAILS = 10;

  private static final int LAYOUT_ACTIVITYCONTACTUS = 11;

  private static final int LAYOUT_ACTIVITYCONVERTTOJAZZ = 12;

  private static final int LAYOUT_ACTIVITYCOVIDDONATION = 13;

  private static final int LAYOUT_ACTIVITYCREDITCARDWEBVIEW = 14;

  private static final int LAYOUT_ACTIVITYCREDITDEBITCARD = 15;

  private static final int LAYOUT_ACTIVITYCREDITDEBITTOKENIZATION = 16;

  private static final int LAYOUT_ACTIVITYCRICKETUPDATES = 17;

  private static final int LAYOUT_ACTIVITYCRICKETWEBVIEW = 18;

  private static final int LAYOUT_ACTIVITYDAILYREWARD = 19;

  private static final int LAYOUT_ACTIVITYFAQS = 20;

  private static final int LAYOUT_ACTIVITYFAQSDETAILS = 21;

  private static final int LAYOUT_ACTIVITYFEEDBACK = 22;

  private static final int LAYOUT_ACTIVITYGAMEWEBVIEW = 23;

  private static final int LAYOUT_ACTIVITYGOLOOTLOWEBVIEW = 24;

  private static final int LAYOUT_ACTIVITYINAPPBROWER = 25;

  private static final int LAYOUT_ACTIVITYINTERNATIONALROAMING = 26;

  private static final int LAYOUT_ACTIVITYINVITENUMBER = 27;

  private static final int LAYOUT_ACTIVITYISLAMIC = 28;

  private static final int LAYOUT_ACTIVITYJAZZCASH = 29;

  private static final int LAYOUT_ACTIVITYJAZZFORMREDX = 30;

  private static final int LAYOUT_ACTIVITYJAZZREDX = 31;

  private static final int LAYOUT_ACTIVITYJAZZTUNES = 32;

  private static final int LAYOUT_ACTIVITYLIVESCORECARDS = 33;

  /**
   * Code 34 for activity_main: (34 - 1) / 50 = 0, so block 0 handles it like all codes up to 50.
   */
  private static final int LAYOUT_ACTIVITYMAIN = 34;

  private static final int LAYOUT_ACTIVITYMANAGENUMBER = 35;

  private static final int LAYOUT_ACTIVITYMATCHSCHEDULE = 36;

  private static final int LAYOUT_ACTIVITYMINIAPPBAJAOWEBVIEW = 37;

  private static final int LAYOUT_ACTIVITYMINIAPPDEIKHOWEBVIEW = 38;

  private static final int LAYOUT_ACTIVITYMINIAPPJAZZTUBEWEBVIEW = 39;

  private static final int LAYOUT_ACTIVITYMINIAPPJAZZTVWEBVIEW = 40;

  private static final int LAYOUT_ACTIVITYMORESERVICES = 41;

  private static final int LAYOUT_ACTIVITYMULTIPLTYPEGAMES = 42;

  private static final int LAYOUT_ACTIVITYMYACCOUNT = 43;

  private static final int LAYOUT_ACTIVITYOFFERS = 44;

  private static final int LAYOUT_ACTIVITYPOINTSTABLE = 45;

  private static final int LAYOUT_ACTIVITYPRAYERTIMINGS = 46;

  private static final int LAYOUT_ACTIVITYPRICINGDETAILS = 47;

  private static final int LAYOUT_ACTIVITYQIBLADIRECTIONNEW = 48;

  private static final int LAYOUT_ACTIVITYQURANSTREAMING = 49;

  /**
   * Code 50 is the last code of block 0: with integer division (50 - 1) / 50 = 49 / 50 = 0, so it
   * stays in createBindingFor1To50 even though it is the fiftieth value.
   */
  private static final int LAYOUT_ACTIVITYRAMZANUPDATE = 50;

  /**
   * Code 51 opens block 1: (51 - 1) / 50 = 1, so createBindingFor51To100 handles it.
   */
  private static final int LAYOUT_ACTIVITYRAMZANUPDATESDETAILS = 51;

  private static final int LAYOUT_ACTIVITYRECHARGE = 52;

  private static final int LAYOUT_ACTIVITYRECOMMENDEDOFFERS = 53;

  private static final int LAYOUT_ACTIVITYREPEATINGPAYMENT = 54;

  private static final int LAYOUT_ACTIVITYSCRATCHCARD = 55;

  private static final int LAYOUT_ACTIVITYSEHRAFTARTIMING = 56;

  private static final int LAYOUT_ACTIVITYSETTINGS = 57;

  private static final int LAYOUT_ACTIVITYSETTINGSCONTENT = 58;

  private static final int LAYOUT_ACTIVITYSHAKEANDWIN = 59;

  private static final int LAYOUT_ACTIVITYSHAREFEEDBACK = 60;

  private static final int LAYOUT_ACTIVITYSUBCRIBEDOFFERS = 61;

  /**
   * Code 62. The binding built for activity_submit_complaint_five is SubmitComplaintBinding, with
   * no "five" in its name, while the four, three and two layouts get classes carrying their
   * numbers.
   */
  private static final int LAYOUT_ACTIVITYSUBMITCOMPLAINTFIVE = 62;

  private static final int LAYOUT_ACTIVITYSUBMITCOMPLAINTFOUR = 63;

  private static final int LAYOUT_ACTIVITYSUBMITCOMPLAINTONE = 64;

  private static final int LAYOUT_ACTIVITYSUBMITCOMPLAINTTHREE = 65;

  private static final int LAYOUT_ACTIVITYSUBMITCOMPLAINTTWO = 66;

  /**
   * Code 67. Its case builds SupportActivityBinding for the activity_support layout; callers that
   * cast the result must use that class name.
   */
  private static final int LAYOUT_ACTIVITYSUPPORT = 67;

  /**
   * The constant name says tasbeeh, while layoutCodes pairs this code with the
   * activity_lansalor_counter_detail layout. The pairing in the static block, not the constant's
   * name, decides which layout this code covers.
   */
  private static final int LAYOUT_ACTIVITYTASBEEHCOUNTERDETAIL = 68;

  /**
   * Code 69, paired in layoutCodes with activity_lansalor_list despite the tasbeeh wording; its
   * case builds ActivityLansalorListBinding.
   */
  private static final int LAYOUT_ACTIVITYTASBEEHLIST = 69;

  private static final int LAYOUT_ACTIVITYTAXCERTIFICATE = 70;

  private static final int LAYOUT_ACTIVITYTERMSCONDITIONS = 71;

  private static final int LAYOUT_ACTIVITYVERIFYNUMBER = 72;

  private static final int LAYOUT_ACTIVITYVERIFYPIN = 73;

  private static final int LAYOUT_ACTIVITYVIEWHISTORY = 74;

  private static final int LAYOUT_ACTIVITYWELCOME = 75;

  /**
   * Code 76. Its case builds WhatsNewBinding for activity_whats_new, a different class from
   * WhatsNewItemBinding, which code 177 builds.
   */
  private static final int LAYOUT_ACTIVITYWHATSNEW = 76;

  private static final int LAYOUT_ADAPTERAPPSITEM = 77;

  private static final int LAYOUT_ADAPTERDEVICESITEM = 78;

  private static final int LAYOUT_APPBARMAIN = 79;

  private static final int LAYOUT_BALANCEHEADERBAR = 80;

  /**
   * Code 81 covers two resource variants of balance_section, the default and the layout-ur one.
   * Both share one R.layout id, so one code suffices and the view's tag later picks
   * BalanceSectionBinding or BalanceSectionUrBinding.
   */
  private static final int LAYOUT_BALANCESECTION = 81;

  private static final int LAYOUT_BILLSDETAILSACTIVITY = 82;

  private static final int LAYOUT_BUTTONSTATEWRAPPER = 83;

  private static final int LAYOUT_CONTENTMAIN = 84;

  private static final int LAYOUT_CONTENTWELCOME = 85;

  private static final int LAYOUT_DIALOGFULLNATIVEAD = 86;

  private static final int LAYOUT_DIALOGMYWORLDTODAYSTORY = 87;

  private static final int LAYOUT_DIALOGPINPUK = 88;

  private static final int LAYOUT_DIALOGTERMSCONDITIONROAMING = 89;

  private static final int LAYOUT_DYNAMICUSAGEREMAINING = 90;

  private static final int LAYOUT_DYNAMICVIEWSCORECARD = 91;

  private static final int LAYOUT_ERRORSCREEN = 92;

  private static final int LAYOUT_FRAGMENTALLHISTORY = 93;

  private static final int LAYOUT_FRAGMENTAPPS = 94;

  private static final int LAYOUT_FRAGMENTBYOBNEWOFFER = 95;

  private static final int LAYOUT_FRAGMENTBYOBSAVEDOFFERS = 96;

  private static final int LAYOUT_FRAGMENTCOMPLAINT = 97;

  private static final int LAYOUT_FRAGMENTDASHBOARD = 98;

  /**
   * Code 99 covers fragment_dynamic_dashboard in its default and layout-ur forms; as with code 81,
   * one R.layout id serves both and the tag chooses between FragmentDynamicDashboardBinding and
   * FragmentDynamicDashboardUrBinding.
   */
  private static final int LAYOUT_FRAGMENTDYNAMICDASHBOARD = 99;

  /**
   * Code 100 is the last code of block 1: (100 - 1) / 50 = 99 / 50 = 1.
   */
  private static final int LAYOUT_FRAGMENTHISTORY = 100;

  /**
   * Code 101 opens block 2: (101 - 1) / 50 = 2, handled by createBindingFor101To150.
   */
  private static final int LAYOUT_FRAGMENTLIVEPARENT = 101;

  private static final int LAYOUT_FRAGMENTMYWORLDDASHBOARD = 102;

  private static final int LAYOUT_FRAGMENTOFFERS = 103;

  private static final int LAYOUT_FRAGMENTPREVIOUSMATCHES = 104;

  private static final int LAYOUT_FRAGMENTSERVICES = 105;

  private static final int LAYOUT_GAMEPLAYVIEW = 106;

  private static final int LAYOUT_GAMESPLASHSCREEN = 107;

  private static final int LAYOUT_INAPPTUTORIAL = 108;

  private static final int LAYOUT_INCLUDESUBMITCOMPLAINT = 109;

  private static final int LAYOUT_ITEMBALANCESHAREAMOUNTADAPTER = 110;

  private static final int LAYOUT_ITEMBALANCESHARERECHARGEADAPTER = 111;

  private static final int LAYOUT_ITEMBASEGRIDADAPTER = 112;

  private static final int LAYOUT_ITEMBYOBNEWOFFERADAPTER = 113;

  private static final int LAYOUT_ITEMBYOBSAVEDOFFERSADAPTER = 114;

  private static final int LAYOUT_ITEMCOMMENTARYADAPTER = 115;

  private static final int LAYOUT_ITEMCOVIDDONATIONADAPTER = 116;

  private static final int LAYOUT_ITEMCREDITDEBITADAPTER = 117;

  private static final int LAYOUT_ITEMCRICKETUPDATES = 118;

  private static final int LAYOUT_ITEMDYNAMICCUSTOMTILERECYCLER = 119;

  private static final int LAYOUT_ITEMDYNAMICDISCOUNTRECYCLER = 120;

  private static final int LAYOUT_ITEMDYNAMICGAMESRECYCLER = 121;

  private static final int LAYOUT_ITEMDYNAMICPACKAGEFRAGMENT = 122;

  private static final int LAYOUT_ITEMDYNAMICSTATSRECYCLER = 123;

  private static final int LAYOUT_ITEMFABSUBMENU = 124;

  private static final int LAYOUT_ITEMFULSHAKEANDWINADAPTER = 125;

  private static final int LAYOUT_ITEMFULLNATIVEAD = 126;

  private static final int LAYOUT_ITEMFULLSCORECARDBOWLER = 127;

  private static final int LAYOUT_ITEMGAMESRATESRECYCLERVIEWADAPTER = 128;

  private static final int LAYOUT_ITEMGOLOOTLODEALRECYCLERVIEWADAPTER = 129;

  private static final int LAYOUT_ITEMGOOGLENATIVEAD = 130;

  private static final int LAYOUT_ITEMGOOGLENATIVEADRECYCLER = 131;

  private static final int LAYOUT_ITEMISLAMICBOTTOMLISTADAPTER = 132;

  private static final int LAYOUT_ITEMISLAMICNOTIFICATIONALERT = 133;

  private static final int LAYOUT_ITEMISLAMICSEHRAFTARADAPTER = 134;

  /**
   * Named for tasbeeh, but layoutCodes pairs it with item_islamic_server_lansalor_adapter; its
   * case builds ItemIslamicServerTasbeehAdapterBinding, so class and layout names differ here too.
   */
  private static final int LAYOUT_ITEMISLAMICSERVERTASBEEHADAPTER = 135;

  /**
   * Paired with item_islamic_lansalor_counter_adapter in layoutCodes; its case builds
   * ItemIslamicTasbeehCounterAdapterBinding.
   */
  private static final int LAYOUT_ITEMISLAMICTASBEEHCOUNTERADAPTER = 136;

  private static final int LAYOUT_ITEMJAZZTUNES = 137;

  private static final int LAYOUT_ITEMMATCHALERTADAPTER = 138;

  private static final int LAYOUT_ITEMMATCHSCHEDULE = 139;

  private static final int LAYOUT_ITEMMENUMAINADAPTER = 140;

  private static final int LAYOUT_ITEMMYWORLDTODAYSTORYDIALOG = 141;

  private static final int LAYOUT_ITEMPOINTSTABLEADAPTER = 142;

  private static final int LAYOUT_ITEMPRAYERTIMINGSADAPTER = 143;

  private static final int LAYOUT_ITEMPREVIOUSMATCHES = 144;

  private static final int LAYOUT_ITEMPROFILEDOWNLOAD = 145;

  private static final int LAYOUT_ITEMPROFILENORMAL = 146;

  private static final int LAYOUT_ITEMPROFILETOGGLE = 147;

  private static final int LAYOUT_ITEMRAMZANADAPTERVIEW = 148;

  private static final int LAYOUT_ITEMREPEATINGPAYMENTRECHARGE = 149;

  /**
   * Code 150 is the last code of block 2: 149 / 50 = 2.
   */
  private static final int LAYOUT_ITEMSAVEDCREDITDEBITCARD = 150;

  /**
   * Code 151 opens block 3: 150 / 50 = 3, handled by createBindingFor151To177.
   */
  private static final int LAYOUT_ITEMSCHEDULEREPEATINGPAYMENT = 151;

  private static final int LAYOUT_ITEMSCORECARDADAPTER = 152;

  private static final int LAYOUT_ITEMSHAKEANDWINADAPTER = 153;

  private static final int LAYOUT_ITEMSUBMITCOMPLAINONE = 154;

  private static final int LAYOUT_ITEMSUBMITCOMPLAINTWO = 155;

  private static final int LAYOUT_ITEMSWITCHNUMBERDIALOG = 156;

  private static final int LAYOUT_ITEMTILESADAPTER = 157;

  private static final int LAYOUT_ITEMVASOFFERGROUP = 158;

  private static final int LAYOUT_MENUSECTION = 159;

  private static final int LAYOUT_MYPROFILEACTIVITY = 160;

  private static final int LAYOUT_NOTIFICATIONACTIVITY = 161;

  /**
   * Code 162 serves offers_details_activity in both its default and layout-ur forms; the default
   * tag yields OffersDetailsBinding and the layout-ur tag yields OffersDetailsActivityUrBinding.
   */
  private static final int LAYOUT_OFFERSDETAILSACTIVITY = 162;

  private static final int LAYOUT_OFFERSSUBSCRIPTIONACTIVITYCHILDVIEW = 163;

  private static final int LAYOUT_PROGRESSBAR = 164;

  private static final int LAYOUT_RECOMMENDEDSECTION = 165;

  private static final int LAYOUT_RECYLEVIEWLYT = 166;

  private static final int LAYOUT_RESULTDIALOG = 167;

  private static final int LAYOUT_SELECTLEVELVIEW = 168;

  private static final int LAYOUT_STARTNEWTICTACVIEW = 169;

  private static final int LAYOUT_TOOLBARVIEW = 170;

  private static final int LAYOUT_USAGERATESACTIVITY = 171;

  private static final int LAYOUT_USAGEREMAINING = 172;

  private static final int LAYOUT_VASDETAILACTIVITY = 173;

  /**
   * Code 174. Its case builds ViewComplaintsBinding for the view_complaints_activity layout.
   */
  private static final int LAYOUT_VIEWCOMPLAINTSACTIVITY = 174;

  private static final int LAYOUT_VIEWMYWORLDAUDIOITEM = 175;

  private static final int LAYOUT_VIEWMYWORLDGAMEITEM = 176;

  /**
   * Code 177 is the top of the contiguous run; 176 / 50 = 3, so it shares block 3 with codes 151
   * onward and 191 to 194.
   */
  private static final int LAYOUT_WHATSNEWITEM = 177;

  /**
   * Keys are R.layout resource ids; values are the local codes above. SparseIntArray.get returns 0
   * for a missing key, which is why no code may be 0 and why getDataBinder tests for a value above
   * 0. The 177 passed in is only a starting capacity, and the array grows when more keys are put.
   */
  private static final SparseIntArray layoutCodes = new SparseIntArray(177);

  static {
    // Each put pairs one layout resource with its code. A layout left out of this block makes
    // getDataBinder return null for it instead of building a binding, with no error raised.
    layoutCodes.put(com.galbenia.jazzworld.R.layout.acitivty_splash, LAYOUT_ACITIVTYSPLASH);
    layoutCodes.put(com.galbenia.jazzworld.R.layout.activity_balance_history, LAYOUT_ACTIVITYBALANCEHISTORY);
    layoutCodes.put(com.galbenia.jazzworld.R.layout.activity_balance_share, LAYOUT_ACTIVITYBALANCESHARE);
    layoutCodes.put(com.galbenia.jazzworld.R.layout.activity_buy_device, LAYOUT_ACTIVITYBUYDEVICE);
    layoutCodes.put(com.galbenia.jazzworld.R.layout.activity_buy_sim, LAYOUT_ACTIVITYBUYSIM);
    layoutCodes.put(com.galbenia.jazzworld.R.layout.activity_buy_sim_terms_and_conditions, LAYOUT_ACTIVITYBUYSIMTERMSANDCONDITIONS);
    // The layouts with codes 191 to 194 are registered here among the low codes; their position in
    // this block has no effect, only the value decides the block method.
    layoutCodes.put(com.galbenia.jazzworld.R.layout.activity_choice_your_number_result, LAYOUT_ACTIVITYCHOICEYOURNUMBERRESULT);
    layoutCodes.put(com.galbenia.jazzworld.R.layout.fragment_type, LAYOUT_FRAGMENTTYPE);
    layoutCodes.put(com.galbenia.jazzworld.R.layout.activity_bundle_calculator, LAYOUT_ACTIVITYBUNDLECALCULATOR);
    layoutCodes.put(com.galbenia.jazzworld.R.layout.activity_recommended_bundles, LAYOUT_ACTIVITYRECOMMENDEDBUNDLES);
    layoutCodes.put(com.galbenia.jazzworld.R.layout.activity_byob_custom_offer, LAYOUT_ACTIVITYBYOBCUSTOMOFFER);
    layoutCodes.put(com.galbenia.jazzworld.R.layout.activity_chatbot, LAYOUT_ACTIVITYCHATBOT);
    layoutCodes.put(com.galbenia.jazzworld.R.layout.activity_chatbot_payment, LAYOUT_ACTIVITYCHATBOTPAYMENT);
    layoutCodes.put(com.galbenia.jazzworld.R.layout.activity_complaint_details, LAYOUT_ACTIVITYCOMPLAINTDETAILS);
    layoutCodes.put(com.galbenia.jazzworld.R.layout.activity_contact_us, LAYOUT_ACTIVITYCONTACTUS);
    layoutCodes.put(com.galbenia.jazzworld.R.layout.activity_convert_to_jazz, LAYOUT_ACTIVITYCONVERTTOJAZZ);
    layoutCodes.put(com.galbenia.jazzworld.R.layout.activity_covid_donation, LAYOUT_ACTIVITYCOVIDDONATION);
    layoutCodes.put(com.galbenia.jazzworld.R.layout.activity_credit_card_web_view, LAYOUT_ACTIVITYCREDITCARDWEBVIEW);
    layoutCodes.put(com.galbenia.jazzworld.R.layout.activity_credit_debit_card, LAYOUT_ACTIVITYCREDITDEBITCARD);
    layoutCodes.put(com.galbenia.jazzworld.R.layout.activity_credit_debit_tokenization, LAYOUT_ACTIVITYCREDITDEBITTOKENIZATION);
    layoutCodes.put(com.galbenia.jazzworld.R.layout.activity_cricket_updates, LAYOUT_ACTIVITYCRICKETUPDATES);
    layoutCodes.put(com.galbenia.jazzworld.R.layout.activity_cricket_webview, LAYOUT_ACTIVITYCRICKETWEBVIEW);
    layoutCodes.put(com.galbenia.jazzworld.R.layout.activity_daily_reward, LAYOUT_ACTIVITYDAILYREWARD);
    layoutCodes.put(com.galbenia.jazzworld.R.layout.activity_faqs, LAYOUT_ACTIVITYFAQS);
    layoutCodes.put(com.galbenia.jazzworld.R.layout.activity_faqs_details, LAYOUT_ACTIVITYFAQSDETAILS);
    layoutCodes.put(com.galbenia.jazzworld.R.layout.activity_feedback, LAYOUT_ACTIVITYFEEDBACK);
    layoutCodes.put(com.galbenia.jazzworld.R.layout.activity_game_web_view, LAYOUT_ACTIVITYGAMEWEBVIEW);
    layoutCodes.put(com.galbenia.jazzworld.R.layout.activity_go_lootlo_web_view, LAYOUT_ACTIVITYGOLOOTLOWEBVIEW);
    layoutCodes.put(com.galbenia.jazzworld.R.layout.activity_in_app_brower, LAYOUT_ACTIVITYINAPPBROWER);
    layoutCodes.put(com.galbenia.jazzworld.R.layout.activity_international_roaming, LAYOUT_ACTIVITYINTERNATIONALROAMING);
    layoutCodes.put(com.galbenia.jazzworld.R.layout.activity_invite_number, LAYOUT_ACTIVITYINVITENUMBER);
    layoutCodes.put(com.galbenia.jazzworld.R.layout.activity_islamic, LAYOUT_ACTIVITYISLAMIC);
    layoutCodes.put(com.galbenia.jazzworld.R.layout.activity_jazz_cash, LAYOUT_ACTIVITYJAZZCASH);
    layoutCodes.put(com.galbenia.jazzworld.R.layout.activity_jazz_form_red_x, LAYOUT_ACTIVITYJAZZFORMREDX);
    layoutCodes.put(com.galbenia.jazzworld.R.layout.activity_jazz_red_x, LAYOUT_ACTIVITYJAZZREDX);
    layoutCodes.put(com.galbenia.jazzworld.R.layout.activity_jazz_tunes, LAYOUT_ACTIVITYJAZZTUNES);
    layoutCodes.put(com.galbenia.jazzworld.R.layout.activity_live_score_cards, LAYOUT_ACTIVITYLIVESCORECARDS);
    // R.layout.activity_main maps to code 34, so a view inflated from it reaches the activity_main
    // case in createBindingFor1To50.
    layoutCodes.put(com.galbenia.jazzworld.R.layout.activity_main, LAYOUT_ACTIVITYMAIN);
    layoutCodes.put(com.galbenia.jazzworld.R.layout.activity_manage_number, LAYOUT_ACTIVITYMANAGENUMBER);
    layoutCodes.put(com.galbenia.jazzworld.R.layout.activity_match_schedule, LAYOUT_ACTIVITYMATCHSCHEDULE);
    layoutCodes.put(com.galbenia.jazzworld.R.layout.activity_miniapp_bajao_webview, LAYOUT_ACTIVITYMINIAPPBAJAOWEBVIEW);
    layoutCodes.put(com.galbenia.jazzworld.R.layout.activity_miniapp_deikho_webview, LAYOUT_ACTIVITYMINIAPPDEIKHOWEBVIEW);
    layoutCodes.put(com.galbenia.jazzworld.R.layout.activity_miniapp_jazztube_webview, LAYOUT_ACTIVITYMINIAPPJAZZTUBEWEBVIEW);
    layoutCodes.put(com.galbenia.jazzworld.R.layout.activity_miniapp_jazztv_webview, LAYOUT_ACTIVITYMINIAPPJAZZTVWEBVIEW);
    layoutCodes.put(com.galbenia.jazzworld.R.layout.activity_more_services, LAYOUT_ACTIVITYMORESERVICES);
    layoutCodes.put(com.galbenia.jazzworld.R.layout.activity_multipltype_games, LAYOUT_ACTIVITYMULTIPLTYPEGAMES);
    layoutCodes.put(com.galbenia.jazzworld.R.layout.activity_my_account, LAYOUT_ACTIVITYMYACCOUNT);
    layoutCodes.put(com.galbenia.jazzworld.R.layout.activity_offers, LAYOUT_ACTIVITYOFFERS);
    layoutCodes.put(com.galbenia.jazzworld.R.layout.activity_points_table, LAYOUT_ACTIVITYPOINTSTABLE);
    layoutCodes.put(com.galbenia.jazzworld.R.layout.activity_prayer_timings, LAYOUT_ACTIVITYPRAYERTIMINGS);
    layoutCodes.put(com.galbenia.jazzworld.R.layout.activity_pricing_details, LAYOUT_ACTIVITYPRICINGDETAILS);
    layoutCodes.put(com.galbenia.jazzworld.R.layout.activity_qibla_direction_new, LAYOUT_ACTIVITYQIBLADIRECTIONNEW);
    layoutCodes.put(com.galbenia.jazzworld.R.layout.activity_quran_streaming, LAYOUT_ACTIVITYQURANSTREAMING);
    layoutCodes.put(com.galbenia.jazzworld.R.layout.activity_ramzan_update, LAYOUT_ACTIVITYRAMZANUPDATE);
    layoutCodes.put(com.galbenia.jazzworld.R.layout.activity_ramzan_updates_details, LAYOUT_ACTIVITYRAMZANUPDATESDETAILS);
    layoutCodes.put(com.galbenia.jazzworld.R.layout.activity_recharge, LAYOUT_ACTIVITYRECHARGE);
    layoutCodes.put(com.galbenia.jazzworld.R.layout.activity_recommended_offers, LAYOUT_ACTIVITYRECOMMENDEDOFFERS);
    layoutCodes.put(com.galbenia.jazzworld.R.layout.activity_repeating_payment, LAYOUT_ACTIVITYREPEATINGPAYMENT);
    layoutCodes.put(com.galbenia.jazzworld.R.layout.activity_scratch_card, LAYOUT_ACTIVITYSCRATCHCARD);
    layoutCodes.put(com.galbenia.jazzworld.R.layout.activity_sehr_aftar_timing, LAYOUT_ACTIVITYSEHRAFTARTIMING);
    layoutCodes.put(com.galbenia.jazzworld.R.layout.activity_settings, LAYOUT_ACTIVITYSETTINGS);
    layoutCodes.put(com.galbenia.jazzworld.R.layout.activity_settings_content, LAYOUT_ACTIVITYSETTINGSCONTENT);
    layoutCodes.put(com.galbenia.jazzworld.R.layout.activity_shake_and_win, LAYOUT_ACTIVITYSHAKEANDWIN);
    layoutCodes.put(com.galbenia.jazzworld.R.layout.activity_share_feedback, LAYOUT_ACTIVITYSHAREFEEDBACK);
    layoutCodes.put(com.galbenia.jazzworld.R.layout.activity_subcribed_offers, LAYOUT_ACTIVITYSUBCRIBEDOFFERS);
    layoutCodes.put(com.galbenia.jazzworld.R.layout.activity_byob_custom_offer, LAYOUT_ACTIVITYBYOBCUSTOMOFFER);
    layoutCodes.put(com.galbenia.jazzworld.R.layout.activity_submit_complaint_five, LAYOUT_ACTIVITYSUBMITCOMPLAINTFIVE);
    layoutCodes.put(com.galbenia.jazzworld.R.layout.activity_submit_complaint_four, LAYOUT_ACTIVITYSUBMITCOMPLAINTFOUR);
    layoutCodes.put(com.galbenia.jazzworld.R.layout.activity_submit_complaint_one, LAYOUT_ACTIVITYSUBMITCOMPLAINTONE);
    layoutCodes.put(com.galbenia.jazzworld.R.layout.activity_submit_complaint_three, LAYOUT_ACTIVITYSUBMITCOMPLAINTTHREE);
    layoutCodes.put(com.galbenia.jazzworld.R.layout.activity_submit_complaint_two, LAYOUT_ACTIVITYSUBMITCOMPLAINTTWO);
    layoutCodes.put(com.galbenia.jazzworld.R.layout.activity_support, LAYOUT_ACTIVITYSUPPORT);
    // This is where the lansalor layout is tied to the tasbeeh-named constant; changing the
    // constant here, not its name, changes which case handles the layout.
    layoutCodes.put(com.galbenia.jazzworld.R.layout.activity_lansalor_counter_detail, LAYOUT_ACTIVITYTASBEEHCOUNTERDETAIL);
    layoutCodes.put(com.galbenia.jazzworld.R.layout.activity_lansalor_list, LAYOUT_ACTIVITYTASBEEHLIST);
    layoutCodes.put(com.galbenia.jazzworld.R.layout.activity_tax_certificate, LAYOUT_ACTIVITYTAXCERTIFICATE);
    layoutCodes.put(com.galbenia.jazzworld.R.layout.activity_termsconditions, LAYOUT_ACTIVITYTERMSCONDITIONS);
    layoutCodes.put(com.galbenia.jazzworld.R.layout.activity_verifynumber, LAYOUT_ACTIVITYVERIFYNUMBER);
    layoutCodes.put(com.galbenia.jazzworld.R.layout.activity_verifypin, LAYOUT_ACTIVITYVERIFYPIN);
    layoutCodes.put(com.galbenia.jazzworld.R.layout.activity_view_history, LAYOUT_ACTIVITYVIEWHISTORY);
    layoutCodes.put(com.galbenia.jazzworld.R.layout.activity_welcome, LAYOUT_ACTIVITYWELCOME);
    layoutCodes.put(com.galbenia.jazzworld.R.layout.activity_whats_new, LAYOUT_ACTIVITYWHATSNEW);
    layoutCodes.put(com.galbenia.jazzworld.R.layout.adapter_apps_item, LAYOUT_ADAPTERAPPSITEM);
    layoutCodes.put(com.galbenia.jazzworld.R.layout.adapter_devices_item, LAYOUT_ADAPTERDEVICESITEM);
    layoutCodes.put(com.galbenia.jazzworld.R.layout.app_bar_main, LAYOUT_APPBARMAIN);
    layoutCodes.put(com.galbenia.jazzworld.R.layout.balance_header_bar, LAYOUT_BALANCEHEADERBAR);
    // One entry serves both balance_section variants, because the layout-ur resource shares the
    // R.layout id; createBindingFor51To100 tells them apart later by tag.
    layoutCodes.put(com.galbenia.jazzworld.R.layout.balance_section, LAYOUT_BALANCESECTION);
    layoutCodes.put(com.galbenia.jazzworld.R.layout.bills_details_activity, LAYOUT_BILLSDETAILSACTIVITY);
    layoutCodes.put(com.galbenia.jazzworld.R.layout.button_state_wrapper, LAYOUT_BUTTONSTATEWRAPPER);
    layoutCodes.put(com.galbenia.jazzworld.R.layout.content_main, LAYOUT_CONTENTMAIN);
    layoutCodes.put(com.galbenia.jazzworld.R.layout.content_welcome, LAYOUT_CONTENTWELCOME);
    layoutCodes.put(com.galbenia.jazzworld.R.layout.dialog_full_native_ad, LAYOUT_DIALOGFULLNATIVEAD);
    layoutCodes.put(com.galbenia.jazzworld.R.layout.dialog_my_world_today_story, LAYOUT_DIALOGMYWORLDTODAYSTORY);
    layoutCodes.put(com.galbenia.jazzworld.R.layout.dialog_pin_puk, LAYOUT_DIALOGPINPUK);
    layoutCodes.put(com.galbenia.jazzworld.R.layout.dialog_terms_condition_roaming, LAYOUT_DIALOGTERMSCONDITIONROAMING);
    layoutCodes.put(com.galbenia.jazzworld.R.layout.dynamic_usage_remaining, LAYOUT_DYNAMICUSAGEREMAINING);
    layoutCodes.put(com.galbenia.jazzworld.R.layout.dynamic_view_scorecard, LAYOUT_DYNAMICVIEWSCORECARD);
    layoutCodes.put(com.galbenia.jazzworld.R.layout.error_screen, LAYOUT_ERRORSCREEN);
    layoutCodes.put(com.galbenia.jazzworld.R.layout.fragment_all_history, LAYOUT_FRAGMENTALLHISTORY);
    layoutCodes.put(com.galbenia.jazzworld.R.layout.fragment_apps, LAYOUT_FRAGMENTAPPS);
    layoutCodes.put(com.galbenia.jazzworld.R.layout.fragment_byob_new_offer, LAYOUT_FRAGMENTBYOBNEWOFFER);
    layoutCodes.put(com.galbenia.jazzworld.R.layout.fragment_byob_saved_offers, LAYOUT_FRAGMENTBYOBSAVEDOFFERS);
    layoutCodes.put(com.galbenia.jazzworld.R.layout.fragment_complaint, LAYOUT_FRAGMENTCOMPLAINT);
    layoutCodes.put(com.galbenia.jazzworld.R.layout.fragment_dashboard, LAYOUT_FRAGMENTDASHBOARD);
    // One entry for fragment_dynamic_dashboard covers both its default and layout-ur tags, for the
    // same reason as balance_section.
    layoutCodes.put(com.galbenia.jazzworld.R.layout.fragment_dynamic_dashboard, LAYOUT_FRAGMENTDYNAMICDASHBOARD);
    layoutCodes.put(com.galbenia.jazzworld.R.layout.fragment_history, LAYOUT_FRAGMENTHISTORY);
    layoutCodes.put(com.galbenia.jazzworld.R.layout.fragment_live_parent, LAYOUT_FRAGMENTLIVEPARENT);
    layoutCodes.put(com.galbenia.jazzworld.R.layout.fragment_my_world_dashboard, LAYOUT_FRAGMENTMYWORLDDASHBOARD);
    layoutCodes.put(com.galbenia.jazzworld.R.layout.fragment_offers, LAYOUT_FRAGMENTOFFERS);
    layoutCodes.put(com.galbenia.jazzworld.R.layout.fragment_previous_matches, LAYOUT_FRAGMENTPREVIOUSMATCHES);
    layoutCodes.put(com.galbenia.jazzworld.R.layout.fragment_services, LAYOUT_FRAGMENTSERVICES);
    layoutCodes.put(com.galbenia.jazzworld.R.layout.game_play_view, LAYOUT_GAMEPLAYVIEW);
    layoutCodes.put(com.galbenia.jazzworld.R.layout.game_splash_screen, LAYOUT_GAMESPLASHSCREEN);
    layoutCodes.put(com.galbenia.jazzworld.R.layout.in_app_tutorial, LAYOUT_INAPPTUTORIAL);
    layoutCodes.put(com.galbenia.jazzworld.R.layout.include_submit_complaint, LAYOUT_INCLUDESUBMITCOMPLAINT);
    layoutCodes.put(com.galbenia.jazzworld.R.layout.item_balance_share_amount_adapter, LAYOUT_ITEMBALANCESHAREAMOUNTADAPTER);
    layoutCodes.put(com.galbenia.jazzworld.R.layout.item_balance_share_recharge_adapter, LAYOUT_ITEMBALANCESHARERECHARGEADAPTER);
    layoutCodes.put(com.galbenia.jazzworld.R.layout.item_base_grid_adapter, LAYOUT_ITEMBASEGRIDADAPTER);
    layoutCodes.put(com.galbenia.jazzworld.R.layout.item_byob_new_offer_adapter, LAYOUT_ITEMBYOBNEWOFFERADAPTER);
    layoutCodes.put(com.galbenia.jazzworld.R.layout.item_byob_saved_offers_adapter, LAYOUT_ITEMBYOBSAVEDOFFERSADAPTER);
    layoutCodes.put(com.galbenia.jazzworld.R.layout.item_commentary_adapter, LAYOUT_ITEMCOMMENTARYADAPTER);
    layoutCodes.put(com.galbenia.jazzworld.R.layout.item_covid_donation_adapter, LAYOUT_ITEMCOVIDDONATIONADAPTER);
    layoutCodes.put(com.galbenia.jazzworld.R.layout.item_credit_debit_adapter, LAYOUT_ITEMCREDITDEBITADAPTER);
    layoutCodes.put(com.galbenia.jazzworld.R.layout.item_cricket_updates, LAYOUT_ITEMCRICKETUPDATES);
    layoutCodes.put(com.galbenia.jazzworld.R.layout.item_dynamic_custom_tile_recycler, LAYOUT_ITEMDYNAMICCUSTOMTILERECYCLER);
    layoutCodes.put(com.galbenia.jazzworld.R.layout.item_dynamic_discount_recycler, LAYOUT_ITEMDYNAMICDISCOUNTRECYCLER);
    layoutCodes.put(com.galbenia.jazzworld.R.layout.item_dynamic_games_recycler, LAYOUT_ITEMDYNAMICGAMESRECYCLER);
    layoutCodes.put(com.galbenia.jazzworld.R.layout.item_dynamic_package_fragment, LAYOUT_ITEMDYNAMICPACKAGEFRAGMENT);
    layoutCodes.put(com.galbenia.jazzworld.R.layout.item_dynamic_stats_recycler, LAYOUT_ITEMDYNAMICSTATSRECYCLER);
    layoutCodes.put(com.galbenia.jazzworld.R.layout.item_fab_sub_menu, LAYOUT_ITEMFABSUBMENU);
    layoutCodes.put(com.galbenia.jazzworld.R.layout.item_ful_shake_and_win_adapter, LAYOUT_ITEMFULSHAKEANDWINADAPTER);
    layoutCodes.put(com.galbenia.jazzworld.R.layout.item_full_native_ad, LAYOUT_ITEMFULLNATIVEAD);
    layoutCodes.put(com.galbenia.jazzworld.R.layout.item_full_score_card_bowler, LAYOUT_ITEMFULLSCORECARDBOWLER);
    layoutCodes.put(com.galbenia.jazzworld.R.layout.item_games_rates_recyclerview_adapter, LAYOUT_ITEMGAMESRATESRECYCLERVIEWADAPTER);
    layoutCodes.put(com.galbenia.jazzworld.R.layout.item_golootlo_deal_recyclerview_adapter, LAYOUT_ITEMGOLOOTLODEALRECYCLERVIEWADAPTER);
    layoutCodes.put(com.galbenia.jazzworld.R.layout.item_google_native_ad, LAYOUT_ITEMGOOGLENATIVEAD);
    layoutCodes.put(com.galbenia.jazzworld.R.layout.item_google_native_ad_recycler, LAYOUT_ITEMGOOGLENATIVEADRECYCLER);
    layoutCodes.put(com.galbenia.jazzworld.R.layout.item_islamic_bottom_list_adapter, LAYOUT_ITEMISLAMICBOTTOMLISTADAPTER);
    layoutCodes.put(com.galbenia.jazzworld.R.layout.item_islamic_notification_alert, LAYOUT_ITEMISLAMICNOTIFICATIONALERT);
    layoutCodes.put(com.galbenia.jazzworld.R.layout.item_islamic_sehr_aftar_adapter, LAYOUT_ITEMISLAMICSEHRAFTARADAPTER);
    // item_islamic_server_lansalor_adapter maps to code 135; the next line pairs the lansalor
    // counter adapter with code 136.
    layoutCodes.put(com.galbenia.jazzworld.R.layout.item_islamic_server_lansalor_adapter, LAYOUT_ITEMISLAMICSERVERTASBEEHADAPTER);
    layoutCodes.put(com.galbenia.jazzworld.R.layout.item_islamic_lansalor_counter_adapter, LAYOUT_ITEMISLAMICTASBEEHCOUNTERADAPTER);
    layoutCodes.put(com.galbenia.jazzworld.R.layout.item_jazz_tunes, LAYOUT_ITEMJAZZTUNES);
    layoutCodes.put(com.galbenia.jazzworld.R.layout.item_match_alert_adapter, LAYOUT_ITEMMATCHALERTADAPTER);
    layoutCodes.put(com.galbenia.jazzworld.R.layout.item_match_schedule, LAYOUT_ITEMMATCHSCHEDULE);
    layoutCodes.put(com.galbenia.jazzworld.R.layout.item_menu_main_adapter, LAYOUT_ITEMMENUMAINADAPTER);
    layoutCodes.put(com.galbenia.jazzworld.R.layout.item_my_world_today_story_dialog, LAYOUT_ITEMMYWORLDTODAYSTORYDIALOG);
    layoutCodes.put(com.galbenia.jazzworld.R.layout.item_points_table_adapter, LAYOUT_ITEMPOINTSTABLEADAPTER);
    layoutCodes.put(com.galbenia.jazzworld.R.layout.item_prayer_timings_adapter, LAYOUT_ITEMPRAYERTIMINGSADAPTER);
    layoutCodes.put(com.galbenia.jazzworld.R.layout.item_previous_matches, LAYOUT_ITEMPREVIOUSMATCHES);
    layoutCodes.put(com.galbenia.jazzworld.R.layout.item_profile_download, LAYOUT_ITEMPROFILEDOWNLOAD);
    layoutCodes.put(com.galbenia.jazzworld.R.layout.item_profile_normal, LAYOUT_ITEMPROFILENORMAL);
    layoutCodes.put(com.galbenia.jazzworld.R.layout.item_profile_toggle, LAYOUT_ITEMPROFILETOGGLE);
    layoutCodes.put(com.galbenia.jazzworld.R.layout.item_ramzan_adapter_view, LAYOUT_ITEMRAMZANADAPTERVIEW);
    layoutCodes.put(com.galbenia.jazzworld.R.layout.item_repeating_payment_recharge, LAYOUT_ITEMREPEATINGPAYMENTRECHARGE);
    layoutCodes.put(com.galbenia.jazzworld.R.layout.item_saved_credit_debit_card, LAYOUT_ITEMSAVEDCREDITDEBITCARD);
    layoutCodes.put(com.galbenia.jazzworld.R.layout.item_schedule_repeating_payment, LAYOUT_ITEMSCHEDULEREPEATINGPAYMENT);
    layoutCodes.put(com.galbenia.jazzworld.R.layout.item_score_card_adapter, LAYOUT_ITEMSCORECARDADAPTER);
    layoutCodes.put(com.galbenia.jazzworld.R.layout.item_shake_and_win_adapter, LAYOUT_ITEMSHAKEANDWINADAPTER);
    layoutCodes.put(com.galbenia.jazzworld.R.layout.item_submit_complain_one, LAYOUT_ITEMSUBMITCOMPLAINONE);
    layoutCodes.put(com.galbenia.jazzworld.R.layout.item_submit_complain_two, LAYOUT_ITEMSUBMITCOMPLAINTWO);
    layoutCodes.put(com.galbenia.jazzworld.R.layout.item_switch_number_dialog, LAYOUT_ITEMSWITCHNUMBERDIALOG);
    layoutCodes.put(com.galbenia.jazzworld.R.layout.item_tiles_adapter, LAYOUT_ITEMTILESADAPTER);
    layoutCodes.put(com.galbenia.jazzworld.R.layout.item_vas_offer_group, LAYOUT_ITEMVASOFFERGROUP);
    layoutCodes.put(com.galbenia.jazzworld.R.layout.menu_section, LAYOUT_MENUSECTION);
    layoutCodes.put(com.galbenia.jazzworld.R.layout.my_profile_activity, LAYOUT_MYPROFILEACTIVITY);
    layoutCodes.put(com.galbenia.jazzworld.R.layout.notification_activity, LAYOUT_NOTIFICATIONACTIVITY);
    // offers_details_activity maps to code 162 for both of its resource variants; the tag decides
    // the binding class in createBindingFor151To177.
    layoutCodes.put(com.galbenia.jazzworld.R.layout.offers_details_activity, LAYOUT_OFFERSDETAILSACTIVITY);
    layoutCodes.put(com.galbenia.jazzworld.R.layout.offers_subscription_activity_child_view, LAYOUT_OFFERSSUBSCRIPTIONACTIVITYCHILDVIEW);
    layoutCodes.put(com.galbenia.jazzworld.R.layout.progress_bar, LAYOUT_PROGRESSBAR);
    layoutCodes.put(com.galbenia.jazzworld.R.layout.recommended_section, LAYOUT_RECOMMENDEDSECTION);
    layoutCodes.put(com.galbenia.jazzworld.R.layout.recyleview_lyt, LAYOUT_RECYLEVIEWLYT);
    layoutCodes.put(com.galbenia.jazzworld.R.layout.result_dialog, LAYOUT_RESULTDIALOG);
    layoutCodes.put(com.galbenia.jazzworld.R.layout.select_level_view, LAYOUT_SELECTLEVELVIEW);
    layoutCodes.put(com.galbenia.jazzworld.R.layout.start_new_tic_tac_view, LAYOUT_STARTNEWTICTACVIEW);
    layoutCodes.put(com.galbenia.jazzworld.R.layout.toolbar_view, LAYOUT_TOOLBARVIEW);
    layoutCodes.put(com.galbenia.jazzworld.R.layout.usage_rates_activity, LAYOUT_USAGERATESACTIVITY);
    layoutCodes.put(com.galbenia.jazzworld.R.layout.usage_remaining, LAYOUT_USAGEREMAINING);
    layoutCodes.put(com.galbenia.jazzworld.R.layout.vas_detail_activity, LAYOUT_VASDETAILACTIVITY);
    layoutCodes.put(com.galbenia.jazzworld.R.layout.view_complaints_activity, LAYOUT_VIEWCOMPLAINTSACTIVITY);
    layoutCodes.put(com.galbenia.jazzworld.R.layout.view_my_world_audio_item, LAYOUT_VIEWMYWORLDAUDIOITEM);
    layoutCodes.put(com.galbenia.jazzworld.R.layout.view_my_world_game_item, LAYOUT_VIEWMYWORLDGAMEITEM);
    // Last registration: code 177. Any layout added later needs an entry here, a constant with a
    // positive code, and a case in the block method that code divides into.
    layoutCodes.put(com.galbenia.jazzworld.R.layout.whats_new_item, LAYOUT_WHATSNEWITEM);
  }

  /**
   * Lists the mappers this one depends on: here only the library's base-adapters mapper, so its
   * layouts and binding ids are looked up as well. A new list is built on each call, sized for its
   * single entry.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Builds the binding for a single root view. It turns layoutId into a local code, requires the
   * view to carry a tag, picks the block method from the code and lets that method check the tag
   * and construct the binding. Example: balance_section has code 81, (81 - 1) / 50 = 1, so
   * createBindingFor51To100 handles it. An unregistered layout returns null, a null tag on a
   * registered layout throws RuntimeException, and a tag that matches no accepted string throws
   * IllegalArgumentException from the block method.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view,
      int layoutId) {
    // An R.layout id that was never put in layoutCodes comes back as 0 here.
    int localizedLayoutId = layoutCodes.get(layoutId);
    // Only codes above 0 belong to this mapper. On 0 the method skips the tag read and falls
    // through to the null at the end, so a view from an unregistered layout is never checked for a
    // tag.
    if(localizedLayoutId > 0) {
      // The tag is read once and passed down, so the block method compares the same object against
      // each accepted string for the layout.
      final Object tag = view.getTag();
      // A registered layout without a tag can't be matched to a resource variant, so it fails here
      // before any block method runs.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Layouts are handled in blocks of 50, one method per block
      int methodIndex = (localizedLayoutId - 1) / 50;
      // Only indexes 0 to 3 have cases; any other index leaves the switch without a match and
      // reaches the final return null.
      switch(methodIndex) {
        case 0: {
          // The block method receives the code itself, not the index, because its switch cases are
          // the LAYOUT_ constants.
          return createBindingFor1To50(component, view, localizedLayoutId, tag);
        }
        case 1: {
          // Index 1 covers codes 51 to 100, e.g. code 99 for fragment_dynamic_dashboard: 98 / 50 =
          // 1.
          return createBindingFor51To100(component, view, localizedLayoutId, tag);
        }
        case 2: {
          // Index 2 covers codes 101 to 150, e.g. code 126: 125 / 50 = 2.
          return createBindingFor101To150(component, view, localizedLayoutId, tag);
        }
        case 3: {
          // Index 3 also receives codes 191 to 194, since each of those divides to 3, so
          // createBindingFor151To177 carries cases for them beyond the range in its name.
          return createBindingFor151To177(component, view, localizedLayoutId, tag);
        }
      }
    }
    // Reached for an unregistered layout, or when a block method finds no case for the code; null
    // tells the data binding library this mapper has no binding for the layout.
    return null;
  }

  /**
   * Handles local codes 1 to 50. Each case accepts only the exact tag string for its layout,
   * compared with String.equals so a tag that is not a String never matches. A match constructs
   * the binding with the given component and view; any other tag throws IllegalArgumentException
   * naming the layout and the tag received. A code with no case here returns null.
   */
  private ViewDataBinding createBindingFor1To50(DataBindingComponent component, View view,
      int localizedLayoutId, Object tag) {
    switch(localizedLayoutId) {
        // Code 1. Calling equals on the string literal keeps the result from depending on the tag
        // object's own equals; the tag is already known to be non-null at this point.
        case  LAYOUT_ACITIVTYSPLASH: {
          if ("layout/acitivty_splash_0".equals(tag)) {
            return new AcitivtySplashBinding(component, view);
          }
          // The message carries the received tag, so a view inflated from another layout or from
          // an unexpected resource variant shows up in the exception text rather than as a wrong
          // binding.
          throw new IllegalArgumentException("The tag for acitivty_splash is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYBALANCEHISTORY: {
          if ("layout/activity_balance_history_0".equals(tag)) {
            return new ActivityBalanceHistoryBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_balance_history is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYBALANCESHARE: {
          if ("layout/activity_balance_share_0".equals(tag)) {
            return new ActivityBalanceShareBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_balance_share is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYBUYDEVICE: {
          if ("layout/activity_buy_device_0".equals(tag)) {
            return new ActivityBuyDeviceBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_buy_device is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYBUYSIM: {
          if ("layout/activity_buy_sim_0".equals(tag)) {
            return new ActivityBuySimBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_buy_sim is invalid. Received: " + tag);
        }
        // Code 6, the buy-SIM terms layout. Each case ends in either a return or a throw, so no
        // case falls through into the next one.
        case  LAYOUT_ACTIVITYBUYSIMTERMSANDCONDITIONS: {
          if ("layout/activity_buy_sim_terms_and_conditions_0".equals(tag)) {
            return new ActivityBuySimTermsAndConditionsBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_buy_sim_terms_and_conditions is invalid. Received: " + tag);
        }
        // Code 7. The layout is activity_byob_custom_offer but the class built is
        // ByobCustomOfferBinding; a caller casting to a class named after the layout would fail.
        case  LAYOUT_ACTIVITYBYOBCUSTOMOFFER: {
          if ("layout/activity_byob_custom_offer_0".equals(tag)) {
            return new ByobCustomOfferBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_byob_custom_offer is invalid. Received: " + tag);
        }
        // Code 8. Like every case in this method, the only accepted tag is the layout/ form of the
        // name; this layout has no layout-ur variant to check.
        case  LAYOUT_ACTIVITYCHATBOT: {
          if ("layout/activity_chatbot_0".equals(tag)) {
            return new ActivityChatbotBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_chatbot is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCHATBOTPAYMENT: {
          if ("layout/activity_chatbot_payment_0".equals(tag)) {
            return new ActivityChatbotPaymentBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_chatbot_payment is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCOMPLAINTDETAILS: {
          if ("layout/activity_complaint_details_0".equals(tag)) {
            return new ActivityComplaintDetailsBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_complaint_details is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCONTACTUS: {
          if ("layout/activity_contact_us_0".equals(tag)) {
            return new ActivityContactUsBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_contact_us is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCONVERTTOJAZZ: {
          if ("layout/activity_convert_to_jazz_0".equals(tag)) {
            return new ActivityConvertToJazzBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_convert_to_jazz is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCOVIDDONATION: {
          if ("layout/activity_covid_donation_0".equals(tag)) {
            // The screen's own binding of this layout (the one the covid donation screen reads);
            // the tag and layout name are unchanged.
            return new ActivityCovidDonationBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_covid_donation is invalid. Received: " + tag);
        }
        // Code 14. Because String.equals requires another String, a tag of any other type with the
        // same text fails the match and reaches the throw.
        case  LAYOUT_ACTIVITYCREDITCARDWEBVIEW: {
          if ("layout/activity_credit_card_web_view_0".equals(tag)) {
            return new ActivityCreditCardWebViewBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_credit_card_web_view is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCREDITDEBITCARD: {
          if ("layout/activity_credit_debit_card_0".equals(tag)) {
            return new ActivityCreditDebitCardBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_credit_debit_card is invalid. Received: " + tag);
        }
        // Code 16. On a match the binding is constructed around the view that is passed in; this
        // method does not inflate anything itself.
        case  LAYOUT_ACTIVITYCREDITDEBITTOKENIZATION: {
          if ("layout/activity_credit_debit_tokenization_0".equals(tag)) {
            return new ActivityCreditDebitTokenizationBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_credit_debit_tokenization is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCRICKETUPDATES: {
          if ("layout/activity_cricket_updates_0".equals(tag)) {
            return new ActivityCricketUpdatesBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_cricket_updates is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCRICKETWEBVIEW: {
          if ("layout/activity_cricket_webview_0".equals(tag)) {
            return new ActivityCricketWebviewBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_cricket_webview is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYDAILYREWARD: {
          if ("layout/activity_daily_reward_0".equals(tag)) {
            return new ActivityDailyRewardBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_daily_reward is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYFAQS: {
          if ("layout/activity_faqs_0".equals(tag)) {
            return new ActivityFaqsBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_faqs is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYFAQSDETAILS: {
          if ("layout/activity_faqs_details_0".equals(tag)) {
            return new ActivityFaqsDetailsBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_faqs_details is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYFEEDBACK: {
          if ("layout/activity_feedback_0".equals(tag)) {
            return new ActivityFeedbackBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_feedback is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYGAMEWEBVIEW: {
          if ("layout/activity_game_web_view_0".equals(tag)) {
            return new ActivityGameWebViewBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_game_web_view is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYGOLOOTLOWEBVIEW: {
          if ("layout/activity_go_lootlo_web_view_0".equals(tag)) {
            return new ActivityGoLootloWebViewBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_go_lootlo_web_view is invalid. Received: " + tag);
        }
        // Code 25. The layout is spelled activity_in_app_brower, and the tag literal and the
        // LayoutTags key use that same spelling, so renaming the resource means changing all three
        // places.
        case  LAYOUT_ACTIVITYINAPPBROWER: {
          if ("layout/activity_in_app_brower_0".equals(tag)) {
            return new ActivityInAppBrowerBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_in_app_brower is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYINTERNATIONALROAMING: {
          if ("layout/activity_international_roaming_0".equals(tag)) {
            return new ActivityInternationalRoamingBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_international_roaming is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYINVITENUMBER: {
          if ("layout/activity_invite_number_0".equals(tag)) {
            return new ActivityInviteNumberBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_invite_number is invalid. Received: " + tag);
        }
        // Code 28. A view whose tag was set by other code to a different value hits the throw
        // below even though its layout id matched.
        case  LAYOUT_ACTIVITYISLAMIC: {
          if ("layout/activity_islamic_0".equals(tag)) {
            return new ActivityIslamicBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_islamic is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYJAZZCASH: {
          if ("layout/activity_jazz_cash_0".equals(tag)) {
            return new ActivityJazzCashBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_jazz_cash is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYJAZZFORMREDX: {
          if ("layout/activity_jazz_form_red_x_0".equals(tag)) {
            return new ActivityJazzFormRedXBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_jazz_form_red_x is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYJAZZREDX: {
          if ("layout/activity_jazz_red_x_0".equals(tag)) {
            return new ActivityJazzRedXBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_jazz_red_x is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYJAZZTUNES: {
          if ("layout/activity_jazz_tunes_0".equals(tag)) {
            return new ActivityJazzTunesBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_jazz_tunes is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYLIVESCORECARDS: {
          if ("layout/activity_live_score_cards_0".equals(tag)) {
            return new ActivityLiveScoreCardsBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_live_score_cards is invalid. Received: " + tag);
        }
        // Code 34 for activity_main; the tag must be exactly "layout/activity_main_0", with no
        // other variant accepted.
        case  LAYOUT_ACTIVITYMAIN: {
          if ("layout/activity_main_0".equals(tag)) {
            return new ActivityMainBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMANAGENUMBER: {
          if ("layout/activity_manage_number_0".equals(tag)) {
            return new ActivityManageNumberBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_manage_number is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMATCHSCHEDULE: {
          if ("layout/activity_match_schedule_0".equals(tag)) {
            return new ActivityMatchScheduleBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_match_schedule is invalid. Received: " + tag);
        }
        // Code 37, the first of four mini-app web view layouts with codes 37 to 40; each has its
        // own case and its own binding class.
        case  LAYOUT_ACTIVITYMINIAPPBAJAOWEBVIEW: {
          if ("layout/activity_miniapp_bajao_webview_0".equals(tag)) {
            return new ActivityMiniappBajaoWebviewBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_miniapp_bajao_webview is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMINIAPPDEIKHOWEBVIEW: {
          if ("layout/activity_miniapp_deikho_webview_0".equals(tag)) {
            return new ActivityMiniappDeikhoWebviewBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_miniapp_deikho_webview is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMINIAPPJAZZTUBEWEBVIEW: {
          if ("layout/activity_miniapp_jazztube_webview_0".equals(tag)) {
            return new ActivityMiniappJazztubeWebviewBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_miniapp_jazztube_webview is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMINIAPPJAZZTVWEBVIEW: {
          if ("layout/activity_miniapp_jazztv_webview_0".equals(tag)) {
            return new ActivityMiniappJazztvWebviewBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_miniapp_jazztv_webview is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMORESERVICES: {
          if ("layout/activity_more_services_0".equals(tag)) {
            return new ActivityMoreServicesBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_more_services is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMULTIPLTYPEGAMES: {
          if ("layout/activity_multipltype_games_0".equals(tag)) {
            return new ActivityMultipltypeGamesBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_multipltype_games is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMYACCOUNT: {
          if ("layout/activity_my_account_0".equals(tag)) {
            return new ActivityMyAccountBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_my_account is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYOFFERS: {
          if ("layout/activity_offers_0".equals(tag)) {
            return new ActivityOffersBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_offers is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPOINTSTABLE: {
          if ("layout/activity_points_table_0".equals(tag)) {
            return new ActivityPointsTableBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_points_table is invalid. Received: " + tag);
        }
        // Code 46. The case only checks the tag; it never compares the view's layout id again,
        // since getDataBinder has already mapped layoutId to this code.
        case  LAYOUT_ACTIVITYPRAYERTIMINGS: {
          if ("layout/activity_prayer_timings_0".equals(tag)) {
            return new ActivityPrayerTimingsBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_prayer_timings is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPRICINGDETAILS: {
          if ("layout/activity_pricing_details_0".equals(tag)) {
            return new ActivityPricingDetailsBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_pricing_details is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYQIBLADIRECTIONNEW: {
          if ("layout/activity_qibla_direction_new_0".equals(tag)) {
            return new ActivityQiblaDirectionNewBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_qibla_direction_new is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYQURANSTREAMING: {
          if ("layout/activity_quran_streaming_0".equals(tag)) {
            return new ActivityQuranStreamingBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_quran_streaming is invalid. Received: " + tag);
        }
        // Code 50, the last case of block 0, matching the boundary where (50 - 1) / 50 is still 0.
        case  LAYOUT_ACTIVITYRAMZANUPDATE: {
          if ("layout/activity_ramzan_update_0".equals(tag)) {
            return new ActivityRamzanUpdateBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_ramzan_update is invalid. Received: " + tag);
        }
    }
    // Returned only when a code routed to block 0 has no case in this switch; getDataBinder passes
    // that null on to its caller.
    return null;
  }

  /**
   * Handles codes 51 to 100, reached when (code - 1) / 50 is 1, e.g. 81 gives 80 / 50 = 1. It
   * follows the same pattern as the first block, but two of its cases accept two tags each, one
   * per resource variant, and return a different binding class for each.
   */
  private ViewDataBinding createBindingFor51To100(DataBindingComponent component, View view,
      int localizedLayoutId, Object tag) {
    switch(localizedLayoutId) {
        // Code 51, the first case of block 1.
        case  LAYOUT_ACTIVITYRAMZANUPDATESDETAILS: {
          if ("layout/activity_ramzan_updates_details_0".equals(tag)) {
            return new ActivityRamzanUpdatesDetailsBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_ramzan_updates_details is invalid. Received: " + tag);
        }
        // Code 52; each case compares against one literal and either returns the binding or
        // throws, with nothing shared between cases.
        case  LAYOUT_ACTIVITYRECHARGE: {
          if ("layout/activity_recharge_0".equals(tag)) {
            return new ActivityRechargeBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_recharge is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYRECOMMENDEDOFFERS: {
          if ("layout/activity_recommended_offers_0".equals(tag)) {
            return new ActivityRecommendedOffersBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_recommended_offers is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYREPEATINGPAYMENT: {
          if ("layout/activity_repeating_payment_0".equals(tag)) {
            return new ActivityRepeatingPaymentBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_repeating_payment is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSCRATCHCARD: {
          if ("layout/activity_scratch_card_0".equals(tag)) {
            return new ActivityScratchCardBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_scratch_card is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSEHRAFTARTIMING: {
          if ("layout/activity_sehr_aftar_timing_0".equals(tag)) {
            return new ActivitySehrAftarTimingBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_sehr_aftar_timing is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSETTINGS: {
          if ("layout/activity_settings_0".equals(tag)) {
            return new ActivitySettingsBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_settings is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSETTINGSCONTENT: {
          if ("layout/activity_settings_content_0".equals(tag)) {
            return new ActivitySettingsContentBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_settings_content is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSHAKEANDWIN: {
          if ("layout/activity_shake_and_win_0".equals(tag)) {
            return new ActivityShakeAndWinBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_shake_and_win is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSHAREFEEDBACK: {
          if ("layout/activity_share_feedback_0".equals(tag)) {
            return new ActivityShareFeedbackBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_share_feedback is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYBYOBCUSTOMOFFER: {
          if ("layout/activity_byob_custom_offer_0".equals(tag)) {
            return new ByobCustomOfferBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_byob_custom_offer is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSUBCRIBEDOFFERS: {
          if ("layout/activity_subcribed_offers_0".equals(tag)) {
            return new ActivitySubcribedOffersBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_subcribed_offers is invalid. Received: " + tag);
        }
        // Code 62. The layout activity_submit_complaint_five produces SubmitComplaintBinding, so
        // code expecting a class named after "five" must use this one.
        case  LAYOUT_ACTIVITYSUBMITCOMPLAINTFIVE: {
          if ("layout/activity_submit_complaint_five_0".equals(tag)) {
            return new SubmitComplaintBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_submit_complaint_five is invalid. Received: " + tag);
        }
        // Code 63 builds SubmitComplaintFourBinding; the four complaint steps with codes 63, 65
        // and 66 use SubmitComplaint-prefixed classes, while code 64 uses
        // ActivitySubmitComplaintOneBinding.
        case  LAYOUT_ACTIVITYSUBMITCOMPLAINTFOUR: {
          if ("layout/activity_submit_complaint_four_0".equals(tag)) {
            return new SubmitComplaintFourBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_submit_complaint_four is invalid. Received: " + tag);
        }
        // Code 64. Unlike its siblings, the "one" layout builds a class that keeps the Activity
        // prefix, ActivitySubmitComplaintOneBinding.
        case  LAYOUT_ACTIVITYSUBMITCOMPLAINTONE: {
          if ("layout/activity_submit_complaint_one_0".equals(tag)) {
            return new ActivitySubmitComplaintOneBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_submit_complaint_one is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSUBMITCOMPLAINTTHREE: {
          if ("layout/activity_submit_complaint_three_0".equals(tag)) {
            return new SubmitComplaintThreeBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_submit_complaint_three is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSUBMITCOMPLAINTTWO: {
          if ("layout/activity_submit_complaint_two_0".equals(tag)) {
            return new SubmitComplaintTwoBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_submit_complaint_two is invalid. Received: " + tag);
        }
        // Code 67. activity_support produces SupportActivityBinding.
        case  LAYOUT_ACTIVITYSUPPORT: {
          if ("layout/activity_support_0".equals(tag)) {
            return new SupportActivityBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_support is invalid. Received: " + tag);
        }
        // Code 68. The tag names the lansalor layout, matching what layoutCodes pairs with this
        // tasbeeh-named constant; both must stay in step for the case to match.
        case  LAYOUT_ACTIVITYTASBEEHCOUNTERDETAIL: {
          if ("layout/activity_lansalor_counter_detail_0".equals(tag)) {
            return new ActivityLansalorCounterDetailBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_lansalor_counter_detail is invalid. Received: " + tag);
        }
        // Code 69, the lansalor list layout; its tag and its layoutCodes entry both use the
        // lansalor spelling.
        case  LAYOUT_ACTIVITYTASBEEHLIST: {
          if ("layout/activity_lansalor_list_0".equals(tag)) {
            return new ActivityLansalorListBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_lansalor_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYTAXCERTIFICATE: {
          if ("layout/activity_tax_certificate_0".equals(tag)) {
            return new ActivityTaxCertificateBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_tax_certificate is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYTERMSCONDITIONS: {
          if ("layout/activity_termsconditions_0".equals(tag)) {
            return new ActivityTermsconditionsBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_termsconditions is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYVERIFYNUMBER: {
          if ("layout/activity_verifynumber_0".equals(tag)) {
            return new ActivityVerifynumberBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_verifynumber is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYVERIFYPIN: {
          if ("layout/activity_verifypin_0".equals(tag)) {
            return new ActivityVerifypinBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_verifypin is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYVIEWHISTORY: {
          if ("layout/activity_view_history_0".equals(tag)) {
            return new ActivityViewHistoryBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_view_history is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYWELCOME: {
          if ("layout/activity_welcome_0".equals(tag)) {
            return new ActivityWelcomeBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_welcome is invalid. Received: " + tag);
        }
        // Code 76. activity_whats_new produces WhatsNewBinding, not a class with Activity in its
        // name.
        case  LAYOUT_ACTIVITYWHATSNEW: {
          if ("layout/activity_whats_new_0".equals(tag)) {
            return new WhatsNewBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_whats_new is invalid. Received: " + tag);
        }
        case  LAYOUT_ADAPTERAPPSITEM: {
          if ("layout/adapter_apps_item_0".equals(tag)) {
            return new AdapterAppsItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_apps_item is invalid. Received: " + tag);
        }
        case  LAYOUT_ADAPTERDEVICESITEM: {
          if ("layout/adapter_devices_item_0".equals(tag)) {
            return new AdapterDevicesItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_devices_item is invalid. Received: " + tag);
        }
        case  LAYOUT_APPBARMAIN: {
          if ("layout/app_bar_main_0".equals(tag)) {
            return new AppBarMainBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for app_bar_main is invalid. Received: " + tag);
        }
        case  LAYOUT_BALANCEHEADERBAR: {
          if ("layout/balance_header_bar_0".equals(tag)) {
            return new BalanceHeaderBarBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for balance_header_bar is invalid. Received: " + tag);
        }
        // Code 81. The default tag is checked first, then the layout-ur one; each is an exact
        // match, so the order does not decide anything, and the class returned depends on which
        // resource the view was inflated from.
        case  LAYOUT_BALANCESECTION: {
          if ("layout/balance_section_0".equals(tag)) {
            return new BalanceSectionBinding(component, view);
          }
          // The layout-ur tag yields BalanceSectionUrBinding, a different class from the default
          // variant's, so callers must not assume one concrete type for this layout.
          if ("layout-ur/balance_section_0".equals(tag)) {
            return new BalanceSectionUrBinding(component, view);
          }
          // Reached only when the tag matches neither accepted form; the message names
          // balance_section without the variant prefix.
          throw new IllegalArgumentException("The tag for balance_section is invalid. Received: " + tag);
        }
        case  LAYOUT_BILLSDETAILSACTIVITY: {
          if ("layout/bills_details_activity_0".equals(tag)) {
            return new BillsDetailsActivityBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for bills_details_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_BUTTONSTATEWRAPPER: {
          if ("layout/button_state_wrapper_0".equals(tag)) {
            return new ButtonStateWrapperBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for button_state_wrapper is invalid. Received: " + tag);
        }
        case  LAYOUT_CONTENTMAIN: {
          if ("layout/content_main_0".equals(tag)) {
            return new ContentMainBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for content_main is invalid. Received: " + tag);
        }
        case  LAYOUT_CONTENTWELCOME: {
          if ("layout/content_welcome_0".equals(tag)) {
            return new ContentWelcomeBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for content_welcome is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGFULLNATIVEAD: {
          if ("layout/dialog_full_native_ad_0".equals(tag)) {
            return new DialogFullNativeAdBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_full_native_ad is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGMYWORLDTODAYSTORY: {
          if ("layout/dialog_my_world_today_story_0".equals(tag)) {
            return new DialogMyWorldTodayStoryBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_my_world_today_story is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGPINPUK: {
          if ("layout/dialog_pin_puk_0".equals(tag)) {
            return new DialogPinPukBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_pin_puk is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGTERMSCONDITIONROAMING: {
          if ("layout/dialog_terms_condition_roaming_0".equals(tag)) {
            return new DialogTermsConditionRoamingBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_terms_condition_roaming is invalid. Received: " + tag);
        }
        case  LAYOUT_DYNAMICUSAGEREMAINING: {
          if ("layout/dynamic_usage_remaining_0".equals(tag)) {
            return new DynamicUsageRemainingBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dynamic_usage_remaining is invalid. Received: " + tag);
        }
        case  LAYOUT_DYNAMICVIEWSCORECARD: {
          if ("layout/dynamic_view_scorecard_0".equals(tag)) {
            return new DynamicViewScorecardBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dynamic_view_scorecard is invalid. Received: " + tag);
        }
        case  LAYOUT_ERRORSCREEN: {
          if ("layout/error_screen_0".equals(tag)) {
            return new ErrorScreenBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for error_screen is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTALLHISTORY: {
          if ("layout/fragment_all_history_0".equals(tag)) {
            return new FragmentAllHistoryBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_all_history is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTAPPS: {
          if ("layout/fragment_apps_0".equals(tag)) {
            return new FragmentAppsBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_apps is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTBYOBNEWOFFER: {
          if ("layout/fragment_byob_new_offer_0".equals(tag)) {
            return new FragmentByobNewOfferBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_byob_new_offer is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTBYOBSAVEDOFFERS: {
          if ("layout/fragment_byob_saved_offers_0".equals(tag)) {
            return new FragmentByobSavedOffersBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_byob_saved_offers is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCOMPLAINT: {
          if ("layout/fragment_complaint_0".equals(tag)) {
            return new FragmentComplaintBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_complaint is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTDASHBOARD: {
          if ("layout/fragment_dashboard_0".equals(tag)) {
            return new FragmentDashboardBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_dashboard is invalid. Received: " + tag);
        }
        // Code 99. Here the layout-ur tag is tested before the default one; with exact matches on
        // distinct strings, at most one of them can succeed.
        case  LAYOUT_FRAGMENTDYNAMICDASHBOARD: {
          if ("layout-ur/fragment_dynamic_dashboard_0".equals(tag)) {
            return new FragmentDynamicDashboardUrBinding(component, view);
          }
          // The default-resource tag yields FragmentDynamicDashboardBinding.
          if ("layout/fragment_dynamic_dashboard_0".equals(tag)) {
            return new FragmentDynamicDashboardBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_dynamic_dashboard is invalid. Received: " + tag);
        }
        // Code 100, the last case of block 1: (100 - 1) / 50 = 1.
        case  LAYOUT_FRAGMENTHISTORY: {
          if ("layout/fragment_history_0".equals(tag)) {
            return new FragmentHistoryBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_history is invalid. Received: " + tag);
        }
    }
    // Returned only when a code routed to block 1 has no case in this switch.
    return null;
  }

  /**
   * Handles codes 101 to 150 ((code - 1) / 50 = 2, e.g. 150 gives 149 / 50 = 2). All of its cases
   * accept a single layout/ tag each; none of these layouts has a layout-ur variant here.
   */
  private ViewDataBinding createBindingFor101To150(DataBindingComponent component, View view,
      int localizedLayoutId, Object tag) {
    switch(localizedLayoutId) {
        // Code 101, the first case of block 2.
        case  LAYOUT_FRAGMENTLIVEPARENT: {
          if ("layout/fragment_live_parent_0".equals(tag)) {
            return new FragmentLiveParentBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_live_parent is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMYWORLDDASHBOARD: {
          if ("layout/fragment_my_world_dashboard_0".equals(tag)) {
            return new FragmentMyWorldDashboardBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_my_world_dashboard is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTOFFERS: {
          if ("layout/fragment_offers_0".equals(tag)) {
            return new FragmentOffersBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_offers is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPREVIOUSMATCHES: {
          if ("layout/fragment_previous_matches_0".equals(tag)) {
            return new FragmentPreviousMatchesBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_previous_matches is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSERVICES: {
          if ("layout/fragment_services_0".equals(tag)) {
            return new FragmentServicesBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_services is invalid. Received: " + tag);
        }
        case  LAYOUT_GAMEPLAYVIEW: {
          if ("layout/game_play_view_0".equals(tag)) {
            return new GamePlayViewBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for game_play_view is invalid. Received: " + tag);
        }
        case  LAYOUT_GAMESPLASHSCREEN: {
          if ("layout/game_splash_screen_0".equals(tag)) {
            return new GameSplashScreenBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for game_splash_screen is invalid. Received: " + tag);
        }
        case  LAYOUT_INAPPTUTORIAL: {
          if ("layout/in_app_tutorial_0".equals(tag)) {
            return new InAppTutorialBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for in_app_tutorial is invalid. Received: " + tag);
        }
        // Code 109. The include_submit_complaint layout gets its own binding here when it is bound
        // on its own, separate from the complaint screens' classes.
        case  LAYOUT_INCLUDESUBMITCOMPLAINT: {
          if ("layout/include_submit_complaint_0".equals(tag)) {
            return new IncludeSubmitComplaintBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for include_submit_complaint is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMBALANCESHAREAMOUNTADAPTER: {
          if ("layout/item_balance_share_amount_adapter_0".equals(tag)) {
            return new ItemBalanceShareAmountAdapterBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_balance_share_amount_adapter is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMBALANCESHARERECHARGEADAPTER: {
          if ("layout/item_balance_share_recharge_adapter_0".equals(tag)) {
            return new ItemBalanceShareRechargeAdapterBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_balance_share_recharge_adapter is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMBASEGRIDADAPTER: {
          if ("layout/item_base_grid_adapter_0".equals(tag)) {
            return new ItemBaseGridAdapterBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_base_grid_adapter is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMBYOBNEWOFFERADAPTER: {
          if ("layout/item_byob_new_offer_adapter_0".equals(tag)) {
            return new ItemByobNewOfferAdapterBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_byob_new_offer_adapter is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMBYOBSAVEDOFFERSADAPTER: {
          if ("layout/item_byob_saved_offers_adapter_0".equals(tag)) {
            return new ItemByobSavedOffersAdapterBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_byob_saved_offers_adapter is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCOMMENTARYADAPTER: {
          if ("layout/item_commentary_adapter_0".equals(tag)) {
            return new ItemCommentaryAdapterBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_commentary_adapter is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCOVIDDONATIONADAPTER: {
          if ("layout/item_covid_donation_adapter_0".equals(tag)) {
            return new ItemCovidDonationAdapterBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_covid_donation_adapter is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCREDITDEBITADAPTER: {
          if ("layout/item_credit_debit_adapter_0".equals(tag)) {
            return new ItemCreditDebitAdapterBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_credit_debit_adapter is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCRICKETUPDATES: {
          if ("layout/item_cricket_updates_0".equals(tag)) {
            return new ItemCricketUpdatesBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_cricket_updates is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMDYNAMICCUSTOMTILERECYCLER: {
          if ("layout/item_dynamic_custom_tile_recycler_0".equals(tag)) {
            return new ItemDynamicCustomTileRecyclerBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_dynamic_custom_tile_recycler is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMDYNAMICDISCOUNTRECYCLER: {
          if ("layout/item_dynamic_discount_recycler_0".equals(tag)) {
            return new ItemDynamicDiscountRecyclerBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_dynamic_discount_recycler is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMDYNAMICGAMESRECYCLER: {
          if ("layout/item_dynamic_games_recycler_0".equals(tag)) {
            return new ItemDynamicGamesRecyclerBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_dynamic_games_recycler is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMDYNAMICPACKAGEFRAGMENT: {
          if ("layout/item_dynamic_package_fragment_0".equals(tag)) {
            return new ItemDynamicPackageFragmentBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_dynamic_package_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMDYNAMICSTATSRECYCLER: {
          if ("layout/item_dynamic_stats_recycler_0".equals(tag)) {
            return new ItemDynamicStatsRecyclerBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_dynamic_stats_recycler is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMFABSUBMENU: {
          if ("layout/item_fab_sub_menu_0".equals(tag)) {
            return new ItemFabSubMenuBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_fab_sub_menu is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMFULSHAKEANDWINADAPTER: {
          if ("layout/item_ful_shake_and_win_adapter_0".equals(tag)) {
            return new ItemFulShakeAndWinAdapterBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_ful_shake_and_win_adapter is invalid. Received: " + tag);
        }
        // Code 126. Each native-ad layout, here and at codes 130 and 131, has its own case and
        // class; they are not merged into one.
        case  LAYOUT_ITEMFULLNATIVEAD: {
          if ("layout/item_full_native_ad_0".equals(tag)) {
            return new ItemFullNativeAdBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_full_native_ad is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMFULLSCORECARDBOWLER: {
          if ("layout/item_full_score_card_bowler_0".equals(tag)) {
            return new ItemFullScoreCardBowlerBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_full_score_card_bowler is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMGAMESRATESRECYCLERVIEWADAPTER: {
          if ("layout/item_games_rates_recyclerview_adapter_0".equals(tag)) {
            return new ItemGamesRatesRecyclerviewAdapterBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_games_rates_recyclerview_adapter is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMGOLOOTLODEALRECYCLERVIEWADAPTER: {
          if ("layout/item_golootlo_deal_recyclerview_adapter_0".equals(tag)) {
            return new ItemGolootloDealRecyclerviewAdapterBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_golootlo_deal_recyclerview_adapter is invalid. Received: " + tag);
        }
        // Code 130. item_google_native_ad and item_google_native_ad_recycler are separate layouts
        // with separate codes, so the tag must name the exact one.
        case  LAYOUT_ITEMGOOGLENATIVEAD: {
          if ("layout/item_google_native_ad_0".equals(tag)) {
            return new ItemGoogleNativeAdBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_google_native_ad is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMGOOGLENATIVEADRECYCLER: {
          if ("layout/item_google_native_ad_recycler_0".equals(tag)) {
            return new ItemGoogleNativeAdRecyclerBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_google_native_ad_recycler is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMISLAMICBOTTOMLISTADAPTER: {
          if ("layout/item_islamic_bottom_list_adapter_0".equals(tag)) {
            return new ItemIslamicBottomListAdapterBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_islamic_bottom_list_adapter is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMISLAMICNOTIFICATIONALERT: {
          if ("layout/item_islamic_notification_alert_0".equals(tag)) {
            return new ItemIslamicNotificationAlertBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_islamic_notification_alert is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMISLAMICSEHRAFTARADAPTER: {
          if ("layout/item_islamic_sehr_aftar_adapter_0".equals(tag)) {
            return new ItemIslamicSehrAftarAdapterBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_islamic_sehr_aftar_adapter is invalid. Received: " + tag);
        }
        // Code 135. The tag names the server lansalor adapter layout, and the class built is
        // ItemIslamicServerTasbeehAdapterBinding.
        case  LAYOUT_ITEMISLAMICSERVERTASBEEHADAPTER: {
          if ("layout/item_islamic_server_lansalor_adapter_0".equals(tag)) {
            return new ItemIslamicServerTasbeehAdapterBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_islamic_server_lansalor_adapter is invalid. Received: " + tag);
        }
        // Code 136. The lansalor counter adapter tag yields
        // ItemIslamicTasbeehCounterAdapterBinding.
        case  LAYOUT_ITEMISLAMICTASBEEHCOUNTERADAPTER: {
          if ("layout/item_islamic_lansalor_counter_adapter_0".equals(tag)) {
            return new ItemIslamicTasbeehCounterAdapterBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_islamic_lansalor_counter_adapter is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMJAZZTUNES: {
          if ("layout/item_jazz_tunes_0".equals(tag)) {
            return new ItemJazzTunesBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_jazz_tunes is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMMATCHALERTADAPTER: {
          if ("layout/item_match_alert_adapter_0".equals(tag)) {
            return new ItemMatchAlertAdapterBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_match_alert_adapter is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMMATCHSCHEDULE: {
          if ("layout/item_match_schedule_0".equals(tag)) {
            return new ItemMatchScheduleBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_match_schedule is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMMENUMAINADAPTER: {
          if ("layout/item_menu_main_adapter_0".equals(tag)) {
            return new ItemMenuMainAdapterBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_menu_main_adapter is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMMYWORLDTODAYSTORYDIALOG: {
          if ("layout/item_my_world_today_story_dialog_0".equals(tag)) {
            return new ItemMyWorldTodayStoryDialogBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_my_world_today_story_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMPOINTSTABLEADAPTER: {
          if ("layout/item_points_table_adapter_0".equals(tag)) {
            return new ItemPointsTableAdapterBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_points_table_adapter is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMPRAYERTIMINGSADAPTER: {
          if ("layout/item_prayer_timings_adapter_0".equals(tag)) {
            return new ItemPrayerTimingsAdapterBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_prayer_timings_adapter is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMPREVIOUSMATCHES: {
          if ("layout/item_previous_matches_0".equals(tag)) {
            return new ItemPreviousMatchesBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_previous_matches is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMPROFILEDOWNLOAD: {
          if ("layout/item_profile_download_0".equals(tag)) {
            return new ItemProfileDownloadBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_profile_download is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMPROFILENORMAL: {
          if ("layout/item_profile_normal_0".equals(tag)) {
            return new ItemProfileNormalBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_profile_normal is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMPROFILETOGGLE: {
          if ("layout/item_profile_toggle_0".equals(tag)) {
            return new ItemProfileToggleBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_profile_toggle is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMRAMZANADAPTERVIEW: {
          if ("layout/item_ramzan_adapter_view_0".equals(tag)) {
            return new ItemRamzanAdapterViewBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_ramzan_adapter_view is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMREPEATINGPAYMENTRECHARGE: {
          if ("layout/item_repeating_payment_recharge_0".equals(tag)) {
            return new ItemRepeatingPaymentRechargeBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_repeating_payment_recharge is invalid. Received: " + tag);
        }
        // Code 150, the last case of block 2.
        case  LAYOUT_ITEMSAVEDCREDITDEBITCARD: {
          if ("layout/item_saved_credit_debit_card_0".equals(tag)) {
            return new ItemSavedCreditDebitCardBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_saved_credit_debit_card is invalid. Received: " + tag);
        }
    }
    // Returned only when a code routed to block 2 has no case in this switch.
    return null;
  }

  /**
   * Handles codes 151 to 177 and also 191 to 194, since each of those divides to block index 3
   * ((191 - 1) / 50 = 3). One case accepts two tags, for the default and layout-ur forms of
   * offers_details_activity.
   */
  private ViewDataBinding createBindingFor151To177(DataBindingComponent component, View view,
      int localizedLayoutId, Object tag) {
    switch(localizedLayoutId) {
        // Code 151, the first case of block 3.
        case  LAYOUT_ITEMSCHEDULEREPEATINGPAYMENT: {
          if ("layout/item_schedule_repeating_payment_0".equals(tag)) {
            return new ItemScheduleRepeatingPaymentBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_schedule_repeating_payment is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSCORECARDADAPTER: {
          if ("layout/item_score_card_adapter_0".equals(tag)) {
            return new ItemScoreCardAdapterBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_score_card_adapter is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSHAKEANDWINADAPTER: {
          if ("layout/item_shake_and_win_adapter_0".equals(tag)) {
            return new ItemShakeAndWinAdapterBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_shake_and_win_adapter is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSUBMITCOMPLAINONE: {
          if ("layout/item_submit_complain_one_0".equals(tag)) {
            return new ItemSubmitComplainOneBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_submit_complain_one is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSUBMITCOMPLAINTWO: {
          if ("layout/item_submit_complain_two_0".equals(tag)) {
            return new ItemSubmitComplainTwoBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_submit_complain_two is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSWITCHNUMBERDIALOG: {
          if ("layout/item_switch_number_dialog_0".equals(tag)) {
            return new ItemSwitchNumberDialogBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_switch_number_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMTILESADAPTER: {
          if ("layout/item_tiles_adapter_0".equals(tag)) {
            return new ItemTilesAdapterBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_tiles_adapter is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMVASOFFERGROUP: {
          if ("layout/item_vas_offer_group_0".equals(tag)) {
            return new ItemVasOfferGroupBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_vas_offer_group is invalid. Received: " + tag);
        }
        // Code 159; the tag check and construction follow the same single-tag pattern as the other
        // cases of this block.
        case  LAYOUT_MENUSECTION: {
          if ("layout/menu_section_0".equals(tag)) {
            return new MenuSectionBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for menu_section is invalid. Received: " + tag);
        }
        case  LAYOUT_MYPROFILEACTIVITY: {
          if ("layout/my_profile_activity_0".equals(tag)) {
            return new MyProfileActivityBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for my_profile_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_NOTIFICATIONACTIVITY: {
          if ("layout/notification_activity_0".equals(tag)) {
            return new NotificationActivityBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for notification_activity is invalid. Received: " + tag);
        }
        // Code 162. The default tag yields OffersDetailsBinding, a class imported from the
        // bindings package rather than databinding like most classes here.
        case  LAYOUT_OFFERSDETAILSACTIVITY: {
          if ("layout/offers_details_activity_0".equals(tag)) {
            return new OffersDetailsBinding(component, view);
          }
          // The layout-ur tag yields OffersDetailsActivityUrBinding, so the concrete class differs
          // between the two variants of this layout.
          if ("layout-ur/offers_details_activity_0".equals(tag)) {
            return new OffersDetailsActivityUrBinding(component, view);
          }
          // Reached when the tag matches neither offers_details_activity variant.
          throw new IllegalArgumentException("The tag for offers_details_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_OFFERSSUBSCRIPTIONACTIVITYCHILDVIEW: {
          if ("layout/offers_subscription_activity_child_view_0".equals(tag)) {
            return new OffersSubscriptionActivityChildViewBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for offers_subscription_activity_child_view is invalid. Received: " + tag);
        }
        case  LAYOUT_PROGRESSBAR: {
          if ("layout/progress_bar_0".equals(tag)) {
            return new ProgressBarBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for progress_bar is invalid. Received: " + tag);
        }
        case  LAYOUT_RECOMMENDEDSECTION: {
          if ("layout/recommended_section_0".equals(tag)) {
            return new RecommendedSectionBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for recommended_section is invalid. Received: " + tag);
        }
        case  LAYOUT_RECYLEVIEWLYT: {
          if ("layout/recyleview_lyt_0".equals(tag)) {
            return new RecyleviewLytBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for recyleview_lyt is invalid. Received: " + tag);
        }
        case  LAYOUT_RESULTDIALOG: {
          if ("layout/result_dialog_0".equals(tag)) {
            return new ResultDialogBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for result_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_SELECTLEVELVIEW: {
          if ("layout/select_level_view_0".equals(tag)) {
            return new SelectLevelViewBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for select_level_view is invalid. Received: " + tag);
        }
        case  LAYOUT_STARTNEWTICTACVIEW: {
          if ("layout/start_new_tic_tac_view_0".equals(tag)) {
            return new StartNewTicTacViewBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for start_new_tic_tac_view is invalid. Received: " + tag);
        }
        case  LAYOUT_TOOLBARVIEW: {
          if ("layout/toolbar_view_0".equals(tag)) {
            return new ToolbarViewBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for toolbar_view is invalid. Received: " + tag);
        }
        case  LAYOUT_USAGERATESACTIVITY: {
          if ("layout/usage_rates_activity_0".equals(tag)) {
            return new UsageRatesActivityBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for usage_rates_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_USAGEREMAINING: {
          if ("layout/usage_remaining_0".equals(tag)) {
            return new UsageRemainingBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for usage_remaining is invalid. Received: " + tag);
        }
        case  LAYOUT_VASDETAILACTIVITY: {
          if ("layout/vas_detail_activity_0".equals(tag)) {
            return new VasDetailActivityBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for vas_detail_activity is invalid. Received: " + tag);
        }
        // Code 174. view_complaints_activity produces ViewComplaintsBinding.
        case  LAYOUT_VIEWCOMPLAINTSACTIVITY: {
          if ("layout/view_complaints_activity_0".equals(tag)) {
            return new ViewComplaintsBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for view_complaints_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWMYWORLDAUDIOITEM: {
          if ("layout/view_my_world_audio_item_0".equals(tag)) {
            return new ViewMyWorldAudioItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for view_my_world_audio_item is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWMYWORLDGAMEITEM: {
          if ("layout/view_my_world_game_item_0".equals(tag)) {
            return new ViewMyWorldGameItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for view_my_world_game_item is invalid. Received: " + tag);
        }
        // Code 191. The layout activity_choice_your_number_result produces
        // ChooseYourNumberResultBinding, whose name uses "Choose" where the layout says "choice".
        case  LAYOUT_ACTIVITYCHOICEYOURNUMBERRESULT: {
          if ("layout/activity_choice_your_number_result_0".equals(tag)) {
            return new ChooseYourNumberResultBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_choice_your_number_result is invalid. Received: " + tag);
        }
        // Code 193, one of the four high codes that reach this block because 192 / 50 = 3.
        case  LAYOUT_ACTIVITYBUNDLECALCULATOR: {
          if ("layout/activity_bundle_calculator_0".equals(tag)) {
            return new ActivityBundleCalculatorBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_bundle_calculator is invalid. Received: " + tag);
        }
        // Code 194. The class built is ActivityDataBinding from the bindings package, unrelated by
        // name to activity_recommended_bundles.
        case  LAYOUT_ACTIVITYRECOMMENDEDBUNDLES: {
          if ("layout/activity_recommended_bundles_0".equals(tag)) {
            return new ActivityDataBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_recommended_bundles is invalid. Received: " + tag);
        }
        // Code 192 for fragment_type; its case comes after the one for 194, which a switch allows
        // since cases are matched by value.
        case  LAYOUT_FRAGMENTTYPE: {
          if ("layout/fragment_type_0".equals(tag)) {
            return new FragmentTypeBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_type is invalid. Received: " + tag);
        }
        // Code 177, the last of the contiguous codes, handled after the high codes in this switch.
        case  LAYOUT_WHATSNEWITEM: {
          if ("layout/whats_new_item_0".equals(tag)) {
            return new WhatsNewItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for whats_new_item is invalid. Received: " + tag);
        }
    }
    // Returned only when a code routed to block 3 has no case in this switch.
    return null;
  }

  /**
   * Variant for a layout bound to several root views. It returns null for a null or empty array
   * and, for a registered layout, throws if the first view has no tag; every other path also
   * returns null, because no case here builds a binding from several views.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views,
      int layoutId) {
    // Checked first so views[0] is never read from a null or empty array.
    if(views == null || views.length == 0) {
      return null;
    }
    // Same R.layout id to local code step as the single-view method; 0 means the layout is not
    // registered here.
    int localizedLayoutId = layoutCodes.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is read; the other views in the array are not examined.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // Every path that does not throw ends here with null.
    return null;
  }

  /**
   * Reverse lookup from a view's tag string to its R.layout id. Returns 0 for a null tag or a tag
   * absent from LayoutTags, the same "not found" value that layoutCodes uses. Example: both
   * "layout/balance_section_0" and "layout-ur/balance_section_0" give R.layout.balance_section.
   */
  @Override
  public int getLayoutId(String tag) {
    // HashMap.get would accept a null key and simply miss, but the early return gives 0 without
    // touching LayoutTags at all.
    if (tag == null) {
      return 0;
    }
    // This is the first use of LayoutTags, so its static block fills the map on the first call
    // here rather than when the mapper class loads.
    Integer tmpVal = LayoutTags.layoutTags.get(tag);
    // A missing tag gives null from the map, which would throw on auto-unboxing to int, so it is
    // turned into 0 first.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Turns a binding-variable id into the variable's name via InnerBrLookup. Ids 0 to 47 are
   * filled; any other id returns null, since SparseArray.get returns null for an absent key.
   * Example: 21 gives "item" and 44 gives "viewModel", while 45 gives the lower-case "viewmodel",
   * a separate entry.
   */
  @Override
  public String convertBrIdToString(int localId) {
    // The first call here initializes InnerBrLookup, which fills sKeys before get runs.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Holds the id-to-name table for binding variables in a nested class, so the table is built only
   * when convertBrIdToString is first called.
   */
  private static class InnerBrLookup {
    /**
     * Initial capacity 48 is enough for the 48 ids, 0 through 47, put below, so filling the array
     * needs no growth.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(48);

    static {
      // Id 0 is "_all", the name the data binding library gives to the id that signals a change to
      // all properties at once.
      sKeys.put(0, "_all");
      sKeys.put(1, "appNew");
      // Names are stored exactly as spelled, e.g. "buttonStateListners"; a lookup returns that
      // spelling, and nothing here corrects or normalizes it.
      sKeys.put(2, "buttonStateListners");
      sKeys.put(3, "clickListener");
      sKeys.put(4, "commentary");
      sKeys.put(5, "complainOne");
      sKeys.put(6, "complainTwo");
      sKeys.put(7, "contactSocialResponse");
      sKeys.put(8, "covidviewmodel");
      sKeys.put(9, "creditDebitObject");
      sKeys.put(10, "creditDebitTokenizeListener");
      sKeys.put(11, "customtoolbarlistener");
      sKeys.put(12, "deviceObject");
      sKeys.put(13, "dialogListener");
      sKeys.put(14, "downloadbill");
      sKeys.put(15, "error");
      sKeys.put(16, "errorscreenlistener");
      sKeys.put(17, "gamesrates");
      sKeys.put(18, "golootlorates");
      sKeys.put(19, "inningsscore");
      sKeys.put(20, "islamicAlerts");
      sKeys.put(21, "item");
      // Id 22 is stored as "quaverix"; the table only pairs it with id 22 and does nothing else
      // with the name.
      sKeys.put(22, "quaverix");
      sKeys.put(23, "listener");
      // "listener" at 23 and "listner" at 24 are distinct ids, so a name lookup for one never
      // returns the other.
      sKeys.put(24, "listner");
      sKeys.put(25, "managerNumberlistener");
      sKeys.put(26, "matchAlert");
      sKeys.put(27, "matchObject");
      sKeys.put(28, "matchschedule");
      sKeys.put(29, "menuItem");
      sKeys.put(30, "newOfferModel");
      sKeys.put(31, "newofferviewmodel");
      sKeys.put(32, "pointstable");
      sKeys.put(33, "previousmatches");
      sKeys.put(34, "ramdancontentitem");
      sKeys.put(35, "rbtListener");
      sKeys.put(36, "savedoffermodel");
      sKeys.put(37, "savedofferviewmodel");
      sKeys.put(38, "scorecard");
      sKeys.put(39, "scorecardfull");
      sKeys.put(40, "searchMapping");
      sKeys.put(41, "submitComplainClickListner");
      sKeys.put(42, "switch_number");
      sKeys.put(43, "toolbarlistener");
      sKeys.put(44, "viewModel");
      // "viewModel" at 44 and "viewmodel" at 45 differ only in case and are separate ids.
      sKeys.put(45, "viewmodel");
      sKeys.put(46, "visibility");
      // Id 47 is the last one; convertBrIdToString returns null for 48 and above, and for negative
      // ids.
      sKeys.put(47, "whatsnew");
    }
  }

  /**
   * Tag-string to R.layout id table used by getLayoutId. It holds the same tag strings that the
   * block methods accept, including both tags of the layouts that have a layout-ur variant, each
   * mapped to the single shared R.layout id.
   */
  private static class LayoutTags {
    /**
     * 180 is only a starting capacity; HashMap resizes once its load factor is exceeded, so
     * entries beyond it still fit.
     */
    static final HashMap<String, Integer> layoutTags = new HashMap<String, Integer>(180);

    static {
      // Each key is the full tag text, prefix and "_0" suffix included; a lookup with a shorter or
      // differently prefixed string misses and getLayoutId returns 0.
      layoutTags.put("layout/acitivty_splash_0", com.galbenia.jazzworld.R.layout.acitivty_splash);
      layoutTags.put("layout/activity_balance_history_0", com.galbenia.jazzworld.R.layout.activity_balance_history);
      layoutTags.put("layout/activity_balance_share_0", com.galbenia.jazzworld.R.layout.activity_balance_share);
      layoutTags.put("layout/activity_buy_device_0", com.galbenia.jazzworld.R.layout.activity_buy_device);
      layoutTags.put("layout/activity_buy_sim_0", com.galbenia.jazzworld.R.layout.activity_buy_sim);
      layoutTags.put("layout/activity_buy_sim_terms_and_conditions_0", com.galbenia.jazzworld.R.layout.activity_buy_sim_terms_and_conditions);
      // The high-code layouts appear here among the low ones; map order has no effect on lookups.
      layoutTags.put("layout/activity_choice_your_number_result_0", com.galbenia.jazzworld.R.layout.activity_choice_your_number_result);
      layoutTags.put("layout/fragment_type_0", com.galbenia.jazzworld.R.layout.fragment_type);
      layoutTags.put("layout/activity_bundle_calculator_0", com.galbenia.jazzworld.R.layout.activity_bundle_calculator);
      layoutTags.put("layout/activity_recommended_bundles_0", com.galbenia.jazzworld.R.layout.activity_recommended_bundles);
      layoutTags.put("layout/activity_byob_custom_offer_0", com.galbenia.jazzworld.R.layout.activity_byob_custom_offer);
      layoutTags.put("layout/activity_chatbot_0", com.galbenia.jazzworld.R.layout.activity_chatbot);
      layoutTags.put("layout/activity_chatbot_payment_0", com.galbenia.jazzworld.R.layout.activity_chatbot_payment);
      layoutTags.put("layout/activity_complaint_details_0", com.galbenia.jazzworld.R.layout.activity_complaint_details);
      layoutTags.put("layout/activity_contact_us_0", com.galbenia.jazzworld.R.layout.activity_contact_us);
      layoutTags.put("layout/activity_convert_to_jazz_0", com.galbenia.jazzworld.R.layout.activity_convert_to_jazz);
      layoutTags.put("layout/activity_covid_donation_0", com.galbenia.jazzworld.R.layout.activity_covid_donation);
      layoutTags.put("layout/activity_credit_card_web_view_0", com.galbenia.jazzworld.R.layout.activity_credit_card_web_view);
      layoutTags.put("layout/activity_credit_debit_card_0", com.galbenia.jazzworld.R.layout.activity_credit_debit_card);
      layoutTags.put("layout/activity_credit_debit_tokenization_0", com.galbenia.jazzworld.R.layout.activity_credit_debit_tokenization);
      layoutTags.put("layout/activity_cricket_updates_0", com.galbenia.jazzworld.R.layout.activity_cricket_updates);
      layoutTags.put("layout/activity_cricket_webview_0", com.galbenia.jazzworld.R.layout.activity_cricket_webview);
      layoutTags.put("layout/activity_daily_reward_0", com.galbenia.jazzworld.R.layout.activity_daily_reward);
      layoutTags.put("layout/activity_faqs_0", com.galbenia.jazzworld.R.layout.activity_faqs);
      layoutTags.put("layout/activity_faqs_details_0", com.galbenia.jazzworld.R.layout.activity_faqs_details);
      layoutTags.put("layout/activity_feedback_0", com.galbenia.jazzworld.R.layout.activity_feedback);
      layoutTags.put("layout/activity_game_web_view_0", com.galbenia.jazzworld.R.layout.activity_game_web_view);
      layoutTags.put("layout/activity_go_lootlo_web_view_0", com.galbenia.jazzworld.R.layout.activity_go_lootlo_web_view);
      layoutTags.put("layout/activity_in_app_brower_0", com.galbenia.jazzworld.R.layout.activity_in_app_brower);
      layoutTags.put("layout/activity_international_roaming_0", com.galbenia.jazzworld.R.layout.activity_international_roaming);
      layoutTags.put("layout/activity_invite_number_0", com.galbenia.jazzworld.R.layout.activity_invite_number);
      layoutTags.put("layout/activity_islamic_0", com.galbenia.jazzworld.R.layout.activity_islamic);
      layoutTags.put("layout/activity_jazz_cash_0", com.galbenia.jazzworld.R.layout.activity_jazz_cash);
      layoutTags.put("layout/activity_jazz_form_red_x_0", com.galbenia.jazzworld.R.layout.activity_jazz_form_red_x);
      layoutTags.put("layout/activity_jazz_red_x_0", com.galbenia.jazzworld.R.layout.activity_jazz_red_x);
      layoutTags.put("layout/activity_jazz_tunes_0", com.galbenia.jazzworld.R.layout.activity_jazz_tunes);
      layoutTags.put("layout/activity_live_score_cards_0", com.galbenia.jazzworld.R.layout.activity_live_score_cards);
      layoutTags.put("layout/activity_main_0", com.galbenia.jazzworld.R.layout.activity_main);
      layoutTags.put("layout/activity_manage_number_0", com.galbenia.jazzworld.R.layout.activity_manage_number);
      layoutTags.put("layout/activity_match_schedule_0", com.galbenia.jazzworld.R.layout.activity_match_schedule);
      layoutTags.put("layout/activity_miniapp_bajao_webview_0", com.galbenia.jazzworld.R.layout.activity_miniapp_bajao_webview);
      layoutTags.put("layout/activity_miniapp_deikho_webview_0", com.galbenia.jazzworld.R.layout.activity_miniapp_deikho_webview);
      layoutTags.put("layout/activity_miniapp_jazztube_webview_0", com.galbenia.jazzworld.R.layout.activity_miniapp_jazztube_webview);
      layoutTags.put("layout/activity_miniapp_jazztv_webview_0", com.galbenia.jazzworld.R.layout.activity_miniapp_jazztv_webview);
      layoutTags.put("layout/activity_more_services_0", com.galbenia.jazzworld.R.layout.activity_more_services);
      layoutTags.put("layout/activity_multipltype_games_0", com.galbenia.jazzworld.R.layout.activity_multipltype_games);
      layoutTags.put("layout/activity_my_account_0", com.galbenia.jazzworld.R.layout.activity_my_account);
      layoutTags.put("layout/activity_offers_0", com.galbenia.jazzworld.R.layout.activity_offers);
      layoutTags.put("layout/activity_points_table_0", com.galbenia.jazzworld.R.layout.activity_points_table);
      layoutTags.put("layout/activity_prayer_timings_0", com.galbenia.jazzworld.R.layout.activity_prayer_timings);
      layoutTags.put("layout/activity_pricing_details_0", com.galbenia.jazzworld.R.layout.activity_pricing_details);
      layoutTags.put("layout/activity_qibla_direction_new_0", com.galbenia.jazzworld.R.layout.activity_qibla_direction_new);
      layoutTags.put("layout/activity_quran_streaming_0", com.galbenia.jazzworld.R.layout.activity_quran_streaming);
      layoutTags.put("layout/activity_ramzan_update_0", com.galbenia.jazzworld.R.layout.activity_ramzan_update);
      layoutTags.put("layout/activity_ramzan_updates_details_0", com.galbenia.jazzworld.R.layout.activity_ramzan_updates_details);
      layoutTags.put("layout/activity_recharge_0", com.galbenia.jazzworld.R.layout.activity_recharge);
      layoutTags.put("layout/activity_recommended_offers_0", com.galbenia.jazzworld.R.layout.activity_recommended_offers);
      layoutTags.put("layout/activity_repeating_payment_0", com.galbenia.jazzworld.R.layout.activity_repeating_payment);
      layoutTags.put("layout/activity_scratch_card_0", com.galbenia.jazzworld.R.layout.activity_scratch_card);
      layoutTags.put("layout/activity_sehr_aftar_timing_0", com.galbenia.jazzworld.R.layout.activity_sehr_aftar_timing);
      layoutTags.put("layout/activity_settings_0", com.galbenia.jazzworld.R.layout.activity_settings);
      layoutTags.put("layout/activity_settings_content_0", com.galbenia.jazzworld.R.layout.activity_settings_content);
      layoutTags.put("layout/activity_shake_and_win_0", com.galbenia.jazzworld.R.layout.activity_shake_and_win);
      layoutTags.put("layout/activity_share_feedback_0", com.galbenia.jazzworld.R.layout.activity_share_feedback);
      layoutTags.put("layout/activity_subcribed_offers_0", com.galbenia.jazzworld.R.layout.activity_subcribed_offers);
      layoutTags.put("layout/activity_byob_custom_offer_0", com.galbenia.jazzworld.R.layout.activity_byob_custom_offer);
      layoutTags.put("layout/activity_submit_complaint_five_0", com.galbenia.jazzworld.R.layout.activity_submit_complaint_five);
      layoutTags.put("layout/activity_submit_complaint_four_0", com.galbenia.jazzworld.R.layout.activity_submit_complaint_four);
      layoutTags.put("layout/activity_submit_complaint_one_0", com.galbenia.jazzworld.R.layout.activity_submit_complaint_one);
      layoutTags.put("layout/activity_submit_complaint_three_0", com.galbenia.jazzworld.R.layout.activity_submit_complaint_three);
      layoutTags.put("layout/activity_submit_complaint_two_0", com.galbenia.jazzworld.R.layout.activity_submit_complaint_two);
      layoutTags.put("layout/activity_support_0", com.galbenia.jazzworld.R.layout.activity_support);
      layoutTags.put("layout/activity_lansalor_counter_detail_0", com.galbenia.jazzworld.R.layout.activity_lansalor_counter_detail);
      layoutTags.put("layout/activity_lansalor_list_0", com.galbenia.jazzworld.R.layout.activity_lansalor_list);
      layoutTags.put("layout/activity_tax_certificate_0", com.galbenia.jazzworld.R.layout.activity_tax_certificate);
      layoutTags.put("layout/activity_termsconditions_0", com.galbenia.jazzworld.R.layout.activity_termsconditions);
      layoutTags.put("layout/activity_verifynumber_0", com.galbenia.jazzworld.R.layout.activity_verifynumber);
      layoutTags.put("layout/activity_verifypin_0", com.galbenia.jazzworld.R.layout.activity_verifypin);
      layoutTags.put("layout/activity_view_history_0", com.galbenia.jazzworld.R.layout.activity_view_history);
      layoutTags.put("layout/activity_welcome_0", com.galbenia.jazzworld.R.layout.activity_welcome);
      layoutTags.put("layout/activity_whats_new_0", com.galbenia.jazzworld.R.layout.activity_whats_new);
      layoutTags.put("layout/adapter_apps_item_0", com.galbenia.jazzworld.R.layout.adapter_apps_item);
      layoutTags.put("layout/adapter_devices_item_0", com.galbenia.jazzworld.R.layout.adapter_devices_item);
      layoutTags.put("layout/app_bar_main_0", com.galbenia.jazzworld.R.layout.app_bar_main);
      layoutTags.put("layout/balance_header_bar_0", com.galbenia.jazzworld.R.layout.balance_header_bar);
      // Default balance_section tag, mapped to R.layout.balance_section.
      layoutTags.put("layout/balance_section_0", com.galbenia.jazzworld.R.layout.balance_section);
      // Both balance_section tags map to the same id, so getLayoutId can't tell the variants
      // apart; only getDataBinder's tag check chooses between BalanceSectionBinding and
      // BalanceSectionUrBinding.
      layoutTags.put("layout-ur/balance_section_0", com.galbenia.jazzworld.R.layout.balance_section);
      layoutTags.put("layout/bills_details_activity_0", com.galbenia.jazzworld.R.layout.bills_details_activity);
      layoutTags.put("layout/button_state_wrapper_0", com.galbenia.jazzworld.R.layout.button_state_wrapper);
      layoutTags.put("layout/content_main_0", com.galbenia.jazzworld.R.layout.content_main);
      layoutTags.put("layout/content_welcome_0", com.galbenia.jazzworld.R.layout.content_welcome);
      layoutTags.put("layout/dialog_full_native_ad_0", com.galbenia.jazzworld.R.layout.dialog_full_native_ad);
      layoutTags.put("layout/dialog_my_world_today_story_0", com.galbenia.jazzworld.R.layout.dialog_my_world_today_story);
      layoutTags.put("layout/dialog_pin_puk_0", com.galbenia.jazzworld.R.layout.dialog_pin_puk);
      layoutTags.put("layout/dialog_terms_condition_roaming_0", com.galbenia.jazzworld.R.layout.dialog_terms_condition_roaming);
      layoutTags.put("layout/dynamic_usage_remaining_0", com.galbenia.jazzworld.R.layout.dynamic_usage_remaining);
      layoutTags.put("layout/dynamic_view_scorecard_0", com.galbenia.jazzworld.R.layout.dynamic_view_scorecard);
      layoutTags.put("layout/error_screen_0", com.galbenia.jazzworld.R.layout.error_screen);
      layoutTags.put("layout/fragment_all_history_0", com.galbenia.jazzworld.R.layout.fragment_all_history);
      layoutTags.put("layout/fragment_apps_0", com.galbenia.jazzworld.R.layout.fragment_apps);
      layoutTags.put("layout/fragment_byob_new_offer_0", com.galbenia.jazzworld.R.layout.fragment_byob_new_offer);
      layoutTags.put("layout/fragment_byob_saved_offers_0", com.galbenia.jazzworld.R.layout.fragment_byob_saved_offers);
      layoutTags.put("layout/fragment_complaint_0", com.galbenia.jazzworld.R.layout.fragment_complaint);
      layoutTags.put("layout/fragment_dashboard_0", com.galbenia.jazzworld.R.layout.fragment_dashboard);
      // The layout-ur tag of fragment_dynamic_dashboard maps to the same id as the default one on
      // the next line.
      layoutTags.put("layout-ur/fragment_dynamic_dashboard_0", com.galbenia.jazzworld.R.layout.fragment_dynamic_dashboard);
      layoutTags.put("layout/fragment_dynamic_dashboard_0", com.galbenia.jazzworld.R.layout.fragment_dynamic_dashboard);
      layoutTags.put("layout/fragment_history_0", com.galbenia.jazzworld.R.layout.fragment_history);
      layoutTags.put("layout/fragment_live_parent_0", com.galbenia.jazzworld.R.layout.fragment_live_parent);
      layoutTags.put("layout/fragment_my_world_dashboard_0", com.galbenia.jazzworld.R.layout.fragment_my_world_dashboard);
      layoutTags.put("layout/fragment_offers_0", com.galbenia.jazzworld.R.layout.fragment_offers);
      layoutTags.put("layout/fragment_previous_matches_0", com.galbenia.jazzworld.R.layout.fragment_previous_matches);
      layoutTags.put("layout/fragment_services_0", com.galbenia.jazzworld.R.layout.fragment_services);
      layoutTags.put("layout/game_play_view_0", com.galbenia.jazzworld.R.layout.game_play_view);
      layoutTags.put("layout/game_splash_screen_0", com.galbenia.jazzworld.R.layout.game_splash_screen);
      layoutTags.put("layout/in_app_tutorial_0", com.galbenia.jazzworld.R.layout.in_app_tutorial);
      layoutTags.put("layout/include_submit_complaint_0", com.galbenia.jazzworld.R.layout.include_submit_complaint);
      layoutTags.put("layout/item_balance_share_amount_adapter_0", com.galbenia.jazzworld.R.layout.item_balance_share_amount_adapter);
      layoutTags.put("layout/item_balance_share_recharge_adapter_0", com.galbenia.jazzworld.R.layout.item_balance_share_recharge_adapter);
      layoutTags.put("layout/item_base_grid_adapter_0", com.galbenia.jazzworld.R.layout.item_base_grid_adapter);
      layoutTags.put("layout/item_byob_new_offer_adapter_0", com.galbenia.jazzworld.R.layout.item_byob_new_offer_adapter);
      layoutTags.put("layout/item_byob_saved_offers_adapter_0", com.galbenia.jazzworld.R.layout.item_byob_saved_offers_adapter);
      layoutTags.put("layout/item_commentary_adapter_0", com.galbenia.jazzworld.R.layout.item_commentary_adapter);
      layoutTags.put("layout/item_covid_donation_adapter_0", com.galbenia.jazzworld.R.layout.item_covid_donation_adapter);
      layoutTags.put("layout/item_credit_debit_adapter_0", com.galbenia.jazzworld.R.layout.item_credit_debit_adapter);
      layoutTags.put("layout/item_cricket_updates_0", com.galbenia.jazzworld.R.layout.item_cricket_updates);
      layoutTags.put("layout/item_dynamic_custom_tile_recycler_0", com.galbenia.jazzworld.R.layout.item_dynamic_custom_tile_recycler);
      layoutTags.put("layout/item_dynamic_discount_recycler_0", com.galbenia.jazzworld.R.layout.item_dynamic_discount_recycler);
      layoutTags.put("layout/item_dynamic_games_recycler_0", com.galbenia.jazzworld.R.layout.item_dynamic_games_recycler);
      layoutTags.put("layout/item_dynamic_package_fragment_0", com.galbenia.jazzworld.R.layout.item_dynamic_package_fragment);
      layoutTags.put("layout/item_dynamic_stats_recycler_0", com.galbenia.jazzworld.R.layout.item_dynamic_stats_recycler);
      layoutTags.put("layout/item_fab_sub_menu_0", com.galbenia.jazzworld.R.layout.item_fab_sub_menu);
      layoutTags.put("layout/item_ful_shake_and_win_adapter_0", com.galbenia.jazzworld.R.layout.item_ful_shake_and_win_adapter);
      layoutTags.put("layout/item_full_native_ad_0", com.galbenia.jazzworld.R.layout.item_full_native_ad);
      layoutTags.put("layout/item_full_score_card_bowler_0", com.galbenia.jazzworld.R.layout.item_full_score_card_bowler);
      layoutTags.put("layout/item_games_rates_recyclerview_adapter_0", com.galbenia.jazzworld.R.layout.item_games_rates_recyclerview_adapter);
      layoutTags.put("layout/item_golootlo_deal_recyclerview_adapter_0", com.galbenia.jazzworld.R.layout.item_golootlo_deal_recyclerview_adapter);
      layoutTags.put("layout/item_google_native_ad_0", com.galbenia.jazzworld.R.layout.item_google_native_ad);
      layoutTags.put("layout/item_google_native_ad_recycler_0", com.galbenia.jazzworld.R.layout.item_google_native_ad_recycler);
      layoutTags.put("layout/item_islamic_bottom_list_adapter_0", com.galbenia.jazzworld.R.layout.item_islamic_bottom_list_adapter);
      layoutTags.put("layout/item_islamic_notification_alert_0", com.galbenia.jazzworld.R.layout.item_islamic_notification_alert);
      layoutTags.put("layout/item_islamic_sehr_aftar_adapter_0", com.galbenia.jazzworld.R.layout.item_islamic_sehr_aftar_adapter);
      layoutTags.put("layout/item_islamic_server_lansalor_adapter_0", com.galbenia.jazzworld.R.layout.item_islamic_server_lansalor_adapter);
      layoutTags.put("layout/item_islamic_lansalor_counter_adapter_0", com.galbenia.jazzworld.R.layout.item_islamic_lansalor_counter_adapter);
      layoutTags.put("layout/item_jazz_tunes_0", com.galbenia.jazzworld.R.layout.item_jazz_tunes);
      layoutTags.put("layout/item_match_alert_adapter_0", com.galbenia.jazzworld.R.layout.item_match_alert_adapter);
      layoutTags.put("layout/item_match_schedule_0", com.galbenia.jazzworld.R.layout.item_match_schedule);
      layoutTags.put("layout/item_menu_main_adapter_0", com.galbenia.jazzworld.R.layout.item_menu_main_adapter);
      layoutTags.put("layout/item_my_world_today_story_dialog_0", com.galbenia.jazzworld.R.layout.item_my_world_today_story_dialog);
      layoutTags.put("layout/item_points_table_adapter_0", com.galbenia.jazzworld.R.layout.item_points_table_adapter);
      layoutTags.put("layout/item_prayer_timings_adapter_0", com.galbenia.jazzworld.R.layout.item_prayer_timings_adapter);
      layoutTags.put("layout/item_previous_matches_0", com.galbenia.jazzworld.R.layout.item_previous_matches);
      layoutTags.put("layout/item_profile_download_0", com.galbenia.jazzworld.R.layout.item_profile_download);
      layoutTags.put("layout/item_profile_normal_0", com.galbenia.jazzworld.R.layout.item_profile_normal);
      layoutTags.put("layout/item_profile_toggle_0", com.galbenia.jazzworld.R.layout.item_profile_toggle);
      layoutTags.put("layout/item_ramzan_adapter_view_0", com.galbenia.jazzworld.R.layout.item_ramzan_adapter_view);
      layoutTags.put("layout/item_repeating_payment_recharge_0", com.galbenia.jazzworld.R.layout.item_repeating_payment_recharge);
      layoutTags.put("layout/item_saved_credit_debit_card_0", com.galbenia.jazzworld.R.layout.item_saved_credit_debit_card);
      layoutTags.put("layout/item_schedule_repeating_payment_0", com.galbenia.jazzworld.R.layout.item_schedule_repeating_payment);
      layoutTags.put("layout/item_score_card_adapter_0", com.galbenia.jazzworld.R.layout.item_score_card_adapter);
      layoutTags.put("layout/item_shake_and_win_adapter_0", com.galbenia.jazzworld.R.layout.item_shake_and_win_adapter);
      layoutTags.put("layout/item_submit_complain_one_0", com.galbenia.jazzworld.R.layout.item_submit_complain_one);
      layoutTags.put("layout/item_submit_complain_two_0", com.galbenia.jazzworld.R.layout.item_submit_complain_two);
      layoutTags.put("layout/item_switch_number_dialog_0", com.galbenia.jazzworld.R.layout.item_switch_number_dialog);
      layoutTags.put("layout/item_tiles_adapter_0", com.galbenia.jazzworld.R.layout.item_tiles_adapter);
      layoutTags.put("layout/item_vas_offer_group_0", com.galbenia.jazzworld.R.layout.item_vas_offer_group);
      layoutTags.put("layout/menu_section_0", com.galbenia.jazzworld.R.layout.menu_section);
      layoutTags.put("layout/my_profile_activity_0", com.galbenia.jazzworld.R.layout.my_profile_activity);
      layoutTags.put("layout/notification_activity_0", com.galbenia.jazzworld.R.layout.notification_activity);
      // Default offers_details_activity tag; the next line adds its layout-ur twin with the same
      // id.
      layoutTags.put("layout/offers_details_activity_0", com.galbenia.jazzworld.R.layout.offers_details_activity);
      // The layout-ur tag resolves to R.layout.offers_details_activity, like the default one,
      // which is the id getDataBinder later translates to code 162.
      layoutTags.put("layout-ur/offers_details_activity_0", com.galbenia.jazzworld.R.layout.offers_details_activity);
      layoutTags.put("layout/offers_subscription_activity_child_view_0", com.galbenia.jazzworld.R.layout.offers_subscription_activity_child_view);
      layoutTags.put("layout/progress_bar_0", com.galbenia.jazzworld.R.layout.progress_bar);
      layoutTags.put("layout/recommended_section_0", com.galbenia.jazzworld.R.layout.recommended_section);
      layoutTags.put("layout/recyleview_lyt_0", com.galbenia.jazzworld.R.layout.recyleview_lyt);
      layoutTags.put("layout/result_dialog_0", com.galbenia.jazzworld.R.layout.result_dialog);
      layoutTags.put("layout/select_level_view_0", com.galbenia.jazzworld.R.layout.select_level_view);
      layoutTags.put("layout/start_new_tic_tac_view_0", com.galbenia.jazzworld.R.layout.start_new_tic_tac_view);
      layoutTags.put("layout/toolbar_view_0", com.galbenia.jazzworld.R.layout.toolbar_view);
      layoutTags.put("layout/usage_rates_activity_0", com.galbenia.jazzworld.R.layout.usage_rates_activity);
      layoutTags.put("layout/usage_remaining_0", com.galbenia.jazzworld.R.layout.usage_remaining);
      layoutTags.put("layout/vas_detail_activity_0", com.galbenia.jazzworld.R.layout.vas_detail_activity);
      layoutTags.put("layout/view_complaints_activity_0", com.galbenia.jazzworld.R.layout.view_complaints_activity);
      layoutTags.put("layout/view_my_world_audio_item_0", com.galbenia.jazzworld.R.layout.view_my_world_audio_item);
      layoutTags.put("layout/view_my_world_game_item_0", com.galbenia.jazzworld.R.layout.view_my_world_game_item);
      // Last tag entry. A tag that a block method accepts but that is absent here would bind
      // correctly yet make getLayoutId return 0 for it.
      layoutTags.put("layout/whats_new_item_0", com.galbenia.jazzworld.R.layout.whats_new_item);
    }
  }
}
