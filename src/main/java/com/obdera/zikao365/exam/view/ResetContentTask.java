/*
 * Runnable posted by clickOnAndroid that calls the page's setContent() with no arguments on the
 * handler's thread.
 */
package com.obdera.zikao365.exam.view;

class ResetContentTask implements Runnable {
    final DemoJavaScriptInterface jsInterface;

    ResetContentTask(DemoJavaScriptInterface demoJavaScriptInterface) {
        this.jsInterface = demoJavaScriptInterface;
    }

    @Override
    public void run() {
        jsInterface.paper.loadUrl("javascript:setContent()");
    }
}
