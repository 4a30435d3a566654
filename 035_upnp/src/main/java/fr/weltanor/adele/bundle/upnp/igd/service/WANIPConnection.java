/*
 * Exposes a WAN IP connection as an OSGi UPnP service by wrapping one WANIPConnectionModel in
 * nested state-variable and action objects. The constructor first builds every state variable and
 * stores it under its NAME. It then builds the actions, whose constructors register their in and
 * out arguments by asking this service for those variables by name. At call time an action's
 * invoke reads typed values from the argument Dictionary, converts them with the holder classes'
 * static toValue, and calls the matching model method. Getter actions then copy the filled holders
 * into a Hashtable keyed by the out-argument names. Four variables answer getValue directly from
 * the model.
 */
package fr.weltanor.adele.bundle.upnp.igd.service;

import fr.weltanor.adele.bundle.upnp.igd.model.WANIPConnectionModel;
import fr.weltanor.adele.util.upnp.AbstractUPnPAction;
import fr.weltanor.adele.util.upnp.AbstractUPnPService;
import fr.weltanor.adele.util.upnp.AbstractUPnPStateVariable;
import fr.weltanor.adele.util.upnp.holder.BooleanHolder;
import fr.weltanor.adele.util.upnp.holder.IntegerHolder;
import fr.weltanor.adele.util.upnp.holder.LongHolder;
import fr.weltanor.adele.util.upnp.holder.StringHolder;

import it.cnr.isti.niche.osgi.upnp.util.UPnPStateVariableDescriptor;

import java.util.Dictionary;
import java.util.HashMap;
import java.util.Hashtable;

import org.osgi.framework.BundleContext;
import org.osgi.service.upnp.UPnPDevice;
import org.osgi.service.upnp.UPnPService;

/**
 * Service object handed to the UPnP layer. Its inherited stateVariables and actions maps are
 * filled once in the constructor and are not changed anywhere else in this class. Every nested
 * type receives this instance twice, as owner and as its UPnPService, together with the shared
 * model.
 */
public class WANIPConnection extends AbstractUPnPService {

   /**
    * The single model shared by all nested variables and actions. The constructor stores it
    * without dereferencing it, so a null model only surfaces later, as a NullPointerException from
    * a getValue or invoke that calls into it.
    */
   private WANIPConnectionModel model;

   /**
    * String variable typing the NewConnectionType argument: the in-argument of SetConnectionType
    * and an out-argument of GetConnectionTypeInfo. It does not implement
    * UPnPStateVariableDescriptor, and its first boolean flag is false, as for every such class in
    * this file.
    */
   public static class ConnectionTypeStateVariable extends AbstractUPnPStateVariable {

      public static final String NAME = "ConnectionType";
      public static final String DATATYPE = "string";

      private WANIPConnectionModel model;

      private final WANIPConnection owner;

      public ConnectionTypeStateVariable(WANIPConnection owner, UPnPService upnpService, WANIPConnectionModel model) {
         // Passes the NAME and DATATYPE constants, five nulls and two flags, here false then true.
         // Across this file the first flag is true exactly for the classes that also implement
         // UPnPStateVariableDescriptor.
         super(upnpService, NAME, DATATYPE, null, null, null, null, null, false, true);
         this.owner = owner;
         this.model = model;
      }

      /**
       * The lifecycle hooks do nothing for this variable and create no listener or resource. The
       * same holds for start and stop of every variable and action below.
       */
      public void start(BundleContext bundleContext) throws Exception {
      }

      public void stop(BundleContext bundleContext) throws Exception {
      }

      public Object getValue() {
         return null;
      }

   }

   /**
    * Read-only descriptor for the connection types the model allows, also reported as the
    * NewPossibleConnectionTypes out-argument of GetConnectionTypeInfo. It implements
    * UPnPStateVariableDescriptor and passes true as the first flag, matching the other descriptor
    * classes here.
    */
   public static class PossibleConnectionTypesStateVariable extends AbstractUPnPStateVariable implements
         UPnPStateVariableDescriptor {

      public static final String NAME = "PossibleConnectionTypes";
      public static final String DATATYPE = "string";

      private WANIPConnectionModel model;

      private final WANIPConnection owner;

      public PossibleConnectionTypesStateVariable(WANIPConnection owner, UPnPService upnpService, WANIPConnectionModel model) {
         super(upnpService, NAME, DATATYPE, null, null, null, null, null, true, true);
         this.owner = owner;
         this.model = model;
      }

      public void start(BundleContext bundleContext) throws Exception {
      }

      public void stop(BundleContext bundleContext) throws Exception {
      }

      /**
       * Asks the model on each call instead of caching, so a value changed in the model shows on
       * the next read. This read goes through getPossibleConnectionTypesStateVariableValue, while
       * GetConnectionTypeInfo reaches the model through getConnectionTypeInfo.
       */
      public Object getValue() {
         return model.getPossibleConnectionTypesStateVariableValue();
      }

   }

   /**
    * String descriptor for the connection status, also the NewConnectionStatus out-argument of
    * GetStatusInfo. Like the other descriptor classes, it implements UPnPStateVariableDescriptor
    * and passes true as the first flag.
    */
   public static class ConnectionStatusStateVariable extends AbstractUPnPStateVariable implements
         UPnPStateVariableDescriptor {

      public static final String NAME = "ConnectionStatus";
      public static final String DATATYPE = "string";

      private WANIPConnectionModel model;

      private final WANIPConnection owner;

      public ConnectionStatusStateVariable(WANIPConnection owner, UPnPService upnpService, WANIPConnectionModel model) {
         super(upnpService, NAME, DATATYPE, null, null, null, null, null, true, true);
         this.owner = owner;
         this.model = model;
      }

      public void start(BundleContext bundleContext) throws Exception {
      }

      public void stop(BundleContext bundleContext) throws Exception {
      }

      /**
       * Delegates straight to the model on every read; this object stores no value of its own.
       */
      public Object getValue() {
         return model.getConnectionStatusStateVariableValue();
      }

   }

   /**
    * Unsigned 32-bit (ui4) variable typing the NewUptime out-argument of GetStatusInfo. It is
    * carried in a LongHolder there because a ui4 value can exceed Integer.MAX_VALUE; 4000000000,
    * for example, fits a long but not an int.
    */
   public static class UptimeStateVariable extends AbstractUPnPStateVariable {

      public static final String NAME = "Uptime";
      public static final String DATATYPE = "ui4";

      private WANIPConnectionModel model;

      private final WANIPConnection owner;

      public UptimeStateVariable(WANIPConnection owner, UPnPService upnpService, WANIPConnectionModel model) {
         super(upnpService, NAME, DATATYPE, null, null, null, null, null, false, true);
         this.owner = owner;
         this.model = model;
      }

      public void start(BundleContext bundleContext) throws Exception {
      }

      public void stop(BundleContext bundleContext) throws Exception {
      }

      public Object getValue() {
         return null;
      }

   }

