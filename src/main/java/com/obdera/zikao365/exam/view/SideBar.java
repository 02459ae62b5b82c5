/*
 * Draws A to Z and # in equal slots down the view and maps a touch's vertical position to one of
 * them. While the view is pressed or dragged, it shows a highlight background and puts the letter
 * in the supplied TextView (except for #). It then asks the chapter adapter for that letter's
 * group and selects the group if one is found. Any other action hides the letter, and lifting the
 * finger restores a transparent background. setTextView is needed before a letter touch; without
 * setListView, touches only show the letter.
 */
package com.obdera.zikao365.exam.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Paint.Style;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.obdera.zikao365.exam.R;
import com.obdera.zikao365.exam.adapter.ExpandableChapterAdapter;

/**
 * 给ExpandableListView提供字母快速索引的侧边栏
 */
public class SideBar extends View {


    /**
     * Drawing and touch handling use the same order, so index i is the same slot in both.
     */
    private char[] letters;

    private int color = 0xff6aaeb2;
    private ExpandableChapterAdapter adapter;
    private Context context;
    private ExpandableListView listView;
    private TextView textView;

    public SideBar(Context context) {
        super(context);
        this.context = context;
        initLetters();
    }

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initLetters();
    }

    public SideBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initLetters();
    }

    private void initLetters() {
        letters = new char[]{'A', 'B', 'C', 'D', 'E', 'F', 'G', 'H', 'I',
                'J', 'K', 'L', 'M', 'N', 'O', 'P', 'Q', 'R', 'S', 'T',
                'U', 'V', 'W', 'X', 'Y', 'Z', '#'};
    }

    public int dipToPx(float dipValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest pixel: 10 dip at density 1.5 gives
        // 15.5, which becomes 15.
        return (int) (dipValue * scale + 0.5f);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Paint paint = new Paint();
        paint.setColor(color);
        paint.setTextSize(dipToPx(10f));
        paint.setStyle(Style.FILL);
        paint.setFakeBoldText(true);
        paint.setAntiAlias(true);
        paint.setTextAlign(Align.CENTER);

        float xPos = getMeasuredWidth() / 2;

        if (letters.length > 0) {
            // Each baseline sits at the bottom of its slot: a height of 540 gives 20 px slots,
            // with A at 20 and # at 540.
            float yPos = getMeasuredHeight() / letters.length;
            for (int i = 0; i < letters.length; i++) {
                canvas.drawText(String.valueOf(letters[i]), xPos, yPos * (i + 1), paint);
            }
        }
        invalidate();
        super.onDraw(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        super.onTouchEvent(event);
        // Y is cast to int and then divided by the integer slot height, so with 20 px slots, y=45
        // gives index 2 (C). Touches above or below the view are clamped next.
        int selectedIndex = (int) event.getY()
                / (getMeasuredHeight() / letters.length);
        if (selectedIndex >= letters.length) {
            selectedIndex = letters.length - 1;
        } else if (selectedIndex < 0) {
            selectedIndex = 0;
        }
        if (event.getAction() == MotionEvent.ACTION_DOWN
                || event.getAction() == MotionEvent.ACTION_MOVE) {
            setBackgroundResource(R.drawable.sidebar_bg);
            // # shows no popup letter but still goes through the group lookup.
            if (!String.valueOf(letters[selectedIndex]).equals("#")) {
                textView.setVisibility(View.VISIBLE);
                textView.setText(String.valueOf(letters[selectedIndex]));
                textView.setTextSize(34);
            }
            if (listView == null) {
                return true;
            }
            if (adapter == null) {
                // setListView stores null if the list had no adapter yet, so the adapter is
                // fetched again here; the cast requires an ExpandableChapterAdapter.
                adapter = (ExpandableChapterAdapter) listView.getExpandableListAdapter();
            }
            int gp = adapter.getGroupPositionForLetter(letters[selectedIndex]);
            // -1 means no group for this letter, so the list selection stays as it was.
            if (gp == -1) {
                return true;
            }
            listView.setSelectedGroup(gp);
        } else {
            textView.setVisibility(View.INVISIBLE);
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        return true;
    }

    public void setListView(ExpandableListView _listView) {
        listView = _listView;
        adapter = (ExpandableChapterAdapter) listView.getExpandableListAdapter();
    }

    public void setTextView(TextView textView) {
        this.textView = textView;
    }
}
