package fr.weltanor.adele.bundle.upnp.media.service;

import fr.weltanor.adele.bundle.upnp.media.model.ConnectionManagerModel;
import fr.weltanor.adele.util.upnp.AbstractUPnPAction;
import fr.weltanor.adele.util.upnp.AbstractUPnPService;
import fr.weltanor.adele.util.upnp.AbstractUPnPStateVariable;
import fr.weltanor.adele.util.upnp.holder.IntegerHolder;
import fr.weltanor.adele.util.upnp.holder.StringHolder;

import it.cnr.isti.niche.osgi.upnp.util.UPnPStateVariableDescriptor;

import java.util.Dictionary;
import java.util.HashMap;
import java.util.Hashtable;

import org.osgi.framework.BundleContext;
import org.osgi.service.upnp.UPnPDevice;
import org.osgi.service.upnp.UPnPService;

/**
 * Exposes a connection-manager service whose state variables and actions are built once in the
 * constructor and read all their data from the shared ConnectionManagerModel.
 */
public class ConnectionManager extends AbstractUPnPService {

	private ConnectionManagerModel model;
	
	public ConnectionManager(UPnPDevice upnpDevice, String serviceId,
			String serviceType, String version, ConnectionManagerModel model) {
		super(upnpDevice, serviceId, serviceType, version);
		this.model=model;
        // State variables must be registered before any action is built, because each action
        // constructor looks up its argument types by name through getStateVariable. If these puts
        // ran after the action puts, those lookups would run before the variables exist.
        stateVariables=new HashMap<>();
        // Each map key must equal the NAME constant of the variable stored under it and the names
        // passed to getStateVariable in the action constructors. A misspelt key leaves the related
        // action argument without its state variable.
        stateVariables.put("SourceProtocolInfo", new SourceProtocolInfoStateVariable(this,this,model));
        stateVariables.put("SinkProtocolInfo", new SinkProtocolInfoStateVariable(this,this,model));
        stateVariables.put("CurrentConnectionIDs", new CurrentConnectionIDsStateVariable(this,this,model));
        // The A_ARG_TYPE_ variables hold no value of their own and are registered only so action
        // arguments can take their name and datatype.
        stateVariables.put("A_ARG_TYPE_ConnectionStatus", new A_ARG_TYPE_ConnectionStatusStateVariable(this,this, model));
        stateVariables.put("A_ARG_TYPE_ConnectionManager", new A_ARG_TYPE_ConnectionManagerStateVariable(this,this, model));
        stateVariables.put("A_ARG_TYPE_Direction", new A_ARG_TYPE_DirectionStateVariable(this,this, model));
        stateVariables.put("A_ARG_TYPE_ProtocolInfo", new A_ARG_TYPE_ProtocolInfoStateVariable(this,this, model));
        stateVariables.put("A_ARG_TYPE_ConnectionID", new A_ARG_TYPE_ConnectionIDStateVariable(this,this, model));
        stateVariables.put("A_ARG_TYPE_AVTransportID", new A_ARG_TYPE_AVTransportIDStateVariable(this,this, model));
        stateVariables.put("A_ARG_TYPE_RcsID", new A_ARG_TYPE_RcsIDStateVariable(this,this, model));
        // Each key is the action name that callers invoke and must match the name each action
        // passes to its super constructor. Putting a key a second time would silently replace the
        // earlier action.
        actions=new HashMap<>();
        actions.put("GetProtocolInfo", new GetProtocolInfoAction(this,this,model));
        actions.put("PrepareForConnection", new PrepareForConnectionAction(this,this,model));
        actions.put("ConnectionComplete", new ConnectionCompleteAction(this,this,model));
        actions.put("GetCurrentConnectionIDs", new GetCurrentConnectionIDsAction(this,this,model));
        actions.put("GetCurrentConnectionInfo", new GetCurrentConnectionInfoAction(this,this,model));
	}
    
    /**
     * Implementation of SourceProtocolInfoStateVariable
     */
    public static class SourceProtocolInfoStateVariable extends AbstractUPnPStateVariable implements UPnPStateVariableDescriptor {

        /**
         * The name of this StateVariable: <tt>SourceProtocolInfo</tt>
         */
        public static final String NAME="SourceProtocolInfo";
        /**
         * The datatype of this StateVariable: <tt>string</tt>
         */
        public static final String DATATYPE="string";
        private ConnectionManagerModel model;
		private final ConnectionManager connectionManager;
        
