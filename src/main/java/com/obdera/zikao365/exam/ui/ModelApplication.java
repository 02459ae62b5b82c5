/*
 * Application setup that runs once per process. onCreate initializes preferences, creates the
 * app's folders on external storage when it is mounted, and sets up storage under the db folder.
 * It then installs a CrashHandler as the default handler for uncaught exceptions.
 */
package com.obdera.zikao365.exam.ui;

import android.app.Application;
import android.os.Environment;

import com.obdera.io.DirUtils;
import com.obdera.storage.StorageManager;
import com.obdera.net.StorageUtils;
import com.obdera.zikao365.exam.prefs.ExamPrefs;
import com.obdera.zikao365.exam.support.CrashHandler;

import java.io.File;

/**
 * 初始化数据库
 *
 */
public class ModelApplication extends Application {
    private void initDatabase() {
        ExamPrefs.init(this);
        // Runs before StorageManager.init, so the db folder already exists when storage is set up.
        createDirectories();

        StorageManager.init(this, "zikao365_exam/db", "exam.db", true);
    }

    private void createDirectories() {
        // With no mounted card no folder is created, but StorageManager.init is still called.
        if( StorageUtils.isSdCardMounted() ) {
            final String sdcardPath = Environment.getExternalStorageDirectory().getAbsolutePath();

            String dbPath = sdcardPath + File.separator + "zikao365_exam/db";
            DirUtils.ensureDirectory(dbPath);

            String imagePath = sdcardPath + File.separator + "zikao365_exam/image";
            DirUtils.ensureDirectory(imagePath);

            // A .nomedia entry keeps the media scanner from indexing the image folder.
            String mediaNoMediaPath = sdcardPath + File.separator + "zikao365_exam/image"
                    + File.separator + ".nomedia";
            DirUtils.ensureDirectory(mediaNoMediaPath);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        initDatabase();
        Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(this));
    }
}
