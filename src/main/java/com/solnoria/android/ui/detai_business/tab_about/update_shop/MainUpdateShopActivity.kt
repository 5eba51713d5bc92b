/*
 * Hosts one shop-about edit screen, with the fragment chosen by a title type carried in the
 * launching intent. getIntent packs the type's ordinal, optional shop and user ids, an edit flag
 * and a String or Parcelable value. init reads these back into fields, and initFragment builds its
 * fragment from those fields, so it depends on init having run: while type is still null it falls
 * to the introduce branch. The Save and Delete buttons hand their work to the current fragment
 * whenever it is a BaseUpdateShopFragment.
 */
package com.solnoria.android.ui.detai_business.tab_about.update_shop

import android.view.ViewGroup
import android.content.Context
import android.content.Intent
import android.os.Parcelable
import android.widget.FrameLayout

import androidx.fragment.app.FragmentManager

import solnoria.com.core_app.Constant.ShopAboutTitleType
import solnoria.com.core_app.common.activity.BaseActivityTab
import solnoria.com.core_app.common.fragment.BaseFragment
import solnoria.com.core_app.common.fragment.FragmentHelper
import solnoria.com.core_app.ul.FontTextView
import solnoria.com.core_app.utils.UIUtils
import solnoria.com.core_app.utils.gone
import solnoria.com.core_app.utils.value

import com.solnoria.android.R

import java.util.ArrayList

class MainUpdateShopActivity : BaseActivityTab(), FragmentHelper.FragmentAction {

    companion object {
        private const val VALUE_UPDATE = "value_update_shop"

        /**
         * Null ids are not written at all, so init reads them back as 0. For example, a call with
         * no shopID starts the fragment with shop id 0.
         */
        fun getIntent(
            context: Context,
            type: ShopAboutTitleType,
            shopID: Int? = null,
            value: Any? = null,
            isEdit: Boolean = false,
            userId: Int? = null
        ): Intent {
            val intent = Intent(context, MainUpdateShopActivity::class.java)
            // the title type travels as its ordinal
            intent.putExtra(ShopAboutTitleType::class.qualifiedName, type.ordinal)
            shopID?.also {
                intent.putExtra("shop_id", it)
            }
            userId?.also {
                intent.putExtra("user_id", it)
            }
            intent.putExtra("is-edit", isEdit)
            // There is no else branch, so a value that is neither a String nor a Parcelable, such
            // as an Int, is dropped without error and the fragment receives null or an empty
            // string.
            when (value) {
                is String -> {
                    intent.putExtra(VALUE_UPDATE, value)
                }
                is Parcelable -> {
                    intent.putExtra(VALUE_UPDATE, value)
                }
            }
            return intent
        }
    }

    private var type: ShopAboutTitleType? = null
    private var shopID: Int = 0
    private var userID: Int = 0

    override fun getLayoutId(): Int = R.layout.main_update_shop_activity

    /**
     * Builds a list with exactly one fragment. Only the CONTACT branch also passes userID and
     * reads "update-address". getIntent never sets that extra, so it is false unless the caller
     * adds it separately.
     */
    override fun initFragment(): ArrayList<BaseFragment> {
        return arrayListOf(
            when (type) {
                ShopAboutTitleType.INTRODUCE -> {
                    UpdateShopIntroduceFragment.newInstance(
                        shopID,
                        intent.getStringExtra(VALUE_UPDATE).value()
                    )
                }
                ShopAboutTitleType.WORKING_TIME -> {
                    UpdateShopWorkingTimeFragment.newInstance(
                        shopID,
                        intent.getParcelableExtra(VALUE_UPDATE)
                    )
                }
                ShopAboutTitleType.MEMBERS -> {
                    UpdateShopMemberFragment.newInstance(
                        shopID,
                        intent.getParcelableExtra(VALUE_UPDATE)
                    )
                }
                ShopAboutTitleType.CERTIFICATES -> {
                    UpdateShopCertificateFragment.newInstance(
                        shopID,
                        intent.getParcelableExtra(VALUE_UPDATE)
                    )
                }
                ShopAboutTitleType.CUSTOMER_REVIEWS -> {
                    UpdateShopReviewFragment.newInstance(
                        shopID,
                        intent.getParcelableExtra(VALUE_UPDATE)
                    )
                }
                ShopAboutTitleType.ACTIVITIES -> {
                    UpdateShopActivityFragment.newInstance(
                        shopID,
                        intent.getParcelableExtra(VALUE_UPDATE)
                    )
                }
                ShopAboutTitleType.CONTACT -> {
                    UpdateShopContactFragment.newInstance(
                        userID,
                        shopID,
                        intent.getParcelableExtra(VALUE_UPDATE),
                        intent.getBooleanExtra("update-address", false)
                    )
                }
                else -> {
                    UpdateShopIntroduceFragment.newInstance(
                        shopID,
                        intent.getStringExtra(VALUE_UPDATE).value()
                    )
                }
            }
        )
    }

    private var managerFragments: FragmentHelper? = null

    /**
     * Returns null until init has created the helper.
     */
    fun getManagerFragments(): FragmentHelper? = managerFragments

    override fun getToolbar(): ViewGroup? = findViewById<FrameLayout>(R.id.header)

    override fun setFragmentManager(): FragmentManager = supportFragmentManager

    override fun isUseAsyncUI(): Boolean = false

    override fun init() {
        // -1 marks a missing extra. An ordinal written by getIntent maps back to the same constant
        // only while the enum order stays unchanged.
        val value = intent.getIntExtra(ShopAboutTitleType::class.qualifiedName, -1)
        type = if (value == -1) null else ShopAboutTitleType.values()[value]
        shopID = intent.getIntExtra("shop_id", 0)
        userID = intent.getIntExtra("user_id", 0)
        // The delete button is shown only for edits. A new entry has nothing to delete.
        if (!intent.getBooleanExtra("is-edit", false)) {
            findViewById<FontTextView>(R.id.btDelete).gone()
        }
        // The click listeners below read managerFragments when clicked, not when registered, so
        // they use this helper.
        managerFragments = FragmentHelper(this, true)

        // The keyboard is hidden before the fragment acts, so it does not stay open when the
        // fragment finishes the activity. The safe cast makes the click a no-op for any other kind
        // of fragment.
        findViewById<FontTextView>(R.id.btDelete).setOnClickListener{
            UIUtils.hideKeyboard(this)
            (managerFragments?.getCurrentFragment() as? BaseUpdateShopFragment<*>)?.delete()
        }

        findViewById<FontTextView>(R.id.btSave).setOnClickListener {
            UIUtils.hideKeyboard(this)
            (managerFragments?.getCurrentFragment() as? BaseUpdateShopFragment<*>)?.saveDataPage()
        }
    }

    /**
     * Hides the keyboard before the default back handling closes the screen.
     */
    override fun onBackPressed() {
        UIUtils.hideKeyboard(this)
        super.onBackPressed()
    }

    /**
     * Tells the base class which view holds the fragment.
     */
    override var containerId: Int = R.id.container
}
