package com.solnoria.android;

/**
 * Every field here is a static final int set from a literal, so each one is a compile-time
 * constant. javac copies the number into every class that reads it, so changing a value only takes
 * effect where the caller is recompiled. Older class files keep the old number.
 */
public final class R2 {

  /**
   * Fields are declared in name order, not value order, so a field's neighbour in the source is
   * not always its neighbour in value. For example, Preference_Category is 0x5bff but is declared
   * after PreferenceThemeOverlay_v14_Material at 0x5c1c.
   */
  public static final class style {

    /**
     * 0x5aef is the lowest value in this class. No code should treat it as a base for computing
     * other ids by offset, since the values are not one unbroken run.
     */
    public static final int Base_Theme_AppCompat_Light_Dialog_Alert = 0x5aef;

    public static final int Base_Theme_AppCompat_Light_Dialog_FixedSize = 0x5af0;

    public static final int Base_Theme_AppCompat_Light_Dialog_MinWidth = 0x5af1;

    /**
     * No field in this class holds 0x5af2. This value follows
     * Base_Theme_AppCompat_Light_Dialog_MinWidth at 0x5af1 with a gap of two, so adding one to an
     * id does not give the next declared style.
     */
    public static final int Base_Theme_MaterialComponents = 0x5af3;

    public static final int Base_Theme_MaterialComponents_Bridge = 0x5af4;

    public static final int Base_Theme_MaterialComponents_CompactMenu = 0x5af5;

    public static final int Base_Theme_MaterialComponents_Dialog = 0x5af6;

    /**
     * DialogWhenLarge is 0x5afb, declared ahead of Dialog_Alert at 0x5af7. In the values, every
     * name with an underscore after "Dialog" comes before this one. In the declarations, 'W' sorts
     * ahead of '_' in character order.
     */
    public static final int Base_Theme_MaterialComponents_DialogWhenLarge = 0x5afb;

    public static final int Base_Theme_MaterialComponents_Dialog_Alert = 0x5af7;

    public static final int Base_Theme_MaterialComponents_Dialog_Bridge = 0x5af8;

    public static final int Base_Theme_MaterialComponents_Dialog_FixedSize = 0x5af9;

    public static final int Base_Theme_MaterialComponents_Dialog_MinWidth = 0x5afa;

    public static final int Base_Theme_MaterialComponents_Light = 0x5afc;

    public static final int Base_Theme_MaterialComponents_Light_Bridge = 0x5afd;

    public static final int Base_Theme_MaterialComponents_Light_DarkActionBar = 0x5afe;

    public static final int Base_Theme_MaterialComponents_Light_DarkActionBar_Bridge = 0x5aff;

    public static final int Base_Theme_MaterialComponents_Light_Dialog = 0x5b00;

    /**
     * The same split applies to the Light dialog styles. Light_DialogWhenLarge is 0x5b05, one past
     * Light_Dialog_MinWidth at 0x5b04, even though it is declared before all the Light_Dialog_
     * entries.
     */
    public static final int Base_Theme_MaterialComponents_Light_DialogWhenLarge = 0x5b05;

    public static final int Base_Theme_MaterialComponents_Light_Dialog_Alert = 0x5b01;

    public static final int Base_Theme_MaterialComponents_Light_Dialog_Bridge = 0x5b02;

    public static final int Base_Theme_MaterialComponents_Light_Dialog_FixedSize = 0x5b03;

    public static final int Base_Theme_MaterialComponents_Light_Dialog_MinWidth = 0x5b04;

    public static final int Base_V14_ThemeOverlay_MaterialComponents_BottomSheetDialog = 0x5b1b;

    public static final int Base_V14_ThemeOverlay_MaterialComponents_Dialog = 0x5b1c;

    public static final int Base_V14_ThemeOverlay_MaterialComponents_Dialog_Alert = 0x5b1d;

    public static final int Base_V14_ThemeOverlay_MaterialComponents_MaterialAlertDialog = 0x5b1e;

    public static final int Base_V14_Theme_MaterialComponents = 0x5b12;

    public static final int Base_V14_Theme_MaterialComponents_Bridge = 0x5b13;

    public static final int Base_V14_Theme_MaterialComponents_Dialog = 0x5b14;

