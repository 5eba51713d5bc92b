/*
 * Runs the emoji keyboard screen under Robolectric and checks three things: the SQLite label cache
 * the screen fills on start, the message box after an emoji tap, and the toast and recents after a
 * sticker tap. Both taps go through cellOf, and each one follows the click on its own tab button,
 * which shows that tab's pager first. A second test inserts a label category and reads it back
 * both by the row id that insert returns and by its category id.
 */
package com.solnoria.stickerlibrary

import android.view.View
import android.widget.GridView
import androidx.viewpager.widget.ViewPager
import com.solnoria.stickerlibrary.controller.LabelRecentsManager
import com.solnoria.stickerlibrary.items.LabelCategory
import com.solnoria.stickerlibrary.sqlite.LabelCategoryTable
import com.solnoria.stickerlibrary.sqlite.LabelTable
import hani.momanii.supernova_emoji_library.emoji.People
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import com.solnoria.android.testing.SolnoriaTestRunner
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast

@RunWith(SolnoriaTestRunner::class)
class EmojiKeyboardActivityTest {

    /**
     * ViewPager lays its pages side by side and scrolls to the current one, so the page on screen
     * is the GridView whose left edge equals the pager's scrollX. Switching page without smooth
     * scroll and then idling the main looper lets that page be laid out before the search. The
     * first cell is then built fresh from the grid's adapter, and a click on it reaches whatever
     * listener the adapter set on that cell.
     */
    private fun cellOf(pager: ViewPager, page: Int, cellId: Int): View {
        pager.setCurrentItem(page, false)
        ShadowLooper.idleMainLooper()
        val grid = (0 until pager.childCount).map { pager.getChildAt(it) as GridView }
            .first { it.left == pager.scrollX }
        return grid.adapter.getView(0, null, grid).findViewById(cellId)
    }

    @Test
    fun pickedEmojiIsInsertedAndPickedStickerIsReportedAndKeptInRecents() {
        val activity = Robolectric.setupActivity(EmojiKeyboardActivity::class.java)
        val keyboard = activity.findViewById<EmojiKeyboard>(R.id.ek_send_chat)

        // the two tabs the screen adds are stored once each in the SQLite cache
        assertEquals(listOf("1", "2"), LabelCategoryTable(activity).list().map { it.categoryId })
        assertEquals(listOf("1", "2"), LabelTable(activity).list("2").map { it.globalId })

        // The emoji tab is opened first. The test expects the first cell on page 1 of the emoji
        // pager to be People.DATA[0].
        keyboard.findViewById<View>(R.id.iv_emoji).performClick()
        keyboard.setTextMessage("hi ")
        // Cursor 3 is the end of "hi ", so the emoji is expected right after the space.
        keyboard.editTextMessage.setSelection(3)
        cellOf(keyboard.findViewById(R.id.emojis_pager), 1, R.id.emojicon_icon).performClick()
        assertEquals("hi " + People.DATA[0].emoji, keyboard.textMessage)

        keyboard.findViewById<View>(R.id.rb_label).performClick()
        // The first cell on page 2 of the label pager is expected to be the sticker whose global
        // id is "1", and tapping it also puts it first in the recents.
        cellOf(keyboard.findViewById(R.id.label_pager), 2, R.id.iv_label_icon).performClick()
        assertEquals("global id = 1", ShadowToast.getTextOfLatestToast())
        val recent = LabelRecentsManager.getInstance(activity)[0]
        assertEquals("1", recent.globalId)
    }

    @Test
    fun aCategoryReadByItsIdHasTheSameImageAddressAsReadByItsCategoryId() {
        val table = LabelCategoryTable(RuntimeEnvironment.getApplication())
        // insert returns the row id, and that id is passed to the other get overload. So the same
        // category is read both by "3" and by its row.
        val id = table.insert(LabelCategory().apply { categoryId = "3"; imageUrl = "/media/sticker/sticker3/3.jpg" })
        assertEquals(table.get("3").imageUrl, table.get(id).imageUrl)
    }
}
