package com.drabeto.ptgapifk;

/**
 * Resource classes whose constants forward to the matching constants in the
 * core SDK resource class.
 */
public final class R {

    public static final class id {
        public static final int accessibility_custom_action_31 = com.torvalia.adsdk.core.R.id.accessibility_custom_action_31;
        public static final int accessibility_custom_action_30 = com.torvalia.adsdk.core.R.id.accessibility_custom_action_30;
        public static final int accessibility_custom_action_29 = com.torvalia.adsdk.core.R.id.accessibility_custom_action_29;
        public static final int accessibility_custom_action_28 = com.torvalia.adsdk.core.R.id.accessibility_custom_action_28;
        public static final int accessibility_custom_action_27 = com.torvalia.adsdk.core.R.id.accessibility_custom_action_27;
        public static final int accessibility_custom_action_26 = com.torvalia.adsdk.core.R.id.accessibility_custom_action_26;
        public static final int accessibility_custom_action_25 = com.torvalia.adsdk.core.R.id.accessibility_custom_action_25;
        public static final int accessibility_custom_action_24 = com.torvalia.adsdk.core.R.id.accessibility_custom_action_24;
        public static final int accessibility_custom_action_23 = com.torvalia.adsdk.core.R.id.accessibility_custom_action_23;
        public static final int accessibility_custom_action_22 = com.torvalia.adsdk.core.R.id.accessibility_custom_action_22;
        public static final int accessibility_custom_action_21 = com.torvalia.adsdk.core.R.id.accessibility_custom_action_21;
        public static final int accessibility_custom_action_20 = com.torvalia.adsdk.core.R.id.accessibility_custom_action_20;
        public static final int accessibility_custom_action_19 = com.torvalia.adsdk.core.R.id.accessibility_custom_action_19;
        public static final int accessibility_custom_action_18 = com.torvalia.adsdk.core.R.id.accessibility_custom_action_18;
        public static final int accessibility_custom_action_17 = com.torvalia.adsdk.core.R.id.accessibility_custom_action_17;
        public static final int accessibility_custom_action_16 = com.torvalia.adsdk.core.R.id.accessibility_custom_action_16;
        public static final int accessibility_custom_action_15 = com.torvalia.adsdk.core.R.id.accessibility_custom_action_15;
        public static final int accessibility_custom_action_14 = com.torvalia.adsdk.core.R.id.accessibility_custom_action_14;
        public static final int accessibility_custom_action_13 = com.torvalia.adsdk.core.R.id.accessibility_custom_action_13;
        public static final int accessibility_custom_action_12 = com.torvalia.adsdk.core.R.id.accessibility_custom_action_12;
        public static final int accessibility_custom_action_11 = com.torvalia.adsdk.core.R.id.accessibility_custom_action_11;
        public static final int accessibility_custom_action_10 = com.torvalia.adsdk.core.R.id.accessibility_custom_action_10;
        public static final int accessibility_custom_action_9 = com.torvalia.adsdk.core.R.id.accessibility_custom_action_9;
        public static final int accessibility_custom_action_8 = com.torvalia.adsdk.core.R.id.accessibility_custom_action_8;
        public static final int accessibility_custom_action_7 = com.torvalia.adsdk.core.R.id.accessibility_custom_action_7;
        public static final int accessibility_custom_action_6 = com.torvalia.adsdk.core.R.id.accessibility_custom_action_6;
        public static final int accessibility_custom_action_5 = com.torvalia.adsdk.core.R.id.accessibility_custom_action_5;
        public static final int accessibility_custom_action_4 = com.torvalia.adsdk.core.R.id.accessibility_custom_action_4;
        public static final int accessibility_custom_action_3 = com.torvalia.adsdk.core.R.id.accessibility_custom_action_3;
        public static final int accessibility_custom_action_2 = com.torvalia.adsdk.core.R.id.accessibility_custom_action_2;
        public static final int accessibility_custom_action_1 = com.torvalia.adsdk.core.R.id.accessibility_custom_action_1;
        public static final int accessibility_custom_action_0 = com.torvalia.adsdk.core.R.id.accessibility_custom_action_0;
        public static final int accessibility_action_clickable_span = com.torvalia.adsdk.core.R.id.accessibility_action_clickable_span;
        public static final int wrap_content = com.torvalia.adsdk.core.R.id.wrap_content;
        public static final int uniform = com.torvalia.adsdk.core.R.id.uniform;
        public static final int unchecked = com.torvalia.adsdk.core.R.id.unchecked;
        public static final int up = com.torvalia.adsdk.core.R.id.up;
        public static final int topPanel = com.torvalia.adsdk.core.R.id.topPanel;
        public static final int titleDividerNoCustom = com.torvalia.adsdk.core.R.id.titleDividerNoCustom;
        public static final int title = com.torvalia.adsdk.core.R.id.title;
        public static final int time = com.torvalia.adsdk.core.R.id.time;
        public static final int textSpacerNoTitle = com.torvalia.adsdk.core.R.id.textSpacerNoTitle;
        public static final int textSpacerNoButtons = com.torvalia.adsdk.core.R.id.textSpacerNoButtons;
        public static final int text2 = com.torvalia.adsdk.core.R.id.text2;
        public static final int text = com.torvalia.adsdk.core.R.id.text;
        public static final int submit_area = com.torvalia.adsdk.core.R.id.submit_area;
        public static final int submenuarrow = com.torvalia.adsdk.core.R.id.submenuarrow;
        public static final int src_over = com.torvalia.adsdk.core.R.id.src_over;
        public static final int src_in = com.torvalia.adsdk.core.R.id.src_in;
        public static final int src_atop = com.torvalia.adsdk.core.R.id.src_atop;
        public static final int spacer = com.torvalia.adsdk.core.R.id.spacer;
        public static final int split_action_bar = com.torvalia.adsdk.core.R.id.split_action_bar;
        public static final int shortcut = com.torvalia.adsdk.core.R.id.shortcut;
        public static final int select_dialog_listview = com.torvalia.adsdk.core.R.id.select_dialog_listview;
        public static final int screen = com.torvalia.adsdk.core.R.id.screen;
        public static final int search_voice_btn = com.torvalia.adsdk.core.R.id.search_voice_btn;
        public static final int search_src_text = com.torvalia.adsdk.core.R.id.search_src_text;
        public static final int search_plate = com.torvalia.adsdk.core.R.id.search_plate;
        public static final int search_mag_icon = com.torvalia.adsdk.core.R.id.search_mag_icon;
        public static final int search_go_btn = com.torvalia.adsdk.core.R.id.search_go_btn;
        public static final int search_edit_frame = com.torvalia.adsdk.core.R.id.search_edit_frame;
        public static final int search_close_btn = com.torvalia.adsdk.core.R.id.search_close_btn;
        public static final int search_button = com.torvalia.adsdk.core.R.id.search_button;
        public static final int search_bar = com.torvalia.adsdk.core.R.id.search_bar;
        public static final int search_badge = com.torvalia.adsdk.core.R.id.search_badge;
        public static final int scrollView = com.torvalia.adsdk.core.R.id.scrollView;
        public static final int scrollIndicatorUp = com.torvalia.adsdk.core.R.id.scrollIndicatorUp;
        public static final int scrollIndicatorDown = com.torvalia.adsdk.core.R.id.scrollIndicatorDown;
        public static final int right_side = com.torvalia.adsdk.core.R.id.right_side;
        public static final int right_icon = com.torvalia.adsdk.core.R.id.right_icon;
        public static final int radio = com.torvalia.adsdk.core.R.id.radio;
        public static final int progress_horizontal = com.torvalia.adsdk.core.R.id.progress_horizontal;
        public static final int progress_circular = com.torvalia.adsdk.core.R.id.progress_circular;
        public static final int parentPanel = com.torvalia.adsdk.core.R.id.parentPanel;
        public static final int on = com.torvalia.adsdk.core.R.id.on;
        public static final int off = com.torvalia.adsdk.core.R.id.off;
        public static final int none = com.torvalia.adsdk.core.R.id.none;
        public static final int normal = com.torvalia.adsdk.core.R.id.normal;
        public static final int notification_main_column_container = com.torvalia.adsdk.core.R.id.notification_main_column_container;
        public static final int notification_main_column = com.torvalia.adsdk.core.R.id.notification_main_column;
        public static final int notification_background = com.torvalia.adsdk.core.R.id.notification_background;
        public static final int multiply = com.torvalia.adsdk.core.R.id.multiply;
        public static final int message = com.torvalia.adsdk.core.R.id.message;
        public static final int list_item = com.torvalia.adsdk.core.R.id.list_item;
        public static final int listMode = com.torvalia.adsdk.core.R.id.listMode;
        public static final int line3 = com.torvalia.adsdk.core.R.id.line3;
        public static final int line1 = com.torvalia.adsdk.core.R.id.line1;
        public static final int italic = com.torvalia.adsdk.core.R.id.italic;
        public static final int info = com.torvalia.adsdk.core.R.id.info;
        public static final int image = com.torvalia.adsdk.core.R.id.image;
        public static final int icon_group = com.torvalia.adsdk.core.R.id.icon_group;
        public static final int icon = com.torvalia.adsdk.core.R.id.icon;
        public static final int home = com.torvalia.adsdk.core.R.id.home;
        public static final int group_divider = com.torvalia.adsdk.core.R.id.group_divider;
        public static final int forever = com.torvalia.adsdk.core.R.id.forever;
        public static final int expanded_menu = com.torvalia.adsdk.core.R.id.expanded_menu;
        public static final int expand_activities_button = com.torvalia.adsdk.core.R.id.expand_activities_button;
        public static final int edit_query = com.torvalia.adsdk.core.R.id.edit_query;
        public static final int dialog_button = com.torvalia.adsdk.core.R.id.dialog_button;
        public static final int default_activity_button = com.torvalia.adsdk.core.R.id.default_activity_button;
        public static final int decor_content_parent = com.torvalia.adsdk.core.R.id.decor_content_parent;
        public static final int customPanel = com.torvalia.adsdk.core.R.id.customPanel;
        public static final int custom = com.torvalia.adsdk.core.R.id.custom;
        public static final int content = com.torvalia.adsdk.core.R.id.content;
        public static final int contentPanel = com.torvalia.adsdk.core.R.id.contentPanel;
        public static final int checked = com.torvalia.adsdk.core.R.id.checked;
        public static final int checkbox = com.torvalia.adsdk.core.R.id.checkbox;
        public static final int chronometer = com.torvalia.adsdk.core.R.id.chronometer;
        public static final int buttonPanel = com.torvalia.adsdk.core.R.id.buttonPanel;
        public static final int blocking = com.torvalia.adsdk.core.R.id.blocking;
        public static final int async = com.torvalia.adsdk.core.R.id.async;
        public static final int alertTitle = com.torvalia.adsdk.core.R.id.alertTitle;
        public static final int add = com.torvalia.adsdk.core.R.id.add;
        public static final int action_text = com.torvalia.adsdk.core.R.id.action_text;
        public static final int action_mode_close_button = com.torvalia.adsdk.core.R.id.action_mode_close_button;
        public static final int action_mode_bar_stub = com.torvalia.adsdk.core.R.id.action_mode_bar_stub;
        public static final int action_mode_bar = com.torvalia.adsdk.core.R.id.action_mode_bar;
        public static final int action_menu_presenter = com.torvalia.adsdk.core.R.id.action_menu_presenter;
        public static final int action_menu_divider = com.torvalia.adsdk.core.R.id.action_menu_divider;
        public static final int action_image = com.torvalia.adsdk.core.R.id.action_image;
        public static final int action_divider = com.torvalia.adsdk.core.R.id.action_divider;
        public static final int action_context_bar = com.torvalia.adsdk.core.R.id.action_context_bar;
        public static final int action_container = com.torvalia.adsdk.core.R.id.action_container;
        public static final int actions = com.torvalia.adsdk.core.R.id.actions;
        public static final int action_bar_title = com.torvalia.adsdk.core.R.id.action_bar_title;
        public static final int action_bar_subtitle = com.torvalia.adsdk.core.R.id.action_bar_subtitle;
        public static final int action_bar_spinner = com.torvalia.adsdk.core.R.id.action_bar_spinner;
        public static final int action_bar_root = com.torvalia.adsdk.core.R.id.action_bar_root;
        public static final int action_bar_container = com.torvalia.adsdk.core.R.id.action_bar_container;
        public static final int action_bar_activity_content = com.torvalia.adsdk.core.R.id.action_bar_activity_content;
        public static final int action_bar = com.torvalia.adsdk.core.R.id.action_bar;
        public static final int activity_chooser_view_content = com.torvalia.adsdk.core.R.id.activity_chooser_view_content;
        public static final int tag_screen_reader_focusable = com.torvalia.adsdk.core.R.id.tag_screen_reader_focusable;
        public static final int tag_accessibility_heading = com.torvalia.adsdk.core.R.id.tag_accessibility_heading;
        public static final int tag_accessibility_pane_title = com.torvalia.adsdk.core.R.id.tag_accessibility_pane_title;
        public static final int tag_transition_group = com.torvalia.adsdk.core.R.id.tag_transition_group;
        public static final int tag_unhandled_key_event_manager = com.torvalia.adsdk.core.R.id.tag_unhandled_key_event_manager;
        public static final int tag_unhandled_key_listeners = com.torvalia.adsdk.core.R.id.tag_unhandled_key_listeners;
        public static final int tag_accessibility_actions = com.torvalia.adsdk.core.R.id.tag_accessibility_actions;
        public static final int tag_accessibility_clickable_spans = com.torvalia.adsdk.core.R.id.tag_accessibility_clickable_spans;
        public static final int title_template = com.torvalia.adsdk.core.R.id.title_template;
        public static final int tabMode = com.torvalia.adsdk.core.R.id.tabMode;
    }

