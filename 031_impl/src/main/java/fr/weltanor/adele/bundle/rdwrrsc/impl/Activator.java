/*
 * Bundle activator that, on start, prints the class loader delegation chain, then reads,
 * overwrites and rereads a text file in the bundle's persistent data area, and reads resources
 * packaged in the bundle jar. Each helper catches and prints its own exceptions, so file problems
 * never abort start.
 */
package fr.weltanor.adele.bundle.rdwrrsc.impl;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.Date;

import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;
import org.osgi.framework.BundleException;

public class Activator implements BundleActivator {

    public final void start(BundleContext bc) throws BundleException {

    	// trace classloader hierarchy
    	
    	ClassLoader loader = this.getClass().getClassLoader();

    	System.out.println("ClassLoader delegation tree");
    	ClassLoader traceloader = loader;
    	int i=0;
    	// Counts down 0, -1, -2 while climbing getParent; the null root is printed before the
    	// break, so the last line always shows null.
    	for (;;i--) {
        	System.out.println("classloader("+i+")="+traceloader);
        	if (traceloader==null) break;
        	traceloader = traceloader.getParent();
    	}

    	//
    	// rdwr test in bundle cache and jar archive
    	//
    	
    	String cacheFile = "./fileincache.txt";
    	// On a first start the file may not exist yet, so this read can print a stack trace; the
    	// second read shows the text just written.
    	readCache(bc, cacheFile);
    	writeCache(bc, cacheFile);
    	readCache(bc, cacheFile);
    	readStream(bc, "/file1.txt");
    	// Without a leading slash, getResourceAsStream resolves relative to this class's package
    	// directory rather than the jar root.
    	readStream(bc, "file1.txt");
    	readStream(bc, "/subdir/file2.txt");
    }

    
    void readCache(BundleContext bc, String file) {
    	try {
    		System.out.println("Reading file "+file+" in bundle cache");
			File f = bc.getDataFile(file);
	
	 		Reader r = new FileReader(f);
			BufferedReader in = new BufferedReader(r);
			String line;
			while ((line = in.readLine()) != null) {
				System.out.println(line);
			 }
			in.close();
		 } catch (Exception e) {
			 System.err.println("IOException while reading "+file+" : ");
			 e.printStackTrace();
	     }
    }

    void readStream(BundleContext bc, String file) {
    	try {
    		System.out.println("Reading stream "+file+" from bundle jarfile");
			InputStream is = this.getClass().getResourceAsStream(file);

			if (is != null) {
				BufferedReader in = new BufferedReader(new InputStreamReader(is));
				String line;
				while ((line = in.readLine()) != null) {
					System.out.println(line);
				 }
				in.close();
			} else {
				System.out.println("can't get input stream");
			}
		 } catch (Exception e) {
			 System.err.println("IOException while reading "+file+" : ");
			 e.printStackTrace();
	     }
    }

    void writeCache(BundleContext bc, String file) {
    	try {
    		System.out.println("Writing file "+file+" in bundle cache");
			File f = bc.getDataFile(file);
			f.createNewFile();
	 		// FileWriter truncates any existing file, so it ends up holding only the single
	 		// timestamp string, with no line terminator.
	 		FileWriter fw = new FileWriter(f);
	 		
	 		String msg = "Updated at "+new Date().toString();
	 		
	 		fw.write(msg, 0, msg.length());
			fw.close();
			System.out.println("Writen string:"+msg);
		 } catch (Exception e) {
			 System.err.println("IOException while writing "+file+" : ");
			 e.printStackTrace();
	     }
    }
    
    /**
     * No state is kept between start and stop.
     */
    public final void stop(BundleContext bc) throws BundleException {
    }

    
    //
    // debug facility
    //
    
    private boolean debug = true;

    /**
     * Prints to standard error with the runtime class name as prefix, only while debug is true.
     */
    public void println (String mesage){
        if (debug) {
            System.err.println( this.getClass().getName() + ":" + mesage);
        }
    }
    
}
