package solnoria.com.core_app;

/**
 * Holds only int constants in nested classes. The class is final and has no instance members, so
 * it is used only through static references such as R2.drawable.check.
 */
public final class R2 {

    /**
     * Every field here is a static final int with a literal initializer, so each is a compile-time
     * constant. That lets the names appear where Java requires a constant expression, such as
     * annotation arguments and switch case labels. It also means each value is copied into every
     * class that uses it when that class is compiled, so changing a number here has no effect on
     * already compiled callers until they are rebuilt.
     */
    public static final class drawable {
        /**
         * The values in this class run from 3348 to 3800 with no gaps and no repeats: 453 names
         * for 453 numbers. Numeric order follows name order. It goes from bg_white_circle = 3348
         * up to dropshadow = 3453, then from emoji_0023 = 3454 up to emoji_1f44b_1f3fb = 3800,
         * even though the emoji block is declared first. Adding a name in between without
         * renumbering would either reuse a number already taken or break that ordering.
         */
        public final static int emoji_0023 = 3454;
        /**
         * The emoji entries take 3454 through 3800, one step per name, in ascending order of the
         * suffix compared as text. For example, emoji_002a_20e3 sits between emoji_0023 and
         * emoji_0030 because "002a" sorts after "0023" and before "0030". A name with two suffix
         * parts, like this one or emoji_1f385_1f3fb, still takes a single value.
         */
        public final static int emoji_002a_20e3 = 3455;
        public final static int emoji_0030 = 3456;
        public final static int emoji_0031 = 3457;
        public final static int emoji_0032 = 3458;
        public final static int emoji_0033 = 3459;
        public final static int emoji_0034 = 3460;
        public final static int emoji_0035 = 3461;
        public final static int emoji_0036 = 3462;
        public final static int emoji_0037 = 3463;
        public final static int emoji_0038 = 3464;
        public final static int emoji_0039 = 3465;
        public final static int emoji_00a9 = 3466;
        public final static int emoji_00ae = 3467;
        public final static int emoji_1f004 = 3468;
        public final static int emoji_1f0cf = 3469;
        public final static int emoji_1f170 = 3470;
        public final static int emoji_1f171 = 3471;
        public final static int emoji_1f17e = 3472;
        public final static int emoji_1f17f = 3473;
        public final static int emoji_1f18e = 3474;
        public final static int emoji_1f191 = 3475;
        public final static int emoji_1f192 = 3476;
        public final static int emoji_1f193 = 3477;
        public final static int emoji_1f195 = 3478;
        public final static int emoji_1f196 = 3479;
        public final static int emoji_1f197 = 3480;
        public final static int emoji_1f198 = 3481;
        public final static int emoji_1f199 = 3482;
        public final static int emoji_1f201 = 3483;
        public final static int emoji_1f202 = 3484;
        public final static int emoji_1f232 = 3485;
        public final static int emoji_1f233 = 3486;
        public final static int emoji_1f234 = 3487;
        public final static int emoji_1f239 = 3488;
        public final static int emoji_1f250 = 3489;
        public final static int emoji_1f300 = 3490;
        public final static int emoji_1f301 = 3491;
        public final static int emoji_1f302 = 3492;
        public final static int emoji_1f303 = 3493;
        public final static int emoji_1f304 = 3494;
        public final static int emoji_1f305 = 3495;
        public final static int emoji_1f306 = 3496;
        public final static int emoji_1f307 = 3497;
        public final static int emoji_1f308 = 3498;
        public final static int emoji_1f309 = 3499;
        public final static int emoji_1f30a = 3500;
        public final static int emoji_1f30b = 3501;
        public final static int emoji_1f30c = 3502;
        public final static int emoji_1f30d = 3503;
        public final static int emoji_1f30e = 3504;
        public final static int emoji_1f30f = 3505;
        public final static int emoji_1f311 = 3506;
        public final static int emoji_1f312 = 3507;
        public final static int emoji_1f313 = 3508;
        public final static int emoji_1f314 = 3509;
        public final static int emoji_1f315 = 3510;
        public final static int emoji_1f316 = 3511;
        public final static int emoji_1f317 = 3512;
        public final static int emoji_1f318 = 3513;
        public final static int emoji_1f319 = 3514;
        public final static int emoji_1f31a = 3515;
        public final static int emoji_1f31b = 3516;
        public final static int emoji_1f31c = 3517;
        public final static int emoji_1f31d = 3518;
        public final static int emoji_1f31e = 3519;
        public final static int emoji_1f31f = 3520;
        public final static int emoji_1f321 = 3521;
        public final static int emoji_1f324 = 3522;
        public final static int emoji_1f325 = 3523;
        public final static int emoji_1f326 = 3524;
        public final static int emoji_1f327 = 3525;
        public final static int emoji_1f328 = 3526;
        public final static int emoji_1f329 = 3527;
        public final static int emoji_1f32a = 3528;
        public final static int emoji_1f32b = 3529;
        public final static int emoji_1f32c = 3530;
        public final static int emoji_1f32d = 3531;
        public final static int emoji_1f32e = 3532;
        public final static int emoji_1f32f = 3533;
        public final static int emoji_1f330 = 3534;
        public final static int emoji_1f331 = 3535;
        public final static int emoji_1f332 = 3536;
        public final static int emoji_1f333 = 3537;
        public final static int emoji_1f334 = 3538;
        public final static int emoji_1f335 = 3539;
        public final static int emoji_1f336 = 3540;
        public final static int emoji_1f337 = 3541;
        public final static int emoji_1f338 = 3542;
        public final static int emoji_1f339 = 3543;
        public final static int emoji_1f33a = 3544;
        public final static int emoji_1f33b = 3545;
        public final static int emoji_1f33c = 3546;
        public final static int emoji_1f33d = 3547;
        public final static int emoji_1f33e = 3548;
        public final static int emoji_1f33f = 3549;
        public final static int emoji_1f340 = 3550;
        public final static int emoji_1f341 = 3551;
        public final static int emoji_1f342 = 3552;
        public final static int emoji_1f343 = 3553;
        public final static int emoji_1f344 = 3554;
        public final static int emoji_1f345 = 3555;
        public final static int emoji_1f346 = 3556;
        public final static int emoji_1f347 = 3557;
        public final static int emoji_1f348 = 3558;
        public final static int emoji_1f349 = 3559;
        public final static int emoji_1f34a = 3560;
        public final static int emoji_1f34b = 3561;
        public final static int emoji_1f34c = 3562;
        public final static int emoji_1f34d = 3563;
        public final static int emoji_1f34e = 3564;
        public final static int emoji_1f34f = 3565;
        public final static int emoji_1f350 = 3566;
        public final static int emoji_1f351 = 3567;
        public final static int emoji_1f352 = 3568;
        public final static int emoji_1f353 = 3569;
        public final static int emoji_1f354 = 3570;
        public final static int emoji_1f355 = 3571;
        public final static int emoji_1f356 = 3572;
        public final static int emoji_1f357 = 3573;
        public final static int emoji_1f358 = 3574;
        public final static int emoji_1f359 = 3575;
        public final static int emoji_1f35a = 3576;
        public final static int emoji_1f35b = 3577;
        public final static int emoji_1f35c = 3578;
        public final static int emoji_1f35d = 3579;
        public final static int emoji_1f35e = 3580;
        public final static int emoji_1f35f = 3581;
        public final static int emoji_1f360 = 3582;
        public final static int emoji_1f361 = 3583;
        public final static int emoji_1f362 = 3584;
        public final static int emoji_1f363 = 3585;
        public final static int emoji_1f364 = 3586;
        public final static int emoji_1f365 = 3587;
        public final static int emoji_1f366 = 3588;
        public final static int emoji_1f367 = 3589;
        public final static int emoji_1f368 = 3590;
        public final static int emoji_1f369 = 3591;
        public final static int emoji_1f36a = 3592;
        public final static int emoji_1f36b = 3593;
        public final static int emoji_1f36c = 3594;
        public final static int emoji_1f36d = 3595;
        public final static int emoji_1f36e = 3596;
        public final static int emoji_1f36f = 3597;
        public final static int emoji_1f370 = 3598;
        public final static int emoji_1f371 = 3599;
        public final static int emoji_1f372 = 3600;
        public final static int emoji_1f373 = 3601;
        public final static int emoji_1f374 = 3602;
        public final static int emoji_1f375 = 3603;
        public final static int emoji_1f376 = 3604;
        public final static int emoji_1f377 = 3605;
        public final static int emoji_1f378 = 3606;
        public final static int emoji_1f379 = 3607;
        public final static int emoji_1f37a = 3608;
        public final static int emoji_1f37b = 3609;
        public final static int emoji_1f37c = 3610;
        public final static int emoji_1f37d = 3611;
        public final static int emoji_1f37e = 3612;
        public final static int emoji_1f37f = 3613;
        public final static int emoji_1f380 = 3614;
        public final static int emoji_1f381 = 3615;
        public final static int emoji_1f382 = 3616;
        public final static int emoji_1f383 = 3617;
        public final static int emoji_1f384 = 3618;
        public final static int emoji_1f385_1f3fb = 3619;
        public final static int emoji_1f386 = 3620;
        public final static int emoji_1f387 = 3621;
        public final static int emoji_1f388 = 3622;
        public final static int emoji_1f389 = 3623;
        public final static int emoji_1f38a = 3624;
        public final static int emoji_1f38b = 3625;
        public final static int emoji_1f38c = 3626;
        public final static int emoji_1f38d = 3627;
        public final static int emoji_1f38e = 3628;
        public final static int emoji_1f38f = 3629;
        public final static int emoji_1f390 = 3630;
        public final static int emoji_1f391 = 3631;
        public final static int emoji_1f392 = 3632;
        public final static int emoji_1f393 = 3633;
        public final static int emoji_1f396 = 3634;
        public final static int emoji_1f397 = 3635;
        public final static int emoji_1f399 = 3636;
        public final static int emoji_1f39a = 3637;
        public final static int emoji_1f39b = 3638;
        public final static int emoji_1f39e = 3639;
        public final static int emoji_1f39f = 3640;
        public final static int emoji_1f3a0 = 3641;
        public final static int emoji_1f3a2 = 3642;
        public final static int emoji_1f3a3 = 3643;
        public final static int emoji_1f3a4 = 3644;
        public final static int emoji_1f3a5 = 3645;
        public final static int emoji_1f3a6 = 3646;
        public final static int emoji_1f3a7 = 3647;
        public final static int emoji_1f3a8 = 3648;
        public final static int emoji_1f3a9 = 3649;
        public final static int emoji_1f3aa = 3650;
        public final static int emoji_1f3ab = 3651;
        public final static int emoji_1f3ac = 3652;
        public final static int emoji_1f3ad = 3653;
        public final static int emoji_1f3ae = 3654;
        public final static int emoji_1f3af = 3655;
        public final static int emoji_1f3b0 = 3656;
        public final static int emoji_1f3b1 = 3657;
        public final static int emoji_1f3b2 = 3658;
        public final static int emoji_1f3b3 = 3659;
        public final static int emoji_1f3b4 = 3660;
        public final static int emoji_1f3b7 = 3661;
        public final static int emoji_1f3b8 = 3662;
        public final static int emoji_1f3b9 = 3663;
        public final static int emoji_1f3ba = 3664;
        public final static int emoji_1f3bb = 3665;
        public final static int emoji_1f3bc = 3666;
        public final static int emoji_1f3bd = 3667;
        public final static int emoji_1f3be = 3668;
        public final static int emoji_1f3bf = 3669;
        public final static int emoji_1f3c0 = 3670;
        public final static int emoji_1f3c1 = 3671;
        public final static int emoji_1f3c2 = 3672;
        public final static int emoji_1f3c3_1f3fb = 3673;
        public final static int emoji_1f3c4_1f3fb = 3674;
        public final static int emoji_1f3c5 = 3675;
        public final static int emoji_1f3c6 = 3676;
        public final static int emoji_1f3c7_1f3fb = 3677;
        public final static int emoji_1f3c8 = 3678;
        public final static int emoji_1f3c9 = 3679;
        public final static int emoji_1f3ca_1f3fb = 3680;
        public final static int emoji_1f3cb_1f3fb = 3681;
        public final static int emoji_1f3cc = 3682;
        public final static int emoji_1f3cd = 3683;
        public final static int emoji_1f3ce = 3684;
        public final static int emoji_1f3cf = 3685;
        public final static int emoji_1f3d0 = 3686;
        public final static int emoji_1f3d1 = 3687;
        public final static int emoji_1f3d2 = 3688;
        public final static int emoji_1f3d3 = 3689;
        public final static int emoji_1f3d4 = 3690;
        public final static int emoji_1f3d5 = 3691;
        public final static int emoji_1f3d6 = 3692;
        public final static int emoji_1f3d7 = 3693;
        public final static int emoji_1f3d8 = 3694;
        public final static int emoji_1f3d9 = 3695;
        public final static int emoji_1f3da = 3696;
        public final static int emoji_1f3db = 3697;
        public final static int emoji_1f3dc = 3698;
        public final static int emoji_1f3dd = 3699;
        public final static int emoji_1f3de = 3700;
        public final static int emoji_1f3df = 3701;
        public final static int emoji_1f3e0 = 3702;
        public final static int emoji_1f3e1 = 3703;
        public final static int emoji_1f3e2 = 3704;
        public final static int emoji_1f3e3 = 3705;
        public final static int emoji_1f3e4 = 3706;
        public final static int emoji_1f3e5 = 3707;
        public final static int emoji_1f3e6 = 3708;
        public final static int emoji_1f3e8 = 3709;
        public final static int emoji_1f3e9 = 3710;
        public final static int emoji_1f3ea = 3711;
        public final static int emoji_1f3eb = 3712;
        public final static int emoji_1f3ec = 3713;
        public final static int emoji_1f3ed = 3714;
        public final static int emoji_1f3ee = 3715;
        public final static int emoji_1f3ef = 3716;
        public final static int emoji_1f3f0 = 3717;

