/*
 * Declares three two-letter language codes as string constants, implicitly public, static and
 * final.
 */
package fr.weltanor.adele.bundle.hello;

public interface Constants {
   String FR = "fr";
   String EN = "en";
   String ES = "es";
}