   /**
    * String variable typing NewLastConnectionError, the second out-argument of GetStatusInfo.
    */
   public static class LastConnectionErrorStateVariable extends AbstractUPnPStateVariable {

      public static final String NAME = "LastConnectionError";
      public static final String DATATYPE = "string";

      private WANIPConnectionModel model;

      private final WANIPConnection owner;

      public LastConnectionErrorStateVariable(WANIPConnection owner, UPnPService upnpService, WANIPConnectionModel model) {
         super(upnpService, NAME, DATATYPE, null, null, null, null, null, false, true);
         this.owner = owner;
         this.model = model;
      }

      public void start(BundleContext bundleContext) throws Exception {
      }

      public void stop(BundleContext bundleContext) throws Exception {
      }

      public Object getValue() {
         return null;
      }

   }

   /**
    * ui4 variable shared by SetAutoDisconnectTime as an in-argument and GetAutoDisconnectTime as
    * an out-argument, so both sides carry the value as a Long.
    */
   public static class AutoDisconnectTimeStateVariable extends AbstractUPnPStateVariable {

      public static final String NAME = "AutoDisconnectTime";
      public static final String DATATYPE = "ui4";

      private WANIPConnectionModel model;

      private final WANIPConnection owner;

      public AutoDisconnectTimeStateVariable(WANIPConnection owner, UPnPService upnpService, WANIPConnectionModel model) {
         super(upnpService, NAME, DATATYPE, null, null, null, null, null, false, true);
         this.owner = owner;
         this.model = model;
      }

      public void start(BundleContext bundleContext) throws Exception {
      }

      public void stop(BundleContext bundleContext) throws Exception {
      }

      public Object getValue() {
         return null;
      }

   }

   /**
    * ui4 variable typing NewIdleDisconnectTime in SetIdleDisconnectTime and GetIdleDisconnectTime.
    * As with the other ui4 variables, its values travel as Long.
    */
   public static class IdleDisconnectTimeStateVariable extends AbstractUPnPStateVariable {

      public static final String NAME = "IdleDisconnectTime";
      public static final String DATATYPE = "ui4";

      private WANIPConnectionModel model;

      private final WANIPConnection owner;

      public IdleDisconnectTimeStateVariable(WANIPConnection owner, UPnPService upnpService, WANIPConnectionModel model) {
         super(upnpService, NAME, DATATYPE, null, null, null, null, null, false, true);
         this.owner = owner;
         this.model = model;
      }

      public void start(BundleContext bundleContext) throws Exception {
      }

      public void stop(BundleContext bundleContext) throws Exception {
      }

      public Object getValue() {
         return null;
      }

   }

   /**
    * ui4 variable typing NewWarnDisconnectDelay for both the setter and the getter of the warning
    * delay.
    */
   public static class WarnDisconnectDelayStateVariable extends AbstractUPnPStateVariable {

      public static final String NAME = "WarnDisconnectDelay";
      public static final String DATATYPE = "ui4";

      private WANIPConnectionModel model;

      private final WANIPConnection owner;

      public WarnDisconnectDelayStateVariable(WANIPConnection owner, UPnPService upnpService, WANIPConnectionModel model) {
         super(upnpService, NAME, DATATYPE, null, null, null, null, null, false, true);
         this.owner = owner;
         this.model = model;
      }

      public void start(BundleContext bundleContext) throws Exception {
      }

      public void stop(BundleContext bundleContext) throws Exception {
      }

      public Object getValue() {
         return null;
      }

   }

   /**
    * Boolean variable typing NewRSIPAvailable, the first out-argument of GetNATRSIPStatus, which
    * fills it through a BooleanHolder.
    */
   public static class RSIPAvailableStateVariable extends AbstractUPnPStateVariable {

      public static final String NAME = "RSIPAvailable";
      public static final String DATATYPE = "boolean";

      private WANIPConnectionModel model;

      private final WANIPConnection owner;

      public RSIPAvailableStateVariable(WANIPConnection owner, UPnPService upnpService, WANIPConnectionModel model) {
         super(upnpService, NAME, DATATYPE, null, null, null, null, null, false, true);
         this.owner = owner;
         this.model = model;
      }

      public void start(BundleContext bundleContext) throws Exception {
      }

      public void stop(BundleContext bundleContext) throws Exception {
      }

      public Object getValue() {
         return null;
      }

   }

   /**
    * Boolean variable typing NewNATEnabled, the second out-argument of GetNATRSIPStatus.
    */
   public static class NATEnabledStateVariable extends AbstractUPnPStateVariable {

      public static final String NAME = "NATEnabled";
      public static final String DATATYPE = "boolean";

      private WANIPConnectionModel model;

      private final WANIPConnection owner;

      public NATEnabledStateVariable(WANIPConnection owner, UPnPService upnpService, WANIPConnectionModel model) {
         super(upnpService, NAME, DATATYPE, null, null, null, null, null, false, true);
         this.owner = owner;
         this.model = model;
      }

      public void start(BundleContext bundleContext) throws Exception {
      }

      public void stop(BundleContext bundleContext) throws Exception {
      }

      public Object getValue() {
         return null;
      }

   }

   /**
    * String descriptor for the external address. It also types the single out-argument of
    * GetExternalIPAddress and, like the other descriptors, passes true as the first flag.
    */
   public static class ExternalIPAddressStateVariable extends AbstractUPnPStateVariable implements
         UPnPStateVariableDescriptor {

      public static final String NAME = "ExternalIPAddress";
      public static final String DATATYPE = "string";

      private WANIPConnectionModel model;

      private final WANIPConnection owner;

      public ExternalIPAddressStateVariable(WANIPConnection owner, UPnPService upnpService,
                                            WANIPConnectionModel model) {
         super(upnpService, NAME, DATATYPE, null, null, null, null, null, true, true);
         this.owner = owner;
         this.model = model;
      }

      public void start(BundleContext bundleContext) throws Exception {
      }

      public void stop(BundleContext bundleContext) throws Exception {
      }

      /**
       * Reads getExternalIPAddressStateVariableValue on the model, while the GetExternalIPAddress
       * action calls getExternalIPAddress with a holder. The two paths meet only inside the model.
       */
      public Object getValue() {
         return model.getExternalIPAddressStateVariableValue();
      }

   }

   /**
    * ui2 descriptor for the number of mappings the model reports. GetGenericPortMappingEntry also
    * reuses it to type the NewPortMappingIndex in-argument, so that index is read as an Integer.
    */
   public static class PortMappingNumberOfEntriesStateVariable extends AbstractUPnPStateVariable implements
         UPnPStateVariableDescriptor {

      public static final String NAME = "PortMappingNumberOfEntries";
      public static final String DATATYPE = "ui2";

      private WANIPConnectionModel model;

      private final WANIPConnection owner;

      public PortMappingNumberOfEntriesStateVariable(WANIPConnection owner, UPnPService upnpService,
                                                     WANIPConnectionModel model) {
         super(upnpService, NAME, DATATYPE, null, null, null, null, null, true, true);
         this.owner = owner;
         this.model = model;
      }

      public void start(BundleContext bundleContext) throws Exception {
      }

      public void stop(BundleContext bundleContext) throws Exception {
      }

      /**
       * Reads the count live from the model, so after AddPortMapping or DeletePortMapping the next
       * read shows whatever the model now reports.
       */
      public Object getValue() {
         return model.getPortMappingNumberOfEntriesStateVariableValue();
      }

   }

