package net.jalsaza.android.kanjidraw.kana;

public final class R {

    private R() {
    }

    public static final class array {
        public static int achievement_id = 0x7f030000;
        public static int achievement_name = 0x7f030001;

        public static int char_compounds = 0x7f030002;
        public static int char_english = 0x7f030003;
        public static int char_grade = 0x7f030004;
        public static int char_jlpt = 0x7f030005;
        public static int char_stroke = 0x7f030006;
        public static int char_view = 0x7f030007;

        public static int colourNames = 0x7f030008;
        public static int colourValues = 0x7f030009;

        public static int custom_study_set_options = 0x7f03000a;

        public static int drawer_list_modes = 0x7f03000b;
        public static int drawer_list_views = 0x7f03000c;

        public static int langNames = 0x7f03000d;
        public static int langValues = 0x7f03000e;

        public static int level_markers = 0x7f03000f;

        public static int show_romaji_options = 0x7f030010;
        public static int show_romaji_values = 0x7f030011;

        public static int tolerenceNames = 0x7f030012;
        public static int tolerenceValues = 0x7f030013;

        public static int transparent_options = 0x7f030014;
        public static int transparent_values = 0x7f030015;

        private array() {
        }
    }

    public static final class attr {
        public static int min = 0x7f0402e1;

        private attr() {
        }
    }

    public static final class color {
        public static int black = 0x7f060021;
        public static int blue = 0x7f060022;
        public static int bronze = 0x7f060029;
        public static int bronze_alpha = 0x7f06002a;
        public static int buttonBackground = 0x7f06002f;

        public static int colorAccent = 0x7f060039;
        public static int colorPrimary = 0x7f06003a;
        public static int colorPrimaryDark = 0x7f06003b;
        public static int colorPrimary_alpha = 0x7f06003c;
        public static int colorTitleText = 0x7f06003d;
        public static int defaultText = 0x7f060049;

        public static int disabled_list = 0x7f060074;
        public static int drawer_background = 0x7f060075;
        public static int drawer_item = 0x7f060076;

        public static int enabled_list = 0x7f060077;

        public static int fail = 0x7f06007a;

        public static int gold = 0x7f06007d;
        public static int gold_alpha = 0x7f06007e;
        public static int green_standard = 0x7f06007f;
        public static int green_standard_back1 = 0x7f060080;
        public static int grey_2 = 0x7f060081;
        public static int grey_3 = 0x7f060082;
        public static int grey_5 = 0x7f060083;
        public static int grey_9 = 0x7f060084;
        public static int grey_c = 0x7f060085;

        public static int hiraganaBackground = 0x7f060088;
        public static int hiraganaDefault = 0x7f060089;

        public static int katakanaBackground = 0x7f06008a;
        public static int katakanaDefault = 0x7f06008b;

        public static int mistake = 0x7f060232;

        public static int near_black = 0x7f060266;

        public static int silver = 0x7f060279;
        public static int silver_alpha = 0x7f06027a;

        public static int victory = 0x7f060286;

        public static int warning = 0x7f060287;
        public static int white = 0x7f060288;
        public static int white_alpha = 0x7f060289;

        private color() {
        }
    }

    public static final class dimen {
        public static int activity_horizontal_margin = 0x7f070052;
        public static int activity_vertical_margin = 0x7f070053;
        public static int char_info_padding_horizontal = 0x7f07005a;
        public static int character_detail_char_box_width = 0x7f07005b;
        public static int nav_header_height = 0x7f07022e;

        private dimen() {
        }
    }

    public static final class drawable {
        public static int about_other_app_kanastarter_icon = 0x7f080055;
        public static int about_other_app_kanjidraw_icon = 0x7f080056;
        public static int about_other_app_kotoba_icon = 0x7f080057;
        public static int about_other_app_voiceflashcards_icon = 0x7f080058;

        public static int arrow = 0x7f08005c;

        public static int background_current_details = 0x7f08005f;
        public static int background_current_details_hiragana = 0x7f080060;
        public static int background_current_details_katakana = 0x7f080061;
        public static int border = 0x7f080062;
        public static int border_character_bronze = 0x7f080063;
        public static int border_character_fail = 0x7f080064;
        public static int border_character_gold = 0x7f080065;
        public static int border_character_primary = 0x7f080066;
        public static int border_character_silver = 0x7f080067;
        public static int border_character_white = 0x7f080068;
        public static int bronze = 0x7f080069;
        public static int bronze_144 = 0x7f08006a;
        public static int bronze_192 = 0x7f08006b;
        public static int button_bronze = 0x7f080074;
        public static int button_gold = 0x7f080075;
        public static int button_green = 0x7f080076;
        public static int button_green_text = 0x7f080077;
        public static int button_normal = 0x7f080078;
        public static int button_red = 0x7f080079;
        public static int button_red_hd = 0x7f08007a;
        public static int button_silver = 0x7f08007b;
        public static int button_white = 0x7f08007c;
        public static int button_white_text = 0x7f08007d;

