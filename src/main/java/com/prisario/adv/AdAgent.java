package com.prisario.adv;

import com.prisario.adv.shower.DefaultShowerHelper;

/**
 * The app's listener of the ads AdManager hands out: an activity-less DefaultShower.
 */
public class AdAgent extends DefaultShowerHelper {
}
