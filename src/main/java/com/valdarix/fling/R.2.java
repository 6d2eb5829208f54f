package com.valdarix.fling;

// Generated resource-identifier class. The nested drawable class holds resource ids for image assets.
public final class R {
  public static final class drawable {
    public static final int avatar_chat_3=0x7f0800d8;

    public static final int back_fling_series_banners=0x7f0800dc;

    public static final int back_fling_series_section_0=0x7f0800dd;

    public static final int back_fling_series_section_1=0x7f0800de;

    public static final int back_fling_series_section_2=0x7f0800df;

    public static final int back_fling_series_section_3=0x7f0800e0;

    public static final int banner_invite_friends=0x7f0800e3;

    public static final int banner_view_ads=0x7f0800e4;

    public static final int baseline_bold_tick_24=0x7f0800e6;

    public static final int baseline_book_24=0x7f0800e7;

    public static final int baseline_book_crown_24=0x7f0800e8;

    public static final int baseline_book_opened_24=0x7f0800e9;

    public static final int baseline_book_wave_24=0x7f0800ea;

    public static final int baseline_chapters_24=0x7f0800eb;

    public static final int baseline_circle_20=0x7f0800ec;

    public static final int baseline_circle_outline_24=0x7f0800ed;

    public static final int baseline_cloud_download_24=0x7f0800ee;

    public static final int baseline_dislike_icon_24=0x7f0800ef;

    public static final int baseline_font_size_24=0x7f0800f0;

    public static final int baseline_like_icon_24=0x7f0800f1;

    public static final int baseline_listen_24=0x7f0800f2;

    public static final int baseline_message_plane=0x7f0800f3;

    public static final int baseline_message_tail=0x7f0800f4;

    public static final int baseline_message_tail_reversed=0x7f0800f5;

    public static final int baseline_plus_20=0x7f0800f6;

    public static final int baseline_plus_24=0x7f0800f7;

    public static final int baseline_review_24=0x7f0800f8;

    public static final int baseline_share_24=0x7f0800f9;

    public static final int baseline_star_24=0x7f0800fa;

    public static final int baseline_star_filled_15=0x7f0800fb;

    public static final int baseline_star_filled_24=0x7f0800fc;

    public static final int baseline_star_not_filled_15=0x7f0800fd;

    public static final int baseline_star_not_filled_24=0x7f0800fe;

    public static final int baseline_star_not_filled_ultralight=0x7f0800ff;

    public static final int baseline_star_rating_24=0x7f080100;

    public static final int baseline_sync_24=0x7f080101;

    public static final int bg_add_balance=0x7f080102;

    public static final int bg_all_book_illustrated=0x7f080103;

    public static final int bg_amora_woman_paywall_image=0x7f080104;

    public static final int bg_auth=0x7f080105;

    public static final int bg_auth_benefits=0x7f080106;

    public static final int bg_auth_benefits_light=0x7f080107;

    public static final int bg_auth_glare=0x7f080108;

    public static final int bg_auth_start=0x7f080109;

    public static final int bg_authorization_onboard=0x7f08010a;

    public static final int bg_banner_challenge=0x7f08010b;

    public static final int bg_banner_wheel=0x7f08010c;

    public static final int bg_big_banner_illustrated_stories=0x7f08010d;

    public static final int bg_black_friday=0x7f08010e;

    public static final int bg_black_friday_button=0x7f08010f;

    public static final int bg_black_friday_splash_item=0x7f080110;

    public static final int bg_black_friday_splash_item_selected=0x7f080111;

    public static final int bg_black_round=0x7f080112;

    public static final int bg_book=0x7f080113;

    public static final int bg_book_soon=0x7f080114;

    public static final int bg_book_tile_badge_book_series=0x7f080115;

    public static final int bg_book_tile_badge_continue_reading=0x7f080116;

    public static final int bg_book_tile_badge_fling_series=0x7f080117;

    public static final int bg_book_tile_badge_illustrated=0x7f080118;