        public static int checkbox = 0x7f08007e;
        public static int checkbox_asset = 0x7f08007f;
        public static int checkbox_asset_checked = 0x7f080080;

        public static int drawer_item_background = 0x7f080099;

        public static int erase = 0x7f08009a;

        public static int gold = 0x7f08009b;
        public static int gold_144 = 0x7f08009c;
        public static int gold_192 = 0x7f08009d;

        public static int ic_about = 0x7f0800a0;
        public static int ic_action_bightness_low = 0x7f0800a1;
        public static int ic_action_brightness_high = 0x7f0800a2;
        public static int ic_action_new = 0x7f0800a3;
        public static int ic_action_settings = 0x7f0800a4;
        public static int ic_baseline_delete_24 = 0x7f0800a6;
        public static int ic_baseline_skip_next_24 = 0x7f0800a7;
        public static int ic_baseline_speaker_24 = 0x7f0800a8;
        public static int ic_baseline_toggle_24 = 0x7f0800a9;
        public static int ic_drawer = 0x7f0800b1;
        public static int ic_go = 0x7f0800b2;
        public static int ic_help = 0x7f0800b3;
        public static int ic_info = 0x7f0800b4;
        public static int ic_info_black_24dp = 0x7f0800b5;
        public static int ic_launcher_background = 0x7f0800b7;
        public static int ic_menu = 0x7f0800bb;
        public static int ic_notifications_black_24dp = 0x7f0800c0;
        public static int ic_plus2 = 0x7f0800c1;
        public static int ic_reminder = 0x7f0800c2;
        public static int ic_settings = 0x7f0800c3;
        public static int ic_study_sets = 0x7f0800c4;
        public static int ic_sync_black_24dp = 0x7f0800c5;
        public static int info = 0x7f0800c6;

        public static int position = 0x7f0800f3;

        public static int reset = 0x7f0800f5;

        public static int side_nav_bar = 0x7f0800f6;
        public static int silver = 0x7f0800f7;
        public static int silver_144 = 0x7f0800f8;
        public static int silver_192 = 0x7f0800f9;
        public static int skip = 0x7f0800fa;
        public static int speaker = 0x7f0800fb;
        public static int study = 0x7f0800fc;

        public static int table_cell = 0x7f0800fd;

        public static int unranked = 0x7f080102;
        public static int unranked_192 = 0x7f080103;

        public static int widget_back = 0x7f080104;
        public static int widget_preview = 0x7f080105;

        private drawable() {
        }
    }

    public static final class id {
        public static int about_other_app_kanastarter_group = 0x7f09000e;
        public static int about_other_app_kanjidraw_group = 0x7f09000f;
        public static int about_other_app_kotoba_group = 0x7f090010;
        public static int about_other_app_voiceflashcards_group = 0x7f090011;

        public static int adView = 0x7f09004a;
        public static int app_purchase_status = 0x7f090058;
        public static int application_version = 0x7f090059;

        public static int btn_adjustment_center = 0x7f090071;
        public static int btn_adjustment_down = 0x7f090072;
        public static int btn_adjustment_left = 0x7f090073;
        public static int btn_adjustment_reset = 0x7f090074;
        public static int btn_adjustment_right = 0x7f090075;
        public static int btn_adjustment_size_down = 0x7f090076;
        public static int btn_adjustment_size_up = 0x7f090077;
        public static int btn_adjustment_stroke_down = 0x7f090078;
        public static int btn_adjustment_stroke_up = 0x7f090079;
        public static int btn_adjustment_up = 0x7f09007a;
        public static int btn_canvas_clear = 0x7f09007b;
        public static int btn_canvas_exit = 0x7f09007c;
        public static int btn_cd_details = 0x7f09007d;
        public static int btn_cd_pronounciation = 0x7f09007e;
        public static int btn_character_details = 0x7f09007f;
        public static int btn_fab = 0x7f090080;
        public static int btn_help = 0x7f090081;
        public static int btn_next_character = 0x7f090082;
        public static int btn_practice_mode = 0x7f090083;
        public static int btn_quiz_mode = 0x7f090084;
        public static int btn_settings = 0x7f090085;

        public static int canvas_above_writing = 0x7f09008a;
        public static int canvas_details_eng_comp = 0x7f09008b;
        public static int canvas_details_example = 0x7f09008c;
        public static int canvas_details_vg = 0x7f09008d;
        public static int canvas_kana_diagram_wrapper = 0x7f09008e;
        public static int canvas_wrapper_ad = 0x7f09008f;
        public static int character = 0x7f090099;

        public static int debugger_display_text = 0x7f0900ba;

        public static int dialog_about_all = 0x7f0900c6;
        public static int dialog_btn_close = 0x7f0900c7;
        public static int dialog_btn_drill = 0x7f0900c8;
        public static int dialog_btn_educate = 0x7f0900c9;
        public static int dialog_btn_jump_to_char = 0x7f0900ca;
        public static int dialog_btn_no_thanks = 0x7f0900cb;
        public static int dialog_btn_rate = 0x7f0900cc;
        public static int dialog_btn_skip = 0x7f0900cd;
        public static int dialog_btn_try_again = 0x7f0900ce;
        public static int dialog_entry_btn = 0x7f0900d0;
        public static int dialog_entry_label = 0x7f0900d1;
        public static int dialog_entry_value = 0x7f0900d2;

