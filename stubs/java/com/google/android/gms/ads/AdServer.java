// Stand-in for the Google Mobile Ads SDK (an ad service, not rebuilt here): the ad server's answer to a load.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

import java.util.function.IntConsumer;

/**
 * Answers a load on the main looper: an ad for any unit id, no fill for a unit id containing
 * "fail" (so fallbacks can be exercised) and an invalid request without a unit id.
 */
final class AdServer {

	private static final Handler MAIN = new Handler(Looper.getMainLooper());

	private AdServer() {
	}

	static void load(String unitId, Runnable onLoaded, IntConsumer onFailed) {
		MAIN.post(() -> {
			if (unitId == null || unitId.isEmpty()) {
				onFailed.accept(AdRequest.ERROR_CODE_INVALID_REQUEST);
			} else if (unitId.contains("fail")) {
				onFailed.accept(AdRequest.ERROR_CODE_NO_FILL);
			} else {
				onLoaded.run();
			}
		});
	}

	static void post(Runnable r) {
		MAIN.post(r);
	}
}
