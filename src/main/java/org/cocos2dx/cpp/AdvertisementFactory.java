/*
 * Bridges native game code to the ad manager. The static methods whose names start with an
 * underscore move onto the Android UI thread and call the matching show method on the singleton,
 * and results go back through the native methods at the end, most of them run on the GL thread.
 * init must run before any of them, because it stores the activity that every show call, thread
 * hop and reward callback reads, and it sets up the rewarded-video listener. Rewarded-video state
 * is kept in static fields: the ad object and a 0/1 loaded flag that the listener sets on load and
 * clears on close or failed load.
 */
package org.cocos2dx.cpp;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.util.Log;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.prisario.adv.AdAgent;
import com.prisario.adv.AdManager;
import com.prisario.adv.shower.ChainShower;
import com.prisario.adv.shower.DefaultShower;
import com.prisario.adv.shower.TimeoutShower;

import org.cocos2dx.lib.Cocos2dxActivity;

@SuppressLint("NewApi")
public class AdvertisementFactory {

	/**
	 * Creates the single instance on first call; the underscore-prefixed static methods call
	 * through this instance, so getInstance must have run before them.
	 */
	public static AdvertisementFactory getInstance() {
		if (instance == null) {
			instance = new AdvertisementFactory();
		}
		return instance;
	}
	private static AdvertisementFactory instance;

	/**
	 * Null until init runs; shared by all static and instance methods.
	 */
	private static Activity activity;

	/**
	 * Checks the features interstitial slot, one of the three slots init preloads, not
	 * ADMOB_INTERSTITIAL_MAIN.
	 */
	public static boolean isInterstitialAdvLoaded() {
		return AdManager.getInstance().isAdLoaded("ADMOB_INTERSTITIAL_FEATURES", true);
	}

	/**
	 * True only while the flag is 1, which happens when the listener sees a loaded rewarded ad.
	 */
	public static boolean isRewardAdvLoad() {
		return video_load == 1;
	}

	public static boolean isEnterAdvExcuted() {
		return AdManager.getInstance().isEnterAdShown();
	}

	/**
	 * Used as the close action of the exit interstitial: it finishes the activity and then ends
	 * the whole process.
	 */
	Runnable exitAction = new Runnable() {
		@Override
		public void run() {
			activity.finish();
			System.exit(0);
		}
	};

	private static boolean advloaded;
	private static RewardedVideoAd mRewardedVideoAd;

	public static final String ADMOB_BANNER_MAIN = "ADMOB_BANNER_MAIN";
	public static final String ADMOB_NATIVE_MAIN = "ADMOB_NATIVE_MAIN";
	public static final String ADMOB_INTERSTITIAL_MAIN = "ADMOB_INTERSTITIAL_MAIN";
	public static final String ADMOB_RECT_MAIN = "ADMOB_RECT_MAIN";
	public static final String ADMOB_REWARDED_MAIN = "ADMOB_REWARDED_MAIN";

	/**
	 * Width -1 and height -2 are the AdSize values for full width and automatic height, so the
	 * result is the banner height, in pixels, that the SDK picks for this screen.
	 */
	@SuppressWarnings("deprecation")
	public int getAdSizeHeightInPixel() {
		AdSize size = new AdSize(-1, -2);
		Log.e("c++", size.getHeightInPixels(activity) + "");
		return size.getHeightInPixels(activity);
	}
	/**
	 * The activity is stored first because initRewardedVideoAdListener and every later show call
	 * read the static field.
	 */
	public void init(AppActivity act) {
		activity = act;
		AdManager m = AdManager.getInstance();
		AdAgent agent = new AdAgent();
		agent.onAdLoaded(true);
		m.init(act, agent);
		// Preloads the banner, features and exit slots; the main interstitial and rewarded video
		// slots are not in this list.
		AdManager.getInstance().preloadAds("ADMOB_BANNER", "ADMOB_INTERSTITIAL_FEATURES", "ADMOB_INTERSTITIAL_EXIT");
		initRewardedVideoAdListener();
	}


	/**
	 * The caller's string is kept and passed to native code when the shower reports that the ad
	 * opened, not when it closes.
	 */
	public void showEnterfullAdv(final String temp) {
		AdManager manager = AdManager.getInstance();
		DefaultShower shower = new DefaultShower(activity);
		shower.setOpenCallback(new Runnable() {
			@Override
			public void run() {
				EnterAdvShowCompelete(temp);
			}
		});
		manager.showAd("ADMOB_INTERSTITIAL_FEATURES", shower);
	}


	/**
	 * The shower finishes on show and runs exitAction on close, so dismissing this ad ends the
	 * app; ads are turned off right after the show request.
	 */
	public void showExitAdv() {
		AdManager manager = AdManager.getInstance();
		ChainShower shower = new ChainShower(activity);
		shower.setFinishOnShow(true);
		shower.setOnClose(exitAction);
		manager.showAd("ADMOB_INTERSTITIAL_EXIT", shower);
		AdManager.getInstance().setAdsEnabled(false);
		
	}
	/**
	 * Marks a full-screen ad as showing before the request; on close native code gets the enter-ad
	 * callback with an empty string instead of a caller-supplied one.
	 */
	public void showfullScreenAdv() {
		AdManager.getInstance().setFullScreenShowing(true);
		AdManager manager = AdManager.getInstance();
		TimeoutShower shower = new TimeoutShower(activity);
		shower.setFinishOnShow(false);
		shower.setOnClose(new Runnable() {
			@Override
			public void run() {
				EnterAdvShowCompelete("");
			}
		});
		manager.showAd("ADMOB_INTERSTITIAL_MAIN", shower);
	}