        /**
         * Constructor of SourceProtocolInfoStateVariable
         * @param upnpService the service to which this state variable belongs
         */
        public SourceProtocolInfoStateVariable(ConnectionManager connectionManager, UPnPService upnpService, ConnectionManagerModel model) {
            // The two trailing flags are true for the three model-backed variables
            // (SourceProtocolInfo, SinkProtocolInfo, CurrentConnectionIDs) and false, true for the
            // A_ARG_TYPE_ variables. Keep them matched to that split when adding a variable.
            super(upnpService,NAME,DATATYPE,null,null,null,null,null,true,true);
			this.connectionManager = connectionManager;
            this.model=model;
        }

		public void start(BundleContext bundleContext) throws Exception {
		}

		public void stop(BundleContext bundleContext) throws Exception {
		}

        /**
         * The value is read from the model on every call and not cached, so it always reflects the
         * model's current protocol info.
         */
        public Object getValue() {
            return model.getSourceProtocolInfoStateVariableValue();
        }

    }

		
	
    /**
     * Implementation of SinkProtocolInfoStateVariable
     */
    public static class SinkProtocolInfoStateVariable extends AbstractUPnPStateVariable implements UPnPStateVariableDescriptor {

        /**
         * The name of this StateVariable: <tt>SinkProtocolInfo</tt>
         */
        public static final String NAME="SinkProtocolInfo";
        /**
         * The datatype of this StateVariable: <tt>string</tt>
         */
        public static final String DATATYPE="string";
        private ConnectionManagerModel model;
		private final ConnectionManager connectionManager;
        
        /**
         * Constructor of SinkProtocolInfoStateVariable
         * @param upnpService the service to which this state variable belongs
         */
        public SinkProtocolInfoStateVariable(ConnectionManager connectionManager, UPnPService upnpService, ConnectionManagerModel model) {
            // Uses the same flag pair as SourceProtocolInfo, as a model-backed variable.
            super(upnpService,NAME,DATATYPE,null,null,null,null,null,true,true);
			this.connectionManager = connectionManager;
            this.model=model;
        }

		public void start(BundleContext bundleContext) throws Exception {
		}

		public void stop(BundleContext bundleContext) throws Exception {
		}

        /**
         * The value is read from the model on each call and never stored here.
         */
        public Object getValue() {
            return model.getSinkProtocolInfoStateVariableValue();
        }

    }

		
	
    /**
     * Implementation of CurrentConnectionIDsStateVariable
     */
    public static class CurrentConnectionIDsStateVariable extends AbstractUPnPStateVariable implements UPnPStateVariableDescriptor {

        /**
         * The name of this StateVariable: <tt>CurrentConnectionIDs</tt>
         */
        public static final String NAME="CurrentConnectionIDs";
        /**
         * The datatype of this StateVariable: <tt>string</tt>
         */
        public static final String DATATYPE="string";
        private ConnectionManagerModel model;
		private final ConnectionManager connectionManager;
        
        /**
         * Constructor of CurrentConnectionIDsStateVariable
         * @param upnpService the service to which this state variable belongs
         */
        public CurrentConnectionIDsStateVariable(ConnectionManager connectionManager, UPnPService upnpService, ConnectionManagerModel model) {
            // Uses the same flag pair as the other model-backed variables.
            super(upnpService,NAME,DATATYPE,null,null,null,null,null,true,true);
			this.connectionManager = connectionManager;
            this.model=model;
        }

		public void start(BundleContext bundleContext) throws Exception {
		}

		public void stop(BundleContext bundleContext) throws Exception {
		}

        /**
         * The value is read from the model on each call, so it follows connections as they are
         * prepared and completed.
         */
        public Object getValue() {
            return model.getCurrentConnectionIDsStateVariableValue();
        }

    }

		
	
    /**
     * Implementation of A_ARG_TYPE_ConnectionStatusStateVariable
     */
    public static class A_ARG_TYPE_ConnectionStatusStateVariable extends AbstractUPnPStateVariable {

