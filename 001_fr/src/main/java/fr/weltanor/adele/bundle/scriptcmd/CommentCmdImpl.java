package fr.weltanor.adele.bundle.scriptcmd;

import java.io.PrintStream;

import org.osgi.framework.BundleContext;
import org.apache.felix.shell.Command;

// A Command that does nothing: its name is given at construction,
// so a script line starting with that name is ignored as a comment.

public class CommentCmdImpl implements Command {
    
    public String m_commentStr;
	
    public CommentCmdImpl(BundleContext context, String commentStr) {
	m_commentStr = commentStr;
    }
	
    public String getName() {
	return m_commentStr;
    }
	
    public String getUsage() {
	// The usage shows the name given at construction, e.g. "#" gives "# [<any comment>]".
	return m_commentStr + " [<any comment>]";
    }
    
    public String getShortDescription() {
	return "useful to comment scripts";
    }
    
    private void printUsage(PrintStream out) {
	out.println(getUsage());
    }
	
    /**
     * Does nothing on purpose, so any text after the comment name is accepted and dropped.
     */
    public void execute(String commandline, PrintStream out, PrintStream err) {
    }
    
}

/*
  Local Variables:
  mode: java
  c-basic-offset: 4
  End:
*/