    public static final int bg_book_tile_buy_image=0x7f080119;

    public static final int bg_book_tile_tag=0x7f08011a;

    public static final int bg_book_white_tag=0x7f08011b;

    public static final int bg_books_to_read=0x7f08011c;

    public static final int bg_bottom_tip_fling_series=0x7f08011d;

    public static final int bg_bubble=0x7f08011e;

    public static final int bg_bubble_tail=0x7f08011f;

    public static final int bg_button_ads=0x7f080120;

    public static final int bg_button_but_all_pack=0x7f080121;

    public static final int bg_button_minutes=0x7f080122;

    public static final int bg_button_unlock_journey=0x7f080123;

    public static final int bg_buy_premium=0x7f080124;

    public static final int bg_category=0x7f080125;

    public static final int bg_character_page=0x7f080126;

    public static final int bg_chat_answer=0x7f080127;

    public static final int bg_christmas=0x7f080128;

    public static final int bg_christmas_button=0x7f080129;

    public static final int bg_christmas_splash_item=0x7f08012a;

    public static final int bg_christmas_splash_item_selected=0x7f08012b;

    public static final int bg_circle_24=0x7f08012d;

    public static final int bg_circle_button=0x7f08012e;

    public static final int bg_circle_feedback_content=0x7f080130;

    public static final int bg_circle_notification_soon=0x7f080131;

    public static final int bg_circle_offer_24=0x7f080132;

    public static final int bg_circle_splash_recs=0x7f080133;

    public static final int bg_cloud_left=0x7f080134;

    public static final int bg_cloud_message=0x7f080135;

    public static final int bg_crystals_one_plus_one=0x7f080136;

    public static final int bg_crystals_recieved=0x7f080137;

    public static final int bg_daily_challenge=0x7f080138;

    public static final int bg_decoration_category_overlay=0x7f080139;

    public static final int bg_decoration_homeblock_fling_series=0x7f08013a;

    public static final int bg_decoration_homeblock_foryou=0x7f08013b;

    public static final int bg_decoration_homeblock_images=0x7f08013c;

    public static final int bg_decoration_homeblock_new=0x7f08013d;

    public static final int bg_decoration_homeblock_text_books=0x7f08013e;

    public static final int bg_decoration_homeblock_top=0x7f08013f;

    public static final int bg_decoration_homeblock_trending=0x7f080140;

    public static final int bg_decoration_reward=0x7f080141;

    public static final int bg_decoration_reward_with_crystals=0x7f080142;

    public static final int bg_decoration_reward_with_time=0x7f080143;

    public static final int bg_discount_fervor=0x7f080144;

    public static final int bg_discover_categories=0x7f080145;

    public static final int bg_feedback_content_dialog=0x7f080146;

    public static final int bg_first_purchase=0x7f080147;

    public static final int bg_fling_series_search=0x7f080148;

    public static final int bg_free=0x7f080149;

    public static final int bg_full_player=0x7f08014a;

    public static final int bg_full_player_snow=0x7f08014b;

    public static final int bg_full_player_valentines=0x7f08014c;

    public static final int bg_furry_christmas=0x7f08014d;

    public static final int bg_furry_friday=0x7f08014e;

    public static final int bg_furry_wheel=0x7f08014f;

    public static final int bg_get_crystal=0x7f080150;

    public static final int bg_get_crystal_valentines=0x7f080151;

    public static final int bg_get_time_ads=0x7f080152;

    public static final int bg_get_time_ads_light_theme=0x7f080153;

    public static final int bg_get_time_for_ad=0x7f080154;

    public static final int bg_gift_progress=0x7f080155;

    public static final int bg_gift_progress_view=0x7f080156;

    public static final int bg_gift_tab=0x7f080157;

    public static final int bg_gift_tabs=0x7f080158;

    public static final int bg_gifts_received=0x7f080159;

    public static final int bg_gradient_blue_black=0x7f08015a;

    public static final int bg_gradient_book_of_the_week=0x7f08015b;