   /**
    * Boolean variable typing NewEnabled: an in-argument of AddPortMapping and an out-argument of
    * both port-mapping lookup actions.
    */
   public static class PortMappingEnabledStateVariable extends AbstractUPnPStateVariable {

      public static final String NAME = "PortMappingEnabled";
      public static final String DATATYPE = "boolean";

      private WANIPConnectionModel model;

      private final WANIPConnection owner;

      public PortMappingEnabledStateVariable(WANIPConnection owner, UPnPService upnpService,
                                             WANIPConnectionModel model) {
         super(upnpService, NAME, DATATYPE, null, null, null, null, null, false, true);
         this.owner = owner;
         this.model = model;
      }

      public void start(BundleContext bundleContext) throws Exception {
      }

      public void stop(BundleContext bundleContext) throws Exception {
      }

      public Object getValue() {
         return null;
      }

   }

   /**
    * ui4 variable typing NewLeaseDuration. AddPortMapping casts that argument to Long, and both
    * lookup actions return it from a LongHolder.
    */
   public static class PortMappingLeaseDurationStateVariable extends AbstractUPnPStateVariable {

      public static final String NAME = "PortMappingLeaseDuration";
      public static final String DATATYPE = "ui4";

      private WANIPConnectionModel model;

      private final WANIPConnection owner;

      public PortMappingLeaseDurationStateVariable(WANIPConnection owner, UPnPService upnpService,
                                                   WANIPConnectionModel model) {
         super(upnpService, NAME, DATATYPE, null, null, null, null, null, false, true);
         this.owner = owner;
         this.model = model;
      }

      public void start(BundleContext bundleContext) throws Exception {
      }

      public void stop(BundleContext bundleContext) throws Exception {
      }

      public Object getValue() {
         return null;
      }

   }

   /**
    * String variable typing NewRemoteHost. With NewExternalPort and NewProtocol it makes up the
    * three in-arguments shared by GetSpecificPortMappingEntry and DeletePortMapping, which are
    * also the first three of AddPortMapping.
    */
   public static class RemoteHostStateVariable extends AbstractUPnPStateVariable {

      public static final String NAME = "RemoteHost";
      public static final String DATATYPE = "string";

      private WANIPConnectionModel model;

      private final WANIPConnection owner;

      public RemoteHostStateVariable(WANIPConnection owner, UPnPService upnpService, WANIPConnectionModel model) {
         super(upnpService, NAME, DATATYPE, null, null, null, null, null, false, true);
         this.owner = owner;
         this.model = model;
      }

      public void start(BundleContext bundleContext) throws Exception {
      }

      public void stop(BundleContext bundleContext) throws Exception {
      }

      public Object getValue() {
         return null;
      }

   }

   /**
    * ui2 variable typing NewExternalPort, so that argument is cast to Integer. A port such as
    * 65535 lies above Short.MAX_VALUE, which is why ui2 needs a type wider than short.
    */
   public static class ExternalPortStateVariable extends AbstractUPnPStateVariable {

      public static final String NAME = "ExternalPort";
      public static final String DATATYPE = "ui2";

      private WANIPConnectionModel model;

      private final WANIPConnection owner;

      public ExternalPortStateVariable(WANIPConnection owner, UPnPService upnpService, WANIPConnectionModel model) {
         super(upnpService, NAME, DATATYPE, null, null, null, null, null, false, true);
         this.owner = owner;
         this.model = model;
      }

      public void start(BundleContext bundleContext) throws Exception {
      }

      public void stop(BundleContext bundleContext) throws Exception {
      }

      public Object getValue() {
         return null;
      }

   }

   /**
    * ui2 variable typing NewInternalPort: an in-argument of AddPortMapping and an out-argument of
    * both lookups, carried as an Integer through IntegerHolder.
    */
   public static class InternalPortStateVariable extends AbstractUPnPStateVariable {

      public static final String NAME = "InternalPort";
      public static final String DATATYPE = "ui2";

      private WANIPConnectionModel model;

      private final WANIPConnection owner;

      public InternalPortStateVariable(WANIPConnection owner, UPnPService upnpService, WANIPConnectionModel model) {
         super(upnpService, NAME, DATATYPE, null, null, null, null, null, false, true);
         this.owner = owner;
         this.model = model;
      }

      public void start(BundleContext bundleContext) throws Exception {
      }

      public void stop(BundleContext bundleContext) throws Exception {
      }

      public Object getValue() {
         return null;
      }

   }

   /**
    * String variable typing NewProtocol in the add action, the delete action and both lookup
    * actions.
    */
   public static class PortMappingProtocolStateVariable extends AbstractUPnPStateVariable {

      public static final String NAME = "PortMappingProtocol";
      public static final String DATATYPE = "string";

      private WANIPConnectionModel model;

      private final WANIPConnection owner;

      public PortMappingProtocolStateVariable(WANIPConnection owner, UPnPService upnpService,
                                              WANIPConnectionModel model) {
         super(upnpService, NAME, DATATYPE, null, null, null, null, null, false, true);
         this.owner = owner;
         this.model = model;
      }

      public void start(BundleContext bundleContext) throws Exception {
      }

      public void stop(BundleContext bundleContext) throws Exception {
      }

      public Object getValue() {
         return null;
      }

   }

   /**
    * String variable typing NewInternalClient: an in-argument of AddPortMapping and an
    * out-argument of the two lookups.
    */
   public static class InternalClientStateVariable extends AbstractUPnPStateVariable {

      public static final String NAME = "InternalClient";
      public static final String DATATYPE = "string";

      private WANIPConnectionModel model;

      private final WANIPConnection owner;

      public InternalClientStateVariable(WANIPConnection owner, UPnPService upnpService, WANIPConnectionModel model) {
         super(upnpService, NAME, DATATYPE, null, null, null, null, null, false, true);
         this.owner = owner;
         this.model = model;
      }

      public void start(BundleContext bundleContext) throws Exception {
      }

      public void stop(BundleContext bundleContext) throws Exception {
      }

      public Object getValue() {
         return null;
      }

   }

   /**
    * String variable typing NewPortMappingDescription in AddPortMapping and both lookups.
    */
   public static class PortMappingDescriptionStateVariable extends AbstractUPnPStateVariable {

      public static final String NAME = "PortMappingDescription";
      public static final String DATATYPE = "string";

      private WANIPConnectionModel model;

      private final WANIPConnection owner;

      public PortMappingDescriptionStateVariable(WANIPConnection owner, UPnPService upnpService,
                                                 WANIPConnectionModel model) {
         super(upnpService, NAME, DATATYPE, null, null, null, null, null, false, true);
         this.owner = owner;
         this.model = model;
      }

