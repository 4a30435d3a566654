/*
 * Watches bundle events so that a thread blocked waiting for a named class can be woken. register
 * adds it as a bundle listener, and every event other than an uninstall retries loading the class.
 * When loading succeeds, the thread given to the constructor is interrupted, and unregister
 * removes the listener.
 */
package fr.weltanor.adele.escoffier.script.command;

import org.osgi.framework.BundleContext;
import org.osgi.framework.BundleEvent;
import org.osgi.framework.BundleListener;

class ClassWaitFor implements BundleListener {

    private BundleContext m_context;

    private Thread m_thread;

    private String m_classname;

    public ClassWaitFor(BundleContext context, Thread thread, String classname) {
        m_context = context;
        m_thread = thread;
        m_classname = classname;
    }

    public void unregister() {
        m_context.removeBundleListener(this);
    }

    public void register() {
        m_context.addBundleListener(this);
    }

    /**
     * Checks whether the awaited class can be loaded.
     */
    public boolean check() {
        try {
            // Loads through the class loader of this class, so the result depends on what that
            // loader can see, not on any other bundle's loader.
            getClass().getClassLoader().loadClass(m_classname);
        } catch (ClassNotFoundException e) {
            return false;
        }
        return true;
    }

    /**
     * Interrupts the waiting thread once the class becomes loadable.
     */
    public void bundleChanged(BundleEvent event) {
        switch (event.getType()) {
            case BundleEvent.UNINSTALLED: {
                break;
            }
            default: {
                if (check()) {
                    m_thread.interrupt();
                }
            }
        }
    }
}