    public static final int bg_gradient_book_to_read=0x7f08015c;

    public static final int bg_gradient_new_releases=0x7f08015d;

    public static final int bg_gradient_special_for_you=0x7f08015e;

    public static final int bg_gradient_top_of_all_time=0x7f08015f;

    public static final int bg_gradient_trending_now=0x7f080160;

    public static final int bg_header_combined_discount=0x7f080161;

    public static final int bg_hearts_dark_theme_text_book=0x7f080162;

    public static final int bg_home=0x7f080163;

    public static final int bg_invite_friends=0x7f080164;

    public static final int bg_label_offer_discount=0x7f080165;

    public static final int bg_like_feedback_content=0x7f080166;

    public static final int bg_limited_offer=0x7f080167;

    public static final int bg_locked_mini_player_snow=0x7f080168;

    public static final int bg_locked_mini_player_valentines_day=0x7f080169;

    public static final int bg_lovella_woman_book_paywall=0x7f08016a;

    public static final int bg_lovella_woman_paywall=0x7f08016b;

    public static final int bg_main=0x7f08016c;

    public static final int bg_mini_player=0x7f08016d;

    public static final int bg_mini_player_snow=0x7f08016e;

    public static final int bg_mini_player_valentines_day=0x7f08016f;

    public static final int bg_more_chats=0x7f080170;

    public static final int bg_new_book_tag_compact=0x7f080171;

    public static final int bg_new_category=0x7f080172;

    public static final int bg_new_releases=0x7f080173;

    public static final int bg_no_time=0x7f080174;

    public static final int bg_offline_bottom_sheet_16=0x7f080175;

    public static final int bg_offline_mode_dialog=0x7f080176;

    public static final int bg_onboarding_18=0x7f080177;

    public static final int bg_onboarding_amora_final_books=0x7f080178;

    public static final int bg_onboarding_auth=0x7f080179;

    public static final int bg_onboarding_final=0x7f08017a;

    public static final int bg_onboarding_final_books=0x7f08017b;

    public static final int bg_onboarding_start=0x7f08017c;

    public static final int bg_parent_mode=0x7f08017d;

    public static final int bg_parent_not_activated=0x7f08017e;

    public static final int bg_paywall_benefits=0x7f08017f;

    public static final int bg_paywall_bottom_sheet=0x7f080180;

    public static final int bg_paywall_buy_view=0x7f080181;

    public static final int bg_paywall_with_book=0x7f080182;

    public static final int bg_photo_category=0x7f080183;

    public static final int bg_photo_character=0x7f080184;

    public static final int bg_photo_series=0x7f080185;

    public static final int bg_pink_panel=0x7f080186;

    public static final int bg_play_ads=0x7f080187;

    public static final int bg_play_ads_empty=0x7f080188;

    public static final int bg_playlist=0x7f080189;

    public static final int bg_poster_0=0x7f08018a;

    public static final int bg_poster_1=0x7f08018b;

    public static final int bg_poster_2=0x7f08018c;

    public static final int bg_poster_3=0x7f08018d;

    public static final int bg_poster_onboarding_0=0x7f08018e;

    public static final int bg_poster_onboarding_1=0x7f08018f;

    public static final int bg_poster_onboarding_2=0x7f080190;

    public static final int bg_poster_onboarding_3=0x7f080191;

    public static final int bg_poster_recommends_final_0=0x7f080192;

    public static final int bg_poster_recommends_final_1=0x7f080193;

    public static final int bg_poster_recommends_final_2=0x7f080194;

    public static final int bg_poster_recommends_final_3=0x7f080195;

    public static final int bg_premium_main_block=0x7f080196;

    public static final int bg_premium_offer_text=0x7f080197;

    public static final int bg_premium_page=0x7f080198;

    public static final int bg_premium_received=0x7f080199;

    public static final int bg_premium_timer=0x7f08019a;

    public static final int bg_premium_weekly=0x7f08019b;

