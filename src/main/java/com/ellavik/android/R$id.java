/*
 * Gives each name used by the app's layouts and code a fixed int identifier, so lookups and
 * comparisons can use R$id.name instead of raw literals. Every member is a public static final int
 * set from a literal, which makes it a compile-time constant. The fields are listed in ASCII order
 * of their names, not in order of their values. Nothing here is mutable, so there is no shared
 * state to guard and no call order to keep.
 */
package com.ellavik.android;

/**
 * Declared final, so it cannot be subclassed. Java still supplies a public no-argument
 * constructor, but every member is static, so an instance would carry nothing and callers read the
 * fields through the class name.
 */
public final class R$id {

	/**
	 * Mainlay comes first because the sort uses character codes: 'M' is 77 and 'a' is 97, so a
	 * name starting with a capital comes before every lowercase name. Values do not follow that
	 * order: Mainlay is 2131689846, while the next field, accordion, is 2131689497.
	 */
	public static final int Mainlay = 2131689846;

	public static final int accordion = 2131689497;

	/**
	 * action0 comes before action_add because '0' (48) sorts below '_' (95). For the same reason,
	 * actions comes after every action_ name further down.
	 */
	public static final int action0 = 2131689789;

	public static final int action_add = 2131689909;

	public static final int action_bar = 2131689544;

	/**
	 * 2131689472 is the lowest value in the class. The next two fields by name,
	 * action_bar_container and action_bar_overlay_layout, are 2131689543 and 2131689547, so
	 * neighbours by name are not neighbours by value.
	 */
	public static final int action_bar_activity_content = 2131689472;

	public static final int action_bar_container = 2131689543;

	public static final int action_bar_overlay_layout = 2131689547;

	public static final int action_bar_root = 2131689542;

	public static final int action_bar_subtitle = 2131689551;

	public static final int action_bar_title = 2131689550;

	public static final int action_container = 2131689786;

	public static final int action_context_bar = 2131689545;

	public static final int action_divider = 2131689793;

	public static final int action_image = 2131689787;

	public static final int action_menu_divider = 2131689473;

	public static final int action_menu_presenter = 2131689474;

	public static final int action_mode_close_button = 2131689552;

	/**
	 * 2131689910 is the highest value in the class, one above action_add at 2131689909. The whole
	 * 2131689900 to 2131689910 span is covered by action_settings, the eight menu_ fields and
	 * these two action fields.
	 */
	public static final int action_remove = 2131689910;

	/**
	 * Because this is a compile-time constant, javac copies 2131689900 into every class that reads
	 * R$id.action_settings. If the number changes here and only this class is rebuilt, those
	 * readers keep comparing against the old value.
	 */
	public static final int action_settings = 2131689900;

	public static final int action_text = 2131689788;

	/**
	 * Sorted after action_text because 's' (115) is above '_' (95), even though actions is the
	 * shorter name.
	 */
	public static final int actions = 2131689802;

	public static final int activity_chooser_view_content = 2131689553;

	/**
	 * Despite the word-like name, always holds an int identifier (2131689516), not a flag. A test
	 * such as x == R$id.always only compares identifiers. The same applies to never, none, normal
	 * and the other plain-word names.
	 */
	public static final int always = 2131689516;

	public static final int async = 2131689493;

	public static final int autoplay = 2131689747;

	public static final int autoplay_textView = 2131689746;

	public static final int back_button_view = 2131689707;

	public static final int balance_container = 2131689577;

	public static final int balance_responsevalue = 2131689579;

	public static final int balance_value = 2131689578;

	public static final int balancetitle = 2131689576;

	public static final int beginning = 2131689509;

	public static final int blocking = 2131689494;

	public static final int book_now = 2131689536;

	public static final int bottom = 2131689525;

	public static final int bottom_button_container_layout = 2131689634;

	public static final int bottom_shader = 2131689665;

	/**
	 * btnLoadMore (2131689769) sorts ahead of btn_divider (2131689636) because 'L' (76) is below
	 * '_' (95). Names in camelCase and names with underscores interleave by that rule.
	 */
	public static final int btnLoadMore = 2131689769;

	public static final int btn_divider = 2131689636;

	public static final int buttonRelated = 2131689889;

	public static final int button_label_1 = 2131689810;

	public static final int button_label_2 = 2131689813;

	public static final int button_label_3 = 2131689816;

	public static final int buyButton = 2131689532;

	public static final int buy_now = 2131689537;

	public static final int buy_with_google = 2131689538;

