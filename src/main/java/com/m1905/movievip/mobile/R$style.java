/*
 * Holds one int constant per style or theme name, so that code can refer to a style resource by a
 * Java identifier instead of a raw number. The class is final, keeps no state and defines no
 * methods; callers only read its static fields and pass the values where Android expects a style
 * or theme resource id. Each value must match the id the packaged resource table assigns to the
 * same name, because Android resolves the id through that table at runtime. The values span
 * 2131427328 to 2131427508.
 */
package com.m1905.movievip.mobile;

/**
 * Nothing here is computed at runtime. Every field is a compile-time constant, so the Java
 * compiler copies its value into each class that reads it. If a value here changes but those
 * classes are not recompiled, they keep using the old number. Being constant expressions, the
 * fields can also serve as case labels in a switch over a style id.
 */
public final class R$style {
	/**
	 * Fields are ordered by name, not by value. Uppercase letters sort before lowercase, so
	 * AnimBottom (2131427498) comes before AnimationActivity (2131427479) even though its value is
	 * larger. Neither the position of a field nor a neighbour's value says anything about its own
	 * id.
	 */
	public static final int AnimBottom=2131427498;
	public static final int AnimationActivity=2131427479;
	/**
	 * The app-level themes and the dialog, button, tab, progress-bar and notification styles that
	 * follow are passed by id wherever a theme or style is applied. Renaming one of these fields
	 * breaks every caller that refers to it by name, while the id behind the name stays whatever
	 * the resource table holds.
	 */
	public static final int AppBaseTheme=2131427472;
	public static final int AppTheme=2131427473;
	public static final int AppTheme_NoActionBar=2131427478;
	public static final int AppTheme_Translucent=2131427476;
	public static final int AppTheme_Translucent_NoActionBar=2131427477;
	public static final int CustomCheckboxTheme=2131427488;
	public static final int CustomTabPageIndicator=2131427507;
	public static final int CustomTabPageIndicator_Text=2131427508;
	public static final int DownloadProgressBar=2131427505;
	public static final int FilmTabMenuBase=2131427492;
	public static final int FilmTabMenuDetail=2131427493;
	public static final int M1905_ButtonBlue=2131427483;
	public static final int M1905_ButtonMore=2131427484;
	public static final int M1905_EditText=2131427482;
	public static final int ModifyDialog=2131427496;
	public static final int MyDialog=2131427481;
	public static final int NavDialog=2131427480;
	public static final int NotificationText=2131427503;
	public static final int NotificationTitle=2131427504;
	public static final int ShareDialog=2131427487;
	public static final int StorageSpaceProgressBar=2131427506;
	public static final int TabBottomDirection=2131427497;
	public static final int TextAppearance_AppCompat_Base_CompactMenu_Dialog=2131427427;
	public static final int TextAppearance_AppCompat_Base_SearchResult=2131427437;
	public static final int TextAppearance_AppCompat_Base_SearchResult_Subtitle=2131427439;
	public static final int TextAppearance_AppCompat_Base_SearchResult_Title=2131427438;
	public static final int TextAppearance_AppCompat_Base_Widget_PopupMenu_Large=2131427433;
	public static final int TextAppearance_AppCompat_Base_Widget_PopupMenu_Small=2131427434;
	public static final int TextAppearance_AppCompat_Light_Base_SearchResult=2131427440;
	public static final int TextAppearance_AppCompat_Light_Base_SearchResult_Subtitle=2131427442;
	public static final int TextAppearance_AppCompat_Light_Base_SearchResult_Title=2131427441;
	public static final int TextAppearance_AppCompat_Light_Base_Widget_PopupMenu_Large=2131427435;
	public static final int TextAppearance_AppCompat_Light_Base_Widget_PopupMenu_Small=2131427436;
	public static final int TextAppearance_AppCompat_Light_SearchResult_Subtitle=2131427381;
	public static final int TextAppearance_AppCompat_Light_SearchResult_Title=2131427380;
	public static final int TextAppearance_AppCompat_Light_Widget_PopupMenu_Large=2131427376;
	public static final int TextAppearance_AppCompat_Light_Widget_PopupMenu_Small=2131427377;
	public static final int TextAppearance_AppCompat_SearchResult_Subtitle=2131427379;
	public static final int TextAppearance_AppCompat_SearchResult_Title=2131427378;
	public static final int TextAppearance_AppCompat_Widget_ActionBar_Menu=2131427354;
	public static final int TextAppearance_AppCompat_Widget_ActionBar_Subtitle=2131427334;
	public static final int TextAppearance_AppCompat_Widget_ActionBar_Subtitle_Inverse=2131427336;
	public static final int TextAppearance_AppCompat_Widget_ActionBar_Title=2131427333;
	public static final int TextAppearance_AppCompat_Widget_ActionBar_Title_Inverse=2131427335;
	public static final int TextAppearance_AppCompat_Widget_ActionMode_Subtitle=2131427358;
	public static final int TextAppearance_AppCompat_Widget_ActionMode_Subtitle_Inverse=2131427360;
	public static final int TextAppearance_AppCompat_Widget_ActionMode_Title=2131427357;
	public static final int TextAppearance_AppCompat_Widget_ActionMode_Title_Inverse=2131427359;
	public static final int TextAppearance_AppCompat_Widget_Base_ActionBar_Menu=2131427412;
	public static final int TextAppearance_AppCompat_Widget_Base_ActionBar_Subtitle=2131427414;
	public static final int TextAppearance_AppCompat_Widget_Base_ActionBar_Subtitle_Inverse=2131427416;
	public static final int TextAppearance_AppCompat_Widget_Base_ActionBar_Title=2131427413;
	public static final int TextAppearance_AppCompat_Widget_Base_ActionBar_Title_Inverse=2131427415;
	public static final int TextAppearance_AppCompat_Widget_Base_ActionMode_Subtitle=2131427409;
	public static final int TextAppearance_AppCompat_Widget_Base_ActionMode_Subtitle_Inverse=2131427411;
	public static final int TextAppearance_AppCompat_Widget_Base_ActionMode_Title=2131427408;
	public static final int TextAppearance_AppCompat_Widget_Base_ActionMode_Title_Inverse=2131427410;
	public static final int TextAppearance_AppCompat_Widget_Base_DropDownItem=2131427425;
	public static final int TextAppearance_AppCompat_Widget_DropDownItem=2131427361;
	public static final int TextAppearance_AppCompat_Widget_PopupMenu_Large=2131427374;
	public static final int TextAppearance_AppCompat_Widget_PopupMenu_Small=2131427375;
	public static final int TextAppearance_TabPageIndicator=2131427470;
	public static final int TextAppearance_Widget_AppCompat_Base_ExpandedMenu_Item=2131427426;
	public static final int TextAppearance_Widget_AppCompat_ExpandedMenu_Item=2131427368;
	public static final int Theme_AppCompat=2131427447;
	public static final int Theme_AppCompat_Base_CompactMenu=2131427459;
	public static final int Theme_AppCompat_Base_CompactMenu_Dialog=2131427460;
	public static final int Theme_AppCompat_CompactMenu=2131427452;
	public static final int Theme_AppCompat_CompactMenu_Dialog=2131427453;
	public static final int Theme_AppCompat_DialogWhenLarge=2131427450;
	public static final int Theme_AppCompat_Light=2131427448;
	public static final int Theme_AppCompat_Light_DarkActionBar=2131427449;
	public static final int Theme_AppCompat_Light_DialogWhenLarge=2131427451;
	public static final int Theme_Base=2131427454;
	public static final int Theme_Base_AppCompat=2131427456;
	public static final int Theme_Base_AppCompat_DialogWhenLarge=2131427461;
	public static final int Theme_Base_AppCompat_DialogWhenLarge_Base=2131427465;
	public static final int Theme_Base_AppCompat_Dialog_FixedSize=2131427463;
	public static final int Theme_Base_AppCompat_Dialog_Light_FixedSize=2131427464;
	public static final int Theme_Base_AppCompat_Light=2131427457;
	public static final int Theme_Base_AppCompat_Light_DarkActionBar=2131427458;
	public static final int Theme_Base_AppCompat_Light_DialogWhenLarge=2131427462;
	public static final int Theme_Base_AppCompat_Light_DialogWhenLarge_Base=2131427466;
	public static final int Theme_Base_Light=2131427455;
	public static final int Theme_PageIndicatorDefaults=2131427467;
	public static final int Widget=2131427468;
	public static final int Widget_AppCompat_ActionBar=2131427328;
	public static final int Widget_AppCompat_ActionBar_Solid=2131427330;
	public static final int Widget_AppCompat_ActionBar_TabBar=2131427345;
	public static final int Widget_AppCompat_ActionBar_TabText=2131427351;
	public static final int Widget_AppCompat_ActionBar_TabView=2131427348;
	public static final int Widget_AppCompat_ActionButton=2131427339;
	public static final int Widget_AppCompat_ActionButton_CloseMode=2131427341;
	public static final int Widget_AppCompat_ActionButton_Overflow=2131427343;
	public static final int Widget_AppCompat_ActionMode=2131427355;
	public static final int Widget_AppCompat_ActivityChooserView=2131427384;
	public static final int Widget_AppCompat_AutoCompleteTextView=2131427382;
	public static final int Widget_AppCompat_Base_ActionBar=2131427386;
	public static final int Widget_AppCompat_Base_ActionBar_Solid=2131427388;
	public static final int Widget_AppCompat_Base_ActionBar_TabBar=2131427397;
	public static final int Widget_AppCompat_Base_ActionBar_TabText=2131427403;
	public static final int Widget_AppCompat_Base_ActionBar_TabView=2131427400;
	public static final int Widget_AppCompat_Base_ActionButton=2131427391;
	public static final int Widget_AppCompat_Base_ActionButton_CloseMode=2131427393;
	public static final int Widget_AppCompat_Base_ActionButton_Overflow=2131427395;
	public static final int Widget_AppCompat_Base_ActionMode=2131427406;
	public static final int Widget_AppCompat_Base_ActivityChooserView=2131427445;
	public static final int Widget_AppCompat_Base_AutoCompleteTextView=2131427443;
	public static final int Widget_AppCompat_Base_DropDownItem_Spinner=2131427421;
	public static final int Widget_AppCompat_Base_ListPopupWindow=2131427429;
	public static final int Widget_AppCompat_Base_ListView_DropDown=2131427423;
	public static final int Widget_AppCompat_Base_ListView_Menu=2131427428;
	public static final int Widget_AppCompat_Base_PopupMenu=2131427431;
	public static final int Widget_AppCompat_Base_ProgressBar=2131427418;
	public static final int Widget_AppCompat_Base_ProgressBar_Horizontal=2131427417;
	public static final int Widget_AppCompat_Base_Spinner=2131427419;
	public static final int Widget_AppCompat_DropDownItem_Spinner=2131427364;
	public static final int Widget_AppCompat_Light_ActionBar=2131427329;
	public static final int Widget_AppCompat_Light_ActionBar_Solid=2131427331;
	public static final int Widget_AppCompat_Light_ActionBar_Solid_Inverse=2131427332;
	public static final int Widget_AppCompat_Light_ActionBar_TabBar=2131427346;
	public static final int Widget_AppCompat_Light_ActionBar_TabBar_Inverse=2131427347;
	public static final int Widget_AppCompat_Light_ActionBar_TabText=2131427352;
	public static final int Widget_AppCompat_Light_ActionBar_TabText_Inverse=2131427353;
	public static final int Widget_AppCompat_Light_ActionBar_TabView=2131427349;
	public static final int Widget_AppCompat_Light_ActionBar_TabView_Inverse=2131427350;
	public static final int Widget_AppCompat_Light_ActionButton=2131427340;
	public static final int Widget_AppCompat_Light_ActionButton_CloseMode=2131427342;
	public static final int Widget_AppCompat_Light_ActionButton_Overflow=2131427344;
	public static final int Widget_AppCompat_Light_ActionMode_Inverse=2131427356;
	public static final int Widget_AppCompat_Light_ActivityChooserView=2131427385;
	public static final int Widget_AppCompat_Light_AutoCompleteTextView=2131427383;
	public static final int Widget_AppCompat_Light_Base_ActionBar=2131427387;
	public static final int Widget_AppCompat_Light_Base_ActionBar_Solid=2131427389;
	public static final int Widget_AppCompat_Light_Base_ActionBar_Solid_Inverse=2131427390;
	public static final int Widget_AppCompat_Light_Base_ActionBar_TabBar=2131427398;
	public static final int Widget_AppCompat_Light_Base_ActionBar_TabBar_Inverse=2131427399;
	public static final int Widget_AppCompat_Light_Base_ActionBar_TabText=2131427404;
	public static final int Widget_AppCompat_Light_Base_ActionBar_TabText_Inverse=2131427405;
	public static final int Widget_AppCompat_Light_Base_ActionBar_TabView=2131427401;
	public static final int Widget_AppCompat_Light_Base_ActionBar_TabView_Inverse=2131427402;
	public static final int Widget_AppCompat_Light_Base_ActionButton=2131427392;
	public static final int Widget_AppCompat_Light_Base_ActionButton_CloseMode=2131427394;
	public static final int Widget_AppCompat_Light_Base_ActionButton_Overflow=2131427396;
	public static final int Widget_AppCompat_Light_Base_ActionMode_Inverse=2131427407;
	public static final int Widget_AppCompat_Light_Base_ActivityChooserView=2131427446;
	public static final int Widget_AppCompat_Light_Base_AutoCompleteTextView=2131427444;
	public static final int Widget_AppCompat_Light_Base_DropDownItem_Spinner=2131427422;
	public static final int Widget_AppCompat_Light_Base_ListPopupWindow=2131427430;
	public static final int Widget_AppCompat_Light_Base_ListView_DropDown=2131427424;
	public static final int Widget_AppCompat_Light_Base_PopupMenu=2131427432;
	public static final int Widget_AppCompat_Light_Base_Spinner=2131427420;
	public static final int Widget_AppCompat_Light_DropDownItem_Spinner=2131427365;
	public static final int Widget_AppCompat_Light_ListPopupWindow=2131427370;
	public static final int Widget_AppCompat_Light_ListView_DropDown=2131427367;
	public static final int Widget_AppCompat_Light_PopupMenu=2131427372;
	public static final int Widget_AppCompat_Light_Spinner_DropDown_ActionBar=2131427363;
	public static final int Widget_AppCompat_ListPopupWindow=2131427369;
	public static final int Widget_AppCompat_ListView_DropDown=2131427366;
	public static final int Widget_AppCompat_ListView_Menu=2131427373;
	public static final int Widget_AppCompat_PopupMenu=2131427371;
	public static final int Widget_AppCompat_ProgressBar=2131427338;
	public static final int Widget_AppCompat_ProgressBar_Horizontal=2131427337;
	public static final int Widget_AppCompat_Spinner_DropDown_ActionBar=2131427362;
	/**
	 * The two page indicator widget styles share the Widget prefix with the AppCompat group but
	 * are separate resources with their own ids.
	 */
	public static final int Widget_IconPageIndicator=2131427471;
	public static final int Widget_TabPageIndicator=2131427469;
	/**
	 * The two login view styles use lowercase, underscore-separated names. The names follow the
	 * resource names as declared, so their spelling must not be changed here alone.
	 */
	public static final int com_sina_weibo_sdk_loginview_default_style=2131427474;
	public static final int com_sina_weibo_sdk_loginview_silver_style=2131427475;
	public static final int dia_ovip=2131427501;
	public static final int dia_update=2131427502;
	public static final int dialogWindowAnim=2131427485;
	public static final int loading_small=2131427490;
	public static final int myProgressBarStyle=2131427499;
	public static final int noAnimation=2131427491;
	public static final int pushWindowAnim=2131427486;
	/**
	 * star_style and star_style_small are two distinct ids (2131427494 and 2131427495), so
	 * choosing between them picks a different resource entry, not a size parameter on one style.
	 */
	public static final int star_style=2131427494;
	public static final int star_style_small=2131427495;
	public static final int title_loading=2131427489;
	public static final int translucent=2131427500;
	/**
	 * The public no-argument constructor creates an object that carries nothing, because every
	 * member is static. All values are read through the class itself, so callers never need an
	 * instance.
	 */
	public R$style() {}
}
