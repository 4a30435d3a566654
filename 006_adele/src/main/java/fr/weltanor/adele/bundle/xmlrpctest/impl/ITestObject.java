/*
 * Declares the test operations shared by the local TestObject and the remote TestObjectProxy, so
 * callers can use either one behind a single type. Every method declares IOException and
 * XmlRpcException for the remote path. The int and double parameters are what the dynamic
 * handlers' wrapper-to-primitive mapping looks up.
 */
package fr.weltanor.adele.bundle.xmlrpctest.impl;

import java.io.IOException;
import java.util.Date;
import java.util.Hashtable;
import java.util.Vector;

import org.apache.xmlrpc.XmlRpcException;

/**
 * Operations of the test object, called locally or through XmlRpc.
 */

public interface ITestObject {
	Integer opInt(int i) throws IOException, XmlRpcException;

	Double opDouble(double d) throws IOException, XmlRpcException;

	Hashtable opMulti(int i, double d, String s) throws IOException,
			XmlRpcException;

	String opString(String s) throws IOException, XmlRpcException;

	Date opDateTimeIso8601(Date d) throws IOException, XmlRpcException;

	byte[] opBase64(byte[] b) throws IOException, XmlRpcException;

	Hashtable opStruct(Hashtable h) throws IOException, XmlRpcException;

	Vector opArray(Vector v) throws IOException, XmlRpcException;

	void setField(int i) throws IOException, XmlRpcException;

	int getField() throws IOException, XmlRpcException;
}