        public static int dialog_info_accuracy = 0x7f0900d3;
        public static int dialog_info_all = 0x7f0900d4;
        public static int dialog_info_compound = 0x7f0900d5;
        public static int dialog_info_example = 0x7f0900d6;
        public static int dialog_info_rank_or_new_character = 0x7f0900d7;
        public static int dialog_info_romaji = 0x7f0900d8;
        public static int dialog_info_stroke = 0x7f0900d9;
        public static int dialog_info_title_0 = 0x7f0900da;
        public static int dialog_info_title_1 = 0x7f0900db;
        public static int dialog_info_title_2 = 0x7f0900dc;
        public static int dialog_info_title_4 = 0x7f0900dd;
        public static int dialog_info_trend = 0x7f0900de;
        public static int dialog_kana_background = 0x7f0900df;
        public static int dialog_level_up_character = 0x7f0900e0;
        public static int dialog_level_up_description = 0x7f0900e1;
        public static int dialog_level_up_ok = 0x7f0900e2;

        public static int dialog_new_character_buttons = 0x7f0900e3;
        public static int dialog_new_character_title = 0x7f0900e4;

        public static int fragment_character_info_wrapper = 0x7f090115;

        public static int grid_view = 0x7f09011e;
        public static int grid_view_search = 0x7f09011f;

        public static int history_list = 0x7f090127;

        public static int kana_diagram_wrapper = 0x7f09013d;
        public static int kana_dotted_background = 0x7f09013e;

        public static int kanjidraw_canvas = 0x7f09013f;
        public static int label_sound_detail_kana = 0x7f090140;
        public static int list_heading_text = 0x7f09014b;
        public static int jalsaza_kana_background = 0x7f09014f;
        public static int jalsaza_kana_piv = 0x7f090150;
        public static int jalsaza_kana_stroke_view_bottom = 0x7f090151;
        public static int jalsaza_kana_stroke_view_top = 0x7f090152;
        public static int jalsaza_unlocked_vg = 0x7f090153;
        public static int main_view_content_frame = 0x7f090154;
        public static int main_view_drawer_layout = 0x7f090155;

        public static int nav_about = 0x7f09018f;
        public static int nav_achievements = 0x7f090190;
        public static int nav_help = 0x7f090191;
        public static int nav_hiragana = 0x7f090192;
        public static int nav_katakana = 0x7f090193;
        public static int nav_levels = 0x7f090194;
        public static int nav_settings = 0x7f090195;
        public static int nav_statistics = 0x7f090196;
        public static int nav_study_sets = 0x7f090197;
        public static int nav_view = 0x7f090198;
        public static int no_connection = 0x7f0901a5;
        public static int no_history = 0x7f0901a6;

        public static int progress_bar = 0x7f0901c7;

        public static int romaji = 0x7f0901d3;
        public static int row_level_icon = 0x7f0901d6;
        public static int row_level_text1 = 0x7f0901d7;
        public static int row_level_text2 = 0x7f0901d8;
        public static int row_study_set_checkbox = 0x7f0901d9;
        public static int row_study_set_count = 0x7f0901da;
        public static int row_study_set_name = 0x7f0901db;

        public static int settings = 0x7f0901f6;
        public static int stats_tab_accuracy = 0x7f090219;
        public static int stats_tab_bronze_count_hiragana = 0x7f09021a;
        public static int stats_tab_bronze_count_katakana = 0x7f09021b;
        public static int stats_tab_bronze_count_total = 0x7f09021c;
        public static int stats_tab_bronze_percent = 0x7f09021d;
        public static int stats_tab_current_level_characters_hiragana = 0x7f09021e;
        public static int stats_tab_current_level_characters_katakana = 0x7f09021f;
        public static int stats_tab_current_level_number_hiragana = 0x7f090220;
        public static int stats_tab_current_level_number_katakana = 0x7f090221;
        public static int stats_tab_gold_count_hiragana = 0x7f090222;
        public static int stats_tab_gold_count_katakana = 0x7f090223;
        public static int stats_tab_gold_count_total = 0x7f090224;
        public static int stats_tab_gold_percent = 0x7f090225;
        public static int stats_tab_locked_count_hiragana = 0x7f090226;
        public static int stats_tab_locked_count_katakana = 0x7f090227;
        public static int stats_tab_locked_count_total = 0x7f090228;
        public static int stats_tab_locked_percent = 0x7f090229;
        public static int stats_tab_silver_count_hiragana = 0x7f09022a;
        public static int stats_tab_silver_count_katakana = 0x7f09022b;
        public static int stats_tab_silver_count_total = 0x7f09022c;
        public static int stats_tab_silver_percent = 0x7f09022d;
        public static int stats_tab_unranked_count_hiragana = 0x7f09022e;
        public static int stats_tab_unranked_count_katakana = 0x7f09022f;
        public static int stats_tab_unranked_count_total = 0x7f090230;
        public static int stats_tab_unranked_percent = 0x7f090231;
        public static int status_bar_bg = 0x7f090232;
        public static int stroke_number = 0x7f090235;
        public static int syllabary = 0x7f09023a;