      public void start(BundleContext bundleContext) throws Exception {
      }

      public void stop(BundleContext bundleContext) throws Exception {
      }

      public Object getValue() {
         return null;
      }

   }

   /**
    * Action with one in-argument and no out-arguments; it forwards the new connection type to the
    * model.
    */
   public static class SetConnectionTypeAction extends AbstractUPnPAction {

      WANIPConnectionModel model;
      private final WANIPConnection owner;

      public SetConnectionTypeAction(WANIPConnection owner, UPnPService upnpService, WANIPConnectionModel model) {
         super(upnpService, "SetConnectionType", "");

         this.owner = owner;
         this.model = model;
         // Registers the in-argument under the name that invoke later reads from the Dictionary.
         // The two strings must stay equal, or invoke gets null for the argument.
         addInArg("NewConnectionType", upnpService.getStateVariable("ConnectionType"));
      }

      /**
       * Reads one argument, converts it with StringHolder.toValue and hands it to
       * setConnectionType. Any exception from the model passes straight out of invoke.
       */
      public Dictionary invoke(Dictionary _args) throws Exception {
         // Dictionary.get returns null when the key is absent. The cast throws ClassCastException
         // if the caller supplied anything other than a String.
         String _str_newConnectionType = (String) _args.get("NewConnectionType");
         model.setConnectionType(StringHolder.toValue(_str_newConnectionType));
         Dictionary _result = new Hashtable();
         // Nothing is ever put into the table, so this action always returns null rather than an
         // empty table.
         return _result.isEmpty() ? null : _result;
      }

      @Override
      public void start(BundleContext bundleContext) throws Exception {
      }

      @Override
      public void stop(BundleContext bundleContext) throws Exception {
      }

   }

   /**
    * Getter action with no in-arguments and two string out-arguments.
    */
   public static class GetConnectionTypeInfoAction extends AbstractUPnPAction {

      WANIPConnectionModel model;
      private final WANIPConnection owner;

      public GetConnectionTypeInfoAction(WANIPConnection owner, UPnPService upnpService, WANIPConnectionModel model) {
         super(upnpService, "GetConnectionTypeInfo", "");

         this.owner = owner;
         this.model = model;
         // The out-argument names registered here are exactly the keys that invoke puts into the
         // result table.
         addOutArg("NewConnectionType", upnpService.getStateVariable("ConnectionType"));
         addOutArg("NewPossibleConnectionTypes",
                   upnpService.getStateVariable("PossibleConnectionTypes"));
      }

      /**
       * Collects both values in one model call, then exposes them under their out-argument names.
       */
      public Dictionary invoke(Dictionary _args) throws Exception {
         // Holders start empty and are handed to the model as out-parameters. Their values are
         // read only after the model call returns.
         StringHolder newConnectionType = new StringHolder();
         StringHolder newPossibleConnectionTypes = new StringHolder();
         model.getConnectionTypeInfo(newConnectionType, newPossibleConnectionTypes);
         Dictionary _result = new Hashtable();

         // Hashtable rejects null values, so if a holder's getObject returns null, this put throws
         // NullPointerException and the action fails rather than returning a partial result.
         _result.put("NewConnectionType", newConnectionType.getObject());
         _result.put("NewPossibleConnectionTypes", newPossibleConnectionTypes.getObject());

         // Every put above either succeeds or throws, so at this point the table holds both
         // entries and is always returned, never null.
         return _result.isEmpty() ? null : _result;
      }

      @Override
      public void start(BundleContext bundleContext) throws Exception {
      }

      @Override
      public void stop(BundleContext bundleContext) throws Exception {
      }

   }

   /**
    * Action with no arguments in either direction; invoke never reads _args.
    */
   public static class RequestConnectionAction extends AbstractUPnPAction {

      WANIPConnectionModel model;
      private final WANIPConnection owner;

      public RequestConnectionAction(WANIPConnection owner, UPnPService upnpService, WANIPConnectionModel model) {
         super(upnpService, "RequestConnection", "");

         this.owner = owner;
         this.model = model;
      }

      /**
       * Delegates to the model and always returns null, since the result table stays empty. Any
       * exception from requestConnection propagates out of invoke unchanged.
       */
      public Dictionary invoke(Dictionary _args) throws Exception {
         model.requestConnection();
         Dictionary _result = new Hashtable();

         return _result.isEmpty() ? null : _result;
      }

      @Override
      public void start(BundleContext bundleContext) throws Exception {
      }

      @Override
      public void stop(BundleContext bundleContext) throws Exception {
      }

   }

   /**
    * Argument-free action that forwards to requestTermination on the model; its invoke always
    * returns null.
    */
   public static class RequestTerminationAction extends AbstractUPnPAction {

      WANIPConnectionModel model;
      private final WANIPConnection owner;

      public RequestTerminationAction(WANIPConnection owner, UPnPService upnpService, WANIPConnectionModel model) {
         super(upnpService, "RequestTermination", "");

         this.owner = owner;
         this.model = model;
      }

      public Dictionary invoke(Dictionary _args) throws Exception {
         model.requestTermination();
         Dictionary _result = new Hashtable();

         return _result.isEmpty() ? null : _result;
      }

      @Override
      public void start(BundleContext bundleContext) throws Exception {
      }

      @Override
      public void stop(BundleContext bundleContext) throws Exception {
      }

   }

   /**
    * Argument-free action that forwards to forceTermination on the model, built the same way as
    * RequestTerminationAction.
    */
   public static class ForceTerminationAction extends AbstractUPnPAction {

      WANIPConnectionModel model;
      private final WANIPConnection owner;

      public ForceTerminationAction(WANIPConnection owner, UPnPService upnpService, WANIPConnectionModel model) {
         super(upnpService, "ForceTermination", "");

         this.owner = owner;
         this.model = model;
      }

      public Dictionary invoke(Dictionary _args) throws Exception {
         model.forceTermination();
         Dictionary _result = new Hashtable();

         return _result.isEmpty() ? null : _result;
      }

      @Override
      public void start(BundleContext bundleContext) throws Exception {
      }

      @Override
      public void stop(BundleContext bundleContext) throws Exception {
      }

   }

   /**
    * Setter action with a single ui4 in-argument and no output.
    */
   public static class SetAutoDisconnectTimeAction extends AbstractUPnPAction {

      WANIPConnectionModel model;
      private final WANIPConnection owner;

      public SetAutoDisconnectTimeAction(WANIPConnection owner, UPnPService upnpService, WANIPConnectionModel model) {
         super(upnpService, "SetAutoDisconnectTime", "");

         this.owner = owner;
         this.model = model;
         addInArg("NewAutoDisconnectTime", upnpService.getStateVariable("AutoDisconnectTime"));
      }

