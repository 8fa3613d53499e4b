package com.prisario.adv;

/**
 * Layout ids of the rate dialog variants and the leave overlay.
 */
public final class Layouts {
	public static final int adv_rate_dialog = R.layout.adv_rate_dialog;
	public static final int adv_rate_dialog_b = R.layout.adv_rate_dialog_b;
	public static final int adv_rate_dialog_large = R.layout.adv_rate_dialog_large;
	public static final int adv_rate_dialog_large_b = R.layout.adv_rate_dialog_large_b;
	public static final int adv_show_leave = R.layout.adv_show_leave;
	public static final int adv_show_leave_no_msg = R.layout.adv_show_leave_no_msg;
}
