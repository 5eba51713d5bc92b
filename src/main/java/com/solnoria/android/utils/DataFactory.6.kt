package com.solnoria.android.utils

import android.content.Context
import android.graphics.Bitmap
import solnoria.com.core_app.data.model.CheckItem
import solnoria.com.core_app.utils.getStringFromAPI
import solnoria.com.core_app.utils.isNotNullAndEmpty
import solnoria.com.core_app.utils.replaceKeyContent
import solnoria.com.core_app.utils.getString
import solnoria.com.core_app.utils.value
import com.solnoria.android.BuildConfig
import com.solnoria.android.R
import com.solnoria.android.ui.dialog.DialogOptionValue.Value
import com.zomato.photofilters.FilterPack

// Builds the lists of tabs, export ratios, filter effects, and post and menu options
// used by the app's dialogs.
object DataFactory {
    /**
     * Only TAB_ADD_TOP leaves checked unset; every other tab is explicitly unchecked. Each call
     * returns a new mutable list.
     */
    fun getTabBusiness(): MutableList<CheckItem> = arrayListOf(
        CheckItem(id = TAB_ADD_TOP, icon = R.drawable.icon_business_add_tab),
        CheckItem(id = TAB_ALL_NEWS, icon = R.drawable.ic_all_news, checked = false),
        CheckItem(id = TAB_NEW_ARRIVALS, icon = R.drawable.ic_new_arrivals, checked = false),
        CheckItem(id = TAB_DEALS, icon = R.drawable.ic_deals, checked = false),
        CheckItem(id = TAB_VOUCHER, icon = R.drawable.ic_voucher, checked = false),
        CheckItem(id = TAB_SEASONAL, icon = R.drawable.ic_seasonal, checked = false),
        CheckItem(id = TAB_REFER_AND_EARN, icon = R.drawable.ic_refer_and_earn, checked = false),
        CheckItem(id = TAB_HELP_AND_SUPPORT, icon = R.drawable.ic_help_and_support, checked = false),
        CheckItem(id = TAB_PROMOTION, icon = R.drawable.ic_promotion, checked = false),
        CheckItem(id = TAB_MONEY_CASHBACK, icon = R.drawable.ic_money_cashback, checked = false),
        CheckItem(id = TAB_BUSINESS_SHOP, icon = R.drawable.ic_business_shop, checked = false),
        CheckItem(id = TAB_FAVORITE, icon = R.drawable.ic_favorite, checked = false),
        CheckItem(id = TAB_HOW_TO_ORDER, icon = R.drawable.ic_how_to_order, checked = false)
    )

    /**
     * Returns 13 tabs: the leading tab at index 0, followed by the 12 fixed tabs in their listed
     * order. Callers can rely on index 0 being the selected tab or a placeholder.
     */
    fun getMoreTabBusiness(tabSelect: CheckItem?): MutableList<CheckItem> {
        val dataTabs = arrayListOf(
            CheckItem(id = TAB_ALL_NEWS, icon = R.drawable.ic_all_news),
            CheckItem(id = TAB_NEW_ARRIVALS, icon = R.drawable.ic_new_arrivals),
            CheckItem(id = TAB_DEALS, icon = R.drawable.ic_deals),
            CheckItem(id = TAB_VOUCHER, icon = R.drawable.ic_voucher),
            CheckItem(id = TAB_SEASONAL, icon = R.drawable.ic_seasonal),
            CheckItem(id = TAB_REFER_AND_EARN, icon = R.drawable.ic_refer_and_earn),
            CheckItem(id = TAB_HELP_AND_SUPPORT, icon = R.drawable.ic_help_and_support),
            CheckItem(id = TAB_PROMOTION, icon = R.drawable.ic_promotion),
            CheckItem(
                id = TAB_MONEY_CASHBACK,
                icon = R.drawable.ic_money_cashback,
                checked = false
            ),
            CheckItem(
                id = TAB_BUSINESS_SHOP,
                icon = R.drawable.ic_business_shop,
                checked = false
            ),
            CheckItem(id = TAB_FAVORITE, icon = R.drawable.ic_favorite),
            CheckItem(id = TAB_HOW_TO_ORDER, icon = R.drawable.ic_how_to_order)
        )
        // The given tab is inserted as it is, with no check against the fixed list. A tabSelect
        // whose id is already listed below will appear twice.
        if (tabSelect != null) {
            dataTabs.add(0, tabSelect)
        } else {
            // When DATA_CONFIG is set and no tab is selected, the leading item is a loading icon
            // with no id assigned. It does not carry TAB_ADD_TOP.
            if (BuildConfig.DATA_CONFIG) {
                dataTabs.add(
                    0,
                    CheckItem(icon = R.drawable.solnoria_test_icon_loading)
                )
            } else {
                dataTabs.add(
                    0,
                    CheckItem(
                        id = TAB_ADD_TOP,
                        icon = R.drawable.icon_tab_add_more
                    )
                )
            }

        }
        return dataTabs
    }