      public Dictionary invoke(Dictionary _args) throws Exception {
         // The cast is to Long because the argument is typed by a ui4 variable. A caller passing
         // Integer 300 instead of Long 300 gets a ClassCastException here, before the model is
         // reached.
         Long _long_newAutoDisconnectTime = (Long) _args.get("NewAutoDisconnectTime");
         model.setAutoDisconnectTime(LongHolder.toValue(_long_newAutoDisconnectTime));
         Dictionary _result = new Hashtable();

         return _result.isEmpty() ? null : _result;
      }

      @Override
      public void start(BundleContext bundleContext) throws Exception {
      }

      @Override
      public void stop(BundleContext bundleContext) throws Exception {
      }

   }

   /**
    * Setter with one ui4 in-argument, shaped like SetAutoDisconnectTimeAction but calling
    * setIdleDisconnectTime.
    */
   public static class SetIdleDisconnectTimeAction extends AbstractUPnPAction {

      WANIPConnectionModel model;
      private final WANIPConnection owner;

      public SetIdleDisconnectTimeAction(WANIPConnection owner, UPnPService upnpService, WANIPConnectionModel model) {
         super(upnpService, "SetIdleDisconnectTime", "");

         this.owner = owner;
         this.model = model;
         addInArg("NewIdleDisconnectTime", upnpService.getStateVariable("IdleDisconnectTime"));
      }

      public Dictionary invoke(Dictionary _args) throws Exception {
         // Same Long cast rule as the other ui4 setters: a missing key yields null, and a non-Long
         // value throws ClassCastException.
         Long _long_newIdleDisconnectTime = (Long) _args.get("NewIdleDisconnectTime");
         model.setIdleDisconnectTime(LongHolder.toValue(_long_newIdleDisconnectTime));
         Dictionary _result = new Hashtable();

         return _result.isEmpty() ? null : _result;
      }

      @Override
      public void start(BundleContext bundleContext) throws Exception {
      }

      @Override
      public void stop(BundleContext bundleContext) throws Exception {
      }

   }

   /**
    * Setter with one ui4 in-argument that forwards to setWarnDisconnectDelay; it always returns
    * null.
    */
   public static class SetWarnDisconnectDelayAction extends AbstractUPnPAction {

      WANIPConnectionModel model;
      private final WANIPConnection owner;

      public SetWarnDisconnectDelayAction(WANIPConnection owner, UPnPService upnpService, WANIPConnectionModel model) {
         super(upnpService, "SetWarnDisconnectDelay", "");

         this.owner = owner;
         this.model = model;
         addInArg("NewWarnDisconnectDelay", upnpService.getStateVariable("WarnDisconnectDelay"));
      }

      public Dictionary invoke(Dictionary _args) throws Exception {
         Long _long_newWarnDisconnectDelay = (Long) _args.get("NewWarnDisconnectDelay");
         model.setWarnDisconnectDelay(LongHolder.toValue(_long_newWarnDisconnectDelay));
         Dictionary _result = new Hashtable();

         return _result.isEmpty() ? null : _result;
      }

      @Override
      public void start(BundleContext bundleContext) throws Exception {
      }

      @Override
      public void stop(BundleContext bundleContext) throws Exception {
      }

   }

   /**
    * Getter that returns three values in one call, two strings and a ui4, all filled together by
    * getStatusInfo.
    */
   public static class GetStatusInfoAction extends AbstractUPnPAction {

      WANIPConnectionModel model;
      private final WANIPConnection owner;

      public GetStatusInfoAction(WANIPConnection owner, UPnPService upnpService, WANIPConnectionModel model) {
         super(upnpService, "GetStatusInfo", "");

         this.owner = owner;
         this.model = model;
         // The registration order matches the order of the model's holder parameters and of the
         // puts in invoke. The caller sees the results by key, since a Hashtable keeps no order.
         addOutArg("NewConnectionStatus", upnpService.getStateVariable("ConnectionStatus"));
         addOutArg("NewLastConnectionError", upnpService.getStateVariable("LastConnectionError"));
         addOutArg("NewUptime", upnpService.getStateVariable("Uptime"));
      }

      public Dictionary invoke(Dictionary _args) throws Exception {
         StringHolder newConnectionStatus = new StringHolder();
         StringHolder newLastConnectionError = new StringHolder();
         // Uptime is typed ui4, hence a LongHolder rather than an IntegerHolder.
         LongHolder newUptime = new LongHolder();
         model.getStatusInfo(newConnectionStatus, newLastConnectionError, newUptime);
         Dictionary _result = new Hashtable();

         _result.put("NewConnectionStatus", newConnectionStatus.getObject());
         _result.put("NewLastConnectionError", newLastConnectionError.getObject());
         _result.put("NewUptime", newUptime.getObject());

         return _result.isEmpty() ? null : _result;
      }

      @Override
      public void start(BundleContext bundleContext) throws Exception {
      }

      @Override
      public void stop(BundleContext bundleContext) throws Exception {
      }

   }

   /**
    * Getter with one ui4 out-argument, which the model fills through a LongHolder.
    */
   public static class GetAutoDisconnectTimeAction extends AbstractUPnPAction {

      WANIPConnectionModel model;
      private final WANIPConnection owner;

      public GetAutoDisconnectTimeAction(WANIPConnection owner, UPnPService upnpService, WANIPConnectionModel model) {
         super(upnpService, "GetAutoDisconnectTime", "");

         this.owner = owner;
         this.model = model;
         addOutArg("NewAutoDisconnectTime", upnpService.getStateVariable("AutoDisconnectTime"));
      }

      public Dictionary invoke(Dictionary _args) throws Exception {
         LongHolder newAutoDisconnectTime = new LongHolder();
         model.getAutoDisconnectTime(newAutoDisconnectTime);
         Dictionary _result = new Hashtable();

         _result.put("NewAutoDisconnectTime", newAutoDisconnectTime.getObject());

         return _result.isEmpty() ? null : _result;
      }

      @Override
      public void start(BundleContext bundleContext) throws Exception {
      }

      @Override
      public void stop(BundleContext bundleContext) throws Exception {
      }

   }

   /**
    * Getter for the idle disconnect time, shaped like GetAutoDisconnectTimeAction.
    */
   public static class GetIdleDisconnectTimeAction extends AbstractUPnPAction {

      WANIPConnectionModel model;
      private final WANIPConnection owner;

      public GetIdleDisconnectTimeAction(WANIPConnection owner, UPnPService upnpService, WANIPConnectionModel model) {
         super(upnpService, "GetIdleDisconnectTime", "");

         this.owner = owner;
         this.model = model;
         addOutArg("NewIdleDisconnectTime", upnpService.getStateVariable("IdleDisconnectTime"));
      }

      public Dictionary invoke(Dictionary _args) throws Exception {
         LongHolder newIdleDisconnectTime = new LongHolder();
         model.getIdleDisconnectTime(newIdleDisconnectTime);
         Dictionary _result = new Hashtable();

         _result.put("NewIdleDisconnectTime", newIdleDisconnectTime.getObject());

         return _result.isEmpty() ? null : _result;
      }