    public static final int Base_V14_Theme_MaterialComponents_Dialog_Bridge = 0x5b15;

    public static final int Base_V14_Theme_MaterialComponents_Light = 0x5b16;

    public static final int Base_V14_Theme_MaterialComponents_Light_Bridge = 0x5b17;

    public static final int Base_V14_Theme_MaterialComponents_Light_DarkActionBar_Bridge = 0x5b18;

    public static final int Base_V14_Theme_MaterialComponents_Light_Dialog = 0x5b19;

    public static final int Base_V14_Theme_MaterialComponents_Light_Dialog_Bridge = 0x5b1a;

    public static final int Base_V21_ThemeOverlay_AppCompat_Dialog = 0x5b27;

    public static final int Base_V21_ThemeOverlay_MaterialComponents_BottomSheetDialog = 0x5b28;

    public static final int Base_V21_Theme_AppCompat = 0x5b1f;

    public static final int Base_V21_Theme_AppCompat_Dialog = 0x5b20;

    public static final int Base_V21_Theme_AppCompat_Light = 0x5b21;

    public static final int Base_V21_Theme_AppCompat_Light_Dialog = 0x5b22;

    public static final int Base_V21_Theme_MaterialComponents = 0x5b23;

    public static final int Base_V21_Theme_MaterialComponents_Dialog = 0x5b24;

    public static final int Base_V21_Theme_MaterialComponents_Light = 0x5b25;

    public static final int Base_V21_Theme_MaterialComponents_Light_Dialog = 0x5b26;

    public static final int Base_V22_Theme_AppCompat = 0x5b29;

    public static final int Base_V22_Theme_AppCompat_Light = 0x5b2a;

    public static final int Base_V23_Theme_AppCompat = 0x5b2b;

    public static final int Base_V23_Theme_AppCompat_Light = 0x5b2c;

    public static final int Base_V26_Theme_AppCompat = 0x5b2d;

    public static final int Base_V26_Theme_AppCompat_Light = 0x5b2e;

    public static final int Base_V26_Widget_AppCompat_Toolbar = 0x5b2f;

    public static final int Base_V28_Theme_AppCompat = 0x5b30;

    public static final int Base_V28_Theme_AppCompat_Light = 0x5b31;

    public static final int Base_V7_ThemeOverlay_AppCompat_Dialog = 0x5b36;

    public static final int Base_V7_Theme_AppCompat = 0x5b32;

    public static final int Base_V7_Theme_AppCompat_Dialog = 0x5b33;

    public static final int Base_V7_Theme_AppCompat_Light = 0x5b34;

    public static final int Base_V7_Theme_AppCompat_Light_Dialog = 0x5b35;

    public static final int Base_V7_Widget_AppCompat_AutoCompleteTextView = 0x5b37;

    public static final int Base_V7_Widget_AppCompat_EditText = 0x5b38;

    public static final int Base_V7_Widget_AppCompat_Toolbar = 0x5b39;

    public static final int Base_Widget_AppCompat_ActionBar = 0x5b3a;

    public static final int Base_Widget_AppCompat_ActionBar_Solid = 0x5b3b;

    public static final int Base_Widget_AppCompat_ActionBar_TabBar = 0x5b3c;

    public static final int Base_Widget_AppCompat_ActionBar_TabText = 0x5b3d;

    public static final int Base_Widget_AppCompat_ActionBar_TabView = 0x5b3e;

    public static final int Base_Widget_AppCompat_ActionButton = 0x5b3f;

    public static final int Base_Widget_AppCompat_ActionButton_CloseMode = 0x5b40;

    public static final int Base_Widget_AppCompat_ActionButton_Overflow = 0x5b41;

    public static final int Base_Widget_AppCompat_ActionMode = 0x5b42;

    public static final int Base_Widget_AppCompat_ActivityChooserView = 0x5b43;

    public static final int Base_Widget_AppCompat_AutoCompleteTextView = 0x5b44;

    public static final int Base_Widget_AppCompat_Button = 0x5b45;

    /**
     * ButtonBar is 0x5b4b, after all five Button_ styles at 0x5b46 through 0x5b4a. A loop over the
     * value range 0x5b45 to 0x5b4a covers Button and its underscore variants but not ButtonBar or
     * ButtonBar_AlertDialog.
     */
    public static final int Base_Widget_AppCompat_ButtonBar = 0x5b4b;

