package com.solnoria.android.group

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Parcel
import android.widget.EditText
import com.solnoria.android.group.chat.ListGroupChatActivity
import com.solnoria.android.group.chat.creation.CreateChatGroupActivity
import com.solnoria.android.group.group_logs.GroupHistoryActivity
import com.solnoria.android.group.group_logs.pick_member.PickMemberActivity
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import solnoria.com.core_app.data.model.user_post.ResourceData
import java.io.File
import com.solnoria.android.group.pending_post.PendingPostActivity
import com.solnoria.android.group.reported.ReportedContentActivity
import com.solnoria.android.group.setting.GroupSettingActivity
import com.solnoria.android.group.setting.manage_goods.ManageGroupGoodsActivity
import com.solnoria.android.testing.App
import com.solnoria.android.ui.ecommerce.GroupMarketActivity
import com.solnoria.android.ui.statistical.GroupStatisticalActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import com.solnoria.android.testing.SolnoriaTestRunner
import solnoria.backend.BackendStandIn
import solnoria.com.core_app.data.model.GroupProduct

/**
 * A group's settings and what its admins do from them: leaving, pending posts,
 * reported posts, the admins' log and the goods sold in the group. The settings
 * open from the group page's settings icon, as DetailGroupActivity opens them (group id and name);
 * their rows and the goods menu are matched against the language texts the app loaded at start.
 */
@RunWith(SolnoriaTestRunner::class)
class GroupAdminTest {
    private var owner = 0
    private var bea = 0
    /**
     * settings(), state and every extra read this id. One test points it at a second group.
     */
    private var group = 0

    /** The public group "Runners" of Olga, Bea a member; [me] is who signs in. */
    private fun runners(me: String = "olga") {
        // Comes first, so the users, group and texts made below all belong to this run.
        App.server()
        bea = user("bea@example.com", "Bea")
        owner = user("olga@example.com", "Olga")
        // me is both the mail's local part and the display name. The default signs in the owner;
        // "bea" signs in the member.
        App.signIn("$me@example.com", "secret", me)
        BackendStandIn.groupCategory(3, "Sport")
        // Bea is put in the members map with the value 4. Leave and join checks look up her id in
        // that map.
        group = BackendStandIn.group(owner, "Runners", 3, 0, mapOf(bea to 4))
        // The screens are matched by these texts, so a row a test taps by its label is only found
        // if its key is listed here.
        languageTexts(
            "group_detail_2" to "Settings", "group_detail_3" to "Pending posts", "group_detail_6" to "Goods",
            "group_detail_31" to "Leave group", "group_detail_76" to "Activity log", "group_detail_78" to "Reported",
            "group_detail_52" to "Members", "group_detail_92" to "About", "group_detail_30" to "Hide",
            "group_detail_28" to "View", "group_detail_29" to "Report", "general_69" to "Block seller",
            "group_detail_94" to "Store", "group_detail_74" to "Statistics"
        )
    }

    /**
     * Opens the settings with the same two extras the group page passes: the id and the name.
     */
    private fun settings() = open<GroupSettingActivity> {
        putExtra("group_id", group)
        putExtra("group_name", "Runners")
    }

    /**
     * The !! fails the test at once if the group id is unknown. Callers cast the value to the
     * shape each key holds.
     */
    private fun state(key: String) = BackendStandIn.group(group)!![key]

    @Test
    fun aMemberLeavesTheGroup() {
        // Bea is signed in, so leaving applies to her and not to the owner.
        runners("bea")
        val screen = settings()
        screen.tap("Leave group")
        // After Cancel the membership is checked right away, since no request should have been
        // sent.
        dialog().tap("Cancel")
        assertTrue((state("members") as Map<*, *>).containsKey(bea))

        screen.tap("Leave group")
        dialog().tap("OK")
        // The removal and the closing screen are polled separately, because both happen after the
        // server answers.
        App.until("Bea gone") { !(state("members") as Map<*, *>).containsKey(bea) }
        App.until("the settings closed") { screen.isFinishing }
    }

