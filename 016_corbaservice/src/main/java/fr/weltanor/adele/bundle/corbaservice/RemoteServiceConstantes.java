/*
 * Keys read from a handler's registration properties, plus the transport value announced for the
 * service.
 */
package fr.weltanor.adele.bundle.corbaservice;

public interface RemoteServiceConstantes
{
  String TRANSPORT_VALUE = "corba.transport";
  String POA_ID = "corba.poaid";
  String IDL_INTERFACE_STRINGS = "corba.idlinterfaces";
  String NAMING_CONTEXT_PATH = "corba.namingcontextpath";
}
