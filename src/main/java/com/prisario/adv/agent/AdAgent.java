/*
 * Wraps one ad slot, described by a group of unit ids, in a one-way state machine: IDLE, LOADING,
 * LOADED or FAILED, USED, OPENED, CLOSED, RELEASED. Calling load() puts the agent on a shared
 * throttled queue. The queue later calls loadAdByOrder(), which subclasses implement by trying the
 * next pending unit id. Ad callbacks arrive through the shared listener and call the notify
 * methods. These move the state forward and fan out to registered AdAgentListeners. Closing an ad
 * releases the agent, so each agent serves one ad.
 */
package com.prisario.adv.agent;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.ads.AdListener;
import com.prisario.adv.request.AdRequests;
import com.prisario.adv.request.AdmobIdGroup;
import com.prisario.adv.request.RequestBuilder;
import com.lb.library.CollectionUtils;
import com.lb.library.LogUtils;

import java.util.ArrayList;
import java.util.List;

public abstract class AdAgent {

	/**
	 * The values are ordered, and each notify method checks "state < target" before acting. So the
	 * state only moves forward, and each notification fires at most once.
	 */
	public static int STATE_NONE = -1;
	public static int STATE_IDLE = 0;
	public static int STATE_LOADING = 1;
	public static int STATE_LOADED = 2;
	public static int STATE_FAILED = 3;
	public static int STATE_USED = 4;
	public static int STATE_OPENED = 5;
	public static int STATE_CLOSED = 6;
	public static int STATE_RELEASED = 7;

	/**
	 * One AdListener per agent, given to every ad object a subclass builds, so load, fail, open
	 * and close callbacks reach the notify methods below.
	 */
	protected final AdListener listener = new AgentAdListener(this);
	/**
	 * Numbers the agents in creation order; the number only appears in toString() for logging.
	 */
	private static int instanceCount = 0;
	private final List<AdAgentListener> listeners;
	private Context context;
	private AdmobIdGroup group;
	private int state;
	private int id;
	/**
	 * Copy of the group's unit ids, consumed from the front, one per load attempt. Whatever is
	 * left decides whether a failure is retried.
	 */
	protected ArrayList<String> pendingUnitIds;

	protected AdAgent(Context context, AdmobIdGroup group) {
		this.context = context;
		this.group = group;
		pendingUnitIds = new ArrayList<>(group.getItems());
		listeners = new ArrayList<>();
		id = instanceCount++;
	}

	/**
	 * Returns null when the tag has no group, the group has no ids, or its type is not 1 to 4. The
	 * type codes match each subclass's getType().
	 */
	public static AdAgent create(Context context, String tag) {
		AdmobIdGroup group = RequestBuilder.getGroup(tag);
		AdAgent agent = null;
		if (group != null && CollectionUtils.size(group.getItems()) != 0) {
			switch (group.getType()) {
				case 3:
					agent = new MediumRectangleAdAgent(context, group);
					break;
				case 1:
					agent = new BannerAdAgent(context, group);
					break;
				case 2:
					agent = new InterstitialAdAgent(context, group);
					break;
				case 4:
					agent = new NativeAdAgent(context, group);
					break;
				default:
					break;
			}
		}
		return agent;
	}

	public void clearListeners() {
		this.listeners.clear();
	}

	public void setState(int state) {
		this.state = state;
	}

	public abstract int getType();

	/**
	 * Duplicates are ignored. A newly added listener is told the current state at once. LOADED
	 * gives onAdLoaded(true) and FAILED gives onAdLoaded(false). USED, OPENED and CLOSED give
	 * their own callback. IDLE, LOADING and RELEASED give nothing.
	 */
	public void addListener(AdAgentListener listener) {
		if (!listeners.contains(listener)) {
			listeners.add(listener);
			if (listener != null) {
				boolean succeed = false;
				if (getState() == STATE_LOADED) {
					succeed = true;
				} else if (getState() == STATE_FAILED) {
					succeed = false;
				} else if (getState() == STATE_USED) {
					listener.onAdUsed();
					return;
				} else if (getState() == STATE_OPENED) {
					listener.onAdOpened();
					return;
				} else if (getState() == STATE_CLOSED) {
					listener.onAdClosed();
					return;
				} else {
					return;
				}
				listener.onAdLoaded(succeed);
			}
		}
	}

