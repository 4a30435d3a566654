/*
 * Declares one operation that returns a string built from a given name.
 */
package fr.weltanor.adele.bundle.hello;

public interface HelloService {
   String sayHello(String name);
}