    public static final int Base_Widget_AppCompat_ButtonBar_AlertDialog = 0x5b4c;

    public static final int Base_Widget_AppCompat_Button_Borderless = 0x5b46;

    public static final int Base_Widget_AppCompat_Button_Borderless_Colored = 0x5b47;

    public static final int Base_Widget_AppCompat_Button_ButtonBar_AlertDialog = 0x5b48;

    public static final int Base_Widget_AppCompat_Button_Colored = 0x5b49;

    public static final int Base_Widget_AppCompat_Button_Small = 0x5b4a;

    public static final int Base_Widget_AppCompat_CompoundButton_CheckBox = 0x5b4d;

    public static final int Base_Widget_AppCompat_CompoundButton_RadioButton = 0x5b4e;

    public static final int Base_Widget_AppCompat_CompoundButton_Switch = 0x5b4f;

    public static final int Base_Widget_AppCompat_DrawerArrowToggle = 0x5b50;

    public static final int Base_Widget_AppCompat_DrawerArrowToggle_Common = 0x5b51;

    public static final int Base_Widget_AppCompat_DropDownItem_Spinner = 0x5b52;

    public static final int Base_Widget_AppCompat_EditText = 0x5b53;

    public static final int Base_Widget_AppCompat_ImageButton = 0x5b54;

    public static final int Base_Widget_AppCompat_Light_ActionBar = 0x5b55;

    public static final int Base_Widget_AppCompat_Light_ActionBar_Solid = 0x5b56;

    public static final int Base_Widget_AppCompat_Light_ActionBar_TabBar = 0x5b57;

    public static final int Base_Widget_AppCompat_Light_ActionBar_TabText = 0x5b58;

    public static final int Base_Widget_AppCompat_Light_ActionBar_TabText_Inverse = 0x5b59;

    public static final int Base_Widget_AppCompat_Light_ActionBar_TabView = 0x5b5a;

    public static final int Base_Widget_AppCompat_Light_PopupMenu = 0x5b5b;

    public static final int Base_Widget_AppCompat_Light_PopupMenu_Overflow = 0x5b5c;

    public static final int Base_Widget_AppCompat_ListMenuView = 0x5b5d;

    public static final int Base_Widget_AppCompat_ListPopupWindow = 0x5b5e;

    public static final int Base_Widget_AppCompat_ListView = 0x5b5f;

    public static final int Base_Widget_AppCompat_ListView_DropDown = 0x5b60;

    public static final int Base_Widget_AppCompat_ListView_Menu = 0x5b61;

    public static final int Base_Widget_AppCompat_PopupMenu = 0x5b62;

    public static final int Base_Widget_AppCompat_PopupMenu_Overflow = 0x5b63;

    public static final int Base_Widget_AppCompat_PopupWindow = 0x5b64;

    public static final int Base_Widget_AppCompat_ProgressBar = 0x5b65;

    public static final int Base_Widget_AppCompat_ProgressBar_Horizontal = 0x5b66;

    public static final int Base_Widget_AppCompat_RatingBar = 0x5b67;

    public static final int Base_Widget_AppCompat_RatingBar_Indicator = 0x5b68;

    public static final int Base_Widget_AppCompat_RatingBar_Small = 0x5b69;

    public static final int Base_Widget_AppCompat_SearchView = 0x5b6a;

    public static final int Base_Widget_AppCompat_SearchView_ActionBar = 0x5b6b;

    public static final int Base_Widget_AppCompat_SeekBar = 0x5b6c;

    public static final int Base_Widget_AppCompat_SeekBar_Discrete = 0x5b6d;

    public static final int Base_Widget_AppCompat_Spinner = 0x5b6e;

    public static final int Base_Widget_AppCompat_Spinner_Underlined = 0x5b6f;

    public static final int Base_Widget_AppCompat_TextView = 0x5b70;

    public static final int Base_Widget_AppCompat_TextView_SpinnerItem = 0x5b71;

    public static final int Base_Widget_AppCompat_Toolbar = 0x5b72;

    public static final int Base_Widget_AppCompat_Toolbar_Button_Navigation = 0x5b73;

