package fr.weltanor.adele.util.image;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;

/**
 * A component that paints the image it is built with, at its natural size.
 */
public class ImageComponent extends Component {

  Image image;

  public ImageComponent(Image image) {
    this.image = image;
    // A Toolkit image loads in the background: wait for it, so its size is known for the layout
    MediaTracker tracker = new MediaTracker(this);
    tracker.addImage(image, 0);
    try {
      tracker.waitForID(0);
    } catch (InterruptedException e) {
      // Restores the interrupt flag for the caller. The image may then be incomplete and its size
      // still unknown.
      Thread.currentThread().interrupt();
    }
  }

  public Dimension getPreferredSize() {
    // getWidth and getHeight return -1 while the size is unknown; clamping turns that into 0.
    return new Dimension(Math.max(image.getWidth(this), 0), Math.max(image.getHeight(this), 0));
  }

  public void paint(Graphics g) {
    g.drawImage(image, 0, 0, this);
  }
}