    /**
     * Uses the same layout as getMoreTabBusiness but with personal tabs: the leading tab at index
     * 0, then 6 fixed tabs, 7 items in all.
     */
    fun getMoreTabPersonal(tabSelect: CheckItem?): MutableList<CheckItem> {
        val dataTabs = arrayListOf(
            CheckItem(id = PersonalTabs.TAB_OPTION_1, icon = R.drawable.icon_post_line),
            CheckItem(id = PersonalTabs.TAB_OPTION_2, icon = R.drawable.icon_shop_tab),
            CheckItem(id = PersonalTabs.TAB_OPTION_3, icon = R.drawable.icon_campaign),
            CheckItem(id = PersonalTabs.TAB_OPTION_4, icon = R.drawable.icon_home_tab),
            CheckItem(id = PersonalTabs.TAB_OPTION_5, icon = R.drawable.icon_profile),
            CheckItem(id = PersonalTabs.TAB_ADD_POST_LINE, icon = R.drawable.icon_add_post_line)
        )
        // The given tab is not checked against the fixed personal tabs, so a matching id gives a
        // duplicate entry.
        if (tabSelect != null) {
            dataTabs.add(0, tabSelect)
        } else {
            // With DATA_CONFIG set, the placeholder has no id, so it cannot be matched against
            // PersonalTabs.TAB_ADD_TOP.
            if (BuildConfig.DATA_CONFIG) {
                dataTabs.add(
                    0,
                    CheckItem(icon = R.drawable.solnoria_test_icon_loading)
                )
            } else {
                dataTabs.add(
                    0,
                    CheckItem(
                        id = PersonalTabs.TAB_ADD_TOP,
                        icon = R.drawable.ic_item_tab_personal
                    )
                )
            }
        }
        return dataTabs
    }

    /**
     * The ids are string resource ids, so a caller can compare an item's id against R.string
     * constants.
     */
    fun getMenuPostBusiness(): MutableList<CheckItem> = arrayListOf(
        CheckItem(
            id = R.string.post_news_business_9,
            value = getStringFromAPI(R.string.post_news_business_9.value()),
            icon = R.drawable.icon_choose_icon
        ),
        CheckItem(
            id = R.string.post_news_personal_72,
            value = getStringFromAPI(R.string.post_news_personal_72.value()),
            icon = R.drawable.icon_layout_add_content_image
        ),
    )

    /**
     * Export ratios are written as "width:height" strings and shown in list order. No ids are set,
     * so callers have to match on value.
     */
    fun getRatioExportVideo(): List<CheckItem> = listOf(
        CheckItem().apply { value = "3:4" },
        CheckItem().apply { value = "1:1" },
        CheckItem().apply { value = "4:5" },
        CheckItem().apply { value = "9:16" },
        CheckItem().apply { value = "16:9" },
        CheckItem().apply { value = "4:3" }
    )

