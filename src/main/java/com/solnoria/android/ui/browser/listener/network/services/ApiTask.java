package com.solnoria.android.ui.browser.listener.network.services;

/**
 * One call to the server, handed to the listeners of its response (OnResponseListener,
 * ApiResponseCallback). Its listeners read nothing from it.
 */
public class ApiTask {
}