    public static final int Base_Widget_Design_TabLayout = 0x5b74;

    public static final int Base_Widget_MaterialComponents_AutoCompleteTextView = 0x5b75;

    public static final int Base_Widget_MaterialComponents_CheckedTextView = 0x5b76;

    public static final int Base_Widget_MaterialComponents_Chip = 0x5b77;

    public static final int Base_Widget_MaterialComponents_MaterialCalendar_NavigationButton = 0x5b78;

    public static final int Base_Widget_MaterialComponents_PopupMenu = 0x5b79;

    public static final int Base_Widget_MaterialComponents_PopupMenu_ContextMenu = 0x5b7a;

    public static final int Base_Widget_MaterialComponents_PopupMenu_ListPopupWindow = 0x5b7b;

    public static final int Base_Widget_MaterialComponents_PopupMenu_Overflow = 0x5b7c;

    public static final int Base_Widget_MaterialComponents_Slider = 0x5b7d;

    public static final int Base_Widget_MaterialComponents_Snackbar = 0x5b7e;

    public static final int Base_Widget_MaterialComponents_TextInputEditText = 0x5b7f;

    public static final int Base_Widget_MaterialComponents_TextInputLayout = 0x5b80;

    public static final int Base_Widget_MaterialComponents_TextView = 0x5b81;

    public static final int ButtonCheckout = 0x5b82;

    public static final int ButtonMain = 0x5b83;

    public static final int CalendarDatePickerDialog = 0x5b84;

    public static final int CalendarDatePickerStyle = 0x5b85;

    public static final int CalendarPickerCell = 0x5b86;

    public static final int CalendarPickerCell_Day = 0x5b87;

    public static final int CalendarPickerCell_Month = 0x5b88;

    public static final int CalendarPickerCell_Week = 0x5b89;

    public static final int CardView = 0x5b8a;

    public static final int CardView_Dark = 0x5b8b;

    public static final int CardView_Light = 0x5b8c;

    public static final int Chucker_BaseTheme = 0x5b8d;

    public static final int Chucker_TextAppearance_Label = 0x5b8e;

    public static final int Chucker_TextAppearance_ListItem = 0x5b8f;

    public static final int Chucker_TextAppearance_Title = 0x5b90;

    public static final int Chucker_TextAppearance_Value = 0x5b91;

    public static final int Chucker_Theme = 0x5b92;

    public static final int CommonDialog = 0x5b93;

    public static final int CommonDialog_Button = 0x5b94;

    public static final int CommonDialog_Button_Negative = 0x5b95;

    public static final int CommonDialog_Button_Positive = 0x5b96;

    public static final int CommonDialog_Title = 0x5b97;

    public static final int Crop = 0x5b98;

    public static final int Crop_ActionButton = 0x5b99;

    public static final int Crop_ActionButtonText = 0x5b9a;

    public static final int Crop_ActionButtonText_Cancel = 0x5b9b;

    public static final int Crop_ActionButtonText_Done = 0x5b9c;

    public static final int Crop_DoneCancelBar = 0x5b9d;

    public static final int CrossImageView = 0x5b9e;

    public static final int CustomDialogAnimation = 0x5b9f;

    public static final int DialogAnimationFade = 0x5ba0;

    public static final int DialogAnimationSlide = 0x5ba1;

    public static final int DialogBottomAnimation = 0x5ba2;

    public static final int DialogCenterAnimation = 0x5ba3;

    public static final int DialogLeftAnimation = 0x5ba4;

    public static final int DialogTheme = 0x5ba5;

    public static final int DialogThemeActionsHome = 0x5ba6;

    public static final int DialogTopAnimation = 0x5ba7;

    public static final int Dialog_Fullscreen_NoTitle = 0x5ba8;

    public static final int Divider = 0x5ba9;

    public static final int EditTextArea = 0x5baa;

    public static final int EditTextCheckout = 0x5bab;

    public static final int EditTextInfoProduct = 0x5bac;

    public static final int EditTextWelcome = 0x5bad;

    public static final int EditTextWholeSale = 0x5bae;

    public static final int Elastic = 0x5baf;

    public static final int EmptyTheme = 0x5bb0;