        public static int tabs = 0x7f09023c;
        public static int text1 = 0x7f09024f;
        public static int text2 = 0x7f090250;
        public static int text3 = 0x7f090251;
        public static int toolbar = 0x7f090265;
        public static int tv_drill_stage = 0x7f090271;

        public static int user_img1 = 0x7f090277;

        public static int web_view = 0x7f090281;

        public static int widget_character = 0x7f090284;
        public static int widget_details = 0x7f090285;
        public static int widget_trend = 0x7f090286;
        public static int widget_wrapper = 0x7f090287;

        public static int wrapper_canvas = 0x7f09028d;
        public static int wrapper_current = 0x7f09028e;
        public static int wrapper_current_details = 0x7f09028f;
        public static int wrapper_history = 0x7f090290;
        public static int wrapper_no_connection = 0x7f090291;
        public static int wrapper_options = 0x7f090292;
        public static int wrapper_romaji = 0x7f090293;

        private id() {
        }
    }

    public static final class integer {
        public static int ACHIEVEMENT_GOLD_CHARACTER_10_ID = 0x7f0a0000;
        public static int ACHIEVEMENT_GOLD_CHARACTER_1_ID = 0x7f0a0001;
        public static int ACHIEVEMENT_GOLD_CHARACTER_20_ID = 0x7f0a0002;

        public static int ACHIEVEMENT_GOLD_LEVEL_10_ID = 0x7f0a0003;
        public static int ACHIEVEMENT_GOLD_LEVEL_1_ID = 0x7f0a0004;

        public static int ACHIEVEMENT_SILVER_CHARACTER_10_ID = 0x7f0a0005;
        public static int ACHIEVEMENT_SILVER_CHARACTER_20_ID = 0x7f0a0006;

        public static int ACHIEVEMENT_SILVER_LEVEL_10_ID = 0x7f0a0007;
        public static int ACHIEVEMENT_SILVER_LEVEL_1_ID = 0x7f0a0008;

        public static int ACHIEVEMENT_STREAK_15_ID = 0x7f0a0009;
        public static int ACHIEVEMENT_STREAK_30_ID = 0x7f0a000a;
        public static int ACHIEVEMENT_STREAK_50_ID = 0x7f0a000b;

        public static int ACHIEVEMENT_UNLOCK_ALL_CHARACTERS_ID = 0x7f0a000c;
        public static int ACHIEVEMENT_UNLOCK_HIRAGANA_ID = 0x7f0a000d;
        public static int ACHIEVEMENT_UNLOCK_KATAKANA_ID = 0x7f0a000e;

        private integer() {
        }
    }

    public static final class layout {
        public static int __debug = 0x7f0c0000;
        public static int activity_about_application = 0x7f0c001d;
        public static int activity_canvas = 0x7f0c001e;
        public static int activity_canvas_adjustments = 0x7f0c001f;
        public static int activity_character_info = 0x7f0c0020;
        public static int activity_help = 0x7f0c0021;
        public static int activity_main = 0x7f0c0022;
        public static int activity_settings = 0x7f0c0023;
        public static int activity_study_sets = 0x7f0c0024;
        public static int activity_study_sets_character_selection = 0x7f0c0025;
        public static int ad = 0x7f0c0026;

        public static int dialog_entry = 0x7f0c003a;
        public static int dialog_level_up = 0x7f0c003b;
        public static int dialog_rate_me = 0x7f0c003c;

        public static int fragment_gridview = 0x7f0c003e;
        public static int fragment_list = 0x7f0c003f;
        public static int fragment_statistics = 0x7f0c0040;

        public static int include_adjustment_buttons = 0x7f0c0044;
        public static int include_canvas_bottom = 0x7f0c0045;
        public static int include_canvas_current = 0x7f0c0046;
        public static int include_canvas_options = 0x7f0c0047;

        public static int nav_header_main = 0x7f0c0078;

        public static int preference_category = 0x7f0c0081;

        public static int row_achievement = 0x7f0c0090;
        public static int row_character = 0x7f0c0091;
        public static int row_character_history = 0x7f0c0092;
        public static int row_character_select = 0x7f0c0093;
        public static int row_empty = 0x7f0c0094;
        public static int row_header = 0x7f0c0095;
        public static int row_level = 0x7f0c0096;
        public static int row_study_set = 0x7f0c0097;

        public static int simple_widget = 0x7f0c009b;

        public static int toolbar_settings = 0x7f0c00ad;

        public static int widget_check = 0x7f0c00ae;

        private layout() {
        }
    }

    public static final class menu {
        public static int activity_main_drawer = 0x7f0d0000;

        private menu() {
        }
    }

    public static final class mipmap {
        public static int ic_launcher = 0x7f0e0000;
        public static int ic_launcher_foreground = 0x7f0e0001;
        public static int ic_launcher_round = 0x7f0e0002;