	public static final int call_us = 2131689583;

	public static final int cancelButton = 2131689860;

	public static final int cancel_action = 2131689790;

	public static final int card_base_empty_cardwithlist_text = 2131689649;

	public static final int card_children_simple_title = 2131689645;

	public static final int card_content_expand_layout = 2131689680;

	public static final int card_desc_lllayout = 2131689718;

	public static final int card_expand_inner_simple_title = 2131689752;

	/**
	 * The four card_header_button_ names run expand, frame, other, overflow by name, but by value
	 * they run frame 2131689641, overflow 2131689642, expand 2131689643, other 2131689644. Code
	 * that walks these by number must not assume name order.
	 */
	public static final int card_header_button_expand = 2131689643;

	public static final int card_header_button_frame = 2131689641;

	public static final int card_header_button_other = 2131689644;

	public static final int card_header_button_overflow = 2131689642;

	/**
	 * card_header_inner_frame is 2131689640, one below card_header_button_frame. The values form a
	 * run from 640 to 644 that the alphabetical listing splits up.
	 */
	public static final int card_header_inner_frame = 2131689640;

	public static final int card_header_inner_simple_title = 2131689753;

	public static final int card_header_layout = 2131689679;

	public static final int card_image_view = 2131689664;

	public static final int card_image_view_slide = 2131689684;

	public static final int card_inner_base_empty_cardwithlist = 2131689756;

	public static final int card_inner_base_main_cardwithlist = 2131689755;

	public static final int card_inner_base_progressbar_cardwithlist = 2131689757;

	public static final int card_main_content_layout = 2131689653;

	public static final int card_main_inner_simple_title = 2131689754;

	public static final int card_main_layout = 2131689678;

	public static final int card_media_error_layout = 2131689880;

	/**
	 * Mixed-case names such as card_media_exoVideView are kept exactly as written. Java
	 * identifiers are case-sensitive, so a reference must match this spelling character for
	 * character to compile.
	 */
	public static final int card_media_exoVideView = 2131689864;

	public static final int card_media_expand_button = 2131689875;

	public static final int card_media_expand_text = 2131689878;

	public static final int card_media_image_preview = 2131689862;

	public static final int card_media_loading_counter = 2131689867;

	public static final int card_media_mini = 2131689871;

	public static final int card_media_mini_desc = 2131689877;

	public static final int card_media_mini_nextItem = 2131689885;

	public static final int card_media_mini_promo = 2131689872;

	public static final int card_media_mini_title = 2131689874;

	public static final int card_media_next_message = 2131689886;

	public static final int card_media_next_play = 2131689888;

	public static final int card_media_next_text = 2131689887;

	public static final int card_media_playpause = 2131689865;

	public static final int card_media_playpauseimage = 2131689866;

	public static final int card_media_price = 2131689879;

	public static final int card_media_progressbarLayout = 2131689868;

	public static final int card_media_rating = 2131689876;

	public static final int card_media_status = 2131689870;

	public static final int card_media_uploadtime = 2131689883;

	public static final int card_media_videoview = 2131689863;

	public static final int card_menu = 2131689673;

	public static final int card_overlap = 2131689681;

	public static final int card_related_video = 2131689672;

	public static final int card_section_simple_title = 2131689646;

	public static final int card_shadow_layout = 2131689654;

	public static final int card_shadow_view = 2131689647;

	public static final int card_slide = 2131689682;

	public static final int card_thumb_and_content_layout = 2131689693;

	public static final int card_thumbnail_image = 2131689648;

	public static final int card_thumbnail_layout = 2131689694;

	public static final int card_title_deleteText = 2131689873;

	public static final int card_trivia = 2131689695;

	public static final int cardmediasubitem_retryButton = 2131689882;

	public static final int cardmediasubitem_retrytext = 2131689881;

	public static final int cardmediasubitem_uploadtimetext = 2131689884;

	public static final int cardmediasubitemvideo_progressbar = 2131689869;

	public static final int cardstackview = 2131689721;

	public static final int channel_name = 2131689691;

	public static final int channel_name_txt = 2131689657;

	public static final int channel_status = 2131689686;

	public static final int channel_time_txt = 2131689658;

	/**
	 * checkBox1 (2131689758) and checkbox (2131689560) differ only in case and a digit. Picking
	 * the wrong one still compiles but refers to a different number, so the mistake shows only at
	 * run time.
	 */
	public static final int checkBox1 = 2131689758;

	public static final int checkbox = 2131689560;

