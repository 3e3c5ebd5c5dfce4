package com.m1905.movievip.mobile;

/**
 * Attribute ids run from windowActionBar at 2130771968 (0x7F010000) up to border_color at
 * 2130772161, so offsets go from 0 to 193. Fields are listed roughly by name, not by id, so match
 * on the value and never on position in this file.
 */
public final class R$attr {
        /**
         * Every field is a static final int with a constant initializer. Java inlines the number
         * into each class that reads it, and the value may serve as a switch case label. Changing
         * a number here leaves already compiled callers holding the old one.
         */
        public static final int actionBarDivider = 2130771983;
        public static final int actionBarItemBackground = 2130771984;
        /**  Size of default action bar 
         content height.
        */
        public static final int actionBarSize = 2130771982;
        /**
         * Listed before actionBarStyle, although its id (offset 12) is one above that one's
         * (offset 11).
         */
        public static final int actionBarSplitStyle = 2130771980;
        public static final int actionBarStyle = 2130771979;
        /**  Style for the tabbed navigation mode for action bars.
        */
        public static final int actionBarTabBarStyle = 2130771976;
        /**  Style for action bar tab elements.
        */
        public static final int actionBarTabStyle = 2130771975;
        /**  Style for the text within action bar tab elements.
        */
        public static final int actionBarTabTextStyle = 2130771977;
        /**  Styles for different widgets within the action bar.
        */
        public static final int actionBarWidgetTheme = 2130771981;
        /**  Style for the button in an action bar
        */
        public static final int actionButtonStyle = 2130771990;
        public static final int actionDropDownStyle = 2130772039;
        public static final int actionLayout = 2130772046;
        /**  Default action bar text appearance
        */
        public static final int actionMenuTextAppearance = 2130771985;
        /**  Text color that will be used as a 
 default for action bar menu items
        */
        public static final int actionMenuTextColor = 2130771986;
        public static final int actionModeBackground = 2130772028;
        public static final int actionModeCloseButtonStyle = 2130772027;
        /**  Drawable to use for the close action mode button
        */
        public static final int actionModeCloseDrawable = 2130772030;
        /**  Drawable to use for the Copy action button in Contextual Action Bars
        */
        public static final int actionModeCopyDrawable = 2130772032;
        /**  Drawable to use for the Cut action button in Contextual Action Bars
        */
        public static final int actionModeCutDrawable = 2130772031;
        public static final int actionModeFindDrawable = 2130772036;
        /**  Drawable to use for the Paste action button in Contextual Action Bars
        */
        public static final int actionModePasteDrawable = 2130772033;
        /**  PopupWindow style to use for action modes when showing as a window overlay.
        */
        public static final int actionModePopupWindowStyle = 2130772038;
        /**  Drawable to use for the Select all action button in Contextual Action Bars
        */
        public static final int actionModeSelectAllDrawable = 2130772034;
        public static final int actionModeShareDrawable = 2130772035;
        public static final int actionModeSplitBackground = 2130772029;
        /**  Style for action modes.
        */
        public static final int actionModeStyle = 2130772026;
        public static final int actionModeWebSearchDrawable = 2130772037;
        public static final int actionOverflowButtonStyle = 2130771978;
        public static final int actionProviderClass = 2130772048;
        public static final int actionViewClass = 2130772047;
        /**  Specifies a style resource to use for an embedded expanded activity chooser popup.
        */
        public static final int activityChooserViewStyle = 2130772076;
        public static final int animationDuration = 2130772123;
        /**
         * background, backgroundSplit and backgroundStacked hold offsets 47, 49 and 48. Name order
         * puts Split before Stacked; id order does not.
         */
        public static final int background = 2130772015;
        public static final int backgroundSplit = 2130772017;
        public static final int backgroundStacked = 2130772016;
        /**
         * behindOffset, behindScrollScale and behindWidth take offsets 113, 115 and 114. By id,
         * Width falls between the other two.
         */
        public static final int behindOffset = 2130772081;
        public static final int behindScrollScale = 2130772083;
        public static final int behindWidth = 2130772082;
        public static final int border_color = 2130772161;
        public static final int border_width = 2130772160;
        public static final int buttonBarButtonStyle = 2130771992;
        public static final int buttonBarStyle = 2130771991;
        public static final int centered = 2130772098;
        public static final int clipPadding = 2130772109;
        public static final int closedHandle = 2130772130;
        public static final int content = 2130772126;
        public static final int customNavigationLayout = 2130772018;
        public static final int decreaseButton = 2130772136;
        public static final int disableChildrenWhenDisabled = 2130772052;
        /**  Options affecting how the action bar is displayed.
        */
        public static final int displayOptions = 2130772008;
        public static final int divider = 2130772014;
        public static final int dividerHorizontal = 2130771995;
        public static final int dividerPadding = 2130772054;
        public static final int dividerVertical = 2130771994;
        /**
         * This name differs from dropdownListPreferredItemHeight only by the case of one letter.
         * Java names are case sensitive, so these are two separate fields, with ids 2130772001 and
         * 2130772040.
         */
        public static final int dropDownListViewStyle = 2130772001;
        /**  Used as the preferred height of dropdown list items, 
 for example, by a Spinner in Dropdown mode.
        */
        public static final int dropdownListPreferredItemHeight = 2130772040;
        /**  Drawable to use as the icon for the additional button for expanding
 the activity chooser popup.
        */
        public static final int expandActivityOverflowButtonDrawable = 2130772075;
        /**
         * Listed before fadeEnabled, though its id is one higher: 2130772089 against 2130772088.
         */
        public static final int fadeDegree = 2130772089;
        /**  Enables fading of the parent during drag of the behind menu.
        */
        public static final int fadeEnabled = 2130772088;
        /**
         * fades, fadeDelay and fadeLength use 2130772120, 2130772121 and 2130772122. This run is
         * apart from fadeDegree and fadeEnabled.
         */
        public static final int fadeDelay = 2130772121;
        public static final int fadeLength = 2130772122;
        public static final int fades = 2130772120;
        public static final int fillColor = 2130772102;
        public static final int footerColor = 2130772110;
        public static final int footerIndicatorHeight = 2130772113;
        public static final int footerIndicatorStyle = 2130772112;
        public static final int footerIndicatorUnderlinePadding = 2130772114;
        public static final int footerLineHeight = 2130772111;
        public static final int footerPadding = 2130772115;
        public static final int gapWidth = 2130772108;
        /**
         * handle, content, linearFlying, weight, openedHandle and closedHandle take the
         * consecutive ids 2130772125 to 2130772130, in that order.
         */
        public static final int handle = 2130772125;
        /**
         * This id, 2130772006, is one above title and one below navigationMode, though the three
         * are listed far apart.
         */
        public static final int height = 2130772006;
        public static final int homeAsUpIndicator = 2130771987;
        /**  Specifies a layout to use for the "home" section of the ActionBar.
        */
        public static final int homeLayout = 2130772019;
        public static final int icon = 2130772012;
        /**  Set whether the SearchView should be shown iconified by default.
        */
        public static final int iconifiedByDefault = 2130772058;
        /**
         * By id the order is idleTimeout, decreaseButton, increaseButton, at 2130772135 to
         * 2130772137.
         */
        public static final int idleTimeout = 2130772135;
        public static final int increaseButton = 2130772137;
        public static final int indeterminateProgressStyle = 2130772021;
        public static final int initialActivityCount = 2130772074;
        public static final int isLightTheme = 2130772057;
        public static final int itemPadding = 2130772023;
        public static final int linePosition = 2130772116;
        public static final int lineWidth = 2130772107;
        public static final int linearFlying = 2130772127;
        public static final int listChoiceBackgroundIndicator = 2130772044;
        /**  ListPopupWindow styles
        */
        public static final int listPopupWindowStyle = 2130772002;
        /**
         * In id order the three item heights run plain, Small, Large (offsets 28, 29, 30). Name
         * order puts Large before Small.
         */
        public static final int listPreferredItemHeight = 2130771996;
        public static final int listPreferredItemHeightLarge = 2130771998;
        public static final int listPreferredItemHeightSmall = 2130771997;
        public static final int listPreferredItemPaddingLeft = 2130771999;
        public static final int listPreferredItemPaddingRight = 2130772000;
        public static final int logo = 2130772013;
        public static final int mode = 2130772078;
        public static final int navigationMode = 2130772007;
        public static final int openedHandle = 2130772129;
        /**
         * paddingEnd is listed first, yet paddingStart has the lower id: 2130772024 against
         * 2130772025.
         */
        public static final int paddingEnd = 2130772025;
        public static final int paddingStart = 2130772024;
        public static final int pageColor = 2130772103;
        public static final int panelMenuListTheme = 2130772043;
        public static final int panelMenuListWidth = 2130772042;
        /**  PopupMenu styles
        */
        public static final int popupMenuStyle = 2130772041;
        /**  Style for the prompt view when displayed in a popup window
        */
        public static final int popupPromptView = 2130772051;
        public static final int position = 2130772124;
        public static final int progressBarPadding = 2130772022;
        public static final int progressBarStyle = 2130772020;
        public static final int prompt = 2130772049;
        /**
         * The ptr attributes span 2130772138 to 2130772156 (offsets 170 to 188).
         * ptrRefreshableViewBackground is the lowest and ptrDrawableBottom the highest, and they
         * are listed by name.
         */
        public static final int ptrAdapterViewBackground = 2130772154;
        public static final int ptrAnimationStyle = 2130772150;
        public static final int ptrDrawable = 2130772144;
        public static final int ptrDrawableBottom = 2130772156;
        public static final int ptrDrawableEnd = 2130772146;
        public static final int ptrDrawableStart = 2130772145;
        public static final int ptrDrawableTop = 2130772155;
        public static final int ptrHeaderBackground = 2130772139;
        public static final int ptrHeaderSubTextColor = 2130772141;
        public static final int ptrHeaderTextAppearance = 2130772148;
        public static final int ptrHeaderTextColor = 2130772140;
        public static final int ptrListViewExtrasEnabled = 2130772152;
        public static final int ptrMode = 2130772142;
        public static final int ptrOverScroll = 2130772147;
        public static final int ptrRefreshableViewBackground = 2130772138;
        public static final int ptrRotateDrawableWhilePulling = 2130772153;
        public static final int ptrScrollingWhileRefreshingEnabled = 2130772151;
        public static final int ptrShowIndicator = 2130772143;
        public static final int ptrSubHeaderTextAppearance = 2130772149;
        /**  An optional query hint string to be displayed in the empty query field.
        */
        public static final int queryHint = 2130772059;
        public static final int radius = 2130772104;
        /**
         * scrollBarPanel and its two animation attributes hold 2130772157 to 2130772159. That is
         * just below border_width and border_color at 2130772160 and 2130772161, the top of the
         * block.
         */
        public static final int scrollBarPanel = 2130772157;
        public static final int scrollBarPanelInAnimation = 2130772158;
        public static final int scrollBarPanelOutAnimation = 2130772159;
        public static final int searchDropdownBackground = 2130772060;
        public static final int searchResultListItemHeight = 2130772069;
        public static final int searchViewAutoCompleteTextView = 2130772073;
        /**  Close button icon
This should be a reference to a drawable.
        */
        public static final int searchViewCloseIcon = 2130772061;
        public static final int searchViewEditQuery = 2130772065;
        public static final int searchViewEditQueryBackground = 2130772066;
        /**  Go button icon
This should be a reference to a drawable.
        */
        public static final int searchViewGoIcon = 2130772062;
        /**  Search button icon
This should be a reference to a drawable.
        */
        public static final int searchViewSearchIcon = 2130772063;
        public static final int searchViewTextField = 2130772067;
        public static final int searchViewTextFieldRight = 2130772068;
        public static final int searchViewVoiceIcon = 2130772064;
        public static final int selectableItemBackground = 2130771993;
        public static final int selectedBold = 2130772117;
        public static final int selectedColor = 2130772099;
        public static final int selectorDrawable = 2130772091;
        public static final int selectorEnabled = 2130772090;
        public static final int shadowDrawable = 2130772086;
        public static final int shadowWidth = 2130772087;
        /**  How this item should display in the Action Bar, if present.
        */
        public static final int showAsAction = 2130772045;
        public static final int showDividers = 2130772053;
        public static final int snap = 2130772105;
        public static final int spinnerDropDownItemStyle = 2130772056;
        public static final int spinnerMode = 2130772050;
        public static final int spinnerStyle = 2130772055;
        public static final int strokeColor = 2130772106;
        public static final int strokeWidth = 2130772100;
        /**  The subtitle to be displayed under the title on the ActionBar.
        */
        public static final int subtitle = 2130772009;
        /**  Specifies a style to use for subtitle text.
        */
        public static final int subtitleTextStyle = 2130772011;
        public static final int textAllCaps = 2130772077;
        /**  Text color, typeface, size, and style for the text inside of a popup menu.
        */
        public static final int textAppearanceLargePopupMenu = 2130771988;
        public static final int textAppearanceListItem = 2130772003;
        public static final int textAppearanceListItemSmall = 2130772004;
        public static final int textAppearanceSearchResultSubtitle = 2130772071;
        public static final int textAppearanceSearchResultTitle = 2130772070;
        /**  Text color, typeface, size, and style for the text inside of a popup menu.
        */
        public static final int textAppearanceSmallPopupMenu = 2130771989;
        /**  Text color for urls in search suggestions.
        */
        public static final int textColorSearchUrl = 2130772072;
        /**  The text to be displayed on the ActionBar.
        */
        public static final int title = 2130772005;
        public static final int titlePadding = 2130772118;
        /**  Specifies a style to use for title text.
        */
        public static final int titleTextStyle = 2130772010;
        public static final int topPadding = 2130772119;
        /**
         * touchModeAbove and touchModeBehind sit at offsets 116 and 117, right after
         * behindScrollScale at 115.
         */
        public static final int touchModeAbove = 2130772084;
        public static final int touchModeBehind = 2130772085;
        public static final int transitionDrawable = 2130772131;
        public static final int transitionDrawableLength = 2130772132;
        /**
         * Down is listed before Up, although Up has the lower id: 2130772133 against 2130772134.
         */
        public static final int transitionTextColorDown = 2130772134;
        public static final int transitionTextColorUp = 2130772133;
        public static final int unselectedColor = 2130772101;
        /**  The above content view
        */
        public static final int viewAbove = 2130772079;
        /**  The behind view
        */
        public static final int viewBehind = 2130772080;
        /**  Default style for CirclePageIndicator
        */
        public static final int vpiCirclePageIndicatorStyle = 2130772092;
        /**  Default style for IconPageIndicator
        */
        public static final int vpiIconPageIndicatorStyle = 2130772093;
        /**  Default style for LinePageIndicator
        */
        public static final int vpiLinePageIndicatorStyle = 2130772094;
        /**  Default style for TabPageIndicator
        */
        public static final int vpiTabPageIndicatorStyle = 2130772096;
        /**  Default style for TitlePageIndicator
        */
        public static final int vpiTitlePageIndicatorStyle = 2130772095;
        /**  Default style for UnderlinePageIndicator
        */
        public static final int vpiUnderlinePageIndicatorStyle = 2130772097;
        public static final int weight = 2130772128;
        /**
         * The window attributes fill offsets 0 to 6 at the start of the block. By id the order is
         * windowActionBar, windowActionBarOverlay, windowSplitActionBar, FixedWidthMajor,
         * FixedHeightMinor, FixedWidthMinor, then FixedHeightMajor; the listing follows names
         * instead.
         */
        public static final int windowActionBar = 2130771968;
        public static final int windowActionBarOverlay = 2130771969;
        public static final int windowFixedHeightMajor = 2130771974;
        public static final int windowFixedHeightMinor = 2130771972;
        public static final int windowFixedWidthMajor = 2130771971;
        public static final int windowFixedWidthMinor = 2130771973;
        public static final int windowSplitActionBar = 2130771970;
    }