      @Override
      public void start(BundleContext bundleContext) throws Exception {
      }

      @Override
      public void stop(BundleContext bundleContext) throws Exception {
      }

   }

   /**
    * Getter for the warning delay, shaped like the other single-value ui4 getters.
    */
   public static class GetWarnDisconnectDelayAction extends AbstractUPnPAction {

      WANIPConnectionModel model;
      private final WANIPConnection owner;

      public GetWarnDisconnectDelayAction(WANIPConnection owner, UPnPService upnpService, WANIPConnectionModel model) {
         super(upnpService, "GetWarnDisconnectDelay", "");

         this.owner = owner;
         this.model = model;
         addOutArg("NewWarnDisconnectDelay", upnpService.getStateVariable("WarnDisconnectDelay"));
      }

      public Dictionary invoke(Dictionary _args) throws Exception {
         LongHolder newWarnDisconnectDelay = new LongHolder();
         model.getWarnDisconnectDelay(newWarnDisconnectDelay);
         Dictionary _result = new Hashtable();

         _result.put("NewWarnDisconnectDelay", newWarnDisconnectDelay.getObject());

         return _result.isEmpty() ? null : _result;
      }

      @Override
      public void start(BundleContext bundleContext) throws Exception {
      }

      @Override
      public void stop(BundleContext bundleContext) throws Exception {
      }

   }

   /**
    * Getter with two boolean out-arguments, both filled by a single getNATRSIPStatus call.
    */
   public static class GetNATRSIPStatusAction extends AbstractUPnPAction {

      WANIPConnectionModel model;
      private final WANIPConnection owner;

      public GetNATRSIPStatusAction(WANIPConnection owner, UPnPService upnpService, WANIPConnectionModel model) {
         super(upnpService, "GetNATRSIPStatus", "");

         this.owner = owner;
         this.model = model;
         addOutArg("NewRSIPAvailable", upnpService.getStateVariable("RSIPAvailable"));
         addOutArg("NewNATEnabled", upnpService.getStateVariable("NATEnabled"));
      }

      public Dictionary invoke(Dictionary _args) throws Exception {
         BooleanHolder newRSIPAvailable = new BooleanHolder();
         BooleanHolder newNATEnabled = new BooleanHolder();
         model.getNATRSIPStatus(newRSIPAvailable, newNATEnabled);
         Dictionary _result = new Hashtable();

         _result.put("NewRSIPAvailable", newRSIPAvailable.getObject());
         _result.put("NewNATEnabled", newNATEnabled.getObject());

         return _result.isEmpty() ? null : _result;
      }

      @Override
      public void start(BundleContext bundleContext) throws Exception {
      }

      @Override
      public void stop(BundleContext bundleContext) throws Exception {
      }

   }

   /**
    * Looks up a mapping by position: one ui2 in-argument and eight out-arguments describing the
    * entry.
    */
   public static class GetGenericPortMappingEntryAction extends AbstractUPnPAction {

      WANIPConnectionModel model;
      private final WANIPConnection owner;

      public GetGenericPortMappingEntryAction(WANIPConnection owner, UPnPService upnpService,
                                              WANIPConnectionModel model) {
         super(upnpService, "GetGenericPortMappingEntry", "");

         this.owner = owner;
         this.model = model;
         // The index borrows the PortMappingNumberOfEntries variable for its type, so it shares
         // that ui2 type and must arrive as an Integer.
         addInArg("NewPortMappingIndex", upnpService.getStateVariable("PortMappingNumberOfEntries"));
         addOutArg("NewRemoteHost", upnpService.getStateVariable("RemoteHost"));
         addOutArg("NewExternalPort", upnpService.getStateVariable("ExternalPort"));
         addOutArg("NewProtocol", upnpService.getStateVariable("PortMappingProtocol"));
         addOutArg("NewInternalPort", upnpService.getStateVariable("InternalPort"));
         addOutArg("NewInternalClient", upnpService.getStateVariable("InternalClient"));
         addOutArg("NewEnabled", upnpService.getStateVariable("PortMappingEnabled"));
         addOutArg("NewPortMappingDescription",
                   upnpService.getStateVariable("PortMappingDescription"));
         addOutArg("NewLeaseDuration", upnpService.getStateVariable("PortMappingLeaseDuration"));
      }

      public Dictionary invoke(Dictionary _args) throws Exception {
         // Only the index is read from the Dictionary; all eight holders below are outputs.
         Integer _int_newPortMappingIndex = (Integer) _args.get("NewPortMappingIndex");
         StringHolder newRemoteHost = new StringHolder();
         IntegerHolder newExternalPort = new IntegerHolder();
         StringHolder newProtocol = new StringHolder();
         IntegerHolder newInternalPort = new IntegerHolder();
         StringHolder newInternalClient = new StringHolder();
         BooleanHolder newEnabled = new BooleanHolder();
         StringHolder newPortMappingDescription = new StringHolder();
         LongHolder newLeaseDuration = new LongHolder();
         // The model receives the index first, then the holders in the order the out-arguments
         // were registered. Swapping two holders of the same type, such as newRemoteHost and
         // newProtocol, would still compile but would mislabel the results.
         model.getGenericPortMappingEntry(IntegerHolder.toValue(_int_newPortMappingIndex), newRemoteHost,
                                          newExternalPort, newProtocol,
                                          newInternalPort, newInternalClient, newEnabled, newPortMappingDescription,
                                          newLeaseDuration);
         Dictionary _result = new Hashtable();

         // All eight values are copied out after the model returns. A null from any getObject
         // makes Hashtable.put throw NullPointerException, and no partial table is returned.
         _result.put("NewRemoteHost", newRemoteHost.getObject());
         _result.put("NewExternalPort", newExternalPort.getObject());
         _result.put("NewProtocol", newProtocol.getObject());
         _result.put("NewInternalPort", newInternalPort.getObject());
         _result.put("NewInternalClient", newInternalClient.getObject());
         _result.put("NewEnabled", newEnabled.getObject());
         _result.put("NewPortMappingDescription", newPortMappingDescription.getObject());
         _result.put("NewLeaseDuration", newLeaseDuration.getObject());

         return _result.isEmpty() ? null : _result;
      }

      @Override
      public void start(BundleContext bundleContext) throws Exception {
      }

      @Override
      public void stop(BundleContext bundleContext) throws Exception {
      }

   }

   /**
    * Looks up a mapping by remote host, external port and protocol, and returns the five remaining
    * fields. The three inputs are not echoed in the result.
    */
   public static class GetSpecificPortMappingEntryAction extends AbstractUPnPAction {

      WANIPConnectionModel model;
      private final WANIPConnection owner;