	public static final int chronometer = 2131689798;

	public static final int circularButton1 = 2131689741;

	public static final int classic = 2131689539;

	public static final int clean_playback_history = 2131689728;

	public static final int closeButton = 2131689638;

	public static final int collapseActionView = 2131689517;

	public static final int contact_layout = 2131689575;

	public static final int container = 2131689844;

	public static final int content_card_detail = 2131689598;

	public static final int content_card_favourite = 2131689600;

	public static final int content_card_overlay = 2131689599;

	public static final int content_frame = 2131689595;

	public static final int content_layout_frame = 2131689687;

	public static final int content_viewpager = 2131689596;

	public static final int countrycode = 2131689605;

	public static final int cubein = 2131689498;

	public static final int cubeout = 2131689499;

	public static final int customdialogbg = 2131689854;

	public static final int customsearchview = 2131689708;

	public static final int dateList = 2131689660;

	public static final int day_item = 2131689763;

	public static final int debug_event_sendbrowse = 2131689724;

	public static final int default_activity_button = 2131689556;

	/**
	 * detailsCard (2131689716) and details_card (2131689710) are separate fields. They are six
	 * apart in value and far apart in this listing, because 'C' sorts before '_' only among names
	 * that share the same prefix.
	 */
	public static final int detailsCard = 2131689716;

	public static final int details_card = 2131689710;

	public static final int dialog = 2131689521;

	public static final int dialog_left_btn = 2131689635;

	public static final int dialog_msg = 2131689632;

	public static final int dialog_right_btn = 2131689637;

	public static final int dialog_right_btn_neutral = 2131689639;

	public static final int dialog_title = 2131689631;

	public static final int disableHome = 2131689487;

	public static final int disclaimer_text = 2131689624;

	public static final int disclaimer_text_scroll = 2131689623;

	public static final int dont_ask_layout = 2131689633;

	public static final int dropdown = 2131689522;

	public static final int edit_query = 2131689563;

	/**
	 * empty is an int identifier like any other here (2131689821). It is not an empty string or a
	 * sentinel for "no value".
	 */
	public static final int empty = 2131689821;

	public static final int end = 2131689510;

	public static final int end_padder = 2131689804;

	public static final int enterpwd = 2131689613;

	public static final int epg_linear_layout = 2131689893;

	public static final int expand_activities_button = 2131689554;

	public static final int expanded_menu = 2131689559;

	public static final int favorite_image = 2131689709;

	public static final int favourite_button = 2131689677;

	public static final int favourite_image1 = 2131689676;

	public static final int favourite_name_listview = 2131689765;

	public static final int favourites_listView = 2131689593;

	public static final int favouritesstatus = 2131689592;

	public static final int favouritestitle = 2131689591;

	public static final int feed_back = 2131689587;

	public static final int feed_back_layout = 2131689585;

	public static final int feed_back_text = 2131689586;

	public static final int feedback_send = 2131689588;

	public static final int fliphorizontal = 2131689500;

	public static final int flipvertical = 2131689501;

	public static final int forever = 2131689495;

	public static final int frame_lang = 2131689651;

	public static final int gradientDrawble = 2131689897;

	public static final int gradientDrawbleLangs = 2131689898;

	public static final int grayscale = 2131689540;

	public static final int holo_dark = 2131689527;

	public static final int holo_light = 2131689528;

	public static final int home = 2131689475;

	public static final int homeAsUp = 2131689488;

	public static final int hybrid = 2131689513;

	public static final int icon = 2131689558;

	public static final int icon_group = 2131689803;

	public static final int ifRoom = 2131689518;

	public static final int image = 2131689555;

	public static final int image0 = 2131689894;

	public static final int image1 = 2131689895;

	public static final int imageView = 2131689688;

	public static final int imageView1 = 2131689856;

	public static final int imageView_watsapp_icon = 2131689703;

	public static final int image_button_play_layout = 2131689690;

	public static final int indicator = 2131689597;

	public static final int info = 2131689799;

	public static final int italic = 2131689496;

	public static final int lang_image = 2131689650;

	public static final int language_apply = 2131689740;

	public static final int layout_langs = 2131689734;

	public static final int layout_listParent = 2131689837;

	public static final int layout_listParent_relative = 2131689696;

	public static final int layout_list_textViews = 2131689698;

	public static final int layout_lists = 2131689717;

	public static final int left_button = 2131689659;

