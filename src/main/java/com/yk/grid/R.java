package com.yk.grid;

public final class R {


    public static final class id {

        public static final int ALT = 2131230720;

        public static final int CTRL = 2131230721;

        public static final int FUNCTION = 2131230722;

        public static final int META = 2131230723;

        public static final int NO_DEBUG = 2131230724;

        public static final int SHIFT = 2131230725;

        public static final int SHOW_ALL = 2131230726;

        public static final int SHOW_PATH = 2131230727;

        public static final int SHOW_PROGRESS = 2131230728;

        public static final int SYM = 2131230729;

        public static final int accelerate = 2131230730;

        public static final int action0 = 2131230731;

        public static final int action_bar = 2131230732;

        public static final int action_bar_activity_content = 2131230733;

        public static final int action_bar_container = 2131230734;

        public static final int action_bar_root = 2131230735;

        public static final int action_bar_spinner = 2131230736;

        public static final int action_bar_subtitle = 2131230737;

        public static final int action_bar_title = 2131230738;

        public static final int action_container = 2131230739;

        public static final int action_context_bar = 2131230740;

        public static final int action_divider = 2131230741;

        public static final int action_image = 2131230742;

        public static final int action_menu_divider = 2131230743;

        public static final int action_menu_presenter = 2131230744;

        public static final int action_mode_bar = 2131230745;

        public static final int action_mode_bar_stub = 2131230746;

        public static final int action_mode_close_button = 2131230747;

        public static final int action_noads = 2131230748;

        public static final int action_settings = 2131230749;

        public static final int action_text = 2131230750;

        public static final int actions = 2131230751;

        public static final int activity_chooser_view_content = 2131230752;

        public static final int adView_main = 2131230753;

        public static final int ad_choices_container = 2131230754;

        public static final int ad_unit = 2131230755;

        public static final int add = 2131230756;

        public static final int adjust_height = 2131230757;

        public static final int adjust_width = 2131230758;

        public static final int alertTitle = 2131230759;

        public static final int all = 2131230760;

        public static final int alphaView = 2131230761;

        public static final int always = 2131230762;

        public static final int anticipate = 2131230763;

        public static final int asConfigured = 2131230764;

        public static final int async = 2131230765;

        public static final int auto = 2131230766;

        public static final int barrier = 2131230767;

        public static final int beginning = 2131230768;

        public static final int blocking = 2131230769;

        public static final int bottom = 2131230770;

        public static final int bottom_line = 2131230771;

        public static final int bounce = 2131230772;

        public static final int browser_actions_header_text = 2131230773;

        public static final int browser_actions_menu_item_icon = 2131230774;

        public static final int browser_actions_menu_item_text = 2131230775;

        public static final int browser_actions_menu_items = 2131230776;

        public static final int browser_actions_menu_view = 2131230777;

        public static final int btn_apply = 2131230778;

        public static final int btn_cancel = 2131230779;

        public static final int buttonPanel = 2131230780;

        public static final int cancel_action = 2131230781;

        public static final int center = 2131230782;

        public static final int center_horizontal = 2131230783;

        public static final int center_picker = 2131230784;

        public static final int center_vertical = 2131230785;

        public static final int chains = 2131230786;

        public static final int checkbox = 2131230787;

        public static final int chronometer = 2131230788;

        public static final int clip_horizontal = 2131230789;

        public static final int clip_vertical = 2131230790;

        public static final int collapseActionView = 2131230791;

        public static final int colorPreview = 2131230792;

        public static final int content = 2131230793;

        public static final int contentPanel = 2131230794;

        public static final int cos = 2131230795;

        public static final int custom = 2131230796;

        public static final int customPanel = 2131230797;

        public static final int customValue = 2131230798;

        public static final int dark = 2131230799;

        public static final int decelerate = 2131230800;

        public static final int decor_content_parent = 2131230801;

        public static final int default_activity_button = 2131230802;

        public static final int deltaRelative = 2131230803;

        public static final int dialog_color_area = 2131230804;

        public static final int dialog_icon = 2131230805;

        public static final int dialog_title = 2131230806;

        public static final int dimensions = 2131230807;

        public static final int direct = 2131230808;

        public static final int disableHome = 2131230809;

        public static final int dragDown = 2131230810;

        public static final int dragLeft = 2131230811;

        public static final int dragRight = 2131230812;