        /**
         * The name of this StateVariable: <tt>A_ARG_TYPE_ConnectionStatus</tt>
         */
        public static final String NAME="A_ARG_TYPE_ConnectionStatus";
        /**
         * The datatype of this StateVariable: <tt>string</tt>
         */
        public static final String DATATYPE="string";
        private ConnectionManagerModel model;
		private final ConnectionManager connectionManager;
        
        /**
         * Constructor of A_ARG_TYPE_ConnectionStatusStateVariable
         * @param upnpService the service to which this state variable belongs
         */
        public A_ARG_TYPE_ConnectionStatusStateVariable(ConnectionManager connectionManager, UPnPService upnpService, ConnectionManagerModel model) {
            // Argument-type variables pass false, true here, unlike the model-backed ones.
            super(upnpService,NAME,DATATYPE,null,null,null,null,null,false,true);
			this.connectionManager = connectionManager;
            this.model=model;
        }

		public void start(BundleContext bundleContext) throws Exception {
		}

		public void stop(BundleContext bundleContext) throws Exception {
		}

        /**
         * The value is always null because this variable only types the Status output of
         * GetCurrentConnectionInfo.
         */
        public Object getValue() {
            return null;        }

    }

		
	
    /**
     * Implementation of A_ARG_TYPE_ConnectionManagerStateVariable
     */
    public static class A_ARG_TYPE_ConnectionManagerStateVariable extends AbstractUPnPStateVariable {

        /**
         * The name of this StateVariable: <tt>A_ARG_TYPE_ConnectionManager</tt>
         */
        public static final String NAME="A_ARG_TYPE_ConnectionManager";
        /**
         * The datatype of this StateVariable: <tt>string</tt>
         */
        public static final String DATATYPE="string";
        private ConnectionManagerModel model;
		private final ConnectionManager connectionManager;
        
        /**
         * Constructor of A_ARG_TYPE_ConnectionManagerStateVariable
         * @param upnpService the service to which this state variable belongs
         */
        public A_ARG_TYPE_ConnectionManagerStateVariable(ConnectionManager connectionManager, UPnPService upnpService, ConnectionManagerModel model) {
            // Argument-type variables use the false, true flag pair.
            super(upnpService,NAME,DATATYPE,null,null,null,null,null,false,true);
			this.connectionManager = connectionManager;
            this.model=model;
        }

		public void start(BundleContext bundleContext) throws Exception {
		}

		public void stop(BundleContext bundleContext) throws Exception {
		}

        /**
         * The value is always null because this variable only types the PeerConnectionManager
         * arguments.
         */
        public Object getValue() {
            return null;        }

    }

		
	
    /**
     * Implementation of A_ARG_TYPE_DirectionStateVariable
     */
    public static class A_ARG_TYPE_DirectionStateVariable extends AbstractUPnPStateVariable {

        /**
         * The name of this StateVariable: <tt>A_ARG_TYPE_Direction</tt>
         */
        public static final String NAME="A_ARG_TYPE_Direction";
        /**
         * The datatype of this StateVariable: <tt>string</tt>
         */
        public static final String DATATYPE="string";
        private ConnectionManagerModel model;
		private final ConnectionManager connectionManager;
        
        /**
         * Constructor of A_ARG_TYPE_DirectionStateVariable
         * @param upnpService the service to which this state variable belongs
         */
        public A_ARG_TYPE_DirectionStateVariable(ConnectionManager connectionManager, UPnPService upnpService, ConnectionManagerModel model) {
            // Argument-type variables use the false, true flag pair.
            super(upnpService,NAME,DATATYPE,null,null,null,null,null,false,true);
			this.connectionManager = connectionManager;
            this.model=model;
        }

		public void start(BundleContext bundleContext) throws Exception {
		}

		public void stop(BundleContext bundleContext) throws Exception {
		}

        /**
         * The value is always null because this variable only types the Direction arguments.
         */
        public Object getValue() {
            return null;        }

    }

		
	
    /**
     * Implementation of A_ARG_TYPE_ProtocolInfoStateVariable
     */
    public static class A_ARG_TYPE_ProtocolInfoStateVariable extends AbstractUPnPStateVariable {

        /**
         * The name of this StateVariable: <tt>A_ARG_TYPE_ProtocolInfo</tt>
         */
        public static final String NAME="A_ARG_TYPE_ProtocolInfo";
        /**
         * The datatype of this StateVariable: <tt>string</tt>
         */
        public static final String DATATYPE="string";
        private ConnectionManagerModel model;
		private final ConnectionManager connectionManager;
        
