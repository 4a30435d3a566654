/*
 * Holds an icon's descriptive values as given at construction and opens its image from the class
 * loader anew on each getInputStream call, so each caller gets its own stream and must close it.
 */
package fr.weltanor.adele.util.upnp;

import java.io.IOException;
import java.io.InputStream;

import org.osgi.service.upnp.UPnPIcon;

/**
 * A device icon read from a resource of the given class loader.
 */
public class DeviceIcon implements UPnPIcon {

	private final String mimeType;

	private final int width;

	private final int height;

	private final int size;

	private final int depth;

	private final String resourcePath;

	private final ClassLoader classLoader;

	public DeviceIcon(String mimeType, int width, int height, int size, int depth, String resourcePath,
			ClassLoader classLoader) {
		this.mimeType = mimeType;
		this.width = width;
		this.height = height;
		this.size = size;
		this.depth = depth;
		this.resourcePath = resourcePath;
		this.classLoader = classLoader;
	}

	public String getMimeType() {
		return mimeType;
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}

	public int getSize() {
		return size;
	}

	public int getDepth() {
		return depth;
	}

	/**
	 * A path such as "/icons/tv.png" is looked up as "icons/tv.png"; a missing resource gives an
	 * IOException naming the path as it was given, never a null stream.
	 */
	public InputStream getInputStream() throws IOException {
		// a class loader takes resource names without the leading slash
		String name = resourcePath.startsWith("/") ? resourcePath.substring(1) : resourcePath;
		InputStream in = classLoader.getResourceAsStream(name);
		if (in == null) {
			throw new IOException("no icon " + resourcePath);
		}
		return in;
	}
}
