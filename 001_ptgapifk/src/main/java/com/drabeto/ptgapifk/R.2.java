package com.drabeto.ptgapifk;

/**
 * Resource identifiers mapped from the core library's R class.
 */
public final class R {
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
	}
}
