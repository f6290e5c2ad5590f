/*
 * Holds one int constant for each named string entry of the app, so other code can refer to text
 * by field name instead of by literal. Each field is a static final int set from a literal, which
 * makes it a compile-time constant: code that reads a field gets the number copied into its own
 * compiled class, so changing a value here reaches callers only once they are rebuilt. The numbers
 * must match the string table packaged with the app. An id passed to Android's Resources.getString
 * that matches no entry makes that call throw Resources.NotFoundException, and an id that matches
 * a different entry quietly returns that entry's text. The class has no methods and no mutable
 * state, so no call order applies.
 */
package com.ellavik.android;

/**
 * Values run from 2131165184 at abc_action_bar_home_description to 2131165568 at wifiip. Fields
 * are declared by name, not by value, so lines next to each other rarely hold neighbouring
 * numbers. Because every field is a constant variable, any of them can serve as a case label in a
 * switch over an id, and each such label holds the literal shown here.
 */
public final class R$string {
    /**
     * The capitalised names come first and rise by one per line from 2131165266 to FbApplicationId
     * at 2131165284. The next line then jumps to 2131165335. The 50 values in between, 2131165285
     * through 2131165334, belong to the GA_ fields declared at the bottom of the class.
     */
    public static final int AccountEnquiryMessage = 2131165266;
    public static final int AccountEnquiryTitle = 2131165267;
    public static final int AccountEnquiryYesButton = 2131165268;
    /**
     * Each language set has six names, with the suffixes DontRemindText, IgnoreText, KnowmoreText,
     * LaunchText, OKText and PlayText, in that order. Each set takes six consecutive values. For
     * example, Bengali holds 2131165269 through 2131165274 and Hindi holds 2131165335 through
     * 2131165340. The same pattern repeats for Kannada, Marathi, Sinhala, Tamil and Telugu.
     */
    public static final int BengaliDontRemindText = 2131165269;
    public static final int BengaliIgnoreText = 2131165270;
    public static final int BengaliKnowmoreText = 2131165271;
    public static final int BengaliLaunchText = 2131165272;
    public static final int BengaliOKText = 2131165273;
    public static final int BengaliPlayText = 2131165274;
    /**
     * CampaignEnabled, CampaignParameterUrl and IsPlayAction each name a string entry, so reading
     * one through getString yields a String. Any flag or address held there must be parsed by the
     * reader; these fields give no boolean or URL object.
     */
    public static final int CampaignEnabled = 2131165275;
    public static final int CampaignParameterUrl = 2131165276;
    /**
     * FB1 to FB6 hold the consecutive values 2131165277 to 2131165282. Each is still declared on
     * its own, so code that names each field directly keeps working even if the numbers stop being
     * consecutive.
     */
    public static final int FB1 = 2131165277;
    public static final int FB2 = 2131165278;
    public static final int FB3 = 2131165279;
    public static final int FB4 = 2131165280;
    public static final int FB5 = 2131165281;
    public static final int FB6 = 2131165282;
    public static final int Failedcase = 2131165283;
    public static final int FbApplicationId = 2131165284;
    /**
     * The Hindi set starts at 2131165335, straight after the GA_ range ends at 2131165334. The
     * capitalised run then continues without gaps up to VersionUpdateYesButton at 2131165426.
     */
    public static final int HindiDontRemindText = 2131165335;
    public static final int HindiIgnoreText = 2131165336;
    public static final int HindiKnowmoreText = 2131165337;
    public static final int HindiLaunchText = 2131165338;
    public static final int HindiOKText = 2131165339;
    public static final int HindiPlayText = 2131165340;
    public static final int IsPlayAction = 2131165341;
    public static final int KannadaDontRemindText = 2131165342;
    public static final int KannadaIgnoreText = 2131165343;
    public static final int KannadaKnowmoreText = 2131165344;
    public static final int KannadaLaunchText = 2131165345;
    public static final int KannadaOKText = 2131165346;
    public static final int KannadaPlayText = 2131165347;
    public static final int MarathiDontRemindText = 2131165348;
    public static final int MarathiIgnoreText = 2131165349;
    public static final int MarathiKnowmoreText = 2131165350;
    public static final int MarathiLaunchText = 2131165351;
    public static final int MarathiOKText = 2131165352;
    public static final int MarathiPlayText = 2131165353;
    /**
     * The seven MovieSearchAdvanceOptions names hold 2131165354 through 2131165360, ordered by
     * suffix: Artist, Genre, Go, Language, MovieName, Rating, SortBy.
     */
    public static final int MovieSearchAdvanceOptionsArtist = 2131165354;
    public static final int MovieSearchAdvanceOptionsGenre = 2131165355;
    public static final int MovieSearchAdvanceOptionsGo = 2131165356;
    public static final int MovieSearchAdvanceOptionsLanguage = 2131165357;
    public static final int MovieSearchAdvanceOptionsMovieName = 2131165358;
    public static final int MovieSearchAdvanceOptionsRating = 2131165359;
    public static final int MovieSearchAdvanceOptionsSortBy = 2131165360;
    /**
     * NetworkError and NetworkError1 are separate entries with separate ids (2131165361 and
     * 2131165362). Swapping one for the other shows different text without any compile error.
     */
    public static final int NetworkError = 2131165361;
    public static final int NetworkError1 = 2131165362;
    /**
     * The digits in these names do not fix the values. The ids follow the names sorted as text, so
     * RequestResponseMsg2 (2131165379) comes after RequestResponseMsg155 (2131165378) and before
     * RequestResponseMsg201 (2131165380). Msg0 and Msg009 also hold different ids. Code that maps
     * a numeric response code to one of these must name each field explicitly, because the id
     * cannot be worked out from the code.
     */
    public static final int RequestResponseMsg0 = 2131165363;
    public static final int RequestResponseMsg009 = 2131165364;
    public static final int RequestResponseMsg1 = 2131165365;
    public static final int RequestResponseMsg11 = 2131165366;
    public static final int RequestResponseMsg128 = 2131165367;
    public static final int RequestResponseMsg129 = 2131165368;
    public static final int RequestResponseMsg133 = 2131165369;
    public static final int RequestResponseMsg134 = 2131165370;
    public static final int RequestResponseMsg135 = 2131165371;
    public static final int RequestResponseMsg136 = 2131165372;
    public static final int RequestResponseMsg137 = 2131165373;
    public static final int RequestResponseMsg150 = 2131165374;
    public static final int RequestResponseMsg151 = 2131165375;
    public static final int RequestResponseMsg152 = 2131165376;
    public static final int RequestResponseMsg153 = 2131165377;
    public static final int RequestResponseMsg155 = 2131165378;
    public static final int RequestResponseMsg2 = 2131165379;
    public static final int RequestResponseMsg201 = 2131165380;
    public static final int RequestResponseMsg202 = 2131165381;
    public static final int RequestResponseMsg203 = 2131165382;
    public static final int RequestResponseMsg204 = 2131165383;
    public static final int RequestResponseMsg205 = 2131165384;
    public static final int RequestResponseMsg206 = 2131165385;
    public static final int RequestResponseMsg207 = 2131165386;
    public static final int RequestResponseMsg208 = 2131165387;
    public static final int RequestResponseMsg209 = 2131165388;
    public static final int RequestResponseMsg210 = 2131165389;
    public static final int RequestResponseMsg3 = 2131165390;
    /**
     * RequestResponseMsgUn0 closes the run at 2131165391, sorted after every digit suffix.
     */
    public static final int RequestResponseMsgUn0 = 2131165391;
    public static final int SettingScreenNotificationSelection = 2131165392;
    public static final int SinhalaDontRemindText = 2131165393;
    public static final int SinhalaIgnoreText = 2131165394;
    public static final int SinhalaKnowmoreText = 2131165395;
    public static final int SinhalaLaunchText = 2131165396;
    public static final int SinhalaOKText = 2131165397;
    public static final int SinhalaPlayText = 2131165398;
    public static final int StartupDontRemind = 2131165399;
    public static final int StartupPackMessage = 2131165400;
    public static final int StartupTip = 2131165401;
    public static final int StartupTipTitle = 2131165402;
    public static final int StartupYesButton = 2131165403;
    public static final int Subscription = 2131165404;
    public static final int SuccesfullySubscribed = 2131165405;
    public static final int TamilDontRemindText = 2131165406;
    public static final int TamilIgnoreText = 2131165407;
    public static final int TamilKnowmoreText = 2131165408;
    public static final int TamilLaunchText = 2131165409;
    public static final int TamilOKText = 2131165410;
    public static final int TamilPlayText = 2131165411;
    public static final int TeluguDontRemindText = 2131165412;
    public static final int TeluguIgnoreText = 2131165413;
    public static final int TeluguKnowmoreText = 2131165414;
    public static final int TeluguLaunchText = 2131165415;
    public static final int TeluguOKText = 2131165416;
    public static final int TeluguPlayText = 2131165417;
    /**
     * The four UnsubscribeRemaningDaysMsg names hold consecutive ids 2131165418 to 2131165421 and
     * must be written with this exact spelling to compile.
     */
    public static final int UnsubscribeRemaningDaysMsg1 = 2131165418;
    public static final int UnsubscribeRemaningDaysMsg2 = 2131165419;
    public static final int UnsubscribeRemaningDaysMsg3 = 2131165420;
    public static final int UnsubscribeRemaningDaysMsg4 = 2131165421;
    /**
     * Unsubscriptionproblem (2131165423) and subscriptionproblem (2131165545 on its own line
     * further down) differ by more than letter case: one carries the Un prefix. Java identifiers
     * are case-sensitive, so Unsubscription and a lowercase unsubscription would also be distinct
     * names.
     */
    public static final int Unsubscription = 2131165422;
    public static final int Unsubscriptionproblem = 2131165423;
    public static final int VersionUpdate = 2131165424;
    public static final int VersionUpdateNoButton = 2131165425;
    public static final int VersionUpdateYesButton = 2131165426;
    /**
     * The lowercase names begin here. The abc_ entries hold 2131165184 through 2131165196, the
     * lowest values in the class. They sit among the other lowercase names purely by alphabetical
     * order.
     */
    public static final int abc_action_bar_home_description = 2131165184;
    public static final int abc_action_bar_up_description = 2131165185;
    public static final int abc_action_menu_overflow_description = 2131165186;
    public static final int abc_action_mode_done = 2131165187;
    public static final int abc_activity_chooser_view_see_all = 2131165188;
    public static final int abc_activitychooserview_choose_application = 2131165189;
    public static final int abc_searchview_description_clear = 2131165190;
    public static final int abc_searchview_description_query = 2131165191;
    public static final int abc_searchview_description_search = 2131165192;
    public static final int abc_searchview_description_submit = 2131165193;
    public static final int abc_searchview_description_voice = 2131165194;
    public static final int abc_shareactionprovider_share_with = 2131165195;
    public static final int abc_shareactionprovider_share_with_application = 2131165196;
    /**
     * about_us (2131165225) opens a second low run, 2131165225 to 2131165265, whose members are
     * scattered through the lowercase list. For example, channel_top_header (2131165226) sits
     * between card_progressbar_cardwithlist_text (2131165441) and com_crashlytics_android_build_id
     * (2131165442).
     */
    public static final int about_us = 2131165225;
    public static final int action_settings = 2131165427;
    public static final int after_sms_text = 2131165428;
    public static final int alert_dataconnection_cancel = 2131165429;
    public static final int alert_dataconnection_disable = 2131165430;
    public static final int alert_dataconnection_viewsetttings = 2131165431;
    public static final int alert_dialog_close_message = 2131165432;
    public static final int alert_dialog_close_no = 2131165433;
    public static final int alert_dialog_close_title = 2131165434;
    public static final int alert_dialog_close_yes = 2131165435;
    public static final int app_name = 2131165436;
    public static final int application_title_header = 2131165437;
    public static final int approach = 2131165438;
    public static final int balance_title = 2131165439;
    public static final int card_empty_cardwithlist_text = 2131165440;
    public static final int card_progressbar_cardwithlist_text = 2131165441;
    public static final int channel_top_header = 2131165226;
    public static final int com_crashlytics_android_build_id = 2131165442;
    /**
     * The common_google_play_services names hold an unbroken block, 2131165197 to 2131165219. The
     * two common_signin_button names follow at 2131165220 and 2131165221.
     */
    public static final int common_google_play_services_enable_button = 2131165197;
    public static final int common_google_play_services_enable_text = 2131165198;
    public static final int common_google_play_services_enable_title = 2131165199;
    public static final int common_google_play_services_error_notification_requested_by_msg = 2131165200;
    public static final int common_google_play_services_install_button = 2131165201;
    public static final int common_google_play_services_install_text_phone = 2131165202;
    public static final int common_google_play_services_install_text_tablet = 2131165203;
    public static final int common_google_play_services_install_title = 2131165204;
    public static final int common_google_play_services_invalid_account_text = 2131165205;
    public static final int common_google_play_services_invalid_account_title = 2131165206;
    public static final int common_google_play_services_needs_enabling_title = 2131165207;
    public static final int common_google_play_services_network_error_text = 2131165208;
    public static final int common_google_play_services_network_error_title = 2131165209;
    public static final int common_google_play_services_notification_needs_installation_title = 2131165210;
    public static final int common_google_play_services_notification_needs_update_title = 2131165211;
    public static final int common_google_play_services_notification_ticker = 2131165212;
    public static final int common_google_play_services_unknown_issue = 2131165213;
    public static final int common_google_play_services_unsupported_date_text = 2131165214;
    public static final int common_google_play_services_unsupported_text = 2131165215;
    public static final int common_google_play_services_unsupported_title = 2131165216;
    public static final int common_google_play_services_update_button = 2131165217;
    public static final int common_google_play_services_update_text = 2131165218;
    public static final int common_google_play_services_update_title = 2131165219;
    public static final int common_signin_button_text = 2131165220;
    public static final int common_signin_button_text_long = 2131165221;
    /**
     * The config_ fields, like pushNotificationAccountId and FbApplicationId, carry only the id of
     * a string entry. Whatever text is stored there is read at run time, so changing that text
     * needs no change in this class.
     */
    public static final int config_android_push_senderid = 2131165443;
    public static final int config_google_developerkey = 2131165444;
    public static final int config_mixpanel_token = 2131165445;
    public static final int consentjsppagesip = 2131165446;
    public static final int contact_email = 2131165227;
    public static final int contact_phone = 2131165228;
    public static final int contact_title = 2131165229;
    public static final int couldnotconnect = 2131165447;
    public static final int countrycode = 2131165448;
    public static final int current_msisdn = 2131165449;
    public static final int default_string_for_cardinfo = 2131165450;
    public static final int define_circularprogressbutton = 2131165451;
    public static final int dialog_based_preferences = 2131165452;
    public static final int dialog_title_edittext_preference = 2131165453;
    public static final int dialog_title_list_preference = 2131165454;
    public static final int drm_error_not_supported = 2131165455;
    public static final int drm_error_unknown = 2131165456;
    public static final int drm_error_unsupported_scheme = 2131165457;
    public static final int dummy_section_text = 2131165458;
    public static final int epg_not_avaialable = 2131165230;
    public static final int error_in_fetching_url = 2131165459;
    public static final int failed = 2131165460;
    public static final int failed_notify = 2131165461;
    public static final int feedback_text = 2131165462;
    public static final int hello_blank_fragment = 2131165463;
    public static final int hello_world = 2131165464;
    public static final int home_screen_count = 2131165465;
    public static final int inline_preferences = 2131165466;
    /**
     * key_language_selected (2131165468) and key_selected_language (2131165472) are different
     * entries. Mixing them up reads or writes under a different name without any error.
     */
    public static final int key_genere_selected_language = 2131165467;
    public static final int key_language_selected = 2131165468;
    public static final int key_language_setting = 2131165469;
    public static final int key_local_changed_once = 2131165470;
    public static final int key_playOrNot = 2131165471;
    public static final int key_selected_language = 2131165472;
    public static final int key_time_entitlement = 2131165473;
    public static final int key_time_started = 2131165474;
    public static final int language_prompt = 2131165475;
    public static final int library_circularprogressbutton_author = 2131165476;
    public static final int library_circularprogressbutton_authorWebsite = 2131165477;
    public static final int library_circularprogressbutton_isOpenSource = 2131165478;
    public static final int library_circularprogressbutton_libraryDescription = 2131165479;
    public static final int library_circularprogressbutton_libraryName = 2131165480;
    public static final int library_circularprogressbutton_libraryVersion = 2131165481;
    public static final int library_circularprogressbutton_libraryWebsite = 2131165482;
    public static final int library_circularprogressbutton_licenseId = 2131165483;
    public static final int library_circularprogressbutton_repositoryLink = 2131165484;
    public static final int list_card_undo_title = 2131165223;
    public static final int loading_time = 2131165485;
    public static final int max_entitlement_back_press = 2131165486;
    public static final int menu_str_about = 2131165231;
    public static final int menu_str_balanceenquiry = 2131165232;
    public static final int menu_str_contactus = 2131165233;
    public static final int menu_str_debug = 2131165234;
    public static final int menu_str_favourites = 2131165235;
    public static final int menu_str_help = 2131165236;
    public static final int menu_str_packages = 2131165237;
    public static final int menu_str_privacypolicy = 2131165238;
    public static final int menu_str_settings = 2131165239;
    public static final int mobile_data_needed = 2131165240;
    /**
     * mobileno_maxlength, home_screen_count and max_entitlement_back_press name string entries.
     * Any number kept there comes back as text and has to be parsed by the reader, which must also
     * handle text that is not a number.
     */
    public static final int mobileno_maxlength = 2131165487;
    public static final int msg_channels_added = 2131165488;
    public static final int msg_channels_removed = 2131165489;
    public static final int msisdnTag = 2131165490;
    public static final int no_cards_to_show = 2131165241;
    public static final int no_further_entitlement = 2131165491;
    public static final int no_related_video = 2131165492;
    public static final int no_url = 2131165493;
    public static final int not_subscribed_msg = 2131165494;
    public static final int notification_id = 2131165495;
    public static final int notification_label_autoplay = 2131165496;
    public static final int notification_label_text = 2131165497;
    public static final int notification_message = 2131165498;
    public static final int notification_on_off = 2131165499;
    public static final int notification_type = 2131165500;
    /**
     * notificationip and notificationipsecondary hold adjacent ids (2131165501 and 2131165502).
     * The same primary and secondary pairing appears for sgduip and sgduipsecondary (2131165540
     * and 2131165541), with sgdu1ip_ip at 2131165539 just before them.
     */
    public static final int notificationip = 2131165501;
    public static final int notificationipsecondary = 2131165502;
    public static final int oktest = 2131165503;
    public static final int openingwebview = 2131165504;
    public static final int operatorName = 2131165505;
    public static final int otp_enter_manual = 2131165506;
    public static final int otp_mobileno_help = 2131165507;
    public static final int otp_mobileno_help_header = 2131165508;
    public static final int otp_mobileno_submit = 2131165509;
    /**
     * otp_submit, otp_submit_screen and otp_submit_text are three separate entries at 2131165510,
     * 2131165511 and 2131165512. A shared prefix does not mean shared text.
     */
    public static final int otp_submit = 2131165510;
    public static final int otp_submit_screen = 2131165511;
    public static final int otp_submit_text = 2131165512;
    public static final int otprequest_ip = 2131165513;
    public static final int permission_text = 2131165514;
    public static final int permission_warning_text = 2131165515;
    public static final int play_button_retry = 2131165516;
    public static final int play_download_insufficent_memory = 2131165517;
    public static final int play_download_insufficent_memory_hd = 2131165518;
    public static final int play_fullscreen = 2131165242;
    public static final int play_icon = 2131165519;
    public static final int play_msg_download_inprogress = 2131165520;
    public static final int play_msg_download_not_enough = 2131165521;
    public static final int play_msg_err = 2131165522;
    public static final int play_msg_err_local_file = 2131165523;
    public static final int play_msg_err_retrying = 2131165524;
    public static final int play_msg_err_try_another = 2131165243;
    public static final int play_msg_program_not_available = 2131165244;
    public static final int play_retry_lower_bitrate = 2131165525;
    public static final int play_trailer = 2131165245;
    public static final int pleaseclickonpackage = 2131165246;
    public static final int pleasewaitpackageview = 2131165247;
    public static final int previewfeature = 2131165526;
    public static final int pushNotificationAccountId = 2131165527;
    public static final int qualityLabel = 2131165528;
    public static final int reminder_channel_status = 2131165529;
    public static final int reminder_icon = 2131165530;
    public static final int reminder_image_tag = 2131165531;
    public static final int reminder_notification_message = 2131165532;
    public static final int reminder_set_success = 2131165533;
    public static final int resend_otp_text = 2131165534;
    public static final int resend_submit_text = 2131165535;
    public static final int search_hint = 2131165248;
    public static final int settings_section1 = 2131165536;
    public static final int settings_section2 = 2131165537;
    public static final int settings_section3 = 2131165538;
    public static final int sgdu1ip_ip = 2131165539;
    public static final int sgduip = 2131165540;
    public static final int sgduipsecondary = 2131165541;
    /**
     * status_bar_notification_info_overflow (2131165222), list_card_undo_title (2131165223) and
     * wallet_buy_button_place_holder (2131165224) end the lowest block, which begins at the abc_
     * names.
     */
    public static final int status_bar_notification_info_overflow = 2131165222;
    public static final int string_epg_title = 2131165249;
    public static final int string_relatedvid_title = 2131165250;
    public static final int string_subscription_title = 2131165251;
    public static final int subscription_ip = 2131165542;
    public static final int subscription_nopacks_text = 2131165543;
    public static final int subscription_pack_daily = 2131165252;
    public static final int subscription_pack_monthly = 2131165253;
    public static final int subscription_pack_text = 2131165254;
    public static final int subscription_pack_weekly = 2131165255;
    public static final int subscription_type_livetv = 2131165256;
    public static final int subscription_type_livetv_voda = 2131165257;
    public static final int subscription_type_movies = 2131165258;
    public static final int subscription_type_videos = 2131165259;
    public static final int subscriptionexpired = 2131165544;
    /**
     * This lowercase subscriptionproblem id differs from Unsubscriptionproblem above.
     * subscriptionexpired and subscriptionprogress sit on either side of it at 2131165544 and
     * 2131165546.
     */
    public static final int subscriptionproblem = 2131165545;
    public static final int subscriptionprogress = 2131165546;
    public static final int suggestion_text = 2131165547;
    public static final int summary_checkbox_preference_eng = 2131165548;
    public static final int summary_checkbox_preference_hin = 2131165549;
    public static final int summary_edittext_preference = 2131165550;
    public static final int summary_list_preference = 2131165551;
    public static final int switchonmobiledata = 2131165260;
    public static final int tag_view_package = 2131165552;
    public static final int text_loading = 2131165261;
    public static final int time_for_update_one_day = 2131165553;
    public static final int title_activity_balanceenquiry = 2131165262;
    public static final int title_activity_contactus = 2131165263;
    public static final int title_activity_favourites = 2131165264;
    public static final int title_activity_otp = 2131165554;
    public static final int title_activity_otp_web_view = 2131165555;
    public static final int title_activity_settings = 2131165265;
    public static final int title_activity_subscription_web_view = 2131165556;
    public static final int title_checkbox_preference_eng = 2131165557;
    public static final int title_checkbox_preference_hin = 2131165558;
    public static final int title_edittext_preference = 2131165559;
    public static final int title_list_preference = 2131165560;
    public static final int trying_to_load_vod = 2131165561;
    public static final int unsub_request = 2131165562;
    public static final int videoView_label_text = 2131165563;
    public static final int videoView_on_off = 2131165564;
    public static final int view_tag_select = 2131165565;
    public static final int waiting_for_sms = 2131165566;
    public static final int wallet_buy_button_place_holder = 2131165224;
    public static final int wifiimageip = 2131165567;
    public static final int wifiip = 2131165568;
    /**
     * The GA_PROPERTY values 2131165318 to 2131165334 rise in name order, but the lines are not
     * declared in that order. GA_PROPERTY_First_name (2131165327) is listed first, and
     * GA_PROPERTY_msisdn (2131165334), the highest of them, is listed second.
     */
    public static final int GA_PROPERTY_First_name = 2131165327;
    public static final int GA_PROPERTY_msisdn = 2131165334;
    public static final int GA_PROPERTY_User_id = 2131165333;
    public static final int GA_PROPERTY_Operating_system = 2131165328;
    public static final int GA_PROPERTY_App_Version = 2131165318;
    public static final int GA_PROPERTY_Os_version = 2131165329;
    public static final int GA_PROPERTY_Device_Model = 2131165324;
    public static final int GA_PROPERTY_Device_Manufacturer = 2131165323;
    public static final int GA_PROPERTY_Region = 2131165330;
    public static final int GA_PROPERTY_Carrier = 2131165320;
    public static final int GA_PROPERTY_Country = 2131165322;
    public static final int GA_PROPERTY_City = 2131165321;
    public static final int GA_PROPERTY_Screen_dpi = 2131165331;
    public static final int GA_PROPERTY_Screen_resolutions = 2131165332;

