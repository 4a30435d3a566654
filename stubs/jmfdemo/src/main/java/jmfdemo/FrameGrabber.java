package jmfdemo;

import fr.weltanor.adele.service.webcam.ImageGrabber;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Properties;

/**
 * Stand-in for the JMF webcam frame grabber, for this machine has no camera: once started, a
 * thread draws a new frame every period (the time and a frame counter on a moving bar) and
 * getImage returns the latest one. The configuration may set width, height and period (ms).
 */
public class FrameGrabber implements ImageGrabber {

	private int width = 320;

	private int height = 240;

	private long period = 200;

	private volatile BufferedImage frame;

	private volatile Thread capture;

	private long count;

	public FrameGrabber() {
	}

	public FrameGrabber(InputStream config) throws FrameGrabberException {
		Properties properties = new Properties();
		try {
			properties.load(config);
		} catch (IOException e) {
			throw new FrameGrabberException("cannot read the configuration", e);
		}
		width = Integer.parseInt(properties.getProperty("width", String.valueOf(width)));
		height = Integer.parseInt(properties.getProperty("height", String.valueOf(height)));
		period = Long.parseLong(properties.getProperty("period", String.valueOf(period)));
	}

	public synchronized void start() {
		if (capture != null) {
			return;
		}
		frame = draw();
		capture = new Thread("frame grabber") {
			public void run() {
				while (capture == this) {
					try {
						Thread.sleep(period);
					} catch (InterruptedException e) {
						return;
					}
					frame = draw();
				}
			}
		};
		capture.setDaemon(true);
		capture.start();
	}

	public synchronized void end() {
		Thread t = capture;
		capture = null;
		if (t != null) {
			t.interrupt();
		}
		frame = null;
	}

	public Image getImage() {
		return frame;
	}

	private BufferedImage draw() {
		long n = ++count;
		BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = image.createGraphics();
		g.setColor(Color.DARK_GRAY);
		g.fillRect(0, 0, width, height);
		g.setColor(Color.ORANGE);
		g.fillRect((int) (n * 4 % width), 0, 8, height);
		g.setColor(Color.WHITE);
		g.setFont(new Font("SansSerif", Font.BOLD, 16));
		g.drawString(new SimpleDateFormat("HH:mm:ss.SSS").format(new Date()), 10, height / 2);
		g.drawString("frame " + n, 10, height / 2 + 20);
		g.dispose();
		return image;
	}
}
