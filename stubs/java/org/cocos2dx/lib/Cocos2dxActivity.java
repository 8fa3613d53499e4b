// Stand-in for the cocos2d-x engine (org.cocos2dx.lib, not rebuilt here): the game's activity; the main looper stands for the GL thread.
package org.cocos2dx.lib;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

public class Cocos2dxActivity extends Activity {

	private static Context sContext;
	private final Handler glThread = new Handler(Looper.getMainLooper());

	/** The running game activity, set when it is created. */
	public static Context getContext() {
		return sContext;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		sContext = this;
	}

	public void runOnGLThread(Runnable runnable) {
		glThread.post(runnable);
	}
}