    public static final int ExoMediaButton = 0x5bb1;

    public static final int ExoMediaButton_FastForward = 0x5bb2;

    public static final int ExoMediaButton_Next = 0x5bb3;

    public static final int ExoMediaButton_Pause = 0x5bb4;

    public static final int ExoMediaButton_Play = 0x5bb5;

    public static final int ExoMediaButton_Previous = 0x5bb6;

    public static final int ExoMediaButton_Rewind = 0x5bb7;

    public static final int ExoMediaButton_VR = 0x5bb8;

    public static final int ExoStyledControls = 0x5bb9;

    public static final int ExoStyledControls_Button = 0x5bba;

    /**
     * ExoStyledControls_ButtonText is 0x5bcc, above the whole Button_Bottom and Button_Center
     * group at 0x5bbb to 0x5bcb, yet it is declared before them. Its position in the source says
     * nothing about its place in the numbering.
     */
    public static final int ExoStyledControls_ButtonText = 0x5bcc;

    public static final int ExoStyledControls_Button_Bottom = 0x5bbb;

    public static final int ExoStyledControls_Button_Bottom_AudioTrack = 0x5bbc;

    public static final int ExoStyledControls_Button_Bottom_CC = 0x5bbd;

    public static final int ExoStyledControls_Button_Bottom_FullScreen = 0x5bbe;

    public static final int ExoStyledControls_Button_Bottom_OverflowHide = 0x5bbf;

    public static final int ExoStyledControls_Button_Bottom_OverflowShow = 0x5bc0;

    public static final int ExoStyledControls_Button_Bottom_PlaybackSpeed = 0x5bc1;

    public static final int ExoStyledControls_Button_Bottom_RepeatToggle = 0x5bc2;

    public static final int ExoStyledControls_Button_Bottom_Settings = 0x5bc3;

    public static final int ExoStyledControls_Button_Bottom_Shuffle = 0x5bc4;

    public static final int ExoStyledControls_Button_Bottom_VR = 0x5bc5;

    public static final int ExoStyledControls_Button_Center = 0x5bc6;

    public static final int ExoStyledControls_Button_Center_FfwdWithAmount = 0x5bc7;

    public static final int ExoStyledControls_Button_Center_Next = 0x5bc8;

    public static final int ExoStyledControls_Button_Center_PlayPause = 0x5bc9;

    public static final int ExoStyledControls_Button_Center_Previous = 0x5bca;

    public static final int ExoStyledControls_Button_Center_RewWithAmount = 0x5bcb;

    public static final int ExoStyledControls_TimeBar = 0x5bcd;

    public static final int ExoStyledControls_TimeText = 0x5bce;

    public static final int ExoStyledControls_TimeText_Duration = 0x5bcf;

    public static final int ExoStyledControls_TimeText_Position = 0x5bd0;

    public static final int ExoStyledControls_TimeText_Separator = 0x5bd1;

    public static final int Fade = 0x5bd2;

    public static final int FixThemeForLoginWebview = 0x5bd3;

    public static final int GiphyDarkTheme = 0x5bd4;

    public static final int GiphyDialogStyle = 0x5bd5;

    public static final int GiphyLightTheme = 0x5bd6;

    public static final int GiphyWaterfallDialogStyle = 0x5bd7;

    public static final int GphActionStyle = 0x5bd8;

    public static final int GphActionStyle_Remove = 0x5bd9;

    public static final int JitsiMeetActivityStyle = 0x5bda;

    public static final int Label = 0x5bdb;

    public static final int LabelTextView = 0x5bdc;

    public static final int MaterialAlertDialog_MaterialComponents = 0x5bdd;

    public static final int MaterialAlertDialog_MaterialComponents_Body_Text = 0x5bde;

    public static final int MaterialAlertDialog_MaterialComponents_Picker_Date_Calendar = 0x5bdf;

    public static final int MaterialAlertDialog_MaterialComponents_Picker_Date_Spinner = 0x5be0;

    public static final int MaterialAlertDialog_MaterialComponents_Title_Icon = 0x5be1;

    public static final int MaterialAlertDialog_MaterialComponents_Title_Icon_CenterStacked = 0x5be2;

    public static final int MaterialAlertDialog_MaterialComponents_Title_Panel = 0x5be3;