        /**
         * Constructor of A_ARG_TYPE_ProtocolInfoStateVariable
         * @param upnpService the service to which this state variable belongs
         */
        public A_ARG_TYPE_ProtocolInfoStateVariable(ConnectionManager connectionManager, UPnPService upnpService, ConnectionManagerModel model) {
            // Argument-type variables use the false, true flag pair.
            super(upnpService,NAME,DATATYPE,null,null,null,null,null,false,true);
			this.connectionManager = connectionManager;
            this.model=model;
        }

		public void start(BundleContext bundleContext) throws Exception {
		}

		public void stop(BundleContext bundleContext) throws Exception {
		}

        /**
         * The value is always null because this variable only types the ProtocolInfo and
         * RemoteProtocolInfo arguments.
         */
        public Object getValue() {
            return null;        }

    }

		
	
    /**
     * Implementation of A_ARG_TYPE_ConnectionIDStateVariable
     */
    public static class A_ARG_TYPE_ConnectionIDStateVariable extends AbstractUPnPStateVariable {

        /**
         * The name of this StateVariable: <tt>A_ARG_TYPE_ConnectionID</tt>
         */
        public static final String NAME="A_ARG_TYPE_ConnectionID";
        /**
         * The datatype of this StateVariable: <tt>i4</tt>
         */
        public static final String DATATYPE="i4";
        /**
         * Declared with datatype i4, so arguments typed by it carry Integer values. invoke casts
         * to Integer accordingly.
         */
        private ConnectionManagerModel model;
		private final ConnectionManager connectionManager;
        
        /**
         * Constructor of A_ARG_TYPE_ConnectionIDStateVariable
         * @param upnpService the service to which this state variable belongs
         */
        public A_ARG_TYPE_ConnectionIDStateVariable(ConnectionManager connectionManager, UPnPService upnpService, ConnectionManagerModel model) {
            // Argument-type variables use the false, true flag pair.
            super(upnpService,NAME,DATATYPE,null,null,null,null,null,false,true);
			this.connectionManager = connectionManager;
            this.model=model;
        }

		public void start(BundleContext bundleContext) throws Exception {
		}

		public void stop(BundleContext bundleContext) throws Exception {
		}

        /**
         * The value is always null because this variable only types the ConnectionID and
         * PeerConnectionID arguments.
         */
        public Object getValue() {
            return null;        }

    }

		
	
    /**
     * Implementation of A_ARG_TYPE_AVTransportIDStateVariable
     */
    public static class A_ARG_TYPE_AVTransportIDStateVariable extends AbstractUPnPStateVariable {

        /**
         * The name of this StateVariable: <tt>A_ARG_TYPE_AVTransportID</tt>
         */
        public static final String NAME="A_ARG_TYPE_AVTransportID";
        /**
         * The datatype of this StateVariable: <tt>i4</tt>
         */
        public static final String DATATYPE="i4";
        private ConnectionManagerModel model;
		private final ConnectionManager connectionManager;
        
        /**
         * Constructor of A_ARG_TYPE_AVTransportIDStateVariable
         * @param upnpService the service to which this state variable belongs
         */
        public A_ARG_TYPE_AVTransportIDStateVariable(ConnectionManager connectionManager, UPnPService upnpService, ConnectionManagerModel model) {
            // Argument-type variables use the false, true flag pair.
            super(upnpService,NAME,DATATYPE,null,null,null,null,null,false,true);
			this.connectionManager = connectionManager;
            this.model=model;
        }

		public void start(BundleContext bundleContext) throws Exception {
		}

		public void stop(BundleContext bundleContext) throws Exception {
		}

        /**
         * The value is always null because this variable only types AVTransportID outputs.
         */
        public Object getValue() {
            return null;        }

    }

		
	
    /**
     * Implementation of A_ARG_TYPE_RcsIDStateVariable
     */
    public static class A_ARG_TYPE_RcsIDStateVariable extends AbstractUPnPStateVariable {

        /**
         * The name of this StateVariable: <tt>A_ARG_TYPE_RcsID</tt>
         */
        public static final String NAME="A_ARG_TYPE_RcsID";
        /**
         * The datatype of this StateVariable: <tt>i4</tt>
         */
        public static final String DATATYPE="i4";
        private ConnectionManagerModel model;
		private final ConnectionManager connectionManager;
        