	/**
	 * line1 and line3 hold consecutive values, 2131689476 and 2131689477. The digit in a name says
	 * nothing about its number, and there is no line2 between them.
	 */
	public static final int line1 = 2131689476;

	public static final int line3 = 2131689477;

	public static final int linearLayout = 2131689806;

	public static final int linearLayout1 = 2131689656;

	public static final int linearLayout2 = 2131689811;

	public static final int linearLayout3 = 2131689814;

	public static final int linearLayout_tch_1 = 2131689822;

	public static final int linearLayout_tch_2 = 2131689825;

	public static final int linearLayout_textViews = 2131689666;

	public static final int linear_ll_options = 2131689630;

	public static final int linearlayout_tch_3 = 2131689828;

	/**
	 * listMode 2131689484, normal 2131689485 and tabMode 2131689486 are consecutive in value but
	 * far apart in this listing. Sorting by number shows such groups; sorting by name hides them.
	 */
	public static final int listMode = 2131689484;

	public static final int listView1 = 2131689743;

	public static final int listView_Details = 2131689748;

	public static final int list_cardId = 2131689759;

	public static final int list_card_undobar = 2131689760;

	public static final int list_card_undobar_button = 2131689762;

	public static final int list_card_undobar_message = 2131689761;

	public static final int list_favouritestext = 2131689594;

	public static final int list_image = 2131689838;

	public static final int list_item = 2131689557;

	public static final int list_related = 2131689892;

	public static final int loading = 2131689832;

	public static final int loadingText = 2131689896;

	public static final int loadmore_textview = 2131689738;

	/**
	 * match_parent (2131689534) and wrap_content (2131689535) here are identifiers only. They are
	 * distinct numbers that can be compared and nothing more.
	 */
	public static final int match_parent = 2131689534;

	public static final int media_actions = 2131689792;

	public static final int mediacontroller_progress = 2131689782;

	public static final int mediacontroller_volume = 2131689770;

	/**
	 * The menu_ constants sit at 2131689901 to 2131689908 with no gaps, so a switch can list them
	 * all as case labels. A switch that named two fields with the same value would be rejected at
	 * compile time as a duplicate label.
	 */
	public static final int menu_about = 2131689903;

	public static final int menu_balanceenquiry = 2131689906;

	public static final int menu_contactus = 2131689904;

	public static final int menu_debug = 2131689905;

	public static final int menu_favourites = 2131689907;

	public static final int menu_packages = 2131689901;

	public static final int menu_privacypolicy = 2131689908;

	public static final int menu_settings = 2131689902;

	public static final int middle = 2131689511;

	public static final int mobilenocontainer = 2131689604;

	public static final int monochrome = 2131689541;

	public static final int msisdn_number = 2131689731;

	public static final int msisdn_on_off = 2131689730;

	public static final int mylist = 2131689737;

	public static final int never = 2131689519;

	public static final int none = 2131689512;

	public static final int normal = 2131689485;

	public static final int notifiactions = 2131689745;

	public static final int notification_background = 2131689800;

	public static final int notification_main_column = 2131689795;

	public static final int notification_main_column_container = 2131689794;

	public static final int notification_textview = 2131689744;

	public static final int okButton = 2131689859;

	public static final int otp_auto_verify_layout = 2131689614;

	public static final int otp_enter_manual = 2131689620;

	/**
	 * otp_mobileno is 2131689606. The otp_ values cluster between 2131689601 and 2131689622
	 * together with names such as countrycode (605), resendpassword (610) and enterpwd (613). For
	 * example, otp_text 609 sits between otp_verify_layout 608 and resendpassword 610.
	 */
	public static final int otp_mobileno = 2131689606;

	public static final int otp_mobileno_help = 2131689603;

	public static final int otp_mobileno_help_header = 2131689601;

	public static final int otp_mobileno_layout = 2131689602;

	public static final int otp_mobileno_submit = 2131689607;

	public static final int otp_resend = 2131689612;

	public static final int otp_resend_in_failed = 2131689621;

	public static final int otp_submit = 2131689611;

	public static final int otp_submit_screen = 2131689622;

	public static final int otp_text = 2131689609;

	public static final int otp_verify_layout = 2131689608;

	public static final int pack_desc = 2131689767;

	public static final int pack_name = 2131689766;

	public static final int packages_listView = 2131689626;

	public static final int pager = 2131689580;

	public static final int pager_title_strip = 2131689581;

	public static final int pager_trivia = 2131689722;

	public static final int parallax_scrollView = 2131689715;

