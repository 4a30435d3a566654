/*
 * Manages one multicast chat endpoint. The constructor resolves the group address. start opens a
 * socket on the port, joins the group and launches a daemon thread running run, which prints each
 * received datagram to out until stop sets end and closes the socket. sendMessage encodes text
 * with the current charset and sends it to the same group and port in datagrams of at most 1024
 * bytes. charSet and out are read by the receiving thread while the setters may change them from
 * the caller's thread.
 */
package fr.weltanor.adele.bundle.mchat;

import java.io.IOException;
import java.io.PrintStream;
import java.net.DatagramPacket;
import java.net.InetAddress;
import java.net.MulticastSocket;
import java.util.Date;

public class MulticastDiscussion implements Runnable {

    private static final int MAX_DATA_SIZE = 1024;

    public static final String DEFAULT_ADDRESS = "239.1.2.3";

    private String addressStr;

    private InetAddress address;

    public static final int DEFAULT_PORT = 1234;

    private int port;

    private int ttl;

    private MulticastSocket socket;

    public static final String DEFAULT_CHARSET = "8859_1";

    private String charSet = DEFAULT_CHARSET;

    private PrintStream out;

    /**
     * Set by stop and read by the receive loop, both to end it and to hide the error caused by
     * closing the socket.
     */
    private boolean end = false;

    /**
     * Prepare le service de dircussion sur l'adresse multicast d
     * 
     * @param addressStr adresse multicast de classe D
     * @param port port utilise
     * @param ttl time to live
     * @throws IOException Une exception si l'adresse n'est pas bonne
     */
    public MulticastDiscussion(final String addressStr, final int port, final int ttl, final String charSet,
            final PrintStream out) throws IOException {
        this.addressStr = addressStr;
        // An unresolvable name throws UnknownHostException, an IOException, as the constructor
        // declares.
        this.address = InetAddress.getByName(addressStr);
        this.port = port;
        this.ttl = ttl;
        this.charSet = charSet;
        this.out = out;
    }

    public void start() throws IOException {
        end = false;
        socket = new MulticastSocket(port);
        // The TTL limits how many router hops outgoing datagrams may cross.
        socket.setTimeToLive(ttl);
        // rejoint le groupe des client multicast
        socket.joinGroup(address);
        // demarre la livraison des messages
        Thread t = new Thread(this);
        t.setDaemon(true);
        t.start();
    }

    public void stop() throws IOException {
        // end is set before close, so the receive that fails when the socket closes is neither
        // reported nor retried.
        end = true;
        socket.leaveGroup(address);
        socket.close();
    }

    /**
     * Envoi un message
     * 
     * @param message
     * @throws IOException
     */
    void sendMessage(final String message) throws IOException {
        byte[] buffer;
        buffer = new byte[1];
        DatagramPacket datag = new DatagramPacket(buffer, 1, address, port);
        buffer = message.getBytes(charSet);
        // A 2500-byte message goes out as three datagrams of 1024, 1024 and 452 bytes. Receivers
        // print each one as a separate message.
        for (int offset = 0; offset < buffer.length; offset += MAX_DATA_SIZE) {
            final int len = Math.min(buffer.length - offset, MAX_DATA_SIZE);
            datag.setData(buffer, offset, len);
            socket.send(datag);
        }
    }

    /**
     * Recoit les messages
     */
    public void run() {
        final byte[] buffer = new byte[MAX_DATA_SIZE];
        final DatagramPacket datag = new DatagramPacket(buffer, buffer.length);
        while (!end) {
            try {
                // receive shrinks the packet length to the last datagram's size. Without this
                // reset, a 10-byte message would cap every later one at 10 bytes.
                datag.setLength(MAX_DATA_SIZE);
                socket.receive(datag);
                out.println("mchat:" + datag.getAddress() + ":" + datag.getPort() + " says (" + new Date().toString()
                        + "):");
                // Only the bytes actually received are decoded, using the charset current at that
                // moment.
                out.println(new String(buffer, 0, datag.getLength(), charSet));
            } catch (Exception e) {
                if (!end) {
                    out.println("mcast:" + e);
                }
            }
        }
    }

    public void setCharSet(final String charSet) {
        this.charSet = charSet;
    }

    public int getPort() {
        return port;
    }

    public String getAddressStr() {
        return addressStr;
    }

    public void setOut(PrintStream out) {
        this.out = out;
    }

    public String getCharSet() {
        return charSet;
    }
}