    public static final int bg_premium_yearly=0x7f08019c;

    public static final int bg_purple=0x7f08019d;

    public static final int bg_recommend_0=0x7f08019e;

    public static final int bg_recommend_1=0x7f08019f;

    public static final int bg_recommend_2=0x7f0801a0;

    public static final int bg_review=0x7f0801a1;

    public static final int bg_rounded_20=0x7f0801a2;

    public static final int bg_rounded_25=0x7f0801a3;

    public static final int bg_rounded_unlock_label=0x7f0801a4;

    public static final int bg_rounded_unlock_label_black_friday=0x7f0801a5;

    public static final int bg_rounded_unlock_label_christmas=0x7f0801a6;

    public static final int bg_search_large_banner=0x7f0801a7;

    public static final int bg_search_view=0x7f0801a8;

    public static final int bg_section_book_series=0x7f0801a9;

    public static final int bg_semipink_rounded=0x7f0801aa;

    public static final int bg_semipink_voice_rounded=0x7f0801ab;

    public static final int bg_semipink_voice_rounded_outlined=0x7f0801ac;

    public static final int bg_semiwhite_rounded=0x7f0801ad;

    public static final int bg_shadow_illustrated_stories=0x7f0801ae;

    public static final int bg_shimmer=0x7f0801af;

    public static final int bg_small_ads_error=0x7f0801b0;

    public static final int bg_small_ads_label=0x7f0801b1;

    public static final int bg_small_ads_loading=0x7f0801b2;

    public static final int bg_small_play_ads=0x7f0801b3;

    public static final int bg_small_play_ads_empty=0x7f0801b4;

    public static final int bg_small_rounded_dark=0x7f0801b5;

    public static final int bg_small_rounded_dark_solid=0x7f0801b6;

    public static final int bg_small_rounded_light=0x7f0801b7;

    public static final int bg_small_rounded_light_22=0x7f0801b8;

    public static final int bg_small_rounded_pink=0x7f0801b9;

    public static final int bg_small_rounded_semipink=0x7f0801ba;

    public static final int bg_small_rounded_very_dark=0x7f0801bb;

    public static final int bg_small_thin_play_ads=0x7f0801bc;

    public static final int bg_snackpub=0x7f0801bd;

    public static final int bg_snackpub_tail=0x7f0801be;

    public static final int bg_snowflakes_dark_theme=0x7f0801bf;

    public static final int bg_snowflakes_light_theme=0x7f0801c0;

    public static final int bg_snowflakes_wheel=0x7f0801c1;

    public static final int bg_soon=0x7f0801c2;

    public static final int bg_special_for_you=0x7f0801c3;

    public static final int bg_special_for_you_category=0x7f0801c4;

    public static final int bg_splash_recomendations=0x7f0801c5;

    public static final int bg_store_bestseller=0x7f0801c6;

    public static final int bg_store_page=0x7f0801c7;

    public static final int bg_tab_indicator_edit_preferences=0x7f0801c8;

    public static final int bg_tabs_edit_preferences=0x7f0801c9;

    public static final int bg_text_books_search=0x7f0801ca;

    public static final int bg_thin_white_border=0x7f0801cb;

    public static final int bg_time_for_ads=0x7f0801cc;

    public static final int bg_time_for_ads_with_stroke=0x7f0801cd;

    public static final int bg_timelimit_dialog=0x7f0801ce;

    public static final int bg_timer_offer_discount=0x7f0801cf;

    public static final int bg_tiny_rounded_semiwhite=0x7f0801d0;

    public static final int bg_tiny_rounded_white=0x7f0801d1;

    public static final int bg_toolbar_notification=0x7f0801d2;

    public static final int bg_toolbar_side_notification=0x7f0801d3;

    public static final int bg_toolbar_side_notification_big=0x7f0801d4;

    public static final int bg_toolbar_side_notification_right=0x7f0801d5;

    public static final int bg_top_category=0x7f0801d6;

    public static final int bg_top_of_all_time=0x7f0801d7;

