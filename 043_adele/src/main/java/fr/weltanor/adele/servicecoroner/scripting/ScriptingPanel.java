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
 * A script editor and its output. Run evaluates the editor's text with the JavaScript engine, each
 * variable bound under its name; what the script prints and its value go to the output.
 */
public class ScriptingPanel extends JPanel {

	private JTextArea editor = new JTextArea(8, 40);
	private JTextArea outputArea = new JTextArea(4, 40);
	private ScriptContextVariable[] variables;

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
		buttons.add(new JLabel(names.toString()));
		buttons.add(btRun);
		buttons.add(btOpen);
		buttons.add(btClear);
		editor.setFont(new Font("Monospaced", Font.PLAIN, 12));
		outputArea.setEditable(false);
		add(buttons, BorderLayout.NORTH);
		add(new JSplitPane(JSplitPane.VERTICAL_SPLIT, new JScrollPane(editor), new JScrollPane(outputArea)));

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

	private void run(String script) {
		ScriptEngine engine = new ScriptEngineManager(ScriptingPanel.class.getClassLoader()).getEngineByName("javascript");
		if (engine == null) {
			output.println("No JavaScript engine");
			return;
		}
		for (ScriptContextVariable variable : variables) {
			engine.put(variable.getName(), variable.getValue());
		}
		StringWriter printed = new StringWriter();
		engine.getContext().setWriter(printed);
		try {
			Object result = engine.eval(script);
			if (printed.getBuffer().length() > 0) {
				outputArea.append(printed.toString());
			}
			if (result != null) {
				output.println(String.valueOf(result));
			}
		} catch (ScriptException ex) {
			output.println(ex.getMessage());
		}
	}
}
