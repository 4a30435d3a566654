/*
 * Stand-in for javax.comm.CommPortIdentifier of the Java Communications API, which no registry
 * serves: it lists this machine's serial and parallel device nodes, found in /dev or in the folder
 * named by the system property javax.comm.devices. Only the members that 025 calls.
 */
package javax.comm;

import java.io.File;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.Vector;

public class CommPortIdentifier {

    private final String name;
    private final int type;

    private CommPortIdentifier(String name, int type) {
        this.name = name;
        this.type = type;
    }

    /** Serial ports (type 1): ttyS, ttyUSB, ttyACM, ttyAMA nodes; parallel ports (type 2): parport, lp nodes. */
    public static Enumeration getPortIdentifiers() {
        File dir = new File(System.getProperty("javax.comm.devices", "/dev"));
        Vector ports = new Vector();
        String[] names = dir.list();
        if (names != null) {
            Arrays.sort(names);
            for (int i = 0; i < names.length; i++) {
                String path = new File(dir, names[i]).getPath();
                // 1 and 2 are javax.comm's PORT_SERIAL and PORT_PARALLEL, constants this stub
                // lacks.
                if (names[i].matches("tty(S|USB|ACM|AMA)[0-9]+")) ports.add(new CommPortIdentifier(path, 1));
                else if (names[i].matches("(parport|lp)[0-9]+")) ports.add(new CommPortIdentifier(path, 2));
            }
        }
        return ports.elements();
    }

    public String getName() {
        return name;
    }

    public int getPortType() {
        return type;
    }
}
