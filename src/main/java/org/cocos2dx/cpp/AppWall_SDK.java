/*
 * Exposes an app wall and its gift list to native code. init must run first: it sets up the app
 * wall manager and stores the activity used by every UI-thread hop. loadGiftList caches the list
 * in a static field and starts loading each icon. touchApp and getGiftList read that cache, so
 * they depend on loadGiftList having run.
 */
package org.cocos2dx.cpp;

import android.content.Context;
import android.util.Log;

import com.prisario.appwall.GiftEntity;
import com.prisario.appwall.AppWallManager;
import com.prisario.appwall.AppWallSettings;
import com.prisario.appwall.bitmap.AppWallBitmapLoader;
import com.prisario.appwall.util.AppWallImagePaths;

import java.util.List;

import org.cocos2dx.lib.Cocos2dxActivity;

public class AppWall_SDK {
	/**
	 * Written by setNum; getNum returns the manager's count, not this field.
	 */
	private static int num = 1;

	public static List<GiftEntity> giftlist;
	private static AppWall_SDK instance;

	public static AppWall_SDK getInstance() {
		if (instance == null) {
			instance = new AppWall_SDK();
		}
		return instance;
	}

	private static Cocos2dxActivity activity;

	/**
	 * The tag is an index into the cached gift list. The wall is opened and then the click is
	 * reported for that gift on the UI thread.
	 */
	public static void touchApp(final int tag){
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				AppWallManager.getInstance().openAppWall(activity);
				AppWallManager.getInstance().onGiftClick(giftlist.get(tag));
			}
		});
	}

	public static void cclog(String log){
		 Log.e("c++", log);
	}
	public void setNum(int num_getfrompack){
		if (num_getfrompack !=num) {
			num = num_getfrompack;
		}
	}

	public void init(Context context) {
		AppWallManager.getInstance().init(context, new AppWallSettings());
		activity = (Cocos2dxActivity) context;
	}

	public static void getTitleNum(){
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
			}
		});
	}

	public static void IntentActivity(){
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				AppWallManager.getInstance().openAppWall(activity);
			}
		});
	}

	/**
	 * Replaces the cache with the manager's current list and starts a bitmap load for every gift's
	 * icon URL.
	 */
	public static void loadGiftList(){
		giftlist = AppWallManager.getInstance().getGiftList();
		if (giftlist.size() > 0) {
			for (int i = 0; i < giftlist.size(); i++) 
				{
				AppWallBitmapLoader.loadBitmap(giftlist.get(i).getIconUrl());
			}
		}
	}
	public static int getNum() {
		return AppWallManager.getInstance().getCount();
	}

	/**
	 * Each gift adds its index, title, icon image path and a bar, separated by commas. For
	 * example, two gifts A and B give "0,A,pathA,|1,B,pathB,|", and an empty list gives "".
	 */
	public static String getGiftList() {
		String str = "";
		if (giftlist.size()>0) {
			for (int i = 0; i < giftlist.size(); i++) {
				GiftEntity gift = giftlist.get(i);
				str += i + "," + gift.getTitle()  + ","
						+ AppWallImagePaths.getImagePath(gift.getIconUrl()) + ",";
				str += "|";
			}
		}
		return str;
	}
}
