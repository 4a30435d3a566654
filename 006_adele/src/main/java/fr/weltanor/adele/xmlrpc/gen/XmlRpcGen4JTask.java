package fr.weltanor.adele.xmlrpc.gen;

import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.Task;

/**
 * Class to use as an ANT Task in order to generate proxy-xmlrpc code that fit
 * the remote interface (using XmlRpcGen4J class)
 * <br> remote : remote interface
 * <br> todir : directory to generate proxy (default is .)
 *
 *
 */
public class XmlRpcGen4JTask extends Task {

	/**
	 * Each task instance owns one generator, and the attribute setters configure it.
	 */
	XmlRpcGen4J gen = new XmlRpcGen4J();


	public XmlRpcGen4JTask() {
	}

	public void execute() throws BuildException {
		try {
			gen.execute();
		} catch (Exception e) {
			// The message is kept so Ant shows the generator's error text, and the cause stays
			// attached.
			throw new BuildException(e.getMessage(), e);
		}
	}

	public void setRemote(String remoteItfName) {
		gen.setRemote(remoteItfName);
	}

	public void setToDir(String dirName) {
		gen.setToDir(dirName);
	}

}
