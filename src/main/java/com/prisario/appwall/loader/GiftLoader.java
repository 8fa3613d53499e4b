/*
 * Starts local or remote gift loads on their own threads and reports each start and finish to one
 * LoadListener. Each mode has a volatile busy flag: loadLocal and loadRemote return early while
 * their mode is busy, markStarted sets the flag and queues a start notice, and the task thread
 * later calls deliverResult.
 */
package com.prisario.appwall.loader;

import android.content.Context;

import com.prisario.appwall.AppWallRequestParams;
import com.prisario.appwall.GiftEntity;
import com.lb.library.TaskExecutor;

import java.util.List;

public class GiftLoader {

	private volatile boolean remoteLoading;
	private volatile boolean localLoading;
	LoadListener listener;

	public GiftLoader(LoadListener l) {
		listener = l;
	}

	private void markStarted(int mode) {
		if (mode == REMOTE) {
			remoteLoading = true;
		} else {
			localLoading = true;
		}

		TaskExecutor.getInstance().execute(new StartNotifier(this, mode));
	}

	/**
	 * Runs on the load task's thread. The flag is cleared before the result notice is queued, so a
	 * listener reacting to onLoadFinished can start the same mode again.
	 */
	void deliverResult(int mode, List<GiftEntity> gifts) {
		if (mode == REMOTE) {
			remoteLoading = false;
		} else {
			localLoading = false;
		}
		TaskExecutor.getInstance().execute(new ResultNotifier(this, mode, gifts));
	}

	public void loadLocal(Context context, AppWallRequestParams params) {
		if (localLoading) {
			return;
		}
		markStarted(LOCAL);
		new LocalLoadTask(this, context, params).start();
	}

	public boolean isRemoteLoading() {
		return remoteLoading;
	}

	public void loadRemote(Context context, AppWallRequestParams params) {
		if (remoteLoading) {
			return;
		}
		markStarted(REMOTE);
		new RemoteLoadTask(this, context, params).start();
	}

	public static final int LOCAL = 0;
	public static final int REMOTE = 1;

}