        public static final int dragUp = 2131230813;

        public static final int easeIn = 2131230814;

        public static final int easeInOut = 2131230815;

        public static final int easeOut = 2131230816;

        public static final int edit_query = 2131230817;

        public static final int end = 2131230818;

        public static final int end_padder = 2131230819;

        public static final int expand_activities_button = 2131230820;

        public static final int expanded_menu = 2131230821;

        public static final int fill = 2131230822;

        public static final int fill_horizontal = 2131230823;

        public static final int fill_parent = 2131230824;

        public static final int fill_vertical = 2131230825;

        public static final int fl_click_numberpicker_left = 2131230826;

        public static final int fl_click_numberpicker_right = 2131230827;

        public static final int flip = 2131230828;

        public static final int forever = 2131230829;

        public static final int gone = 2131230830;

        public static final int grid_ad = 2131230831;

        public static final int grid_column = 2131230832;

        public static final int grid_effect_blue = 2131230833;

        public static final int grid_effect_blue_tx = 2131230834;

        public static final int grid_effect_btn = 2131230835;

        public static final int grid_effect_bw = 2131230836;

        public static final int grid_effect_crop = 2131230837;

        public static final int grid_effect_green = 2131230838;

        public static final int grid_effect_green_tx = 2131230839;

        public static final int grid_effect_hide = 2131230840;

        public static final int grid_effect_linear = 2131230841;

        public static final int grid_effect_paper = 2131230842;

        public static final int grid_effect_print = 2131230843;

        public static final int grid_effect_red = 2131230844;

        public static final int grid_effect_red_tx = 2131230845;

        public static final int grid_gallery = 2131230846;

        public static final int grid_grid_btn = 2131230847;

        public static final int grid_img = 2131230848;

        public static final int grid_l = 2131230849;

        public static final int grid_row = 2131230850;

        public static final int grid_save_btn = 2131230851;

        public static final int grid_settings = 2131230852;

        public static final int group_divider = 2131230853;

        public static final int groups = 2131230854;

        public static final int guideline = 2131230855;

        public static final int hexEdit = 2131230856;

        public static final int home = 2131230857;

        public static final int homeAsUp = 2131230858;

        public static final int horizontal = 2131230859;

        public static final int hueSatView = 2131230860;

        public static final int icon = 2131230861;

        public static final int icon_frame = 2131230862;

        public static final int icon_group = 2131230863;

        public static final int icon_only = 2131230864;

        public static final int ifRoom = 2131230865;

        public static final int image = 2131230866;

        public static final int image_view_crop = 2131230867;

        public static final int image_view_logo = 2131230868;

        public static final int image_view_state_aspect_ratio = 2131230869;

        public static final int image_view_state_rotate = 2131230870;

        public static final int image_view_state_scale = 2131230871;

        public static final int info = 2131230872;

        public static final int insta_ads = 2131230873;

        public static final int insta_gallery = 2131230874;

        public static final int insta_group_rd = 2131230875;

        public static final int insta_group_rd2 = 2131230876;

        public static final int insta_img = 2131230877;

        public static final int insta_rd2 = 2131230878;

        public static final int insta_rd21 = 2131230879;

        public static final int insta_rd3 = 2131230880;

        public static final int insta_rd31 = 2131230881;

        public static final int insta_rd32 = 2131230882;

        public static final int insta_rd4 = 2131230883;

        public static final int insta_save = 2131230884;

        public static final int introduction_activity_bottom_bar = 2131230885;

        public static final int introduction_activity_bottom_bar_container = 2131230886;

        public static final int introduction_activity_button_next = 2131230887;

        public static final int introduction_activity_button_previous = 2131230888;

        public static final int introduction_activity_container_indicator = 2131230889;

        public static final int introduction_activity_pager = 2131230890;

        public static final int introduction_activity_root = 2131230891;

        public static final int introduction_activity_skip = 2131230892;

        public static final int introduction_bottom_bar_placeholder = 2131230893;

        public static final int introduction_fragment_content_container = 2131230894;

        public static final int introduction_fragment_content_description_container = 2131230895;

        public static final int introduction_fragment_content_image = 2131230896;

        public static final int introduction_fragment_content_title = 2131230897;

        public static final int introduction_fragment_description = 2131230898;

        public static final int introduction_fragment_option = 2131230899;

        public static final int invisible = 2131230900;

