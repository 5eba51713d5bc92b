/*
 * Callbacks through which a home view asks its host to switch to a particular content tab.
 */
package com.solnoria.android.ui.detai_business

interface OnClickHomeToTab {
    fun onClickImages()
    fun onClickVideos()
    fun onClickLinks()
    fun onClickProduct()
    fun onClickCoupons()
    fun onClickFriend()
    fun oncCickCollections()
    fun onClickIntroduce()
}
