/*
 * Shows the details of one point reward passed in through the fragment arguments, with a close
 * button and a use button. newInstance stores the reward in a bundle and initEventAndData reads it
 * back, wires both buttons and renders the detail text. That text is HTML assembled by
 * getDetailsContent from localized templates, with key placeholders replaced by the reward's
 * values and highlighted spans for the point figures.
 */
package com.solnoria.android.ui.point_reward.manager.fragments

import android.view.View
import androidx.core.text.HtmlCompat
import solnoria.com.core_app.common.fragment.BaseFragmentViewModel
import solnoria.com.core_app.data.model.point_reward.PointReward
import solnoria.com.core_app.ul.FontTextView
import solnoria.com.core_app.ul.RenderTextLayoutView
import solnoria.com.core_app.utils.LanguageAppManager
import solnoria.com.core_app.utils.replaceKeyContent
import solnoria.com.core_app.utils.toNumber
import solnoria.com.core_app.utils.value
import com.solnoria.android.R
import com.solnoria.android.common.utils.Navigator
import com.solnoria.android.ui.common.PageActivity
import com.solnoria.android.ui.point_reward.manager.ManagerPointRewardActivity
import com.solnoria.android.ui.point_reward.manager.ManagerPointRewardViewModel
import com.solnoria.android.utils.bundleOf

class DetailPointRewardFragment : BaseFragmentViewModel<ManagerPointRewardViewModel>() {

    override fun getLayoutId(): Int = R.layout.detail_point_reward_fragment

    private val languageManager = LanguageAppManager.getInstance()

    /**
     * Stays null when the arguments carry no reward, in which case the content view is left as it
     * is but the buttons are still wired.
     */
    private var pointReward: PointReward? = null

    override fun initEventAndData(view: View) {
        pointReward = arguments?.getParcelable(POINT_REWARD)
        requireView().findViewById<FontTextView>(R.id.tvClose).setOnClickListener {
            (activity as? ManagerPointRewardActivity)?.onBackPressed()
        }
        requireView().findViewById<FontTextView>(R.id.tvUse).setOnClickListener {
            // Opens the page for the reward's userId with the store tab selected; a null reward
            // passes pointReward?.userId through value() instead of skipping the call.
            Navigator.openPage(
                    requireContext(),
                    pointReward?.userId.value(),
                    1,
                    PageActivity.SELECTEDTAB.STORE_TAB)
        }
        pointReward?.let {
            requireView().findViewById<RenderTextLayoutView>(R.id.tvContent).setText(HtmlCompat.fromHtml(getDetailsContent(it), HtmlCompat.FROM_HTML_MODE_COMPACT))
        }
    }

    /**
     * The point_9 template is cut at its key placeholders and the reward values are inserted
     * between the pieces. For pieces A, B and C with isPoints 1500, the tail is A, then 1500
     * (after toNumber) in a colored font, then B, then the colored totalMoneyPoints, then C.
     */
    private fun getDetailsContent(pointReward: PointReward): String {
        val content = splitContent(getTextWithKey(R.string.point_9))
        // Fewer than three pieces means the template holds fewer than two placeholders, so no text
        // is produced. Pieces after the third are dropped.
        return if (content.size < 3)
            ""
        else {
            val content1 = "<font color=#FF1678>" +
                    getTextWithKey(R.string.point_7).replaceKeyContent(this.getString(R.string.solnoria_key_0) to pointReward.isPoints.value().toNumber()) +
                    "</font><br><br>" +
                    getTextWithKey(R.string.point_8).replaceKeyContent(this.getString(R.string.solnoria_key_0) to pointReward.shopName.value())
                            .replaceKeyContent(this.getString(R.string.solnoria_key_1) to pointReward.ratioPoints.value().toNumber()) +
                    "<br><br>" +
                    content[0] +
                    "<font color=#FF1678>" +
                    pointReward.isPoints.value().toNumber() +
                    "</font>" +
                    content[1] +
                    "<font color=#FF1678>" +
                    pointReward.totalMoneyPoints.value() +
                    "</font>" +
                    content[2]
            content1
        }
    }

    private fun splitContent(content: String): List<String> {
        // Splits on either key string, so every occurrence of either one makes a cut, whatever
        // their order.
        return content.split(this.getString(R.string.solnoria_key_0), this.getString(R.string.solnoria_key_1))
    }

    /**
     * The resource string is used as a lookup key into LanguageAppManager instead of being shown
     * directly.
     */
    private fun getTextWithKey(res: Int): String {
        return languageManager.getTextWithKey(getString(res)).value()
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        // Only updates the toolbar title when shown inside ManagerPointRewardActivity.
        if (isVisibleToUser && activity is ManagerPointRewardActivity) {
            (activity as? ManagerPointRewardActivity)?.setToolbar(LanguageAppManager.getInstance().getTextWithKey(getString(R.string.point_6)).value())
        }
    }

    companion object {
        const val POINT_REWARD = "POINT_REWARD"
        /**
         * Readers must use POINT_REWARD, as initEventAndData does with getParcelable.
         */
        fun newInstance(pointReward: PointReward): DetailPointRewardFragment = DetailPointRewardFragment().apply {
            arguments = bundleOf(POINT_REWARD to pointReward)
        }
    }

    override fun getClassViewModel(): Class<ManagerPointRewardViewModel> {
        return ManagerPointRewardViewModel::class.java
    }
}
