package com.solnoria.android.group.detail.midle_model

import com.solnoria.android.utils.toDate
import java.util.Date

class GroupTimeCreate(
    var date: Date?=null
){
    companion object{
        /**
         * The input must match the fixed pattern yyyy-MM-dd HH:mm:ss.
         */
        fun fromDateString(string: String) = GroupTimeCreate(
            string.toDate("yyyy-MM-dd HH:mm:ss")
        )
    }
}
