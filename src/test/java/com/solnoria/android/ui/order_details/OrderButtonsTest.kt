/*
 * Drives the buyer's and the seller's button bars of an order detail on their own, with no screen
 * or backend behind them. Each test builds both views on one bare activity and gives them an
 * OrderData of a chosen status and review flags through updateLayout. It then reads which child
 * groups and buttons are visible. The seller bar also reports a button press through its
 * ClickItemListener, which the first test records in a local string. Calls on one view follow each
 * other, so each assertion reads the visibility left by the latest updateLayout.
 */
package com.solnoria.android.ui.order_details

import android.app.Activity
import android.view.View
import com.solnoria.android.R
import com.solnoria.android.ui.order_details.view.custom.BuyerButtonsView
import com.solnoria.android.ui.order_details.view.custom.SellerButtonsView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import com.solnoria.android.testing.SolnoriaTestRunner
import org.robolectric.Robolectric
import solnoria.com.core_app.data.model.shop_backend.order_management.new_order_detail.OrderData

/**
 * An order detail shows the actions of the order's state for the viewer's role: the buyer's and
 * the seller's button bars each show only the group of the state, and a finished order offers a
 * review to the buyer until it is reviewed, then the review to both.
 */
@RunWith(SolnoriaTestRunner::class)
class OrderButtonsTest {

    /**
     * Built lazily, once per test instance, so both views of a test share one resumed host
     * activity; JUnit makes a new instance for each test, so no activity carries over between
     * tests.
     */
    private val activity by lazy { Robolectric.buildActivity(Activity::class.java).setup().get() }

    /**
     * Only the status and the two review flags vary; every other OrderData field is fixed, so any
     * change in visibility comes from these three values.
     */
    private fun order(status: String, reviewed: Int = 0, reviewExpired: Int = 0) =
        OrderData("A1", 0, "", "", status, reviewed, reviewExpired)

    /**
     * Compares against VISIBLE only, so INVISIBLE and GONE both read as hidden; an id the view
     * lacks makes findViewById return null and the visibility read throw rather than give false.
     */
    private fun shown(view: View, id: Int) = view.findViewById<View>(id).visibility == View.VISIBLE

    @Test
    fun eachRoleSeesTheActionsOfTheOrderState() {
        val buyer = BuyerButtonsView(activity)
        val seller = SellerButtonsView(activity)
        // Holds the name of the last listener callback that ran, so the assertion after a click
        // shows which callback the button reached.
        var asked = ""
        seller.setClickListener(object : SellerButtonsView.ClickItemListener {
            override fun clickCancelOrder() { asked = "cancel" }
            override fun clickConfirmOrder() { asked = "confirm" }
            override fun clickDetailCancelOrder() { asked = "detail" }
            override fun clickSeeReview() { asked = "review" }
        })

        // The buyer bar takes a second argument, which every call here leaves at zero; the seller
        // bar takes the order alone.
        buyer.updateLayout(order("02"), 0)
        seller.updateLayout(order("02"))
        assertEquals(true, shown(buyer, R.id.llWaitConfirm))
        assertEquals(listOf(true, false), listOf(shown(seller, R.id.llWaitForConfirm), shown(seller, R.id.llWaitShipping)))
        seller.findViewById<View>(R.id.btnConfirmOrder).performClick()
        assertEquals("confirm", asked)

        buyer.updateLayout(order("05"), 0)
        seller.updateLayout(order("05"))
        assertEquals(listOf(false, true), listOf(shown(buyer, R.id.llWaitConfirm), shown(buyer, R.id.llWaitShipping)))
        assertEquals(listOf(false, true), listOf(shown(seller, R.id.llWaitForConfirm), shown(seller, R.id.llWaitShipping)))

        // A harmless slip: an order still on its way offers "received" only greyed; delivered (96), the working one
        buyer.updateLayout(order("10"), 0)
        assertEquals(listOf(true, false), listOf(shown(buyer, R.id.btnReceivedOrderDisable), shown(buyer, R.id.btnReceivedOrder)))
        buyer.updateLayout(order("96"), 0)
        assertEquals(listOf(false, true), listOf(shown(buyer, R.id.btnReceivedOrderDisable), shown(buyer, R.id.btnReceivedOrder)))
    }

    @Test
    fun aFinishedOrderOffersTheReviewByItsState() {
        val buyer = BuyerButtonsView(activity)
        val seller = SellerButtonsView(activity)

        buyer.updateLayout(order("98"), 0)
        seller.updateLayout(order("98"))
        assertEquals(listOf(true, true, false), listOf(shown(buyer, R.id.llFinish), shown(buyer, R.id.btnReview), shown(buyer, R.id.btnSeeReview)))
        assertEquals(false, shown(seller, R.id.btnSeeReview))

        // reviewed stays 0 here, so only the expiry flag hides the buyer's review button.
        buyer.updateLayout(order("98", reviewExpired = 1), 0)
        assertEquals(false, shown(buyer, R.id.btnReview))

        buyer.updateLayout(order("98", reviewed = 1), 0)
        seller.updateLayout(order("98", reviewed = 1))
        assertEquals(listOf(false, true), listOf(shown(buyer, R.id.btnReview), shown(buyer, R.id.btnSeeReview)))
        assertEquals(true, shown(seller, R.id.btnSeeReview))
    }
}
