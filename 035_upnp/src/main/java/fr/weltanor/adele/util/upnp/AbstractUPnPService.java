package fr.weltanor.adele.util.upnp;

import java.beans.PropertyChangeEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.felix.upnp.extra.util.UPnPEventNotifier;
import org.osgi.framework.BundleContext;
import org.osgi.service.upnp.UPnPAction;
import org.osgi.service.upnp.UPnPDevice;
import org.osgi.service.upnp.UPnPService;
import org.osgi.service.upnp.UPnPStateVariable;

/**
 * Base of the UPnP services: a subclass fills stateVariables and actions in its constructor.
 * While started, the values of its evented variables are compared on a short period, and each
 * change goes to the subscribed UPnPEventListeners through Felix's UPnPEventNotifier, which also
 * sends the current values to each new subscriber.
 */
public abstract class AbstractUPnPService implements UPnPService {

	/** How often the evented variables are compared with their last sent values, in ms. */
	public static final long EVENT_PERIOD = 200;

	/**
	 * One timer for every started service of every device; the class lock guards it and started.
	 */
	private static Timer timer;

	/**
	 * The number of started services; the timer exists only while it is above zero.
	 */
	private static int started;

	protected UPnPDevice device;

	protected String id;

	protected String type;

	protected String version;

	protected Map<String, AbstractUPnPStateVariable> stateVariables = new HashMap<String, AbstractUPnPStateVariable>();

	protected Map<String, AbstractUPnPAction> actions = new HashMap<String, AbstractUPnPAction>();

	private UPnPEventNotifier notifier;

	private TimerTask eventTask;

	/**
	 * The last value sent for each variable name; only sendChanges, under the instance lock, reads
	 * or writes it.
	 */
	private final Map<String, Object> sentValues = new HashMap<String, Object>();

	public AbstractUPnPService(UPnPDevice device, String id, String type, String version) {
		this.device = device;
		this.id = id;
		this.type = type;
		this.version = version;
	}

	public String getId() {
		return id;
	}

	public String getType() {
		return type;
	}

	public String getVersion() {
		return version;
	}

	public UPnPAction getAction(String name) {
		return actions.get(name);
	}

	public UPnPAction[] getActions() {
		// A new array on each call, in the map's iteration order.
		return actions.values().toArray(new UPnPAction[0]);
	}

	public UPnPStateVariable[] getStateVariables() {
		return stateVariables.values().toArray(new UPnPStateVariable[0]);
	}

	public UPnPStateVariable getStateVariable(String name) {
		return stateVariables.get(name);
	}

	public void start(BundleContext bundleContext) throws Exception {
		for (AbstractUPnPStateVariable variable : stateVariables.values()) {
			variable.start(bundleContext);
		}
		for (AbstractUPnPAction action : actions.values()) {
			action.start(bundleContext);
		}
		// Records the current values without sending them; the notifier does not exist yet. The
		// first timer run then sends only later changes, and new subscribers get the current
		// values from the notifier.
		sendChanges(false);
		notifier = new UPnPEventNotifier(bundleContext, device, new ValuedVariables());
		eventTask = new TimerTask() {
			public void run() {
				sendChanges(true);
			}
		};
		synchronized (AbstractUPnPService.class) {
			if (started++ == 0) {
				// A daemon thread, so it does not keep the JVM running.
				timer = new Timer("UPnP events", true);
			}
			// First comparison 200 ms after start, then one every 200 ms.
			timer.schedule(eventTask, EVENT_PERIOD, EVENT_PERIOD);
		}
	}

	public void stop(BundleContext bundleContext) throws Exception {
		synchronized (AbstractUPnPService.class) {
			eventTask.cancel();
			// The last stop cancels the timer. A cancelled Timer cannot schedule again, so the
			// next start makes a new one.
			if (--started == 0) {
				timer.cancel();
				timer = null;
			}
		}
		// Destroyed only after the task is cancelled, so no later run reaches it.
		notifier.destroy();
		for (AbstractUPnPAction action : actions.values()) {
			action.stop(bundleContext);
		}
		for (AbstractUPnPStateVariable variable : stateVariables.values()) {
			variable.stop(bundleContext);
		}
	}

	/**
	 * This service as the notifier sees it: the initial event of a new subscriber holds the
	 * evented variables that have a value (the notifier cannot send a null).
	 */
	private class ValuedVariables implements UPnPService {

		public String getId() {
			return id;
		}

		public String getType() {
			return type;
		}

		public String getVersion() {
			return version;
		}

		public UPnPAction getAction(String name) {
			return AbstractUPnPService.this.getAction(name);
		}

		public UPnPAction[] getActions() {
			return AbstractUPnPService.this.getActions();
		}

		public UPnPStateVariable getStateVariable(String name) {
			return AbstractUPnPService.this.getStateVariable(name);
		}

		public UPnPStateVariable[] getStateVariables() {
			List<UPnPStateVariable> valued = new ArrayList<UPnPStateVariable>();
			for (AbstractUPnPStateVariable variable : stateVariables.values()) {
				// Non-evented and null-valued variables are left out of the initial event.
				if (variable.sendsEvents() && variable.getCurrentValue() != null) {
					valued.add(variable);
				}
			}
			return valued.toArray(new UPnPStateVariable[0]);
		}
	}

	/**
	 * Compares each evented variable's value with the last one sent and, if asked, sends the
	 * changed ones. A variable without a value sends nothing.
	 */
	protected synchronized void sendChanges(boolean send) {
		// Called both from the timer thread and from start, hence synchronized.
		for (Iterator<AbstractUPnPStateVariable> i = stateVariables.values().iterator(); i.hasNext();) {
			AbstractUPnPStateVariable variable = i.next();
			if (!variable.sendsEvents()) {
				continue;
			}
			Object value;
			try {
				value = variable.getValue();
			} catch (RuntimeException e) {
				// A variable whose getValue throws is skipped this round and read again on the
				// next.
				continue;
			}
			Object old = sentValues.get(variable.getName());
			// A null value is never sent and the old one is kept. Arrays are compared by content:
			// two distinct {1, 2} arrays raise no event.
			if (value == null || value.equals(old)
					|| (value instanceof byte[] && old instanceof byte[] && Arrays.equals((byte[]) value, (byte[]) old))) {
				continue;
			}
			sentValues.put(variable.getName(), value);
			if (send) {
				// old is null the first time a variable's value is sent.
				notifier.propertyChange(new PropertyChangeEvent(this, variable.getName(), old, value));
			}
		}
	}
}
