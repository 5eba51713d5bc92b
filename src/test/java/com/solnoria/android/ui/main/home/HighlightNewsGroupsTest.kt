package com.solnoria.android.ui.main.home

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import com.solnoria.android.testing.SolnoriaTestRunner
import solnoria.com.core_app.api.response.BaseResponse
import solnoria.com.core_app.data.model.HighlightNews

/**
 * The home feed's highlight strip (HomeViewModel.handleHighlightNews): the highlighted posts the
 * server sends are cut into groups of three, ordered on from the response's order, the first and
 * last group marked, and one large item per group chosen to play its video.
 */
@RunWith(SolnoriaTestRunner::class)
class HighlightNewsGroupsTest {

    @Test
    fun sevenHighlightsMakeThreeGroups() {
        val posts = (1..7).joinToString(",") { """{"not_id": $it}""" }
        val response: BaseResponse<HighlightNews> = Gson().fromJson(
            """{"status": 1, "data": {"order": 4, "data": [$posts]}}""",
            object : TypeToken<BaseResponse<HighlightNews>>() {}.type
        )

        val groups = HomeViewModel().handleHighlightNews(response)!!

        assertEquals(listOf(listOf(1, 2, 3), listOf(4, 5, 6), listOf(7)), groups.map { g -> g.data!!.map { it.id } })
        assertEquals(listOf(4, 5, 6), groups.map { it.order })
        assertEquals(listOf(HighlightNews.TYPE.FIRST, null, HighlightNews.TYPE.LAST), groups.map { it.type })
        assertEquals(listOf(3, 3, 3), groups.map { it.sizeTotal })
        // Only the first group's second post plays; the other groups have no large item.
        assertEquals(listOf(2), groups.flatMap { g -> g.data!!.filter { it.isPlayVideoHighlightNews }.map { it.id } })
    }

    @Test
    fun aSingleHighlightMakesOneGroup() {
        val response: BaseResponse<HighlightNews> = Gson().fromJson(
            """{"status": 1, "data": {"order": 4, "data": [{"not_id": 1}]}}""",
            object : TypeToken<BaseResponse<HighlightNews>>() {}.type
        )

        val groups = HomeViewModel().handleHighlightNews(response)!!

        assertEquals(listOf(listOf(1)), groups.map { g -> g.data!!.map { it.id } })
        assertEquals(listOf(HighlightNews.TYPE.FIRST), groups.map { it.type })
    }
}
