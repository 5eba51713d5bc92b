package com.solnoria.android.group

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.text.Spanned
import android.text.style.ClickableSpan
import android.widget.EditText
import android.widget.TextView
import com.solnoria.android.group.chat.ListGroupChatActivity
import com.solnoria.android.group.detail.DetailGroupActivity
import com.solnoria.android.group.detail.DetailGroupViewModel
import androidx.lifecycle.ViewModelProvider
import com.yalantis.ucrop.UCrop
import com.solnoria.chatv2.ChatKit
import com.solnoria.chatv2.call.data.JitsiExtraData
import com.solnoria.chatv2.call.ui.group.GroupCallActivity
import com.solnoria.chatv2.ui.historychat.base.GroupChat2Activity
import org.greenrobot.eventbus.EventBus
import com.solnoria.android.group.edit.EditGroupActivity
import com.solnoria.android.group.members_management.MembersManagementActivity
import com.solnoria.android.ui.main.group.members_management.Tab
import com.solnoria.android.group.info.GroupInfoActivity
import com.solnoria.android.group.detail.link.GroupLinkActivity
import com.solnoria.android.group.detail.image.GroupImageActivity
import com.solnoria.android.group.detail.video.GroupVideoActivity
import com.solnoria.android.service.PostNewsService
import com.solnoria.android.ui.detail_video_photo.DetailVideoPhotoActivity
import com.solnoria.android.ui.main.user_post.activity.InputContentActivity
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import solnoria.com.core_app.mentions.ui.MentionsView
import solnoria.com.core_app.mentions.ui.ListSuggestAdapter
import solnoria.com.core_app.data.model.search.SuggestPersonal
import android.widget.ListView
import com.solnoria.android.R as AppR
import com.solnoria.android.ui.detail_product_new.NewDetailProductActivity
import com.solnoria.android.ui.ecommerce.GroupMarketActivity
import com.solnoria.android.ui.statistical.GroupStatisticalActivity
import com.solnoria.android.testing.App
import com.solnoria.android.testing.SolnoriaTestRunner
import org.junit.Assert.assertEquals
import solnoria.com.core_app.common.choose_photo.ChoosePhotoActivity
import solnoria.com.core_app.data.model.user_post.ResourceData
import java.io.File
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import solnoria.backend.BackendStandIn

/**
 * A group's page, joining and invitations, editing and reading a group. The
 * page opens as Navigator.openGroupDetail opens it from a group of the tab, a list or a
 * notification (the group's id).
 */
@RunWith(SolnoriaTestRunner::class)
class GroupPageTest {
    private var me = 0
    private var bea = 0
    private var group = 0

    /** Bea's public group "Runners" with a post; I (Mia) sign in. */
    private fun runners(privacy: Int = 0, members: Map<Int, Int> = emptyMap()) {
        App.server()
        bea = user("bea@example.com", "Bea")
        me = App.signIn("mia@example.com", "secret", "Mia")
        BackendStandIn.groupCategory(3, "Sport")
        BackendStandIn.groupCategory(5, "Music")
        // Key 0 in members stands for the signed-in user, whose id is only known after signIn, so
        // tests can pass a map before that id exists: mapOf(0 to 4) becomes mapOf(me to 4).
        group = BackendStandIn.group(bea, "Runners", 3, privacy, members.mapKeys { if (it.key == 0) me else it.key })
        // Labels and menus compare with these loaded texts, so tapping by a label such as "Photos"
        // or "Turn on approval" only works once they are set; the last pair takes its key from an
        // Android string resource rather than a literal key.
        languageTexts(
            "group_detail_33" to "solnoria_key_0 posts", "group_detail_34" to "solnoria_key_0 members",
            "group_detail_92" to "About", "group_detail_38" to "Links", "group_detail_74" to "Statistics",
            "shop_management_consignment_statistic_5" to "Stores", "group_42" to "Report to admins",
            "group_detail_35" to "Market", "group_detail_36" to "Photos", "group_detail_37" to "Videos", "group_detail_40" to "Write something",
            "group_detail_91" to "Video call", "group_49" to "Turn off approval", "group_50" to "Turn on approval",
            App.context.getString(com.solnoria.android.R.string.group_56) to "Send"
        )
    }

