/*
 * Shows the start and end time of an ad being created and lets the user pick each one in a
 * DialogChooseTime. Each dialog has two callbacks. Clearing puts the localized placeholder back in
 * the label and nulls the field. Picking converts the chosen text, checks it against the other
 * field, then writes both the label and the model. The listeners and bindData share
 * holder.item.model, so values picked in the dialog survive rebinding.
 */
package com.solnoria.android.ui.post_advertising.creation.binders

import android.view.ViewGroup
import solnoria.com.core_app.common.activity.BaseActivity
import solnoria.com.core_app.common.multiviewadapter_new.ItemViewHolder
import solnoria.com.core_app.ul.FontTextView
import solnoria.com.core_app.utils.DateUtils
import solnoria.com.core_app.utils.LanguageAppManager
import solnoria.com.core_app.utils.getString
import solnoria.com.core_app.utils.inflate
import solnoria.com.core_app.utils.toast
import com.solnoria.android.R
import com.solnoria.android.ui.main.user_post.fragment.DialogChooseTime
import com.solnoria.android.ui.post_advertising.creation.middle_model.ModelWrapper
import com.solnoria.android.ui.post_advertising.creation.middle_model.PostAdsTime

class PostAdsTimeBinder : BasePostAdsBinder<PostAdsTime, ItemViewHolder<ModelWrapper<PostAdsTime>>>() {
    override fun createViewHolder(parent: ViewGroup): ItemViewHolder<ModelWrapper<PostAdsTime>> {
        // Listeners are attached once here and read holder.item only when clicked, so they always
        // act on the item currently bound to this holder.
        val holder = ItemViewHolder<ModelWrapper<PostAdsTime>>(parent.inflate(R.layout.item_post_ads_time))
        holder.containerView?.findViewById<FontTextView>(R.id.tvTimeStart)!!.setOnClickListener {
            // The first lambda handles clearing and the second receives the picked text.
            DialogChooseTime.newInstance({
                holder.containerView?.findViewById<FontTextView>(R.id.tvTimeStart)!!.text = LanguageAppManager.getInstance().getTextWithKey(getString(R.string.affiliate_84))
                holder.item.model?.timeStart = null
            }, {
                // Turns the dialog's "dd/MM/yyyy HH:mm" text into a "yyyy-MM-dd HH:mm:ss" string;
                // a null result leaves everything unchanged.
                DateUtils.convertStringDate(it, "dd/MM/yyyy HH:mm", "yyyy-MM-dd HH:mm:ss") { date ->
                    date?.let {
                        // The start time must be before an already chosen end time
                        if (holder.item.model?.timeEnd != null && it >= holder.item.model!!.timeEnd!!) {
                            toast(getString(R.string.ms_invalid_time))
                            // Leaves only the conversion callback, so neither the label nor the
                            // model is updated.
                            return@convertStringDate
                        }
                        holder.containerView?.findViewById<FontTextView>(R.id.tvTimeStart)!!.text = date
                        holder.item.model?.timeStart = date
                    }
                }
            }).showDialog((holder.itemView.context as BaseActivity).supportFragmentManager)
        }
        holder.containerView?.findViewById<FontTextView>(R.id.tvTimeEnd)!!.setOnClickListener {
            DialogChooseTime.newInstance({
                holder.containerView?.findViewById<FontTextView>(R.id.tvTimeEnd)!!.text = LanguageAppManager.getInstance().getTextWithKey(getString(R.string.affiliate_85))
                holder.item.model?.timeEnd = null
            }, {
                // End times are stored without seconds, unlike start times.
                DateUtils.convertStringDate(it, "dd/MM/yyyy HH:mm", "yyyy-MM-dd HH:mm") { date ->
                    date?.let {
                        // The end time must be after an already chosen start time
                        if (holder.item.model?.timeStart != null && it <= holder.item.model!!.timeStart!!) {
                            toast(getString(R.string.ms_invalid_time))
                            return@convertStringDate
                        }
                        holder.containerView?.findViewById<FontTextView>(R.id.tvTimeEnd)!!.text = date
                        holder.item.model?.timeEnd = date
                    }
                }
            }).showDialog((holder.itemView.context as BaseActivity).supportFragmentManager)
        }
        return holder
    }

    /**
     * Reads holder.item.model rather than the model parameter and shows a placeholder for each
     * null field.
     */
    override fun bindData(model: PostAdsTime?, holder: ItemViewHolder<ModelWrapper<PostAdsTime>>) {
        holder.containerView?.findViewById<FontTextView>(R.id.tvTimeStart)!!.text = if (holder.item.model?.timeStart == null) {
            LanguageAppManager.getInstance().getTextWithKey(getString(R.string.affiliate_84))
        } else holder.item.model!!.timeStart
        holder.containerView?.findViewById<FontTextView>(R.id.tvTimeEnd)!!.text = if (holder.item.model?.timeEnd == null) {
            LanguageAppManager.getInstance().getTextWithKey(getString(R.string.affiliate_85))
        } else holder.item.model!!.timeEnd
    }
}
