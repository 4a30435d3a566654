/*
 * Wraps a thread table model in a scrolling JTable with a Refresh button above it.
 */
package fr.weltanor.adele.servicecoroner.gui;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;

public class ThreadQueryPanel extends JPanel {

    public ThreadQueryPanel(ThreadQueryResultAdapter model) {
        super(new BorderLayout());

        JPanel buttonPanel = new JPanel();
        JButton btRefresh = new JButton("Refresh");
        // Declared final so the anonymous listener below can reach the table.
        final JTable t = new JTable(model);
        add(new JScrollPane(t));
        add(buttonPanel, BorderLayout.NORTH);
        buttonPanel.add(btRefresh);

        // Redraw the table from the model's current data
        btRefresh.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent e) {
                // Refresh never touches the model, so the table redraws with whatever data the
                // model's list currently holds.
                t.invalidate();
                t.repaint();
            }
        });

    }

}
