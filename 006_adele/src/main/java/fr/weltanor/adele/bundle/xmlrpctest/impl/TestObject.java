package fr.weltanor.adele.bundle.xmlrpctest.impl;

import java.util.Date;
import java.util.Hashtable;
import java.util.Vector;

/**
 * This is a basic service for XmlRpc call tests.
 * This is a service that provides methods for test of different types:
 * numeric types (integer, double), composite types (hashtable, vector) and
 * classic types (String, date, binaries). One of the methods is stateful.
 */
public class TestObject implements ITestObject {

    /**
     * This is the only state. It is read back by getField through any handler name wrapping this
     * instance.
     */
    private int field = 0;

    public Integer opInt(int i) {
	return new Integer(i);
    }

    public Double opDouble(double d) {
	// Returns the square, not the argument: 3.0 gives 9.0.
	return new Double(d * d);
    }

    public Hashtable opMulti(int i, double d, String s) {
	Hashtable h = new Hashtable();
	h.put("arg0", new Integer(i));
	h.put("arg1", new Double(d));
	h.put("arg2", s);
	// A fourth entry, the server's current time, is added next to the three echoed arguments.
	h.put("today", new Date());
	return h;
    }

    public String opString(String s) {
	return s;
    }

    public Date opDateTimeIso8601(Date d) {
	// Ignores its argument and returns the current time.
	return new Date();
    }

    public byte[] opBase64(byte[] b) {
	return b;
    }

    public Hashtable opStruct(Hashtable h) {
	return h;
    }

    public Vector opArray(Vector v) {
	return v;
    }

    public void setField(int i) {
	field = i;
    }

    public int getField() {
	return field;
    }
}
