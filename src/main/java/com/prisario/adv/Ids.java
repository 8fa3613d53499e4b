/*
 * Exposes view ids of the generated R class as constants; their values come from R, so they change
 * when resources are regenerated.
 */
package com.prisario.adv;

/**
 * View ids the rate dialog looks up.
 */
public final class Ids {
	public static final int adv_rate_star_container = R.id.adv_rate_star_container;
	public static final int adv_rate_exit = R.id.adv_rate_exit;
	public static final int adv_rate_prompt = R.id.adv_rate_prompt;
	public static final int adv_rate_stub = R.id.adv_rate_stub;
	public static final int adv_rate_gift_container = R.id.adv_rate_gift_container;
	public static final int adv_gift_icon = R.id.adv_gift_icon;
	public static final int adv_gift_title = R.id.adv_gift_title;
	public static final int adv_gift_des = R.id.adv_gift_des;
}
