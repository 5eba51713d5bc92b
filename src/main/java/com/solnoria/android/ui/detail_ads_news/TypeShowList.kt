/*
 * Maps a layout-mode string to a list display mode, where each mode carries a resource action id.
 */
package com.solnoria.android.ui.detail_ads_news

import com.solnoria.android.R

enum class TypeShowList private constructor(val value: Int) {
    ONE_COLUMN(R.id.actionStaggeredHorizontal),
    TWO_COLUMN(R.id.actionStaggeredGrid),
    LIST(R.id.actionHorizontaList);

    companion object {


        /**
         * Any other string, including null, falls back to ONE_COLUMN.
         */
        fun from(findValue: String?): TypeShowList {
            return if (findValue == "list") TypeShowList.LIST else if (findValue == "two_column") TypeShowList.TWO_COLUMN else TypeShowList.ONE_COLUMN
        }
    }

}