    @Test
    fun approvesAndRejectsPendingPosts() {
        runners()
        // With true the post starts as "pending". Three are made: the first is accepted, the
        // second rejected and the third is left for Reject all.
        val first = BackendStandIn.groupPost(group, bea, "Ten kilometres at dawn", true)
        val second = BackendStandIn.groupPost(group, bea, "Buy my old shoes", true)
        BackendStandIn.groupPost(group, bea, "Stretching tips", true)
        val screen = settings()
        screen.tap("Pending posts")
        val pending = App.next<PendingPostActivity>(screen)

        App.tap(pending.row("Ten kilometres at dawn").findViewById(R.id.btnAccept))
        App.until("the post shown") { (state("posts") as Map<*, *>)[first] == "shown" }
        App.tap(pending.row("Buy my old shoes").findViewById(R.id.btnReject))
        App.until("the post dropped") { !(state("posts") as Map<*, *>).containsKey(second) }

        pending.tap("Reject all")
        App.until("none pending") { (state("posts") as Map<*, *>).values.none { it == "pending" } }
        // The trace: accepted makes "shown", rejected drops its key, and Reject all drops the
        // third. So exactly one value, "shown", remains.
        assertEquals(listOf("shown"), (state("posts") as Map<*, *>).values.toList())
    }

    @Test
    fun keepsOneReportedPostAndDeletesAnother() {
        runners()
        // With false the posts are not pending. Both are then reported by the owner, so both
        // appear on the reported screen.
        val kept = BackendStandIn.groupPost(group, bea, "Race results", false)
        val spam = BackendStandIn.groupPost(group, bea, "Cheap watches here", false)
        BackendStandIn.groupReport(group, kept, owner)
        BackendStandIn.groupReport(group, spam, owner)
        val screen = settings()
        screen.tap("Reported")
        val reported = App.next<ReportedContentActivity>(screen)

        // Keep leaves the post in place as "shown"; delete removes its key from the posts map.
        App.tap(reported.row("Race results").findViewById(R.id.btnKeep))
        App.until("the report dismissed") { (state("posts") as Map<*, *>)[kept] == "shown" }
        App.tap(reported.row("Cheap watches here").findViewById(R.id.btnDelete))
        App.until("the post deleted") { !(state("posts") as Map<*, *>).containsKey(spam) }
    }

    @Test
    fun hidesAProductSoldInTheGroup() {
        runners()
        // The product has id 7. The hide check below reads goods[7], which becomes 0.
        BackendStandIn.groupGoods(group, bea, mapOf("pro_id" to 7, "pro_name" to "Trail shoes", "pro_cost" to 90.0, "pro_type" to 0))
        val screen = settings()
        screen.tap("Goods")
        val goods = App.next<ManageGroupGoodsActivity>(screen)
        // Blocking the seller asks first: cancelled, Bea is not blocked.
        App.tap(goods.row("Trail shoes").findViewById(R.id.ivMore))
        dialog().tap("Block seller")
        dialog().tap("Cancel")
        // Cancelling the confirmation must leave the blocked list without Bea's id.
        assertFalse((state("blocked") as Collection<*>).contains(bea))

        App.tap(goods.row("Trail shoes").findViewById(R.id.ivMore))
        dialog().tap("Hide")
        // Hiding changes the product's value to 0 and keeps its entry, so the goods map stays
        // present.
        App.until("the product hidden") { (state("goods") as Map<*, *>)[7] == 0 }
        assertFalse(BackendStandIn.group(group)!!["goods"] == null)
    }

    @Test
    fun aGroupProductComesBackFromAParcelAsItself() {
        // Writes the product into a Parcel, rewinds to position 0 so the read starts at the first
        // byte, and reads it back. The class loader lets readParcelable find GroupProduct's
        // creator.
        val parcel = Parcel.obtain()
        parcel.writeParcelable(GroupProduct().apply { name = "Trail shoes"; proShow = 1; proUser = 7 }, 0)
        parcel.setDataPosition(0)
        val back = parcel.readParcelable<GroupProduct>(GroupProduct::class.java.classLoader)!!
        assertEquals("Trail shoes", back.name)
        // proShow was set to 1, and isShow reads true for it after the trip.
        assertTrue(back.isShow())
        assertEquals(7, back.proUser)
    }

