package jmfdemo;

/**
 * Stand-in for the frame grabber's exception of the JMF webcam demo, which this project lacks:
 * the grabber could not be set up.
 */
public class FrameGrabberException extends Exception {

	public FrameGrabberException(String message, Throwable cause) {
		super(message, cause);
	}
}
