/*
 * Callback from ExamWebViewClient after each page in an ExamPaper finishes loading.
 */
package com.obdera.zikao365.exam.view;

import android.webkit.WebView;

public interface OnPageFinishListener {
    public void onPageFinished(WebView view, String url);
}
