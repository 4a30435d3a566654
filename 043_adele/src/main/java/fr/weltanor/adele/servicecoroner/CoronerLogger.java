/*
 * Holds one replaceable logger for the whole process. The default writes to standard output,
 * prefixing println output with "[CORONER] " while print writes bare text. setLogger swaps the
 * instance for all later getLogger calls.
 */
package fr.weltanor.adele.servicecoroner;

/**
 * This class is used to isolate the logger used by ServiceCoroner.
 */
public abstract class CoronerLogger {

	private static CoronerLogger logger = new CoronerLogger() {
		
		@Override
		public void print(String message) {
			System.out.println(message);
		}
		
		@Override
		public void println(String message) {
			System.out.println("[CORONER] " + message);
		}

		@Override
		public void println(Object obj) {
			System.out.println("[CORONER] " + obj.toString());
		}
	};
	

	public static CoronerLogger getLogger() {
		return logger;
	}
	
	public static void setLogger(CoronerLogger newlogger) {
		logger = newlogger;
	}

	public abstract void println(String message);
	public abstract void print(String message);
	public abstract void println(Object obj);
}
