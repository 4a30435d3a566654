/*
 * Schedules two timed entries with the cron service when activated and removes them when
 * deactivated. Each time an entry fires, it prints a greeting built by the hello service.
 */
package fr.weltanor.adele.bundle.hellotimed.impl;

import fr.weltanor.adele.bundle.hello.HelloService;
import fr.weltanor.cronservice.CronService;
import fr.weltanor.cronservice.TimerObject;

import java.io.Serializable;
import java.util.Date;

import org.bramevo.gravity.servicebinder.Lifecycle;

public class HelloTimed implements Lifecycle, TimerObject {

	CronService cronService;
	HelloService helloService;

	String s1 = "Alice";
	String s2 = "Durand";

	public void activate() {
		// Each entry is keyed by one of the two strings, and deactivate passes the same keys back
		// to remove it.
		cronService.add(this, s1, "* 10 | * * * * * *");
		cronService.add(this, s2, "* 20 | * * * * * *");
	}

	public void deactivate() {
		cronService.remove(this, s1);
		cronService.remove(this, s2);
	}

	/**
	 * Needs helloService to be bound, since unsetHelloService sets it to null.
	 */
	public void doReact(Serializable info) {
		System.out.println(helloService.sayHello(info + " at " + new Date(System.currentTimeMillis()).toString()));
	}

	public void setCronService(CronService cs) {
		cronService = cs;
	}

	public void unsetCronService(CronService cs) {
		cronService = null;
	}

	public void setHelloService(HelloService cs) {
		helloService = cs;
	}

	public void unsetHelloService(HelloService cs) {
		helloService = null;
	}

}
