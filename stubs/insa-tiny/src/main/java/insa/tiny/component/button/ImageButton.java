package insa.tiny.component.button;

import java.awt.AWTEventMulticaster;
import java.awt.Canvas;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.IOException;
import java.net.URL;

import javax.imageio.ImageIO;
import javax.swing.ImageIcon;

/**
 * Stand-in for the image button of the Tiny GUI host, which this project lacks: a component that
 * paints an image and sends an ActionEvent to its listeners when clicked. A null or unreadable URL
 * gives a button with no image.
 */
public class ImageButton extends Canvas {

	static final int EMPTY_SIZE = 24;

	private Image image;

	private ActionListener actionListener;

	public ImageButton(URL url) {
		this(read(url));
	}

	public ImageButton(Image image) {
		// a Toolkit image loads in the background: ImageIcon waits for it, so its size is known
		this.image = image == null ? null : new ImageIcon(image).getImage();
		addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				ActionListener listener = actionListener;
				if (listener != null) {
					listener.actionPerformed(new ActionEvent(ImageButton.this, ActionEvent.ACTION_PERFORMED, null));
				}
			}
		});
	}

	static Image read(URL url) {
		if (url == null) {
			return null;
		}
		try {
			return ImageIO.read(url);
		} catch (IOException e) {
			return null;
		}
	}

	public synchronized void addActionListener(ActionListener l) {
		actionListener = AWTEventMulticaster.add(actionListener, l);
	}

	public Dimension getPreferredSize() {
		if (image == null) {
			return new Dimension(EMPTY_SIZE, EMPTY_SIZE);
		}
		return new Dimension(image.getWidth(this), image.getHeight(this));
	}

	public void paint(Graphics g) {
		if (image != null) {
			g.drawImage(image, 0, 0, this);
		} else {
			g.drawRect(0, 0, getWidth() - 1, getHeight() - 1);
		}
	}
}