    /**
     * Applies the FilterPack filter picked by type, where 1 to 16 match the ids in
     * getDataEffectFilter. A new filter is built from context on every call, so applying it to
     * many frames repeats that setup each time.
     */
    fun getFilterEffect(context: Context, bitmap: Bitmap, type: Int): Bitmap {
        var newBitmap = bitmap
        when (type) {
            1 -> {
                newBitmap = FilterPack.getAweStruckVibeFilter(context).processFilter(bitmap)
            }
            2 -> {
                newBitmap = FilterPack.getClarendon(context).processFilter(bitmap)
            }
            3 -> {
                newBitmap = FilterPack.getOldManFilter(context).processFilter(bitmap)
            }
            4 -> {
                newBitmap = FilterPack.getMarsFilter(context).processFilter(bitmap)
            }
            5 -> {
                newBitmap = FilterPack.getRiseFilter(context).processFilter(bitmap)
            }
            6 -> {
                newBitmap = FilterPack.getAprilFilter(context).processFilter(bitmap)
            }
            7 -> {
                newBitmap = FilterPack.getAmazonFilter(context).processFilter(bitmap)
            }
            8 -> {
                newBitmap = FilterPack.getStarLitFilter(context).processFilter(bitmap)
            }
            9 -> {
                newBitmap = FilterPack.getNightWhisperFilter(context).processFilter(bitmap)
            }
            10 -> {
                newBitmap = FilterPack.getLimeStutterFilter(context).processFilter(bitmap)
            }
            11 -> {
                newBitmap = FilterPack.getHaanFilter(context).processFilter(bitmap)
            }
            12 -> {
                newBitmap = FilterPack.getBlueMessFilter(context).processFilter(bitmap)
            }
            13 -> {
                newBitmap = FilterPack.getAdeleFilter(context).processFilter(bitmap)
            }
            14 -> {
                newBitmap = FilterPack.getCruzFilter(context).processFilter(bitmap)
            }
            15 -> {
                newBitmap = FilterPack.getMetropolis(context).processFilter(bitmap)
            }
            16 -> {
                newBitmap = FilterPack.getAudreyFilter(context).processFilter(bitmap)
            }
        }
        // Any type outside 1..16, such as 0 or 17, matches no branch and returns the input bitmap
        // itself, not a copy.
        return newBitmap
    }

    /**
     * The ids here must stay in step with the branches of getFilterEffect. Renumbering or
     * reordering one side alone shows one filter's name while applying another. For example, id 3
     * is labelled "OldMan" and type 3 applies getOldManFilter.
     */
    fun getDataEffectFilter(): List<CheckItem> = listOf(
        CheckItem().apply { id = 1; value = "Struck" },
        CheckItem().apply { id = 2; value = "Clarendon" },
        CheckItem().apply { id = 3; value = "OldMan" },
        CheckItem().apply { id = 4; value = "Mars" },
        CheckItem().apply { id = 5; value = "Rise" },
        CheckItem().apply { id = 6; value = "April" },
        CheckItem().apply { id = 7; value = "Amazon" },
        CheckItem().apply { id = 8; value = "Starlit" },
        CheckItem().apply { id = 9; value = "Whisper" },
        CheckItem().apply { id = 10; value = "Lime" },
        CheckItem().apply { id = 11; value = "Haan" },
        CheckItem().apply { id = 12; value = "Bluemess" },
        CheckItem().apply { id = 13; value = "Adele" },
        CheckItem().apply { id = 14; value = "Cruz" },
        CheckItem().apply { id = 15; value = "Metropolis" },
        CheckItem().apply { id = 16; value = "Audrey" }
    )

