/*
 * Page client for the exam view that runs the default handling and then passes each finished load
 * to the owning ExamPaper's page-finish listener, if one is set.
 */
package com.obdera.zikao365.exam.view;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class ExamWebViewClient extends WebViewClient {
        final ExamPaper paper;

        ExamWebViewClient(ExamPaper paper) {
            this.paper = paper;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            if(paper.pageFinishListener !=null){
                paper.pageFinishListener.onPageFinished(view,url);
            }
        }

    }