    public static final int bg_top_tip_fling_series=0x7f0801d8;

    public static final int bg_transparent_rounded=0x7f0801d9;

    public static final int bg_trending=0x7f0801da;

    public static final int bg_trending_category=0x7f0801db;

    public static final int bg_valentines_day_home_section=0x7f0801dc;

    public static final int bg_valentines_day_search=0x7f0801dd;

    public static final int bg_valentines_day_wheel=0x7f0801de;

    public static final int bg_view_preview=0x7f0801df;

    public static final int bg_warning=0x7f0801e0;

    public static final int bg_warning_transparent=0x7f0801e1;

    public static final int bg_watch_ads=0x7f0801e2;

    public static final int bg_watch_ads_for_download=0x7f0801e3;

    public static final int bg_wheel=0x7f0801e4;

    public static final int bg_wheel_banner=0x7f0801e5;

    public static final int bg_wheel_bonus_crystalls=0x7f0801e6;

    public static final int bg_wheel_bonus_crystals_decor=0x7f0801e7;

    public static final int bg_wheel_bonus_discount=0x7f0801e8;

    public static final int bg_wheel_bonus_discount_decor=0x7f0801e9;

    public static final int bg_wheel_bonus_freespin=0x7f0801ea;

    public static final int bg_wheel_bonus_freespin_decor=0x7f0801eb;

    public static final int bg_wheel_bonus_minutes=0x7f0801ec;

    public static final int bg_wheel_overlay=0x7f0801ed;

    public static final int bg_wheel_paid_spin=0x7f0801ee;

    public static final int bg_wheel_pointer=0x7f0801ef;

    public static final int bg_wheel_prizes=0x7f0801f0;

    public static final int bg_wheel_prizes_free=0x7f0801f1;

    public static final int bg_wheel_prizes_free_x2=0x7f0801f2;

    public static final int bg_wheel_prizes_x2=0x7f0801f3;

    public static final int bg_wheel_received=0x7f0801f4;

    public static final int bg_xmas_home_section=0x7f0801f5;

    public static final int bg_xmas_search=0x7f0801f6;

    public static final int book_for_search_card=0x7f08028c;

    public static final int book_of_the_week_ratingbar=0x7f08028d;

    public static final int book_of_the_week_ratingbar_empty=0x7f08028e;

    public static final int book_of_the_week_ratingbar_filled=0x7f08028f;

    public static final int book_pages_stack=0x7f080290;

    public static final int chat_locked=0x7f0802a3;

    public static final int chat_unlocked=0x7f0802a4;

    public static final int checkbox_gifts=0x7f0802a6;

    public static final int checkbox_gifts_white=0x7f0802a7;

    public static final int checkbox_round=0x7f0802a8;

    public static final int checkbox_round_selected=0x7f0802a9;

    public static final int checkbox_round_selected_offer=0x7f0802aa;

    public static final int checkbox_round_selected_premium=0x7f0802ab;

    public static final int circles_premium=0x7f0802ac;

    public static final int circular_close_button_background_ripple=0x7f0802ad;

    public static final int clock_falling=0x7f0802ae;

    public static final int crystal=0x7f0802e3;

    public static final int crystal_sale_overlay_image=0x7f0802e4;

    public static final int crystal_small=0x7f0802e5;

    public static final int crystal_small_violet=0x7f0802e6;

    public static final int crystall_falling=0x7f0802e7;

    public static final int cursor_edit_text=0x7f0802e8;

    public static final int custom_ratingbar_empty=0x7f0802e9;

    public static final int custom_ratingbar_filled=0x7f0802ea;

    public static final int daily_bonus_banner=0x7f0802eb;

    public static final int default_avatar_0=0x7f0802ec;

    public static final int default_avatar_1=0x7f0802ed;

    public static final int default_avatar_10=0x7f0802ee;

    public static final int default_avatar_11=0x7f0802ef;

    public static final int default_avatar_2=0x7f0802f0;

