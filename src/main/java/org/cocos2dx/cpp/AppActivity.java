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
		// the sign-in resolution has returned: a signed-in player connects again, and a waiting
		// login is told of a cancelled sign-in; later connects are no longer blocked
		if (requestCode == RankGoogleServer.RC_SIGN_IN) {
			RankGoogleServer.setIsConnecting(false);
			if (resultCode == RESULT_OK) {
				RankGoogleServer.mGoogleApiClient.connect();
			} else if (RankGoogleServer.CallBackFalag == 1) {
				RankGoogleServer.CallBackFalag = 0;
				RankGoogleServer.LoginCallbackdo("fail");
			}
		}
	}
}
