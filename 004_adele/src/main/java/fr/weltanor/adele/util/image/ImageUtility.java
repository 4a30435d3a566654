/*
 * Reads a whole input stream into memory in 512-byte chunks and passes the collected bytes to the
 * default AWT toolkit to build an image.
 */
package fr.weltanor.adele.util.image;

import java.awt.Image;
import java.awt.Toolkit;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class ImageUtility 
{

    static final int SIZE = 512;

    static Toolkit toolkit = Toolkit.getDefaultToolkit();

    public static Image getImage(InputStream in)
    {
        byte buffer[] = new byte[SIZE];
        Image image=null;
        try
        {
            int count;
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // read returns -1 only at end of stream, and each chunk copies just count bytes, so a
            // short final read adds no stale buffer bytes.
            while ((count = in.read(buffer, 0, SIZE)) != -1)
                baos.write(buffer, 0, count);

            byte imagedata[] = baos.toByteArray();
            baos.close();
            image = toolkit.createImage(imagedata);
        }
        catch (IOException ie)
        {
        }
        // Stays null when reading throws an IOException.
        return image;
    }
    
}
