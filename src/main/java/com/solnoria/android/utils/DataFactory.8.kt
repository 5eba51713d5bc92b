package com.solnoria.android.utils

import android.graphics.Paint
import android.graphics.Typeface
import android.view.View
import solnoria.com.core_app.data.model.CheckItem
import solnoria.com.core_app.utils.getStringFromAPI
import solnoria.com.core_app.utils.getStringMultiLanguage
import solnoria.com.core_app.utils.value
import com.solnoria.android.Solnoria
import com.solnoria.android.R
import com.solnoria.android.ui.common.layout_manager.VideoPhotoLayoutManager
import com.solnoria.android.ui.dialog.DialogOptionValue
import com.solnoria.android.ui.main.home.binders.featured_icon.viewholders.FeaturedIconHolder

// Builds the lists, names, ids and styles used by the story, menu, font, layout and
// store-setting options.
class DataFactory {
    /**
     * There are 17 entries, and each pairs two hex colour strings in value and value1.
     */
    fun getColorBackgroundTextStory(): List<CheckItem> {
        return listOf(
            CheckItem().apply {
                value ="#14286E"
                value1 = "#DC32BE"
            },
            CheckItem().apply {
                value = "#F4EB08"
                value1 = "#E84714"
            },
            CheckItem().apply {
                value = "#05FB67"
                value1 = "#329FDC"
            },
            CheckItem().apply {
                value = "#1BF9EB"
                value1 = "#F3F806"
            },
            CheckItem().apply {
                value = "#17F355"
                value1 = "#DC32BE"
            },
            CheckItem().apply {
                value = "#FFAE46"
                value1 = "#FF428D"
            },
            CheckItem().apply {
                value = "#FFD746"
                value1 = "#FF984C"
            },
            CheckItem().apply {
                value = "#F3F348"
                value1 = "#31B46C"
            },
            CheckItem().apply {
                value = "#58A0FF"
                value1 = "#5966FF"
            },
            CheckItem().apply {
                value = "#C6C6C6"
                value1 = "#9E9E9E"
            },
            CheckItem().apply {
                value = "#FFF050"
                value1 = "#FFAE46"
            },
            CheckItem().apply {
                value = "#2DE4BF"
                value1 = "#339790"
            },
            CheckItem().apply {
                value = "#F62C84"
                value1 = "#8A3EFF"
            },
            CheckItem().apply {
                value = "#FFDA50"
                value1 = "#FF46DA"
            },
            CheckItem().apply {
                value = "#5DF5FF"
                value1 = "#4EAEFF"
            },
            CheckItem().apply {
                value = "#FC12CE"
                value1 = "#E43683"
            },
            CheckItem().apply {
                value = "#AFDDFF"
                value1 = "#5885FF"
            }
        )
    }

    /**
     * Ids that are not listed, including null, fall back to "none".
     */
    fun getTextEffectName(id: Int?): String {
        return when (id) {
            R.string.video_creator_30 -> "perchar"
            R.string.text_24h_news_10 -> "right"
            R.string.text_24h_news_11 -> "left"
            R.string.text_24h_news_12 -> "top"
            R.string.text_24h_news_13 -> "bottom"
            else -> "none"
        }
    }

    /**
     * The first entry uses id 0, which matches no case in getImageEffectNameStory and so maps to
     * "none".
     */
    fun getImageEffectStory(): List<CheckItem> {
        return listOf(
            CheckItem().apply {
                id = 0
                value = getStringFromAPI(R.string.text_24h_news_9, R.string.default_app)
            },
            CheckItem().apply {
                id = R.string.video_creator_44
                value = getStringFromAPI(id.value(), R.string.image_effect_left)
            },
            CheckItem().apply {
                id = R.string.video_creator_45
                value = getStringFromAPI(id.value(), R.string.image_effect_right)
            },
            CheckItem().apply {
                id = R.string.video_creator_46
                value = getStringFromAPI(id.value(), R.string.image_effect_top)
            },
            CheckItem().apply {
                id = R.string.video_creator_47
                value = getStringFromAPI(id.value(), R.string.image_effect_bottom)
            },
            CheckItem().apply {
                id = R.string.video_creator_48
                value = getStringFromAPI(id.value(), R.string.image_effect_zoom_out)
            }
        )
    }

