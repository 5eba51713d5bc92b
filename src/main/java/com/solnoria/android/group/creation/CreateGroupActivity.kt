/*
 * A screen for creating a group: it loads categories, lets the user pick and upload a cover image
 * and invite friends, and submits the form through CreateGroupViewModel. init wires observers
 * first, then views and listeners, then asks for categories. Results from the photo chooser, the
 * cropper and the invite screen come back through onActivityResult. They fill the shared fields
 * coverPath and invitedFriends, and the category list fills categories. The create button reads
 * those fields. The view model's create response hands the new group id back to the caller and
 * closes the screen.
 */
package com.solnoria.android.group.creation

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import solnoria.com.core_app.common.activity.BaseActivityViewModel
import solnoria.com.core_app.common.choose_photo.ChoosePhotoActivity
import solnoria.com.core_app.data.model.group.GroupCate
import solnoria.com.core_app.data.model.personal.FriendsData
import solnoria.com.core_app.data.model.user_post.ResourceData
import solnoria.com.core_app.ul.FontTextView
import solnoria.com.core_app.utils.HelperImage
import solnoria.com.core_app.utils.checkPermissionOpenPhotos
import solnoria.com.core_app.utils.cropImage
import solnoria.com.core_app.utils.getStringFromAPI
import solnoria.com.core_app.utils.isNotNullAndEmpty
import solnoria.com.core_app.utils.value
import solnoria.com.core_app.utils.loadFromUrl
import solnoria.com.core_app.utils.validateEmptyEditText
import solnoria.com.core_app.utils.validateValueEditText
import solnoria.com.core_app.utils.asyncText
import solnoria.com.core_app.utils.bindView
import solnoria.com.core_app.utils.gone
import solnoria.com.core_app.utils.visible
import solnoria.com.core_app.utils.toast
import com.solnoria.android.R
import com.solnoria.android.group.members_management.invite_members.InviteMemberActivity
import com.yalantis.ucrop.UCrop
import kotlinx.android.synthetic.main.activity_create_group.*
import java.io.File

class CreateGroupActivity : BaseActivityViewModel<CreateGroupViewModel>() {

    private val toolbar_normal by bindView<ViewGroup>(solnoria.com.splitapp.ktshanoi.R.id.toolbar_normal)
    private val tv_title_menu by bindView<FontTextView>(solnoria.com.splitapp.ktshanoi.R.id.tv_title_menu)
    private val img_back by bindView<View>(solnoria.com.splitapp.ktshanoi.R.id.img_back)
    override fun getToolbar(): ViewGroup? = toolbar_normal

    override fun init() {
        // Observers are registered here before getCategories is called on the last line of init.
        setupViewModel()
        setupUI()
        event()
        viewModel.getCategories()
    }

    /**
     * Holds the categories in the same order as the spinner items, so
     * spCategory.selectedItemPosition indexes straight into it. It stays null until the first
     * categories response, and then the lookup in the create click yields null before value() is
     * applied.
     */
    private var categories: List<GroupCate>? = null

    private fun setupUI() {
        tv_title_menu.text = getStringFromAPI(R.string.group_31)

        img_back.setOnClickListener{onBackPressed()}

        // The privacy spinner has exactly two entries, and createGroup is sent the selected
        // position (0 or 1) as is, not the label.
        spPrivacy.adapter = ArrayAdapter(this,
                com.solnoria.android.group.R.layout.item_text_spinner_grey,
                listOf(getStringFromAPI(R.string.group_29), getStringFromAPI(R.string.group_30))).also {
            it.setDropDownViewResource(com.solnoria.android.group.R.layout.item_text_dropdown)
        }
    }

    private fun setupViewModel() {
        // Each emission replaces both the stored list and the adapter, so positions stay in step
        // with categories.
        viewModel.categories().observe(this, Observer {
            categories = it
            spCategory.adapter = ArrayAdapter(this,
                    com.solnoria.android.group.R.layout.item_text_spinner_grey,
                    it.map { it.name }).also {
                it.setDropDownViewResource(com.solnoria.android.group.R.layout.item_text_dropdown)
            }
        })

        // The image shown comes from originalImage's main_url, but the value kept for createGroup
        // is it.original. changeBtnCreate is re-run, although it depends only on the name.
        viewModel.uploadImageResponse().observe(this, Observer {
            ivCoverImage.loadFromUrl(it.originalImage?.main_url.value())
            viewNoImage.gone()
            viewImage.visible()
            coverPath = it.original
            changeBtnCreate()
        })

        viewModel.createGroupResponse().observe(this, Observer {
            // The caller receives the created group's id under the "id" extra with RESULT_OK.
            setResult(Activity.RESULT_OK, Intent().putExtra("id", it.id))
            finish()
        })
    }

