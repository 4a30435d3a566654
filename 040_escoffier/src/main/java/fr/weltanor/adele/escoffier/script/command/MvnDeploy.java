/*
 * Finds a bundle jar in a local Maven repository and installs it, starting it unless --install is
 * given. The repository root comes from the shell variable m2_repo. getPath walks that root
 * recursively and collects the matching jars. Only a single match is installed, using its file
 * URI; finding no match or several matches ends with a message instead.
 */
package fr.weltanor.adele.escoffier.script.command;

import fr.weltanor.adele.escoffier.shell.ShellContext;

import java.io.File;
import java.io.PrintStream;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;

import org.apache.felix.shell.Command;
import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;
import org.osgi.framework.BundleException;

public class MvnDeploy implements Command{

	private BundleContext context;
	private ShellContext shell;

	public MvnDeploy(BundleContext bc){
		this.context = bc;
	}
	
	public void execute(String line, PrintStream out, PrintStream err) {
		
		String mvn_repo = shell.getVar("m2_repo");
		if(mvn_repo==null){
			err.println("The 'm2_repo' variable must be set");
			return;
		}
		File base = new File(mvn_repo);
		if(!base.exists() || !base.isDirectory()){
			err.println("The 'm2_repo' does not point on an existing directory");
			return;
		}

		line = line.trim();

		int len = "mvndeploy ".length();
		line = line.trim();
		// Drops the ten characters of "mvndeploy ", so "mvndeploy --install log" leaves "--install
		// log", which then becomes "log".
		line = line.substring(len);
		boolean installOnly = false;
		if(line.startsWith("--install")){
			installOnly = true;
			line = line.substring("--install ".length());
		}	

		String artifact = line;
		// Matching is a case-insensitive substring test on the file name plus a ".jar" suffix. So
		// "log" matches both "felix.log-1.0.jar" and "catalog.jar", and that leads to the
		// several-matches listing.
		List l = getPath(base, artifact, new ArrayList());	
		if (l.size()==0){
			err.println("The artifact " + artifact + " does not exist in the maven repository");
			return;
		} else if (l.size()==1){
			// only one artifact 
			File f = (File) l.get(0);
			out.println("Artifact " + artifact +" found in "+ f.getAbsolutePath());
			// the file URI carries the file: prefix
			URI url = f.toURI();
			out.println("Installing " + url + "...");
			Bundle bundle = null;
			try {
				bundle = context.installBundle(url.toString());
				out.println(url + " is installed as " + bundle.getBundleId()); 
			} catch (BundleException e) {
				err.println("Failed to install " + url + " : " + e.getMessage());
				return;
			}
			if(!installOnly){
				out.println("Starting "+ url + "...");
				try{
					bundle.start();
				}catch(BundleException e){
					err.println("Failed to start bundle " + bundle.getBundleId() 
							+ " : " + e.getMessage());
					return;
				}
			}
		} else if(l.size()>1){
			out.println("Several artifacts found : ");
			for(int i=0;i< l.size(); i++){
				File f = (File) l.get(i);
				out.println("\t" + f.getAbsolutePath());
			}
			return;
		} 
	}

	public String getName() {
		return "mvndeploy";
	}

	public String getShortDescription() {
		return "Deploy an bundle from the local bundle repository";
	}

	public String getUsage() {		
		return "mvndeploy [--install] <artifact_name>";
	}

	/**
	 * Depth-first walk that appends to the same initial list and returns it, so matches from every
	 * subdirectory collect in one list. The .jar suffix test is case-sensitive, so a name ending
	 * in .JAR is skipped.
	 */
	private List getPath(File repo, String artifact, List initial) {
		File content [] = repo.listFiles();
		for(int i =0 ; i<content.length; i++){
			if(content[i].isDirectory()){
				initial = getPath(content[i], artifact, initial);
			}else if(content[i].getName().toLowerCase().indexOf(artifact.toLowerCase())>-1&&
					content[i].getName().endsWith(".jar")){
				initial.add(content[i]);
			}
		}
		return initial;
	}
	
}
