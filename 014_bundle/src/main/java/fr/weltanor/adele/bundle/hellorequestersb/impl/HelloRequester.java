/*
 * Polls every bound hello service on a background thread, printing each greeting with a round
 * number and pausing DELAY ms between rounds. Binding and unbinding change the shared list under
 * its lock, which the loop also holds while iterating.
 */
package fr.weltanor.adele.bundle.hellorequestersb.impl;

import fr.weltanor.adele.bundle.hello.HelloService;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.bramevo.gravity.servicebinder.Lifecycle;

public class HelloRequester implements Runnable, Lifecycle {
	
	// Delay between invocation in ms.
	static final int DELAY = 4000;
	Thread thread;
	boolean end;
	
	List helloServices = new ArrayList();
    
	public synchronized void run() {
		int times = 1;
		while (!end) {
			try {
                synchronized (helloServices) {
                for(Iterator iter = helloServices.iterator();iter.hasNext();){
                    HelloService ref = (HelloService) iter.next();
				    System.out.println(times + ":" + ref  + " says '" + ref.sayHello("World") + "'");
                }
                }
				Thread.sleep(DELAY);
			} catch (InterruptedException ie) {
			}
			// Counts rounds, including ones cut short by an interrupt.
			times++;
		}
	}

    public void bindHelloService(HelloService helloService){
        synchronized (helloServices) {
            helloServices.add(helloService);
        }
    }
    
    public void unbindHelloService(HelloService helloService){
        synchronized (helloServices) {
            helloServices.remove(helloService);
        }
    }
    
    public void activate(){
        end = false;
		thread = new Thread(this);
		thread.start();
    }
    
    public void deactivate(){
        // The loop notices the flag only after finishing its current round and sleep, so stopping
        // can take up to DELAY ms.
        end = true;
    }
    
}
