/*
 * Broadcast receiver that drives the practice controller's update dialog from the int "cmd" extra.
 * A value of -1, which is also used when the extra is missing, cancels with a toast; 1 finishes
 * with a toast; 2 updates the dialog text and loads the group at "position"; 3 shows the paper
 * list. Other values are ignored.
 */
package com.obdera.zikao365.exam.controller;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

public class UpdateReceiver extends BroadcastReceiver {
    final PracticeController owner;

    public UpdateReceiver(PracticeController owner) {
        this.owner = owner;
    }

    public void onReceive(Context context, Intent intent) {
        switch (intent.getIntExtra("cmd", -1)) {
            case -1:
                owner.updateDialog.cancel();
                Toast.makeText(context, "取消更新", Toast.LENGTH_SHORT).show();
                return;
            case 1:
                owner.updateDialog.cancel();
                Toast.makeText(context, "完成更新题库", Toast.LENGTH_SHORT).show();
                return;
            case 3:
                owner.showPaperList();
                return;
            case 2:
                owner.updateDialog.setMessage("正在更新:" + intent.getStringExtra("courseName"));
                owner.loadGroupChildren(intent.getIntExtra("position", 0));
                return;
        }
    }
}