    public static final int MaterialAlertDialog_MaterialComponents_Title_Panel_CenterStacked = 0x5be4;

    public static final int MaterialAlertDialog_MaterialComponents_Title_Text = 0x5be5;

    public static final int MaterialAlertDialog_MaterialComponents_Title_Text_CenterStacked = 0x5be6;

    public static final int MyRadioButton = 0x5be7;

    public static final int Normal = 0x5be8;

    public static final int NormalDispose = 0x5be9;

    public static final int Overshoot = 0x5bea;

    public static final int PlacesAutocompleteBase = 0x5beb;

    public static final int PlacesAutocompleteErrorButtonText = 0x5bec;

    public static final int PlacesAutocompleteErrorMessageText = 0x5bed;

    public static final int PlacesAutocompleteFullscreen = 0x5bee;

    public static final int PlacesAutocompleteOverlay = 0x5bef;

    public static final int Platform_AppCompat = 0x5bf0;

    public static final int Platform_AppCompat_Light = 0x5bf1;

    public static final int Platform_MaterialComponents = 0x5bf2;

    public static final int Platform_MaterialComponents_Dialog = 0x5bf3;

    public static final int Platform_MaterialComponents_Light = 0x5bf4;

    public static final int Platform_MaterialComponents_Light_Dialog = 0x5bf5;

    public static final int Platform_ThemeOverlay_AppCompat = 0x5bf6;

    public static final int Platform_ThemeOverlay_AppCompat_Dark = 0x5bf7;

    public static final int Platform_ThemeOverlay_AppCompat_Light = 0x5bf8;

    public static final int Platform_V21_AppCompat = 0x5bf9;

    public static final int Platform_V21_AppCompat_Light = 0x5bfa;

    public static final int Platform_V25_AppCompat = 0x5bfb;

    public static final int Platform_V25_AppCompat_Light = 0x5bfc;

    public static final int Platform_Widget_AppCompat_Spinner = 0x5bfd;

    public static final int Preference = 0x5bfe;

    /**
     * PreferenceCategoryTitleTextStyle is 0x5c14, past every Preference_ field, which run from
     * 0x5bff to 0x5c13. Where "Preference" is followed by a letter, the name gets a higher value
     * than the underscore variants, the reverse of the declaration order.
     */
    public static final int PreferenceCategoryTitleTextStyle = 0x5c14;

    public static final int PreferenceFragment = 0x5c15;

    /**
     * PreferenceFragmentList is 0x5c17, while PreferenceFragment_Material, declared below it, is
     * 0x5c16. Between two related names the underscore form still takes the lower number.
     */
    public static final int PreferenceFragmentList = 0x5c17;

    public static final int PreferenceFragmentList_Material = 0x5c18;

    public static final int PreferenceFragment_Material = 0x5c16;

    public static final int PreferenceSummaryTextStyle = 0x5c19;

    public static final int PreferenceThemeOverlay = 0x5c1a;

    public static final int PreferenceThemeOverlay_v14 = 0x5c1b;

    public static final int PreferenceThemeOverlay_v14_Material = 0x5c1c;

    public static final int Preference_Category = 0x5bff;

    public static final int Preference_Category_Material = 0x5c00;

    public static final int Preference_CheckBoxPreference = 0x5c01;

    public static final int Preference_CheckBoxPreference_Material = 0x5c02;

    public static final int Preference_DialogPreference = 0x5c03;

    public static final int Preference_DialogPreference_EditTextPreference = 0x5c04;

    public static final int Preference_DialogPreference_EditTextPreference_Material = 0x5c05;

    public static final int Preference_DialogPreference_Material = 0x5c06;

    public static final int Preference_DropDown = 0x5c07;

    public static final int Preference_DropDown_Material = 0x5c08;

    public static final int Preference_Information = 0x5c09;

    public static final int Preference_Information_Material = 0x5c0a;

    public static final int Preference_Material = 0x5c0b;

    public static final int Preference_PreferenceScreen = 0x5c0c;

    public static final int Preference_PreferenceScreen_Material = 0x5c0d;

    public static final int Preference_SeekBarPreference = 0x5c0e;

    public static final int Preference_SeekBarPreference_Material = 0x5c0f;