        private mipmap() {
        }
    }

    public static final class raw {
        public static int a1 = 0x7f100000;
        public static int ba1 = 0x7f100001;
        public static int be1 = 0x7f100002;
        public static int bi1 = 0x7f100003;
        public static int bo1 = 0x7f100004;
        public static int bu1 = 0x7f100005;

        public static int chi1 = 0x7f100006;

        public static int da1 = 0x7f100009;
        public static int de1 = 0x7f10000a;
        public static int do1 = 0x7f10000b;
        public static int dzu1 = 0x7f10000c;

        public static int e1 = 0x7f10000d;

        public static int fu1 = 0x7f10000f;

        public static int ga1 = 0x7f100010;
        public static int ge1 = 0x7f100011;
        public static int gi1 = 0x7f100012;
        public static int go1 = 0x7f100013;
        public static int gu1 = 0x7f100014;

        public static int ha1 = 0x7f100015;
        public static int he1 = 0x7f100016;
        public static int hi1 = 0x7f100017;
        public static int ho1 = 0x7f100018;

        public static int i1 = 0x7f100019;

        public static int ji1 = 0x7f10001a;

        public static int ka1 = 0x7f10001b;
        public static int ke1 = 0x7f10001c;
        public static int ki1 = 0x7f10001d;
        public static int ko1 = 0x7f10001e;
        public static int ku1 = 0x7f10001f;

        public static int ma1 = 0x7f100020;
        public static int me1 = 0x7f100021;
        public static int mi1 = 0x7f100022;
        public static int mo1 = 0x7f100023;
        public static int mu1 = 0x7f100024;

        public static int n1 = 0x7f100025;
        public static int na1 = 0x7f100026;
        public static int ne1 = 0x7f100027;
        public static int ni1 = 0x7f100028;
        public static int no1 = 0x7f100029;
        public static int nu1 = 0x7f10002a;

        public static int o1 = 0x7f10002b;

        public static int pa1 = 0x7f10002c;
        public static int pe1 = 0x7f10002d;
        public static int pi1 = 0x7f10002e;
        public static int po1 = 0x7f10002f;
        public static int pu1 = 0x7f100030;

        public static int ra1 = 0x7f100031;
        public static int re1 = 0x7f100032;
        public static int ri1 = 0x7f100033;
        public static int ro1 = 0x7f100034;
        public static int ru1 = 0x7f100035;

        public static int sa1 = 0x7f100036;
        public static int se1 = 0x7f100037;
        public static int shi1 = 0x7f100038;
        public static int so1 = 0x7f100039;
        public static int su1 = 0x7f10003a;

        public static int ta1 = 0x7f10003b;
        public static int te1 = 0x7f10003c;
        public static int to1 = 0x7f10003d;
        public static int tsu1 = 0x7f10003e;

        public static int u1 = 0x7f10003f;

        public static int wa1 = 0x7f100040;
        public static int wo1 = 0x7f100041;

        public static int ya1 = 0x7f100042;
        public static int yo1 = 0x7f100043;
        public static int yu1 = 0x7f100044;

        public static int za1 = 0x7f100045;
        public static int ze1 = 0x7f100046;
        public static int zo1 = 0x7f100047;
        public static int zu1 = 0x7f100048;

        private raw() {
        }
    }

    public static final class string {
        public static int ACHIEVEMENT_GOLD_CHARACTER_1 = 0x7f110000;
        public static int ACHIEVEMENT_GOLD_CHARACTER_10 = 0x7f110001;
        public static int ACHIEVEMENT_GOLD_CHARACTER_20 = 0x7f110002;

        public static int ACHIEVEMENT_GOLD_LEVEL_1 = 0x7f110003;
        public static int ACHIEVEMENT_GOLD_LEVEL_10 = 0x7f110004;

        public static int ACHIEVEMENT_SILVER_CHARACTER_10 = 0x7f110005;
        public static int ACHIEVEMENT_SILVER_CHARACTER_20 = 0x7f110006;

        public static int ACHIEVEMENT_SILVER_LEVEL_1 = 0x7f110007;

        public static int ACHIEVEMENT_SILVER_LEVEL_10 = 0x7f110008;
        public static int ACHIEVEMENT_STREAK_15 = 0x7f110009;
        public static int ACHIEVEMENT_STREAK_30 = 0x7f11000a;
        public static int ACHIEVEMENT_STREAK_50 = 0x7f11000b;
        public static int ACHIEVEMENT_UNLOCK_ALL_CHARACTERS = 0x7f11000c;
        public static int ACHIEVEMENT_UNLOCK_HIRAGANA = 0x7f11000d;
        public static int ACHIEVEMENT_UNLOCK_KATAKANA = 0x7f11000e;