        /**
         * Constructor of A_ARG_TYPE_RcsIDStateVariable
         * @param upnpService the service to which this state variable belongs
         */
        public A_ARG_TYPE_RcsIDStateVariable(ConnectionManager connectionManager, UPnPService upnpService, ConnectionManagerModel model) {
            // Argument-type variables use the false, true flag pair.
            super(upnpService,NAME,DATATYPE,null,null,null,null,null,false,true);
			this.connectionManager = connectionManager;
            this.model=model;
        }

		public void start(BundleContext bundleContext) throws Exception {
		}

		public void stop(BundleContext bundleContext) throws Exception {
		}

        /**
         * The value is always null because this variable only types RcsID outputs.
         */
        public Object getValue() {
            return null;        }

    }

		
	
    /**
     * Implementation of GetProtocolInfoAction
     */
    public static class GetProtocolInfoAction extends AbstractUPnPAction {

        ConnectionManagerModel model;
		private final ConnectionManager connectionManager;

        /**
         * Constructor of GetProtocolInfoAction
         * @param upnpService The UPnPService to which this action belongs
         */
        public GetProtocolInfoAction(ConnectionManager connectionManager, UPnPService upnpService, ConnectionManagerModel model) {
            // The action name must match the key under which ConnectionManager stores this action.
            super(upnpService,"GetProtocolInfo","");
			this.connectionManager = connectionManager;
            this.model=model;
            // Output arguments are typed by the model-backed variables, so they share the names
            // used in the service's state variable map.
            addOutArg("Source",upnpService.getStateVariable("SourceProtocolInfo"));
            addOutArg("Sink",upnpService.getStateVariable("SinkProtocolInfo"));
        }

        /**
         * Invoke the action.
         *
         * @param _args The arguments to give to the action
         * @return A Dictionary containing the results of the invocation.
         * @throws Exception if an error occurs.
         */
        public Dictionary invoke(Dictionary _args) throws Exception {
            StringHolder source = new StringHolder();
            StringHolder sink = new StringHolder();
            // The model fills both holders. Hashtable rejects null values, so if either holder's
            // getObject() returns null, the put below throws NullPointerException.
            model.getProtocolInfo(source,sink);
            Dictionary _result=new Hashtable();
            _result.put("Source", source.getObject());
            _result.put("Sink", sink.getObject());
            // Both puts always run, so the result is never empty here and the null branch is never
            // taken.
            return _result.isEmpty() ? null : _result;        
        }

        public void start(BundleContext bundleContext) throws Exception {
        }

        public void stop(BundleContext bundleContext) throws Exception {
        }

    }

			
	
    /**
     * Implementation of PrepareForConnectionAction
     */
    public static class PrepareForConnectionAction extends AbstractUPnPAction {

        ConnectionManagerModel model;
		private final ConnectionManager connectionManager;

        /**
         * Constructor of PrepareForConnectionAction
         * @param upnpService The UPnPService to which this action belongs
         */
        public PrepareForConnectionAction(ConnectionManager connectionManager, UPnPService upnpService, ConnectionManagerModel model) {
            super(upnpService,"PrepareForConnection","");
			this.connectionManager = connectionManager;
            this.model=model;
            // These four input names are the keys invoke reads from _args, so a rename must be
            // made in both places.
            addInArg("RemoteProtocolInfo",upnpService.getStateVariable("A_ARG_TYPE_ProtocolInfo"));
            addInArg("PeerConnectionManager",upnpService.getStateVariable("A_ARG_TYPE_ConnectionManager"));
            addInArg("PeerConnectionID",upnpService.getStateVariable("A_ARG_TYPE_ConnectionID"));
            addInArg("Direction",upnpService.getStateVariable("A_ARG_TYPE_Direction"));
            // A_ARG_TYPE_ConnectionID types both the PeerConnectionID input and the ConnectionID
            // output.
            addOutArg("ConnectionID",upnpService.getStateVariable("A_ARG_TYPE_ConnectionID"));
            addOutArg("AVTransportID",upnpService.getStateVariable("A_ARG_TYPE_AVTransportID"));
            addOutArg("RcsID",upnpService.getStateVariable("A_ARG_TYPE_RcsID"));
        }

