/*
 * Banner agent with the medium rectangle size and type code 3; loading, display and teardown come
 * from BannerAdAgent.
 */
package com.prisario.adv.agent;

import android.content.Context;

import com.google.android.gms.ads.AdSize;
import com.prisario.adv.request.AdmobIdGroup;

public class MediumRectangleAdAgent extends BannerAdAgent {


	public MediumRectangleAdAgent(Context context, AdmobIdGroup group) {
		super(context, group);
	}

	@Override
	public int getType() {
		return 3;
	}

	@Override
	protected AdSize getAdSize() {
		return AdSize.MEDIUM_RECTANGLE;
	}

}
