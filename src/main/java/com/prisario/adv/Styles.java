package com.prisario.adv;

/**
 * Style ids of the ad dialogs.
 */
public final class Styles {
	public static final int adv_custom_dialog = R.style.adv_custom_dialog;
}
