package org.cocos2dx.cpp;

import android.content.Intent;
import android.os.Bundle;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * The launcher activity: sets the ads, the app wall and the Play Games client going for the game.
 */
public class AppActivity extends Cocos2dxActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AdvertisementFactory.getInstance().init(this);
		AppWall_SDK.getInstance().init(this);
		RankGoogleServer.init(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		AdvertisementFactory.mRewardedVideoAdResume(this);
	}

	@Override
	protected void onPause() {
		AdvertisementFactory.mRewardedVideoAdPause(this);
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		AdvertisementFactory.mRewardedVideoAdDestroy(this);
		super.onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// the sign-in resolution has returned, so later connects are no longer blocked
		if (requestCode == RankGoogleServer.RC_SIGN_IN) {
			RankGoogleServer.setIsConnecting(false);
		}
	}
}
