/*
 * Edits a shop's introduction text and returns it to the hosting activity. The starting text
 * arrives as a string argument and fills the edit box. saveDataPage copies the box into introduce
 * before sending the update. When isSuccess fires, the result extra therefore holds the edited
 * text, then RESULT_OK is set and the activity finishes.
 */
package com.solnoria.android.ui.detai_business.tab_about.update_shop

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import solnoria.com.core_app.common.annotations.LayoutHeaderID
import solnoria.com.core_app.utils.addMaxLength
import solnoria.com.core_app.utils.getStringFromAPI
import solnoria.com.core_app.utils.value
import com.solnoria.android.R
import kotlinx.android.synthetic.main.fragment_about_update_introduce.*

@LayoutHeaderID(layoutId = R.layout.toolbar_normal)
class UpdateShopIntroduceFragment : BaseUpdateShopFragment<String>() {
    // Holds the argument text at first and the edited text after saveDataPage. The success
    // observer returns whatever it holds at that moment.
    var introduce: String? = null

    override fun getTitlePage(): String {
        return getStringFromAPI(R.string.shop_page_about_1, R.string.shop_introduce)
    }
    // Renaming the getter stops this property from producing a JVM method named getLayoutId, which
    // would clash with the getLayoutId override below.
    @get:JvmName("introduceLayoutId")
    private val layoutId: Int
        get() = R.layout.fragment_about_update_introduce

    companion object {
        @JvmStatic
        fun newInstance(shopID: Int, value: String): UpdateShopIntroduceFragment {
            val fragment = UpdateShopIntroduceFragment()
            val bundle = Bundle()
            bundle.putInt("shop_id", shopID.value())
            bundle.putString("bundle_shop_introduce", value)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun getLayoutId(): Int {
        return layoutId
    }

    override fun initEventAndData(view: View) {
        super.initEventAndData(view)
        introduce = arguments?.getString("bundle_shop_introduce")

        viewModel.isSuccess.observe(this, Observer {
            val intent = Intent()
            intent.putExtra("bundle_shop_introduce", introduce)
            activity?.setResult(Activity.RESULT_OK, intent)
            activity?.finish()
        })

        // The length limit is set before the argument text is put into the box.
        etShopIntroduce.addMaxLength(1000, tvLength)

        if(introduce != null){
            etShopIntroduce.setText(introduce)
        }
    }

    override fun saveDataPage() {
        introduce = etShopIntroduce.text.toString()
        viewModel.updateShopIntroduce(introduce, shopId)
    }

    override fun showLoading() {
        activityMe?.showLoadingNotCancel()
    }
}
