/*
 * Text sink fed by ScriptStream through addText and by ScriptLoadStream through loadText.
 */
package fr.weltanor.adele.escoffier.script.plugin;

public interface Script {
	
	public void addText(String text);
	
	public void loadText(String text);
}
