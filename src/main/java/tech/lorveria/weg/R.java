package tech.lorveria.weg;

public final class R {
  private R() {}

  public static final class id {
    private id() {}

    public static int layoutMainWorkspace = 2131230989;
    public static int layoutWelcomeAuth = 2131230997;
    public static int brandLayout = 2131230818;
    public static int cardAuthContainer = 2131230845;
    public static int btnTabLogin = 2131230838;
    public static int btnTabRegister = 2131230839;
    public static int tvSwitchAuthMode = 2131231266;
    public static int tilFullName = 2131231232;
    public static int etFullName = 2131230932;
    public static int tilEmail = 2131231231;
    public static int etEmail = 2131230931;
    public static int tilPassword = 2131231233;
    public static int etPassword = 2131230933;
    public static int btnAuthSubmit = 2131230820;
    public static int nestedScrollMain = 2131231073;
    public static int layoutTopActions = 2131230996;
    public static int btnOverlayClose = 2131230829;
    public static int cardControl = 2131230846;
    public static int viewLivePulse = 2131231275;
    public static int tvCaptureStatus = 2131231252;
    public static int tvCaptureDesc = 2131231251;
    public static int btnToggleCapture = 2131230840;
    public static int tvBtnToggleText = 2131231250;
    public static int tvQuotaBadge = 2131231259;
    public static int tvQuotaText = 2131231260;
    public static int progressQuota = 2131231120;
    public static int layoutEqualizer = 2131230988;
    public static int eqBar1 = 2131230926;
    public static int eqBar2 = 2131230927;
    public static int eqBar3 = 2131230928;
    public static int eqBar4 = 2131230929;
    public static int eqBar5 = 2131230930;
    public static int rgLanguageMode = 2131231131;
    public static int rbEnglish = 2131231127;
    public static int rbAmharic = 2131231125;
    public static int rbBilingual = 2131231126;
    public static int tvQuickModeChip = 2131231258;
    public static int btnHowItWorks = 2131230826;
    public static int cardOverlayHud = 2131230847;
    public static int layoutEmptyTranscript = 2131230987;
    public static int scrollTranscript = 2131231147;
    public static int tvLiveTranscript = 2131231254;
    public static int btnArrowBlock = 2131230819;
    public static int btnResetCapture = 2131230833;
    public static int btnSummarizeTranscript = 2131230837;
    public static int btnCloseSummary = 2131230822;
    public static int cardSummary = 2131230848;
    public static int tvSummaryContent = 2131231265;
    public static int btnCopySummary = 2131230823;
    public static int btnShareSummary = 2131230834;
    public static int tvWordCount = 2131231268;
    public static int tvChunkTimer = 2131231253;
    public static int btnClearTranscript = 2131230821;
    public static int btnCopyTranscript = 2131230824;
    public static int layoutOverlayPermission = 2131230994;
    public static int btnGrantOverlay = 2131230825;
    public static int layoutOnboardingOverlay = 2131230990;
    public static int tvOnboardingOverlayStatus = 2131231255;
    public static int btnOnboardingGrantOverlay = 2131230828;
    public static int btnOnboardingGetStarted = 2131230827;
    public static int layoutOverlayRoot = 2131230995;
    public static int layoutOverlayHeader = 2131230993;
    public static int layoutOverlayDragArea = 2131230992;
    public static int tvOverlayTimer = 2131231257;
    public static int layoutOverlayContent = 2131230991;
    public static int scrollOverlayText = 2131231146;
    public static int tvOverlaySubtitle = 2131231256;
    public static int btnOverlayCopy = 2131230830;
    public static int btnOverlaySummarize = 2131230832;
    public static int btnOverlayMinimize = 2131230831;
    public static int tvSheetUserName = 2131231264;
    public static int tvSheetUserEmail = 2131231263;
    public static int tvSheetPlanBadge = 2131231261;
    public static int tvSheetQuotaValue = 2131231262;
    public static int btnSheetHowItWorks = 2131230835;
    public static int btnSignOut = 2131230836;
    public static int tvUserAvatar = 2131231267;
  }

  public static final class layout {
    private layout() {}

    public static int activity_main = 2131427356;
    public static int bottom_sheet_account = 2131427357;
    public static int bottom_sheet_onboarding = 2131427358;
    public static int view_floating_overlay = 2131427438;
  }

  public static final class string {
    private string() {}

    public static int app_name = 2131689501;
    public static int app_full_name = 2131689500;
    public static int app_tagline = 2131689503;
    public static int sign_in_title = 2131689659;
    public static int sign_in_subtitle = 2131689658;
    public static int email_hint = 2131689524;
    public static int password_hint = 2131689642;
    public static int sign_in_btn = 2131689657;
    public static int start_capture_btn = 2131689662;
    public static int stop_capture_btn = 2131689669;
    public static int start_capture = 2131689661;
    public static int stop_capture = 2131689668;
    public static int state_ready_title = 2131689666;
    public static int state_ready_desc = 2131689665;
    public static int state_listening_title = 2131689664;
    public static int state_listening_desc = 2131689663;
    public static int quota_balance_format = 2131689648;
    public static int app_subtitle_desc = 2131689502;
    public static int overlay_permission_needed = 2131689641;
    public static int overlay_banner_text = 2131689640;
    public static int grant_permission_btn = 2131689530;
    public static int copy_btn = 2131689523;
    public static int clear_btn = 2131689521;
    public static int hud_title = 2131689532;
    public static int hud_waiting = 2131689533;
    public static int summarize_btn = 2131689671;
    public static int summarizing_status = 2131689672;
    public static int share_btn = 2131689653;
    public static int notification_channel_name = 2131689637;
    public static int notification_channel_desc = 2131689636;
    public static int notification_title = 2131689639;
    public static int notification_text = 2131689638;
    public static int summarize_action = 2131689670;
    public static int sign_in = 2131689656;
    public static int sign_out_btn = 2131689660;
  }