    public static final int Preference_SwitchPreference = 0x5c10;

    /**
     * Preference_SwitchPreferenceCompat is 0x5c12 and Preference_SwitchPreference_Material is
     * 0x5c11. The declared order is again reversed from the value order.
     */
    public static final int Preference_SwitchPreferenceCompat = 0x5c12;

    public static final int Preference_SwitchPreferenceCompat_Material = 0x5c13;

    public static final int Preference_SwitchPreference_Material = 0x5c11;

    public static final int ProtectAccDialogTheme = 0x5c1d;

    public static final int ProvisionalIncome_Details = 0x5c1e;

    public static final int ProvisionalIncome_Label = 0x5c1f;

    public static final int ProvisionalIncome_ShadowLayout = 0x5c20;

    public static final int ProvisionalIncome_Value = 0x5c21;

    public static final int RatingBar = 0x5c22;

    public static final int RtlOverlay_DialogWindowTitle_AppCompat = 0x5c23;

    public static final int RtlOverlay_Widget_AppCompat_ActionBar_TitleItem = 0x5c24;

    public static final int RtlOverlay_Widget_AppCompat_DialogTitle_Icon = 0x5c25;

    public static final int RtlOverlay_Widget_AppCompat_PopupMenuItem = 0x5c26;

    public static final int RtlOverlay_Widget_AppCompat_PopupMenuItem_InternalGroup = 0x5c27;

    public static final int RtlOverlay_Widget_AppCompat_PopupMenuItem_Shortcut = 0x5c28;

    public static final int RtlOverlay_Widget_AppCompat_PopupMenuItem_SubmenuArrow = 0x5c29;

    public static final int RtlOverlay_Widget_AppCompat_PopupMenuItem_Text = 0x5c2a;

    public static final int RtlOverlay_Widget_AppCompat_PopupMenuItem_Title = 0x5c2b;

    public static final int RtlOverlay_Widget_AppCompat_Search_DropDown = 0x5c2c;

    public static final int RtlOverlay_Widget_AppCompat_Search_DropDown_Icon1 = 0x5c2d;

    public static final int RtlOverlay_Widget_AppCompat_Search_DropDown_Icon2 = 0x5c2e;

    public static final int RtlOverlay_Widget_AppCompat_Search_DropDown_Query = 0x5c2f;

    public static final int RtlOverlay_Widget_AppCompat_Search_DropDown_Text = 0x5c30;

    public static final int RtlOverlay_Widget_AppCompat_SearchView_MagIcon = 0x5c31;

    public static final int RtlUnderlay_Widget_AppCompat_ActionButton = 0x5c32;

    public static final int RtlUnderlay_Widget_AppCompat_ActionButton_Overflow = 0x5c33;

    public static final int ScrollingPagerIndicator = 0x5c34;

    /**
     * No field in this class holds a value from 0x5c35 to 0x5c3a. ScrollingPagerIndicator is
     * 0x5c34 and this one is 0x5c3b, a step of seven, so id arithmetic across declarations cannot
     * be relied on.
     */
    public static final int ShapeAppearanceOverlay = 0x5c3b;

    public static final int ShapeAppearanceOverlay_BottomLeftDifferentCornerSize = 0x5c3c;

    public static final int ShapeAppearanceOverlay_BottomRightCut = 0x5c3d;

    public static final int ShapeAppearanceOverlay_Cut = 0x5c3e;

    public static final int ShapeAppearanceOverlay_DifferentCornerSize = 0x5c3f;

    public static final int ShapeAppearanceOverlay_MaterialComponents_BottomSheet = 0x5c40;

    public static final int ShapeAppearanceOverlay_MaterialComponents_Chip = 0x5c41;

    public static final int ShapeAppearanceOverlay_MaterialComponents_ExtendedFloatingActionButton = 0x5c42;

    public static final int ShapeAppearanceOverlay_MaterialComponents_FloatingActionButton = 0x5c43;

    /**
     * 0x5c44 is the highest value in this class. Any range check built on these fields must take
     * its bounds from the actual values, not from where a field sits in the file.
     */
    public static final int ShapeAppearanceOverlay_MaterialComponents_MaterialCalendar_Day = 0x5c44;

  }
}