    /**
     * Builds the business post menu. When isShopOwner is false the tab-selection row is dropped,
     * so 5 items remain instead of 6. When it is null or true the row stays.
     */
    fun getMenuPostNewsBusiness(
        tabSelect: String = "",
        isShopOwner: Boolean?
    ): List<Value> {
        // A non-empty tabSelect is substituted for the solnoria_key_0 placeholder in the "tab
        // selected" text. An empty tabSelect, which is the default, shows the "select display tab"
        // prompt instead.
        val tabNewsBusiness = if (tabSelect.isNotNullAndEmpty()) {
            getStringFromAPI(
                R.string.post_news_business_119,
                R.string.show_tab_name_selected
            ).replaceKeyContent(
                Pair(getString(R.string.solnoria_key_0), tabSelect)
            )
        } else {
            getStringFromAPI(
                R.string.post_news_business_116, R.string.select_display_tab
            )
        }
        val dataList = arrayListOf(
            Value(
                R.string.post_news_business_116,
                tabNewsBusiness,
                R.drawable.ic_select_tab
            ),
            Value(
                R.string.post_news_personal_3,
                getStringFromAPI(R.string.post_news_personal_3),
                R.drawable.icon_gallery
            ),
            Value(
                R.string.post_news_business_9,
                getStringFromAPI(R.string.post_news_business_9),
                R.drawable.icon_choose_icon
            ),
            Value(
                R.string.post_news_personal_4,
                getStringFromAPI(R.string.post_news_personal_4),
                R.drawable.icon_link
            ),
            Value(
                R.string.post_news_personal_5,
                getStringFromAPI(R.string.post_news_personal_5),
                R.drawable.icon_tag_friend
            ),
            Value(
                R.string.post_news_personal_6,
                getStringFromAPI(R.string.post_news_personal_6),
                R.drawable.icon_create_slide
            )
        )
        // Only an explicit false removes the row; null keeps it. The removal is by index, so the
        // tab-selection entry has to stay first in dataList.
        if (isShopOwner == false) {
            dataList.removeAt(0)
        }
        return dataList
    }

    /**
     * Uses the same rules as getMenuPostNewsBusiness but without the gallery and icon entries.
     * That gives 4 items, or 3 when isShopOwner is false.
     */
    fun getMenuPostNewsPersonal(
        tabSelect: String = "",
        isShopOwner: Boolean?
    ): List<Value> {
        val tabNewsBusiness = if (tabSelect.isNotNullAndEmpty()) {
            getStringFromAPI(
                R.string.post_news_business_119,
                R.string.show_tab_name_selected
            ).replaceKeyContent(
                Pair(getString(R.string.solnoria_key_0), tabSelect)
            )
        } else {
            getStringFromAPI(
                R.string.post_news_business_116, R.string.select_display_tab
            )
        }
        val dataList = arrayListOf(
            Value(
                R.string.post_news_business_116,
                tabNewsBusiness,
                R.drawable.ic_select_tab
            ),
            Value(
                R.string.post_news_personal_4,
                getStringFromAPI(R.string.post_news_personal_4),
                R.drawable.icon_link
            ),
            Value(
                R.string.post_news_personal_5,
                getStringFromAPI(R.string.post_news_personal_5),
                R.drawable.icon_tag_friend
            ),
            Value(
                R.string.post_news_personal_6,
                getStringFromAPI(R.string.post_news_personal_6),
                R.drawable.icon_create_slide
            )
        )
        // The tab-selection row is removed by position, so it must remain at index 0.
        if (isShopOwner == false) {
            dataList.removeAt(0)
        }
        return dataList
    }

    /**
     * Business image menu with 6 entries. getMenuPostImagePersonal is the same list without the
     * post_news_business_9 and post_news_business_77 entries.
     */
    fun getMenuPostImageBusiness(): List<Value> {
        val dataList = listOf(
            Value(
                R.string.post_news_business_9,
                getStringFromAPI(R.string.post_news_business_9),
                R.drawable.icon_choose_icon
            ),
            Value(
                R.string.post_news_personal_4,
                getStringFromAPI(R.string.post_news_personal_4),
                R.drawable.icon_link
            ),
            Value(
                R.string.post_news_business_77,
                getStringFromAPI(R.string.post_news_business_77),
                R.drawable.icon_add_link_add_content_image
            ),
            Value(
                R.string.post_news_personal_72,
                getStringFromAPI(R.string.post_news_personal_72),
                R.drawable.icon_layout_add_content_image
            ),
            Value(
                R.string.post_news_personal_73,
                getStringFromAPI(R.string.post_news_personal_73),
                R.drawable.icon_effect_add_content_image
            ),
            Value(
                R.string.post_news_personal_74,
                getStringFromAPI(R.string.post_news_personal_74),
                R.drawable.icon_music_add_content_image
            )
        )
        return dataList
    }