      public GetSpecificPortMappingEntryAction(WANIPConnection owner, UPnPService upnpService,
                                               WANIPConnectionModel model) {
         super(upnpService, "GetSpecificPortMappingEntry", "");

         this.owner = owner;
         this.model = model;
         // The first three registered arguments are inputs and the rest are outputs; invoke reads
         // exactly those three names.
         addInArg("NewRemoteHost", upnpService.getStateVariable("RemoteHost"));
         addInArg("NewExternalPort", upnpService.getStateVariable("ExternalPort"));
         addInArg("NewProtocol", upnpService.getStateVariable("PortMappingProtocol"));
         addOutArg("NewInternalPort", upnpService.getStateVariable("InternalPort"));
         addOutArg("NewInternalClient", upnpService.getStateVariable("InternalClient"));
         addOutArg("NewEnabled", upnpService.getStateVariable("PortMappingEnabled"));
         addOutArg("NewPortMappingDescription",
                   upnpService.getStateVariable("PortMappingDescription"));
         addOutArg("NewLeaseDuration", upnpService.getStateVariable("PortMappingLeaseDuration"));
      }

      public Dictionary invoke(Dictionary _args) throws Exception {
         // Remote host and protocol are cast to String and the external port to Integer, following
         // their string and ui2 types.
         String _str_newRemoteHost = (String) _args.get("NewRemoteHost");
         Integer _int_newExternalPort = (Integer) _args.get("NewExternalPort");
         String _str_newProtocol = (String) _args.get("NewProtocol");
         IntegerHolder newInternalPort = new IntegerHolder();
         StringHolder newInternalClient = new StringHolder();
         BooleanHolder newEnabled = new BooleanHolder();
         StringHolder newPortMappingDescription = new StringHolder();
         LongHolder newLeaseDuration = new LongHolder();
         // The three inputs pass through the holders' static toValue before reaching the model.
         // The five holders after them are the model's out-parameters.
         model.getSpecificPortMappingEntry(StringHolder.toValue(_str_newRemoteHost),
                                           IntegerHolder.toValue(_int_newExternalPort),
                                           StringHolder.toValue(_str_newProtocol), newInternalPort,
                                           newInternalClient, newEnabled, newPortMappingDescription, newLeaseDuration);
         Dictionary _result = new Hashtable();

         // The result keys equal the five out-argument names registered in the constructor.
         _result.put("NewInternalPort", newInternalPort.getObject());
         _result.put("NewInternalClient", newInternalClient.getObject());
         _result.put("NewEnabled", newEnabled.getObject());
         _result.put("NewPortMappingDescription", newPortMappingDescription.getObject());
         _result.put("NewLeaseDuration", newLeaseDuration.getObject());

         return _result.isEmpty() ? null : _result;
      }

      @Override
      public void start(BundleContext bundleContext) throws Exception {
      }

      @Override
      public void stop(BundleContext bundleContext) throws Exception {
      }

   }

   /**
    * Action with eight in-arguments and no output; it passes the whole mapping to the model in one
    * call.
    */
   public static class AddPortMappingAction extends AbstractUPnPAction {

      WANIPConnectionModel model;
      private final WANIPConnection owner;

      public AddPortMappingAction(WANIPConnection owner, UPnPService upnpService, WANIPConnectionModel model) {
         super(upnpService, "AddPortMapping", "");

         this.owner = owner;
         this.model = model;
         // Starts with the same three arguments as DeletePortMapping and
         // GetSpecificPortMappingEntry. These are followed by the five fields that the lookups
         // return, here taken as inputs.
         addInArg("NewRemoteHost", upnpService.getStateVariable("RemoteHost"));
         addInArg("NewExternalPort", upnpService.getStateVariable("ExternalPort"));
         addInArg("NewProtocol", upnpService.getStateVariable("PortMappingProtocol"));
         addInArg("NewInternalPort", upnpService.getStateVariable("InternalPort"));
         addInArg("NewInternalClient", upnpService.getStateVariable("InternalClient"));
         addInArg("NewEnabled", upnpService.getStateVariable("PortMappingEnabled"));
         addInArg("NewPortMappingDescription", upnpService.getStateVariable("PortMappingDescription"));
         addInArg("NewLeaseDuration", upnpService.getStateVariable("PortMappingLeaseDuration"));
      }

      /**
       * Each argument is cast to the Java type of its variable: String for string, Integer for
       * ui2, Boolean for boolean and Long for ui4. For example, NewLeaseDuration must be a Long
       * such as 3600L; an Integer 3600 throws ClassCastException on the cast below.
       */
      public Dictionary invoke(Dictionary _args) throws Exception {
         String _str_newRemoteHost = (String) _args.get("NewRemoteHost");
         Integer _int_newExternalPort = (Integer) _args.get("NewExternalPort");
         String _str_newProtocol = (String) _args.get("NewProtocol");
         Integer _int_newInternalPort = (Integer) _args.get("NewInternalPort");
         String _str_newInternalClient = (String) _args.get("NewInternalClient");
         Boolean _bool_newEnabled = (Boolean) _args.get("NewEnabled");
         String _str_newPortMappingDescription = (String) _args.get("NewPortMappingDescription");
         Long _long_newLeaseDuration = (Long) _args.get("NewLeaseDuration");
         // Every value passes through toValue and reaches the model in the order the arguments
         // were registered. Any exception from addPortMapping propagates, and the caller gets no
         // result.
         model.addPortMapping(StringHolder.toValue(_str_newRemoteHost), IntegerHolder.toValue(_int_newExternalPort),
                              StringHolder.toValue(_str_newProtocol), IntegerHolder.toValue(_int_newInternalPort),
                              StringHolder.toValue(_str_newInternalClient), BooleanHolder.toValue(_bool_newEnabled),
                              StringHolder.toValue(_str_newPortMappingDescription),
                              LongHolder.toValue(_long_newLeaseDuration));
         Dictionary _result = new Hashtable();

         // With no out-arguments the table stays empty, so null is returned.
         return _result.isEmpty() ? null : _result;
      }

      @Override
      public void start(BundleContext bundleContext) throws Exception {
      }

      @Override
      public void stop(BundleContext bundleContext) throws Exception {
      }

   }

   /**
    * Removes a mapping identified by the same three inputs that GetSpecificPortMappingEntry takes;
    * there are no outputs.
    */
   public static class DeletePortMappingAction extends AbstractUPnPAction {

      WANIPConnectionModel model;
      private final WANIPConnection owner;

      public DeletePortMappingAction(WANIPConnection owner, UPnPService upnpService, WANIPConnectionModel model) {
         super(upnpService, "DeletePortMapping", "");

         this.owner = owner;
         this.model = model;
         addInArg("NewRemoteHost", upnpService.getStateVariable("RemoteHost"));
         addInArg("NewExternalPort", upnpService.getStateVariable("ExternalPort"));
         addInArg("NewProtocol", upnpService.getStateVariable("PortMappingProtocol"));
      }

