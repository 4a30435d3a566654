package fr.weltanor.adele.servicecoroner.heap;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.management.ManagementFactory;

/**
 * Class responsible to execute an external command to create a snapshot of the current memory
 * heap and provide a File object with it.
 */
class JMapSnapshotCreator {
	
	private static final String SNAPSHOT_FILE_PREFIX = "servicecoroner";
	private static final String SNAPSHOT_FILE_SUFFIX = ".jmap";
	private String pid;
	private boolean heapFileOK=true;
	private File heapFile;
	
	/**
	 * The process ID is resolved once; any failure surfaces as a RuntimeException.
	 */
	public JMapSnapshotCreator(){
		try{
			pid = parseCurrentPID();
		}catch (Exception e){
			throw new RuntimeException("PID is not in the expected format ",e);
		}
	}
	
	/**
	 * createTempFile only reserves a unique name; the file is deleted again so jmap writes a new
	 * one there. heapFile keeps this name even if jmap later fails.
	 */
	private boolean createEmptyFile(){
		try {
			heapFile = File.createTempFile(SNAPSHOT_FILE_PREFIX, SNAPSHOT_FILE_SUFFIX);
			heapFile.delete();
			heapFileOK = true;
		} catch (IOException e) {
			heapFileOK = false;
			System.out.println("Coroner:Problems creating heap file:"+e.getMessage());
		}
		return heapFileOK;
	}

	/**
	 * Picks a new temporary file name and executes the jmap command to dump the heap into it.
	 * @throws RuntimeException if the command could not be executed or waited for.
	 * @return true if jmap executed with no errors.
	 */
	public boolean refresh(){
		// Each call targets a new file and replaces the previous one. Returns false if no name
		// could be reserved or jmap exits non-zero.
		boolean itWorked = false;
		if (createEmptyFile()){
			StringBuilder dumpOption = new StringBuilder();
			dumpOption.append("-dump:file=");
			dumpOption.append(heapFile.getAbsolutePath());
			Process jmap;
			try {
				jmap = Runtime.getRuntime().exec(new String[] {"jmap", dumpOption.toString(), pid});
			}catch (Exception e){
				throw new RuntimeException("Could not execute command. "+e.getMessage());
			}
			CommandStreamHandler handler = new CommandStreamHandler(jmap.getInputStream());
			Thread thread = new Thread(handler);
			thread.start();
			try {
				// Exit code 0 is taken as success; the dump file itself is not checked here.
				itWorked = (jmap.waitFor() == 0);
			} catch (InterruptedException e) {
				throw new RuntimeException("Could not wait for command execution. "+e.getMessage());
			}
			System.out.println("Coroner:jmap dump created in "+ heapFile.getAbsolutePath());
		}else{
			System.out.println("Coroner:Dump failed");
		}
		System.out.println("Coroner:dump file was created? "+ heapFile.exists());
		return itWorked;
	}
	
	/**
	 * 
	 * @return The file object with the last updated heap snapshot. Null if there has not been a
	 * update execution.
	 */
	public File getDumpFile(){
		return heapFile;
	}

	/**
	 * The runtime name usually has the form "pid@host", so "4711@node1" gives "4711"; without "@"
	 * the whole name is returned.
	 */
	private String parseCurrentPID(){
		 String name = ManagementFactory.getRuntimeMXBean().getName();

		 return name.split("@")[0];
	}

	/**
	 * Runnable class to read the input stream of jmap file command to stdout.
	 * This is required in order to avoid blocking. 
	 *
	 */
	class CommandStreamHandler implements Runnable{

		private InputStream input;

		CommandStreamHandler(InputStream inputStream){
			input = inputStream;
		}

		public void run(){
			try{
				BufferedReader reader = new BufferedReader(new InputStreamReader(input));
				
				String line = null;
				// The loop ends when jmap closes its output.
				while ((line = reader.readLine()) != null)
					System.out.println("jmap: "+line);
			}catch (IOException e){
				System.out.println("Coroner:Error processing jmap stream. "+e.getMessage());
			}
		}
	}
}
