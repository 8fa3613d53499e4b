package com.prisario.appwall;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.prisario.adv.R;
import com.prisario.adv.agent.AdAgentListener;
import com.prisario.appwall.bitmap.AppWallBitmapLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows one gift (poster or icon, title, description, a button to get it) and up to three more
 * gifts, in place of an ad: the listener hears opened when it shows and closed when it closes.
 */
public class GiftDisplayActivity extends Activity {

	private static GiftEntity gift;
	private static List<GiftEntity> moreGifts;
	private static AdAgentListener listener;

	public static void show(Context context, GiftEntity gift, List<GiftEntity> moreGifts, AdAgentListener listener) {
		GiftDisplayActivity.gift = gift;
		GiftDisplayActivity.moreGifts = new ArrayList<GiftEntity>(moreGifts);
		GiftDisplayActivity.listener = listener;
		Intent intent = new Intent(context, GiftDisplayActivity.class);
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.appwall_gift);
		AppWallBitmapLoader.display(findViewById(R.id.appwall_image),
				gift.getPosterUrl() != null ? gift.getPosterUrl() : gift.getIconUrl());
		((TextView) findViewById(R.id.appwall_title)).setText(gift.getTitle());
		((TextView) findViewById(R.id.appwall_description)).setText(gift.getDescription());
		findViewById(R.id.appwall_get).setOnClickListener(new GiftClick(gift));
		findViewById(R.id.appwall_close).setOnClickListener(v -> finish());
		ViewGroup more = findViewById(R.id.appwall_more);
		int size = (int) (64 * getResources().getDisplayMetrics().density);
		for (GiftEntity g : moreGifts.subList(0, Math.min(3, moreGifts.size()))) {
			ImageView icon = new ImageView(this);
			more.addView(icon, size, size);
			AppWallBitmapLoader.display(icon, g.getIconUrl());
			icon.setOnClickListener(new GiftClick(g));
		}
		if (listener != null) {
			listener.onAdOpened();
		}
	}

	/** Gets a gift through its store page (a view's plain tag is cleared by a failed image load). */
	private static class GiftClick implements View.OnClickListener {
		private final GiftEntity gift;

		GiftClick(GiftEntity gift) {
			this.gift = gift;
		}

		@Override
		public void onClick(View v) {
			AppWallManager.getInstance().onGiftClick(gift);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (listener != null) {
			listener.onAdClosed();
		}
	}
}
