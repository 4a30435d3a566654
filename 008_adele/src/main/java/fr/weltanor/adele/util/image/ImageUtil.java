package fr.weltanor.adele.util.image;

import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import javax.imageio.IIOImage;
import javax.imageio.ImageIO;
import javax.imageio.ImageWriteParam;
import javax.imageio.ImageWriter;
import javax.imageio.stream.ImageOutputStream;

/**
 * Utilities for images compression and dump
 */
public class ImageUtil {
	/**
	 * Save compressed image to a file 
	 * @param image
	 * @param destination
	 * @throws IOException
	 */
	public static void saveImage(Image image, String destination) throws IOException {
		FileOutputStream fos = null;
		fos = new FileOutputStream(destination);
		// writeImage closes fos when encoding completes.
		ImageUtil.writeImage(image, fos);				
	}
	
	/**
	 * Write compressed image to an output stream
	 * @param image
	 * @param os
	 * @param w the rescaled width
	 * @param h the rescaled height
	 * @throws IOException
	 */
	public static void writeImage(Image image, OutputStream os, int w, int h) throws IOException {
		// TYPE_INT_RGB drops any alpha. A w or h of 0 or less makes BufferedImage throw
		// IllegalArgumentException.
		BufferedImage bi = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
		Graphics2D g2 = bi.createGraphics();
		// With a null observer, the image must already be fully loaded to be drawn completely.
		g2.drawImage(image, 0, 0, w, h, null);
		ImageWriter encoder = ImageIO.getImageWritersByFormatName("jpeg").next();
	    ImageWriteParam param = encoder.getDefaultWriteParam();
	    // Quality 0.5 trades detail for size.
	    param.setCompressionMode(ImageWriteParam.MODE_EXPLICIT);
	    param.setCompressionQuality(0.5f);
	    ImageOutputStream ios = ImageIO.createImageOutputStream(os);
	    encoder.setOutput(ios);
	    encoder.write(null, new IIOImage(bi, null, null), param);
	    encoder.dispose();
	    ios.close();
	    // The stream is closed here, so callers cannot write to it afterwards.
	    os.close();	
	}
	
	/**
	 * Write compressed image to an output stream
	 * @param image
	 * @param os
	 * @param scale (1.0=no scale, > 1.0 (upscale), < 1.0 (downscale))
	 * @throws IOException
	 */
	public static void writeImage(Image image, OutputStream os, float scale) throws IOException {
		// Sizes are truncated, so 640x480 at 0.5 gives 320x240. A tiny scale can give 0 and fail.
		int scaledW = (int)(image.getWidth(null)*scale);
		int scaledH = (int)(image.getHeight(null)*scale);
		writeImage(image, os, scaledW, scaledH);	
	}	
	
	/**
	 * Write compressed image to an output stream
	 * @param image
	 * @param os
	 * @param maxDim (the maximum image dimension)
	 * @throws IOException
	 */
	public static void writeImage(Image image, OutputStream os, int maxDim) throws IOException {
		// The longer side is fitted to maxDim, so 640x480 with maxDim 320 gives scale 0.5 and
		// 320x240. Square images use the height.
		float scale = (float)maxDim/(float)image.getHeight(null);
		if (image.getWidth(null) > image.getHeight(null))
			scale = (float)maxDim/(float)image.getWidth(null);
		writeImage(image, os, scale);	
	}
	
	
	/**
	 * Write compressed image to an output stream
	 * @param image
	 * @param os
	 * @throws IOException
	 */
	public static void writeImage(Image image, OutputStream os) throws IOException {
		// This re-encodes at the original size. A size of -1 (not yet known) makes BufferedImage
		// fail.
		writeImage(image, os, image.getWidth(null), image.getHeight(null));
	}

	/**
	 * Write compressed image to a byte array
	 * @param image to dump as jpeg image
	 * @return byte array
	 */
	public static byte[] dumpImage(Image image) throws IOException {
	    ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
	    writeImage(image, byteArrayOutputStream);
		byte [] tmp = byteArrayOutputStream.toByteArray();
		// The stream was already closed by writeImage, and the bytes were copied out before this.
		byteArrayOutputStream.close();
		return tmp;
	}	
}
