/*
 * Callback set for LogDispatcher, one method per level; each gets a tag and then the text.
 */
package com.obdera.zikao365.exam.support;

public abstract interface LogListener {
	public abstract void onError(String paramString1, String paramString2);

	public abstract void onFatal(String paramString1, String paramString2);

	public abstract void onInfo(String paramString1, String paramString2);

	public abstract void onDebug(String paramString1, String paramString2);

	public abstract void onWarn(String paramString1, String paramString2);
}