    fun getImageEffectNameStory(id: Int?): String {
        return when (id) {
            R.string.video_creator_44 -> "left"
            R.string.video_creator_45 -> "right"
            R.string.video_creator_46 -> "top"
            R.string.video_creator_47 -> "bottom"
            R.string.video_creator_48 -> "zoom"
            else -> "none"
        }
    }

    /**
     * This is the inverse of getImageEffectNameStory. "none" and unknown names return null rather
     * than an id, so an id-to-name-to-id round trip turns unmatched ids into null.
     */
    fun getImageEffectIdStory(name: String?): Int? {
        return when (name) {
            "left" -> R.string.video_creator_44
            "right" -> R.string.video_creator_45
            "top" -> R.string.video_creator_46
            "bottom" -> R.string.video_creator_47
            "zoom" -> R.string.video_creator_48
            else -> null
        }
    }

    /**
     * Owners get save then delete. Everyone else gets save then report, and admins also get delete
     * appended third. Match the chosen entry by its resource id, not by its position.
     */
    fun getMenuDetailStory(isOwner: Boolean): List<DialogOptionValue.Value> {
        return if (isOwner) {
            listOf(
                DialogOptionValue.Value(R.string.detail_24h_news_6, getStringFromAPI(R.string.detail_24h_news_6, R.string.save_image)),
                DialogOptionValue.Value(R.string.common_50, getStringFromAPI(R.string.common_50, R.string.delete))
            )
        } else {
            val menu = mutableListOf(
                DialogOptionValue.Value(R.string.detail_24h_news_6, getStringFromAPI(R.string.detail_24h_news_6, R.string.save_image)),
                DialogOptionValue.Value(R.string.browser_88, getStringFromAPI(R.string.browser_88, R.string.report))
            )

            if (Solnoria.getInstance().isAdmin()) {
                menu.add(DialogOptionValue.Value(R.string.common_50, getStringFromAPI(R.string.common_50, R.string.delete)))
            }

            menu
        }
    }

    /**
     * The ids match getImageEffectNameStory, but right comes before left here, unlike
     * getImageEffectStory. video_creator_29 has no name case and so maps to "none".
     */
    fun getBackgroundEffect(): List<CheckItem> {
        return listOf(
            CheckItem().apply {
                id = R.string.video_creator_29
                value = getStringFromAPI(id.value(), R.string.default_app)
                icon = R.drawable.icon_none
            },
            CheckItem().apply {
                id = R.string.video_creator_45
                value = getStringFromAPI(id.value(), R.string.image_effect_right)
                icon = R.drawable.icon_effect_right
            },
            CheckItem().apply {
                id = R.string.video_creator_44
                value = getStringFromAPI(id.value(), R.string.image_effect_left)
                icon = R.drawable.icon_effect_left
            },
            CheckItem().apply {
                id = R.string.video_creator_46
                value = getStringFromAPI(id.value(), R.string.image_effect_top)
                icon = R.drawable.icon_effect_top
            },
            CheckItem().apply {
                id = R.string.video_creator_47
                value = getStringFromAPI(id.value(), R.string.image_effect_bottom)
                icon = R.drawable.icon_effect_bottom
            },
            CheckItem().apply {
                id = R.string.video_creator_48
                value = getStringFromAPI(id.value(), R.string.image_effect_zoom_out)
                icon = R.drawable.icon_effect_zoom
            }
        )
    }

