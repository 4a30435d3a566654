package fr.weltanor.adele.bundle.upnpssdptrace;

import fr.weltanor.adele.service.upnpssdp.ConfigMBean;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.InetAddress;
import java.net.MulticastSocket;
import java.util.Date;

public class MulticastSniffer implements Runnable, ConfigMBean{

	/**
	 * Datagrams longer than 64 bytes are truncated to their first 64 bytes when received.
	 */
	static final int MAX_DATA_SIZE=64;

	/**
	 * Starts the MulticastSniffer in "sniffer" mode: it simply reads messages from the channel and displays the result of the receipt on standard output.
	 *
	 * @param args[0] the multicast address.
	 * @param args[1] the socket port.
	 * @param args[2] the network time to live.
	 */
	public static void main(String[] args) throws Exception{
		if (args.length!=3){
			System.err.println("Usage: java MulticastSniffer addr port ttl");
			return;
		}

		MulticastSniffer sniffer = new MulticastSniffer(InetAddress.getByName(args[0]), Integer.parseInt(args[1]),Integer.parseInt(args[2]));
		sniffer.start();
		// the receiving thread is a daemon: wait for it, it runs until the process is ended
		sniffer.thread.join();
	}

	MulticastSocket socket;

	InetAddress address;
	int port;
	int ttl;

	Thread thread;
	boolean end;
	boolean trace = true;

	// the values given at construction, brought back by reset()
	final InetAddress defaultAddress;
	final int defaultPort;
	final int defaultTtl;

	public MulticastSniffer(InetAddress address, int port, int ttl) throws IOException {
		this.address = address;
		this.port =port;
		this.ttl=ttl;
		defaultAddress = address;
		defaultPort = port;
		defaultTtl = ttl;

	}

	public void start() throws IOException {
		socket = new MulticastSocket(port);
		socket.setTimeToLive(ttl);
		// joinGroup throws if the address is not a multicast address, which leaves the socket open
		// and start() failing.
		socket.joinGroup(address);
		end = false;
		thread = new Thread(this);
		// Daemon so the blocking receive loop never keeps the JVM alive on its own.
		thread.setDaemon(true);
		thread.start();
	}

	public void stop() throws IOException {
		// Setting end alone cannot wake the blocked receive; closing the socket makes receive
		// throw, which ends run().
		end = true;
		thread = null;
		if (socket != null) {
			socket.leaveGroup(address);
			socket.close();
			socket = null;
		}
	}

	public void run(){
		try {
			byte[] buffer = new byte[MAX_DATA_SIZE];
			DatagramPacket datag = new DatagramPacket(buffer, buffer.length);
			while (end == false) {
				// receive() shrinks the packet length to the last datagram's size, so it is reset
				// before every read.
				datag.setLength(MAX_DATA_SIZE);
				socket.receive(datag);
				if (!trace) continue;
				System.out.println(datag.getAddress()+":"+datag.getPort()+" says (" + new Date().toString()+"):");
				// ISO-8859-1 maps every byte to one char, so any payload decodes without error.
				String str = new String(buffer, 0, datag.getLength(),"8859_1");
				System.out.println(str);
			}
		} catch (Exception ex) {
			// the socket is closed by stop(), which ends the loop
		}
	}

	public void setAddress(InetAddress inetAddress) {
		try {
			//stop receiving data
			stop();
			this.address=inetAddress;
			//re-enable receiving on a newly defined address
			start();
		} catch (IOException e) {
			e.printStackTrace();
		}

	}

	public InetAddress getAddress() {
		return address;
	}

	public void setPort(int i) {
		try {
			//stop receiving data
			stop();
			this.port=i;
			//re-enable receiving on a newly defined port
			start();
		} catch (IOException e) {
			e.printStackTrace();
		}

	}

	public int getPort() {
		return port;
	}

	public void setTtl(int i) {
		try {
			//stop receiving data
			stop();
			//re-enable receiving on a newly defined ttl
			this.ttl=i;
			start();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public int getTtl() {
		return ttl;
	}

	public void setTrace(boolean b) {
		trace = b;
	}

	public boolean getTrace() {
		return trace;
	}

	public void reset() {
		try {
			stop();
			address = defaultAddress;
			port = defaultPort;
			ttl = defaultTtl;
			start();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
