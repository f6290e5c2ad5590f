/*
 * Holds integer handles for dimension resources (margins, paddings, text sizes, card and
 * notification measurements), one public static final int per named dimension. Code elsewhere
 * passes one of these ints to the Android resource system to get the actual size, which is defined
 * in resource XML rather than here. All of the values share the high half 0x7f0a and differ only
 * in the low 16 bits. Lines are ordered alphabetically by name, not by value, so the numbers do
 * not rise steadily down the file.
 */
package com.ellavik.android;

/**
 * Only a namespace for constants: it declares no methods or state, and nothing reads or changes
 * anything at run time. Because every field is a static final int set from a literal, Java treats
 * each as a compile-time constant and copies the number into any class that uses it. A class
 * compiled against an older value therefore keeps that old number until it is recompiled too.
 */
public final class R$dimen {
    /**
     * Under the standard Android id layout, 0x7f is the application package, the next byte (0x0a)
     * is the resource type, and the low 16 bits are the entry index. Here 0x7f0a0013 gives entry
     * 0x13, which is 19. An entry index is a position, not a size in pixels or dp.
     */
    public static final int ab_spinner_item_text_left_margin=0x7f0a0013;
    public static final int ab_spinner_item_textsize=0x7f0a0014;
    public static final int ab_spinner_item_width=0x7f0a0015;
    /**
     * The lowest index, 0x0000, is here and not on the first line of the file. The abc_* entries
     * at 0x0000 to 0x0008 and at 0x0012 form a low block of indices that breaks the alphabetical
     * run.
     */
    public static final int abc_action_bar_default_height=0x7f0a0000;
    public static final int abc_action_bar_icon_vertical_padding=0x7f0a0001;
    public static final int abc_action_bar_progress_bar_size=0x7f0a0002;
    /**
     * Within the abc_* names, stacked_max_height jumps to 0x0016 while its neighbours sit below
     * 0x0007. That jump shows that an index cannot be inferred from a constant's alphabetical
     * position.
     */
    public static final int abc_action_bar_stacked_max_height=0x7f0a0016;
    public static final int abc_action_bar_stacked_tab_max_width=0x7f0a0017;
    public static final int abc_action_bar_subtitle_bottom_margin=0x7f0a0003;
    public static final int abc_action_bar_subtitle_text_size=0x7f0a0004;
    public static final int abc_action_bar_subtitle_top_margin=0x7f0a0005;
    public static final int abc_action_bar_title_text_size=0x7f0a0006;
    /**
     * abc_action_button_min_width has 0x0012, the last index in the low block. The next constant
     * after that block is ab_spinner_item_text_left_margin at 0x0013, on the first field line.
     */
    public static final int abc_action_button_min_width=0x7f0a0012;
    public static final int abc_config_prefDialogWidth=0x7f0a0007;
    public static final int abc_dropdownitem_icon_width=0x7f0a0018;
    public static final int abc_dropdownitem_text_padding_left=0x7f0a0019;
    public static final int abc_dropdownitem_text_padding_right=0x7f0a001a;
    public static final int abc_panel_menu_list_width=0x7f0a001b;
    public static final int abc_search_view_preferred_width=0x7f0a001c;
    public static final int abc_search_view_text_min_width=0x7f0a0008;
    /**
     * Names are used exactly as spelled, including sensivity. Code that refers to these constants
     * has to match that spelling character for character.
     */
    public static final int action_bar_auto_hide_min_y=0x7f0a001d;
    public static final int action_bar_auto_hide_sensivity=0x7f0a001e;
    public static final int action_bar_auto_show_sensivity=0x7f0a001f;
    /**
     * activity_horizontal_margin sits in the low block at 0x000d, while activity_vertical_margin
     * on the next line is 0x0020. Paired names therefore do not get neighbouring indices.
     */
    public static final int activity_horizontal_margin=0x7f0a000d;
    public static final int activity_vertical_margin=0x7f0a0020;
    /**
     * From here the card_* run counts up by one per line in name order: radius is 0x0021,
     * dividerHeight is 0x0022, and so on. This holds until the low-block dialog and notification
     * entries interrupt the sequence.
     */
    public static final int card_background_default_radius=0x7f0a0021;
    public static final int card_base_cardwithlist_dividerHeight=0x7f0a0022;
    public static final int card_base_cardwithlist_layout_leftmargin=0x7f0a0023;
    public static final int card_base_cardwithlist_layout_rightmargin=0x7f0a0024;
    public static final int card_base_cardwithlist_list_margin_left=0x7f0a0025;
    public static final int card_base_cardwithlist_list_margin_top=0x7f0a0026;
    public static final int card_base_empty_height=0x7f0a0027;
    public static final int card_content_height=0x7f0a0028;
    public static final int card_content_outer_view_margin_bottom=0x7f0a0029;
    public static final int card_content_outer_view_margin_left=0x7f0a002a;
    public static final int card_content_outer_view_margin_right=0x7f0a002b;
    public static final int card_content_outer_view_margin_top=0x7f0a002c;
    public static final int card_expand_layout_padding=0x7f0a002d;
    public static final int card_expand_simple_title_paddingLeft=0x7f0a002e;
    public static final int card_expand_simple_title_paddingRight=0x7f0a002f;
    public static final int card_expand_simple_title_text_size=0x7f0a0030;
    public static final int card_header_button_margin_right=0x7f0a0031;
    public static final int card_header_button_overflow_margin_right=0x7f0a0032;
    public static final int card_header_button_padding_bottom=0x7f0a0033;
    public static final int card_header_button_padding_left=0x7f0a0034;
    public static final int card_header_button_padding_right=0x7f0a0035;
    public static final int card_header_button_padding_top=0x7f0a0036;
    public static final int card_header_outer_view_margin_bottom=0x7f0a0037;
    public static final int card_header_outer_view_margin_left=0x7f0a0038;
    public static final int card_header_outer_view_margin_right=0x7f0a0039;
    public static final int card_header_outer_view_margin_top=0x7f0a003a;
    public static final int card_header_simple_title_margin_bottom=0x7f0a003b;
    public static final int card_header_simple_title_margin_left=0x7f0a003c;
    public static final int card_header_simple_title_margin_right=0x7f0a003d;
    public static final int card_header_simple_title_margin_top=0x7f0a003e;
    public static final int card_header_simple_title_text_size=0x7f0a003f;
    public static final int card_main_layout_view_margin_bottom=0x7f0a0040;
    public static final int card_main_layout_view_margin_left=0x7f0a0041;
    public static final int card_main_layout_view_margin_right=0x7f0a0042;
    public static final int card_main_layout_view_margin_top=0x7f0a0043;
    public static final int card_main_simple_title_margin_left=0x7f0a0044;
    public static final int card_main_simple_title_margin_top=0x7f0a0045;
    public static final int card_media_mini_height=0x7f0a0046;
    public static final int card_options_menu_right_margin=0x7f0a0047;
    public static final int card_options_menu_top_margin=0x7f0a0048;
    public static final int card_section_container_padding_left=0x7f0a0049;
    public static final int card_section_container_padding_right=0x7f0a004a;
    public static final int card_section_title=0x7f0a004b;
    public static final int card_section_title_margin_top=0x7f0a004c;
    public static final int card_shadow_and_content_height=0x7f0a004d;
    public static final int card_shadow_height=0x7f0a004e;
    public static final int card_shadow_view_margin_bottom=0x7f0a004f;
    public static final int card_shadow_view_margin_left=0x7f0a0050;
    public static final int card_shadow_view_margin_right=0x7f0a0051;
    public static final int card_shadow_view_margin_top=0x7f0a0052;
    public static final int card_thumbnail_height=0x7f0a0053;
    public static final int card_thumbnail_width=0x7f0a0054;
    public static final int circle_text_size=0x7f0a0055;
    public static final int compat_button_inset_horizontal_material=0x7f0a0056;
    public static final int compat_button_inset_vertical_material=0x7f0a0057;
    public static final int compat_button_padding_horizontal_material=0x7f0a0058;
    public static final int compat_button_padding_vertical_material=0x7f0a0059;
    public static final int compat_control_corner_material=0x7f0a005a;
    public static final int cpb_stroke_width=0x7f0a005b;
    public static final int default_circle_indicator_radius=0x7f0a005c;
    public static final int default_circle_indicator_stroke_width=0x7f0a005d;
    public static final int default_line_indicator_gap_width=0x7f0a005e;
    public static final int default_line_indicator_line_width=0x7f0a005f;
    public static final int default_line_indicator_stroke_width=0x7f0a0060;
    public static final int default_small_text_size=0x7f0a0061;
    public static final int default_text_size=0x7f0a0062;
    public static final int default_title_indicator_clip_padding=0x7f0a0063;
    public static final int default_title_indicator_footer_indicator_height=0x7f0a0064;
    public static final int default_title_indicator_footer_indicator_underline_padding=0x7f0a0065;
    public static final int default_title_indicator_footer_line_height=0x7f0a0066;
    public static final int default_title_indicator_footer_padding=0x7f0a0067;
    public static final int default_title_indicator_text_size=0x7f0a0068;
    public static final int default_title_indicator_title_padding=0x7f0a0069;
    public static final int default_title_indicator_top_padding=0x7f0a006a;
    public static final int demo_button_min_height=0x7f0a006b;
    public static final int demo_button_min_width=0x7f0a006c;
    public static final int details_card_layout_height=0x7f0a006d;
    /**
     * The four dialog_fixed_* entries take 0x0009 to 0x000c, between the abc_* block and
     * activity_horizontal_margin. They are listed here only because of their names. The sequence
     * picks up again at fbutton_default_conner_radius with 0x006e, directly after
     * details_card_layout_height at 0x006d.
     */
    public static final int dialog_fixed_height_major=0x7f0a0009;
    public static final int dialog_fixed_height_minor=0x7f0a000a;
    public static final int dialog_fixed_width_major=0x7f0a000b;
    public static final int dialog_fixed_width_minor=0x7f0a000c;
    public static final int fbutton_default_conner_radius=0x7f0a006e;
    public static final int fbutton_default_padding_bottom=0x7f0a006f;
    public static final int fbutton_default_padding_left=0x7f0a0070;
    public static final int fbutton_default_padding_right=0x7f0a0071;
    public static final int fbutton_default_padding_top=0x7f0a0072;
    public static final int fbutton_default_shadow_height=0x7f0a0073;
    public static final int grid_card_padding_bottom=0x7f0a0074;
    public static final int grid_card_padding_left=0x7f0a0075;
    public static final int grid_card_padding_right=0x7f0a0076;
    public static final int grid_card_padding_top=0x7f0a0077;
    public static final int image_size_arrow=0x7f0a0078;
    public static final int item_epg_height=0x7f0a0079;
    public static final int item_epg_width=0x7f0a007a;
    public static final int language_item_circle_radius=0x7f0a007b;
    public static final int language_item_height=0x7f0a007c;
    public static final int language_item_margin=0x7f0a007d;
    public static final int language_total_item_height=0x7f0a007e;
    public static final int list_card_padding_bottom=0x7f0a007f;
    public static final int list_card_padding_left=0x7f0a0080;
    public static final int list_card_padding_right=0x7f0a0081;
    public static final int list_card_padding_top=0x7f0a0082;
    /**
     * The margin_gap_* names are sorted as text, so margin_gap_10 (0x0084) comes before
     * margin_gap_2 (0x0088). A larger number in the name does not mean a larger index.
     */
    public static final int margin_gap_1=0x7f0a0083;
    public static final int margin_gap_10=0x7f0a0084;
    public static final int margin_gap_12=0x7f0a0085;
    public static final int margin_gap_14=0x7f0a0086;
    public static final int margin_gap_16=0x7f0a0087;
    public static final int margin_gap_2=0x7f0a0088;
    public static final int margin_gap_24=0x7f0a0089;
    public static final int margin_gap_30=0x7f0a008a;
    public static final int margin_gap_36=0x7f0a008b;
    public static final int margin_gap_4=0x7f0a008c;
    public static final int margin_gap_40=0x7f0a008d;
    public static final int margin_gap_48=0x7f0a008e;
    public static final int margin_gap_54=0x7f0a008f;
    public static final int margin_gap_6=0x7f0a0090;
    public static final int margin_gap_8=0x7f0a0091;
    public static final int margin_gap_96=0x7f0a0092;
    /**
     * Both overlay_frag entries continue the margin_gap_* run at 0x0093 and 0x0094. This happens
     * only because their names sort after margin_gap_96.
     */
    public static final int margin_gap_overlay_frag=0x7f0a0093;
    public static final int margin_gap_overlay_frag_103=0x7f0a0094;
    public static final int media_controll_volume_height=0x7f0a0095;
    public static final int notification_action_icon_size=0x7f0a0096;
    public static final int notification_action_text_size=0x7f0a0097;
    public static final int notification_big_circle_margin=0x7f0a0098;
    /**
     * Four notification_* entries fall back into the low block: content_margin_start at 0x000f,
     * main_column_padding_top at 0x0010, media_narrow_margin at 0x0011 and right_side_padding_top
     * at 0x000e. The other notification_* entries stay in the ascending run from 0x0096 to 0x00a0.
     */
    public static final int notification_content_margin_start=0x7f0a000f;
    public static final int notification_large_icon_height=0x7f0a0099;
    public static final int notification_large_icon_width=0x7f0a009a;
    public static final int notification_main_column_padding_top=0x7f0a0010;
    public static final int notification_media_narrow_margin=0x7f0a0011;
    public static final int notification_right_icon_size=0x7f0a009b;
    public static final int notification_right_side_padding_top=0x7f0a000e;
    public static final int notification_small_icon_background_padding=0x7f0a009c;
    public static final int notification_small_icon_size_as_large=0x7f0a009d;
    public static final int notification_subtext_size=0x7f0a009e;
    public static final int notification_top_pad=0x7f0a009f;
    public static final int notification_top_pad_large_text=0x7f0a00a0;
    /**
     * Mixed-case names such as packageView_Row_Height are kept as written. Lookups are by exact
     * field name, so changing the case gives a different identifier.
     */
    public static final int packageView_Cell_Rupee_DisplayArea_Height=0x7f0a00a1;
    public static final int packageView_Row_Height=0x7f0a00a2;
    /**
     * packageView_Row_Height_95 is a separate entry (0x00a3) from packageView_Row_Height (0x00a2).
     * Code picks one or the other explicitly; a lookup for one does not fall back to the other.
     */
    public static final int packageView_Row_Height_95=0x7f0a00a3;
    /**
     * The name is spelled heeader and must be referenced exactly that way.
     */
    public static final int program_guide_heeader_height=0x7f0a00a4;
    public static final int recommendation_ActionBar_Height=0x7f0a00a5;
    public static final int recommendation_Card_And_Trivia_Margin=0x7f0a00a6;
    public static final int recommendation_TopView_Default_Height=0x7f0a00a7;
    public static final int recommendation_TopView_Margin_Top=0x7f0a00a8;
    public static final int recommendation_TopView_Spinner_Height=0x7f0a00a9;
    /**
     * The recommendation_card_* position entries continue the same run, 0x00aa for _x and 0x00ab
     * for _y. Like every field here they name resources and do not store coordinates.
     */
    public static final int recommendation_card_first_card_position_x=0x7f0a00aa;
    public static final int recommendation_card_first_card_position_y=0x7f0a00ab;
    public static final int recommendation_card_height=0x7f0a00ac;
    public static final int recommendation_card_padding_left=0x7f0a00ad;
    public static final int recommendation_card_padding_right=0x7f0a00ae;
    public static final int recommendation_card_width=0x7f0a00af;
    public static final int recommendation_card_x_desiredPositionOfCard=0x7f0a00b0;
    public static final int recommendation_cards_stack_distance=0x7f0a00b1;
    public static final int related_list_view_item_height=0x7f0a00b2;
    public static final int related_list_view_thumbnail_height=0x7f0a00b3;
    public static final int related_list_view_thumbnail_width=0x7f0a00b4;
    /**
     * The size_* entries run from 0x00b5 to 0x00ba in name order. Text sorting happens to match
     * the numeric suffixes here, since 16, 24, 32, 48, 52 and 96 are all two digits.
     */
    public static final int size_16=0x7f0a00b5;
    public static final int size_24=0x7f0a00b6;
    public static final int size_32=0x7f0a00b7;
    public static final int size_48=0x7f0a00b8;
    public static final int size_52=0x7f0a00b9;
    public static final int size_96=0x7f0a00ba;
    public static final int slide_notification_height=0x7f0a00bb;
    /**
     * The textsize_* run shows the text-sort effect again. textsize_8 is listed last with 0x00c5,
     * after textsize_30 at 0x00c4, because the character 8 sorts after 3.
     */
    public static final int textsize_10=0x7f0a00bc;
    public static final int textsize_12=0x7f0a00bd;
    public static final int textsize_14=0x7f0a00be;
    public static final int textsize_16=0x7f0a00bf;
    public static final int textsize_18=0x7f0a00c0;
    public static final int textsize_20=0x7f0a00c1;
    public static final int textsize_22=0x7f0a00c2;
    public static final int textsize_24=0x7f0a00c3;
    public static final int textsize_30=0x7f0a00c4;
    public static final int textsize_8=0x7f0a00c5;
    /**
     * total_card_layout_size continues at 0x00c6, directly after textsize_8. It shares no block
     * with the card_* entries further up.
     */
    public static final int total_card_layout_size=0x7f0a00c6;
    public static final int trivia_card_height=0x7f0a00c7;
    public static final int trivia_card_padding_left=0x7f0a00c8;
    public static final int trivia_card_padding_right=0x7f0a00c9;
    /**
     * trivia_card_width holds the highest index in the file, 0x7f0a00ca, which is entry 202. With
     * the low block starting at 0, the indices cover 0x0000 through 0x00ca across the 203 fields
     * listed.
     */
    public static final int trivia_card_width=0x7f0a00ca;
}