    /**
     * Casting null to String? picks the Typeface.create(String, Int) overload, because a bare null
     * is ambiguous with create(Typeface, Int). Bold and italic are never combined, and null or
     * unknown weights give NORMAL.
     */
    fun getFontStyle(fontWeight: String?): Typeface {
        return when (fontWeight) {
            "bold" -> Typeface.create(null as String?, Typeface.BOLD)
            "italic" -> Typeface.create(null as String?, Typeface.ITALIC)
            else -> Typeface.create(null as String?, Typeface.NORMAL)
        }
    }

    /**
     * Each entry's id is also the first argument of its label lookup, so the id identifies the
     * action independent of the displayed text.
     */
    fun getShopAction() : List<DialogOptionValue.Value> {
        return listOf(
                DialogOptionValue.Value(R.string.shop_page_general_75, getStringFromAPI(R.string.shop_page_general_75, R.string.post_product)),
                DialogOptionValue.Value(R.string.shop_management_96, getStringFromAPI(R.string.shop_management_96, R.string.post_multi_product)),
                DialogOptionValue.Value(R.string.shop_page_general_76, getStringFromAPI(R.string.shop_page_general_76, R.string.post_service)),
                DialogOptionValue.Value(R.string.shop_page_general_77, getStringFromAPI(R.string.shop_page_general_77, R.string.create_discount)),
                DialogOptionValue.Value(R.string.shop_page_general_78, getStringFromAPI(R.string.shop_page_general_78, R.string.order_management)),
                DialogOptionValue.Value(R.string.shop_page_general_79, getStringFromAPI(R.string.shop_page_general_79, R.string.statistic)),
                DialogOptionValue.Value(R.string.shop_page_general_80, getStringFromAPI(R.string.shop_page_general_80, R.string.ctv_management))
        )
    }

    /**
     * Only an exact single value maps to a Paint flag. A combined value such as "underline
     * line-through" returns null, like any other input.
     */
    fun getTextDecoration(textDecoration: String?): Int? {
        return when(textDecoration) {
            "underline" -> Paint.UNDERLINE_TEXT_FLAG
            "line-through" -> Paint.STRIKE_THRU_TEXT_FLAG
            else -> null
        }
    }

    fun getActionEditHeader(): List<DialogOptionValue.Value> {
        return listOf(
                DialogOptionValue.Value(R.string.shop_page_general_59, getStringFromAPI(R.string.shop_page_general_59, R.string.edit_background)),
                DialogOptionValue.Value(R.string.shop_page_general_64, getStringFromAPI(R.string.shop_page_general_64, R.string.edit_banner)),
                DialogOptionValue.Value(R.string.shop_page_general_66, getStringFromAPI(R.string.shop_page_general_66, R.string.edit_avatar))
        )
    }

    /**
     * Only these typeStore and status pairs get entries, and any other pair returns an empty list.
     * Statuses 3 and 4 of typeStore 1 share the same single entry. The typeStore 2 branch returns
     * a mutable list while the others do not.
     */
    fun getMenuSettingConsignProduct(typeStore: Int, status: Int) : List<String> {
        return when {
            typeStore == 2 && status == 2 -> {
                mutableListOf(
                        getStringMultiLanguage(R.string.shop_management_receiving_store_15).value(),
                        getStringMultiLanguage(R.string.shop_management_receiving_store_16).value()
                )
            }
            typeStore == 1 && status == 2 -> {
                listOf(
                        getStringMultiLanguage(R.string.shop_management_sending_store_15).value(),
                        getStringMultiLanguage(R.string.shop_management_sending_store_16).value(),
                        getStringMultiLanguage(R.string.shop_management_sending_store_17).value()
                )
            }

            typeStore == 1 && status == 4 -> {
                listOf(
                        getStringMultiLanguage(R.string.shop_management_sending_store_17).value()
                )
            }

            typeStore == 1 && status == 3 -> {
                listOf(
                        getStringMultiLanguage(R.string.shop_management_sending_store_17).value()
                )
            }

            typeStore == 1 && status == 5 -> {
                listOf(
                        getStringMultiLanguage(R.string.shop_management_receiving_store_56).value()
                )
            }

            else -> {
                listOf<String>()
            }
        }
    }

