/*
 * Stores an ad manager in an object that can serve as a dispatcher callback.
 */
package app.ads;

import com.prisario.adv.AdManager;

import core.event.Dispatcher;

class AdvAdapter implements Dispatcher.Callback {

	final AdManager manager;

	AdvAdapter(AdManager manager) {
		this.manager = manager;

	}

}
