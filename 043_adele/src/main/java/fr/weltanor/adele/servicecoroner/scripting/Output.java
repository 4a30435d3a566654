/*
 * A sink that scripting code writes lines of text to.
 */
package fr.weltanor.adele.servicecoroner.scripting;

public interface Output {
	void println(String text);
}
