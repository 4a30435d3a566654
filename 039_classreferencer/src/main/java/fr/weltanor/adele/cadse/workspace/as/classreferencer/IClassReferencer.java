/*
 * Declares one operation, a lookup of a class by name plus a metaCadseName string, with the caller
 * choosing the result type T.
 */
package fr.weltanor.adele.cadse.workspace.as.classreferencer;

public interface IClassReferencer {

	<T> Class<T> loadClass(String name, String metaCadseName);

}
