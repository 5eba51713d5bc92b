/*
 * Holds a tab title plus four Int values, one each for white or black and enabled or disabled.
 */
package com.solnoria.android.ui.tab_detail

class TabItem(
    var title: String,
    var viewWhiteEnable: Int,
    var viewWhiteDisable: Int,
    var viewBlackEnable: Int,
    var viewBlackDisable: Int
) {

}