    @Test
    fun aModeratorOpensTheStoreAndTheFiguresFromTheSettings() {
        // Bea moderates the group: her settings list its store and its figures, each opening its screen.
        runners("bea")
        // A second group, "Trail", where Bea has the value 2. Reassigning group makes settings()
        // and the extras below use it instead of "Runners".
        group = BackendStandIn.group(owner, "Trail", 3, 0, mapOf(bea to 2))
        val screen = settings()
        screen.tap("Store")
        // The two screens use different extra keys, "group_id" and "id". getIntExtra returns 0
        // when a key is missing, and 0 never matches a made group.
        assertEquals(group, App.next<GroupMarketActivity>(screen).intent.getIntExtra("group_id", 0))
        screen.tap("Statistics")
        assertEquals(group, App.next<GroupStatisticalActivity>(screen).intent.getIntExtra("id", 0))
    }

    @Test
    fun theLogListsWhatAdminsDidByType() {
        runners()
        // One pending post and one join request give the log two admin actions to record.
        val post = BackendStandIn.groupPost(group, bea, "Hill sprints", true)
        val dan = user("dan@example.com", "Dan")
        BackendStandIn.groupJoinRequest(group, dan)
        // Olga answers a request and approves a post, then reads the log.
        App.tap(open<com.solnoria.android.group.members_management.MembersManagementActivity> {
            putExtra("id", group)
            putExtra(com.solnoria.android.ui.main.group.members_management.Tab::class.qualifiedName,
                com.solnoria.android.ui.main.group.members_management.Tab.REQUESTED.ordinal)
        }.row("Dan").findViewById(R.id.btnAccept))
        // Each action is awaited on the server before the next one, so both are in the log when it
        // opens.
        App.until("Dan a member") { (state("members") as Map<*, *>).containsKey(dan) }
        App.tap(open<PendingPostActivity> { putExtra("group_id", group); putExtra("bundle_level", 3) }
            .row("Hill sprints").findViewById(R.id.btnAccept))
        App.until("the post shown") { (state("posts") as Map<*, *>)[post] == "shown" }

        val screen = settings()
        screen.tap("Activity log")
        val log = App.next<GroupHistoryActivity>(screen)
        // Both entries must be listed before the filter is applied, so the later absence comes
        // from the filter.
        log.withText("Olga approved Dan's request")
        log.withText("Olga approved a post of Bea")

        // The filter runs as a chain of dialogs. ivAction opens it, llActivity opens the list of
        // types, tvCheckContent changes a type and tvPerform applies it. settle runs between the
        // clicks so that each dialog is shown before the next lookup.
        App.tap(log.findViewById(solnoria.com.splitapp.ktshanoi.R.id.ivAction))
        dialog().findViewById<android.view.View>(R.id.llActivity).performClick()
        App.settle()
        dialog().findViewById<android.view.View>(R.id.tvCheckContent).performClick()
        App.settle()
        dialog().findViewById<android.view.View>(R.id.tvPerform).performClick()
        App.until("the member entries filtered out") { !log.texts().contains("Olga approved Dan's request") }
        // Only the member entry is gone; the post entry is still listed.
        log.withText("Olga approved a post of Bea")
    }

    @Test
    fun theLogsFilterComesBackWhenTheAppIsRestoredWithItsTypesClosed() {
        // Olga opens the log's filter and its list of types; the app's process ends in the background.
        runners()
        // The controller is kept so the test can take the activity through its lifecycle and save
        // its state.
        val log = Robolectric.buildActivity(GroupHistoryActivity::class.java,
            Intent(App.context, GroupHistoryActivity::class.java).putExtra("group_id", group)).setup()
        App.tap(log.get().findViewById(solnoria.com.splitapp.ktshanoi.R.id.ivAction))
        dialog().findViewById<android.view.View>(R.id.llActivity).performClick()
        // Waits until the list of types is showing, so the state saved below includes it open.
        App.until("the types") { dialog().findViewById<android.view.View>(R.id.tvCheckContent) != null }
        val state = Bundle()
        // Pause, stop, save and destroy stand in for the process ending in the background. The
        // bundle then restores a new activity built from the same intent.
        log.pause().stop().saveInstanceState(state).destroy()
        Robolectric.buildActivity(GroupHistoryActivity::class.java, log.intent).setup(state)
        App.settle()
        // Only dialogs still showing count. The filter dialog, found by tvPerform, must come back;
        // the list of types, found by tvCheckContent, must not.
        val shown = ShadowDialog.getShownDialogs().filter { it.isShowing }.map { it.window!!.decorView }
        assertTrue(shown.any { it.findViewById<android.view.View>(R.id.tvPerform) != null })
        assertFalse(shown.any { it.findViewById<android.view.View>(R.id.tvCheckContent) != null })
    }