        public static int DB_ALTER_TABLE_ADD_DISABLED = 0x7f11000f;
        public static int DB_CREATE_PROGRESS_LIST = 0x7f110010;
        public static int DB_CREATE_STUDY_SET_DETAIL = 0x7f110011;
        public static int DB_CREATE_STUDY_SET_MASTER = 0x7f110012;
        public static int SQL_GET_CHARACTERS = 0x7f110013;
        public static int SQL_GET_CHARACTER_ACCURACY = 0x7f110014;
        public static int SQL_GET_CHARACTER_DATE = 0x7f110015;
        public static int SQL_GET_CHARACTER_VIEWS = 0x7f110016;
        public static int SQL_GET_CURRENT_LEVEL = 0x7f110017;
        public static int SQL_GET_LEVEL_CHARACTERS = 0x7f110018;

        public static int SQL_IS_LOCKED = 0x7f110019;
        public static int SQL_LAST_ACCESS = 0x7f11001a;
        public static int SQL_LEVEL_RANKED_ABOVE = 0x7f11001b;
        public static int SQL_LOCK_LEVELS = 0x7f11001c;
        public static int SQL_PROGRESS_INFO_ACHIEVEMENT = 0x7f11001d;
        public static int SQL_PROGRESS_INFO_CHAR = 0x7f11001e;
        public static int SQL_PROGRESS_INFO_LEVEL = 0x7f11001f;
        public static int SQL_RESET_DATABASE = 0x7f110020;
        public static int SQL_STATS_RANKED_ABOVE = 0x7f110021;
        public static int SQL_STATS_TOTAL_ACCURACY = 0x7f110022;
        public static int SQL_TOTAL_LOCKED_UNLOCKED = 0x7f110023;
        public static int SQL_UNLOCK_APPLICATION = 0x7f110024;
        public static int SQL_UNLOCK_LEVEL = 0x7f110025;

        public static int about_acknowledgements = 0x7f110041;

        public static int about_other_app_kanastarter_description = 0x7f110042;
        public static int about_other_app_kanastarter_title = 0x7f110043;
        public static int about_other_app_kanastarter_uri = 0x7f110044;
        public static int about_other_app_kanjidraw_description = 0x7f110045;
        public static int about_other_app_kanjidraw_title = 0x7f110046;
        public static int about_other_app_kanjidraw_uri = 0x7f110047;
        public static int about_other_app_kotoba_description = 0x7f110048;
        public static int about_other_app_kotoba_title = 0x7f110049;
        public static int about_other_app_kotoba_uri = 0x7f11004a;
        public static int about_other_app_voiceflashcards_description = 0x7f11004b;
        public static int about_other_app_voiceflashcards_title = 0x7f11004c;
        public static int about_other_app_voiceflashcards_uri = 0x7f11004d;

        public static int about_text = 0x7f11004e;

        public static int achieved_post = 0x7f11004f;
        public static int app_name = 0x7f110051;
        public static int app_name_title = 0x7f110052;
        public static int app_purchase_status_false = 0x7f110053;
        public static int app_purchase_status_true = 0x7f110054;

        public static int bronze = 0x7f110058;
        public static int btn_next = 0x7f110059;
        public static int btn_ok = 0x7f11005a;
        public static int btn_reset = 0x7f11005b;
        public static int btn_stroke_post = 0x7f11005c;
        public static int btn_stroke_pre = 0x7f11005d;

        public static int center = 0x7f110065;
        public static int confirm_quit_description = 0x7f11007d;
        public static int counter_mid_1 = 0x7f110080;
        public static int counter_mid_2 = 0x7f110081;
        public static int counter_post_1 = 0x7f110082;
        public static int counter_post_2 = 0x7f110083;
        public static int counter_post_3 = 0x7f110084;
        public static int counter_pre_1 = 0x7f110085;
        public static int counter_pre_2 = 0x7f110086;
        public static int counter_pre_3 = 0x7f110087;
        public static int current_hiragana_adv = 0x7f110088;
        public static int current_hiragana_beg = 0x7f110089;
        public static int current_katakana_adv = 0x7f11008a;
        public static int current_katakana_beg = 0x7f11008b;

        public static int decrease_size = 0x7f11008c;
        public static int default_web_client_id = 0x7f11008d;

        public static int dialog_adjustment_help = 0x7f11008e;
        public static int dialog_btn_educate = 0x7f11008f;
        public static int dialog_btn_skip = 0x7f110090;
        public static int dialog_close = 0x7f110091;
        public static int dialog_drill = 0x7f110092;
        public static int dialog_expired_msg = 0x7f110093;
        public static int dialog_expired_ok = 0x7f110094;
        public static int dialog_expired_title = 0x7f110095;
        public static int dialog_external_storage_msg = 0x7f110096;
        public static int dialog_external_storage_ok = 0x7f110097;
        public static int dialog_external_storage_title = 0x7f110098;
        public static int dialog_ji_zu_desc = 0x7f110099;
        public static int dialog_ji_zu_title = 0x7f11009a;
        public static int dialog_new_character_question = 0x7f11009b;
        public static int dialog_new_character_title = 0x7f11009c;
        public static int dialog_ok = 0x7f11009d;
        public static int dialog_practice_this_char = 0x7f11009e;
        public static int dialog_purchase_not_supported_msg = 0x7f11009f;
        public static int dialog_purchase_not_supported_title = 0x7f1100a0;
        public static int dialog_rate_me_description = 0x7f1100a1;
        public static int dialog_rate_me_no_thanks = 0x7f1100a2;
        public static int dialog_rate_me_rate = 0x7f1100a3;
        public static int dialog_rate_me_title = 0x7f1100a4;
        public static int dialog_stats_description = 0x7f1100a5;
        public static int dialog_stats_title = 0x7f1100a6;
        public static int dialog_thank_you_message = 0x7f1100a7;
        public static int dialog_thank_you_title = 0x7f1100a8;
        public static int dialog_try_again = 0x7f1100a9;
        public static int divider = 0x7f1100aa;
        public static int down = 0x7f1100ab;
        public static int drill_mode = 0x7f1100ac;

