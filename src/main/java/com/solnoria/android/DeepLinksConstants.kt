/*
 * Holds the parameter names carried in deep links and the numeric share-type codes sorted into
 * lists by the kind of target they point to. It also maps a single share-type code to a
 * PageActivity tab. The lists and the tab mapping are independent: the lists are plain Int lists
 * with no lookup of their own, while getSelectedTab is a when over the same codes. Some codes, 92
 * to 95, sit in both the business and the personal lists.
 */
package com.solnoria.android

import com.solnoria.android.ui.common.PageActivity

object DeepLinksConstants {
    /**
     * The constant names and their string values can differ, as PARAM_AFF_ID shows by holding the
     * key afId, so a link must use the value, not the constant name.
     */
    const val PARAM_IS_PERSONAL = "isPersonal"
    const val PARAM_TYPE_LINK = "typeLink"
    const val PARAM_TBL = "tbl"
    const val PARAM_ID = "id"
    const val PARAM_IMAGE_ID = "imageId"
    const val PARAM_VIDEO_ID = "videoId"
    const val PARAM_PRO_ID = "proId"
    const val PARAM_NEWS_ID = "newsId"
    const val PARAM_GROUP_ID = "groupId"
    const val PARAM_USER_ID = "userId"
    const val PARAM_TYPE = "type"
    const val PARAM_AFF_ID = "afId"
    const val PARAM_FROM = "from"

    /**
     * Detail share-type groups: none of these codes has a branch in getSelectedTab, so any of them
     * passed there falls to else and yields NONE.
     */
    val GROUP_SHARE_TYPE_DETAIL_LINK =
            listOf(
                    66,
                    67,
                    63,
                    65,
                    64
            )
    val GROUP_SHARE_TYPE_DETAIL_DISCOUNT_CODE = listOf(83)
    val GROUP_SHARE_TYPE_DETAIL_NEWS =
            listOf(
                    82,
                    52,
                    81,
                    53,
                    80,
                    79
            )

    val GROUP_SHARE_TYPE_DETAIL_IMAGE =
            listOf(
                    71,
                    73
            )
    val GROUP_SHARE_TYPE_DETAIL_VIDEO =
            listOf(
                    72,
                    74
            )

    val GROUP_SHARE_TYPE_DETAIL_PRODUCT =
            listOf(50, 51)


    /**
     * Every code here, 16 to 32 and 91 to 95, has its own branch in getSelectedTab.
     */
    val GROUP_SHARE_TYPE_BUSINESS =
            listOf(
                    16,
                    17,
                    20,
                    21,
                    22,
                    23,
                    24,
                    25,
                    29,
                    32,

                    91,
                    92,
                    93,
                    94,
                    95

            )

    /**
     * Codes 92 to 95 are also in GROUP_SHARE_TYPE_BUSINESS, so a contains check on either list
     * matches them; 37 to 43 belong to this list alone.
     */
    val GROUP_SHARE_TYPE_PERSONAL =
            listOf(
                    37,
                    38,
                    39,
                    40,
                    41,
                    42,
                    43,

                    92,
                    93,
                    94,
                    95

            )

    // Maps a group share type to the page tab it should open.
    fun getSelectedTab(shareType: Int): PageActivity.SELECTEDTAB {
        // Worked example: 21 hits the 29/20/21 branch and returns LINK_TAB, while 66 from the
        // detail-link list has no branch and returns NONE through else.
        return when (shareType){
            // 16 and 37 return NONE explicitly, the same result as any unlisted code, so removing
            // them would not change the output.
            16->{
                PageActivity.SELECTEDTAB.NONE
            }
            17->{
                PageActivity.SELECTEDTAB.STORE_TAB
            }
            29,
            20,
            21->{
                PageActivity.SELECTEDTAB.LINK_TAB
            }
            32->{
                PageActivity.SELECTEDTAB.ABOUT_TAB
            }
            22->{
                PageActivity.SELECTEDTAB.IMAGE_TAB
            }
            23->{
                PageActivity.SELECTEDTAB.VIDEO_TAB
            }
            24->{
                PageActivity.SELECTEDTAB.PRODUCT
            }
            25->{
                PageActivity.SELECTEDTAB.COUPON_TAB
            }
            37->{
                PageActivity.SELECTEDTAB.NONE
            }
            38->{
                PageActivity.SELECTEDTAB.FRIEND_TAB
            }
            39->{
                PageActivity.SELECTEDTAB.ABOUT_TAB
            }
            40->{
                PageActivity.SELECTEDTAB.IMAGE_TAB
            }
            41->{
                PageActivity.SELECTEDTAB.VIDEO_TAB
            }
            // These personal codes share LINK_TAB with business codes 20, 21 and 29.
            42,
            43->{
                PageActivity.SELECTEDTAB.LINK_TAB
            }
            // 92 to 95 are in both the business and personal lists, so these branches give the
            // same tab for either kind of page.
            91->{
                PageActivity.SELECTEDTAB.VOUCHER_TAB
            }
            92->{
                PageActivity.SELECTEDTAB.COMMUNITY_TAB
            }
            93->{
                PageActivity.SELECTEDTAB.STORE_LINK_TAB
            }
            94->{
                PageActivity.SELECTEDTAB.GROUP
            }
            95->{
                PageActivity.SELECTEDTAB.MARKETING
            }

            else ->  PageActivity.SELECTEDTAB.NONE
        }
    }
}
