// Stand-in for the maker's package-signature check, which its own server answers. It is a
// licence-type check that can't be had here, so it always refuses: message 222 with no URL.
package com.obdera.lib.update;

import android.content.Context;
import android.os.Handler;

public class SignatureChecker {
	private final Handler handler;

	public SignatureChecker(Context context, Handler handler) {
		this.handler = handler;
	}

	public void check() {
		handler.sendEmptyMessage(222);
	}
}
