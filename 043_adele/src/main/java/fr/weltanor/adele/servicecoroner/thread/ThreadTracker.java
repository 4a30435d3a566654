/*
 * Records metadata about threads as they are created, in one process-wide instance. Callers pass
 * each new thread to track together with the object whose code created it; track gathers class
 * names, class loader and object hashes, the thread's Runnable and the creator's bundle symbolic
 * name into a WeavedThreadInfo keyed weakly by the thread. The same map is exposed through
 * getInfos and to a scripting window opened when the instance is built.
 */
package fr.weltanor.adele.servicecoroner.thread;

import fr.weltanor.adele.servicecoroner.CoronerLogger;
import fr.weltanor.adele.servicecoroner.scripting.ScriptContextVariable;
import fr.weltanor.adele.servicecoroner.scripting.ScriptingPanel;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.Collection;
import java.util.Properties;
import java.util.WeakHashMap;

import javax.swing.JFrame;

public class ThreadTracker {
	/**
	 * Built eagerly when the class initialises, so the first use of ThreadTracker also opens the
	 * scripting window.
	 */
	private static ThreadTracker instance = new ThreadTracker();

	/**
	 * Weak keys let a tracked thread be collected; its entry then disappears from the map.
	 */
	private WeakHashMap<Thread, WeavedThreadInfo> map;

	private Field target;

	private ThreadTracker() {
		this.map = new WeakHashMap<Thread, WeavedThreadInfo>();
		// Finds Thread's private field named target by name so track can read the Runnable a
		// thread was constructed with.
		Field[] fields = Thread.class.getDeclaredFields();
		CoronerLogger.getLogger().println("Initializing threadinfo class");
		for (int i = 0; i < fields.length; i++) {
			if (fields[i].getName().equals("target")) {
				fields[i].setAccessible(true);
				target = fields[i];
				break;
			}
		}
		showGUI();
	}

	public void showGUI() {
		JFrame f = new JFrame("Scripting");
		f.add(new ScriptingPanel(new ScriptContextVariable(map, "map", "")));
		f.setSize(400, 400);
		f.setVisible(true);
	}

	public Collection<WeavedThreadInfo> getInfos() {
		return map.values();
	}

	public static ThreadTracker getInstance() {
		return instance;
	}

	public void track(Thread createdThread, Object codeExecutor, String executorMethod) {
		WeavedThreadInfo info = new WeavedThreadInfo(createdThread);
		ClassLoader threadCloader = createdThread.getClass().getClassLoader();
		info.put("CreatorBundle.Symbolic-Name", getSymbolicName(codeExecutor));
		// Loader and object identities are stored as decimal hash strings because the info map
		// holds only strings.
		info.put("codeExecutorCloader", codeExecutor.getClass().getClassLoader().hashCode() + "");
		info.put("threadHash", createdThread.hashCode() + "");
		info.put("threadClass", createdThread.getClass().getName());
		// A thread class from the bootstrap loader has no class loader, so the value stored is
		// null.
		info.put("threadCloaderHash", threadCloader != null ? threadCloader.hashCode() + "" : null);
		try {
			Runnable runnable = (Runnable) target.get(createdThread);
			if (runnable != null) {
				info.put("runnableClass", runnable.getClass().getName());
				info.put("runnableHash", runnable.hashCode() + "");
			}
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
		System.out.println("Adding to map");
		// Writes lock on the map object itself.
		synchronized (map) {
			map.put(createdThread, info);
		}
	}

	private String getSymbolicName(Object codeExecutor) {
		InputStream stream = codeExecutor.getClass().getClassLoader()
				.getResourceAsStream("/META-INF/MANIFEST.MF");
		Properties props = new Properties();
		try {
			props.load(stream);
			// Yields null when the manifest has no Bundle-SymbolicName entry; an IOException
			// yields an empty string instead.
			return (String) props.get("Bundle-SymbolicName");
		} catch (IOException e) {
			e.printStackTrace();
			return "";
		}
	}
}
