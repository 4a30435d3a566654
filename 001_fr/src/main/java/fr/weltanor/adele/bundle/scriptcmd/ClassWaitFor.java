/*
 * Bundle listener that wakes a waiting thread once a class name becomes loadable. check tries to
 * load the name through this class's own class loader. After register, every bundle event other
 * than UNINSTALLED reruns check and, on success, interrupts the stored thread, which ends its
 * sleep. unregister must follow so the listener is removed.
 */
package fr.weltanor.adele.bundle.scriptcmd;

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

    public boolean check() {
        try {
            this.getClass().getClassLoader().loadClass(m_classname);
        } catch (ClassNotFoundException e) {
            return false;
        }
        return true;
    }
    
    public void bundleChanged(BundleEvent event) {
        switch (event.getType()) {
            case BundleEvent.UNINSTALLED :
                break;

            default :
                if (check()) {
                    m_thread.interrupt();
                }
        }
    }
}