    /**
     * GA_PROPERTY_App_version (2131165319) differs from GA_PROPERTY_App_Version (2131165318) only
     * in the case of one letter. They are two entries, so a typo in case picks the other entry's
     * text rather than failing to compile.
     */
    public static final int GA_PROPERTY_App_version = 2131165319;
    public static final int GA_PROPERTY_Device_OS = 2131165326;
    public static final int GA_PROPERTY_Device_Network_Type = 2131165325;


    /**
     * The 33 GA_EVENT fields fill 2131165285 through 2131165317. Their grouping here does not
     * follow their values: GA_EVENT_browse_packages holds the lowest value and
     * GA_EVENT_unsubscribe the highest, and neither is declared first. A missing space before the
     * equals sign on some lines does not change their meaning.
     */
    public static final int GA_EVENT_notification_opened = 2131165296;
    public static final int GA_EVENT_select_detail_card = 2131165307;
    public static final int GA_EVENT_selected_live_tv = 2131165309;
    public static final int GA_EVENT_played_live_tv = 2131165300;
    public static final int GA_EVENT_unable_to_play_videos= 2131165316;
    public static final int GA_EVENT_unable_to_play_live_tv= 2131165315;
    public static final int GA_EVENT_played_videos= 2131165304;
    public static final int GA_EVENT_shared_about_airtel_mobile_tv= 2131165314;
    public static final int GA_EVENT_set_reminder= 2131165313;