  public static final class style {
    private style() {}

    public static int Theme_Weg = 2131755633;
  }

  public static final class color {
    private color() {}

    public static int brand_emerald = 2131034162;
    public static int brand_orange = 2131034165;
    public static int brand_amber = 2131034160;
    public static int brand_amber_tint = 2131034161;
    public static int brand_volt = 2131034166;
    public static int brand_volt_hover = 2131034167;
    public static int brand_volt_tint = 2131034168;
    public static int brand_emerald_light = 2131034163;
    public static int brand_emerald_muted = 2131034164;
    public static int ai_iris = 2131034144;
    public static int ai_iris_light = 2131034145;
    public static int ai_iris_muted = 2131034146;
    public static int status_cyan = 2131034914;
    public static int status_amber = 2131034913;
    public static int status_recording = 2131034915;
    public static int status_recording_tint = 2131034916;
    public static int accent_emerald = 2131034138;
    public static int accent_emerald_light = 2131034139;
    public static int accent_indigo = 2131034140;
    public static int accent_cyan = 2131034137;
    public static int accent_rose = 2131034143;
    public static int paper_canvas = 2131034896;
    public static int paper_inset = 2131034897;
    public static int paper_white = 2131034898;
    public static int ink_black = 2131034238;
    public static int bg_canvas = 2131034153;
    public static int text_primary = 2131034932;
    public static int text_secondary = 2131034933;
    public static int text_on_accent = 2131034931;
    public static int ink_secondary = 2131034240;
    public static int ink_muted = 2131034239;
    public static int border_ink = 2131034157;
    public static int border_subtle = 2131034158;
    public static int border_subtle_paper = 2131034159;
    public static int border_focus = 2131034156;
    public static int surface_dark = 2131034919;
    public static int surface_dark_elevated = 2131034920;
    public static int bg_dark = 2131034154;
    public static int surface_card = 2131034917;
    public static int surface_card_elevated = 2131034918;
    public static int surface_input = 2131034921;
    public static int text_high = 2131034928;
    public static int text_medium = 2131034929;
    public static int text_muted = 2131034930;
    public static int border_dark = 2131034155;
    public static int hud_glass_bg = 2131034234;
    public static int hud_glass_stroke = 2131034235;
    public static int hud_text_primary = 2131034236;
    public static int hud_text_secondary = 2131034237;
    public static int hud_btn_bg = 2131034231;
    public static int hud_btn_stroke = 2131034232;
    public static int hud_btn_tint = 2131034233;
    public static int overlay_background = 2131034894;
    public static int overlay_border = 2131034895;
  }

  public static final class drawable {
    private drawable() {}

    public static int ic_copy = 2131165360;
    public static int ic_expand = 2131165362;
    public static int ic_minimize = 2131165373;
    public static int ic_close = 2131165359;
    public static int bg_hud_glass = 2131165317;
    public static int bg_quota_badge = 2131165323;
    public static int bg_hud_mini_btn = 2131165318;
    public static int bg_live_dot = 2131165319;
    public static int bg_transcript_box = 2131165330;
    public static int bg_split_button_volt = 2131165326;
    public static int bg_split_button_red = 2131165325;
    public static int bg_warning_banner = 2131165332;
    public static int bg_overlay_subtitle_box = 2131165322;
    public static int bg_overlay_mini_btn = 2131165320;
    public static int bg_overlay_mini_btn_accent = 2131165321;
    public static int bg_floating_overlay = 2131165314;
    public static int ic_dot_matrix = 2131165361;
    public static int bg_brand_logo = 2131165308;
    public static int bg_brand_box = 2131165307;
    public static int bg_card_surface = 2131165311;
    public static int ic_sparkle = 2131165380;
    public static int bg_sheet_handle = 2131165324;
    public static int bg_bottom_sheet = 2131165306;
    public static int bg_card_editorial = 2131165310;
    public static int bg_chip_quota_editorial = 2131165313;
    public static int bg_transcript_editorial = 2131165331;
    public static int bg_tab_active = 2131165327;
    public static int bg_tab_inactive = 2131165328;
    public static int ic_soundwave = 2131165379;
    public static int bg_capture_icon = 2131165309;
    public static int ic_arrow_right_bold = 2131165347;
    public static int bg_arrow_block_black = 2131165305;
    public static int ic_check_circle = 2131165356;
    public static int bg_highlight_banner_volt = 2131165316;
    public static int bg_highlight_banner_amber = 2131165315;
    public static int bg_chip_quota = 2131165312;
    public static int ic_logo_weg_white = 2131165369;
    public static int ic_logo_weg_volt = 2131165368;
    public static int ic_logo_weg_black = 2131165367;
    public static int ic_globe = 2131165363;
    public static int ic_info = 2131165364;
    public static int ic_sparkle_black = 2131165381;
    public static int bg_tag_border = 2131165329;
    public static int ic_arrow_up_right = 2131165348;
    public static int ic_audio_speaker = 2131165349;
    public static int ic_launcher_background = 2131165366;
    public static int ic_trash = 2131165382;
  }

  public static final class mipmap {
    private mipmap() {}

    public static int ic_launcher = 2131558400;
    public static int ic_launcher_round = 2131558403;
    public static int ic_launcher_foreground = 2131558401;
    public static int ic_launcher_playstore = 2131558402;
  }
}