    fun getVisibilityIconSettingConsignProduct(typeStore: Int, status: Int) : Int {
        // Branch order matters. The typeStore 1 with status 1 case must come before the general
        // typeStore 1 case, or the icon would show for status 1 too.
        return when {
            typeStore == 1 && status == 1 -> {
                View.GONE
            }
            typeStore == 1 -> {
                View.VISIBLE
            }
            typeStore == 2 && status == 2 -> {
                View.VISIBLE
            }
            else -> {
                View.GONE
            }
        }
    }

    /**
     * Only codes 3, 6 and 8 produce a rotation, giving 180, 90 and 270 degrees. Every other value,
     * including 0 and negatives, returns 0.
     */
    fun getImageOrientation(or: Int): Int {
        return when(or) {
            3 -> 180
            6 -> 90
            8 -> 270
            else -> 0
        }
    }

    /**
     * Matching is exact, including case and diacritics. Any other text, including an empty string,
     * falls back to ROUND.
     */
    fun getFormatFeaturedIcon(format: String): FeaturedIconHolder.Style {
        return when(format) {
            "Trên" -> FeaturedIconHolder.Style.TOP
            "Dưới" -> FeaturedIconHolder.Style.BOTTOM
            "Trái" -> FeaturedIconHolder.Style.LEFT
            "Phải" -> FeaturedIconHolder.Style.RIGHT
            "Vuông" -> FeaturedIconHolder.Style.RECTANGLE
            else -> FeaturedIconHolder.Style.ROUND
        }
    }

    /**
     * Unlike getFormatFeaturedIcon, an unmatched format returns null instead of a default style,
     * so callers must handle the missing style.
     */
    fun getFormatPhotoNews(format: String): VideoPhotoLayoutManager.Style? {
        return when(format) {
            "Slide" -> VideoPhotoLayoutManager.Style.ONE_ITEM
            "Chia 2" -> VideoPhotoLayoutManager.Style.TWO_ITEMS
            "Chia 3" -> VideoPhotoLayoutManager.Style.THREE_ITEMS
            "Chia 4" -> VideoPhotoLayoutManager.Style.FOUR_ITEMS
            "Chia 4 ngang" -> VideoPhotoLayoutManager.Style.FOUR_ITEMS_HORIZONTAL
            "Chia 4 dọc" -> VideoPhotoLayoutManager.Style.FOUR_ITEMS_VERTICAL
            "Dưới ảnh" -> VideoPhotoLayoutManager.Style.VIDEO_BELOW
            "Trên ảnh" -> VideoPhotoLayoutManager.Style.VIDEO_ABOVE
            else -> null
        }
    }

    /**
     * The three entries are returned in this fixed order.
     */
    fun getListToHierarchicalBroker(): List<String> {
        return listOf(
                getStringMultiLanguage(R.string.broker_list_6).value(),
                getStringMultiLanguage(R.string.broker_list_7).value(),
                getStringMultiLanguage(R.string.broker_list_8).value()
        )
    }

    /**
     * Each role from 1 to 4 maps to a different value from 1 to 4. Any other role gives 0.
     */
    private fun getAliasRole(role: Int): Int {
        return when(role) {
            1 -> 3
            2 -> 2
            3 -> 4
            4 -> 1
            else -> 0
        }
    }

    /**
     * Only types 1 to 4 have a name. Anything else returns an empty string.
     */
    fun getDateType(type: Int): String {
        return when(type) {
            1 -> "năm"
            2 -> "tháng"
            3 -> "ngày"
            4 -> "giờ"
            else -> ""
        }
    }

    /**
     * Only product types 0 and 2 have a key. Type 1 and every other value return an empty string.
     */
    fun getSharePrefProductKey(proType: Int): String {
        return when (proType) {
            0 -> "solnoria_share_product"
            2 -> "solnoria_share_service"
            else -> ""
        }
    }
}