    public static final class integer {
        public static final int cancel_button_image_alpha = com.torvalia.adsdk.core.R.integer.cancel_button_image_alpha;
        public static final int status_bar_notification_info_maxnum = com.torvalia.adsdk.core.R.integer.status_bar_notification_info_maxnum;
        public static final int config_tooltipAnimTime = com.torvalia.adsdk.core.R.integer.config_tooltipAnimTime;
        public static final int abc_config_activityShortDur = com.torvalia.adsdk.core.R.integer.abc_config_activityShortDur;
        public static final int abc_config_activityDefaultDur = com.torvalia.adsdk.core.R.integer.abc_config_activityDefaultDur;
    }

    public static final class interpolator {
        public static final int fast_out_slow_in = com.torvalia.adsdk.core.R.interpolator.fast_out_slow_in;
        public static final int btn_radio_to_on_mtrl_animation_interpolator_0 = com.torvalia.adsdk.core.R.interpolator.btn_radio_to_on_mtrl_animation_interpolator_0;
        public static final int btn_radio_to_off_mtrl_animation_interpolator_0 = com.torvalia.adsdk.core.R.interpolator.btn_radio_to_off_mtrl_animation_interpolator_0;
        public static final int btn_checkbox_unchecked_mtrl_animation_interpolator_1 = com.torvalia.adsdk.core.R.interpolator.btn_checkbox_unchecked_mtrl_animation_interpolator_1;
        public static final int btn_checkbox_unchecked_mtrl_animation_interpolator_0 = com.torvalia.adsdk.core.R.interpolator.btn_checkbox_unchecked_mtrl_animation_interpolator_0;
        public static final int btn_checkbox_checked_mtrl_animation_interpolator_1 = com.torvalia.adsdk.core.R.interpolator.btn_checkbox_checked_mtrl_animation_interpolator_1;
        public static final int btn_checkbox_checked_mtrl_animation_interpolator_0 = com.torvalia.adsdk.core.R.interpolator.btn_checkbox_checked_mtrl_animation_interpolator_0;
    }