    public static final int default_avatar_3=0x7f0802f1;

    public static final int default_avatar_4=0x7f0802f2;

    public static final int default_avatar_5=0x7f0802f3;

    public static final int default_avatar_6=0x7f0802f4;

    public static final int default_avatar_7=0x7f0802f5;

    public static final int default_avatar_8=0x7f0802f6;

    public static final int default_avatar_9=0x7f0802f7;

    public static final int divider_grey_hline=0x7f0802fe;

    public static final int divider_grey_hline_thin=0x7f0802ff;

    public static final int divider_h10=0x7f080300;

    public static final int divider_h16=0x7f080301;

    public static final int divider_h2=0x7f080302;

    public static final int divider_h5=0x7f080303;

    public static final int divider_section_quote_bottom=0x7f080304;

    public static final int divider_section_quote_top=0x7f080305;

    public static final int divider_v10=0x7f080306;

    public static final int divider_v12=0x7f080307;

    public static final int divider_v20=0x7f080308;

    public static final int divider_v5=0x7f080309;

    public static final int edit_text_bg=0x7f08030c;

    public static final int edit_text_selected_bg=0x7f08030d;

    public static final int emoji_fire=0x7f08030f;

    public static final int emoji_heart=0x7f080310;

    public static final int emoji_lips=0x7f080311;

    public static final int emoji_moon=0x7f080312;

    public static final int emoji_stories_for=0x7f080313;

    public static final int free_banner_large=0x7f0803b0;

    public static final int free_trial_banner=0x7f0803b1;

    public static final int full_wheel_go_img=0x7f0803b2;

    public static final int furry_diamond_glow=0x7f0803b3;

    public static final int furry_diamond_large=0x7f0803b4;

    public static final int furry_diamond_medium=0x7f0803b5;

    public static final int furry_diamond_sale=0x7f0803b6;

    public static final int furry_diamond_small=0x7f0803b7;

    public static final int furry_diamond_tiny=0x7f0803b8;

    public static final int furry_small_crystals_group=0x7f0803b9;

    public static final int get_10m_banner=0x7f0803ba;

    public static final int gift_box=0x7f0803bb;

    public static final int gift_heart=0x7f0803bc;

    public static final int gliph_play_round=0x7f0803bd;

    public static final int gradient_black_to_transparent=0x7f0803c1;

    public static final int gradient_blue_to_trans=0x7f0803c2;

    public static final int gradient_collection_black_to_transparent=0x7f0803c3;

    public static final int gradient_collection_blue_to_trans=0x7f0803c4;

    public static final int gradient_collection_pink_to_trans=0x7f0803c5;

    public static final int gradient_collection_purp_to_trans=0x7f0803c6;

    public static final int gradient_collection_red_to_trans=0x7f0803c7;

    public static final int gradient_dark_red=0x7f0803c8;

    public static final int gradient_onboarding=0x7f0803c9;

    public static final int gradient_onboarding_age=0x7f0803ca;

    public static final int gradient_paywall=0x7f0803cb;

    public static final int gradient_paywall_with_man=0x7f0803cc;

    public static final int gradient_pink_to_trans=0x7f0803cd;

    public static final int gradient_purp_to_trans=0x7f0803ce;

    public static final int gradient_remove_ads_buy_book=0x7f0803cf;

    public static final int gradient_tr2_christmas=0x7f0803d0;

    public static final int gradient_tr2black_forced=0x7f0803d1;

    public static final int gradient_tr2black_friday=0x7f0803d2;

    public static final int gradient_tr2black_linear=0x7f0803d3;

    public static final int gradient_transp_30black=0x7f0803d4;

    public static final int gradient_transp_black=0x7f0803d5;

    public static final int gradient_trblack_forced=0x7f0803d6;

    public static final int gradinent_onborading_next=0x7f0803d7;

    public static final int hat_christmas=0x7f0803d8;

    public static final int hat_christmas_big=0x7f0803d9;

    public static final int headphones=0x7f0803da;
  }

}