	public static final int parent_layout = 2131689732;

	public static final int parent_layout_favorites = 2131689590;

	public static final int parent_layout_favorites_listview = 2131689764;

	public static final int parent_layout_relative = 2131689655;

	public static final int parent_layout_relative_details = 2131689714;

	public static final int play_button = 2131689674;

	public static final int play_button_image = 2131689675;

	public static final int play_pause_text = 2131689774;

	public static final int player_controls_layout = 2131689771;

	public static final int player_title = 2131689776;

	public static final int playerexpiredtime = 2131689775;

	public static final int playerfullscreen = 2131689778;

	public static final int playerfullscreenimage = 2131689779;

	public static final int playerquality = 2131689783;

	public static final int playerstop = 2131689785;

	public static final int playertotaltime = 2131689781;

	public static final int playervolume = 2131689777;

	public static final int playervolumeimage = 2131689780;

	/**
	 * playpause (2131689772) and card_media_playpause (2131689865) share a suffix but are
	 * unrelated numbers. Code handling both must compare against each one separately.
	 */
	public static final int playpause = 2131689772;

	public static final int playpauseimage = 2131689773;

	public static final int preview = 2131689833;

	public static final int production = 2131689529;

	public static final int programmList = 2131689662;

	public static final int programme_name = 2131689692;

	/**
	 * progressBar (2131689617) and progressBar1 (2131689848) are independent. The trailing digit
	 * does not mean the two values are next to each other.
	 */
	public static final int progressBar = 2131689617;

	public static final int progressBar1 = 2131689848;

	public static final int progress_circular = 2131689478;

	public static final int progress_horizontal = 2131689479;

	public static final int push_icon = 2131689834;

	public static final int push_message = 2131689836;

	public static final int push_subject = 2131689835;

	public static final int radio = 2131689562;

	public static final int recommendation_top_view = 2131689719;

	public static final int relatedImageView = 2131689890;

	public static final int relativeLayout1 = 2131689784;

	public static final int reminder = 2131689713;

	public static final int reminder_layout = 2131689712;

	public static final int resendpassword = 2131689610;

	public static final int result_layout = 2131689589;

	public static final int right_button = 2131689661;

	public static final int right_icon = 2131689801;

	public static final int right_side = 2131689796;

	public static final int rotatedown = 2131689502;

	public static final int rotateup = 2131689503;

	public static final int sandbox = 2131689530;

	public static final int satellite = 2131689514;

	public static final int scrollView = 2131689840;

	public static final int search_badge = 2131689565;

	public static final int search_bar = 2131689564;

	public static final int search_button = 2131689566;

	public static final int search_close_btn = 2131689571;

	public static final int search_edit_frame = 2131689567;

	public static final int search_go_btn = 2131689573;

	public static final int search_mag_icon = 2131689568;

	public static final int search_plate = 2131689569;

	public static final int search_src_text = 2131689570;

	public static final int search_voice_btn = 2131689574;

	public static final int searchsuggestionslayout = 2131689842;

	public static final int section_label = 2131689749;

	public static final int selected = 2131689899;

	public static final int selectionDetails = 2131689533;

	public static final int shortcut = 2131689561;

	public static final int showCustom = 2131689489;

	public static final int showHome = 2131689490;

	public static final int showTitle = 2131689491;

	public static final int slidelangnotificationlayout = 2131689735;

	public static final int slidenotificationlayout = 2131689733;

	public static final int slidenotificationtextview = 2131689736;

	public static final int spinitemid = 2131689845;

	public static final int spinner_languages = 2131689739;

	public static final int spinnercontent = 2131689720;

	public static final int splashscreenimageView1 = 2131689849;

	public static final int splashscreensublayout = 2131689847;

	public static final int split_action_bar = 2131689546;

	public static final int stack = 2131689504;

	public static final int standard = 2131689505;

	public static final int status = 2131689625;

	public static final int status_account_enquiry = 2131689729;

	public static final int status_bar_latest_event_content = 2131689791;

	public static final int status_epg = 2131689723;

	public static final int status_refresh = 2131689727;

	public static final int strict_sandbox = 2131689531;

	public static final int submit_area = 2131689572;

	public static final int subscription_Loading = 2131689831;

	public static final int suggestion_layout = 2131689618;

	public static final int suggestion_text = 2131689619;

	public static final int suggestionlist = 2131689843;

	public static final int support_email = 2131689584;

	public static final int tabMode = 2131689486;

	public static final int tableRow = 2131689805;

