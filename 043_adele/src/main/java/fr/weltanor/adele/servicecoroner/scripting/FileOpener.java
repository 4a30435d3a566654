/*
 * Loads a user-chosen text file into a Swing document when an action fires. actionPerformed shows
 * a file chooser tied to the event source and hands the approved selection to loadContents, which
 * replaces the document's whole text line by line and reports failures in message dialogs.
 */
package fr.weltanor.adele.servicecoroner.scripting;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;

public class FileOpener implements ActionListener {

	private Document targetDoc;

	public FileOpener(Document targetDoc) {
		this.targetDoc = targetDoc;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		JFileChooser chooser = new JFileChooser();
		// Sources that are not AWT components fall back to a null parent for the dialog.
		Component parent = e.getSource() instanceof Component ? (Component) e.getSource() : null;
		if (chooser.showDialog(parent, "Open script file") != JFileChooser.APPROVE_OPTION) {
			return;
		}
		// getSelectedFile can still be null; loadContents handles that.
		loadContents(chooser.getSelectedFile());
	}

	private void loadContents(File f) {
		System.out.println(f);
		if (f != null) {
			String line = null;
			BufferedReader reader;
			try {
				reader = new BufferedReader(new FileReader(f));
			} catch (FileNotFoundException e1) {
				JOptionPane.showMessageDialog(null, "Error clearing text");
				return;
			}
			if (reader != null) {
				try {
					// The old text is cleared before any line is read, so a read failure midway
					// leaves the document partly filled.
					targetDoc.remove(0, targetDoc.getLength());
					while ((line = reader.readLine()) != null) {
						// readLine strips line terminators, so each line is inserted followed by a
						// single newline; a file whose last line has no terminator still ends with
						// one in the document.
						targetDoc.insertString(targetDoc.getLength(), line, null);
						targetDoc.insertString(targetDoc.getLength(), "\n", null);
					}
				} catch (BadLocationException e) {
					JOptionPane.showMessageDialog(null, "Error clearing text");
				} catch (IOException e) {
					JOptionPane.showMessageDialog(null, "Error reading text");
				} finally {
					// The reader is closed whatever happened in the loop; a failure while closing
					// is only printed.
					try {
						reader.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}
	}

}
