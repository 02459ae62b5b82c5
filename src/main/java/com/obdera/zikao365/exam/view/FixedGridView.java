/*
 * Grid view that sizes its height to fit all rows instead of being limited by its parent.
 */
package com.obdera.zikao365.exam.view;

import android.content.Context;
import android.widget.GridView;

public class FixedGridView extends GridView{


    public FixedGridView(Context context) {
        super(context);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // 以最大可用高度测量，使全部条目都展开显示
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                MeasureSpec.AT_MOST);
        // The size is shifted right by two because a MeasureSpec keeps only 30 bits for size, and
        // the top two bits hold the mode.
        super.onMeasure(widthMeasureSpec, expandSpec);
    }

}
