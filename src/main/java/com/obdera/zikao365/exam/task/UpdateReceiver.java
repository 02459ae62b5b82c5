/*
 * Listens for the "updatingPaper" action that UpdateService registers. On cmd 0 it marks the
 * service updated, broadcasts "updatePaper" with cmd -1, and stops the service.
 */
package com.obdera.zikao365.exam.task;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class UpdateReceiver extends BroadcastReceiver {

    final UpdateService service;

    public UpdateReceiver(UpdateService service) {
        this.service = service;
    }

    public void onReceive(Context context, Intent intent) {
        Intent broadcast = null;
        // A missing cmd extra reads as -1 and is ignored, like every value other than 0.
        switch (intent.getIntExtra("cmd", -1)) {
            case 0:
                service.updated = true;
                broadcast = new Intent();
                broadcast.setAction("updatePaper");
                broadcast.putExtra("cmd", -1);
                service.sendBroadcast(broadcast);
                service.stopSelf();
                break;
            default:
                break;
        }
    }
}
