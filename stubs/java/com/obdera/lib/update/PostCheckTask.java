// Stand-in for the maker's report of the signature check to its server: it only logs.
package com.obdera.lib.update;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

public class PostCheckTask extends AsyncTask<Void, Void, Void> {
	public PostCheckTask(Context context) {
	}

	@Override
	protected Void doInBackground(Void... params) {
		Log.i("PostCheckTask", "signature check report not sent (stand-in)");
		return null;
	}
}