    private fun page() = open<DetailGroupActivity> { putExtra("id", group) }

    private fun state(key: String) = BackendStandIn.group(group)!![key]

    /** Taps the info icon drawn at the end of the group's name. */
    private fun tapInfo(page: Activity) {
        val name = page.shown<TextView>(R.id.tvGroupName)
        // first() below throws when no clickable span is attached yet, so the test waits for the
        // loaded name before reading spans.
        App.until("the name") { name.text.isNotBlank() }
        (name.text as Spanned).getSpans(0, name.text.length, ClickableSpan::class.java).first().onClick(name)
        // Lets the click's work run before the caller looks for the screen it started.
        App.settle()
    }

    @Test
    fun anOutsiderDoesNotSeeAPrivateGroupsPosts() {
        runners(privacy = 1)
        BackendStandIn.groupPost(group, bea, "Ten kilometres today", false)
        val page = page()
        // The count comes from the group's record, so it reads 1 even though the post itself is
        // not shown.
        page.withText("1 posts")
        // The expected outcome is an absence, so there is nothing to poll for; the fixed wait
        // keeps the check from passing before the posts could have loaded.
        App.settle(500)
        assertFalse(page.texts().contains("Ten kilometres today"))
    }

    @Test
    fun asksToJoinCancelsAndTakesUpAnInvitation() {
        runners()
        val page = page()
        // Tapped, the button is off until the answer comes, so a second tap sends nothing.
        val join = page.shown<View>(R.id.btnRequestJoinGroup)
        join.performClick()
        assertFalse(join.isEnabled)
        App.until("the request") { me in (state("requests") as List<*>) }
        App.tap(page.shown(R.id.btnCancelRequestJoinGroup))
        App.until("the request withdrawn") { (state("requests") as List<*>).isEmpty() }
        // The page has set RESULT_OK by the time the request is withdrawn.
        assertEquals(Activity.RESULT_OK, shadowOf(page).resultCode)

        // The invitation changes what the page offers, so a new page is built to show the accept
        // button.
        BackendStandIn.groupInvitation(group, me)
        val invited = page()
        App.tap(invited.shown(R.id.btnAcceptInvited))
        App.until("a member") { (state("members") as Map<*, *>)[me] == 4 }
    }

    @Test
    fun theOwnerChangesTheCoverAndEditsTheGroup() {
        // Mia owns this group, so the page offers the owner's cover edit; runners() is not used
        // because Bea owns the group it seeds.
        App.server()
        me = App.signIn("mia@example.com", "secret", "Mia")
        BackendStandIn.groupCategory(3, "Sport")
        BackendStandIn.groupCategory(5, "Music")
        group = BackendStandIn.group(me, "Runners", 3, 0, emptyMap())
        // The media permissions are granted up front so that the tap leads to the picker screen
        // checked next.
        shadowOf(App.context).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO)
        val page = page()
        App.tap(page.shown(R.id.ivEditCover))
        // Only the intent the page started is read; the picker is never built, and its answer is
        // replayed below.
        val picker = App.nextScreen(page)
        assertEquals(ChoosePhotoActivity::class.java.name, picker.component!!.className)

        // The picker comes back with nothing picked: the app says so and sends nothing.
        shadowOf(page).receiveResult(picker, Activity.RESULT_OK, Intent())
        App.settle()
        // Nothing was uploaded, so the group still has no image path.
        assertEquals(null, state("image_path"))
        assertEquals(App.context.getString(com.solnoria.android.R.string.error_emty_photo), org.robolectric.shadows.ShadowToast.getTextOfLatestToast())

