/*
 * Runnable posted by ExamPaper.setContent that passes a named block of content to the page's
 * setContent script function.
 */
package com.obdera.zikao365.exam.view;

import com.obdera.url.UrlCodec;

class SetContentTask implements Runnable {
    final ExamPaper paper;
    private final String content;
    private final String name;

    SetContentTask(ExamPaper demo, String name, String content) {
        this.paper = demo;
        this.name = name;
        this.content = content;
    }

    @Override
    public void run() {
        // Only the content is URL-encoded; the name is inserted as it is.
        paper.loadUrl("javascript:setContent('" + name + "','"
                + UrlCodec.encode(content) + "')");
    }
}
