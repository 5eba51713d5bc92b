package com.solnoria.android.ui.browser.listener.network;

import com.solnoria.android.ui.browser.listener.network.services.ApiTask;

/**
 * Interface for retrieve information form Api server
 * Uses: this interface to listen event and process on UI
 */

public interface OnResponseListener {
	/**
	 * Takes the task and a separate status int; the boolean result's meaning is left to
	 * implementers.
	 */
	boolean onResponse(ApiTask apiTask, int status);

	/**
	 * Takes the same task and status as onResponse.
	 */
	boolean willProcess(ApiTask apiTask, int status);
}
