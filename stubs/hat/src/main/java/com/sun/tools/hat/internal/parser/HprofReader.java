/*
 * Stand-in for com.sun.tools.hat.internal.parser.HprofReader of the JDK's old heap dump reader
 * (jhat, gone since Java 9): reads a binary HPROF heap dump, as jmap or the HotSpotDiagnosticMXBean
 * write it, into a Snapshot of its classes, instances and reference arrays.
 */
package com.sun.tools.hat.internal.parser;

import com.sun.tools.hat.internal.model.JavaClass;
import com.sun.tools.hat.internal.model.JavaObject;
import com.sun.tools.hat.internal.model.Snapshot;

import java.io.EOFException;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;

/**
 * Reads a binary HPROF dump into a Snapshot of classes, instances and reference arrays. Unlike
 * jhat, it builds no objects for primitive arrays or roots and keeps no stack traces.
 */
public class HprofReader {
    private static final int UTF8 = 0x01, LOAD_CLASS = 0x02, HEAP_DUMP = 0x0c, HEAP_DUMP_SEGMENT = 0x1c;

    private final String fileName;
    private final PositionDataInputStream in;
    private int idSize;
    private final HashMap<Long, String> names = new HashMap<Long, String>();
    private final HashMap<Long, String> classNames = new HashMap<Long, String>();

    /**
     * @param in the dump, past its first four bytes ("JAVA"), which the caller has read
     */
    public HprofReader(String fileName, PositionDataInputStream in, int dumpNumber, boolean callStack, int debugLevel) {
        // dumpNumber, callStack and debugLevel are ignored in this stub, unlike jhat, where they
        // choose the dump in a multi-dump file, whether call stacks are read, and the debug
        // output.
        this.fileName = fileName;
        this.in = in;
    }

    public Snapshot read() throws IOException {
        StringBuilder header = new StringBuilder("JAVA");
        for (int b = in.readByte(); b != 0; b = in.readByte()) {
            header.append((char) b);
        }
        if (!header.toString().startsWith("JAVA PROFILE 1.0")) {
            throw new IOException(fileName + " is not an HPROF heap dump: " + header);
        }
        idSize = in.readInt();
        in.readLong(); // time of the dump
        Snapshot snapshot = new Snapshot(idSize);
        while (true) {
            int tag;
            try {
                tag = in.readUnsignedByte();
            } catch (EOFException end) {
                break;
            }
            in.readInt(); // microseconds since the dump's time
            long length = in.readInt() & 0xffffffffL;
            switch (tag) {
                case UTF8:
                    long id = readId();
                    byte[] chars = new byte[(int) length - idSize];
                    in.readFully(chars);
                    names.put(id, new String(chars, StandardCharsets.UTF_8));
                    break;
                case LOAD_CLASS:
                    in.readInt(); // class serial number
                    long classId = readId();
                    in.readInt(); // stack trace serial number
                    classNames.put(classId, names.get(readId()).replace('/', '.'));
                    break;
                case HEAP_DUMP:
                case HEAP_DUMP_SEGMENT:
                    readHeapDump(snapshot, in.position() + length);
                    break;
                default:
                    skip(length);
            }
        }
        return snapshot;
    }

    private void readHeapDump(Snapshot snapshot, long end) throws IOException {
        while (in.position() < end) {
            int type = in.readUnsignedByte();
            switch (type) {
                case 0xff: case 0x05: case 0x07: // roots: unknown, sticky class, monitor used
                    skip(idSize);
                    break;
                case 0x01: // JNI global
                    skip(2 * idSize);
                    break;
                case 0x02: case 0x03: case 0x08: // JNI local, Java frame, thread object
                    skip(idSize + 8);
                    break;
                case 0x04: case 0x06: // native stack, thread block
                    skip(idSize + 4);
                    break;
                case 0x20:
                    readClass(snapshot);
                    break;
                case 0x21: {
                    long id = readId();
                    in.readInt();
                    long classId = readId();
                    byte[] values = new byte[in.readInt()];
                    in.readFully(values);
                    snapshot.addObject(new JavaObject(id, classId, values, null));
                    break;
                }
                case 0x22: {
                    long id = readId();
                    in.readInt();
                    long[] elements = new long[in.readInt()];
                    long classId = readId();
                    for (int i = 0; i < elements.length; i++) {
                        elements[i] = readId();
                    }
                    snapshot.addObject(new JavaObject(id, classId, null, elements));
                    break;
                }
                case 0x23: { // arrays of primitives refer to nothing: skipped
                    readId();
                    in.readInt();
                    int count = in.readInt();
                    // jhat keeps primitive arrays as heap objects, so in this stub findInstances
                    // never returns them.
                    skip((long) count * snapshot.sizeOf(in.readByte()));
                    break;
                }
                default:
                    throw new IOException("Unknown heap dump record " + type + " at " + in.position() + " in " + fileName);
            }
        }
    }

    private void readClass(Snapshot snapshot) throws IOException {
        long id = readId();
        in.readInt(); // stack trace serial number
        long superId = readId();
        skip(5 * idSize); // class loader, signers, protection domain, two reserved
        in.readInt(); // instance size
        int constants = in.readUnsignedShort();
        for (int i = 0; i < constants; i++) {
            in.readUnsignedShort();
            skip(snapshot.sizeOf(in.readByte()));
        }
        int statics = in.readUnsignedShort();
        long[] staticRefs = new long[statics];
        int refs = 0;
        for (int i = 0; i < statics; i++) {
            readId();
            byte type = in.readByte();
            if (type == Snapshot.T_OBJECT) {
                staticRefs[refs++] = readId();
            } else {
                skip(snapshot.sizeOf(type));
            }
        }
        byte[] fieldTypes = new byte[in.readUnsignedShort()];
        for (int i = 0; i < fieldTypes.length; i++) {
            readId();
            fieldTypes[i] = in.readByte();
        }
        String name = classNames.get(id);
        snapshot.addClass(new JavaClass(id, name == null ? "unknown-class-0x" + Long.toHexString(id) : name, superId,
                fieldTypes, java.util.Arrays.copyOf(staticRefs, refs)));
    }

    private long readId() throws IOException {
        return idSize == 4 ? in.readInt() & 0xffffffffL : in.readLong();
    }

    private void skip(long n) throws IOException {
        while (n > 0) {
            long skipped = in.skip(n);
            if (skipped <= 0) {
                in.readByte();
                skipped = 1;
            }
            n -= skipped;
        }
    }
}
