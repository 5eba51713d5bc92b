package solnoria.com.core_app;

/**
 * Holds nothing but int constants, grouped by the two nested classes, and has no state or methods.
 * Every field is static final with a literal value, so each one is a compile-time constant: javac
 * copies the number into every class that reads it. A class compiled earlier keeps the old number
 * until it is compiled again, even after a value here is changed.
 */
public final class R2 {
    /**
     * Callers reach these fields as R2.color.name, so renaming this nested class or any field
     * breaks each of those references at compile time. Because the fields are constant
     * expressions, they can also serve as switch case labels and annotation element values, which
     * a non-final or computed field could not.
     */
    public static final class color {
        /**
         * The color group starts here at 1615 and rises by one per line to 1996, giving 1996 -
         * 1615 + 1 = 382 distinct values. Two fields with the same name would fail to compile, but
         * two fields with the same number would compile without complaint. Only this unbroken
         * one-step run keeps the numbers unique, so a new field has to take its place in the name
         * order and push every later value up by one.
         */
        public static final int abc_background_cache_hint_selector_material_dark = 1615;
        public static final int abc_background_cache_hint_selector_material_light = 1616;
        public static final int abc_btn_colored_borderless_text_material = 1617;
        public static final int abc_btn_colored_text_material = 1618;
        public static final int abc_color_highlight_material = 1619;
        public static final int abc_decor_view_status_guard = 1620;
        public static final int abc_decor_view_status_guard_light = 1621;
        public static final int abc_hint_foreground_material_dark = 1622;
        public static final int abc_hint_foreground_material_light = 1623;
        public static final int abc_input_method_navigation_guard = 1624;
        public static final int abc_primary_text_disable_only_material_dark = 1625;
        public static final int abc_primary_text_disable_only_material_light = 1626;
        public static final int abc_primary_text_material_dark = 1627;
        public static final int abc_primary_text_material_light = 1628;
        public static final int abc_search_url_text = 1629;
        public static final int abc_search_url_text_normal = 1630;
        public static final int abc_search_url_text_pressed = 1631;
        public static final int abc_search_url_text_selected = 1632;
        public static final int abc_secondary_text_material_dark = 1633;
        public static final int abc_secondary_text_material_light = 1634;
        public static final int abc_tint_btn_checkable = 1635;
        public static final int abc_tint_default = 1636;
        public static final int abc_tint_edittext = 1637;
        public static final int abc_tint_seek_thumb = 1638;
        public static final int abc_tint_spinner = 1639;
        public static final int abc_tint_switch_thumb = 1640;
        public static final int abc_tint_switch_track = 1641;
        public static final int accent = 1642;
        public static final int accent_material_dark = 1643;
        public static final int accent_material_light = 1644;
        public static final int actionbar_color = 1645;
        public static final int affiliate_line = 1646;
        public static final int alabaster = 1647;
        public static final int androidx_core_ripple_material_light = 1648;
        public static final int androidx_core_secondary_text_default_material_light = 1649;
        public static final int back_ground_blue = 1650;
        /**
         * Names are ordered by character code, not by how they read. 'I' sorts before '_', so
         * backgroundIcon (1651) sits ahead of background_btn (1652).
         */
        public static final int backgroundIcon = 1651;
        public static final int background_btn = 1652;
        public static final int background_chat = 1653;
        public static final int background_color_link_timeline_video = 1654;
        public static final int background_default = 1655;
        public static final int background_floating_material_dark = 1656;
        public static final int background_floating_material_light = 1657;
        public static final int background_material_dark = 1658;
        public static final int background_material_light = 1659;
        public static final int background_news_feed = 1660;
        public static final int background_regis = 1661;
        public static final int background_text_24h = 1662;
        public static final int bg_camera = 1663;
        public static final int bg_color_url = 1664;
        public static final int bg_group_statistical = 1665;
        public static final int bg_product = 1666;
        public static final int black = 1667;
        public static final int black_10 = 1668;
        public static final int black_20 = 1669;
        public static final int black_30 = 1670;
        public static final int black_5 = 1671;
        public static final int black_50 = 1672;
        public static final int black_7 = 1673;
        public static final int black_70 = 1674;
        public static final int black_8 = 1675;
        public static final int blue_checkout = 1676;
        public static final int blue_default = 1677;
        public static final int blue_light = 1678;
        public static final int blue_light_1 = 1679;
        public static final int blue_light_2 = 1680;
        public static final int blue_lightest = 1681;
        public static final int border_comment_content = 1682;
        public static final int bottom_nav_links_relationship_color = 1683;
        public static final int bottom_nav_main_color = 1684;
        public static final int bright_foreground_disabled_material_dark = 1685;
        public static final int bright_foreground_disabled_material_light = 1686;
        public static final int bright_foreground_inverse_material_dark = 1687;
        public static final int bright_foreground_inverse_material_light = 1688;
        public static final int bright_foreground_material_dark = 1689;
        public static final int bright_foreground_material_light = 1690;
        public static final int browser_actions_bg_grey = 1691;
        public static final int browser_actions_divider_color = 1692;
        public static final int browser_actions_text_color = 1693;
        public static final int browser_actions_title_color = 1694;
        public static final int btn_selected = 1695;
        public static final int button_material_dark = 1696;
        public static final int button_material_light = 1697;
        public static final int calendar_day_disabled_font = 1698;
        public static final int calendar_day_normal_font = 1699;
        public static final int calendar_day_range_selected_bg = 1700;
        public static final int calendar_day_selected_bg = 1701;
        public static final int calendar_day_selected_font = 1702;
        public static final int calendar_day_unselected_bg = 1703;
        public static final int calendar_day_weekend_font = 1704;
        public static final int calendar_month_font = 1705;
        public static final int calendar_picker_bg = 1706;
        public static final int calendar_week_font = 1707;
        public static final int cardview_dark_background = 1708;
        public static final int cardview_light_background = 1709;
        public static final int cardview_shadow_end_color = 1710;
        public static final int cardview_shadow_start_color = 1711;
        public static final int channel_pressed = 1712;
        public static final int channel_unpressed = 1713;
        public static final int chart_axis_color = 1714;
        public static final int chart_grid_color = 1715;
        public static final int checkbox_themeable_attribute_color = 1716;
        public static final int chucker_background_span_color = 1717;
        public static final int chucker_chessboard_even_square_dark = 1718;
        public static final int chucker_chessboard_even_square_light = 1719;
        public static final int chucker_chessboard_odd_square_dark = 1720;
        public static final int chucker_chessboard_odd_square_light = 1721;
        public static final int chucker_color_background = 1722;
        public static final int chucker_color_error = 1723;
        public static final int chucker_color_on_background = 1724;
        public static final int chucker_color_on_error = 1725;
        public static final int chucker_color_on_primary = 1726;
        public static final int chucker_color_on_secondary = 1727;
        public static final int chucker_color_on_surface = 1728;
        public static final int chucker_color_primary = 1729;
        public static final int chucker_color_primary_variant = 1730;
        public static final int chucker_color_secondary = 1731;
        public static final int chucker_color_surface = 1732;
        public static final int chucker_foreground_span_color = 1733;
        public static final int chucker_status_300 = 1734;
        public static final int chucker_status_400 = 1735;
        public static final int chucker_status_500 = 1736;
        public static final int chucker_status_default = 1737;
        public static final int chucker_status_error = 1738;
        public static final int chucker_status_requested = 1739;
        public static final int cm_dlg_background = 1740;
        public static final int cm_dlg_button_negative_disable = 1741;
        public static final int cm_dlg_button_negative_pressed = 1742;
        public static final int cm_dlg_button_positive = 1743;
        public static final int cm_dlg_button_positive_disable = 1744;
        public static final int cm_dlg_button_positive_pressed = 1745;
        public static final int cm_dlg_content = 1746;
        public static final int cm_dlg_title = 1747;
        /**
         * The same rule puts colorAccent, colorPrimary and colorPrimaryDark (1748 to 1750) ahead
         * of color_454749 (1751), because uppercase letters sort below the underscore.
         */
        public static final int colorAccent = 1748;
        public static final int colorPrimary = 1749;
        public static final int colorPrimaryDark = 1750;
        public static final int color_454749 = 1751;
        public static final int color_717375 = 1752;
        public static final int color_ECEDEF = 1753;
        public static final int color_bg_timeline_video = 1754;
        public static final int color_border_dark_home = 1755;
        public static final int color_border_invite_user = 1756;
        public static final int color_button_default = 1757;
        public static final int color_dark_mode_background = 1758;
        public static final int color_dark_mode_background_selected = 1759;
        public static final int color_dark_mode_image = 1760;
        public static final int color_dark_mode_text = 1761;
        public static final int color_divider = 1762;
        public static final int color_divider1 = 1763;
        public static final int color_empty = 1764;
        public static final int color_gray_collection = 1765;
        public static final int color_gray_icon = 1766;
        public static final int color_group_order = 1767;
        public static final int color_group_posts = 1768;
        public static final int color_group_revenue = 1769;
        public static final int color_group_store = 1770;
        public static final int color_light_mode_background = 1771;
        public static final int color_line = 1772;
        public static final int color_line_home = 1773;
        public static final int color_notification = 1774;
        public static final int color_red = 1775;
        public static final int color_red_tag = 1776;
        public static final int color_tag = 1777;
        public static final int color_tag_home = 1778;
        public static final int color_text_normal_tab = 1779;
        public static final int color_text_selected_tab = 1780;
        public static final int color_timeline_video_item = 1781;
        public static final int color_timeline_video_item_10 = 1782;
        public static final int color_url = 1783;
        public static final int color_yellow_default = 1784;
        public static final int com_facebook_blue = 1785;
        public static final int com_facebook_button_background_color = 1786;
        public static final int com_facebook_button_background_color_disabled = 1787;
        public static final int com_facebook_button_background_color_pressed = 1788;
        public static final int com_facebook_button_send_background_color = 1789;
        public static final int com_facebook_button_send_background_color_pressed = 1790;
        public static final int com_facebook_button_text_color = 1791;
        public static final int com_facebook_device_auth_text = 1792;
        public static final int com_facebook_likeboxcountview_border_color = 1793;
        public static final int com_facebook_likeboxcountview_text_color = 1794;
        public static final int com_facebook_likeview_text_color = 1795;
        public static final int com_facebook_messenger_blue = 1796;
        public static final int com_facebook_picker_search_bar_background = 1797;
        public static final int com_facebook_picker_search_bar_text = 1798;
        public static final int com_facebook_primary_button_disabled_text_color = 1799;
        public static final int com_facebook_primary_button_pressed_text_color = 1800;
        public static final int com_facebook_primary_button_text_color = 1801;
        public static final int com_facebook_send_button_text_color = 1802;
        public static final int com_smart_login_code = 1803;
        public static final int common_google_signin_btn_text_dark = 1804;
        public static final int common_google_signin_btn_text_dark_default = 1805;
        public static final int common_google_signin_btn_text_dark_disabled = 1806;
        public static final int common_google_signin_btn_text_dark_focused = 1807;
        public static final int common_google_signin_btn_text_dark_pressed = 1808;
        public static final int common_google_signin_btn_text_light = 1809;
        public static final int common_google_signin_btn_text_light_default = 1810;
        public static final int common_google_signin_btn_text_light_disabled = 1811;
        public static final int common_google_signin_btn_text_light_focused = 1812;
        public static final int common_google_signin_btn_text_light_pressed = 1813;
        public static final int common_google_signin_btn_tint = 1814;
        public static final int common_text_color_t0001 = 1815;
        public static final int common_transparent = 1816;
        public static final int common_white = 1817;
        public static final int cornflower_blue = 1818;
        public static final int crop__button_bar = 1819;
        public static final int crop__button_text = 1820;
        public static final int crop__selector_focused = 1821;
        public static final int crop__selector_pressed = 1822;
        public static final int crop_shadow_color = 1823;
        public static final int crop_shadow_wp_color = 1824;
        public static final int crop_wp_markers = 1825;
        public static final int dark_purple = 1826;
        public static final int defaultBorderFlagColor = 1827;
        public static final int defaultContentColor = 1828;
        public static final int default_background_label = 1829;
        public static final int default_screen_bg = 1830;
        public static final int design_bottom_navigation_shadow_color = 1831;
        public static final int design_box_stroke_color = 1832;
        public static final int design_dark_default_color_background = 1833;
        public static final int design_dark_default_color_error = 1834;
        public static final int design_dark_default_color_on_background = 1835;
        public static final int design_dark_default_color_on_error = 1836;
        public static final int design_dark_default_color_on_primary = 1837;
        public static final int design_dark_default_color_on_secondary = 1838;
        public static final int design_dark_default_color_on_surface = 1839;
        public static final int design_dark_default_color_primary = 1840;
        public static final int design_dark_default_color_primary_dark = 1841;
        public static final int design_dark_default_color_primary_variant = 1842;
        public static final int design_dark_default_color_secondary = 1843;
        public static final int design_dark_default_color_secondary_variant = 1844;
        public static final int design_dark_default_color_surface = 1845;
        public static final int design_default_color_background = 1846;
        public static final int design_default_color_error = 1847;
        public static final int design_default_color_on_background = 1848;
        public static final int design_default_color_on_error = 1849;
        public static final int design_default_color_on_primary = 1850;
        public static final int design_default_color_on_secondary = 1851;
        public static final int design_default_color_on_surface = 1852;
        public static final int design_default_color_primary = 1853;
        public static final int design_default_color_primary_dark = 1854;
        public static final int design_default_color_primary_variant = 1855;
        public static final int design_default_color_secondary = 1856;
        public static final int design_default_color_secondary_variant = 1857;
        public static final int design_default_color_surface = 1858;
        public static final int design_error = 1859;
        public static final int design_fab_shadow_end_color = 1860;
        public static final int design_fab_shadow_mid_color = 1861;
        public static final int design_fab_shadow_start_color = 1862;
        public static final int design_fab_stroke_end_inner_color = 1863;
        public static final int design_fab_stroke_end_outer_color = 1864;
        public static final int design_fab_stroke_top_inner_color = 1865;
        public static final int design_fab_stroke_top_outer_color = 1866;
        public static final int design_icon_tint = 1867;
        public static final int design_snackbar_background_color = 1868;
        public static final int design_tint_password_toggle = 1869;
        public static final int dim_foreground_disabled_material_dark = 1870;
        public static final int dim_foreground_disabled_material_light = 1871;
        public static final int dim_foreground_material_dark = 1872;
        public static final int dim_foreground_material_light = 1873;
        public static final int divider = 1874;
        public static final int emoji_background = 1875;
        public static final int emoji_black = 1876;
        public static final int emoji_divider = 1877;
        public static final int emoji_gray20 = 1878;
        public static final int emoji_gray70 = 1879;
        public static final int emoji_grey_900 = 1880;
        public static final int emoji_icons = 1881;
        public static final int emoji_white = 1882;
        public static final int error_color_material = 1883;
        public static final int error_color_material_dark = 1884;
        public static final int error_color_material_light = 1885;
        public static final int exo_black_opacity_60 = 1886;
        public static final int exo_black_opacity_70 = 1887;
        public static final int exo_bottom_bar_background = 1888;
        public static final int exo_edit_mode_background_color = 1889;
        public static final int exo_error_message_background_color = 1890;
        public static final int exo_styled_error_message_background = 1891;
        public static final int exo_white = 1892;
        public static final int exo_white_opacity_70 = 1893;
        public static final int fb_pressed = 1894;
        public static final int fb_unpressed = 1895;
        public static final int foreground_material_dark = 1896;
        public static final int foreground_material_light = 1897;
        public static final int gift_code_expired_time_text_color = 1898;
        public static final int google_pressed = 1899;
        public static final int google_unpressed = 1900;
        public static final int gray = 1901;
        /**
         * Digits compare as text, not as numbers. gray, gray1, gray14, gray2, gray3, gray30 and
         * gray4 take 1901 to 1907 in that order. The gray_N names after them follow the same text
         * order, so gray_3 (1929) falls between gray_29 (1928) and gray_30 (1930), and gray_4
         * (1940) between gray_39 and gray_40.
         */
        public static final int gray1 = 1902;
        public static final int gray14 = 1903;
        public static final int gray2 = 1904;
        public static final int gray3 = 1905;
        public static final int gray30 = 1906;
        public static final int gray4 = 1907;
        public static final int gray_10 = 1908;
        public static final int gray_11 = 1909;
        public static final int gray_12 = 1910;
        public static final int gray_13 = 1911;
        public static final int gray_15 = 1912;
        public static final int gray_16 = 1913;
        public static final int gray_17 = 1914;
        public static final int gray_18 = 1915;
        public static final int gray_19 = 1916;
        public static final int gray_20 = 1917;
        public static final int gray_21 = 1918;
        public static final int gray_22 = 1919;
        public static final int gray_23 = 1920;
        public static final int gray_24 = 1921;
        /**
         * The double underscores are part of the name. In this order the name follows gray_24 and
         * comes before gray_24_opacity_20, which fixes it at 1922.
         */
        public static final int gray_24__accent__checked = 1922;
        public static final int gray_24_opacity_20 = 1923;
        public static final int gray_25 = 1924;
        public static final int gray_26 = 1925;
        public static final int gray_27 = 1926;
        public static final int gray_28 = 1927;
        public static final int gray_29 = 1928;
        public static final int gray_3 = 1929;
        public static final int gray_30 = 1930;
        public static final int gray_31 = 1931;
        public static final int gray_32 = 1932;
        public static final int gray_33 = 1933;
        public static final int gray_34 = 1934;
        public static final int gray_35 = 1935;
        public static final int gray_36 = 1936;
        public static final int gray_37 = 1937;
        public static final int gray_38 = 1938;
        public static final int gray_39 = 1939;
        public static final int gray_4 = 1940;
        public static final int gray_40 = 1941;
        public static final int gray_41 = 1942;
        public static final int gray_42 = 1943;
        public static final int gray_43 = 1944;
        public static final int gray_44 = 1945;
        public static final int gray_5 = 1946;
        public static final int gray_6 = 1947;
        public static final int gray_7 = 1948;
        public static final int gray_8 = 1949;
        public static final int gray_9 = 1950;
        public static final int green = 1951;
        public static final int green_dark = 1952;
        public static final int green_light = 1953;
        public static final int green_light_1 = 1954;
        public static final int grey = 1955;
        public static final int grey11 = 1956;
        public static final int grey12 = 1957;
        public static final int guest_pressed = 1958;
        public static final int guest_unpressed = 1959;
        public static final int haiti = 1960;
        public static final int highlighted_text_material_dark = 1961;
        public static final int highlighted_text_material_light = 1962;
        public static final int hint_foreground_material_dark = 1963;
        public static final int hint_foreground_material_light = 1964;
        public static final int light_gray_header_color = 1965;
        public static final int light_pink = 1966;
        public static final int limed_spruce = 1967;
        public static final int line_edittext_update_info = 1968;
        public static final int line_white = 1969;
        public static final int link_text_material_dark = 1970;
        public static final int link_text_material_light = 1971;
        public static final int links_relationship_black = 1972;
        public static final int links_relationship_purple = 1973;
        public static final int links_relationship_purple_gray = 1974;
        public static final int list_gift_code_divider = 1975;
        public static final int main_navigation_indicator = 1976;
        public static final int material_blue_grey_800 = 1977;
        public static final int material_blue_grey_900 = 1978;
        public static final int material_blue_grey_950 = 1979;
        public static final int material_cursor_color = 1980;
        public static final int material_deep_teal_200 = 1981;
        public static final int material_deep_teal_500 = 1982;
        public static final int material_grey_100 = 1983;
        public static final int material_grey_300 = 1984;
        public static final int material_grey_50 = 1985;
        public static final int material_grey_600 = 1986;
        public static final int material_grey_800 = 1987;
        public static final int material_grey_850 = 1988;
        public static final int material_grey_900 = 1989;
        public static final int material_on_background_disabled = 1990;
        public static final int material_on_background_emphasis_high_type = 1991;
        public static final int material_on_background_emphasis_medium = 1992;
        public static final int material_on_primary_disabled = 1993;
        public static final int material_on_primary_emphasis_high_type = 1994;
        public static final int material_on_primary_emphasis_medium = 1995;
        /**
         * Last color value, 1996. The dimen group starts at 2902, so the two groups share no
         * number, and any value in this file belongs to exactly one field.
         */
        public static final int material_on_surface_disabled = 1996;
    }

