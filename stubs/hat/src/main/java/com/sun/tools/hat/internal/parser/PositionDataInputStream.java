/*
 * Stand-in for com.sun.tools.hat.internal.parser.PositionDataInputStream of the JDK's old heap
 * dump reader (jhat, gone since Java 9): a DataInputStream that knows how far it has read.
 */
package com.sun.tools.hat.internal.parser;

import java.io.DataInputStream;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

public class PositionDataInputStream extends DataInputStream {

    /**
     * Here mark and reset reach the wrapped stream, so reread bytes count again; jhat's class
     * throws UnsupportedOperationException on both.
     */
    public PositionDataInputStream(InputStream in) {
        super(new PositionInputStream(in));
    }

    public long position() {
        return ((PositionInputStream) in).position;
    }

    private static class PositionInputStream extends FilterInputStream {
        private long position;

        PositionInputStream(InputStream in) {
            super(in);
        }

        public int read() throws IOException {
            int b = super.read();
            if (b >= 0) position++;
            return b;
        }

        public int read(byte[] b, int off, int len) throws IOException {
            int n = super.read(b, off, len);
            if (n > 0) position += n;
            return n;
        }

        public long skip(long n) throws IOException {
            long skipped = super.skip(n);
            position += skipped;
            return skipped;
        }
    }
}
