package com.solnoria.android.ui.browser.listener.network.services;

/**
 * Interface listener return data form services
 */

public interface ApiResponseCallback {
	/**
	 * Gets only the task; unlike OnResponseListener, no separate status is passed.
	 */
	boolean onResponse(ApiTask task);
}
