package com.obdera.zikao365.exam.controller;

import android.os.Handler;
import android.os.Message;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.obdera.zikao365.exam.view.FixedGridView;

class GridRefreshHandler extends Handler {

	final QuestionListController examSheet;

	GridRefreshHandler(QuestionListController examSheet) {
		this.examSheet = examSheet;
	}

	@Override
	public void handleMessage(Message msg) {
		// Message 1 sizes each grid to its rows of 5 cells times (8 + itemHeight). For example,
		// 12 items with itemHeight 40 gives 3 rows × 48 = 144. An empty grid collapses to 0.
		switch (msg.what) {
		case 1:
			if (QuestionListController.itemHeight > 0) {
				for (int i = 0; i < examSheet.gridViews.size(); i++) {
					ViewGroup.LayoutParams gp = ((FixedGridView) (examSheet.gridViews
							.get(i))).getLayoutParams();
					int thisCount = ((FixedGridView) (examSheet.gridViews.get(i)))
							.getAdapter().getCount();
					if (thisCount > 0) {
						int addStep = 0;
						if (thisCount % 5 != 0) {
							addStep = 1;
						}
						gp.height = (thisCount / 5 + addStep)
								* (8 + QuestionListController.itemHeight);
					} else {
						gp.height = 0;
					}
					((FixedGridView) (examSheet.gridViews.get(i)))
							.setLayoutParams(gp);
				}
			} else {
				// Until itemHeight is positive, the adapters are refreshed and the check is
				// repeated every 100 ms.
				for (int i = 0; i < examSheet.gridViews.size(); i++) {
					((BaseAdapter) (((FixedGridView) (examSheet.gridViews
							.get(i))).getAdapter())).notifyDataSetChanged();
				}
				examSheet.refreshHandler.sendEmptyMessageDelayed(1, 100L);
			}
			return;
		}
	}
}
