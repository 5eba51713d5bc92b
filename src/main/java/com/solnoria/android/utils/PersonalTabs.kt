package com.solnoria.android.utils

/**
 * Ids of the personal page's tabs (CheckItem.id) in DataFactory's personal tab lists;
 * TAB_ADD_TOP is the leading "add" tab.
 */
object PersonalTabs {
    const val TAB_ADD_TOP = 0
    const val TAB_OPTION_1 = 1
    const val TAB_OPTION_2 = 2
    const val TAB_OPTION_3 = 3
    const val TAB_OPTION_4 = 4
    const val TAB_OPTION_5 = 5
    const val TAB_ADD_POST_LINE = 6
}
