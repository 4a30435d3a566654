/*
 * Provides a read-only monospaced text area plus a CoronerLogger subclass that appends every
 * printed message to it. getLogger hands out that logger so it can be installed as the global one.
 */
package fr.weltanor.adele.servicecoroner.gui;

import fr.weltanor.adele.servicecoroner.CoronerLogger;

import java.awt.BorderLayout;
import java.awt.Font;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public class LoggerPanel extends JPanel
{
    private JTextArea textArea = new JTextArea () ;
    private ALogger logger = new ALogger() ;


    public LoggerPanel ()
    {
		super(new BorderLayout()) ;
		add (new JScrollPane (textArea)) ;
		textArea.setEditable (false) ;
		textArea.setFont (new Font ("Monospaced", Font.PLAIN, 12)) ;
    }
    
    CoronerLogger getLogger () { return logger ; }
    
    private class ALogger extends CoronerLogger
    {
		public void print (String message)
		{
		    textArea.append (message) ;
		    // Moving the caret to the end keeps the scroll pane following the newest text.
		    textArea.setCaretPosition (textArea.getText ().length ()) ;
		}
	
		public void println (String message)
		{
		    print (message + "\n") ;
		}
	
		public void println (Object obj)
		{
		    // obj must be non-null, since toString is called on it directly.
		    println (obj.toString ()) ;
		}

    }


}
