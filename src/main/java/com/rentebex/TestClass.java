/*
 * Activity with no layout of its own that logs each lifecycle callback through LogUtils, so the
 * order in which the framework calls them can be followed in the log.
 */
package com.rentebex;

import android.app.Activity;
import android.os.Bundle;

import com.rentebex.utils.LogUtils;

public class TestClass extends Activity{
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onDestroy() {
		// Logs before calling super, so each entry appears ahead of any work the base class does
		// in that callback.
		LogUtils.log("onDestroy+++++++++++");
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		LogUtils.log("onPause+++++++++++");
		super.onPause();
	}

	@Override
	protected void onRestart() {
		LogUtils.log("onRestart+++++++++++");
		super.onRestart();
	}

	@Override
	protected void onResume() {
		LogUtils.log("onResume+++++++++++");
		super.onResume();
	}

	@Override
	protected void onStart() {
		LogUtils.log("onStart+++++++++++");
		super.onStart();
	}

	@Override
	protected void onStop() {
		LogUtils.log("onStop+++++++++++");
		super.onStop();
	}
}
