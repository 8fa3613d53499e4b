package core.event;

/**
 * Event dispatcher of the app; a Callback is what it hands events to.
 */
public class Dispatcher {

	public interface Callback {
	}
}
