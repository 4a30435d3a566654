package fr.weltanor.adele.servicecoroner.scripting;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.StringWriter;

import javax.script.ScriptEngine;
import javax.script.ScriptEngineManager;
import javax.script.ScriptException;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTextArea;

/**
 * A script editor and its output. Run evaluates the editor's text with the panel's JavaScript
 * engine, each variable bound under its name; what the script prints and its value go to the output.
 */
public class ScriptingPanel extends JPanel {

	private JTextArea editor = new JTextArea(8, 20);
	private JTextArea outputArea = new JTextArea(8, 20);
	private ScriptContextVariable[] variables;
	/** made at the first run; what a script defines stays for the next ones */
	private ScriptEngine engine;

	private Output output = new Output() {
		public void println(String text) {
			outputArea.append(text + "\n");
		}
	};

	public ScriptingPanel(ScriptContextVariable... variables) {
		super(new BorderLayout());
		this.variables = variables;
		JButton btRun = new JButton("Run");
		JButton btOpen = new JButton("Open");
		JButton btClear = new JButton("Clear");
		StringBuilder names = new StringBuilder("Variables:");
		for (ScriptContextVariable variable : variables) {
			names.append(" ").append(variable.getName()).append(" (").append(variable.getTypeHint()).append(")");
		}
		JPanel buttons = new JPanel();
		buttons.add(btRun);
		buttons.add(btOpen);
		buttons.add(btClear);
		buttons.add(new JLabel(names.toString()));
		editor.setFont(new Font("Monospaced", Font.PLAIN, 12));
		outputArea.setEditable(false);
		add(buttons, BorderLayout.NORTH);
		add(new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, new JScrollPane(editor), new JScrollPane(outputArea)));

		btRun.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				run(editor.getText());
			}
		});
		btOpen.addActionListener(new FileOpener(editor.getDocument()));
		btClear.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				outputArea.setText("");
			}
		});
	}

	/**
	 * Runs on the event thread of the Run button.
	 */
	private void run(String script) {
		if (engine == null) {
			// Uses this class's loader rather than the thread context loader, so only engines
			// visible to this bundle are found.
			engine = new ScriptEngineManager(ScriptingPanel.class.getClassLoader()).getEngineByName("javascript");
			// The engine stays null, so the next Run looks for one again.
			if (engine == null) {
				output.println("No JavaScript engine");
				return;
			}
			// Bound only once, when the engine is made; a script's reassignments stay in place for
			// later runs.
			for (ScriptContextVariable variable : variables) {
				engine.put(variable.getName(), variable.getValue());
			}
		}
		// A new writer on each run, so earlier runs' printed text does not repeat.
		StringWriter printed = new StringWriter();
		engine.getContext().setWriter(printed);
		try {
			Object result = engine.eval(script);
			if (printed.getBuffer().length() > 0) {
				outputArea.append(printed.toString());
			}
			// A statement that yields no value prints nothing more.
			if (result != null) {
				output.println(String.valueOf(result));
			}
		} catch (ScriptException | RuntimeException ex) {
			// a Java method the script calls that throws comes as a RuntimeException
			outputArea.append(printed.toString());
			// The printed text comes before the message; a null message prints as "null".
			output.println(ex.getMessage());
		}
	}
}