        public static final int italic = 2131230901;

        public static final int item_touch_helper_previous_elevation = 2131230902;

        public static final int jumpToEnd = 2131230903;

        public static final int jumpToStart = 2131230904;

        public static final int layout_aspect_ratio = 2131230905;

        public static final int layout_rotate_wheel = 2131230906;

        public static final int layout_scale_wheel = 2131230907;

        public static final int left = 2131230908;

        public static final int light = 2131230909;

        public static final int line1 = 2131230910;

        public static final int line3 = 2131230911;

        public static final int linear = 2131230912;

        public static final int linearLayout = 2131230913;

        public static final int listMode = 2131230914;

        public static final int list_item = 2131230915;

        public static final int main_ads_lin = 2131230916;

        public static final int main_facebook = 2131230917;

        public static final int main_grid = 2131230918;

        public static final int main_info_grid = 2131230919;

        public static final int main_insta = 2131230920;

        public static final int main_pixel = 2131230921;

        public static final int main_point = 2131230922;

        public static final int main_profile_img = 2131230923;

        public static final int main_profile_name = 2131230924;

        public static final int main_rating_grid = 2131230925;

        public static final int main_support = 2131230926;

        public static final int main_youtube = 2131230927;

        public static final int maxValue = 2131230928;

        public static final int measurement_unit = 2131230929;

        public static final int media_actions = 2131230930;

        public static final int menu_crop = 2131230931;

        public static final int menu_loader = 2131230932;

        public static final int message = 2131230933;

        public static final int middle = 2131230934;

        public static final int minValue = 2131230935;

        public static final int multiply = 2131230936;

        public static final int native_ad_body = 2131230937;

        public static final int native_ad_call_to_action = 2131230938;

        public static final int native_ad_icon = 2131230939;

        public static final int native_ad_media = 2131230940;

        public static final int native_ad_social_context = 2131230941;

        public static final int native_ad_sponsored_label = 2131230942;

        public static final int native_ad_title = 2131230943;

        public static final int never = 2131230944;

        public static final int none = 2131230945;

        public static final int normal = 2131230946;

        public static final int notification_background = 2131230947;

        public static final int notification_main_column = 2131230948;

        public static final int notification_main_column_container = 2131230949;

        public static final int packed = 2131230950;

        public static final int parent = 2131230951;

        public static final int parentPanel = 2131230952;

        public static final int parentRelative = 2131230953;

        public static final int path = 2131230954;

        public static final int pathRelative = 2131230955;

        public static final int percent = 2131230956;

        public static final int pixel_col0 = 2131230957;

        public static final int pixel_col1 = 2131230958;

        public static final int pixel_col2 = 2131230959;

        public static final int pixel_colorSlider = 2131230960;

        public static final int pixel_decreased = 2131230961;

        public static final int pixel_increased = 2131230962;

        public static final int pixel_main_linear = 2131230963;

        public static final int pixel_save = 2131230964;

        public static final int pixel_share = 2131230965;

        public static final int pixel_tx1 = 2131230966;

        public static final int position = 2131230967;

        public static final int progress_circular = 2131230968;

        public static final int progress_horizontal = 2131230969;

        public static final int radio = 2131230970;

        public static final int ratio = 2131230971;

        public static final int rectangles = 2131230972;

        public static final int recycler_view = 2131230973;

        public static final int reverseSawtooth = 2131230974;

        public static final int right = 2131230975;

        public static final int right_icon = 2131230976;

        public static final int right_numberpicker = 2131230977;

        public static final int right_side = 2131230978;

        public static final int rl_pickers_root = 2131230979;

        public static final int rotate_scroll_wheel = 2131230980;

        public static final int sawtooth = 2131230981;

        public static final int scale_scroll_wheel = 2131230982;

        public static final int screen = 2131230983;

        public static final int scrollIndicatorDown = 2131230984;

        public static final int scrollIndicatorUp = 2131230985;

        public static final int scrollView = 2131230986;

        public static final int search_badge = 2131230987;

        public static final int search_bar = 2131230988;

        public static final int search_button = 2131230989;

        public static final int search_close_btn = 2131230990;

        public static final int search_edit_frame = 2131230991;

        public static final int search_go_btn = 2131230992;

        public static final int search_mag_icon = 2131230993;

        public static final int search_plate = 2131230994;

        public static final int search_src_text = 2131230995;