    public static final class layout {
        public static final int support_simple_spinner_dropdown_item = com.torvalia.adsdk.core.R.layout.support_simple_spinner_dropdown_item;
        public static final int select_dialog_singlechoice_material = com.torvalia.adsdk.core.R.layout.select_dialog_singlechoice_material;
        public static final int select_dialog_multichoice_material = com.torvalia.adsdk.core.R.layout.select_dialog_multichoice_material;
        public static final int select_dialog_item_material = com.torvalia.adsdk.core.R.layout.select_dialog_item_material;
        public static final int custom_dialog = com.torvalia.adsdk.core.R.layout.custom_dialog;
        public static final int notification_template_part_time = com.torvalia.adsdk.core.R.layout.notification_template_part_time;
        public static final int notification_template_part_chronometer = com.torvalia.adsdk.core.R.layout.notification_template_part_chronometer;
        public static final int notification_template_icon_group = com.torvalia.adsdk.core.R.layout.notification_template_icon_group;
        public static final int notification_template_custom_big = com.torvalia.adsdk.core.R.layout.notification_template_custom_big;
        public static final int notification_action_tombstone = com.torvalia.adsdk.core.R.layout.notification_action_tombstone;
        public static final int notification_action = com.torvalia.adsdk.core.R.layout.notification_action;
        public static final int abc_tooltip = com.torvalia.adsdk.core.R.layout.abc_tooltip;
        public static final int abc_search_view = com.torvalia.adsdk.core.R.layout.abc_search_view;
        public static final int abc_search_dropdown_item_icons_2line = com.torvalia.adsdk.core.R.layout.abc_search_dropdown_item_icons_2line;
        public static final int abc_screen_toolbar = com.torvalia.adsdk.core.R.layout.abc_screen_toolbar;
        public static final int abc_screen_simple_overlay_action_mode = com.torvalia.adsdk.core.R.layout.abc_screen_simple_overlay_action_mode;
        public static final int abc_screen_simple = com.torvalia.adsdk.core.R.layout.abc_screen_simple;
        public static final int abc_screen_content_include = com.torvalia.adsdk.core.R.layout.abc_screen_content_include;
        public static final int abc_select_dialog_material = com.torvalia.adsdk.core.R.layout.abc_select_dialog_material;
        public static final int abc_popup_menu_item_layout = com.torvalia.adsdk.core.R.layout.abc_popup_menu_item_layout;
        public static final int abc_popup_menu_header_item_layout = com.torvalia.adsdk.core.R.layout.abc_popup_menu_header_item_layout;
        public static final int abc_list_menu_item_radio = com.torvalia.adsdk.core.R.layout.abc_list_menu_item_radio;
        public static final int abc_list_menu_item_layout = com.torvalia.adsdk.core.R.layout.abc_list_menu_item_layout;
        public static final int abc_list_menu_item_icon = com.torvalia.adsdk.core.R.layout.abc_list_menu_item_icon;
        public static final int abc_list_menu_item_checkbox = com.torvalia.adsdk.core.R.layout.abc_list_menu_item_checkbox;
        public static final int abc_expanded_menu_layout = com.torvalia.adsdk.core.R.layout.abc_expanded_menu_layout;
        public static final int abc_dialog_title_material = com.torvalia.adsdk.core.R.layout.abc_dialog_title_material;
        public static final int abc_cascading_menu_item_layout = com.torvalia.adsdk.core.R.layout.abc_cascading_menu_item_layout;
        public static final int abc_alert_dialog_title_material = com.torvalia.adsdk.core.R.layout.abc_alert_dialog_title_material;
        public static final int abc_alert_dialog_material = com.torvalia.adsdk.core.R.layout.abc_alert_dialog_material;
        public static final int abc_alert_dialog_button_bar_material = com.torvalia.adsdk.core.R.layout.abc_alert_dialog_button_bar_material;
        public static final int abc_activity_chooser_view_list_item = com.torvalia.adsdk.core.R.layout.abc_activity_chooser_view_list_item;
        public static final int abc_activity_chooser_view = com.torvalia.adsdk.core.R.layout.abc_activity_chooser_view;
        public static final int abc_action_mode_close_item_material = com.torvalia.adsdk.core.R.layout.abc_action_mode_close_item_material;
        public static final int abc_action_mode_bar = com.torvalia.adsdk.core.R.layout.abc_action_mode_bar;
        public static final int abc_action_menu_layout = com.torvalia.adsdk.core.R.layout.abc_action_menu_layout;
        public static final int abc_action_menu_item_layout = com.torvalia.adsdk.core.R.layout.abc_action_menu_item_layout;
        public static final int abc_action_bar_up_container = com.torvalia.adsdk.core.R.layout.abc_action_bar_up_container;
        public static final int abc_action_bar_title_item = com.torvalia.adsdk.core.R.layout.abc_action_bar_title_item;
    }