    private fun event() {
        etGroupName.addTextChangedListener(object : TextWatcher{
            override fun afterTextChanged(s: Editable?) {

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            // The button state is recomputed on every keystroke. This, together with the upload
            // observer, is the only place it is refreshed.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                changeBtnCreate()
            }

        })

        // The placeholder and both edit icons all start the same picker flow.
        viewNoImage.setOnClickListener {
            pickImage()
        }

        ivEdit.setOnClickListener {
            pickImage()
        }

        ivEditCircle.setOnClickListener {
            pickImage()
        }

        // The category row forwards its click to the spinner, which opens the spinner's dropdown.
        clPickCategory.setOnClickListener {
            spCategory.performClick()
        }

        clInviteMember.setOnClickListener {
            // The request code 174 is matched in onActivityResult. The current selection is sent
            // as an array, which is null before any invite result has arrived.
            startActivityForResult(Intent(this, InviteMemberActivity().javaClass)
                    .putExtra("friends", invitedFriends?.toTypedArray()), 174)
        }

        clPrivacy.setOnClickListener {
            spPrivacy.performClick()
        }

        btnCreateGroup.setOnClickListener {
            // Only the length check guards submission. The category id, privacy position, cover
            // path and invited user ids are taken from whatever state the fields hold at that
            // moment.
            if (validate()){
                viewModel.createGroup(
                        etGroupName.text?.trim().toString(),
                        categories?.getOrNull(spCategory.selectedItemPosition)?.id.value(),
                        spPrivacy.selectedItemPosition,
                        coverPath.value(),
                        invitedFriends?.map { it.useId }
                )
            }
        }
    }

    private var coverPath: String? = null

    private var invitedFriends: List<FriendsData>? = null

    private fun pickImage(){
        // The first lambda runs once photo permission is available and opens the chooser for a
        // single image under request code 116. The second receives a pair whose first element
        // handles the permanently denied case using the second.
        HelperImage().checkPermissionOpenPhotos(this,{
            startActivityForResult(Intent(this, ChoosePhotoActivity::class.java)
                    .putExtra("single-choose", true).putExtra(
                            "only_image",
                            true
                    ), 116)
        }, { e -> e.first.checkPermissionsForeverDenied(this, e.second) })
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {

        // Any result other than RESULT_OK, and any unknown request code, is passed to the
        // superclass untouched.
        when(resultCode){
            Activity.RESULT_OK -> {
                when (requestCode) {
                    116 -> {
                        val resource = data?.getParcelableExtra<ResourceData?>("resource")
                        if (resource != null) {
                            // A path ending in ".gif" skips cropping and is uploaded as picked;
                            // every other image goes through cropImage, whose result returns under
                            // UCrop.REQUEST_CROP.
                            if(!resource.filePath.toString().endsWith(".gif")) {
                                val uri = Uri.fromFile(File(resource.filePath))
                                cropImage(uri, 3f, 1f)
                            } else
                                viewModel.uploadImage(resource.filePath.value(), this)
                        }else
                            getString(R.string.error_emty_photo).toast()
                    }

                    // A crop result with a non-empty output path is uploaded. If the returned
                    // intent is null, nothing happens, not even the toast.
                    UCrop.REQUEST_CROP -> {
                        data?.let {
                            val output = UCrop.getOutput(it)
                            if (output != null && output.path.value().isNotEmpty()){
                                viewModel.uploadImage(output.path.value(), this)
                            } else getString(R.string.error_emty_photo).toast()
                        }
                    }

                    174 -> {
                        // Each parcelable is cast to FriendsData. A null intent or a missing extra
                        // leaves invitedFriends null, which falls into the else branch and clears
                        // the summary.
                        invitedFriends = data?.getParcelableArrayExtra("friends")?.map { it as FriendsData }

                        if(invitedFriends.isNotNullAndEmpty()){
                            groupInvitedMembers.visible()
                            tvMember.gone()

                            // The summary names at most two friends. For example, with five
                            // friends it shows the first two names, then the personal_news_42
                            // text, then 3 (5 minus 2), then the personal_news_43 text.
                            when(invitedFriends!!.size){
                                1 -> tvInvitedMembers.asyncText(invitedFriends!![0].useFullname.toString())
                                2 -> tvInvitedMembers.asyncText("${invitedFriends!![0].useFullname.toString()}, ${invitedFriends!![1].useFullname}")
                                else -> tvInvitedMembers.asyncText("${invitedFriends!![0].useFullname.toString()}, ${invitedFriends!![1].useFullname.toString()} " +
                                        "${getStringFromAPI(R.string.personal_news_42)} ${invitedFriends!!.size - 2} ${getStringFromAPI(R.string.personal_news_43)}")
                            }
                        }else {
                            // An empty or absent selection resets the view to the plain member
                            // prompt.
                            tvInvitedMembers.text = ""
                            groupInvitedMembers.gone()
                            tvMember.visible()
                        }
                    }

                    else -> super.onActivityResult(requestCode, resultCode, data)
                }
            }

            else -> super.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * The result of checkEmpty switches the button between a pink, white-text, enabled state and a
     * white, black-text, disabled state.
     */
    private fun changeBtnCreate(){
        if(checkEmpty()){
            btnCreateGroup.background = getDrawable(R.drawable.bg_radius_12_pink)
            btnCreateGroup.setTextColor(ContextCompat.getColor(this, R.color.white))
            btnCreateGroup.isEnabled = true
        }else{
            btnCreateGroup.background = getDrawable(R.drawable.bg_large_button_white)
            btnCreateGroup.setTextColor(ContextCompat.getColor(this, R.color.black))
            btnCreateGroup.isEnabled = false
        }
    }

    private fun checkEmpty(): Boolean {
        // The only input checked is the group name field, which gets the "please enter group name"
        // message.
        return etGroupName.validateEmptyEditText(getString(R.string.please_enter_group_name))
    }

    /**
     * Length is measured on the trimmed text, the same name that createGroup sends.
     */
    private fun validate(): Boolean = etGroupName.validateValueEditText(etGroupName.text.toString().trim().length in 3..120, getString(R.string.invalid_group_name))

    override fun getClassViewModel(): Class<CreateGroupViewModel> = CreateGroupViewModel::class.java

    override fun getLayoutId(): Int = com.solnoria.android.group.R.layout.activity_create_group
}
