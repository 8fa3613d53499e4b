/*
 * Turns platform ad callbacks into AdAgent notifications. A failed load falls back to the agent's
 * next pending unit id, through the throttled queue, before the agent is reported as failed.
 */
package com.prisario.adv.agent;

import android.util.Log;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.lb.library.LogUtils;

class AgentAdListener extends AdListener {
	
	final AdAgent agent;


	AgentAdListener(AdAgent agent) {
		this.agent = agent;
	}


	@Override
	public void onAdLoaded() {
		agent.notifyLoaded(true);
	}


	@Override
	public void onAdFailedToLoad(int errorCode) {
		if (LogUtils.debug) {
			// Builds the debug log text from the platform error code.
			String msg = "未知错误";
			if (errorCode == AdRequest.ERROR_CODE_INTERNAL_ERROR) {
				msg = "内部出现问题；例如，没有打开网络，收到广告服务器的无效响应。";
			} else if (errorCode == AdRequest.ERROR_CODE_INVALID_REQUEST) {
				msg = "广告请求无效；例如，广告单元 ID 不正确。";
			} else if (errorCode == AdRequest.ERROR_CODE_NETWORK_ERROR) {
				msg = "由于网络连接问题，广告请求失败。";
			} else if (errorCode == AdRequest.ERROR_CODE_NO_FILL) {
				msg = "广告请求成功，但由于缺少广告资源，未返回广告。";
			}
			Log.v("BaseAd", agent.toString() + "加载失败,剩余请求数：" + agent.pendingUnitIds.size()
					+ " 失败原因:" + msg);
		}
		// Retries while unit ids remain and no result has been recorded. For example, a group of
		// three ids gets up to three attempts before notifyLoaded(false).
		if (!agent.pendingUnitIds.isEmpty() && agent.getState() < AdAgent.STATE_LOADED) {
			AdLoadQueue.enqueue(agent);
		} else {
			agent.notifyLoaded(false);
		}
	}

	@Override
	public void onAdOpened() {
		agent.notifyOpened();
	}

	@Override
	public void onAdClosed() {
		agent.notifyClosed();
	}
}
