/*
 * Holds integer identifiers for packaged resources, sorted into ten nested holder classes by kind:
 * array, drawable, font, id, layout, plurals, raw, string, style and xml. The layout follows the
 * generated R class of an Android app. No field runs logic or refers to another field. The nested
 * classes share no state and need no call order, since they act only as namespaces. Every field is
 * a bare int, so the compiler cannot tell a string id from a drawable id. The nested class a field
 * is read through is the only record of what kind of resource it names.
 */
package com.galbenia.dallalia;

/**
 * Declared final with a private constructor, so the class can be neither subclassed nor
 * instantiated. All access goes through static field reads such as AppResources.string.ok. The
 * nested classes are declared in the order array, drawable, font, id, layout, plurals, raw,
 * string, style, xml. Their values occupy separate, non-overlapping bands that rise in that same
 * order, from 2130903050 in array up to 2132082699 in xml. As a result, no int here names
 * resources of two different kinds.
 */
public final class AppResources {
    /**
     * A private no-argument constructor replaces the implicit public one, so no code outside the
     * class can create an instance. Each nested holder repeats the same pattern, for the same
     * reason.
     */
    private AppResources() {}
    /**
     * Four array ids in the band 2130903050 to 2130903054. That band has five slots, but no field
     * holds 2130903053, so the values are not a dense run. Code must not step from one id to the
     * next by adding 1. For example, posts_filter_options + 1 is 2130903053, which matches no
     * field here. The int does not record what type of element each array contains. The resource
     * definition and whatever reads it must agree on that separately.
     */
    public static final class array {
        private array() {}
        /**
         * These fields are public static int but not final. That means they are not compile-time
         * constants: they cannot be used as switch case labels or annotation arguments, and their
         * values are not inlined into callers. Each read fetches the field's current value at run
         * time. If any code assigns to one of these fields, every later reader sees the new
         * number, across the whole program.
         */
        public static int location_filter_options = 2130903050;
        public static int password_rules = 2130903051;
        public static int posts_filter_options = 2130903052;
        /**
         * The gap before this entry is visible here: posts_filter_options is 2130903052 and this
         * field is 2130903054, with nothing holding the value in between.
         */
        public static int time_filter_options = 2130903054;
    }
    /**
     * Drawable ids span 2131231025 (app_logo) to 2131232362 (user_3). That range is 1338 possible
     * values, but only 184 fields are listed, so most numbers in the range belong to no field
     * here. As in the array holder, the fields are not final and the values are not contiguous.
     * Refer to each drawable by name rather than by arithmetic on another id.
     */
    public static final class drawable {
        private drawable() {}
        public static int app_logo = 2131231025;
        public static int bg_audio_circle = 2131231051;
        public static int bg_audio_circle_blue = 2131231052;
        public static int bg_audio_circle_green = 2131231053;
        public static int bg_audio_circle_purple = 2131231054;
        public static int bg_explore_by_category = 2131231055;
        public static int bg_social = 2131231056;
        /**
         * com_profile_pic at 2131231167 and community_header at 2131231187 are 20 apart. This gap
         * is one example of why the position of a name in this list says nothing exact about its
         * number.
         */
        public static int com_profile_pic = 2131231167;
        public static int community_header = 2131231187;
        public static int community_image = 2131231188;
        public static int ic_add_black = 2131231388;
        public static int ic_alert = 2131231392;
        public static int ic_alert_triangle = 2131231394;
        public static int ic_angry = 2131231395;
        public static int ic_approved_badge = 2131231399;
        public static int ic_arrow_down = 2131231401;
        public static int ic_arrow_up = 2131231405;
        public static int ic_audio = 2131231406;
        public static int ic_audio_add = 2131231407;
        public static int ic_audio_calendar = 2131231408;
        public static int ic_audio_circle = 2131231409;
        public static int ic_audio_circle_near = 2131231410;
        public static int ic_audio_wave_purple = 2131231411;
        public static int ic_badge = 2131231416;
        public static int ic_bell = 2131231417;
        public static int ic_block = 2131231420;
        public static int ic_blue_circle = 2131231421;
        public static int ic_calendar = 2131231426;
        public static int ic_category = 2131231439;
        public static int ic_check_circle_outline = 2131231442;
        public static int ic_check_mark = 2131231444;
        public static int ic_clap = 2131231454;
        public static int ic_clock = 2131231456;
        public static int ic_clock_timer = 2131231459;
        public static int ic_close = 2131231460;
        public static int ic_closed_circle = 2131231461;
        public static int ic_cohost_user = 2131231462;
        public static int ic_comment = 2131231463;
        public static int ic_communities = 2131231464;
        public static int ic_communities_profile_pic = 2131231465;
        public static int ic_community_circle = 2131231466;
        public static int ic_community_users = 2131231467;
        /**
         * The name of this field is kept exactly as it is spelled. Callers bind to the field name,
         * so renaming it means updating every reference in the same change.
         */
        public static int ic_dark_cirlce = 2131231477;
        public static int ic_delete = 2131231482;
        public static int ic_disable_community_circle = 2131231486;
        public static int ic_disconnect = 2131231487;
        public static int ic_down = 2131231490;
        public static int ic_edit = 2131231493;
        public static int ic_edit_file = 2131231496;
        public static int ic_edit_profile = 2131231497;
        public static int ic_error = 2131231502;
        public static int ic_exit = 2131231503;
        public static int ic_external_link = 2131231508;
        public static int ic_facebook = 2131231509;
        public static int ic_flagged = 2131231516;
        public static int ic_forward_10 = 2131231517;
        public static int ic_fullscreen = 2131231518;
        public static int ic_gif = 2131231522;
        public static int ic_google_logo = 2131231525;
        public static int ic_green_circle = 2131231526;
        public static int ic_hand_raise = 2131231561;
        public static int ic_hand_raise_pill = 2131231562;
        public static int ic_heart = 2131231564;
        public static int ic_heart_outline = 2131231566;
        public static int ic_history = 2131231568;
        public static int ic_hourglass_pending = 2131231572;
        public static int ic_instagram = 2131231582;
        public static int ic_laugh = 2131231587;
        public static int ic_leave_circle = 2131231591;
        public static int ic_like = 2131231593;
        public static int ic_liked = 2131231594;
        public static int ic_linkedin = 2131231595;
        public static int ic_lock = 2131231597;
        public static int ic_logout = 2131231598;
        public static int ic_mail = 2131231602;
        public static int ic_map_pin = 2131231603;
        public static int ic_menu_filter = 2131231614;
        public static int ic_menu_search = 2131231615;
        public static int ic_mic = 2131231616;
        public static int ic_mic_off = 2131231617;
        public static int ic_moderated_badge = 2131231618;
        public static int ic_moderator_badge = 2131231619;
        public static int ic_moderator_user = 2131231620;
        public static int ic_more_vert = 2131231623;
        /**
         * ic_more_vert is 2131231623 and ic_msg_send is 2131231755, a jump of 132. Neighbouring
         * names in this list can be far apart numerically.
         */
        public static int ic_msg_send = 2131231755;
        public static int ic_new_on_social = 2131231762;
        public static int ic_not_interested = 2131231766;
        public static int ic_notification = 2131231767;
        public static int ic_notify_comment = 2131231771;
        public static int ic_notify_follow = 2131231772;
        public static int ic_notify_heart = 2131231773;
        public static int ic_notify_repost = 2131231774;
        public static int ic_open_circle = 2131231775;
        public static int ic_open_circle_disable = 2131231776;
        public static int ic_past_audio_circle = 2131231781;
        public static int ic_pause = 2131231782;
        public static int ic_people = 2131231783;
        public static int ic_phone = 2131231784;
        public static int ic_play = 2131231788;
        public static int ic_post_image_cancel = 2131231796;
        public static int ic_primary_circle = 2131231797;
        public static int ic_privacy = 2131231798;
        public static int ic_profile_calendar = 2131231800;
        public static int ic_public_circle = 2131231801;
        public static int ic_radio_selected = 2131231813;
        public static int ic_radio_unselected = 2131231814;
        public static int ic_raised_hand_badge = 2131231815;
        public static int ic_relevant = 2131231819;
        public static int ic_remove_co_host_shield = 2131231820;
        public static int ic_replay_10 = 2131231821;
        public static int ic_report_post = 2131231822;
        public static int ic_repost = 2131231823;
        public static int ic_repost_by_user = 2131231824;
        public static int ic_repost_success = 2131231825;
        public static int ic_rounded_logout = 2131231831;
        public static int ic_rsvp_check = 2131231832;
        public static int ic_sad = 2131231833;
        public static int ic_save = 2131231834;
        public static int ic_schedule_calendar = 2131231838;
        public static int ic_scheduled_success = 2131231839;
        public static int ic_search_communities = 2131231842;
        public static int ic_search_history = 2131231843;
        public static int ic_search_not_found = 2131231844;
        public static int ic_search_people = 2131231845;
        public static int ic_search_posts = 2131231846;
        public static int ic_send = 2131231848;
        public static int ic_smiley = 2131231859;
        public static int ic_sort = 2131231868;
        public static int ic_start_circle = 2131231870;
        public static int ic_success = 2131231876;
        public static int ic_success_check = 2131231877;
        public static int ic_support = 2131231881;
        public static int ic_terms = 2131231886;
        public static int ic_threads = 2131231887;
        public static int ic_three_dot = 2131231888;
        public static int ic_tiktok = 2131231891;
        public static int ic_title_moderator_badge = 2131231893;
        public static int ic_top_posts = 2131231894;
        public static int ic_trending = 2131231895;
        public static int ic_twitter = 2131231902;
        public static int ic_upload = 2131231904;
        public static int ic_url_share = 2131231905;
        public static int ic_user_placeholder = 2131231908;
        public static int ic_users = 2131231909;
        public static int ic_verified_badge = 2131231910;
        public static int ic_video = 2131231911;
        public static int ic_video_play = 2131231912;
        public static int ic_videos = 2131231913;
        public static int ic_views = 2131231915;
        public static int ic_visible = 2131231917;
        public static int ic_visible_off = 2131231918;
        public static int ic_volume_off = 2131231928;
        public static int ic_volume_up = 2131231929;
        public static int ic_wow = 2131231931;
        public static int logo_header = 2131231971;
        public static int logo_simsosa = 2131231973;
        public static int onboarding_bg = 2131232097;
        public static int post_image = 2131232115;
        public static int social_app_logo = 2131232189;
        /**
         * The sp_ prefixed entries run from sp_ad_badge_bg at 2131232194 to sp_raised_hand at
         * 2131232214. That is 21 fields filling all 21 values in the run, so within this block the
         * numbers happen to be consecutive. Nothing in the class guarantees that this stays true.
         */
        public static int sp_ad_badge_bg = 2131232194;
        public static int sp_ad_cta_bg = 2131232195;
        public static int sp_ic_add = 2131232196;
        public static int sp_ic_arrow_back = 2131232197;
        public static int sp_ic_arrow_right = 2131232198;
        public static int sp_ic_camera = 2131232199;
        public static int sp_ic_cirlce_share = 2131232200;
        public static int sp_ic_cross = 2131232201;
        public static int sp_ic_dot = 2131232202;
        public static int sp_ic_drop_down = 2131232203;
        public static int sp_ic_gallery = 2131232204;
        public static int sp_ic_home = 2131232205;
        public static int sp_ic_location = 2131232206;
        public static int sp_ic_pending_clock = 2131232207;
        public static int sp_ic_profile = 2131232208;
        public static int sp_ic_search = 2131232209;
        public static int sp_ic_share = 2131232210;
        public static int sp_low_hand = 2131232211;
        public static int sp_private_circle_disable = 2131232212;
        public static int sp_public_circle_disable = 2131232213;
        public static int sp_raised_hand = 2131232214;
        public static int splash_screen = 2131232216;
        /**
         * user_1, user_2 and user_3 hold 2131232360, 2131232361 and 2131232362, three consecutive
         * values. Code that picks one as user_1 + n would rely on that adjacency, which is not
         * promised anywhere in this class. Naming the field directly avoids that dependency.
         */
        public static int user_1 = 2131232360;
        public static int user_2 = 2131232361;
        public static int user_3 = 2131232362;
    }
    /**
     * Eighteen font ids filling the run 2131296279 to 2131296296 with no gaps: 2131296296 −
     * 2131296279 + 1 = 18. The names pair each weight with an italic variant. The weights are
     * black, extrabold, bold, semibold, medium, regular, light, extralight and thin, which gives 9
     * × 2 = 18 entries.
     */
    public static final class font {
        private font() {}
        public static int urbanist_black = 2131296279;
        public static int urbanist_blackitalic = 2131296280;
        public static int urbanist_bold = 2131296281;
        public static int urbanist_bolditalic = 2131296282;
        public static int urbanist_extrabold = 2131296283;
        public static int urbanist_extrabolditalic = 2131296284;
        public static int urbanist_extralight = 2131296285;
        public static int urbanist_extralightitalic = 2131296286;
        /**
         * The italic partner of urbanist_regular is this field, urbanist_italic, not a field named
         * with "regularitalic". Code that builds or matches font names from a weight plus an
         * "italic" suffix has to treat the regular weight as a special case.
         */
        public static int urbanist_italic = 2131296287;
        public static int urbanist_light = 2131296288;
        public static int urbanist_lightitalic = 2131296289;
        public static int urbanist_medium = 2131296290;
        public static int urbanist_mediumitalic = 2131296291;
        /**
         * This is the upright counterpart of urbanist_italic at 2131296287. The other weights
         * follow the pattern weight plus "italic" for their second entry, but this one does not.
         */
        public static int urbanist_regular = 2131296292;
        public static int urbanist_semibold = 2131296293;
        public static int urbanist_semibolditalic = 2131296294;
        public static int urbanist_thin = 2131296295;
        public static int urbanist_thinitalic = 2131296296;
    }
    /**
     * Six view ids filling the run 2131362651 to 2131362656 without gaps, all with the sp_ad_
     * prefix. An id value only identifies something inside a view tree that actually declares that
     * id. A lookup by one of these ints in any other tree finds nothing.
     */
    public static final class id {
        private id() {}
        public static int sp_ad_advertiser = 2131362651;
        public static int sp_ad_body = 2131362652;
        public static int sp_ad_cta = 2131362653;
        public static int sp_ad_headline = 2131362654;
        public static int sp_ad_icon = 2131362655;
        public static int sp_ad_media = 2131362656;
    }
    /**
     * One layout id, 2131559762. It is the only member of this holder, so this band holds a single
     * value.
     */
    public static final class layout {
        private layout() {}
        public static int sp_native_ad_view = 2131559762;
    }
    /**
     * A plurals id is resolved together with a count, for example Resources.getQuantityString(id,
     * count, args). The platform uses the count to choose a quantity form from the current
     * locale's plural rules. In English, a count of 1 selects the "one" form and a count of 5
     * selects the "other" form. The count must therefore be passed as well as any formatting
     * arguments that the text uses.
     */
    public static final class plurals {
        private plurals() {}
        public static int minutes_remaining = 2131755011;
    }
    /**
     * Two raw ids, 2131820554 and 2131820555. Unlike most holders here, the listing order is not
     * alphabetical: social_ca comes before dallalia_cert and holds the smaller value. Raw
     * resources are read as plain byte streams, for example through Resources.openRawResource. Any
     * parsing of the contents happens in the code that opens them.
     */
    public static final class raw {
        private raw() {}
        public static int social_ca = 2131820554;
        public static int dallalia_cert = 2131820555;
    }
    /**
     * String ids span 2131886115 (accept_and_join) to 2131888972
     * (your_no_scheduled_circles_title). That range is 2858 possible values, but only 632 fields
     * are listed, so the numbers are sparse. As elsewhere in this class, fields are non-final
     * ints. A string id passed to a lookup for a different resource kind still compiles, because
     * nothing in the type system tells the kinds apart.
     */
    public static final class string {
        private string() {}
        public static int accept_and_join = 2131886115;
        public static int accept_and_request = 2131886116;
        public static int accept_terms_desc = 2131886117;
        /**
         * The account_deleted_ and account_restricted_ names form related groups, but each is an
         * independent id. Removing one group member leaves the others valid, and no field here
         * derives its value from a sibling.
         */
        public static int account_deleted_exit_action = 2131886119;
        public static int account_deleted_login_action = 2131886120;
        public static int account_deleted_login_message = 2131886121;
        public static int account_deleted_login_title = 2131886122;
        public static int account_deleted_message = 2131886123;
        public static int account_deleted_message_no_recovery = 2131886124;
        public static int account_deleted_title = 2131886125;
        public static int account_restricted_message = 2131886127;
        public static int account_restricted_title = 2131886128;
        public static int account_settings = 2131886130;
        public static int achievements_unlocked = 2131886131;
        public static int ad_attribution = 2131886136;
        public static int add_co_host = 2131886142;
        public static int add_users = 2131886151;
        public static int additional_details_optional = 2131886153;
        public static int all_requests_approved = 2131886167;
        public static int already_have_account = 2131886176;
        public static int already_in_audio_circle = 2131886177;
        public static int already_in_audio_circle_create_desc = 2131886178;
        public static int already_in_audio_circle_desc = 2131886179;
        public static int am_label = 2131886182;
        public static int app_name = 2131886197;
        public static int approve = 2131886204;
        public static int approve_all = 2131886205;
        public static int approved_users = 2131886206;
        public static int audio = 2131886226;
        public static int audio_circle_details = 2131886227;
        public static int audio_circle_disclaimer = 2131886228;
        public static int audio_circle_disclaimer_wide = 2131886229;
        public static int audio_circle_nearby = 2131886230;
        public static int audio_circle_success_title = 2131886231;
        public static int audio_circle_updated = 2131886232;
        public static int audio_circles = 2131886233;
        public static int audio_circles_by_category = 2131886234;
        public static int audio_rooms = 2131886235;
        public static int back = 2131886255;
        public static int back_to_simosa = 2131886257;
        public static int badges = 2131886258;
        public static int banned_users = 2131886272;
        public static int banner = 2131886273;
        public static int banner_label = 2131886274;
        public static int before_joining_guidelines_title = 2131886277;
        public static int bio = 2131886289;
        public static int block_user = 2131886291;
        public static int build_your_community = 2131886301;
        public static int cancel = 2131886335;
        public static int cancel_audio_circle = 2131886336;
        public static int cancel_circle_confirm = 2131886339;
        public static int cancel_circle_dialog_desc = 2131886340;
        public static int cancel_circle_dialog_title = 2131886341;
        public static int cancel_circle_error_generic = 2131886342;
        /**
         * The four cancel_circle_error_ entries, from 2131886342 to 2131886345, are consecutive,
         * but this class does not tie them to any error code. Mapping an error condition to one of
         * them has to be done by naming the field. Doing it by offset from
         * cancel_circle_error_generic would depend on an adjacency that nothing enforces.
         */
        public static int cancel_circle_error_not_creator = 2131886343;
        public static int cancel_circle_error_not_found = 2131886344;
        public static int cancel_circle_error_not_scheduled = 2131886345;
        public static int cannot_join_ended_circle_desc = 2131886349;
        public static int cannot_join_ended_circle_title = 2131886350;
        public static int category_culture = 2131886408;
        public static int category_events = 2131886409;
        public static int category_music = 2131886410;
        public static int cd_email_icon = 2131886411;
        public static int cd_open_external_link = 2131886412;
        public static int chat = 2131886428;
        /**
         * The int does not say whether the text behind it takes format arguments. A caller using a
         * name like this one has to match the argument count and types to the resource text, and a
         * mismatch only shows up at run time.
         */
        public static int chat_new_messages_count = 2131886430;
        public static int chats_label = 2131886432;
        public static int choose_category_subtitle = 2131886440;
        public static int choose_category_title = 2131886441;
        public static int choose_from_gallery = 2131886443;
        public static int circle_ended_description = 2131886449;
        public static int circle_ended_description_moderator = 2131886450;
        public static int circle_ended_title = 2131886451;
        public static int circle_ended_title_moderator = 2131886452;
        public static int circle_name_helper = 2131886454;
        public static int circle_name_label = 2131886455;
        public static int circle_near_you = 2131886456;
        public static int city_helper = 2131886458;
        public static int city_label = 2131886459;
        public static int close = 2131886469;
        public static int closed_community_desc = 2131886472;
        public static int co_host = 2131886479;
        public static int co_host_limit_subtitle = 2131886480;
        public static int co_host_limit_title = 2131886481;
        public static int co_host_muted_by_moderator = 2131886482;
        public static int co_host_removed = 2131886483;
        public static int co_host_unmuted_by_moderator = 2131886484;
        public static int code_sent_to = 2131886487;
        public static int comment_deleted_by_moderator = 2131886512;
        public static int comment_no_longer_available = 2131886513;
        public static int comments = 2131886515;
        public static int communities = 2131886534;
        public static int communities_near_you = 2131886535;
        public static int communities_subtitle = 2131886536;
        public static int communities_you_may_like = 2131886537;
        public static int community_audio_circle = 2131886538;
        public static int community_circle = 2131886539;
        public static int community_circle_desc = 2131886540;
        public static int community_fields_required = 2131886541;
        public static int community_guidelines = 2131886542;
        public static int community_name_description_help = 2131886543;
        public static int community_name_helper = 2131886544;
        public static int community_name_label = 2131886545;
        public static int community_profile_picture = 2131886546;
        public static int community_type_private = 2131886547;
        public static int community_type_private_desc = 2131886548;
        public static int community_type_public = 2131886549;
        public static int community_type_public_desc = 2131886550;
        public static int confirm = 2131886559;
        public static int confirm_co_host_description = 2131886561;
        public static int confirm_co_host_title = 2131886562;
        public static int confirm_remove_co_host_description = 2131886563;
        public static int confirm_remove_co_host_title = 2131886564;
        public static int connecting = 2131886566;
        public static int connection_failed = 2131886567;
        public static int connection_lost_description = 2131886568;
        public static int connection_lost_title = 2131886569;
        public static int connection_unstable = 2131886570;
        public static int contact_us = 2131886575;
        public static int continue_txt = 2131886579;
        public static int continue_with_email = 2131886581;
        public static int continue_with_google = 2131886582;
        public static int continue_with_phone = 2131886583;
        public static int continuing_terms_and_condition = 2131886585;
        public static int copied = 2131886588;
        public static int copy = 2131886589;
        public static int country_label = 2131886592;
        public static int create = 2131886596;
        public static int create_account_title = 2131886597;
        public static int create_audio_circle = 2131886599;
        public static int create_community = 2131886600;
        public static int create_password = 2131886601;
        public static int create_password_title = 2131886602;
        public static int create_post = 2131886603;
        public static int created = 2131886604;
        public static int date_format_placeholder = 2131886709;
        public static int date_of_birth = 2131886710;
        public static int decrement = 2131886720;
        public static int default_community_description = 2131886723;
        public static int delete = 2131886731;
        public static int delete_account = 2131886732;
        public static int delete_account_confirm_action = 2131886733;
        public static int delete_account_confirm_message = 2131886734;
        public static int delete_account_confirm_title = 2131886735;
        public static int delete_audio_circle_comment_success = 2131886736;
        public static int delete_comment = 2131886738;
        public static int delete_comment_confirm_message = 2131886739;
        public static int delete_comment_confirm_title = 2131886740;
        public static int delete_comment_success = 2131886741;
        public static int delete_post = 2131886743;
        public static int delete_post_button = 2131886744;
        public static int delete_post_confirm_message = 2131886745;
        public static int delete_post_confirm_title = 2131886746;
        public static int delete_post_success = 2131886747;
        public static int delete_reply_success = 2131886749;
        public static int description_helper = 2131886755;
        public static int description_label = 2131886756;
        public static int details = 2131886758;
        public static int did_not_get_code = 2131886775;
        public static int discard_changes_description = 2131886781;
        public static int discard_changes_title = 2131886782;
        public static int disconnect_confirm_member = 2131886785;
        public static int disconnect_confirm_member_desc = 2131886786;
        public static int disconnect_confirm_moderator = 2131886787;
        public static int disconnect_confirm_moderator_desc = 2131886788;
        public static int discover = 2131886790;
        public static int discover_communities = 2131886791;
        public static int display_name = 2131886795;
        public static int display_name_desc = 2131886796;
        public static int display_name_required = 2131886797;
        public static int done = 2131886809;
        public static int duration_label = 2131886838;
        public static int edit = 2131886842;
        public static int edit_audio_circle = 2131886843;
        public static int edit_banner = 2131886844;
        public static int edit_community = 2131886845;
        public static int edit_profile = 2131886847;
        public static int edit_profile_picture = 2131886848;
        public static int edit_success_title = 2131886850;
        public static int email = 2131886852;
        public static int email_hint = 2131886853;
        public static int end_call = 2131886864;
        public static int end_circle = 2131886865;
        public static int end_room_info = 2131886866;
        public static int enter_bio = 2131886874;
        public static int enter_details_about_circle = 2131886876;
        public static int enter_display_name = 2131886877;
        public static int enter_email_address = 2131886878;
        public static int enter_password = 2131886889;
        public static int enter_phone_num_text = 2131886890;
        public static int enter_username = 2131886897;
        public static int enter_verification_code = 2131886898;
        public static int error_dialog_brand_title = 2131886904;
        public static int error_invalid_audio_circle_input = 2131886907;
        public static int error_not_community_member = 2131886925;
        public static int error_past_date_time = 2131886926;
        public static int error_past_date_time_title = 2131886927;
        public static int error_schedule_start_time_future = 2131886931;
        public static int error_schedule_time_invalid = 2131886932;
        public static int error_title = 2131886934;
        public static int error_username_valid = 2131886937;
        public static int expires_in = 2131886994;
        public static int explore_by_category = 2131886996;
        public static int failed_to_delete_comment = 2131887004;
        public static int failed_to_delete_reply = 2131887005;
        public static int file_format_hint = 2131887031;
        public static int file_size_exceeded = 2131887032;
        public static int file_too_large = 2131887033;
        public static int filter_feed = 2131887038;
        public static int find_communities_for_me = 2131887040;
        public static int follow = 2131887048;
        public static int follow_us = 2131887049;
        public static int followed = 2131887051;
        public static int followers = 2131887052;
        public static int following = 2131887053;
        public static int for_you = 2131887056;
        public static int forget_password = 2131887057;
        public static int forget_password_title = 2131887058;
        public static int gender = 2131887093;
        public static int gender_female = 2131887094;
        public static int gender_male = 2131887095;
        public static int gender_other = 2131887096;
        public static int go_back = 2131887107;
        public static int guest_modal_subtitle = 2131887126;
        public static int guest_modal_title = 2131887127;
        public static int guideline_be_respectful = 2131887129;
        public static int guideline_follow_rules = 2131887130;
        public static int guideline_have_fun = 2131887131;
        public static int guideline_keep_discussions = 2131887132;
        public static int guideline_no_harassment = 2131887133;
        public static int guideline_no_spamming = 2131887134;
        public static int guideline_respect_content = 2131887135;
        public static int guideline_respect_tastes = 2131887136;
        public static int guideline_share_accurate = 2131887137;
        public static int happening_at_format = 2131887140;
        public static int happening_right_now = 2131887141;
        public static int hello_user = 2131887147;
        public static int help = 2131887148;
        public static int here_are_some_communities_for_you = 2131887149;
        public static int hide_password = 2131887152;
        public static int highlights = 2131887153;
        public static int home = 2131887161;
        public static int host_left_banner_announcement = 2131887162;
        public static int host_left_banner_countdown_label = 2131887163;
        public static int host_left_banner_ending_soon = 2131887164;
        public static int hosted_by = 2131887165;
        public static int hosted_by_format = 2131887166;
        public static int increment = 2131887196;
        public static int invalid_email = 2131887207;
        public static int invalid_otp = 2131887209;
        public static int invalid_password = 2131887210;
        public static int invite_people_to_circle = 2131887216;
        public static int invite_users = 2131887217;
        public static int invite_users_subtitle = 2131887218;
        public static int invite_users_to_circle = 2131887219;
        public static int join = 2131887260;
        public static int join_audio_circle_title = 2131887261;
        public static int join_circle = 2131887262;
        public static int join_community = 2131887263;
        public static int join_community_guidelines_desc = 2131887264;
        public static int join_request_declined_title = 2131887266;
        public static int join_request_pending_desc = 2131887267;
        public static int join_request_pending_title = 2131887268;
        public static int join_request_submitted = 2131887269;
        public static int join_requests = 2131887270;
        public static int joined = 2131887271;
        public static int joined_communities = 2131887272;
        public static int joining_circle = 2131887273;
        public static int label_post = 2131887277;
        public static int leave = 2131887376;
        public static int leave_circle = 2131887378;
        public static int leave_community_description = 2131887379;
        public static int leave_community_title = 2131887380;
        public static int lets_get_started = 2131887385;
        public static int lets_go = 2131887386;
        public static int lets_setup_feed_for_you = 2131887387;
        public static int like = 2131887389;
        public static int liked = 2131887390;
        public static int likes_label = 2131887391;
        public static int link_copied = 2131887393;
        public static int live = 2131887395;
        public static int live_audio_circle = 2131887396;
        public static int live_chat = 2131887397;
        public static int load_more_comments = 2131887400;
        public static int location = 2131887403;
        public static int log_in = 2131887407;
        public static int login = 2131887408;
        public static int login_continue_with_google = 2131887411;
        public static int login_continue_with_phone = 2131887412;
        public static int login_in_now = 2131887415;
        public static int login_options = 2131887416;
        public static int login_with_email = 2131887417;
        public static int login_with_phone = 2131887418;
        public static int logout = 2131887419;
        public static int logout_confirm_action = 2131887420;
        public static int logout_confirm_message = 2131887421;
        public static int logout_confirm_title = 2131887422;
        public static int lower_hand = 2131887423;
        public static int make_audio_circle_private = 2131887500;
        public static int make_audio_circle_privates = 2131887501;
        public static int make_co_host = 2131887502;
        public static int manage_following = 2131887505;
        public static int max_co_hosts_error = 2131887536;
        public static int maybe_later = 2131887537;
        public static int members = 2131887541;
        public static int members_rsvpd_format = 2131887542;
        public static int message_placeholder = 2131887564;
        public static int mobile_number = 2131887587;
        public static int moderated_by_you = 2131887591;
        public static int moderator = 2131887592;
        /**
         * The _prefix and _suffix pairs are separate ids that hold no link to each other in this
         * class. Any code that places text between them does its own joining, and it must use both
         * ids from the same pair.
         */
        public static int moderator_changed_banner_prefix = 2131887593;
        public static int moderator_changed_banner_suffix = 2131887594;
        public static int moderator_promoted_dialog_description_prefix = 2131887595;
        public static int moderator_promoted_dialog_description_suffix = 2131887596;
        public static int moderator_promoted_dialog_ok = 2131887597;
        public static int moderator_promoted_dialog_title = 2131887598;
        public static int moderator_tools = 2131887599;
        public static int moderators = 2131887600;
        public static int most_relevant = 2131887607;
        public static int mute = 2131887704;
        public static int mute_all_users = 2131887705;
        /**
         * n_joined and n_requests are ordinary string ids, not plurals. Only minutes_remaining in
         * the plurals holder is resolved with a quantity. Any number shown through these two goes
         * through plain formatting, not plural selection.
         */
        public static int n_joined = 2131887729;
        public static int n_requests = 2131887730;
        public static int new_on_social = 2131887754;
        public static int new_password = 2131887755;
        public static int new_password_subtitle = 2131887756;
        public static int next = 2131887758;
        public static int no_account = 2131887768;
        public static int no_audio_circles_description = 2131887770;
        public static int no_audio_circles_description_other = 2131887771;
        public static int no_audio_circles_for_category = 2131887772;
        public static int no_audio_circles_yet = 2131887773;
        public static int no_categories_found = 2131887774;
        public static int no_circles_near_you_description = 2131887776;
        public static int no_circles_near_you_title = 2131887777;
        public static int no_city_found = 2131887778;
        public static int no_comments = 2131887779;
        public static int no_comments_yet = 2131887780;
        public static int no_communities_description = 2131887781;
        public static int no_communities_description_other = 2131887782;
        public static int no_communities_found = 2131887783;
        public static int no_communities_near_you_description = 2131887784;
        public static int no_communities_near_you_title = 2131887785;
        public static int no_communities_yet = 2131887786;
        public static int no_community_available = 2131887787;
        public static int no_country_found = 2131887788;
        public static int no_happening_now_description = 2131887791;
        public static int no_happening_now_title = 2131887792;
        public static int no_internet_check_network = 2131887793;
        public static int no_internet_error = 2131887794;
        public static int no_internet_title = 2131887795;
        public static int no_join_requests = 2131887796;
        public static int no_live_audio_circles = 2131887797;
        public static int no_more_post = 2131887799;
        public static int no_network = 2131887800;
        public static int no_notifications = 2131887801;
        public static int no_past_audio_circle = 2131887804;
        public static int no_past_audio_circles = 2131887805;
        public static int no_past_circles_description = 2131887806;
        public static int no_past_circles_title = 2131887807;
        public static int no_post = 2131887808;
        public static int no_post_available = 2131887809;
        public static int no_posts_description = 2131887810;
        public static int no_posts_description_other = 2131887811;
        public static int no_posts_onboarding_description = 2131887812;
        public static int no_posts_yet = 2131887813;
        public static int no_profile_available = 2131887814;
        public static int no_reposts_yet = 2131887815;
        public static int no_rsvpd_circles_description = 2131887816;
        public static int no_rsvpd_circles_title = 2131887817;
        public static int no_scheduled_circles_description = 2131887818;
        public static int no_scheduled_circles_title = 2131887819;
        public static int no_search_results_found_for = 2131887820;
        public static int no_search_results_subtitle = 2131887821;
        public static int no_upcoming_circles_description = 2131887826;
        public static int no_upcoming_circles_title = 2131887827;
        public static int no_users_found = 2131887828;
        public static int no_your_past_circles_description = 2131887829;
        public static int not_a_community_member = 2131887831;
        public static int not_interested = 2131887834;
        public static int notifications = 2131887840;
        public static int notify_community = 2131887845;
        public static int notify_community_members_info = 2131887846;
        public static int notify_members_info = 2131887847;
        public static int num_of_interests_selected = 2131887849;
        public static int ok = 2131887877;
        public static int open_audio_circle = 2131887887;
        public static int open_audio_circle_desc = 2131887888;
        public static int participants_label = 2131887927;
        public static int password = 2131887930;
        public static int password_and_security = 2131887931;
        public static int password_hints = 2131887932;
        public static int password_strength = 2131887933;
        public static int password_subtitle = 2131887934;
        public static int passwords_do_not_match = 2131887936;
        public static int past_audio_circle = 2131887937;
        public static int past_audio_circle_heading = 2131887938;
        public static int past_audio_circle_host = 2131887939;
        public static int past_audio_circle_schedule = 2131887940;
        public static int past_audio_circles = 2131887941;
        public static int pending_approval = 2131887967;
        public static int pending_approval_to_join = 2131887968;
        public static int people = 2131887969;
        public static int permission_to_speak_granted = 2131887977;
        public static int permission_to_speak_revoked = 2131887978;
        public static int personal_information_settings = 2131887979;
        public static int phone = 2131887983;
        public static int phone_number_validation = 2131887984;
        public static int pick_topics_you_are_interested_in = 2131887987;
        public static int plan_first_post = 2131887996;
        public static int please_enter_your_email_address = 2131888015;
        public static int please_enter_your_password = 2131888017;
        public static int please_enter_your_phone_number = 2131888018;
        public static int please_enter_your_re_enter_password = 2131888019;
        public static int please_enter_your_user_name = 2131888020;
        public static int please_select_at_least_three_communities = 2131888025;
        public static int plus_n_users = 2131888036;
        public static int pm_label = 2131888037;
        public static int post = 2131888048;
        public static int post_whats_on_your_mind = 2131888049;
        public static int posts = 2131888055;
        public static int privacy_policy = 2131888078;
        public static int private_audio_circle = 2131888079;
        public static int private_audio_circle_description = 2131888080;
        public static int private_audio_circle_pending_description = 2131888081;
        public static int private_audio_circle_title = 2131888082;
        public static int private_circle = 2131888083;
        public static int private_circle_desc = 2131888084;
        public static int proceed_to_login = 2131888085;
        public static int profile = 2131888086;
        public static int profile_updated_successfully = 2131888087;
        public static int promoted_to_co_host = 2131888089;
        public static int promoted_to_co_host_description = 2131888090;
        public static int public_audio_circle = 2131888092;
        public static int public_circle = 2131888093;
        public static int public_circle_desc = 2131888094;
        public static int raise_hand = 2131888108;
        public static int re_enter_password = 2131888118;
        public static int reconnecting = 2131888135;
        public static int record_video = 2131888136;
        public static int recording_audio = 2131888137;
        public static int reject = 2131888140;
        public static int remove = 2131888148;
        public static int removed_from_circle_description = 2131888151;
        public static int removed_from_circle_title = 2131888152;
        public static int reply = 2131888159;
        public static int replying_to = 2131888160;
        public static int report_post = 2131888161;
        public static int report_reason_fake_account = 2131888162;
        public static int report_reason_harassment = 2131888163;
        public static int report_reason_hate_speech = 2131888164;
        public static int report_reason_inappropriate = 2131888165;
        public static int report_reason_other = 2131888166;
        public static int report_reason_spam = 2131888167;
        public static int report_reason_violence = 2131888168;
        public static int report_success_desc = 2131888169;
        public static int report_success_title = 2131888170;
        public static int repost_label_has_reposted = 2131888171;
        public static int repost_label_other = 2131888172;
        public static int repost_label_self = 2131888173;
        public static int repost_success_message = 2131888174;
        public static int reposted_by = 2131888175;
        public static int reposts_title = 2131888176;
        public static int reposts_user_count = 2131888177;
        public static int request_approved = 2131888178;
        public static int request_rejected = 2131888182;
        public static int request_submitted_desc = 2131888183;
        public static int request_submitted_title = 2131888184;
        public static int request_to_join = 2131888185;
        public static int requested_to_join = 2131888186;
        public static int requested_to_joined = 2131888187;
        public static int resend_code = 2131888189;
        public static int reset_password_success = 2131888192;
        public static int retry = 2131888204;
        public static int return_to_feed = 2131888206;
        public static int return_to_login = 2131888207;
        public static int return_to_your_feed_description = 2131888208;
        public static int return_to_your_feed_title = 2131888209;
        public static int rsvp = 2131888236;
        public static int rsvp_im_attending = 2131888237;
        public static int rsvp_interested = 2131888238;
        public static int rsvp_pending = 2131888239;
        public static int rsvp_request_sent = 2131888240;
        public static int rsvpd = 2131888241;
        public static int rsvpd_circles = 2131888242;
        public static int save = 2131888257;
        public static int save_changes = 2131888258;
        public static int saved_posts = 2131888262;
        public static int saving = 2131888263;
        public static int scan_qr_code = 2131888264;
        public static int schedule_audio_circle_subtitle = 2131888265;
        public static int schedule_circle_for_later = 2131888266;
        public static int scheduled_circles = 2131888267;
        public static int scheduled_for_format = 2131888268;
        public static int scheduled_pill = 2131888269;
        public static int scheduled_room_info = 2131888270;
        public static int scheduled_success_notify_info = 2131888271;
        public static int scheduled_success_subtitle_prefix = 2131888272;
        public static int scheduled_success_title = 2131888273;
        /**
         * The scheduling_conflict_ pair and the other _title and _description pairs in this list
         * are separate ids. A dialog that shows one half has to look up the other half by its own
         * field name.
         */
        public static int scheduling_conflict_body = 2131888274;
        public static int scheduling_conflict_title = 2131888275;
        public static int search_audio_circles = 2131888284;
        public static int search_categories = 2131888285;
        public static int search_city_placeholder = 2131888286;
        public static int search_communities = 2131888287;
        public static int search_community_discover = 2131888288;
        public static int search_country_placeholder = 2131888289;
        public static int search_discover = 2131888290;
        public static int search_for_countries = 2131888293;
        public static int search_in_community = 2131888295;
        public static int search_in_community_no_results = 2131888296;
        public static int search_tab_all = 2131888298;
        public static int search_tab_circles = 2131888299;
        public static int search_tab_communities = 2131888300;
        public static int search_tab_people = 2131888301;
        public static int search_tab_posts = 2131888302;
        public static int search_topics = 2131888303;
        public static int search_users = 2131888304;
        public static int searching_in = 2131888306;
        public static int see_less = 2131888311;
        public static int see_more = 2131888312;
        public static int select_audio_circle_category_up_to_3 = 2131888322;
        public static int select_audio_circle_type = 2131888323;
        public static int select_co_hosts = 2131888325;
        public static int select_community = 2131888326;
        public static int select_community_type = 2131888327;
        public static int select_community_type_desc = 2131888328;
        public static int select_date = 2131888330;
        public static int select_date_and_time = 2131888331;
        public static int select_date_time_subtitle = 2131888332;
        public static int select_file = 2131888334;
        public static int select_gender = 2131888337;
        public static int send = 2131888347;
        public static int send_message = 2131888354;
        public static int send_verification_link = 2131888357;
        public static int server_error = 2131888359;
        public static int session_expired_message = 2131888366;
        public static int session_expired_title = 2131888367;
        public static int set_your_community_page = 2131888372;
        public static int settings = 2131888373;
        public static int settings_terms_and_conditions = 2131888376;
        public static int share_audio_room = 2131888382;
        public static int share_link = 2131888385;
        public static int share_profile = 2131888386;
        public static int share_via = 2131888388;
        public static int show_password = 2131888394;
        public static int showing_search_results_for = 2131888395;
        public static int sign_up = 2131888398;
        public static int sign_up_now = 2131888399;
        public static int signup = 2131888400;
        public static int skip = 2131888410;
        public static int skip_for_now = 2131888411;
        /**
         * The social_ entries between here and social_x form three parallel sets, each covering
         * the same six suffixes: facebook, instagram, linkedin, threads, tiktok and x. The sets
         * are the bare labels, the social_handle_ entries and the social_url_ entries, 18 fields
         * in all. Code that walks these by platform finds all three kinds for every suffix, so
         * adding or dropping a platform means touching all three sets.
         */
        public static int social_facebook = 2131888423;
        public static int social_handle_facebook = 2131888424;
        public static int social_handle_instagram = 2131888425;
        public static int social_handle_linkedin = 2131888426;
        public static int social_handle_threads = 2131888427;
        public static int social_handle_tiktok = 2131888428;
        public static int social_handle_x = 2131888429;
        public static int social_instagram = 2131888430;
        public static int social_linkedin = 2131888431;
        public static int social_threads = 2131888432;
        public static int social_tiktok = 2131888433;
        /**
         * The six social_url_ fields are consecutive, from 2131888434 to 2131888439, while the
         * bare labels split around them: social_facebook is 2131888423 and social_x is 2131888440.
         * Pairing a label with its URL therefore has to go by suffix, not by a fixed numeric
         * distance.
         */
        public static int social_url_facebook = 2131888434;
        public static int social_url_instagram = 2131888435;
        public static int social_url_linkedin = 2131888436;
        public static int social_url_threads = 2131888437;
        public static int social_url_tiktok = 2131888438;
        public static int social_url_x = 2131888439;
        public static int social_x = 2131888440;
        public static int something_went_wrong = 2131888441;
        public static int start = 2131888450;
        public static int start_circle_now = 2131888452;
        public static int start_room = 2131888455;
        public static int step_1 = 2131888466;
        public static int step_2 = 2131888467;
        public static int style_community_desc = 2131888470;
        public static int style_your_community = 2131888471;
        public static int success_title = 2131888500;
        public static int suggestions = 2131888506;
        public static int support = 2131888510;
        /**
         * Like every entry in this holder, this is only the id of a text resource, not the text
         * itself. Reading the value it names needs a resource lookup at run time, against whatever
         * the resource table holds.
         */
        public static int support_email = 2131888511;
        public static int take_photo = 2131888531;
        public static int tap_to_select_file = 2131888536;
        public static int tell_us_about_community = 2131888564;
        public static int terms_and_conditions = 2131888567;
        public static int terms_link = 2131888571;
        public static int this_will_be_your_unique_identity = 2131888591;
        public static int time = 2131888597;
        public static int time_separator = 2131888606;
        public static int top_categories = 2131888627;
        public static int top_communities = 2131888628;
        public static int top_posts = 2131888629;
        public static int topics_subtitle = 2131888630;
        public static int trending_communities = 2131888647;
        public static int trending_videos = 2131888648;
        public static int turn_off_all_notifications = 2131888813;
        public static int type_a_message = 2131888822;
        public static int under_development = 2131888825;
        public static int unfollow = 2131888826;
        public static int unfollow_confirm_message = 2131888827;
        public static int unfollow_confirm_title = 2131888828;
        public static int unmute = 2131888836;
        public static int unrepost_success_message = 2131888842;
        public static int unsupported_format_message = 2131888849;
        public static int upcoming_circles = 2131888850;
        public static int upload_icon_desc = 2131888857;
        public static int user_avatar = 2131888867;
        public static int username = 2131888868;
        public static int username_available = 2131888869;
        public static int username_checking = 2131888870;
        public static int username_unavailable = 2131888871;
        public static int verify_otp = 2131888883;
        public static int video_size_exceeded = 2131888887;
        public static int view_all = 2131888888;
        public static int view_more_replies = 2131888900;
        public static int view_one_reply = 2131888901;
        public static int view_replies = 2131888904;
        public static int views = 2131888907;
        public static int waiting_for_moderator_message = 2131888909;
        public static int waiting_for_moderator_title = 2131888910;
        public static int weak_password = 2131888914;
        public static int welcome_to = 2131888919;
        public static int whats_on_your_mind = 2131888926;
        public static int why_reporting = 2131888931;
        public static int write_comment = 2131888937;
        public static int your_circles = 2131888958;
        public static int your_communities = 2131888961;
        public static int your_custom_username = 2131888966;
        public static int your_interests = 2131888968;
        public static int your_no_scheduled_circles_description = 2131888971;
        /**
         * This is the largest value in the string holder, at 2131888972. The style holder starts
         * above it at 2131952384, so the string band ends well before the next kind's band begins.
         */
        public static int your_no_scheduled_circles_title = 2131888972;
    }
    /**
     * One style id, 2131952384. A Java field name cannot contain a dot, so a theme name with dots
     * appears here with underscores in their place. Searching resource files for this exact
     * spelling may miss a dotted declaration.
     */
    public static final class style {
        private style() {}
        public static int Theme_DallaLiaSdk = 2131952384;
    }
    /**
     * Three xml ids: 2132082695, 2132082698 and 2132082699. No field holds 2132082696 or
     * 2132082697, so file_paths and network_security_config are three apart. The largest value
     * here, 2132082699, is still 15400948 below Integer.MAX_VALUE (2147483647), so every
     * identifier in the class fits in a positive int. None of them is 0, which Android code
     * conventionally reserves to mean "no resource".
     */
    public static final class xml {
        private xml() {}
        public static int file_paths = 2132082695;
        public static int network_security_config = 2132082698;
        public static int sp_file_paths = 2132082699;
    }
}
