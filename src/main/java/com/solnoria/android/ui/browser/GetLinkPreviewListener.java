/*
 * Callback pair that receives either a built link preview or the exception that prevented it.
 */
package com.solnoria.android.ui.browser;

public interface GetLinkPreviewListener {
  void onSuccess(LinkPreview linkPreview);

  void onFailed(Exception e);
}