    /**
     * The browse and browsed names differ in tense and hold separate ids. GA_EVENT_browse_triva is
     * 2131165287, while GA_EVENT_browsed_live_tv is 2131165289.
     */
    public static final int GA_EVENT_browsed_live_tv = 2131165289;
    public static final int GA_EVENT_browse_triva = 2131165287;
    public static final int GA_EVENT_browsed_videos= 2131165293;
    public static final int GA_EVENT_browse_packages= 2131165285;
    public static final int GA_EVENT_browse_settings= 2131165286;

    public static final int GA_EVENT_played_triva= 2131165303;
    public static final int GA_EVENT_selected_videos= 2131165312;

    public static final int GA_EVENT_paid_for_content= 2131165297;
    public static final int GA_EVENT_unsubscribe= 2131165317;

    public static final int GA_EVENT_fetched_epg= 2131165294;
    public static final int GA_EVENT_search = 2131165306;
    public static final int GA_EVENT_provided_feedback = 2131165305;
    public static final int GA_EVENT_fetched_updates = 2131165295;

    /**
     * GA_EVENT_browsed_recommandations (2131165291) and GA_EVENT_selected_recommendations
     * (2131165310) are spelled differently, so each must be typed exactly as declared.
     */
    public static final int GA_EVENT_browsed_star_sports= 2131165292;
    public static final int GA_EVENT_browsed_movies= 2131165290;
    public static final int GA_EVENT_browsed_ftv= 2131165288;
    public static final int GA_EVENT_browsed_recommandations= 2131165291;

    public static final int GA_EVENT_selected_star_sports= 2131165311;
    public static final int GA_EVENT_selected_recommendations= 2131165310;
    public static final int GA_EVENT_selected_ftv= 2131165308;

    public static final int GA_EVENT_played_ftv= 2131165299;
    public static final int GA_EVENT_played_movies= 2131165301;
    public static final int GA_EVENT_played_star_sports= 2131165302;

    /**
     * GA_EVENT_payment_failed is declared last but holds 2131165298, in the middle of the GA_EVENT
     * range. Its place at the end of the class says nothing about its value.
     */
    public static final int GA_EVENT_payment_failed = 2131165298;
}
