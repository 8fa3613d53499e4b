/*
 * Exposes drawable resource ids of the generated R class as constants, so other code refers to
 * them through this class.
 */
package com.prisario.adv;

/**
 * Drawable ids the rate dialog uses.
 */
public final class Drawables {
	public static final int adv_rate_dialog_bg = R.drawable.adv_rate_dialog_bg;
	public static final int adv_rate_dialog_bg_b = R.drawable.adv_rate_dialog_bg_b;
	public static final int adv_rate_selector = R.drawable.adv_rate_selector;
	public static final int adv_rate_b_selector = R.drawable.adv_rate_b_selector;
}
