/*
 * Gives int identifiers to named integer entries. Unlike the id fields, they rise by exactly one
 * in declaration order, from 2131492864 for abc_max_action_buttons to 2131492874 for
 * status_bar_notification_info_maxnum.
 */
package com.ellavik.android;

public final class R$integer {

	public static final int abc_max_action_buttons = 2131492864;

	public static final int cancel_button_image_alpha = 2131492865;

	public static final int default_circle_indicator_orientation = 2131492866;

	public static final int default_title_indicator_footer_indicator_style = 2131492867;

	public static final int default_title_indicator_line_position = 2131492868;

	public static final int default_underline_indicator_fade_delay = 2131492869;

	public static final int default_underline_indicator_fade_length = 2131492870;

	/**
	 * 2131492871 is a lookup identifier, like every field here. It is not itself a version number.
	 */
	public static final int google_play_services_version = 2131492871;

	public static final int list_card_swipe_distance_divisor = 2131492872;

	public static final int list_card_undobar_hide_delay = 2131492873;

	public static final int status_bar_notification_info_maxnum = 2131492874;
}