    /**
     * Laid out the same way as color: values rise by one in the character order of the names.
     * Callers reach them as R2.dimen.name.
     */
    public static final class dimen {
        /**
         * First dimen value, 2902. No name in this group sorts before rippleStrokeWidth.
         */
        public static final int rippleStrokeWidth = 2902;
        public static final int sdk_form_input_size = 2903;
        public static final int sdk_icon_channel_size = 2904;
        public static final int sdk_login_channel_padding = 2905;
        public static final int sdk_promotion_channel_size = 2906;
        public static final int sdk_row_channel_padding = 2907;
        public static final int sdk_title_channel_margin_left = 2908;
        public static final int sdk_title_channel_size = 2909;
        public static final int shadow_margin = 2910;
        public static final int size_icon_arrow_down = 2911;
        public static final int size_icon_header_product_detail = 2912;
        public static final int size_icon_home_menu = 2913;
        public static final int size_icon_like_news_detail = 2914;
        public static final int size_icon_play_header_news_detail = 2915;
        public static final int size_icon_star = 2916;
        public static final int size_image_avt_customer_about_us = 2917;
        public static final int size_image_avt_news_detail = 2918;
        public static final int size_picture = 2919;
        public static final int size_tag_editor = 2920;
        public static final int subtitle_corner_radius = 2921;
        public static final int subtitle_outline_width = 2922;
        public static final int subtitle_shadow_offset = 2923;
        public static final int subtitle_shadow_radius = 2924;
        /**
         * The test_ names are ordinary constants like the rest. They take their place in the run
         * by spelling, so removing them would shift every later value in this group.
         */
        public static final int test_mtrl_calendar_day_cornerSize = 2925;
        public static final int test_navigation_bar_active_item_max_width = 2926;
        public static final int test_navigation_bar_active_item_min_width = 2927;
        public static final int test_navigation_bar_active_text_size = 2928;
        public static final int test_navigation_bar_elevation = 2929;
        public static final int test_navigation_bar_height = 2930;
        public static final int test_navigation_bar_icon_size = 2931;
        public static final int test_navigation_bar_item_max_width = 2932;
        public static final int test_navigation_bar_item_min_width = 2933;
        public static final int test_navigation_bar_label_padding = 2934;
        public static final int test_navigation_bar_shadow_height = 2935;
        public static final int test_navigation_bar_text_size = 2936;
        public static final int text_size_chat = 2937;
        public static final int text_size_medium = 2938;
        public static final int thumbnail_size = 2939;
        public static final int toolbar_box_search_height = 2940;
        public static final int toolbar_elevation_height = 2941;
        public static final int toolbar_height = 2942;
        public static final int tooltip_corner_radius = 2943;
        public static final int tooltip_horizontal_padding = 2944;
        public static final int tooltip_margin = 2945;
        public static final int tooltip_precise_anchor_extra_offset = 2946;
        public static final int tooltip_precise_anchor_threshold = 2947;
        public static final int tooltip_vertical_padding = 2948;
        public static final int tooltip_y_offset_non_touch = 2949;
        public static final int tooltip_y_offset_touch = 2950;
        public static final int ucrop_default_crop_frame_stoke_width = 2951;
        public static final int ucrop_default_crop_grid_stoke_width = 2952;
        public static final int ucrop_default_crop_logo_size = 2953;
        public static final int ucrop_default_crop_rect_corner_touch_area_line_length = 2954;
        public static final int ucrop_default_crop_rect_corner_touch_threshold = 2955;
        public static final int ucrop_default_crop_rect_min_size = 2956;
        public static final int ucrop_height_crop_aspect_ratio_text = 2957;
        public static final int ucrop_height_divider_shadow = 2958;
        public static final int ucrop_height_horizontal_wheel_progress_line = 2959;
        public static final int ucrop_height_wrapper_controls = 2960;
        public static final int ucrop_height_wrapper_states = 2961;
        public static final int ucrop_margin_horizontal_wheel_progress_line = 2962;
        public static final int ucrop_margit_top_widget_text = 2963;
        public static final int ucrop_padding_crop_frame = 2964;
        public static final int ucrop_progress_size = 2965;
        public static final int ucrop_size_dot_scale_text_view = 2966;
        public static final int ucrop_size_wrapper_rotate_button = 2967;
        public static final int ucrop_text_size_widget_text = 2968;
        public static final int ucrop_width_horizontal_wheel_progress_line = 2969;
        public static final int wp_selector_dash_length = 2970;
        public static final int wp_selector_off_length = 2971;
        public static final int zalosdk_outer01 = 2972;
        /**
         * Last dimen value: 2973 - 2902 + 1 = 72 fields in this group.
         */
        public static final int zalosdk_outer02 = 2973;
    }
}
