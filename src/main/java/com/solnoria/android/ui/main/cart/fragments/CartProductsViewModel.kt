/*
 * Loads the cart either from the server or from products stored in the local database, and removes
 * products through CheckoutRepository. Both results are exposed as LiveData. getCart runs on the
 * IO dispatcher in GlobalScope and uses Solnoria.isLogged() to pick which repository request goes
 * to builderRepository.execute with listShopInCart. Disposables from both methods go into
 * compositeDisposable.
 */
package com.solnoria.android.ui.main.cart.fragments

import androidx.lifecycle.MutableLiveData

import solnoria.com.core_app.common.viewmodel.BaseViewModel
import solnoria.com.core_app.data.local.entity.ProductCart
import solnoria.com.core_app.data.model.cart.ShopInCart
import solnoria.com.core_app.utils.toast
import solnoria.com.core_app.utils.value

import com.solnoria.android.Solnoria
import com.solnoria.android.ui.main.cart.CheckoutRepository

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class CartProductsViewModel : BaseViewModel() {

  private var checkoutRepository = CheckoutRepository()
  private var listShopInCart = MutableLiveData<ArrayList<ShopInCart>>()
  private var responseRemoveCarts = MutableLiveData<List<ProductCart>>()

  fun listShopInCart(): MutableLiveData<ArrayList<ShopInCart>> = listShopInCart

  fun responseRemoveCarts(): MutableLiveData<List<ProductCart>> = responseRemoveCarts

  fun getCart() {
    // Any exception thrown inside the coroutine, such as a database read failure, is shown as a
    // toast of its message instead of propagating.
    val handler = CoroutineExceptionHandler { _, throwable ->
      toast(throwable.message.value())
    }
    GlobalScope.launch(Dispatchers.IO + handler) {
      // The local product list is read on every call, before the login check, even though only the
      // guest branch passes it on.
      val localCart = Solnoria.getInstance().solnoriaDatabase
          .productCartDao().getListProducts()
      if (Solnoria.isLogged()) {
        compositeDisposable.add(
            builderRepository.execute(
                checkoutRepository.getCarts(),
                listShopInCart
            )
        )
      } else if (!Solnoria.isLogged()) {
        // Guest users: build the cart from the locally stored products
        compositeDisposable.add(
            builderRepository.execute(
                checkoutRepository.getCarts(localCart),
                listShopInCart
            )
        )
      }
    }
  }

  /**
   * The given products go to removeAllCart as one list, and its result is paired with
   * responseRemoveCarts.
   */
  fun removeProducts(listProduct: List<ProductCart>) {
    compositeDisposable.add(
        builderRepository.execute(
            checkoutRepository.removeAllCart(listProduct),
            responseRemoveCarts
        )
    )
  }

}