      public Dictionary invoke(Dictionary _args) throws Exception {
         String _str_newRemoteHost = (String) _args.get("NewRemoteHost");
         Integer _int_newExternalPort = (Integer) _args.get("NewExternalPort");
         String _str_newProtocol = (String) _args.get("NewProtocol");
         // The three inputs are converted the same way as in the lookup and add actions. A caller
         // can therefore reuse, for these three keys, the Dictionary values it sent to
         // AddPortMapping.
         model.deletePortMapping(StringHolder.toValue(_str_newRemoteHost), IntegerHolder.toValue(_int_newExternalPort),
                                 StringHolder.toValue(_str_newProtocol));
         Dictionary _result = new Hashtable();

         return _result.isEmpty() ? null : _result;
      }

      @Override
      public void start(BundleContext bundleContext) throws Exception {
      }

      @Override
      public void stop(BundleContext bundleContext) throws Exception {
      }

   }

   /**
    * Single-output getter for the external address, returned under NewExternalIPAddress.
    */
   public static class GetExternalIPAddressAction extends AbstractUPnPAction {

      WANIPConnectionModel model;
      private final WANIPConnection owner;

      public GetExternalIPAddressAction(WANIPConnection owner, UPnPService upnpService, WANIPConnectionModel model) {
         super(upnpService, "GetExternalIPAddress", "");

         this.owner = owner;
         this.model = model;
         addOutArg("NewExternalIPAddress", upnpService.getStateVariable("ExternalIPAddress"));
      }

      public Dictionary invoke(Dictionary _args) throws Exception {
         StringHolder newExternalIPAddress = new StringHolder();
         // The holder is the model's out-parameter; after the call its value is read back through
         // getObject for the result table.
         model.getExternalIPAddress(newExternalIPAddress);
         Dictionary _result = new Hashtable();

         _result.put("NewExternalIPAddress", newExternalIPAddress.getObject());

         return _result.isEmpty() ? null : _result;
      }

      @Override
      public void start(BundleContext bundleContext) throws Exception {
      }

      @Override
      public void stop(BundleContext bundleContext) throws Exception {
      }

   }

   /**
    * Builds the whole service in one pass: the identifying parameters go to the base class, then
    * every state variable and action is created against this instance and the given model. Nothing
    * is started here, since the nested start and stop methods are empty.
    */
   public WANIPConnection(UPnPDevice upnpDevice, String serviceId, String serviceType, String version,
                          WANIPConnectionModel model) {

      // Device, id, type and version are handed to the base class before any nested object is
      // created.
      super(upnpDevice, serviceId, serviceType, version);

      // Kept so the service holds the same model instance that every nested object receives below.
      this.model = model;

      // Replaces the inherited stateVariables map with a fresh one. Each key repeats the
      // variable's NAME constant, and the action constructors below, which run after this map is
      // filled, request these same names through getStateVariable.
      stateVariables = new HashMap();
      // this is passed twice, once as the owning WANIPConnection and once as the UPnPService the
      // variable belongs to, while the object is still under construction.
      stateVariables.put("ConnectionType", new ConnectionTypeStateVariable(this, this, model));
      stateVariables.put("PossibleConnectionTypes",
                         new PossibleConnectionTypesStateVariable(this, this, model));
      stateVariables.put("ConnectionStatus",
                         new ConnectionStatusStateVariable(this, this, model));
      stateVariables.put("Uptime", new UptimeStateVariable(this, this, model));
      stateVariables.put("LastConnectionError",
                         new LastConnectionErrorStateVariable(this, this, model));
      stateVariables.put("AutoDisconnectTime",
                         new AutoDisconnectTimeStateVariable(this, this, model));
      stateVariables.put("IdleDisconnectTime",
                         new IdleDisconnectTimeStateVariable(this, this, model));
      stateVariables.put("WarnDisconnectDelay",
                         new WarnDisconnectDelayStateVariable(this, this, model));
      stateVariables.put("RSIPAvailable",
                         new RSIPAvailableStateVariable(this, this, model));
      stateVariables.put("NATEnabled", new NATEnabledStateVariable(this, this, model));
      stateVariables.put("ExternalIPAddress",
                         new ExternalIPAddressStateVariable(this, this, model));
      stateVariables.put("PortMappingNumberOfEntries",
                         new PortMappingNumberOfEntriesStateVariable(this, this, model));
      stateVariables.put("PortMappingEnabled",
                         new PortMappingEnabledStateVariable(this, this, model));
      stateVariables.put("PortMappingLeaseDuration",
                         new PortMappingLeaseDurationStateVariable(this, this, model));
      stateVariables.put("RemoteHost", new RemoteHostStateVariable(this, this, model));
      stateVariables.put("ExternalPort", new ExternalPortStateVariable(this, this, model));
      stateVariables.put("InternalPort", new InternalPortStateVariable(this, this, model));
      stateVariables.put("PortMappingProtocol",
                         new PortMappingProtocolStateVariable(this, this, model));
      stateVariables.put("InternalClient",
                         new InternalClientStateVariable(this, this, model));
      stateVariables.put("PortMappingDescription",
                         new PortMappingDescriptionStateVariable(this, this, model));

      // Actions are built only after every state variable is in its map. Each key equals the
      // action name given to that action's super constructor.
      this.actions = new HashMap();
      this.actions.put("SetConnectionType",
                       new SetConnectionTypeAction(this, this, model));
      this.actions.put("GetConnectionTypeInfo",
                       new GetConnectionTypeInfoAction(this, this, model));
      this.actions.put("RequestConnection",
                       new RequestConnectionAction(this, this, model));
      this.actions.put("RequestTermination",
                       new RequestTerminationAction(this, this, model));
      this.actions.put("ForceTermination",
                       new ForceTerminationAction(this, this, model));
      this.actions.put("SetAutoDisconnectTime",
                       new SetAutoDisconnectTimeAction(this, this, model));
      this.actions.put("SetIdleDisconnectTime",
                       new SetIdleDisconnectTimeAction(this, this, model));
      this.actions.put("SetWarnDisconnectDelay",
                       new SetWarnDisconnectDelayAction(this, this, model));
      this.actions.put("GetStatusInfo", new GetStatusInfoAction(this, this, model));
      this.actions.put("GetAutoDisconnectTime",
                       new GetAutoDisconnectTimeAction(this, this, model));
      this.actions.put("GetIdleDisconnectTime",
                       new GetIdleDisconnectTimeAction(this, this, model));
      this.actions.put("GetWarnDisconnectDelay",
                       new GetWarnDisconnectDelayAction(this, this, model));
      this.actions.put("GetNATRSIPStatus",
                       new GetNATRSIPStatusAction(this, this, model));
      this.actions.put("GetGenericPortMappingEntry",
                       new GetGenericPortMappingEntryAction(this, this, model));
      this.actions.put("GetSpecificPortMappingEntry",
                       new GetSpecificPortMappingEntryAction(this, this, model));
      this.actions.put("AddPortMapping", new AddPortMappingAction(this, this, model));
      this.actions.put("DeletePortMapping",
                       new DeletePortMappingAction(this, this, model));
      // Last registration. A new action needs a nested class and a put here, plus a stateVariables
      // entry for each variable name its constructor looks up.
      this.actions.put("GetExternalIPAddress",
                       new GetExternalIPAddressAction(this, this, model));

   }
}
