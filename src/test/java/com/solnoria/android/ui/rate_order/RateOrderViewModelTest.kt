/*
 * Drives RateOrderViewModel and the rated-product row binder directly, without opening a screen.
 * Each view-model test either seeds BackendStandIn or leaves it empty, then calls the view model.
 * It then polls the view model's LiveData through waitFor until a result appears, and checks what
 * BackendStandIn recorded. The row test binds the same holder twice to check that the second
 * binding replaces the first one's media.
 */
package com.solnoria.android.ui.rate_order

import android.os.Looper
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import com.solnoria.android.R
import com.solnoria.android.testing.App
import com.solnoria.android.ui.rate_order.view_rate.binder.BinderRatedProduct
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import com.solnoria.android.testing.SolnoriaTestRunner
import org.robolectric.Shadows.shadowOf
import solnoria.backend.BackendStandIn
import solnoria.com.core_app.data.model.rate_order.BodyRateOrder
import solnoria.com.core_app.data.model.rate_order.OrderRatingImage
import solnoria.com.core_app.data.model.rate_order.OrderRatingProduct
import solnoria.com.core_app.data.model.rate_order.OrderRatingVideo
import solnoria.com.core_app.data.model.rate_order.RatingProduct

/**
 * Rating an order, as the rating screen does it: the order's products come from the server, the
 * stars and comments the buyer gives are posted back for that order, and success or the server's
 * refusal is reported.
 */
@RunWith(SolnoriaTestRunner::class)
class RateOrderViewModelTest {

    @Before
    fun setUp() {
        // start brings BackendStandIn up, and reset clears what earlier tests seeded or recorded,
        // so each test sees only its own orders and reviews.
        BackendStandIn.start()
        BackendStandIn.reset()
    }

    /**
     * Polls done for up to 10 seconds, running the main looper's pending tasks each round so
     * values posted from background work reach the LiveData. On timeout it returns without
     * failing, and the next assertion reports the missing value.
     */
    private fun waitFor(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            // The short sleep gives background threads time between looper passes instead of
            // spinning.
            Thread.sleep(10)
        }
    }

    /**
     * Builds one product's rating; productId may be null because proId takes an Int?.
     */
    private fun rating(stars: Int, productId: Int?, text: String) = RatingProduct().apply {
        proId = productId
        rating = stars
        comment = text
    }

    @Test
    fun theRatingOfAnOrderIsSentAndReportedDone() {
        // Seeds order 31 with one product row whose product_id is 77. The assertion below checks
        // that this field, and not the row's id 5 or its dp_pro_id 3, becomes productId.
        BackendStandIn.orderToRate(31, listOf(mapOf("id" to 5, "product_id" to 77, "dp_pro_id" to 3, "rating" to 5)))
        val viewModel = RateOrderViewModel()

        viewModel.getOrderReview(31)
        // getOrderReview answers asynchronously, so the list exists only after waitFor; single()
        // also fails the test if more than one product came back.
        waitFor { viewModel.dataRateProduct.value != null }
        val product = viewModel.dataRateProduct.value!!.single()
        assertEquals(77, product.productId)

        // The order id comes from rateDetail, which the review load filled, so this step depends
        // on getOrderReview having finished; here it is 31.
        viewModel.postRating(viewModel.rateDetail!!.orderId!!, BodyRateOrder().apply {
            shippingRating = 4
            anonymous = 1
            ratingProducts = listOf(rating(3, product.productId, "Fits well"))
        })
        waitFor { viewModel.rateSuccess.value != null }

        assertNotNull(viewModel.rateSuccess.value)
        // postedReview gives the JSON body BackendStandIn received for order 31. Its keys show the
        // wire names: shippingRating goes out as shipping_rating, ratingProducts as
        // product_rating, and proId as product_id.
        val sent = BackendStandIn.postedReview(31)!!
        assertEquals(4, sent["shipping_rating"].asInt)
        assertEquals(1, sent["anonymous"].asInt)
        val sentProduct = sent["product_rating"].asJsonArray.single().asJsonObject
        assertEquals(77, sentProduct["product_id"].asInt)
        assertEquals(3, sentProduct["rating"].asInt)
        assertEquals("Fits well", sentProduct["comment"].asString)
    }

    @Test
    fun aRefusedRatingReportsAnErrorNotSuccess() {
        val viewModel = RateOrderViewModel()

        // Order 404 was never seeded after reset, so the server refuses the post whatever the
        // rating holds.
        viewModel.postRating(404, BodyRateOrder().apply { ratingProducts = listOf(rating(5, 1, "")) })
        waitFor { viewModel.error.value != null }

        assertNotNull(viewModel.error.value)
        // A refusal must leave rateSuccess unset and loading switched back to false rather than
        // left on.
        assertNull(viewModel.rateSuccess.value)
        assertEquals(false, viewModel.loading.value)
    }

    /** A rated product's row reused for a product rated with images only shows those images, not the last one's video. */
    @Test
    fun aReusedRatedRowShowsOnlyItsOwnMedia() {
        // The binder's click callback does nothing; only the binding matters here.
        val binder = BinderRatedProduct {}
        val holder = binder.createViewHolder(FrameLayout(App.context))
        // The first binding has one video and one image, and the second, on the same holder, one
        // image only. If the first binding's video stayed, rvMedia would count 2 items instead of
        // 1.
        binder.bindViewHolder(holder, OrderRatingProduct().apply { video = OrderRatingVideo(); images = mutableListOf(OrderRatingImage()) })
        binder.bindViewHolder(holder, OrderRatingProduct().apply { images = mutableListOf(OrderRatingImage()) })

        assertEquals(1, holder.itemView.findViewById<RecyclerView>(R.id.rvMedia).adapter!!.itemCount)
    }
}