    @Test
    fun theMemberPickerLeavesOutTheMemberItIsToldToExclude() {
        // The log's member picker opened with Bea excluded lists Olga but not Bea.
        runners()
        val pick = open<PickMemberActivity> {
            putExtra("group_id", group)
            // The excluded member is passed by id under the screen's own constant key.
            putExtra(PickMemberActivity.BUNDLE_EXCLUDE_MEMBER, bea)
        }
        pick.withText("Olga")
        assertFalse(pick.texts().contains("Bea"))
    }

    @Test
    fun listsTheGroupsMeetingsAndMakesOne() {
        // The private group's "video call" tab opens its meetings (group id and the viewer's role).
        runners()
        // An existing meeting with two participants, so the list has a row to show before one is
        // made.
        BackendStandIn.groupMeeting(group, owner, "Monday call", listOf(owner, bea))
        val meetings = open<ListGroupChatActivity> {
            putExtra("group_id", group)
            putExtra("bundle_level", 3)
        }
        meetings.withText("Monday call")
        // This label comes from the app's string resources, not from the language texts.
        meetings.tap(App.context.getString(com.solnoria.android.R.string.create_chat_group))
        val create = App.next<CreateChatGroupActivity>(meetings)
        App.tap(create.drawnRow("Bea"))
        App.tap(create.findViewById(com.solnoria.findaround.R.id.tvDone))

        // The meeting's picture: picked, cropped (the crop screen answers with its output file), uploaded.
        shadowOf(App.context).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO)
        // The picture button is found from the root view of the config text, so the config step
        // must be showing.
        App.tap(create.withText(App.context.getString(com.solnoria.android.R.string.config_group_chat)).rootView.findViewById(R.id.ivPickImage))
        val picker = App.nextScreen(create)
        val photo = File(App.context.cacheDir, "team.jpg").apply { writeBytes(byteArrayOf(1, 2, 3)) }
        // The picker answers with ResourceData pointing to a small file written in the cache dir.
        // That answer makes the screen start the crop screen.
        shadowOf(create).receiveResult(picker, Activity.RESULT_OK, Intent().putExtra("resource", ResourceData(filePath = photo.path)))
        val crop = App.nextScreen(create)
        // The crop intent names its output file under the uCrop output key. The test writes bytes
        // there and returns the same Uri, as the crop screen would.
        val output = crop.extras!!.getParcelable<Uri>("com.yalantis.ucrop.OutputUri")!!
        File(output.path!!).writeBytes(byteArrayOf(1, 2, 3))
        shadowOf(create).receiveResult(crop, Activity.RESULT_OK, Intent().putExtra("com.yalantis.ucrop.OutputUri", output))
        App.settle(500)

        // Without a name the meeting is refused with a toast, and nothing is sent.
        val before = (state("meetings") as List<*>).toList()
        App.tap(create.findViewById(com.solnoria.findaround.R.id.tvDone))
        App.settle()
        assertEquals("Vui lòng nhập tên nhóm", org.robolectric.shadows.ShadowToast.getTextOfLatestToast())
        assertEquals(before, state("meetings"))
        create.findViewById<EditText>(R.id.etGroupChatName).setText("Sunday run")
        App.tap(create.findViewById(com.solnoria.findaround.R.id.tvDone))
        // A meeting is only made once a name is entered.
        App.until("the meeting made") { (state("meetings") as List<*>).contains("Sunday run") }
        App.until("the screens closed") { create.isFinishing }
    }
}