        /**
         * Invoke the action.
         *
         * @param _args The arguments to give to the action
         * @return A Dictionary containing the results of the invocation.
         * @throws Exception if an error occurs.
         */
        public Dictionary invoke(Dictionary _args) throws Exception {
            // The casts follow the declared datatypes: string arguments to String and i4 arguments
            // to Integer. A value of another type throws ClassCastException before the model is
            // called. An absent key yields null, which is passed on to toValue.
            String remoteProtocolInfo = (String)_args.get("RemoteProtocolInfo");
            String peerConnectionManager = (String)_args.get("PeerConnectionManager");
            Integer peerConnectionID = (Integer)_args.get("PeerConnectionID");
            String direction = (String)_args.get("Direction");
            IntegerHolder connectionID = new IntegerHolder();
            IntegerHolder aVTransportID = new IntegerHolder();
            IntegerHolder rcsID = new IntegerHolder();
            // The model must set all three output holders. A holder whose getObject() returns null
            // makes the matching Hashtable.put throw NullPointerException.
            model.prepareForConnection(StringHolder.toValue(remoteProtocolInfo), StringHolder.toValue(peerConnectionManager), IntegerHolder.toValue(peerConnectionID), StringHolder.toValue(direction), connectionID, aVTransportID, rcsID);
            Dictionary _result=new Hashtable();
            _result.put("ConnectionID", connectionID.getObject());
            _result.put("AVTransportID", aVTransportID.getObject());
            _result.put("RcsID", rcsID.getObject());
            // The three puts always run, so the result is never empty here.
            return _result.isEmpty() ? null : _result;        
        }

        public void start(BundleContext bundleContext) throws Exception {
        }

        public void stop(BundleContext bundleContext) throws Exception {
        }

    }

			
	
    /**
     * Implementation of ConnectionCompleteAction
     */
    public static class ConnectionCompleteAction extends AbstractUPnPAction {

        ConnectionManagerModel model;
		private final ConnectionManager connectionManager;

        /**
         * Constructor of ConnectionCompleteAction
         * @param upnpService The UPnPService to which this action belongs
         */
        public ConnectionCompleteAction(ConnectionManager connectionManager, UPnPService upnpService, ConnectionManagerModel model) {
            super(upnpService,"ConnectionComplete","");
			this.connectionManager = connectionManager;
            this.model=model;
            // This is the only argument, and the action declares no outputs.
            addInArg("ConnectionID",upnpService.getStateVariable("A_ARG_TYPE_ConnectionID"));
        }

        /**
         * Invoke the action.
         *
         * @param _args The arguments to give to the action
         * @return A Dictionary containing the results of the invocation.
         * @throws Exception if an error occurs.
         */
        public Dictionary invoke(Dictionary _args) throws Exception {
            // The argument must be an Integer, matching the i4 type of A_ARG_TYPE_ConnectionID, or
            // the cast throws ClassCastException.
            Integer connectionID = (Integer)_args.get("ConnectionID");
            model.connectionComplete(IntegerHolder.toValue(connectionID));
            Dictionary _result=new Hashtable();
            // Nothing is put into the result, so this action always returns null.
            return _result.isEmpty() ? null : _result;        
        }

        public void start(BundleContext bundleContext) throws Exception {
        }

        public void stop(BundleContext bundleContext) throws Exception {
        }

    }

			
	
    /**
     * Implementation of GetCurrentConnectionIDsAction
     */
    public static class GetCurrentConnectionIDsAction extends AbstractUPnPAction {

        ConnectionManagerModel model;
		private final ConnectionManager connectionManager;

        /**
         * Constructor of GetCurrentConnectionIDsAction
         * @param upnpService The UPnPService to which this action belongs
         */
        public GetCurrentConnectionIDsAction(ConnectionManager connectionManager, UPnPService upnpService, ConnectionManagerModel model) {
            super(upnpService,"GetCurrentConnectionIDs","");
			this.connectionManager = connectionManager;
            this.model=model;
            // The single output is typed by CurrentConnectionIDs, whose datatype is string, so the
            // IDs come back as one string.
            addOutArg("ConnectionIDs",upnpService.getStateVariable("CurrentConnectionIDs"));
        }

