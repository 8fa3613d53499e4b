// Stand-in for the Google Mobile Ads SDK (an ad service, not rebuilt here): loads a native ad for one unit id.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

public final class AdLoader {

	private final Builder b;

	private AdLoader(Builder b) {
		this.b = b;
	}

	/** Success goes to the native-ad listener, failure to the ad listener. */
	public void loadAd(AdRequest request) {
		AdServer.load(b.unitId, () -> {
			VideoOptions v = b.options == null ? null : b.options.getVideoOptions();
			String sound = v == null || v.isStartMuted() ? "muted" : "with sound";
			if (b.nativeListener != null) {
				b.nativeListener.onUnifiedNativeAdLoaded(new UnifiedNativeAd("Ad " + b.unitId,
						"Native ad of unit " + b.unitId + ", video starts " + sound));
			}
		}, code -> {
			if (b.adListener != null) {
				b.adListener.onAdFailedToLoad(code);
			}
		});
	}

	public static final class Builder {
		private final String unitId;
		private UnifiedNativeAd.OnUnifiedNativeAdLoadedListener nativeListener;
		private NativeAdOptions options;
		private AdListener adListener;

		public Builder(Context context, String unitId) {
			this.unitId = unitId;
		}

		public Builder forUnifiedNativeAd(UnifiedNativeAd.OnUnifiedNativeAdLoadedListener listener) {
			this.nativeListener = listener;
			return this;
		}

		public Builder withNativeAdOptions(NativeAdOptions options) {
			this.options = options;
			return this;
		}

		public Builder withAdListener(AdListener listener) {
			this.adListener = listener;
			return this;
		}

		public AdLoader build() {
			return new AdLoader(this);
		}
	}
}
