/*
 * Turns messages from the update worker into "updatePaper" broadcasts that carry the message code
 * as cmd. UpdateService creates it in onCreate, so it runs on the main thread and changes service
 * state there.
 */
package com.obdera.zikao365.exam.task;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

class UpdateHandler extends Handler {

    final UpdateService service;

    UpdateHandler(UpdateService service) {
        this.service = service;
    }

    /**
     * Code 1 ends the run: it marks the service updated, broadcasts, then stops the service. Code
     * 2 also sends arg1 as position and obj as courseName. Code 3 only broadcasts, and other codes
     * are ignored.
     */
    public void handleMessage(Message message) {
        Intent intent = null;
        switch (message.what) {
            case 1:
                service.updated = true;
                intent = new Intent();
                intent.setAction("updatePaper");
                intent.putExtra("cmd", message.what);
                service.sendBroadcast(intent);
                service.stopSelf();
                break;
            case 2:
                String courseName = (String) message.obj;
                intent = new Intent();
                intent.setAction("updatePaper");
                intent.putExtra("cmd", message.what);
                intent.putExtra("position", message.arg1);
                intent.putExtra("courseName", courseName);
                service.sendBroadcast(intent);
                break;
            case 3:
                intent = new Intent();
                intent.setAction("updatePaper");
                intent.putExtra("cmd", message.what);
                service.sendBroadcast(intent);
                break;
            default:
                break;
        }
    }
}