	public static final int tablelayoutpackage = 2131689817;

	public static final int tablerow_headercolumn = 2131689820;

	public static final int tablerow_heading1 = 2131689818;

	public static final int tablet = 2131689506;

	public static final int tag_transition_group = 2131689480;

	public static final int terrain = 2131689515;

	/**
	 * text, text2 and title run 2131689481, 2131689482, 2131689483, so neighbours by value are not
	 * always neighbours by name.
	 */
	public static final int text = 2131689481;

	public static final int text2 = 2131689482;

	public static final int textRelated = 2131689891;

	/**
	 * The textView names come before all textview_ names because 'V' (86) is below 'v' (118).
	 * Within them, textView1, textView2 and textView3 come before textViewCharacter, and that
	 * comes before textView_channel, following '1' < 'C' < '_'.
	 */
	public static final int textView = 2131689750;

	public static final int textView1 = 2131689742;

	public static final int textView2 = 2131689850;

	public static final int textView3 = 2131689851;

	public static final int textViewCharacter = 2131689751;

	public static final int textView_channel = 2131689669;

	public static final int textView_info = 2131689663;

	public static final int textView_lang = 2131689652;

	public static final int textView_time = 2131689670;

	public static final int textView_timeduration = 2131689685;

	public static final int textView_title = 2131689667;

	public static final int textView_title_trivia = 2131689699;

	public static final int textview_daily_headerbold = 2131689823;

	public static final int textview_daily_validtill = 2131689824;

	public static final int textview_leftheader_bold = 2131689807;

	public static final int textview_leftheader_detail = 2131689808;

	public static final int textview_monthly_headerbold = 2131689829;

	public static final int textview_monthly_validtill = 2131689830;

	public static final int textview_price_1 = 2131689809;

	public static final int textview_price_2 = 2131689812;

	public static final int textview_price_3 = 2131689815;

	public static final int textview_topheader = 2131689819;

	public static final int textview_weakly_headerbold = 2131689826;

	public static final int textview_weakly_validtill = 2131689827;

	public static final int thumbnailimage = 2131689841;

	public static final int time = 2131689797;

	public static final int time_programme = 2131689711;

	public static final int tipText = 2131689858;

	public static final int title = 2131689483;

	/**
	 * titleLayout (2131689857) and title_layout (2131689629) differ only by case and an
	 * underscore. Here the capital 'L' puts titleLayout ahead of title_layout.
	 */
	public static final int titleLayout = 2131689857;

	public static final int title_duration = 2131689701;

	public static final int title_layout = 2131689629;

	public static final int title_season = 2131689700;

	public static final int title_type = 2131689839;

	public static final int titlecontact = 2131689582;

	public static final int titletext = 2131689855;

	public static final int to_msisdn = 2131689616;

	public static final int top = 2131689526;

	public static final int topLeftCorner = 2131689671;

	public static final int topview = 2131689683;

	public static final int top_action_bar = 2131689548;

	public static final int top_blue = 2131689628;

	public static final int top_shader = 2131689689;

	public static final int triangle = 2131689523;

	public static final int trivia_cover_poster = 2131689697;

	public static final int trivia_duration = 2131689702;

	public static final int underline = 2131689524;

	public static final int undobar = 2131689704;

	public static final int undobar_button = 2131689706;

	public static final int undobar_message = 2131689705;

	public static final int unsub_button = 2131689768;

	public static final int unsub_webView = 2131689627;

	/**
	 * up is 2131689549, placed between action_bar_subtitle 2131689551 and action_bar_title
	 * 2131689550 in value terms only by closeness, while in name order it is far from them.
	 */
	public static final int up = 2131689549;

	public static final int useLogo = 2131689492;

	public static final int video_switch = 2131689726;

	public static final int video_textview = 2131689725;

	public static final int video_view_parent = 2131689861;

	public static final int viewflipper = 2131689668;

	public static final int waiting_for_sms = 2131689615;

	public static final int webView1 = 2131689853;

	public static final int webview_inprocess = 2131689852;

	/**
	 * withText is 2131689520, one above never at 2131689519 and one below dialog at 2131689521.
	 * These are plain numbers with no link between their names.
	 */
	public static final int withText = 2131689520;

	public static final int wrap_content = 2131689535;

	public static final int zoomin = 2131689507;

	/**
	 * zoomout is the last name in ASCII order, and its value 2131689508 is one above zoomin at
	 * 2131689507.
	 */
	public static final int zoomout = 2131689508;
}