        public static int firebase_database_url = 0x7f1100b5;

        public static int gcm_defaultSenderId = 0x7f1100b6;
        public static int going_for_gold_desc = 0x7f1100b7;
        public static int going_for_gold_title = 0x7f1100b8;
        public static int going_for_silver_desc = 0x7f1100b9;
        public static int going_for_silver_title = 0x7f1100ba;
        public static int gold = 0x7f1100bb;
        public static int google_api_key = 0x7f1100bc;
        public static int google_app_id = 0x7f1100bd;
        public static int google_crash_reporting_api_key = 0x7f1100be;
        public static int google_storage_bucket = 0x7f1100bf;
        public static int great_work = 0x7f1100c0;
        public static int grid_view_search = 0x7f1100c1;

        public static int help_needed = 0x7f1100c2;
        public static int hiragana = 0x7f1100c4;

        public static int icon_arrow_left = 0x7f1100c5;
        public static int icon_check = 0x7f1100c6;
        public static int icon_circle = 0x7f1100c7;
        public static int icon_circle_1 = 0x7f1100c8;
        public static int icon_circle_50 = 0x7f1100c9;
        public static int icon_frown = 0x7f1100cb;
        public static int icon_info = 0x7f1100cc;
        public static int icon_smile = 0x7f1100cd;
        public static int icon_trash = 0x7f1100ce;
        public static int icon_voice = 0x7f1100cf;
        public static int icon_wink = 0x7f1100d0;
        public static int icon_xmark = 0x7f1100d1;
        public static int increase_size = 0x7f1100d2;

        public static int katakana = 0x7f1100d4;

        public static int label_default = 0x7f1100d6;
        public static int label_detailed = 0x7f1100d7;
        public static int label_mode = 0x7f1100d8;
        public static int label_overall = 0x7f1100d9;
        public static int label_sound_detail_kana_both = 0x7f1100da;
        public static int label_sound_detail_kana_single = 0x7f1100db;
        public static int label_total = 0x7f1100dc;
        public static int label_total_accuracy = 0x7f1100dd;
        public static int left = 0x7f1100de;
        public static int level = 0x7f1100df;
        public static int loading = 0x7f1100e0;
        public static int locale = 0x7f1100e1;
        public static int locked = 0x7f1100e2;

        public static int menu_add = 0x7f110106;
        public static int menu_go = 0x7f110107;
        public static int menu_settings = 0x7f110108;

        public static int next_kanji = 0x7f110130;
        public static int no_connection = 0x7f110131;
        public static int none = 0x7f110132;
        public static int notification_url = 0x7f110134;

        public static int of = 0x7f110138;
        public static int of_14 = 0x7f110139;
        public static int options = 0x7f110142;
        public static int other_apps = 0x7f110143;
        public static int overlay_canvas_pm_checkbox = 0x7f110144;
        public static int overlay_canvas_pm_info = 0x7f110145;
        public static int overlay_canvas_pm_reset = 0x7f110146;
        public static int overlay_canvas_tm_info = 0x7f110147;
        public static int overlay_canvas_tm_skip = 0x7f110148;
        public static int overlay_canvas_tm_study = 0x7f110149;

