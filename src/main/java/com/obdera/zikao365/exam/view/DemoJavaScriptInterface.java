package com.obdera.zikao365.exam.view;

import com.obdera.url.UrlCodec;

/**
 * 为 {@link ExamPaper}提供Java回调接口
 *
 */
final class DemoJavaScriptInterface {
    final ExamPaper paper;

    DemoJavaScriptInterface(ExamPaper demo) {
        this.paper = demo;
    }

    // This is not called on the UI thread. Post a runnable to invoke
    // loadUrl on the UI thread.
    public void clickOnAndroid() {
            paper.handler.post(new ResetContentTask(this));
    }

    /**
     * 点击题号
     */
    public void onItemClick(String index) {
        // With no listener set, clicks from the page are dropped.
        if (paper.itemClickListener != null) {
            paper.itemClickListener.onItemClick(index);
        }
    }

    /**
     * Decode failures return a fixed error text to the page instead of throwing into the script.
     */
    public String unescape(String urlString) {
        String ret;
        try {
            ret = UrlCodec.decode(urlString);
        } catch (Exception e) {
            e.printStackTrace();
            ret = "加载出错";
        }
        return ret;
    }
}
