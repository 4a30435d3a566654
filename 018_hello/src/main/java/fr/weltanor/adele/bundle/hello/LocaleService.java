/*
 * Declares a getter and setter pair for reading and replacing a language string.
 */
package fr.weltanor.adele.bundle.hello;

public interface LocaleService {
   String getLanguage();
   void setLanguage(String language);
}
