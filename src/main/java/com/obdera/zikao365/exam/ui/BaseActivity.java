package com.obdera.zikao365.exam.ui;

import android.app.Activity;

/**
 * Common base of the app's screens; the tab hosts extend TabActivity instead.
 */
public class BaseActivity extends Activity {
}