	/**
	 * Only an IDLE agent starts loading. A fresh agent's state field starts at 0, which is IDLE,
	 * so it moves to LOADING (1). Repeated calls while loading, or after release, do nothing.
	 */
	public final void load() {
		if (LogUtils.debug) {
			Log.v("BaseAd", toString() + " load:" + pendingUnitIds.size());
		}
		if (getState() == STATE_IDLE) {
			setState(STATE_LOADING);
			AdLoadQueue.enqueue(this);
		}
	}

	protected abstract void loadAdByOrder();

	protected abstract boolean display();

	protected abstract void destroyAd();

	/**
	 * The first outcome wins. Once the state is LOADED (2) or higher, later results are ignored.
	 */
	protected void notifyLoaded(boolean succeed) {
		if (getState() < STATE_LOADED) {
			setState(succeed ? STATE_LOADED : STATE_FAILED);
			if (LogUtils.debug) {
				Log.v("BaseAd", toString() + " notifyLoaded succeed:" + succeed);
			}
			for (AdAgentListener listener : listeners) {
				if (listener != null) {
					listener.onAdLoaded(succeed);
				}
			}
		}
	}

	/**
	 * Does nothing unless LOADED. The agent becomes USED only if the subclass actually put the ad
	 * on screen.
	 */
	public final void show() {
		if (LogUtils.debug) {
			Log.v("BaseAd", toString() + " show");
		}
		if (getState() == STATE_LOADED) {
			if (display()) {
				notifyUsed();
			}
		}
	}

	protected void notifyUsed() {
		if (LogUtils.debug) {
			Log.v("BaseAd", toString() + " notifyUsed");
		}
		if (getState() < STATE_USED) {
			setState(STATE_USED);
			for (AdAgentListener listener : listeners) {
				if (listener != null) {
					listener.onAdUsed();
				}
			}
		}
	}

	protected void notifyOpened() {
		if (LogUtils.debug) {
			Log.v("BaseAd", toString() + " notifyOpened");
		}
		if (getState() < STATE_OPENED) {
			// Reports the open to AdRequests by type code, only on the first open.
			AdRequests.onAdOpened(getType());
			setState(STATE_OPENED);
			for (AdAgentListener listener : listeners) {
				if (listener != null) {
					listener.onAdOpened();
				}
			}
		}
	}

	protected void notifyClosed() {
		if (LogUtils.debug) {
			Log.v("BaseAd", toString() + " notifyClosed");
		}
		if (getState() < STATE_CLOSED) {
			setState(STATE_CLOSED);
			for (AdAgentListener listener : listeners) {
				if (listener != null) {
					listener.onAdClosed();
				}
			}
			// A closed ad cannot be shown again, so the agent is released right away.
			release();
		}
	}

	public Context getContext() {
		return context;
	}

	/**
	 * Safe to call more than once. Listeners are cleared before destroyAd(), so teardown fires no
	 * callbacks to them. Removing the agent from the queue cancels any load attempt still waiting.
	 */
	public final void release() {
		if (LogUtils.debug) {
			Log.v("BaseAd", toString() + " release");
		}
		if (getState() < STATE_RELEASED) {
			setState(STATE_RELEASED);
			clearListeners();
			AdLoadQueue.remove(this);
			destroyAd();
		}
	}

	public void removeListener(AdAgentListener listener) {
		listeners.remove(listener);
	}

	public int getState() {
		return state;
	}

	@Override
	public String toString() {
		return "groupName=" + group.getName() +
				", id=" + id +
				", state=" + state +
				", size=" + pendingUnitIds.size() +
				", type=" + getType();
	}
}