	/**
	 * Builds the listener, gets the rewarded ad object for the reward slot, and attaches the
	 * listener only if that object exists. A load is started either way.
	 */
	public static RewardedVideoAdListener initRewardedVideoAdListener() {
		RewardedVideoAdListener rewardedVideoAdListener = new RewardedVideoAdListener(){
			@Override
			public void onRewarded(RewardItem item) {
				// Type and amount are copied to final locals so the runnable posted to the GL
				// thread can use them.
				final String type = item.getType();
				final int num= item.getAmount();
				((Cocos2dxActivity) activity).runOnGLThread(new Runnable() {
					@Override
					public void run() {
						RewardedVideoComplete(type,num);
					}
				});
				
			}

			@Override
			public void onRewardedVideoAdClosed() {
				// A shown rewarded ad is used up, so the flag is cleared and the next one is loaded
				// before native code is told, on the GL thread, that the video closed.
				setRewardAdvLoad(0);
				loadRewardedVideoAd();
				((Cocos2dxActivity) activity).runOnGLThread(new Runnable() {
					@Override
					public void run() {
						RewardedVideoClose();
					}
				});
			}

			@Override
			public void onRewardedVideoAdFailedToLoad(int errorCode) {
				// Clearing the flag lets _loadRewardedVideoAd request another load.
				setRewardAdvLoad(0);
			}

			@Override
			public void onRewardedVideoAdLeftApplication() {


			}

			@Override
			public void onRewardedVideoAdLoaded() {
				// The flag is set only when the ad object exists and reports itself loaded, and
				// only then is native code told on the GL thread.
				if (mRewardedVideoAd != null&& mRewardedVideoAd.isLoaded()) {
					 setRewardAdvLoad(1);
					 ((Cocos2dxActivity) activity).runOnGLThread(new Runnable() {
							@Override
							public void run() {
						RewardedVideoAdvLoaded();
							}
						});
				}
			}

			@Override
			public void onRewardedVideoAdOpened() {
			}

			@Override
			public void onRewardedVideoCompleted() {


			}

			@Override
			public void onRewardedVideoStarted() {

			}		
		};
		mRewardedVideoAd = AdManager.getInstance().getRewardedVideoAd(activity, "ADMOB_VIDEO_REWARD");
		if (mRewardedVideoAd != null) {
			mRewardedVideoAd.setRewardedVideoAdListener(rewardedVideoAdListener);
		}
		loadRewardedVideoAd();
		return rewardedVideoAdListener;
	}
	/**
	 * Only starts a request; the outcome arrives through the listener's loaded or failed
	 * callbacks.
	 */
	public static void loadRewardedVideoAd() {
		AdManager.getInstance().loadRewardedVideoAd(activity, "ADMOB_VIDEO_REWARD");	
	}
	/**
	 * Lifecycle forwarding for the rewarded ad; this and the two methods below do nothing if no ad
	 * object was obtained.
	 */
	public static void mRewardedVideoAdResume(Activity activity){
		if (mRewardedVideoAd != null) {
			mRewardedVideoAd.resume(activity);
		}
	}
	public static void mRewardedVideoAdPause(Activity activity){
		if (mRewardedVideoAd != null) {
			mRewardedVideoAd.pause(activity);
		}
	}
	public static void mRewardedVideoAdDestroy(Activity activity){
		if (mRewardedVideoAd != null) {
			mRewardedVideoAd.destroy(activity);
		}
	}

	/**
	 * 0 means no rewarded ad is ready and 1 means one is. Only setRewardAdvLoad writes it.
	 */
	static int video_load=0;
	public static void setRewardAdvLoad(int i) {
		video_load = i;
	}
	
	public static void _showfullScreenAdv(){
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				instance.showfullScreenAdv();
			}
		});
	}

	public static void _showExitAdv(){
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				instance.showExitAdv();
			}
		});
	}
	/**
	 * Shows the ad only if it is loaded; otherwise nothing happens and native code gets no
	 * callback.
	 */
	public static void _showRewardAdv(){
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (mRewardedVideoAd != null && mRewardedVideoAd.isLoaded()) {
					mRewardedVideoAd.show();
				}
			}
		});
	}
	public static void _showEnterfullAdv(final String temp){
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				instance.showEnterfullAdv(temp);
			}
		});
	}
	/**
	 * Requests a load only while the flag is 0, so a ready ad is not reloaded. It gets the
	 * activity from Cocos2dxActivity.getContext instead of the stored field.
	 */
	public static void _loadRewardedVideoAd(){
		if(video_load==0)
		{
			((Cocos2dxActivity) Cocos2dxActivity.getContext()).runOnUiThread(new Runnable() {			 
				public void run(){
					loadRewardedVideoAd();
				}
				});
		}
	}
	/**
	 * Implemented in native code; the listener and showers call these to report rewards, loads,
	 * closes and interstitial results.
	 */
	public  static native void RewardedVideoComplete(String type,int num);
	public static native void RewardedVideoAdvLoaded();
    public static native void EnterAdvShowCompelete(String delayDone);
    public static native void RewardedVideoClose();
}
