/*
 * Chrome client for the exam web view that confirms every JavaScript alert at once and reports it
 * handled, so no alert dialog is shown.
 */
package com.obdera.zikao365.exam.view;

import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class ExamChromeClient extends WebChromeClient {
        final ExamPaper paper;

        ExamChromeClient(ExamPaper demo) {
            this.paper = demo;
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message,
                                 JsResult result) {
            result.confirm();
            return true;
        }
    }
