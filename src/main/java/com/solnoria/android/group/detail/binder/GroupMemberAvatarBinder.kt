/*
 * Renders a horizontal strip of group member avatars inside one row of an outer list. Each outer
 * holder gets its own nested RecyclerView and MultiViewAdapter, which holds a single ListSection
 * of GroupMember that the inner MemberAvatarBinder draws. The outer bindViewHolder replaces that
 * section's contents with the item's listMember. The inner binder picks a look from each member's
 * type: 1 shows the avatar, 2 shows the avatar plus a see-more icon, and 0 shows an invite view
 * with localized text. Taps on the avatar and invite areas go to the Listener given at
 * construction.
 */
package com.solnoria.android.group.detail.binder

import android.content.Context
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import solnoria.com.core_app.api.GlideRequests
import solnoria.com.core_app.common.multiviewadapter_new.ItemBinder
import solnoria.com.core_app.common.multiviewadapter_new.ItemViewHolder
import solnoria.com.core_app.common.multiviewadapter_new.ListSection
import solnoria.com.core_app.common.multiviewadapter_new.MultiViewAdapter
import solnoria.com.core_app.data.model.group.GroupMember
import solnoria.com.core_app.ul.FontTextView
import solnoria.com.core_app.utils.ImageUtils
import solnoria.com.core_app.utils.LanguageAppManager
import solnoria.com.core_app.utils.UIUtils
import solnoria.com.core_app.utils.configGlide
import solnoria.com.core_app.utils.getString
import solnoria.com.core_app.utils.gone
import solnoria.com.core_app.utils.value
import solnoria.com.core_app.utils.visible

import com.solnoria.android.common.ul.SpacingDecoration
import com.solnoria.android.group.R
import com.solnoria.android.group.detail.midle_model.GroupMemberAvatar
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.request.RequestOptions

import jp.wasabeef.glide.transformations.RoundedCornersTransformation

/**
 * The context is used when each inner binder builds its Glide request, and the listener receives
 * taps from every nested avatar row.
 */