        public static final int search_voice_btn = 2131230996;

        public static final int seekbar = 2131230997;

        public static final int seekbar_value = 2131230998;

        public static final int select_dialog_listview = 2131230999;

        public static final int shortcut = 2131231000;

        public static final int showCustom = 2131231001;

        public static final int showHome = 2131231002;

        public static final int showTitle = 2131231003;

        public static final int sign_in_button = 2131231004;

        public static final int sin = 2131231005;

        public static final int spacer = 2131231006;

        public static final int spinner = 2131231007;

        public static final int splash_img = 2131231008;

        public static final int spline = 2131231009;

        public static final int split_action_bar = 2131231010;

        public static final int spread = 2131231011;

        public static final int spread_inside = 2131231012;

        public static final int square = 2131231013;

        public static final int src_atop = 2131231014;

        public static final int src_in = 2131231015;

        public static final int src_over = 2131231016;

        public static final int standard = 2131231017;

        public static final int start = 2131231018;

        public static final int startHorizontal = 2131231019;

        public static final int startVertical = 2131231020;

        public static final int state_aspect_ratio = 2131231021;

        public static final int state_rotate = 2131231022;

        public static final int state_scale = 2131231023;

        public static final int status_bar_latest_event_content = 2131231024;

        public static final int submenuarrow = 2131231025;

        public static final int submit_area = 2131231026;

        public static final int swatchView = 2131231027;

        public static final int switchWidget = 2131231028;

        public static final int tabMode = 2131231029;

        public static final int tag_transition_group = 2131231030;

        public static final int tag_unhandled_key_event_manager = 2131231031;

        public static final int tag_unhandled_key_listeners = 2131231032;

        public static final int text = 2131231033;

        public static final int text2 = 2131231034;

        public static final int textSpacerNoButtons = 2131231035;

        public static final int textSpacerNoTitle = 2131231036;

        public static final int text_view_rotate = 2131231037;

        public static final int text_view_scale = 2131231038;

        public static final int thumbnail = 2131231039;

        public static final int time = 2131231040;

        public static final int title = 2131231041;

        public static final int titleDividerNoCustom = 2131231042;

        public static final int title_template = 2131231043;

        public static final int toggle = 2131231044;

        public static final int toolbar = 2131231045;

        public static final int toolbar_title = 2131231046;

        public static final int top = 2131231047;

        public static final int topPanel = 2131231048;

        public static final int transitionToEnd = 2131231049;

        public static final int transitionToStart = 2131231050;

        public static final int triangle = 2131231051;

        public static final int tv_value_numberpicker = 2131231052;

        public static final int ucrop = 2131231053;

        public static final int ucrop_frame = 2131231054;

        public static final int ucrop_photobox = 2131231055;

        public static final int uniform = 2131231056;

        public static final int up = 2131231057;

        public static final int useLogo = 2131231058;

        public static final int valueView = 2131231059;

        public static final int value_holder = 2131231060;

        public static final int vertical = 2131231061;

        public static final int view_overlay = 2131231062;

        public static final int visible = 2131231063;

        public static final int wide = 2131231064;

        public static final int withText = 2131231065;

        public static final int wrap = 2131231066;

        public static final int wrap_content = 2131231067;

        public static final int wrapper_controls = 2131231068;

        public static final int wrapper_reset_rotate = 2131231069;

        public static final int wrapper_rotate_by_angle = 2131231070;

        public static final int wrapper_states = 2131231071;
    }

    public static final class anim {

        public static final int anim_splash = 2130837504;
    }

    public static final class color {

        public static final int colorPrimary = 2131034112;
    }

    public static final class drawable {

        public static final int pixell1 = 2131165184;

        public static final int pixell2 = 2131165185;

        public static final int pixell3 = 2131165186;

        public static final int pixell4 = 2131165187;
    }

    public static final class layout {

        public static final int activity_grid = 2131427328;

        public static final int activity_insta = 2131427329;

        public static final int activity_main = 2131427330;

        public static final int activity_pixel = 2131427331;

        public static final int activity_splash = 2131427332;
    }

    public static final class menu {

        public static final int menu_grid = 2131492864;

        public static final int menu_main = 2131492865;
    }

    public static final class mipmap {

        public static final int ic_launcher = 2131558400;
    }

    public static final class xml {

        public static final int pref_headers = 2131755008;
    }
}
