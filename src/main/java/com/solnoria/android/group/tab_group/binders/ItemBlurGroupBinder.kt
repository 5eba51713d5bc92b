/*
 * Binds a Group to a card that shows its name, its logo, a blurred copy of the logo as background,
 * and a localized member-count line. The holder is built with its click listener attached once.
 * bind fills every view again each time the holder is reused, so nothing from a previously shown
 * group remains. Taps pass the holder's item to onClickGroup.
 */
package com.solnoria.android.group.tab_group.binders

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import solnoria.com.core_app.data.model.group.Group
import solnoria.com.core_app.common.multiviewadapter_new.ItemBinder
import solnoria.com.core_app.utils.ImageUtils
import solnoria.com.core_app.utils.asyncText
import solnoria.com.core_app.utils.getString
import solnoria.com.core_app.utils.loadFromUrl
import solnoria.com.core_app.utils.replaceKeyContent
import solnoria.com.core_app.utils.getStringFromAPI
import solnoria.com.core_app.utils.value
import com.solnoria.android.common.ul.ItemHolder
import com.solnoria.android.group.R
import com.solnoria.android.utils.format

class ItemBlurGroupBinder(
    var onClickGroup: (it: Group) -> Unit
) : ItemBinder<Group, ItemHolder<Group>>(){
    override fun createViewHolder(parent: ViewGroup?): ItemHolder<Group> {
        val inflater = LayoutInflater.from(parent?.context)
        val holder = inflater.inflate(R.layout.item_blur_logo_group, parent, false)
        return object : ItemHolder<Group>(holder){
            init {
                itemView.apply {
                    // Clips drawing to the view's outline, so children cannot paint outside the
                    // card's shape.
                    clipToOutline = true
                    setOnClickListener {
                        onClickGroup.invoke(item)
                    }
                }
            }
            override fun bind(data: Group) {
                containerView.findViewById<TextView>(R.id.tvName).asyncText(data.name.value())
                // The same fullPath URL feeds both this blurred background and the logo below.
                ImageUtils.blurBackground(
                    data.fullPath.value(),
                    containerView.findViewById(R.id.ivBlur),
                    2, 10)
                containerView.findViewById<ImageView>(R.id.civLogo).loadFromUrl(data.fullPath.value())
                // Looks up the group_detail_34 template and puts the formatted memberCount in
                // place of the key named by solnoria_key_0.
                containerView.findViewById<TextView>(R.id.tvMemberCount)
                    .asyncText(
                        getStringFromAPI(com.solnoria.android.R.string.group_detail_34).replaceKeyContent(
                            getString(com.solnoria.android.R.string.solnoria_key_0) to data
                                .memberCount.value().format()
                        ).value()
                    )
            }
        }
    }

    override fun bindViewHolder(holder: ItemHolder<Group>?, item: Group?) {
        item?.let { holder?.bind(it) }
    }

    override fun canBindData(item: Any?): Boolean {
        // Accepts every Group. Inside SlideGroupListBinder, each group item lands here, while the
        // marker string goes to ButtonCreateGroupBinder.
        return  item is Group
    }

}
