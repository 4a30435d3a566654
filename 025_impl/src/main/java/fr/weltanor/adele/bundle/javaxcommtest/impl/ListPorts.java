/*
 * Lists every port that javax.comm reports and prints each name with a label for its type, either
 * when the bundle starts or as a standalone program through main.
 */
package fr.weltanor.adele.bundle.javaxcommtest.impl;

import java.util.Enumeration;

import javax.comm.CommPortIdentifier;

public class ListPorts {
    public static void main(String[] args) {
        new ListPorts().list(args);
    }
    public void list(String[] args) {
        System.out.println("List of ports from javax.comm");
        Enumeration ports = CommPortIdentifier.getPortIdentifiers();
        String type;
        CommPortIdentifier port;
        while (ports.hasMoreElements()) {
            port = (CommPortIdentifier)ports.nextElement();
           
            // Type code 1 prints as Serial and 2 as Parallel; any other code, for example 3,
            // prints as Unknown.
            switch (port.getPortType()) {
                case 1:
                    type = "Serial";
                    break;
                case 2:
                    type = "Parallel";
                    break;
                default:
                    type = "Unknown";
                    break;
            }
            System.out.println(port.getName() + ": " + type);
        }
    }
}
