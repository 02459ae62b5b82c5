/*
 * Background service that coordinates a course refresh. Each start launches an UpdateChecker
 * thread, whose messages go to an UpdateHandler on the main thread. An UpdateReceiver also listens
 * for "updatingPaper" broadcasts. Either path can set updated and stop the service.
 */
package com.obdera.zikao365.exam.task;

import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

import com.obdera.zikao365.exam.dao.SyncTimeDao;

public class UpdateService extends Service {
    CourseRefresher refresher;
    UpdateHandler handler;
    private UpdateReceiver receiver;
    private SyncTimeDao db;

    /**
     * Read by UpdateChecker on its worker thread and set by the handler and receiver on the main
     * thread.
     */
    Boolean updated = false;

    public IBinder onBind(Intent intent) {
        return null;
    }

    public void onCreate() {
        super.onCreate();

        handler = new UpdateHandler(this);
        receiver = new UpdateReceiver(this);

        IntentFilter filter = new IntentFilter();
        filter.addAction("updatingPaper");

        registerReceiver(receiver, filter);

        db = new SyncTimeDao(this);
        refresher = new CourseRefresher(this);
    }

    public void onDestroy() {
        unregisterReceiver(this.receiver);
        super.onDestroy();
    }

    public int onStartCommand(Intent intent, int flags, int startId) {
        // Each start spawns a new thread, so repeated starts can run several checks at once.
        new Thread(new UpdateChecker(this)).start();
        return super.onStartCommand(intent, flags, startId);
    }
}
