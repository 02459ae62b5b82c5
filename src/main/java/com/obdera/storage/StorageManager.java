/*
 * Keeps one SQLite database handle and a text log in static fields set by init, which must run
 * first because the other calls read context, resourceName and filePath. init chooses internal or
 * external storage for filePath. getDatabase reuses an open writable handle; otherwise it makes
 * sure the file exists, copying it from a classpath resource if needed, and opens it read-write.
 */
package com.obdera.storage;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;

import com.obdera.net.StorageUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 存储管理
 */
public class StorageManager {
	private static Context context;
	public static String resourceName;
	public static String filePath;
	/**
	 * Stays false when no SD card is mounted, whatever init was asked for.
	 */
	public static boolean useExternal = false;
	public static SQLiteDatabase database = null;

	/**
	 * 获取数据库
	 * @return 数据库
	 */
	public static SQLiteDatabase getDatabase() {
		// A closed or read-only handle is dropped and reopened; if the file cannot be made
		// available, database stays null and null is returned.
		if (database == null || !database.isOpen() || database.isReadOnly()) {
			database = null;
			if (ensureDatabaseFile()) {
				openDatabase();
				return database;
			}
		}
		return database;
	}

	/**
	 * 初始化
	 * @param context 上下文
	 * @param subName 子目录
	 * @param resName 文件名称
	 * @param useExternalStorage true使用外部存储
	 */
	public static void init(Context context, String subName, String resName,
			boolean useExternalStorage) {
		StorageManager.context = context;
		StorageManager.resourceName = resName;
		String internalPath = context.getFilesDir().getAbsolutePath()
				+ File.separator + resName;

		if (StorageUtils.isSdCardMounted()) {
			// For example, subName "app" and resName "x.db" give <external dir>/app/x.db, while
			// the internal path is <files dir>/x.db.
			StorageManager.filePath = Environment.getExternalStorageDirectory()+ File.separator + subName + File.separator + resName;
			StorageManager.useExternal = useExternalStorage;
		} else {
			StorageManager.useExternal = false;
		}
		if (!StorageManager.useExternal)
			StorageManager.filePath = internalPath;
	}
	/**
	 * 添加文件内容
	 * @param content 追加的内容
	 */
	public static void appendLine(String content) {
		// Writes only when external storage is in use and content is non-empty, appending
		// "content;\r\n" to filePath plus ".txt", for example x.db.txt beside the database.
		if (StorageManager.useExternal && !"".equals(content)) {
			File file = new File(StorageManager.filePath + ".txt");
			try {
				if (!file.exists()) {
					file.createNewFile();
				}
				try (FileWriter writer = new FileWriter(file, true)) {
					writer.write(content + ";\r\n");
					writer.flush();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	}

	/**
	 * 打开数据库
	 * @return 数据库
	 */
	public static SQLiteDatabase openDatabase() {
		if (database == null || !database.isOpen()) {
			database = SQLiteDatabase.openDatabase(filePath, null,
					SQLiteDatabase.OPEN_READWRITE);
		}
		return database;
	}

	/**
	 * 数据库文件不存在时从资源复制
	 * @return 文件是否可用
	 */
	private static boolean ensureDatabaseFile() {
		File file = new File(filePath);
		if (file.exists())
			return true;
		// Whichever branch runs, the returned value comes from the copyResourceIfNamed call below,
		// which copies the resource to filePath once more.
		if (StorageManager.useExternal) {
			copyResourceIfNamed();
		} else {
			copyResource();
		}
		return copyResourceIfNamed();
	}

	/**
	 * 复制资源
	 * @return boolean
	 */
	private static boolean copyResource() {
		// The resource is found by name through the class loader of the context's class. A missing
		// resource gives null, so the read throws and control goes to the catch.
		try (InputStream fis = context.getClass().getClassLoader()
					.getResourceAsStream(StorageManager.resourceName);
			OutputStream fos = new FileOutputStream(StorageManager.filePath)) {
			byte[] buf = new byte[7 * 1024];
			int i = 0;
			// read returns -1 at end of stream, which ends the loop.
			while ((i = fis.read(buf)) > 0)
				fos.write(buf, 0, i);

			return true;
		} catch (Exception e) {
			e.printStackTrace();
			// no half-copied file is left to be opened as the database
			new File(StorageManager.filePath).delete();
			return false;
		}
	}

	private static boolean copyResourceIfNamed() {
		try {
			// An empty resourceName or filePath skips the copy and returns false.
			if (!"".equals(StorageManager.resourceName)
					&& !"".equals(StorageManager.filePath)) {
				try (InputStream fis = context.getClass().getClassLoader()
						.getResourceAsStream(StorageManager.resourceName);
				OutputStream fos = new FileOutputStream(StorageManager.filePath)) {
					byte[] buf = new byte[7 * 1024];
					int i = 0;
					while ((i = fis.read(buf)) > 0)
						fos.write(buf, 0, i);
				}

				return true;
			}
		} catch (Exception e) {
			e.printStackTrace();
			new File(StorageManager.filePath).delete();
		}
		return false;
	}

}