        public static int practice_mode = 0x7f11014f;
        public static int pref_about_desc = 0x7f110150;
        public static int pref_about_title = 0x7f110151;
        public static int pref_adjustments_desc = 0x7f110152;
        public static int pref_adjustments_title = 0x7f110153;
        public static int pref_background_desc = 0x7f110154;
        public static int pref_background_title = 0x7f110155;
        public static int pref_cat_canvas = 0x7f110156;
        public static int pref_cat_other = 0x7f110157;
        public static int pref_cat_paid_options = 0x7f110158;
        public static int pref_cat_study = 0x7f110159;
        public static int pref_database_desc = 0x7f11015a;
        public static int pref_database_message = 0x7f11015b;
        public static int pref_database_title = 0x7f11015c;
        public static int pref_description_purchase_true = 0x7f11015d;
        public static int pref_description_purchase_true_humour = 0x7f11015e;
        public static int pref_description_unlocked_done = 0x7f11015f;
        public static int pref_lang_desc = 0x7f110160;
        public static int pref_lang_title = 0x7f110161;
        public static int pref_line_colour_desc = 0x7f110162;
        public static int pref_line_colour_title = 0x7f110163;
        public static int pref_message_desc = 0x7f110164;
        public static int pref_message_title = 0x7f110165;
        public static int pref_mistake_alert_desc = 0x7f110166;
        public static int pref_mistake_alert_title = 0x7f110167;
        public static int pref_new_char_alert_desc = 0x7f110168;
        public static int pref_new_char_alert_title = 0x7f110169;
        public static int pref_play_sound_desc = 0x7f11016a;
        public static int pref_play_sound_title = 0x7f11016b;
        public static int pref_purchase_adremove_desc = 0x7f11016c;
        public static int pref_purchase_adremove_desc_off = 0x7f11016d;
        public static int pref_purchase_adremove_title = 0x7f11016e;
        public static int pref_purchase_adremove_title_off = 0x7f11016f;
        public static int pref_purchase_unlock_desc = 0x7f110170;
        public static int pref_purchase_unlock_desc_off = 0x7f110171;
        public static int pref_purchase_unlock_title = 0x7f110172;
        public static int pref_purchase_unlock_title_off = 0x7f110173;
        public static int pref_studyset_custom_entry_title = 0x7f110174;
        public static int pref_stylus_desc = 0x7f110175;
        public static int pref_stylus_title = 0x7f110176;
        public static int pref_tolerance_default = 0x7f110177;
        public static int pref_tolerance_desc = 0x7f110178;
        public static int pref_tolerance_title = 0x7f110179;
        public static int pref_transparency_default = 0x7f11017a;
        public static int pref_transparency_desc = 0x7f11017b;
        public static int pref_transparency_override_default = 0x7f11017c;
        public static int pref_transparency_override_desc = 0x7f11017d;
        public static int pref_transparency_override_title = 0x7f11017e;
        public static int pref_transparency_title = 0x7f11017f;
        public static int pref_vibrate_desc = 0x7f110180;
        public static int pref_vibrate_title = 0x7f110181;
        public static int project_id = 0x7f110183;
        public static int purchase_problem_description = 0x7f110184;
        public static int purchase_problem_title = 0x7f110185;

        public static int reminder_description = 0x7f110186;
        public static int reminder_title = 0x7f110187;
        public static int reset = 0x7f110188;
        public static int right = 0x7f110189;

        public static int silver = 0x7f110192;
        public static int star_e = 0x7f110193;
        public static int star_f = 0x7f110194;
        public static int star_path = 0x7f110195;
        public static int study_set_counter = 0x7f110197;
        public static int test_mode = 0x7f110199;
        public static int title_about = 0x7f11019a;
        public static int title_accuracy = 0x7f11019b;
        public static int title_achievements = 0x7f11019c;
        public static int title_activity_settings = 0x7f11019d;
        public static int title_all_characters = 0x7f11019e;
        public static int title_character_mode = 0x7f11019f;
        public static int title_compounds = 0x7f1101a0;
        public static int title_example = 0x7f1101a1;
        public static int title_extras = 0x7f1101a2;
        public static int title_help = 0x7f1101a3;
        public static int title_hiragana = 0x7f1101a4;
        public static int title_katakana = 0x7f1101a5;
        public static int title_levels = 0x7f1101a6;
        public static int title_position = 0x7f1101a7;
        public static int title_romaji = 0x7f1101a8;
        public static int title_settings = 0x7f1101a9;
        public static int title_size = 0x7f1101aa;
        public static int title_statistics = 0x7f1101ab;
        public static int title_stroke = 0x7f1101ac;
        public static int title_study_set = 0x7f1101ad;
        public static int title_study_sets = 0x7f1101ae;
        public static int title_trend = 0x7f1101af;
        public static int title_user_definied = 0x7f1101b0;
        public static int title_views = 0x7f1101b1;
        public static int total = 0x7f1101b2;

        public static int unlocked_post = 0x7f1101b3;
        public static int unranked = 0x7f1101b4;
        public static int up = 0x7f1101b5;

        private string() {
        }
    }

    public static final class style {
        public static int AppTheme_SettingsTheme = 0x7f120008;
        public static int KanaDraw = 0x7f120113;
        public static int JalsazaTheme = 0x7f120114;

        private style() {
        }
    }

    public static final class styleable {
        public static int SeekBarPreference_adjustable = 2;
        public static int SeekBarPreference_android_layout = 0;
        public static int SeekBarPreference_android_max = 1;
        public static int SeekBarPreference_min = 3;
        public static int SeekBarPreference_seekBarIncrement = 4;
        public static int SeekBarPreference_showSeekBarValue = 5;
        public static int SeekBarPreference_updatesContinuously = 6;
        public static int[] SeekBarPreference = {
                android.R.attr.layout, android.R.attr.max, 0x7f04002c, R.attr.min,
                0x7f04037c, 0x7f040392, 0x7f04047f
        };

        private styleable() {
        }
    }

    public static final class xml {
        public static int settings = 0x7f140003;
        public static int widget_provider = 0x7f140009;

        private xml() {
        }
    }

}
