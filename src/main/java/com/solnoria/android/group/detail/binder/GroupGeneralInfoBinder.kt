/*
 * Binds the group header from a GroupGeneralInfo: cover image, name with an optional info icon, an
 * edit-cover icon, and localized post and member counts. The click callbacks are public nullable
 * lambdas that the owner sets. They are read only when a click happens, so assigning them after
 * binding still takes effect.
 */
package com.solnoria.android.group.detail.binder

import android.content.Context
import android.view.ViewGroup
import solnoria.com.core_app.common.multiviewadapter_new.ItemBinder
import solnoria.com.core_app.common.multiviewadapter_new.ItemViewHolder
import solnoria.com.core_app.utils.ImageUtils
import solnoria.com.core_app.utils.LanguageAppManager
import solnoria.com.core_app.utils.gone
import solnoria.com.core_app.utils.getString
import solnoria.com.core_app.utils.replaceKeyContent
import solnoria.com.core_app.utils.setImageSpan
import solnoria.com.core_app.utils.value
import solnoria.com.core_app.utils.visible
import com.solnoria.android.group.R
import com.solnoria.android.group.detail.midle_model.GroupGeneralInfo
import com.solnoria.android.utils.format
import kotlinx.android.synthetic.main.item_group_general_info.*
import kotlin.Unit

class GroupGeneralInfoBinder(var context: Context) :
    ItemBinder<GroupGeneralInfo, ItemViewHolder<GroupGeneralInfo>>() {

    var onClickEditCover: (() -> Unit)? = null
    var onClickInfo: (() -> Unit)? = null

    override fun createViewHolder(parent: ViewGroup) =
        ItemViewHolder<GroupGeneralInfo>(inflate(parent, R.layout.item_group_general_info))

    override fun bindViewHolder(
        holder: ItemViewHolder<GroupGeneralInfo>?,
        item: GroupGeneralInfo?
    ) {
        if (holder == null || item == null) return

        if (item.canEditCover) {
            holder.ivEditCover.visible()
        } else {
            holder.ivEditCover.gone()
        }
        // The listener is set on each bind whether or not canEditCover is true, and it does
        // nothing while onClickEditCover is null.
        holder.ivEditCover.setOnClickListener { onClickEditCover?.invoke() }

        var glideApp = ImageUtils.glideApp(context, item.coverPath.value())
        // The safe call skips loading when glideApp returns null, which leaves ivCover showing
        // whatever it last displayed.
        glideApp?.into(holder.ivCover)

        if (item.isShowInfoButton) {
            val text = item.name.value() + "    "
            // Four spaces are appended and the span position is text.length - 2. For a name "Abc"
            // the text is 7 characters long, so the icon goes at index 5, inside the padding;
            // onClickInfo is passed along for the icon.
            holder.tvGroupName.setImageSpan(
                    text,
                    text.length - 2,
                    com.solnoria.android.R.drawable.ic_info_18,
                    onClickInfo)
        } else {
            holder.tvGroupName.text = item.name.value()
        }

        // The localized template is looked up by key, and its solnoria_key_0 placeholder is replaced
        // with the formatted count. A null template sets the text to null, which shows as empty.
        holder.tvPostNumber.text = LanguageAppManager.getInstance()
                .getTextWithKey((getString(com.solnoria.android.R.string.group_detail_33)))
                ?.replaceKeyContent(getString(com.solnoria.android.R.string.solnoria_key_0) to item.posts.value().format())
        // This is the same lookup as the post count, using the group_detail_34 template and the
        // member count.
        holder.tvMemberNumber.text = LanguageAppManager.getInstance()
                .getTextWithKey((getString(com.solnoria.android.R.string.group_detail_34)))
                ?.replaceKeyContent(getString(com.solnoria.android.R.string.solnoria_key_0) to item.members.value().format())
    }

    override fun canBindData(item: Any?): Boolean = item is GroupGeneralInfo
}