        // A picture the phone holds (kept as a gif, which is sent as picked, without the crop).
        val gif = File(App.context.cacheDir, "cover.gif").apply {
            // The bytes are PNG, but the name ends in .gif; the stored path ending in .gif, with
            // no crop screen started, shows the file went up as picked.
            outputStream().use { Bitmap.createBitmap(30, 10, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
        shadowOf(page).receiveResult(picker, Activity.RESULT_OK, Intent().putExtra("resource", ResourceData(filePath = gif.path)))
        // Polled because the upload runs in the background.
        App.until("the new cover kept") { (state("image_path") as String?)?.endsWith(".gif") == true }

        // The group, now with its cover, is edited from the info icon.
        tapInfo(page)
        // The edit screen is built from the intent the page started, so it receives the page's
        // extras.
        val started = App.nextScreen(page)
        val edit = Robolectric.buildActivity(EditGroupActivity::class.java, started).setup().get()
        edit.withText("Runners")
        // The category list comes in its own request: saved before it, the form sends no category (refused).
        edit.withText("Sport")

        // A blank name is refused and nothing is sent.
        edit.findViewById<EditText>(R.id.etGroupName).setText("  ")
        App.tap(edit.findViewById(R.id.btnSave))
        // Checked at once with no wait, since a refused save sends nothing to wait for.
        assertEquals("Runners", state("name"))

        edit.findViewById<EditText>(R.id.etGroupName).setText("Trail runners")
        edit.findViewById<EditText>(R.id.etGroupDescription).setText("Off-road on Sundays")
        App.tap(edit.findViewById(R.id.btnSave))
        App.until("the edit kept") { state("name") == "Trail runners" }
        assertEquals("Off-road on Sundays", state("description"))
        // Replays the edit screen's OK result to the page, which reloads and shows the new name.
        shadowOf(page).receiveResult(started, Activity.RESULT_OK, null)
        // The name's text ends in four spaces before the info icon span, so the exact match
        // includes them.
        page.withText("Trail runners    ")
    }

    @Test
    fun theMembersStripShowsWhoJoinedEachTimeThePageReloads() {
        // Mia's group: each time she comes back from editing it the page reloads, and the strip
        // shows the members it loaded (after the invite tile), those who joined since included.
        App.server()
        me = App.signIn("mia@example.com", "secret", "Mia")
        BackendStandIn.groupCategory(3, "Sport")
        group = BackendStandIn.group(me, "Runners", 3, 0, emptyMap())
        val page = page()
        // A lambda, so each poll reads the adapter's count afresh.
        val strip = { page.shown<RecyclerView>(R.id.rvAvatars).adapter!!.itemCount }
        // Two items: the invite tile plus Mia, the only member so far.
        App.until("the invite tile and Mia") { strip() == 2 }
        // joined is 0 for Bea and 1 for Cam, which gives the expected counts below.
        listOf("Bea", "Cam").forEachIndexed { joined, name ->
            BackendStandIn.groupJoinRequest(group, user("${name.lowercase()}@example.com", name))
            // The members screen is opened directly on its requested tab, passed as the tab's
            // ordinal, and Mia accepts from the row.
            App.tap(open<MembersManagementActivity> {
                putExtra("id", group)
                putExtra(Tab::class.qualifiedName, Tab.REQUESTED.ordinal)
            }.row(name).findViewById(R.id.btnAccept))
            // Counting Mia, the members map reaches 2 after Bea and 3 after Cam.
            App.until("$name a member") { (state("members") as Map<*, *>).size == joined + 2 }
            // Tapping the info icon and replaying an OK result stands for returning from the edit
            // screen, which makes the page reload.
            tapInfo(page)
            shadowOf(page).receiveResult(App.nextScreen(page), Activity.RESULT_OK, null)
            // The strip holds the members plus the invite tile: 3 after Bea, 4 after Cam.
            App.until("$name in the strip") { strip() == joined + 3 }
        }
    }

    @Test
    fun aStillCoverFromAFolderNamedGifsIsCroppedAndShown() {
        App.server()
        me = App.signIn("mia@example.com", "secret", "Mia")
        BackendStandIn.groupCategory(3, "Sport")
        group = BackendStandIn.group(me, "Runners", 3, 0, emptyMap())
        shadowOf(App.context).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO)
        val page = page()
        App.tap(page.shown(R.id.ivEditCover))
        val picker = App.nextScreen(page)
        // A png kept in a folder whose name holds "gif": a still image, so it goes to the 3:1 crop.
        val photo = File(App.context.cacheDir, "gifs/cover.png").apply {
            parentFile!!.mkdirs()
            outputStream().use { Bitmap.createBitmap(30, 10, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
        shadowOf(page).receiveResult(picker, Activity.RESULT_OK, Intent().putExtra("resource", ResourceData(filePath = photo.path)))
        // A still image leads to the crop screen rather than straight to an upload.
        val crop = App.nextScreen(page)
        assertEquals(true, crop.component?.className?.startsWith("com.yalantis.ucrop"))
        // Nothing is uploaded until the crop answers.
        assertEquals(null, state("image_path"))
        // The crop screen answers with what it cut; that is uploaded and becomes the cover shown.
        photo.copyTo(File(UCrop.getOutput(crop)!!.path!!), overwrite = true)
        // Handing the crop intent's extras back gives the result the output path the page reads.
        shadowOf(page).receiveResult(crop, Activity.RESULT_OK, Intent().putExtras(crop))
        App.until("the new cover kept") { !(state("image_path") as String?).isNullOrEmpty() }
        // ViewModelProvider returns the view model the page already holds, so this live data is
        // what the page displays.
        val shown = ViewModelProvider(page)[DetailGroupViewModel::class.java].groupGeneralInfo
        App.until("the new cover shown") { shown.value?.coverPath == state("image_path") }
    }

    @Test
    fun aMemberReadsTheGroupsInformation() {
        runners(members = mapOf(0 to 4))
        val page = page()
        tapInfo(page)
        val info = App.next<GroupInfoActivity>(page)
        info.withText("About")
        // The privacy text describes the seeded group's setting.
        info.withText("Anyone can see who is in the group and what they post")
        assertTrue(info.texts().isNotEmpty())
    }

    @Test
    fun opensTheLinksPostedInTheGroup() {
        // The page's "links" tab opens this screen with the group's id.
        runners(members = mapOf(0 to 4))
        BackendStandIn.groupPost(group, bea, "Our route: https://maps.example.com/run", false)
        // Opened directly with the extra key this screen reads, group_id, not the page's id.
        val links = open<GroupLinkActivity> { putExtra("group_id", group) }
        links.withText("https://maps.example.com/run")
    }

    @Test
    fun aMemberPostsAPictureAndSeesTheGroupsPicturesAndVideos() {
        runners(members = mapOf(0 to 4))
        // Bea's video post is seeded directly, so the videos tab has an item besides Mia's
        // picture.
        BackendStandIn.post(mapOf("user_id" to bea, "name" to "Bea"), mapOf("social_group_id" to group, "not_detail" to "Sunday's run",
            "video" to mapOf("id" to 70, "name" to "run.mp4", "path" to "http://127.0.0.1/none.mp4", "thumbnail" to "", "width" to 640, "height" to 360)))
        val page = page()
        page.tap("Write something")
        val composer = App.next<InputContentActivity>(page)
        // The content view may not exist as soon as the composer opens, so the test waits for it.
        App.until("the composer") { composer.findViewById<View>(AppR.id.edtContent) != null }
        composer.findViewById<MentionsView>(AppR.id.edtContent).setText("Morning run")
        App.tap(composer.findViewById(AppR.id.iconGallery))
        val picker = App.nextScreen(composer)
        val file = File(App.context.cacheDir, "run.jpg")
        file.outputStream().use { Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
        val photo = ResourceData(imageName = "run.jpg", filePath = file.path, width = 40, height = 30, mimeType = "image/jpeg")
        // The picker answers with an array of resources under "list-resource", the form the
        // composer reads.
        shadowOf(composer).receiveResult(picker, Activity.RESULT_OK, Intent().putExtra("list-resource", arrayOf(photo)))
        App.tap(composer.findViewById(AppR.id.tvDone))
        // The composer hands the upload to PostNewsService; Robolectric does not run started
        // services itself, so the started intent is taken and the service is run by hand.
        Robolectric.buildService(PostNewsService::class.java, shadowOf(App.context).nextStartedService).create().startCommand(0, 1)
        App.until("the post in the group") { BackendStandIn.posts().any { it["not_detail"] == "Morning run" } }
        val post = BackendStandIn.posts().first { it["not_detail"] == "Morning run" }
        assertEquals(group, (post["social_group_id"] as Number).toInt())
        // single() also asserts that the post carries exactly one image; that image's id is what
        // the viewer must receive.
        val picture = ((post["images"] as List<*>).single() as Map<*, *>)["id"] as Number

        // The page's photos tab lists it; tapped, it opens in the photo viewer.
        page.tap("Photos")
        val photos = App.next<GroupImageActivity>(page)
        val list = photos.shown<RecyclerView>(AppR.id.rvStaggedListImage)
        var row: View? = null
        // Rows arrive after layout, so the search for the first child with a photo view repeats
        // until one is found.
        App.until("the picture") { row = (0 until list.childCount).map { list.getChildAt(it) }.firstOrNull { it.findViewById<View>(AppR.id.ivPhoto) != null }; row != null }
        App.tap(row!!)
        val viewer = App.nextScreen(photos)
        assertEquals(DetailVideoPhotoActivity::class.java.name, viewer.component!!.className)
        // The stored id is a Number of unknown type, so it goes through Long to Int before being
        // compared with the int extra.
        assertEquals(picture.toLong().toInt(), viewer.getIntExtra("ID_IMAGE", 0))

        // The videos tab lists Bea's video, and not the picture.
        page.tap("Videos")
        val videos = App.next<GroupVideoActivity>(page)
        videos.drawnRow("Sunday's run")
        assertFalse(videos.texts().any { "Morning run" in it })
        // The group's page, opened again, shows the post among its posts.
        page().drawnRow("Morning run")
    }

    @Test
    fun aNameMatchingNoMemberClearsTheMentionSuggestions() {
        // Writing in the group, "@" suggests its members; a name that matches none of them clears them.
        runners(members = mapOf(0 to 4))
        val page = page()
        page.tap("Write something")
        val composer = App.next<InputContentActivity>(page)
        App.until("the composer") { composer.findViewById<View>(AppR.id.edtContent) != null }
        val content = composer.findViewById<MentionsView>(AppR.id.edtContent)
        content.editText.text!!.append("@Be")
        // Bea is a member and matches "Be", so suggestions appear.
        App.until("Bea suggested") { content.isDisplayingSuggestions }
        // The query becomes "Bez", which matches no member.
        content.editText.text!!.append("z")
        App.until("no suggestions") { !content.isDisplayingSuggestions }
    }

    @Test
    fun aMentionListEmptiedByASearchShowsNoRows() {
        // Adapter and list are built without any screen, with a new MentionsView for the adapter's
        // constructor.
        val suggestions = ListSuggestAdapter(App.context, MentionsView(App.context))
        val list = ListView(App.context).apply { adapter = suggestions }
        suggestions.addSuggestions(listOf(SuggestPersonal().apply { fullname = "Bea" }))
        // The empty batch replaces the earlier one rather than adding to it, so the list ends with
        // 0 rows.
        suggestions.addSuggestions(emptyList())
        assertEquals(0, list.count)
    }

    @Test
    fun aMemberOpensAProductSoldInTheGroup() {
        runners(members = mapOf(0 to 4))
        BackendStandIn.groupGoods(group, bea, mapOf("pro_id" to 7, "pro_name" to "Trail shoes", "pro_cost" to 90.0, "pro_type" to 0))
        val page = page()
        page.tap("Market")
        val market = App.next<GroupMarketActivity>(page)
        market.tap("Trail shoes")
        val detail = App.nextScreen(market)
        assertEquals(NewDetailProductActivity::class.java.name, detail.component!!.className)
        // The product id travels as a Long extra, so 7 is read with getLongExtra.
        assertEquals(7L, detail.getLongExtra("product-id", 0))
    }

    @Test
    fun anAdminSeesTheGroupsFigures() {
        runners(members = mapOf(0 to 1))
        val cam = user("cam@example.com", "Cam")
        BackendStandIn.groupGoods(group, bea, mapOf("pro_id" to 7, "pro_name" to "Trail shoes", "pro_cost" to 90.0, "pro_type" to 0))
        BackendStandIn.groupGoods(group, cam, mapOf("pro_id" to 8, "pro_name" to "Water bottle", "pro_cost" to 5.0, "pro_type" to 0))
        val page = page()
        page.tap("Statistics")
        val figures = App.next<GroupStatisticalActivity>(page)
        // Two stores, Bea's and Cam's, each selling one product; row("Stores") finds the list row
        // holding the label, so the count is read from that same row.
        App.until("the stores counted") { figures.texts().contains("Stores") && figures.row("Stores").texts().contains("2") }
    }

    @Test
    fun aMemberReportsAPostToTheAdmins() {
        // A group post's "..." asks the group which entries the viewer gets; a member reports.
        runners(members = mapOf(0 to 4))
        val post = BackendStandIn.groupPost(group, bea, "Cheap watches here", false)
        val page = page()
        // The menu icon is taken from the row drawing this post, not from any other row.
        App.tap(page.drawnRow("Cheap watches here").findViewById(R.id.ivMenu))
        dialog().tap("Report to admins")
        // The "Send" label comes from the string resource set in runners().
        dialog().tap("Send")
        App.until("the post reported") { (state("posts") as Map<*, *>)[post] == "reported" }
    }

    @Test
    fun anAdminTurnsApprovalOfAMembersPostsOnAndOff() {
        // The "..." of a member's post offers the group's owner the opposite of what the group holds for the author.
        runners()
        val cam = user("cam@example.com", "Cam")
        // A second group, owned by Mia with Cam as a member, replaces the seeded one; runners()
        // still supplies the users, categories and texts.
        group = BackendStandIn.group(me, "Club", 3, 0, mapOf(cam to 4))
        BackendStandIn.groupPost(group, cam, "Cheap watches here", false)
        val page = page()
        App.tap(page.drawnRow("Cheap watches here").findViewById(R.id.ivMenu))
        // The group starts with no approval for Cam, so the menu offers to turn it on.
        dialog().tap("Turn on approval")
        App.until("approval on") { (state("log") as List<*>).any { "approval on for Cam" in it.toString() } }
        // The menu is opened again and now offers the opposite.
        App.tap(page.drawnRow("Cheap watches here").findViewById(R.id.ivMenu))
        dialog().tap("Turn off approval")
        App.until("approval off") { (state("log") as List<*>).any { "approval off for Cam" in it.toString() } }
    }

    @Test
    fun aMemberOpensAMeetingsChatAndJoinsItsVideoCall() {
        // A private group's "video call" tab lists its meetings; a meeting's chat and video call open from its row.
        runners(privacy = 1, members = mapOf(0 to 4))
        BackendStandIn.groupMeeting(group, bea, "Monday call", listOf(bea, me))
        val page = page()
        page.tap("Video call")
        val meetings = App.next<ListGroupChatActivity>(page)
        // touch rather than tap, since these parts of the row act on touch events.
        touch(meetings.row("Monday call").findViewById(R.id.llSms))
        val room = App.next<GroupChat2Activity>(meetings)
        assertEquals("Monday call", room.intent.getStringExtra("recipient_name"))
        // The meeting's history is read through ChatKit; it is ready once the creation message is
        // there.
        App.until("the meeting's history") { ChatKit.messages(room).any { it.text == "created the group" } }

        // The call is started from the meeting list again, after the chat screen has opened.
        touch(meetings.row("Monday call").findViewById(R.id.llCallVideo))
        val call = App.next<GroupCallActivity>(meetings)
        assertTrue(call.intent.getBooleanExtra("is_video_call", false))
        // The call's data is posted as a sticky EventBus event; its group id must match the thread
        // the row's chat opened.
        assertEquals(room.intent.getStringExtra("thread_id"), EventBus.getDefault().getStickyEvent(JitsiExtraData::class.java).groupID)
    }
}