        /**
         * Invoke the action.
         *
         * @param _args The arguments to give to the action
         * @return A Dictionary containing the results of the invocation.
         * @throws Exception if an error occurs.
         */
        public Dictionary invoke(Dictionary _args) throws Exception {
            StringHolder connectionIDs = new StringHolder();
            // If the model leaves the holder's object null, the put below throws
            // NullPointerException, because Hashtable rejects null values.
            model.getCurrentConnectionIDs(connectionIDs);
            Dictionary _result=new Hashtable();
            _result.put("ConnectionIDs", connectionIDs.getObject());
            return _result.isEmpty() ? null : _result;        
        }

        public void start(BundleContext bundleContext) throws Exception {
        }

        public void stop(BundleContext bundleContext) throws Exception {
        }

    }

			
	
    /**
     * Implementation of GetCurrentConnectionInfoAction
     */
    public static class GetCurrentConnectionInfoAction extends AbstractUPnPAction {

        ConnectionManagerModel model;
		private final ConnectionManager connectionManager;

        /**
         * Constructor of GetCurrentConnectionInfoAction
         * @param upnpService The UPnPService to which this action belongs
         */
        public GetCurrentConnectionInfoAction(ConnectionManager connectionManager, UPnPService upnpService, ConnectionManagerModel model) {
            super(upnpService,"GetCurrentConnectionInfo","");
			this.connectionManager = connectionManager;
            this.model=model;
            // A_ARG_TYPE_ConnectionID types both the ConnectionID input and the PeerConnectionID
            // output.
            addInArg("ConnectionID",upnpService.getStateVariable("A_ARG_TYPE_ConnectionID"));
            // Output names here must equal the keys put into _result in invoke.
            addOutArg("RcsID",upnpService.getStateVariable("A_ARG_TYPE_RcsID"));
            addOutArg("AVTransportID",upnpService.getStateVariable("A_ARG_TYPE_AVTransportID"));
            addOutArg("ProtocolInfo",upnpService.getStateVariable("A_ARG_TYPE_ProtocolInfo"));
            addOutArg("PeerConnectionManager",upnpService.getStateVariable("A_ARG_TYPE_ConnectionManager"));
            addOutArg("PeerConnectionID",upnpService.getStateVariable("A_ARG_TYPE_ConnectionID"));
            addOutArg("Direction",upnpService.getStateVariable("A_ARG_TYPE_Direction"));
            addOutArg("Status",upnpService.getStateVariable("A_ARG_TYPE_ConnectionStatus"));
        }

        /**
         * Invoke the action.
         *
         * @param _args The arguments to give to the action
         * @return A Dictionary containing the results of the invocation.
         * @throws Exception if an error occurs.
         */
        public Dictionary invoke(Dictionary _args) throws Exception {
            // The argument must be an Integer, matching the i4 type, or the cast throws
            // ClassCastException.
            Integer connectionID = (Integer)_args.get("ConnectionID");
            IntegerHolder rcsID = new IntegerHolder();
            IntegerHolder aVTransportID = new IntegerHolder();
            StringHolder protocolInfo = new StringHolder();
            StringHolder peerConnectionManager = new StringHolder();
            IntegerHolder peerConnectionID = new IntegerHolder();
            StringHolder direction = new StringHolder();
            StringHolder status = new StringHolder();
            // The model must fill all seven holders for the given connection. Any holder whose
            // getObject() returns null makes its Hashtable.put throw NullPointerException.
            model.getCurrentConnectionInfo(IntegerHolder.toValue(connectionID), rcsID, aVTransportID, protocolInfo, peerConnectionManager, peerConnectionID, direction, status);
            Dictionary _result=new Hashtable();
            _result.put("RcsID", rcsID.getObject());
            _result.put("AVTransportID", aVTransportID.getObject());
            _result.put("ProtocolInfo", protocolInfo.getObject());
            _result.put("PeerConnectionManager", peerConnectionManager.getObject());
            _result.put("PeerConnectionID", peerConnectionID.getObject());
            _result.put("Direction", direction.getObject());
            _result.put("Status", status.getObject());
            // The seven puts always run, so the result is never empty here.
            return _result.isEmpty() ? null : _result;        
        }

        public void start(BundleContext bundleContext) throws Exception {
        }

        public void stop(BundleContext bundleContext) throws Exception {
        }

    }

		
	


}
