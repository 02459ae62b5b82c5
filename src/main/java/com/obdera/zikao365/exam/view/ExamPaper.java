/*
 * A WebView that shows exam questions and the answer card from a bundled HTML page driven by
 * script calls. Both constructors run initSettings, which turns on JavaScript, applies the saved
 * question text size, attaches the chrome and page clients, exposes the callback object to page
 * scripts as "demo" and loads blank.html. Later commands go into the page as javascript: URLs,
 * while item clicks and page-finished events come back through the two listener fields.
 */
package com.obdera.zikao365.exam.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.webkit.WebSettings;
import android.webkit.WebSettings.TextSize;
import android.webkit.WebSettings.ZoomDensity;
import android.webkit.WebView;

import com.obdera.zikao365.exam.prefs.ExamPrefs;

/**
 * 题目显示和答题卡显示的webview
 */
public class ExamPaper extends WebView {

    /**
     * Bound to the looper of the thread that constructs the view; setContent and the script
     * callback post through it so that loadUrl runs on that thread.
     */
    Handler handler = new Handler();
    private DemoJavaScriptInterface jsInterface;
    OnItemClickListener itemClickListener;
    OnPageFinishListener pageFinishListener;


    public ExamPaper(Context context) {
        super(context);
        initSettings();
    }



    public ExamPaper(Context context, AttributeSet attrs) {
        super(context, attrs);
        initSettings();
    }


    public void initSettings() {
        WebSettings webSettings = this.getSettings();

        webSettings.setJavaScriptEnabled(true);
        webSettings.setSaveFormData(false);
        webSettings.setSavePassword(false);
        webSettings.setSupportZoom(true);
        webSettings.setDefaultZoom(ZoomDensity.FAR);

        // Only "11", "13" and "15" map to a size; any other value, null included, keeps the
        // WebView default.
        String textSizeStr = ExamPrefs.getInstance().getQuestionTextSize();
        if ("11".equals(textSizeStr)) {
            webSettings.setTextSize(TextSize.SMALLEST);
        } else if ("13".equals(textSizeStr)) {
            webSettings.setTextSize(TextSize.SMALLER);
        } else if ("15".equals(textSizeStr)) {
            webSettings.setTextSize(TextSize.NORMAL);
        }

        setWebChromeClient(new ExamChromeClient(this));
        setWebViewClient(new ExamWebViewClient(this));


        this.jsInterface = new DemoJavaScriptInterface(this);
        this.addJavascriptInterface(jsInterface, "demo");
        this.loadUrl("file:///android_asset/blank.html");
    }

    /**
     * 选择一个选项
     */
    public void setOption(int index, String type) {
        // Example: setOption(2, "A") loads javascript:setOption('2','A'), with both arguments
        // passed as strings.
        this.loadUrl("javascript:setOption('" + index + "','" + type + "')");
    }


    public void scrollToDiv(String divStr) {
        this.loadUrl("javascript:scorllToDiv('" + divStr + "')");
    }

    public void setVisible(String div, int type) {
        this.loadUrl("javascript:setVisible('" + div + "','" + type + "')");
    }

    public void setContent(final String name, final String content) {
        // Posted rather than loaded directly, so callers on any thread end up with loadUrl running
        // on the handler's thread.
        handler.post(new SetContentTask(this, name, content));
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setOnPageFinishListener(OnPageFinishListener pageFinishListener) {
        this.pageFinishListener = pageFinishListener;
    }


}
