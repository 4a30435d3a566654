/*
 * Implements each ITestObject method as a remote call. It packs the arguments in order into a
 * Vector, calls the XmlRpcClientLite with the handler name plus the method name, and casts the
 * reply to the declared return type. The name given at construction must match one registered with
 * addHandler on the server, such as 'test', 'test_dyn' or 'test_dyn_auth'. setBasicAuthentication
 * supplies the credentials that an authenticated handler checks.
 */
package fr.weltanor.adele.bundle.xmlrpctest.impl;

import java.io.IOException;
import java.net.MalformedURLException;
import java.util.Date;
import java.util.Hashtable;
import java.util.Vector;

import org.apache.xmlrpc.XmlRpcClient;
import org.apache.xmlrpc.XmlRpcClientLite;
import org.apache.xmlrpc.XmlRpcException;

/**
 * Client-side proxy that forwards the test object calls through XmlRpc
 * to the handler registered under the given name.
 */
public class TestObjectProxy implements ITestObject {
    private String name;
    private XmlRpcClient client;

    public TestObjectProxy(String name, String url) throws 
            MalformedURLException {
        this.name = name;
        // Throws MalformedURLException when url cannot be parsed, so no proxy is built without a
        // client.
        client = new XmlRpcClientLite(url);
    }
    public void setBasicAuthentication(String user, String password) {
        client.setBasicAuthentication(user, password);
    }
    public Integer opInt(int arg0) throws XmlRpcException,
            IOException {
        Vector params = new Vector();
        // Boxed as an Integer, which the dynamic handlers map back to int to find opInt(int).
        params.addElement(new Integer(arg0));

        // For the name 'test' this calls 'test.opInt'; the reflective handlers keep only 'opInt'.
        return (Integer) client.execute(name + ".opInt", params);
    }
    public Double opDouble(double arg0) throws XmlRpcException,
            IOException {
        Vector params = new Vector();
        params.addElement(new Double(arg0));

        // When TestObject is behind the handler, the reply is the square of the argument, for
        // example 3.0 gives 9.0.
        return (Double) client.execute(name + ".opDouble", params);
    }
    public String opString(String arg0) throws XmlRpcException,
            IOException {
        Vector params = new Vector();
        params.addElement(arg0);

        return (String) client.execute(name + ".opString", params);
    }
    public Hashtable opMulti(int arg0, double arg1, String arg2)
            throws IOException, XmlRpcException {
        Vector params = new Vector();
        params.addElement(new Integer(arg0));
        params.addElement(new Double(arg1));
        params.addElement(arg2);

        return (Hashtable) client.execute(name + ".opMulti", params);
    }
    public Date opDateTimeIso8601(Date arg0) throws IOException,
            XmlRpcException {
        Vector params = new Vector();
        params.addElement(arg0);

        // When TestObject is behind the handler, the reply is the server's current date, not arg0.
        return (Date) client.execute(name + ".opDateTimeIso8601", params);
    }
    public byte[] opBase64(byte[] arg0) throws IOException,
            XmlRpcException {
        Vector params = new Vector();
        params.addElement(arg0);

        return (byte[]) client.execute(name + ".opBase64", params);
    }
    public Hashtable opStruct(Hashtable arg0) throws IOException,
            XmlRpcException {
        Vector params = new Vector();
        params.addElement(arg0);

        return (Hashtable) client.execute(name + ".opStruct", params);
    }
    public Vector opArray(Vector arg0) throws IOException,
            XmlRpcException {
        Vector params = new Vector();
        params.addElement(arg0);

        return (Vector) client.execute(name + ".opArray", params);
    }
    public void setField(int arg0) throws XmlRpcException,
            IOException {
        Vector params = new Vector();
        params.addElement(new Integer(arg0));

        // The reply is ignored; the value stays in the server-side object until getField reads it.
        client.execute(name + ".setField", params);
    }
    public int getField() throws XmlRpcException, IOException {
        Vector params = new Vector();

        // The int comes back boxed as an Integer and is unboxed here.
        return ((Integer) client.execute(name + ".getField", params)).intValue();
    }
}
