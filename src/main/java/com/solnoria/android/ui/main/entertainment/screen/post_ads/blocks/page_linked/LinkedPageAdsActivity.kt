/*
 * Edits a page-linking ads block made of a header name, a section of linked pages and a list of
 * icons, all shown in one RecyclerView through separate data managers that share a single
 * RecyclerAdapter. When the intent carries an existing Block, its sections are preloaded in edit
 * mode. Otherwise a default header and a linked-page section holding only an add entry are shown.
 * Adding or editing links and icons opens other screens for a result, row actions arrive as
 * EventBus events, and uploaded icons come back through the view model's media LiveData. On done,
 * rows write back their input, the data is validated, and the rebuilt Block is returned as the
 * activity result.
 */
package com.solnoria.android.ui.main.entertainment.screen.post_ads.blocks.page_linked

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.LinearLayoutManager
import solnoria.com.core_app.common.activity.BaseActivityViewModel
import solnoria.com.core_app.common.dialog.DialogFactory
import solnoria.com.core_app.common.multiviewadapter.DataItemManager
import solnoria.com.core_app.common.multiviewadapter.DataListManager
import solnoria.com.core_app.common.multiviewadapter.RecyclerAdapter
import solnoria.com.core_app.data.model.entertainment.detail.Block
import solnoria.com.core_app.data.model.entertainment.detail.DataSection
import solnoria.com.core_app.data.model.entertainment.detail.ShopDetailData
import solnoria.com.core_app.data.model.news_post.Icon
import solnoria.com.core_app.ul.FontTextView
import solnoria.com.core_app.utils.isNotNullAndEmpty
import solnoria.com.core_app.utils.asyncText
import solnoria.com.core_app.utils.setOpacityClick
import solnoria.com.core_app.utils.toValue
import solnoria.com.core_app.utils.value
import solnoria.com.core_app.utils.toast
import com.solnoria.android.R
import com.solnoria.android.common.ul.SpacingDecoration
import com.solnoria.android.ui.main.entertainment.screen.post_ads.EditLinkAdsActivity
import com.solnoria.android.ui.main.entertainment.screen.post_ads.add_link_ads.AddLinkAdsActivity
import com.solnoria.android.ui.main.entertainment.screen.post_ads.binders.AddHeaderNameBinder
import com.solnoria.android.ui.main.entertainment.screen.post_ads.binders.AddIconBinder
import com.solnoria.android.ui.main.entertainment.screen.post_ads.binders.HeaderData
import com.solnoria.android.ui.main.entertainment.screen.post_ads.binders.MapDataHolder
import com.solnoria.android.ui.main.entertainment.screen.post_ads.binders.add_lib.AddIconData
import com.solnoria.android.ui.main.entertainment.screen.post_ads.blocks.first_block.FirstBlockAdsViewModel
import com.solnoria.android.ui.main.entertainment.screen.shop_detail.binders.icon.icon_center.ImageIconCenterBinder
import com.solnoria.android.ui.main.entertainment.screen.shop_detail.binders.icon.icon_center.VideoIconCenterBinder
import com.solnoria.android.ui.main.entertainment.screen.shop_detail.binders.icon.icon_left.ImageIconLeftBinder
import com.solnoria.android.ui.main.entertainment.screen.shop_detail.binders.icon.icon_left.VideoIconLeftBinder
import com.solnoria.android.ui.main.entertainment.screen.shop_detail.binders.icon.icon_right.ImageIconRightBinder
import com.solnoria.android.ui.main.entertainment.screen.shop_detail.binders.icon.icon_right.VideoIconRightBinder
import com.solnoria.android.ui.main.user_post.activity.ChooseIconActivity
import im.ene.toro.widget.Container
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class LinkedPageAdsActivity : BaseActivityViewModel<FirstBlockAdsViewModel>(){
    private var mAdapter: RecyclerAdapter?=null
    /**
     * Block read from the "shop_ads_block_data" extra; when null a new Block is built in done(),
     * otherwise this same instance is edited and returned.
     */
    private var initialBlock:Block?=null
    private var headerNameManager : DataItemManager<HeaderData>?=null
    private var linkPageBinder : AddLinkPageBinder?=null
    private var listIconManager : DataListManager<ShopDetailData>?=null
    private var linkedPageManager : DataItemManager<DataSection>?=null
    /**
     * Icon row being replaced; while it is non-null, a new icon from the view model replaces this
     * row instead of being appended, and updateIcon clears it afterwards.
     */
    private var changeIconData : ShopDetailData?=null
    /**
     * Linked-page item being edited; in the 163 result branch a non-null value means the returned
     * data updates this row, and null means the data is added as a new row.
     */
    private var linkedPageChange : ShopDetailData?=null
    private var toolbar:ViewGroup?=null

    /**
     * Opens the add-link screen with request code 163 and asks for circle-cropped images; the
     * result is treated as an add unless linkedPageChange is still set.
     */
    private val onAddLink: (()->Unit) = {
        startActivityForResult(
                Intent(this, AddLinkAdsActivity::class.java)
                        .putExtra(
                                "shop_ads_route_add_link",
                                getString(R.string.add_page_block_linked)
                        )
                        .putExtra("CROP_CIRCLE_IMAGE", true),
                163
        )
    }

    /**
     * Opens the icon picker with request code 126 without edit extras; with changeIconData null
     * the chosen icon is uploaded and then appended.
     */
    private val onAddIcon: (()->Unit) = {
        startActivityForResult(
                Intent(this, ChooseIconActivity::class.java),
                126
        )
    }

    override fun getToolbar(): ViewGroup? {
        return toolbar
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_linked_page_ads
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registering here and unregistering in onDestroy brackets the @Subscribe handlers below
        // to the activity's lifetime.
        EventBus.getDefault().register(this)
        // Only media typed "icon" is handled; it replaces the edited row or is appended, then the
        // list scrolls to the last adapter position, e.g. index 4 when there are 5 rows.
        viewModel.mediaResponse().observe(this){
            if(it.type=="icon"){
                if(changeIconData != null) updateIcon(it) else listIconManager?.add(it)
                findViewById<Container>(R.id.container).smoothScrollToPosition(mAdapter?.itemCount.value()-1)
            }
        }
    }
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }
    override fun getClassViewModel(): Class<FirstBlockAdsViewModel> {
        return FirstBlockAdsViewModel::class.java
    }

    override fun init() {
        findViewById<FontTextView>(R.id.tvTitle).asyncText(getString(R.string.linked_page_block))
        // Back asks for confirmation and then finishes without setting a result.
        findViewById<ImageView>(R.id.ivBack).setOpacityClick {
            DialogFactory.showConfirmDialog(this,getString(R.string.ms_confirm_delete)){
                finish()
            }
        }
        findViewById<FontTextView>(R.id.tvDone).asyncText(getString(R.string.add))
        findViewById<FontTextView>(R.id.tvDone).setOnClickListener { done() }
        findViewById<AppCompatImageView>(R.id.ivAddIcon).setOpacityClick {
            onAddIcon.invoke()
        }
        findViewById<AppCompatImageView>(R.id.ivAddLink).setOpacityClick {
            onAddLink.invoke()
        }

        mAdapter = RecyclerAdapter()
        // Read after the adapter is created and before initManager, which branches on it.
        initialBlock = intent?.getParcelableExtra("shop_ads_block_data")
        findViewById<Container>(R.id.container).apply {
            layoutManager = LinearLayoutManager(this@LinkedPageAdsActivity)
            adapter = mAdapter
            setHasFixedSize(true)
            addItemDecoration(SpacingDecoration(resources.getDimension(R.dimen._10dp).toInt(), 1))
        }

        // Binders are registered first, and this also creates linkPageBinder, which getPageData
        // and the link result handling read later.
        initBinder()
        initManager()
    }

    /**
     * Builds a "link_type_01" section whose only item is the add-links placeholder, so the add
     * entry is shown even when there are no pages.
     */
    private fun defaultPages():DataSection{
        return DataSection(dataList = listOf(AddIconData().apply { this.title = getString(R.string.add_links) }), type = "link_type_01")
    }

    /**
     * Managers are added header, linked pages, icons, then a tools manager holding the constant 0
     * set at the end.
     */
    private fun initManager() {
        val tools = DataItemManager<Int>(mAdapter)
        headerNameManager = DataItemManager(mAdapter)
        linkedPageManager = DataItemManager(mAdapter)
        listIconManager = DataListManager(mAdapter!!)
        mAdapter?.addDataManager(headerNameManager!!)
        mAdapter?.addDataManager(linkedPageManager!!)
        mAdapter?.addDataManager(listIconManager!!)
        mAdapter?.addDataManager(tools)
        if(initialBlock==null) {
            headerNameManager?.item = HeaderData(getString(R.string.linked_page))
            linkedPageManager?.item = defaultPages()
        }else{
            headerNameManager?.item = HeaderData(initialBlock?.name.value())
            // Only the first "link_type_01" section is used; its items are copied, marked onEdit,
            // given the add placeholder at the end, and written back to the section. If the
            // section is missing, defaultPages is shown instead.
            val sectionData = initialBlock?.dataSections?.firstOrNull { it?.type== "link_type_01" }
            sectionData?.dataList?.toMutableList()?.let{ data->
                data.forEach { it.onEdit = true }
                data.add(AddIconData().apply { this.title = getString(R.string.add_links) })
                sectionData.dataList = data
            }
            linkedPageManager?.item = sectionData ?: defaultPages()
            // Icons come from the first section typed "icon" and are marked onEdit before being
            // added to the icon list.
            val dataList = initialBlock?.dataSections?.firstOrNull { it?.type== "icon" }?.dataList
            dataList?.forEach { it.onEdit = true }
            listIconManager?.addAll(dataList?.toMutableList().toValue())
        }
        tools.setItem(0)
    }

    /**
     * Calls mapData on each attached row whose ViewHolder is a MapDataHolder, so typed input
     * reaches the data objects. The do-while runs only when childCount is above 0, and rows that
     * are not attached are not visited.
     */
    private fun mapData(){
       findViewById<Container>(R.id.container).apply {
           childCount.takeIf { it>0 }?.let { childMax->
               var i = 0
               do {
                   val getChild = getChildAt(i)
                   val viewHolder = getChildViewHolder(getChild)
                   (viewHolder as? MapDataHolder<*>)?.mapData()
               } while (++i<childMax)
           }
       }
    }

    /**
     * Needs a non-empty header title, and at least one linked page (placeholders excluded) or one
     * icon; e.g. a titled block with no pages and no icons fails with the empty-data toast.
     */
    private fun validate():Boolean{
        if(headerNameManager?.item?.title.isNullOrEmpty()){
            toast(getString(R.string.not_has_title_page_yet))
            return false
        }
        if(getPageData().isNullOrEmpty() && listIconManager?.dataList.isNullOrEmpty()){
            toast(getString(R.string.empty_data))
            return false
        }
        return true
    }

    /**
     * Takes the binder's current items and removes AddIconData placeholders; returns null while
     * linkPageBinder is null.
     */
    private fun getPageData():MutableList<ShopDetailData>?{
        val result = linkPageBinder?.getData()?.toMutableList()
        result?.removeAll { it is AddIconData }
        return result
    }

    /**
     * mapData runs before validate so that the check sees the current header text and page edits.
     */
    private fun done(){
        mapData()
        if(validate()) {
            // The section gets the placeholder-free page list, and onEdit is cleared on pages and
            // icons before they are returned.
            linkedPageManager?.item?.dataList = getPageData()
            linkedPageManager?.item?.dataList?.forEach { it.onEdit = false }
            listIconManager?.dataList?.forEach { it.onEdit = false }
            // Reusing the incoming Block keeps its other fields; only the sections, radius, name
            // and typeView are overwritten below.
            val result = (initialBlock ?: Block())
            val listSections = mutableListOf<DataSection>()
            // A section is added only when it has items, so a block with icons only ends up with a
            // single "icon" section.
            if (linkedPageManager?.item?.dataList?.isNotNullAndEmpty().value()) {
                listSections.add(linkedPageManager?.item!!)
            }
            if ((listIconManager?.dataList).isNotNullAndEmpty()) {
                listSections.add(DataSection(dataList = listIconManager?.dataList, type = "icon"))
            }
            result.dataSections = listSections
            result.radius = 0
            result.name = headerNameManager?.item?.title
            result.typeView = "khoi_trang_lien_ket"
            setResult(Activity.RESULT_OK, Intent().putExtra("shop_ads_block_data", result))
            finish()
        }
    }

    /**
     * EventBus hands every Pair<String, ShopDetailData> event to each Pair handler, so each
     * handler acts only on its own key string.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun deleteIcon(pair: Pair<String, ShopDetailData>){
        if(pair.first== "event_shop_ads_icon_delete")
         listIconManager?.remove(pair.second)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun clickIcon(pair: Pair<String, ShopDetailData>){
        // Remembers the clicked icon and opens the picker in edit mode with that icon under
        // request code 126; the result then replaces this row.
        if(pair.first== "event_shop_ads_icon_click") {
            changeIconData = pair.second
            startActivityForResult(
                    Intent(this, ChooseIconActivity::class.java)
                            .putExtra("edit-icon", true)
                            .putExtra("icon", pair.second.createIcon()),
                    126
            )
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun addLink(key: String){
        // A String event with this key opens the add-link screen, the same as the toolbar add-link
        // button.
        if(key == "event_shop_ads_add_link")
            onAddLink.invoke()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun clickItem(pair: Pair<String, ShopDetailData>){
        // Remembers the clicked page and opens the edit screen with request code 163, so the
        // result updates this row.
        if(pair.first== "event_shop_ads_item_click") {
            linkedPageChange = pair.second
            startActivityForResult(
                    Intent(this, EditLinkAdsActivity::class.java)
                            .putExtra("shop_ads", linkedPageChange)
                            .putExtra("CROP_CIRCLE_IMAGE", true),
                    163
            )
        }
    }

    /**
     * Registers one binder per row type; linkPageBinder is also kept in a field so the screen can
     * read, add and update linked pages through it.
     */
    private fun initBinder(){
        mAdapter?.run {
            registerBinder(AddHeaderNameBinder(layoutInflater))
            registerBinder(AddIconBinder(layoutInflater,onAddIcon))
            linkPageBinder = AddLinkPageBinder(layoutInflater)
            registerBinder(linkPageBinder!!)
            //icon
            registerBinder(ImageIconLeftBinder(layoutInflater))
            registerBinder(VideoIconLeftBinder(layoutInflater))
            registerBinder(ImageIconCenterBinder(layoutInflater))
            registerBinder(VideoIconCenterBinder(layoutInflater))
            registerBinder(ImageIconRightBinder(layoutInflater))
            registerBinder(VideoIconRightBinder(layoutInflater))
        }
    }

    /**
     * Writes newData at the position of changeIconData and clears the marker, so later uploads are
     * appended again.
     */
    private fun updateIcon(newData : ShopDetailData){
        listIconManager?.set(listIconManager?.indexOf(changeIconData).value(),newData)
        changeIconData = null
    }
    /**
     * If the picked icon matches the row being edited and its video path (or image path) is
     * unchanged, it replaces the row directly. Otherwise the media is uploaded, and the result
     * arrives through mediaResponse in onCreate.
     */
    private fun handleIcon(icon : Icon){
         val newIcon = ShopDetailData.fromIcon(icon)
        if(newIcon.isVideo()){
            if(changeIconData != null && changeIconData?.videoPath == newIcon.videoPath){
                updateIcon(newIcon)
            }else{
                viewModel.uploadVideo(newIcon.video.value(),newIcon)
            }
        }else{
            if(changeIconData != null && changeIconData?.imagePath == newIcon.imagePath){
                updateIcon(newIcon)
            }else{
                viewModel.uploadImage(newIcon.image.value(),this, newIcon)
            }
        }
    }

    /**
     * 126 is the icon picker, 163 is the add or edit link screen, 128 is consumed here, and other
     * codes go to super.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            126->{
                // The edit marker is cleared when no data came back or the result is neither OK
                // nor 127, so a cancelled edit does not make a later upload overwrite an old icon.
                if(data == null || (resultCode != Activity.RESULT_OK && resultCode != 127)) changeIconData = null
                data?.let<Intent, Unit> {
                    when (resultCode) {
                        Activity.RESULT_OK -> {
                            // An OK result carries an array under "list-icon", and only its first
                            // element is used.
                            val media = it.getParcelableArrayExtra("list-icon")
                            if (media.isNotNullAndEmpty()) {
                                val newIcon = media?.first() as? Icon
                                newIcon?.let(::handleIcon)
                            }
                        }
                        // Result code 127 carries a single Icon under "icon".
                        127 ->{
                            val newIcon = it.getParcelableExtra<Icon>("icon")
                            newIcon?.let(::handleIcon)
                        }
                    }
                }
            }
            // ignored on purpose, not passed to super
            128 -> {}
            // The returned item is given type "link_type_01" so that it belongs to the linked-page
            // section. A non-OK result clears linkedPageChange, so the next link result is treated
            // as an add.
            163 ->{
                if(resultCode== Activity.RESULT_OK) {
                    data?.let { resultData->
                        resultData.getParcelableExtra<ShopDetailData>("shop_ads")?.apply {
                            this.type = "link_type_01"
                        }?.let { newData->
                            ///Nếu là update
                            if(linkedPageChange!=null){
                                 linkPageBinder?.updateData(linkedPageChange!!,newData)
                                 linkedPageChange = null
                            }
                                ///Nếu là add
                            else{
                                linkPageBinder?.addData(newData)
                            }
                        }
                    }
                } else linkedPageChange = null
            }
            else->super.onActivityResult(requestCode, resultCode, data)
        }
    }
}