    /**
     * Personal image menu with 4 entries, in the same relative order as the business version.
     */
    fun getMenuPostImagePersonal(): List<Value> {
        val dataList = listOf(
            Value(
                R.string.post_news_personal_4,
                getStringFromAPI(R.string.post_news_personal_4),
                R.drawable.icon_link
            ),
            Value(
                R.string.post_news_personal_72,
                getStringFromAPI(R.string.post_news_personal_72),
                R.drawable.icon_layout_add_content_image
            ),
            Value(
                R.string.post_news_personal_73,
                getStringFromAPI(R.string.post_news_personal_73),
                R.drawable.icon_effect_add_content_image
            ),
            Value(
                R.string.post_news_personal_74,
                getStringFromAPI(R.string.post_news_personal_74),
                R.drawable.icon_music_add_content_image
            )
        )
        return dataList
    }

    /**
     * The personal variant holds only the link entry. The business variant adds the
     * post_news_business_77 entry after it.
     */
    fun getMenuPostVideo(isPersonal: Boolean = false): List<Value> = if (isPersonal) {
        listOf(
            Value(
                R.string.post_news_personal_4,
                getStringFromAPI(R.string.post_news_personal_4),
                R.drawable.icon_link
            )
        )
    } else {
        listOf(
            Value(
                R.string.post_news_personal_4,
                getStringFromAPI(R.string.post_news_personal_4),
                R.drawable.icon_link
            ),
            Value(
                R.string.post_news_business_77,
                getStringFromAPI(R.string.post_news_business_77),
                R.drawable.icon_add_link_add_content_image
            )
        )
    }

    /**
     * Inside each apply, id is assigned before value because value is looked up through
     * id.value(). Swapping those two lines would read the id's previous value.
     */
    fun getMenuImageExportVideo(): List<CheckItem> = listOf(
        CheckItem().apply {
            // The entries keep this order for display, and each id is a string resource id used as
            // the item's key.
            id = R.string.video_creator_20
            value = getStringFromAPI(
                id.value(),
                R.string.menu_delete_image,
            )
            icon = R.drawable.icon_trash
        },
        CheckItem().apply {
            id = R.string.video_creator_21
            value = getStringFromAPI(
                id.value(), R.string.menu_time_image
            )
            icon = R.drawable.icon_time
        },
        CheckItem().apply {
            id = R.string.video_creator_23
            value = getStringFromAPI(
                id.value(), R.string.menu_add_content
            )
            icon = R.drawable.icon_document
        },
        CheckItem().apply {
            id = R.string.video_creator_43
            value = getStringFromAPI(
                id.value(),
                R.string.menu_effect_image,
            )
            icon = R.drawable.icon_effect_image
        },
        CheckItem().apply {
            id = R.string.video_creator_49
            value = getStringFromAPI(
                id.value(), R.string.menu_redirect
            )
            icon = R.drawable.icon_redirect
        },
        CheckItem().apply {
            id = R.string.video_creator_51
            value = getStringFromAPI(
                id.value(), R.string.menu_background_image
            )
            icon = R.drawable.icon_background
        },
        CheckItem().apply {
            id = R.string.video_creator_56
            value = getStringFromAPI(
                id.value(),
                R.string.menu_review_image,
            )
            icon = R.drawable.icon_review
        }
    )

    /**
     * Follows the same id-then-value order as getMenuImageExportVideo, since value reads
     * id.value().
     */
    fun getMenuVideoExportVideo(): List<CheckItem> = listOf(
        CheckItem().apply {
            id = R.string.video_creator_80
            value = getStringFromAPI(
                id.value(),
                R.string.menu_delete_video,
            )
            icon = R.drawable.icon_trash
        },
        CheckItem().apply {
            id = R.string.video_creator_62
            value = getStringFromAPI(
                id.value(), R.string.menu_sound
            )
            icon = R.drawable.icon_sound
        },
        CheckItem().apply {
            id = R.string.video_creator_63
            value = getStringFromAPI(
                id.value(), R.string.menu_cut_video
            )
            icon = R.drawable.icon_cut
        },
        CheckItem().apply {
            id = R.string.video_creator_64
            value = getStringFromAPI(
                id.value(), R.string.menu_background_video
            )
            icon = R.drawable.icon_background
        }
    )
}