        /**
         * Suffixes skip here, going from 1f3f0 to 1f3f3 with no 1f3f1 or 1f3f2, yet the values go
         * straight from 3717 to 3718. A value therefore cannot be worked out from a name's suffix;
         * it has to be looked up in this class.
         */
        public final static int emoji_1f3f3 = 3718;
        public final static int emoji_1f3f4 = 3719;
        public final static int emoji_1f3f5 = 3720;
        public final static int emoji_1f3f7 = 3721;
        public final static int emoji_1f3f8 = 3722;
        public final static int emoji_1f3f9 = 3723;
        public final static int emoji_1f3fa = 3724;
        public final static int emoji_1f400 = 3725;
        public final static int emoji_1f401 = 3726;
        public final static int emoji_1f402 = 3727;
        public final static int emoji_1f403 = 3728;
        public final static int emoji_1f404 = 3729;
        public final static int emoji_1f405 = 3730;
        public final static int emoji_1f406 = 3731;
        public final static int emoji_1f407 = 3732;
        public final static int emoji_1f408 = 3733;
        public final static int emoji_1f409 = 3734;
        public final static int emoji_1f40a = 3735;
        public final static int emoji_1f40b = 3736;
        public final static int emoji_1f40c = 3737;
        public final static int emoji_1f40d = 3738;
        public final static int emoji_1f40e = 3739;
        public final static int emoji_1f40f = 3740;
        public final static int emoji_1f410 = 3741;
        public final static int emoji_1f411 = 3742;
        public final static int emoji_1f412 = 3743;
        public final static int emoji_1f413 = 3744;
        public final static int emoji_1f414 = 3745;
        public final static int emoji_1f415 = 3746;
        public final static int emoji_1f416 = 3747;
        public final static int emoji_1f417 = 3748;
        public final static int emoji_1f418 = 3749;
        public final static int emoji_1f419 = 3750;
        public final static int emoji_1f41a = 3751;
        public final static int emoji_1f41b = 3752;
        public final static int emoji_1f41c = 3753;
        public final static int emoji_1f41d = 3754;
        public final static int emoji_1f41e = 3755;
        public final static int emoji_1f41f = 3756;
        public final static int emoji_1f420 = 3757;
        public final static int emoji_1f421 = 3758;
        public final static int emoji_1f422 = 3759;
        public final static int emoji_1f423 = 3760;
        public final static int emoji_1f424 = 3761;
        public final static int emoji_1f425 = 3762;
        public final static int emoji_1f426 = 3763;
        public final static int emoji_1f427 = 3764;
        public final static int emoji_1f428 = 3765;
        public final static int emoji_1f429 = 3766;
        public final static int emoji_1f42a = 3767;
        public final static int emoji_1f42b = 3768;
        public final static int emoji_1f42c = 3769;
        public final static int emoji_1f42d = 3770;
        public final static int emoji_1f42e = 3771;
        public final static int emoji_1f42f = 3772;
        public final static int emoji_1f430 = 3773;
        public final static int emoji_1f431 = 3774;
        public final static int emoji_1f432 = 3775;
        public final static int emoji_1f433 = 3776;
        public final static int emoji_1f434 = 3777;
        public final static int emoji_1f435 = 3778;
        public final static int emoji_1f436 = 3779;
        public final static int emoji_1f437 = 3780;
        public final static int emoji_1f438 = 3781;
        public final static int emoji_1f439 = 3782;
        public final static int emoji_1f43a = 3783;
        public final static int emoji_1f43b = 3784;
        public final static int emoji_1f43c = 3785;
        public final static int emoji_1f43d = 3786;
        public final static int emoji_1f43e = 3787;
        public final static int emoji_1f43f = 3788;
        public final static int emoji_1f440 = 3789;
        public final static int emoji_1f441 = 3790;
        public final static int emoji_1f442_1f3fb = 3791;
        public final static int emoji_1f443_1f3fb = 3792;
        public final static int emoji_1f444 = 3793;
        public final static int emoji_1f445 = 3794;
        public final static int emoji_1f446_1f3fb = 3795;
        public final static int emoji_1f447_1f3fb = 3796;
        public final static int emoji_1f448_1f3fb = 3797;
        public final static int emoji_1f449_1f3fb = 3798;
        public final static int emoji_1f44a_1f3fb = 3799;
        public final static int emoji_1f44b_1f3fb = 3800;
        /**
         * This group starts at 3348, below the emoji block, and ends at 3453, one below
         * emoji_0023. Its 106 names cover 3348 through 3453 in alphabetical name order, so the
         * first name's value sets the base for the whole class.
         */
        public final static int bg_white_circle = 3348;
        public final static int bg_white_corner = 3349;
        public final static int black_circle = 3350;
        public final static int bottom_line = 3351;
        public final static int bottom_nav_links_relationship_color = 3352;
        public final static int bottom_nav_main_color = 3353;
        public final static int bottom_tab_color = 3354;
        public final static int btn_checkbox_checked_mtrl = 3355;
        public final static int btn_checkbox_checked_to_unchecked_mtrl_animation = 3356;
        public final static int btn_checkbox_unchecked_mtrl = 3357;
        public final static int btn_checkbox_unchecked_to_checked_mtrl_animation = 3358;
        public final static int btn_radio_off_mtrl = 3359;
        public final static int btn_radio_off_to_on_mtrl_animation = 3360;
        public final static int btn_radio_on_mtrl = 3361;
        public final static int btn_radio_on_to_off_mtrl_animation = 3362;
        public final static int camera_beta_disable = 3363;
        public final static int camera_beta_enable = 3364;
        public final static int cart_black = 3365;
        public final static int cb_check = 3366;
        public final static int cb_uncheck = 3367;
        public final static int ccp_down_arrow = 3368;
        public final static int ccp_selectable_bg = 3369;
        public final static int check = 3370;
        public final static int checkbox_change_background = 3371;
        public final static int checkbox_online_offline = 3372;
        public final static int chucker_empty_payload = 3373;
        public final static int chucker_ic_decoded_url_white = 3374;
        public final static int chucker_ic_delete_white = 3375;
        public final static int chucker_ic_encoded_url_white = 3376;
        public final static int chucker_ic_error_notifications = 3377;
        public final static int chucker_ic_http = 3378;
        public final static int chucker_ic_https = 3379;
        public final static int chucker_ic_save_white = 3380;
        public final static int chucker_ic_search_white = 3381;
        public final static int chucker_ic_share_white = 3382;
        public final static int chucker_ic_transaction_notification = 3383;
        public final static int circle_step_view = 3384;
        public final static int circular_progress_bar = 3385;
        public final static int com_facebook_auth_dialog_background = 3386;
        public final static int com_facebook_auth_dialog_cancel_background = 3387;
        public final static int com_facebook_auth_dialog_header_background = 3388;
        public final static int com_facebook_button_background = 3389;
        public final static int com_facebook_button_icon = 3390;
        public final static int com_facebook_button_like_background = 3391;
        public final static int com_facebook_button_like_icon_selected = 3392;
        public final static int com_facebook_button_send_background = 3393;
        public final static int com_facebook_button_send_icon_blue = 3394;
        public final static int com_facebook_button_send_icon_white = 3395;
        public final static int com_facebook_close = 3396;
        public final static int com_facebook_favicon_blue = 3397;
        public final static int com_facebook_profile_picture_blank_portrait = 3398;
        public final static int com_facebook_profile_picture_blank_square = 3399;
        public final static int com_facebook_send_button_icon = 3400;
        public final static int com_facebook_tooltip_black_background = 3401;
        public final static int com_facebook_tooltip_black_bottomnub = 3402;
        public final static int com_facebook_tooltip_black_topnub = 3403;
        public final static int com_facebook_tooltip_black_xout = 3404;
        public final static int com_facebook_tooltip_blue_background = 3405;
        public final static int com_facebook_tooltip_blue_bottomnub = 3406;
        public final static int com_facebook_tooltip_blue_topnub = 3407;
        public final static int com_facebook_tooltip_blue_xout = 3408;
        /**
         * These names differ only in their t-suffix. Each still has its own value in plain
         * alphabetical sequence, and none is derived from the suffix digits.
         */
        public final static int common_background_button_default_t0002 = 3409;
        public final static int common_background_button_default_t0003 = 3410;
        public final static int common_background_button_default_t0004 = 3411;
        public final static int common_background_button_pressed_t0002 = 3412;
        public final static int common_background_button_pressed_t0003 = 3413;
        public final static int common_background_button_pressed_t0004 = 3414;
        public final static int common_background_button_t0002 = 3415;
        public final static int common_background_button_t0003 = 3416;
        public final static int common_background_button_t0004 = 3417;
        public final static int common_full_open_on_phone = 3418;
        public final static int common_google_signin_btn_icon_dark = 3419;
        public final static int common_google_signin_btn_icon_dark_focused = 3420;
        public final static int common_google_signin_btn_icon_dark_normal = 3421;
        public final static int common_google_signin_btn_icon_dark_normal_background = 3422;
        public final static int common_google_signin_btn_icon_disabled = 3423;
        public final static int common_google_signin_btn_icon_light = 3424;
        public final static int common_google_signin_btn_icon_light_focused = 3425;
        public final static int common_google_signin_btn_icon_light_normal = 3426;
        public final static int common_google_signin_btn_icon_light_normal_background = 3427;
        public final static int common_google_signin_btn_text_dark = 3428;
        public final static int common_google_signin_btn_text_dark_focused = 3429;
        public final static int common_google_signin_btn_text_dark_normal = 3430;
        public final static int common_google_signin_btn_text_dark_normal_background = 3431;
        public final static int common_google_signin_btn_text_disabled = 3432;
        public final static int common_google_signin_btn_text_light = 3433;
        public final static int common_google_signin_btn_text_light_focused = 3434;
        public final static int common_google_signin_btn_text_light_normal = 3435;
        public final static int common_google_signin_btn_text_light_normal_background = 3436;
        public final static int common_shape_white_t0001 = 3437;
        public final static int crop__divider = 3438;
        public final static int crop__ic_cancel = 3439;
        public final static int crop__ic_done = 3440;
        public final static int crop__selectable_background = 3441;
        public final static int crop__texture = 3442;
        public final static int crop__tile = 3443;
        public final static int cross = 3444;
        public final static int design_bottom_navigation_item_background = 3445;
        public final static int design_fab_background = 3446;
        public final static int design_ic_visibility = 3447;
        public final static int design_ic_visibility_off = 3448;
        public final static int design_password_eye = 3449;
        public final static int design_snackbar_background = 3450;
        public final static int dialog_option_menu_background = 3451;
        public final static int divider_recyclerview = 3452;
        /**
         * dropshadow = 3453 is the last value before the emoji block. A new name sorting after it
         * and before "emoji_" would need 3454, which emoji_0023 already holds, so every later
         * value would have to move up by one.
         */
        public final static int dropshadow = 3453;

    }
}