class GroupMemberAvatarBinder(var context: Context, var listener: Listener) :
    ItemBinder<GroupMemberAvatar, ItemViewHolder<GroupMemberAvatar>>() {

    /**
     * Assigned in createViewHolder; each new holder replaces these, so bindViewHolder reaches the
     * list of the holder it binds through that holder's own list view.
     */
    private lateinit var mAdapter: MultiViewAdapter
    private lateinit var dataListMemberAvatar: ListSection<GroupMember>
    private lateinit var binderMemberAvatar: MemberAvatarBinder

    override fun createViewHolder(parent: ViewGroup): ItemViewHolder<GroupMemberAvatar> {
        val itemHolder =
            ItemViewHolder<GroupMemberAvatar>(inflate(parent, R.layout.item_group_member_avatars))
        // A new inner binder is made for each outer holder, so each one runs its own init and
        // builds its own Glide request.
        binderMemberAvatar = MemberAvatarBinder()
        mAdapter = MultiViewAdapter().apply {
            registerItemBinders(binderMemberAvatar)
        }
        // This is the only section added, so bindViewHolder can reach it through sections.first().
        dataListMemberAvatar = ListSection<GroupMember>()
        mAdapter.addSection(dataListMemberAvatar)

        // The lookup is null-safe, but it!! then throws if the layout has no rvAvatars view.
        itemHolder.containerView?.findViewById<RecyclerView>(R.id.rvAvatars).let {
            it!!.layoutManager = LinearLayoutManager(it.context, LinearLayoutManager.HORIZONTAL, false)
            it.adapter = mAdapter
            it.addItemDecoration(SpacingDecoration(UIUtils.dpToPx(3), 0))
        }
        return itemHolder
    }

    override fun bindViewHolder(holder: ItemViewHolder<GroupMemberAvatar>?, item: GroupMemberAvatar?) {
        if (holder == null || item == null) return
        // Every bind shows the item's members, in the list of the holder being bound.
        @Suppress("UNCHECKED_CAST")
        ((holder.containerView?.findViewById<RecyclerView>(R.id.rvAvatars)?.adapter as MultiViewAdapter)
            .sections.first() as ListSection<GroupMember>).set(item.listMember)
    }

    override fun canBindData(item: Any?): Boolean {
        return item is GroupMemberAvatar
    }

    inner class MemberAvatarBinder : ItemBinder<GroupMember, ItemViewHolder<GroupMember>>() {
        /**
         * When glideRequest is null, mFullRequest is also null, and the ?. chains skip loading
         * images.
         */
        var glideRequest: GlideRequests?
        var mFullRequest: RequestBuilder<*>?

        init {
            // CenterCrop runs first to fill the target bounds. The corners are then rounded on the
            // cropped bitmap, with a 5 dp radius and a margin of 0.
            val multiTransformation = MultiTransformation(
                CenterCrop(),
                RoundedCornersTransformation(UIUtils.dpToPx(5), 0)
            )
            glideRequest = ImageUtils.glideRequestBuilder(context)
            mFullRequest = glideRequest?.configGlide(true)?.apply(
                RequestOptions.bitmapTransform(multiTransformation))
        }

        override fun createViewHolder(parent: ViewGroup): ItemViewHolder<GroupMember> {
            val itemHolder = ItemViewHolder<GroupMember>(inflate(parent, R.layout.item_member_avatar))
            // Listeners are attached once per inner holder. The callbacks take no member, so every
            // avatar tap reports the same event whichever member was tapped.
            itemHolder.containerView!!.findViewById<FrameLayout>(R.id.viewImage).setOnClickListener {
                listener.onAvatarClick()
            }

            itemHolder.containerView!!.findViewById<ConstraintLayout>(R.id.viewInvite).setOnClickListener {
                listener.onInviteClick()
            }
            return itemHolder
        }

        override fun bindViewHolder(holder: ItemViewHolder<GroupMember>?, item: GroupMember?) {
            if (holder == null || item == null) return

            // Type values other than 0, 1 and 2 change nothing, so a recycled view keeps whatever
            // state it was last bound with.
            when (item.type) {
                1 -> {
                    gone(holder.containerView!!.findViewById(R.id.viewInvite))
                    visible(holder.containerView!!.findViewById(R.id.viewImage))
                    // The see-more icon is hidden explicitly because a recycled holder may still
                    // show it from an earlier type 2 member.
                    gone(holder.containerView!!.findViewById<ImageView>(R.id.ivSeeMore))
                    visible(holder.containerView!!.findViewById<ImageView>(R.id.ivAvatar))
                    mFullRequest?.load(value(item.avatar))?.into(holder.containerView!!.findViewById<ImageView>(R.id.ivAvatar))
                }
                // This matches type 1 except that the see-more icon stays visible over the avatar.
                2 -> {
                    gone(holder.containerView!!.findViewById(R.id.viewInvite))
                    visible(holder.containerView!!.findViewById(R.id.viewImage))
                    visible(holder.containerView!!.findViewById<ImageView>(R.id.ivSeeMore))
                    visible(holder.containerView!!.findViewById<ImageView>(R.id.ivAvatar))
                    mFullRequest?.load(value(item.avatar))?.into(holder.containerView!!.findViewById<ImageView>(R.id.ivAvatar))

                }
                // The invite case hides the whole image container and shows the invite view in its
                // place.
                0 -> {
                    gone(holder.containerView!!.findViewById(R.id.viewImage))
                    visible(holder.containerView!!.findViewById(R.id.viewInvite))
                    // The label is looked up through LanguageAppManager, using the string
                    // resource's text as the key, on every bind.
                    holder.containerView!!.findViewById<FontTextView>(R.id.tvInvite)!!
                        .text = LanguageAppManager.getInstance()
                        .getTextWithKey(getString(com.solnoria.android.R.string.group_detail_32))
                }
            }
        }

        /**
         * This routes only GroupMember items to the inner binder within the nested adapter.
         */
        override fun canBindData(item: Any?): Boolean {
            return item is GroupMember
        }

    }

    /**
     * The caller implements this to handle taps from every member strip that this binder creates.
     */
    interface Listener {
        fun onAvatarClick()
        fun onInviteClick()
    }
}