    public static final class style {
        public static final int Theme_AppCompat = com.torvalia.adsdk.core.R.style.Theme_AppCompat;
        public static final int Theme_AppCompat_CompactMenu = com.torvalia.adsdk.core.R.style.Theme_AppCompat_CompactMenu;
        public static final int Theme_AppCompat_Dialog = com.torvalia.adsdk.core.R.style.Theme_AppCompat_Dialog;
        public static final int Theme_AppCompat_Dialog_MinWidth = com.torvalia.adsdk.core.R.style.Theme_AppCompat_Dialog_MinWidth;
        public static final int Theme_AppCompat_DialogWhenLarge = com.torvalia.adsdk.core.R.style.Theme_AppCompat_DialogWhenLarge;
        public static final int Theme_AppCompat_NoActionBar = com.torvalia.adsdk.core.R.style.Theme_AppCompat_NoActionBar;
        public static final int Theme_AppCompat_Light = com.torvalia.adsdk.core.R.style.Theme_AppCompat_Light;
        public static final int Theme_AppCompat_Light_DarkActionBar = com.torvalia.adsdk.core.R.style.Theme_AppCompat_Light_DarkActionBar;
        public static final int Theme_AppCompat_Light_Dialog = com.torvalia.adsdk.core.R.style.Theme_AppCompat_Light_Dialog;
        public static final int Theme_AppCompat_Light_Dialog_MinWidth = com.torvalia.adsdk.core.R.style.Theme_AppCompat_Light_Dialog_MinWidth;
        public static final int Theme_AppCompat_Light_DialogWhenLarge = com.torvalia.adsdk.core.R.style.Theme_AppCompat_Light_DialogWhenLarge;
        public static final int Theme_AppCompat_Light_NoActionBar = com.torvalia.adsdk.core.R.style.Theme_AppCompat_Light_NoActionBar;
        public static final int ThemeOverlay_AppCompat = com.torvalia.adsdk.core.R.style.ThemeOverlay_AppCompat;
        public static final int ThemeOverlay_AppCompat_ActionBar = com.torvalia.adsdk.core.R.style.ThemeOverlay_AppCompat_ActionBar;
        public static final int ThemeOverlay_AppCompat_Dark = com.torvalia.adsdk.core.R.style.ThemeOverlay_AppCompat_Dark;
        public static final int ThemeOverlay_AppCompat_Dark_ActionBar = com.torvalia.adsdk.core.R.style.ThemeOverlay_AppCompat_Dark_ActionBar;
        public static final int ThemeOverlay_AppCompat_Light = com.torvalia.adsdk.core.R.style.ThemeOverlay_AppCompat_Light;
        public static final int Theme_AppCompat_DayNight = com.torvalia.adsdk.core.R.style.Theme_AppCompat_DayNight;
        public static final int Theme_AppCompat_DayNight_DarkActionBar = com.torvalia.adsdk.core.R.style.Theme_AppCompat_DayNight_DarkActionBar;
        public static final int Theme_AppCompat_DayNight_Dialog = com.torvalia.adsdk.core.R.style.Theme_AppCompat_DayNight_Dialog;
        public static final int Theme_AppCompat_DayNight_Dialog_Alert = com.torvalia.adsdk.core.R.style.Theme_AppCompat_DayNight_Dialog_Alert;
        public static final int Theme_AppCompat_DayNight_Dialog_MinWidth = com.torvalia.adsdk.core.R.style.Theme_AppCompat_DayNight_Dialog_MinWidth;
        public static final int Theme_AppCompat_DayNight_DialogWhenLarge = com.torvalia.adsdk.core.R.style.Theme_AppCompat_DayNight_DialogWhenLarge;
        public static final int Theme_AppCompat_DayNight_NoActionBar = com.torvalia.adsdk.core.R.style.Theme_AppCompat_DayNight_NoActionBar;
        public static final int Widget_AppCompat_ActionButton = com.torvalia.adsdk.core.R.style.Widget_AppCompat_ActionButton;
        public static final int Widget_AppCompat_ActionButton_CloseMode = com.torvalia.adsdk.core.R.style.Widget_AppCompat_ActionButton_CloseMode;
        public static final int Widget_AppCompat_ActionButton_Overflow = com.torvalia.adsdk.core.R.style.Widget_AppCompat_ActionButton_Overflow;
        public static final int Widget_AppCompat_ActionBar = com.torvalia.adsdk.core.R.style.Widget_AppCompat_ActionBar;
        public static final int Widget_AppCompat_Light_ActionBar = com.torvalia.adsdk.core.R.style.Widget_AppCompat_Light_ActionBar;
        public static final int Widget_AppCompat_ActionBar_Solid = com.torvalia.adsdk.core.R.style.Widget_AppCompat_ActionBar_Solid;
        public static final int Widget_AppCompat_Light_ActionBar_Solid = com.torvalia.adsdk.core.R.style.Widget_AppCompat_Light_ActionBar_Solid;
        public static final int TextAppearance_AppCompat_Widget_PopupMenu_Large = com.torvalia.adsdk.core.R.style.TextAppearance_AppCompat_Widget_PopupMenu_Large;
        public static final int Widget_AppCompat_Light_ActionBar_Solid_Inverse = com.torvalia.adsdk.core.R.style.Widget_AppCompat_Light_ActionBar_Solid_Inverse;
        public static final int Widget_AppCompat_ActionBar_TabBar = com.torvalia.adsdk.core.R.style.Widget_AppCompat_ActionBar_TabBar;
        public static final int Widget_AppCompat_Light_ActionBar_TabBar = com.torvalia.adsdk.core.R.style.Widget_AppCompat_Light_ActionBar_TabBar;
        public static final int Widget_AppCompat_Light_ActionBar_TabBar_Inverse = com.torvalia.adsdk.core.R.style.Widget_AppCompat_Light_ActionBar_TabBar_Inverse;
        public static final int Widget_AppCompat_ActionBar_TabText = com.torvalia.adsdk.core.R.style.Widget_AppCompat_ActionBar_TabText;
        public static final int Widget_AppCompat_Light_ActionBar_TabText = com.torvalia.adsdk.core.R.style.Widget_AppCompat_Light_ActionBar_TabText;
        public static final int TextAppearance_AppCompat_Widget_PopupMenu_Small = com.torvalia.adsdk.core.R.style.TextAppearance_AppCompat_Widget_PopupMenu_Small;
        public static final int Widget_AppCompat_Light_ActionBar_TabText_Inverse = com.torvalia.adsdk.core.R.style.Widget_AppCompat_Light_ActionBar_TabText_Inverse;
        public static final int Widget_AppCompat_ActionBar_TabView = com.torvalia.adsdk.core.R.style.Widget_AppCompat_ActionBar_TabView;
        public static final int Widget_AppCompat_Light_ActionBar_TabView = com.torvalia.adsdk.core.R.style.Widget_AppCompat_Light_ActionBar_TabView;
        public static final int Widget_AppCompat_Light_ActionBar_TabView_Inverse = com.torvalia.adsdk.core.R.style.Widget_AppCompat_Light_ActionBar_TabView_Inverse;
        public static final int TextAppearance_AppCompat_Widget_DropDownItem = com.torvalia.adsdk.core.R.style.TextAppearance_AppCompat_Widget_DropDownItem;
        public static final int Widget_AppCompat_DropDownItem_Spinner = com.torvalia.adsdk.core.R.style.Widget_AppCompat_DropDownItem_Spinner;
        public static final int Widget_AppCompat_Light_DropDownItem_Spinner = com.torvalia.adsdk.core.R.style.Widget_AppCompat_Light_DropDownItem_Spinner;
        public static final int Widget_AppCompat_EditText = com.torvalia.adsdk.core.R.style.Widget_AppCompat_EditText;
        public static final int TextAppearance_AppCompat_Widget_TextView_SpinnerItem = com.torvalia.adsdk.core.R.style.TextAppearance_AppCompat_Widget_TextView_SpinnerItem;
        public static final int Widget_AppCompat_TextView_SpinnerItem = com.torvalia.adsdk.core.R.style.Widget_AppCompat_TextView_SpinnerItem;
        public static final int TextAppearance_AppCompat_Widget_Switch = com.torvalia.adsdk.core.R.style.TextAppearance_AppCompat_Widget_Switch;
        public static final int Widget_AppCompat_CompoundButton_Switch = com.torvalia.adsdk.core.R.style.Widget_AppCompat_CompoundButton_Switch;
        public static final int Widget_AppCompat_Spinner_Underlined = com.torvalia.adsdk.core.R.style.Widget_AppCompat_Spinner_Underlined;
        public static final int Widget_AppCompat_SearchView = com.torvalia.adsdk.core.R.style.Widget_AppCompat_SearchView;
        public static final int Widget_AppCompat_Light_SearchView = com.torvalia.adsdk.core.R.style.Widget_AppCompat_Light_SearchView;
        public static final int Widget_AppCompat_RatingBar = com.torvalia.adsdk.core.R.style.Widget_AppCompat_RatingBar;
        public static final int Widget_AppCompat_RatingBar_Indicator = com.torvalia.adsdk.core.R.style.Widget_AppCompat_RatingBar_Indicator;
        public static final int Widget_AppCompat_RatingBar_Small = com.torvalia.adsdk.core.R.style.Widget_AppCompat_RatingBar_Small;
        public static final int TextAppearance_Widget_AppCompat_Toolbar_Subtitle = com.torvalia.adsdk.core.R.style.TextAppearance_Widget_AppCompat_Toolbar_Subtitle;
        public static final int Widget_AppCompat_DrawerArrowToggle = com.torvalia.adsdk.core.R.style.Widget_AppCompat_DrawerArrowToggle;
        public static final int TextAppearance_Widget_AppCompat_Toolbar_Title = com.torvalia.adsdk.core.R.style.TextAppearance_Widget_AppCompat_Toolbar_Title;
        public static final int TextAppearance_Widget_AppCompat_ExpandedMenu_Item = com.torvalia.adsdk.core.R.style.TextAppearance_Widget_AppCompat_ExpandedMenu_Item;
        public static final int Widget_Compat_NotificationActionContainer = com.torvalia.adsdk.core.R.style.Widget_Compat_NotificationActionContainer;
        public static final int Widget_Compat_NotificationActionText = com.torvalia.adsdk.core.R.style.Widget_Compat_NotificationActionText;
        public static final int TextAppearance_Compat_Notification_Info = com.torvalia.adsdk.core.R.style.TextAppearance_Compat_Notification_Info;
        public static final int TextAppearance_Compat_Notification_Line2 = com.torvalia.adsdk.core.R.style.TextAppearance_Compat_Notification_Line2;
        public static final int TextAppearance_Compat_Notification_Time = com.torvalia.adsdk.core.R.style.TextAppearance_Compat_Notification_Time;
        public static final int TextAppearance_Compat_Notification_Title = com.torvalia.adsdk.core.R.style.TextAppearance_Compat_Notification_Title;
        public static final int Widget_AppCompat_ListMenuView = com.torvalia.adsdk.core.R.style.Widget_AppCompat_ListMenuView;
        public static final int Widget_AppCompat_PopupMenu_Overflow = com.torvalia.adsdk.core.R.style.Widget_AppCompat_PopupMenu_Overflow;
        public static final int Widget_AppCompat_Light_PopupMenu_Overflow = com.torvalia.adsdk.core.R.style.Widget_AppCompat_Light_PopupMenu_Overflow;
        public static final int TextAppearance_AppCompat_Widget_Button_Colored = com.torvalia.adsdk.core.R.style.TextAppearance_AppCompat_Widget_Button_Colored;
        public static final int TextAppearance_AppCompat_Widget_Button_Inverse = com.torvalia.adsdk.core.R.style.TextAppearance_AppCompat_Widget_Button_Inverse;
        public static final int TextAppearance_AppCompat_Widget_PopupMenu_Header = com.torvalia.adsdk.core.R.style.TextAppearance_AppCompat_Widget_PopupMenu_Header;
        public static final int TextAppearance_Compat_Notification = com.torvalia.adsdk.core.R.style.TextAppearance_Compat_Notification;
        public static final int ThemeOverlay_AppCompat_DayNight = com.torvalia.adsdk.core.R.style.ThemeOverlay_AppCompat_DayNight;
        public static final int ThemeOverlay_AppCompat_DayNight_ActionBar = com.torvalia.adsdk.core.R.style.ThemeOverlay_AppCompat_DayNight_ActionBar;
        public static final int ThemeOverlay_AppCompat_Dialog = com.torvalia.adsdk.core.R.style.ThemeOverlay_AppCompat_Dialog;
        public static final int ThemeOverlay_AppCompat_Dialog_Alert = com.torvalia.adsdk.core.R.style.ThemeOverlay_AppCompat_Dialog_Alert;
        public static final int Theme_AppCompat_Dialog_Alert = com.torvalia.adsdk.core.R.style.Theme_AppCompat_Dialog_Alert;
        public static final int Theme_AppCompat_Light_Dialog_Alert = com.torvalia.adsdk.core.R.style.Theme_AppCompat_Light_Dialog_Alert;
        public static final int Widget_AppCompat_ActionMode = com.torvalia.adsdk.core.R.style.Widget_AppCompat_ActionMode;
        public static final int Widget_AppCompat_ActivityChooserView = com.torvalia.adsdk.core.R.style.Widget_AppCompat_ActivityChooserView;
        public static final int Widget_AppCompat_AutoCompleteTextView = com.torvalia.adsdk.core.R.style.Widget_AppCompat_AutoCompleteTextView;
        public static final int Widget_AppCompat_Button = com.torvalia.adsdk.core.R.style.Widget_AppCompat_Button;
        public static final int Widget_AppCompat_ButtonBar = com.torvalia.adsdk.core.R.style.Widget_AppCompat_ButtonBar;
        public static final int Widget_AppCompat_ButtonBar_AlertDialog = com.torvalia.adsdk.core.R.style.Widget_AppCompat_ButtonBar_AlertDialog;
        public static final int Widget_AppCompat_Button_Borderless = com.torvalia.adsdk.core.R.style.Widget_AppCompat_Button_Borderless;
        public static final int Widget_AppCompat_Button_Borderless_Colored = com.torvalia.adsdk.core.R.style.Widget_AppCompat_Button_Borderless_Colored;
        public static final int Widget_AppCompat_Button_ButtonBar_AlertDialog = com.torvalia.adsdk.core.R.style.Widget_AppCompat_Button_ButtonBar_AlertDialog;
        public static final int Widget_AppCompat_Button_Colored = com.torvalia.adsdk.core.R.style.Widget_AppCompat_Button_Colored;
        public static final int Widget_AppCompat_Button_Small = com.torvalia.adsdk.core.R.style.Widget_AppCompat_Button_Small;
        public static final int Widget_AppCompat_CompoundButton_CheckBox = com.torvalia.adsdk.core.R.style.Widget_AppCompat_CompoundButton_CheckBox;
        public static final int Widget_AppCompat_CompoundButton_RadioButton = com.torvalia.adsdk.core.R.style.Widget_AppCompat_CompoundButton_RadioButton;
        public static final int Widget_AppCompat_ImageButton = com.torvalia.adsdk.core.R.style.Widget_AppCompat_ImageButton;
        public static final int Widget_AppCompat_Light_ActionButton = com.torvalia.adsdk.core.R.style.Widget_AppCompat_Light_ActionButton;
        public static final int Widget_AppCompat_Light_ActionButton_CloseMode = com.torvalia.adsdk.core.R.style.Widget_AppCompat_Light_ActionButton_CloseMode;
        public static final int Widget_AppCompat_Light_ActionButton_Overflow = com.torvalia.adsdk.core.R.style.Widget_AppCompat_Light_ActionButton_Overflow;
        public static final int Widget_AppCompat_Light_ActionMode_Inverse = com.torvalia.adsdk.core.R.style.Widget_AppCompat_Light_ActionMode_Inverse;
        public static final int Widget_AppCompat_Light_ActivityChooserView = com.torvalia.adsdk.core.R.style.Widget_AppCompat_Light_ActivityChooserView;
        public static final int Widget_AppCompat_Light_AutoCompleteTextView = com.torvalia.adsdk.core.R.style.Widget_AppCompat_Light_AutoCompleteTextView;
        public static final int Widget_AppCompat_Light_ListPopupWindow = com.torvalia.adsdk.core.R.style.Widget_AppCompat_Light_ListPopupWindow;
        public static final int Widget_AppCompat_Light_ListView_DropDown = com.torvalia.adsdk.core.R.style.Widget_AppCompat_Light_ListView_DropDown;
        public static final int Widget_AppCompat_Light_PopupMenu = com.torvalia.adsdk.core.R.style.Widget_AppCompat_Light_PopupMenu;
        public static final int Widget_AppCompat_Light_Spinner_DropDown_ActionBar = com.torvalia.adsdk.core.R.style.Widget_AppCompat_Light_Spinner_DropDown_ActionBar;
        public static final int Widget_AppCompat_ListPopupWindow = com.torvalia.adsdk.core.R.style.Widget_AppCompat_ListPopupWindow;
        public static final int Widget_AppCompat_ListView = com.torvalia.adsdk.core.R.style.Widget_AppCompat_ListView;
        public static final int Widget_AppCompat_ListView_DropDown = com.torvalia.adsdk.core.R.style.Widget_AppCompat_ListView_DropDown;
        public static final int Widget_AppCompat_ListView_Menu = com.torvalia.adsdk.core.R.style.Widget_AppCompat_ListView_Menu;
        public static final int Widget_AppCompat_PopupMenu = com.torvalia.adsdk.core.R.style.Widget_AppCompat_PopupMenu;
        public static final int Widget_AppCompat_PopupWindow = com.torvalia.adsdk.core.R.style.Widget_AppCompat_PopupWindow;
        public static final int Widget_AppCompat_ProgressBar = com.torvalia.adsdk.core.R.style.Widget_AppCompat_ProgressBar;
        public static final int Widget_AppCompat_ProgressBar_Horizontal = com.torvalia.adsdk.core.R.style.Widget_AppCompat_ProgressBar_Horizontal;
        public static final int Widget_AppCompat_SearchView_ActionBar = com.torvalia.adsdk.core.R.style.Widget_AppCompat_SearchView_ActionBar;
        public static final int Widget_AppCompat_SeekBar = com.torvalia.adsdk.core.R.style.Widget_AppCompat_SeekBar;
        public static final int Widget_AppCompat_SeekBar_Discrete = com.torvalia.adsdk.core.R.style.Widget_AppCompat_SeekBar_Discrete;
        public static final int Widget_AppCompat_Spinner = com.torvalia.adsdk.core.R.style.Widget_AppCompat_Spinner;
        public static final int Widget_AppCompat_Spinner_DropDown = com.torvalia.adsdk.core.R.style.Widget_AppCompat_Spinner_DropDown;
        public static final int Widget_AppCompat_Spinner_DropDown_ActionBar = com.torvalia.adsdk.core.R.style.Widget_AppCompat_Spinner_DropDown_ActionBar;
        public static final int Widget_AppCompat_TextView = com.torvalia.adsdk.core.R.style.Widget_AppCompat_TextView;
        public static final int Widget_AppCompat_Toolbar = com.torvalia.adsdk.core.R.style.Widget_AppCompat_Toolbar;
        public static final int Widget_AppCompat_Toolbar_Button_Navigation = com.torvalia.adsdk.core.R.style.Widget_AppCompat_Toolbar_Button_Navigation;
    }

