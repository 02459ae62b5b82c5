package com.obdera.zikao365.exam.controller;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

public class UpdateReceiver extends BroadcastReceiver {
    final PracticeController owner;

    public UpdateReceiver(PracticeController paramPracticeController) {
        this.owner = paramPracticeController;
    }

    /**
     * A missing "cmd" extra reads as -1, which is handled the same as a cancel. Values other than
     * -1, 1, 2 and 3 are ignored.
     */
    public void onReceive(Context paramContext, Intent paramIntent) {
        switch (paramIntent.getIntExtra("cmd", -1)) {
            case -1:
                UpdateReceiver.this.owner.updateDialog.cancel();
                Toast.makeText(paramContext, "取消更新", Toast.LENGTH_SHORT).show();
                return;
            case 1:
                UpdateReceiver.this.owner.updateDialog.cancel();
                Toast.makeText(paramContext, "完成更新题库", Toast.LENGTH_SHORT).show();
                return;
            case 3:
                UpdateReceiver.this.owner.showPaperList();
                return;
            // Shows which course is being updated and its papers. A missing "position" falls back
            // to 0.
            case 2:
                UpdateReceiver.this.owner.updateDialog.setMessage("正在更新:" + paramIntent.getStringExtra("courseName"));
                int i = paramIntent.getIntExtra("position", 0);
                UpdateReceiver.this.owner.loadGroupChildren(i);
                return;
        }
    }
}