    public static final class styleable {
        /** Attributes that can be used with a ActionBar.
         <p>Includes the following attributes:</p>
         <table>
         <colgroup align="left" />
         <colgroup align="left" />
         <tr><th>Attribute</th><th>Description</th></tr>
         <tr><td><code>{@link #ActionBar_background com.torvalia.adsdk.core:background}</code></td><td></td></tr>
         <tr><td><code>{@link #ActionBar_backgroundSplit com.torvalia.adsdk.core:backgroundSplit}</code></td><td></td></tr>
         <tr><td><code>{@link #ActionBar_backgroundStacked com.torvalia.adsdk.core:backgroundStacked}</code></td><td></td></tr>
         <tr><td><code>{@link #ActionBar_contentInsetEnd com.torvalia.adsdk.core:contentInsetEnd}</code></td><td></td></tr>
         <tr><td><code>{@link #ActionBar_contentInsetEndWithActions com.torvalia.adsdk.core:contentInsetEndWithActions}</code></td><td></td></tr>
         <tr><td><code>{@link #ActionBar_contentInsetLeft com.torvalia.adsdk.core:contentInsetLeft}</code></td><td></td></tr>
         <tr><td><code>{@link #ActionBar_contentInsetRight com.torvalia.adsdk.core:contentInsetRight}</code></td><td></td></tr>
         <tr><td><code>{@link #ActionBar_contentInsetStart com.torvalia.adsdk.core:contentInsetStart}</code></td><td></td></tr>
         <tr><td><code>{@link #ActionBar_contentInsetStartWithNavigation com.torvalia.adsdk.core:contentInsetStartWithNavigation}</code></td><td></td></tr>
         <tr><td><code>{@link #ActionBar_customNavigationLayout com.torvalia.adsdk.core:customNavigationLayout}</code></td><td></td></tr>
         <tr><td><code>{@link #ActionBar_displayOptions com.torvalia.adsdk.core:displayOptions}</code></td><td></td></tr>
         <tr><td><code>{@link #ActionBar_divider com.torvalia.adsdk.core:divider}</code></td><td></td></tr>
         <tr><td><code>{@link #ActionBar_elevation com.torvalia.adsdk.core:elevation}</code></td><td></td></tr>
         <tr><td><code>{@link #ActionBar_height com.torvalia.adsdk.core:height}</code></td><td></td></tr>
         </table>
         @see #ActionBar_background
         @see #ActionBar_backgroundSplit
         @see #ActionBar_backgroundStacked
         @see #ActionBar_contentInsetEnd
         @see #ActionBar_contentInsetEndWithActions
         @see #ActionBar_contentInsetLeft
         @see #ActionBar_contentInsetRight
         @see #ActionBar_contentInsetStart
         @see #ActionBar_contentInsetStartWithNavigation
         @see #ActionBar_customNavigationLayout
         @see #ActionBar_displayOptions
         @see #ActionBar_divider
         @see #ActionBar_elevation
         @see #ActionBar_height
         */
        public static final int[] ActionBar = com.torvalia.adsdk.core.R.styleable.ActionBar;
        public static final int ActionBar_background = com.torvalia.adsdk.core.R.styleable.ActionBar_background;
        public static final int ActionBar_backgroundStacked = com.torvalia.adsdk.core.R.styleable.ActionBar_backgroundStacked;
        public static final int ActionBar_backgroundSplit = com.torvalia.adsdk.core.R.styleable.ActionBar_backgroundSplit;
        public static final int ActionBar_divider = com.torvalia.adsdk.core.R.styleable.ActionBar_divider;
        public static final int ActionBar_displayOptions = com.torvalia.adsdk.core.R.styleable.ActionBar_displayOptions;
        public static final int ActionBar_contentInsetEnd = com.torvalia.adsdk.core.R.styleable.ActionBar_contentInsetEnd;
        public static final int ActionBar_contentInsetEndWithActions = com.torvalia.adsdk.core.R.styleable.ActionBar_contentInsetEndWithActions;
        public static final int ActionBar_contentInsetLeft = com.torvalia.adsdk.core.R.styleable.ActionBar_contentInsetLeft;
        public static final int ActionBar_contentInsetRight = com.torvalia.adsdk.core.R.styleable.ActionBar_contentInsetRight;
        public static final int ActionBar_contentInsetStart = com.torvalia.adsdk.core.R.styleable.ActionBar_contentInsetStart;
        public static final int ActionBar_contentInsetStartWithNavigation = com.torvalia.adsdk.core.R.styleable.ActionBar_contentInsetStartWithNavigation;
        public static final int ActionBar_customNavigationLayout = com.torvalia.adsdk.core.R.styleable.ActionBar_customNavigationLayout;
        public static final int ActionBar_elevation = com.torvalia.adsdk.core.R.styleable.ActionBar_elevation;
        public static final int ActionBar_height = com.torvalia.adsdk.core.R.styleable.ActionBar_height;
        public static final int[] ListPopupWindow = com.torvalia.adsdk.core.R.styleable.ListPopupWindow;
        public static final int[] MenuGroup = com.torvalia.adsdk.core.R.styleable.MenuGroup;
        public static final int[] MenuItem = com.torvalia.adsdk.core.R.styleable.MenuItem;
        public static final int[] MenuView = com.torvalia.adsdk.core.R.styleable.MenuView;
        public static final int[] PopupWindow = com.torvalia.adsdk.core.R.styleable.PopupWindow;
        public static final int[] PopupWindowBackgroundState = com.torvalia.adsdk.core.R.styleable.PopupWindowBackgroundState;
        public static final int[] RecycleListView = com.torvalia.adsdk.core.R.styleable.RecycleListView;
        public static final int[] SearchView = com.torvalia.adsdk.core.R.styleable.SearchView;
        public static final int[] Spinner = com.torvalia.adsdk.core.R.styleable.Spinner;
        public static final int[] StateListDrawable = com.torvalia.adsdk.core.R.styleable.StateListDrawable;
        public static final int[] StateListDrawableItem = com.torvalia.adsdk.core.R.styleable.StateListDrawableItem;
        public static final int[] SwitchCompat = com.torvalia.adsdk.core.R.styleable.SwitchCompat;
        public static final int[] TextAppearance = com.torvalia.adsdk.core.R.styleable.TextAppearance;
        public static final int[] Toolbar = com.torvalia.adsdk.core.R.styleable.Toolbar;
        public static final int[] View = com.torvalia.adsdk.core.R.styleable.View;
        public static final int[] ViewBackgroundHelper = com.torvalia.adsdk.core.R.styleable.ViewBackgroundHelper;
        public static final int[] ViewStubCompat = com.torvalia.adsdk.core.R.styleable.ViewStubCompat;
        public static final int LinearLayoutCompat_Layout_android_layout_height = com.torvalia.adsdk.core.R.styleable.LinearLayoutCompat_Layout_android_layout_height;
        public static final int LinearLayoutCompat_Layout_android_layout_weight = com.torvalia.adsdk.core.R.styleable.LinearLayoutCompat_Layout_android_layout_weight;
        public static final int LinearLayoutCompat_Layout_android_layout_width = com.torvalia.adsdk.core.R.styleable.LinearLayoutCompat_Layout_android_layout_width;
        public static final int ListPopupWindow_android_dropDownHorizontalOffset = com.torvalia.adsdk.core.R.styleable.ListPopupWindow_android_dropDownHorizontalOffset;
        public static final int ListPopupWindow_android_dropDownVerticalOffset = com.torvalia.adsdk.core.R.styleable.ListPopupWindow_android_dropDownVerticalOffset;
        public static final int MenuGroup_android_checkableBehavior = com.torvalia.adsdk.core.R.styleable.MenuGroup_android_checkableBehavior;
        public static final int MenuGroup_android_enabled = com.torvalia.adsdk.core.R.styleable.MenuGroup_android_enabled;
        public static final int MenuGroup_android_id = com.torvalia.adsdk.core.R.styleable.MenuGroup_android_id;
        public static final int MenuGroup_android_menuCategory = com.torvalia.adsdk.core.R.styleable.MenuGroup_android_menuCategory;
        public static final int MenuGroup_android_orderInCategory = com.torvalia.adsdk.core.R.styleable.MenuGroup_android_orderInCategory;
        public static final int MenuGroup_android_visible = com.torvalia.adsdk.core.R.styleable.MenuGroup_android_visible;
        public static final int MenuItem_actionLayout = com.torvalia.adsdk.core.R.styleable.MenuItem_actionLayout;
        public static final int MenuItem_actionProviderClass = com.torvalia.adsdk.core.R.styleable.MenuItem_actionProviderClass;
        public static final int MenuItem_actionViewClass = com.torvalia.adsdk.core.R.styleable.MenuItem_actionViewClass;
        public static final int MenuItem_alphabeticModifiers = com.torvalia.adsdk.core.R.styleable.MenuItem_alphabeticModifiers;
        public static final int MenuItem_android_alphabeticShortcut = com.torvalia.adsdk.core.R.styleable.MenuItem_android_alphabeticShortcut;
        public static final int MenuItem_android_checkable = com.torvalia.adsdk.core.R.styleable.MenuItem_android_checkable;
        public static final int MenuItem_android_checked = com.torvalia.adsdk.core.R.styleable.MenuItem_android_checked;
        public static final int MenuItem_android_enabled = com.torvalia.adsdk.core.R.styleable.MenuItem_android_enabled;
        public static final int MenuItem_android_icon = com.torvalia.adsdk.core.R.styleable.MenuItem_android_icon;
        public static final int MenuItem_android_id = com.torvalia.adsdk.core.R.styleable.MenuItem_android_id;
        public static final int MenuItem_android_menuCategory = com.torvalia.adsdk.core.R.styleable.MenuItem_android_menuCategory;
        public static final int MenuItem_android_numericShortcut = com.torvalia.adsdk.core.R.styleable.MenuItem_android_numericShortcut;
        public static final int MenuItem_android_onClick = com.torvalia.adsdk.core.R.styleable.MenuItem_android_onClick;
        public static final int MenuItem_android_orderInCategory = com.torvalia.adsdk.core.R.styleable.MenuItem_android_orderInCategory;
        public static final int MenuItem_android_title = com.torvalia.adsdk.core.R.styleable.MenuItem_android_title;
        public static final int MenuItem_android_titleCondensed = com.torvalia.adsdk.core.R.styleable.MenuItem_android_titleCondensed;
        public static final int MenuItem_android_visible = com.torvalia.adsdk.core.R.styleable.MenuItem_android_visible;
        public static final int MenuItem_contentDescription = com.torvalia.adsdk.core.R.styleable.MenuItem_contentDescription;
        public static final int MenuItem_iconTint = com.torvalia.adsdk.core.R.styleable.MenuItem_iconTint;
        public static final int MenuItem_iconTintMode = com.torvalia.adsdk.core.R.styleable.MenuItem_iconTintMode;
        public static final int MenuItem_numericModifiers = com.torvalia.adsdk.core.R.styleable.MenuItem_numericModifiers;
        public static final int MenuItem_showAsAction = com.torvalia.adsdk.core.R.styleable.MenuItem_showAsAction;
        public static final int MenuItem_tooltipText = com.torvalia.adsdk.core.R.styleable.MenuItem_tooltipText;
        public static final int MenuView_android_headerBackground = com.torvalia.adsdk.core.R.styleable.MenuView_android_headerBackground;
        public static final int MenuView_android_horizontalDivider = com.torvalia.adsdk.core.R.styleable.MenuView_android_horizontalDivider;
        public static final int MenuView_android_itemBackground = com.torvalia.adsdk.core.R.styleable.MenuView_android_itemBackground;
        public static final int MenuView_android_itemIconDisabledAlpha = com.torvalia.adsdk.core.R.styleable.MenuView_android_itemIconDisabledAlpha;
        public static final int MenuView_android_itemTextAppearance = com.torvalia.adsdk.core.R.styleable.MenuView_android_itemTextAppearance;
        public static final int MenuView_android_verticalDivider = com.torvalia.adsdk.core.R.styleable.MenuView_android_verticalDivider;
        public static final int MenuView_android_windowAnimationStyle = com.torvalia.adsdk.core.R.styleable.MenuView_android_windowAnimationStyle;
        public static final int MenuView_preserveIconSpacing = com.torvalia.adsdk.core.R.styleable.MenuView_preserveIconSpacing;
        public static final int MenuView_subMenuArrow = com.torvalia.adsdk.core.R.styleable.MenuView_subMenuArrow;
        public static final int PopupWindow_android_popupAnimationStyle = com.torvalia.adsdk.core.R.styleable.PopupWindow_android_popupAnimationStyle;
        public static final int PopupWindow_android_popupBackground = com.torvalia.adsdk.core.R.styleable.PopupWindow_android_popupBackground;
        public static final int PopupWindow_overlapAnchor = com.torvalia.adsdk.core.R.styleable.PopupWindow_overlapAnchor;
        public static final int PopupWindowBackgroundState_state_above_anchor = com.torvalia.adsdk.core.R.styleable.PopupWindowBackgroundState_state_above_anchor;
        public static final int RecycleListView_paddingBottomNoButtons = com.torvalia.adsdk.core.R.styleable.RecycleListView_paddingBottomNoButtons;
        public static final int RecycleListView_paddingTopNoTitle = com.torvalia.adsdk.core.R.styleable.RecycleListView_paddingTopNoTitle;
        public static final int SearchView_android_focusable = com.torvalia.adsdk.core.R.styleable.SearchView_android_focusable;
        public static final int SearchView_android_imeOptions = com.torvalia.adsdk.core.R.styleable.SearchView_android_imeOptions;
        public static final int SearchView_android_inputType = com.torvalia.adsdk.core.R.styleable.SearchView_android_inputType;
        public static final int SearchView_android_maxWidth = com.torvalia.adsdk.core.R.styleable.SearchView_android_maxWidth;
        public static final int SearchView_closeIcon = com.torvalia.adsdk.core.R.styleable.SearchView_closeIcon;
        public static final int SearchView_commitIcon = com.torvalia.adsdk.core.R.styleable.SearchView_commitIcon;
        public static final int SearchView_defaultQueryHint = com.torvalia.adsdk.core.R.styleable.SearchView_defaultQueryHint;
        public static final int SearchView_goIcon = com.torvalia.adsdk.core.R.styleable.SearchView_goIcon;
        public static final int SearchView_iconifiedByDefault = com.torvalia.adsdk.core.R.styleable.SearchView_iconifiedByDefault;
        public static final int SearchView_layout = com.torvalia.adsdk.core.R.styleable.SearchView_layout;
        public static final int SearchView_queryBackground = com.torvalia.adsdk.core.R.styleable.SearchView_queryBackground;
        public static final int SearchView_queryHint = com.torvalia.adsdk.core.R.styleable.SearchView_queryHint;
        public static final int SearchView_searchHintIcon = com.torvalia.adsdk.core.R.styleable.SearchView_searchHintIcon;
        public static final int SearchView_searchIcon = com.torvalia.adsdk.core.R.styleable.SearchView_searchIcon;
        public static final int SearchView_submitBackground = com.torvalia.adsdk.core.R.styleable.SearchView_submitBackground;
        public static final int SearchView_suggestionRowLayout = com.torvalia.adsdk.core.R.styleable.SearchView_suggestionRowLayout;
        public static final int SearchView_voiceIcon = com.torvalia.adsdk.core.R.styleable.SearchView_voiceIcon;
        public static final int Spinner_android_dropDownWidth = com.torvalia.adsdk.core.R.styleable.Spinner_android_dropDownWidth;
        public static final int Spinner_android_entries = com.torvalia.adsdk.core.R.styleable.Spinner_android_entries;
        public static final int Spinner_android_popupBackground = com.torvalia.adsdk.core.R.styleable.Spinner_android_popupBackground;
        public static final int Spinner_android_prompt = com.torvalia.adsdk.core.R.styleable.Spinner_android_prompt;
        public static final int Spinner_popupTheme = com.torvalia.adsdk.core.R.styleable.Spinner_popupTheme;
        public static final int StateListDrawable_android_constantSize = com.torvalia.adsdk.core.R.styleable.StateListDrawable_android_constantSize;
        public static final int StateListDrawable_android_dither = com.torvalia.adsdk.core.R.styleable.StateListDrawable_android_dither;
        public static final int StateListDrawable_android_enterFadeDuration = com.torvalia.adsdk.core.R.styleable.StateListDrawable_android_enterFadeDuration;
        public static final int StateListDrawable_android_exitFadeDuration = com.torvalia.adsdk.core.R.styleable.StateListDrawable_android_exitFadeDuration;
        public static final int StateListDrawable_android_variablePadding = com.torvalia.adsdk.core.R.styleable.StateListDrawable_android_variablePadding;
        public static final int StateListDrawable_android_visible = com.torvalia.adsdk.core.R.styleable.StateListDrawable_android_visible;
        public static final int StateListDrawableItem_android_drawable = com.torvalia.adsdk.core.R.styleable.StateListDrawableItem_android_drawable;
        public static final int SwitchCompat_android_textOff = com.torvalia.adsdk.core.R.styleable.SwitchCompat_android_textOff;
        public static final int SwitchCompat_android_textOn = com.torvalia.adsdk.core.R.styleable.SwitchCompat_android_textOn;
        public static final int SwitchCompat_android_thumb = com.torvalia.adsdk.core.R.styleable.SwitchCompat_android_thumb;
        public static final int SwitchCompat_showText = com.torvalia.adsdk.core.R.styleable.SwitchCompat_showText;
        public static final int SwitchCompat_splitTrack = com.torvalia.adsdk.core.R.styleable.SwitchCompat_splitTrack;
        public static final int SwitchCompat_switchMinWidth = com.torvalia.adsdk.core.R.styleable.SwitchCompat_switchMinWidth;
        public static final int SwitchCompat_switchPadding = com.torvalia.adsdk.core.R.styleable.SwitchCompat_switchPadding;
        public static final int SwitchCompat_switchTextAppearance = com.torvalia.adsdk.core.R.styleable.SwitchCompat_switchTextAppearance;
        public static final int SwitchCompat_thumbTextPadding = com.torvalia.adsdk.core.R.styleable.SwitchCompat_thumbTextPadding;
        public static final int SwitchCompat_thumbTint = com.torvalia.adsdk.core.R.styleable.SwitchCompat_thumbTint;
        public static final int SwitchCompat_thumbTintMode = com.torvalia.adsdk.core.R.styleable.SwitchCompat_thumbTintMode;
        public static final int SwitchCompat_track = com.torvalia.adsdk.core.R.styleable.SwitchCompat_track;
        public static final int SwitchCompat_trackTint = com.torvalia.adsdk.core.R.styleable.SwitchCompat_trackTint;
        public static final int SwitchCompat_trackTintMode = com.torvalia.adsdk.core.R.styleable.SwitchCompat_trackTintMode;
        public static final int TextAppearance_android_fontFamily = com.torvalia.adsdk.core.R.styleable.TextAppearance_android_fontFamily;
        public static final int TextAppearance_android_shadowColor = com.torvalia.adsdk.core.R.styleable.TextAppearance_android_shadowColor;
        public static final int TextAppearance_android_shadowDx = com.torvalia.adsdk.core.R.styleable.TextAppearance_android_shadowDx;
        public static final int TextAppearance_android_shadowDy = com.torvalia.adsdk.core.R.styleable.TextAppearance_android_shadowDy;
        public static final int TextAppearance_android_shadowRadius = com.torvalia.adsdk.core.R.styleable.TextAppearance_android_shadowRadius;
        public static final int TextAppearance_android_textColor = com.torvalia.adsdk.core.R.styleable.TextAppearance_android_textColor;
        public static final int TextAppearance_android_textColorHint = com.torvalia.adsdk.core.R.styleable.TextAppearance_android_textColorHint;
        public static final int TextAppearance_android_textColorLink = com.torvalia.adsdk.core.R.styleable.TextAppearance_android_textColorLink;
        public static final int TextAppearance_android_textFontWeight = com.torvalia.adsdk.core.R.styleable.TextAppearance_android_textFontWeight;
        public static final int TextAppearance_android_textSize = com.torvalia.adsdk.core.R.styleable.TextAppearance_android_textSize;
        public static final int TextAppearance_android_textStyle = com.torvalia.adsdk.core.R.styleable.TextAppearance_android_textStyle;
        public static final int TextAppearance_android_typeface = com.torvalia.adsdk.core.R.styleable.TextAppearance_android_typeface;
        public static final int TextAppearance_fontFamily = com.torvalia.adsdk.core.R.styleable.TextAppearance_fontFamily;
        public static final int TextAppearance_fontVariationSettings = com.torvalia.adsdk.core.R.styleable.TextAppearance_fontVariationSettings;
        public static final int TextAppearance_textAllCaps = com.torvalia.adsdk.core.R.styleable.TextAppearance_textAllCaps;
        public static final int TextAppearance_textLocale = com.torvalia.adsdk.core.R.styleable.TextAppearance_textLocale;
        public static final int Toolbar_android_gravity = com.torvalia.adsdk.core.R.styleable.Toolbar_android_gravity;
        public static final int Toolbar_android_minHeight = com.torvalia.adsdk.core.R.styleable.Toolbar_android_minHeight;
        public static final int Toolbar_buttonGravity = com.torvalia.adsdk.core.R.styleable.Toolbar_buttonGravity;
        public static final int Toolbar_collapseContentDescription = com.torvalia.adsdk.core.R.styleable.Toolbar_collapseContentDescription;
        public static final int Toolbar_collapseIcon = com.torvalia.adsdk.core.R.styleable.Toolbar_collapseIcon;
        public static final int Toolbar_contentInsetEnd = com.torvalia.adsdk.core.R.styleable.Toolbar_contentInsetEnd;
        public static final int Toolbar_contentInsetEndWithActions = com.torvalia.adsdk.core.R.styleable.Toolbar_contentInsetEndWithActions;
        public static final int Toolbar_contentInsetLeft = com.torvalia.adsdk.core.R.styleable.Toolbar_contentInsetLeft;
        public static final int Toolbar_contentInsetRight = com.torvalia.adsdk.core.R.styleable.Toolbar_contentInsetRight;
        public static final int Toolbar_contentInsetStart = com.torvalia.adsdk.core.R.styleable.Toolbar_contentInsetStart;
        public static final int Toolbar_contentInsetStartWithNavigation = com.torvalia.adsdk.core.R.styleable.Toolbar_contentInsetStartWithNavigation;
        public static final int Toolbar_logo = com.torvalia.adsdk.core.R.styleable.Toolbar_logo;
        public static final int Toolbar_logoDescription = com.torvalia.adsdk.core.R.styleable.Toolbar_logoDescription;
        public static final int Toolbar_maxButtonHeight = com.torvalia.adsdk.core.R.styleable.Toolbar_maxButtonHeight;
        public static final int Toolbar_menu = com.torvalia.adsdk.core.R.styleable.Toolbar_menu;
        public static final int Toolbar_navigationContentDescription = com.torvalia.adsdk.core.R.styleable.Toolbar_navigationContentDescription;
        public static final int Toolbar_navigationIcon = com.torvalia.adsdk.core.R.styleable.Toolbar_navigationIcon;
        public static final int Toolbar_popupTheme = com.torvalia.adsdk.core.R.styleable.Toolbar_popupTheme;
        public static final int Toolbar_subtitle = com.torvalia.adsdk.core.R.styleable.Toolbar_subtitle;
        public static final int Toolbar_subtitleTextAppearance = com.torvalia.adsdk.core.R.styleable.Toolbar_subtitleTextAppearance;
        public static final int Toolbar_subtitleTextColor = com.torvalia.adsdk.core.R.styleable.Toolbar_subtitleTextColor;
        public static final int Toolbar_title = com.torvalia.adsdk.core.R.styleable.Toolbar_title;
        public static final int Toolbar_titleMargin = com.torvalia.adsdk.core.R.styleable.Toolbar_titleMargin;
        public static final int Toolbar_titleMarginBottom = com.torvalia.adsdk.core.R.styleable.Toolbar_titleMarginBottom;
        public static final int Toolbar_titleMarginEnd = com.torvalia.adsdk.core.R.styleable.Toolbar_titleMarginEnd;
        public static final int Toolbar_titleMarginStart = com.torvalia.adsdk.core.R.styleable.Toolbar_titleMarginStart;
        public static final int Toolbar_titleMarginTop = com.torvalia.adsdk.core.R.styleable.Toolbar_titleMarginTop;
        public static final int Toolbar_titleMargins = com.torvalia.adsdk.core.R.styleable.Toolbar_titleMargins;
        public static final int Toolbar_titleTextAppearance = com.torvalia.adsdk.core.R.styleable.Toolbar_titleTextAppearance;
        public static final int Toolbar_titleTextColor = com.torvalia.adsdk.core.R.styleable.Toolbar_titleTextColor;
        public static final int View_android_focusable = com.torvalia.adsdk.core.R.styleable.View_android_focusable;
        public static final int View_android_theme = com.torvalia.adsdk.core.R.styleable.View_android_theme;
        public static final int View_paddingEnd = com.torvalia.adsdk.core.R.styleable.View_paddingEnd;
        public static final int View_paddingStart = com.torvalia.adsdk.core.R.styleable.View_paddingStart;
        public static final int View_theme = com.torvalia.adsdk.core.R.styleable.View_theme;
        public static final int ViewBackgroundHelper_android_background = com.torvalia.adsdk.core.R.styleable.ViewBackgroundHelper_android_background;
        public static final int ViewBackgroundHelper_backgroundTint = com.torvalia.adsdk.core.R.styleable.ViewBackgroundHelper_backgroundTint;
        public static final int ViewBackgroundHelper_backgroundTintMode = com.torvalia.adsdk.core.R.styleable.ViewBackgroundHelper_backgroundTintMode;
        public static final int ViewStubCompat_android_id = com.torvalia.adsdk.core.R.styleable.ViewStubCompat_android_id;
        public static final int ViewStubCompat_android_inflatedId = com.torvalia.adsdk.core.R.styleable.ViewStubCompat_android_inflatedId;
        public static final int ViewStubCompat_android_layout = com.torvalia.adsdk.core.R.styleable.ViewStubCompat_android_layout;
    }
}
