package fr.weltanor.adele.bundle.upnp.igd.service;

import fr.weltanor.adele.bundle.upnp.igd.model.LANHostConfigManagementModel;
import fr.weltanor.adele.util.upnp.AbstractUPnPAction;
import fr.weltanor.adele.util.upnp.AbstractUPnPService;
import fr.weltanor.adele.util.upnp.AbstractUPnPStateVariable;
import fr.weltanor.adele.util.upnp.holder.BooleanHolder;
import fr.weltanor.adele.util.upnp.holder.StringHolder;

import java.util.Dictionary;
import java.util.HashMap;
import java.util.Hashtable;

import org.osgi.framework.BundleContext;
import org.osgi.service.upnp.UPnPDevice;
import org.osgi.service.upnp.UPnPService;

/**
 * The Class LANHostConfigManagement.
 */
public class LANHostConfigManagement extends AbstractUPnPService {

    
    /** The model. */
    private LANHostConfigManagementModel model;

    /**
     * 
     * Define the standard IGD service LANHostConfigManagement.
     */
    public LANHostConfigManagement(UPnPDevice upnpDevice, String serviceId, String serviceType, String version,
	    LANHostConfigManagementModel model) {
	// Registers with the base service first; the maps below are filled only after this returns.
	super(upnpDevice, serviceId, serviceType, version);
	// Every state variable and action built below gets this same model, so all of them read and
	// write one shared configuration.
	this.model = model;

	/* Service state variables. */
	stateVariables = new HashMap<>();
	// State variables are registered before any action. Each action constructor looks up its
	// argument's state variable through getStateVariable on this service, so the lookup needs
	// these entries in place first.
	stateVariables.put(DHCPServerConfigurableStateVariable.NAME, new DHCPServerConfigurableStateVariable(this,
		this, model));
	stateVariables.put(DHCPRelayStateVariable.NAME, new DHCPRelayStateVariable(this, this, model));
	stateVariables.put(SubnetMaskStateVariable.NAME, new SubnetMaskStateVariable(this, this, model));
	stateVariables.put(IPRoutersStateVariable.NAME, new IPRoutersStateVariable(this, this, model));
	stateVariables.put(DNSServersStateVariable.NAME, new DNSServersStateVariable(this, this, model));
	stateVariables.put(DomainNameStateVariable.NAME, new DomainNameStateVariable(this, this, model));
	stateVariables.put(MinAddressStateVariable.NAME, new MinAddressStateVariable(this, this, model));
	stateVariables.put(MaxAddressStateVariable.NAME, new MaxAddressStateVariable(this, this, model));
	stateVariables.put(ReservedAddressesStateVariable.NAME, new ReservedAddressesStateVariable(this, this, model));
	
	/* Service actions. */
	actions = new HashMap<>();
	// Each key here must match the name the action passes to its own super call. A mismatch would
	// make the action reachable under one name while it reports another.
	actions.put("SetDHCPServerConfigurable", new SetDHCPServerConfigurableAction(this, this, model));
	actions.put("GetDHCPServerConfigurable", new GetDHCPServerConfigurableAction(this, this, model));

	actions.put("SetDHCPRelay", new SetDHCPRelayAction(this, this, model));
	actions.put("GetDHCPRelay", new GetDHCPRelayAction(this, this, model));

	actions.put("SetSubnetMask", new SetSubnetMaskAction(this, this, model));
	actions.put("GetSubnetMask", new GetSubnetMaskAction(this, this, model));

	// The set, delete and list actions for routers all bind their argument to the single IPRouters
	// state variable.
	actions.put("SetIPRouter", new SetIPRouterAction(this, this, model));
	actions.put("DeleteIPRouter", new DeleteIPRouterAction(this, this, model));
	actions.put("GetIPRoutersList", new GetIPRoutersListAction(this, this, model));

	actions.put("SetDomainName", new SetDomainNameAction(this, this, model));
	actions.put("GetDomainName", new GetDomainNameAction(this, this, model));

	// The range actions use two state variables, MinAddress and MaxAddress, one for each end of
	// the range.
	actions.put("SetAddressRange", new SetAddressRangeAction(this, this, model));
	actions.put("GetAddressRange", new GetAddressRangeAction(this, this, model));

	// The set, delete and get actions for reserved addresses share the ReservedAddresses state
	// variable.
	actions.put("SetReservedAddress", new SetReservedAddressAction(this, this, model));
	actions.put("DeleteReservedAddress", new DeleteReservedAddressAction(this, this, model));
	actions.put("GetReservedAddresses", new GetReservedAddressesAction(this, this, model));

	// The set, delete and get actions for DNS servers share the DNSServers state variable.
	actions.put("SetDNSServer", new SetDNSServerAction(this, this, model));
	actions.put("DeleteDNSServer", new DeleteDNSServerAction(this, this, model));
	actions.put("GetDNSServers", new GetDNSServersAction(this, this, model));
    }

    /**
     * The Class DHCPServerConfigurableStateVariable.
     */
    public static class DHCPServerConfigurableStateVariable extends AbstractUPnPStateVariable {
	
	/** The Constant NAME. */
	public static final String NAME = "DHCPServerConfigurable";

	/** The Constant DATATYPE. */
	public static final String DATATYPE = "boolean";

	/** The model. */
	private LANHostConfigManagementModel model;

	/** The service. */
	private final LANHostConfigManagement service;

	/**
	 * Instantiates a new dHCP server configurable state variable.
	 * 
	 * @param service
	 *            the service
	 * @param upnpService
	 *            the upnp service
	 * @param model
	 *            the model
	 */
	public DHCPServerConfigurableStateVariable(LANHostConfigManagement service, UPnPService upnpService,
		LANHostConfigManagementModel model) {
	    // The name and data type given here are the keys that the actions use when they look up
	    // this variable and when they bind an argument to it.
	    super(upnpService, NAME, DATATYPE, null, null, null, null, null, false, true);
	    this.service = service;
	    this.model = model;
	}

	public void start(BundleContext bundleContext) throws Exception {
	}

	public void stop(BundleContext bundleContext) throws Exception {
	}

	/**
	 * This always returns null. The current value is read from the model through
	 * GetDHCPServerConfigurable, not through this variable.
	 */
	public Object getValue() {
	    return null;
	}

    }

    /**
     * The Class DHCPRelayStateVariable.
     */
    public static class DHCPRelayStateVariable extends AbstractUPnPStateVariable {

	/** The Constant NAME. */
	public static final String NAME = "DHCPRelay";

	/** The Constant DATATYPE. */
	public static final String DATATYPE = "boolean";

	/** The model. */
	private LANHostConfigManagementModel model;

	/** The service. */
	private final LANHostConfigManagement service;

	/**
	 * Instantiates a new dHCP relay state variable.
	 * 
	 * @param service the service
	 * @param upnpService the upnp service
	 * @param model the model
	 */
	public DHCPRelayStateVariable(LANHostConfigManagement service, UPnPService upnpService,
		LANHostConfigManagementModel model) {
	    // Boolean state variable. The relay actions bind NewDHCPRelay to it by NAME.
	    super(upnpService, NAME, DATATYPE, null, null, null, null, null, false, true);
	    this.service = service;
	    this.model = model;
	}

	public void start(BundleContext bundleContext) throws Exception {
	}

	public void stop(BundleContext bundleContext) throws Exception {
	}

	/**
	 * This always returns null. The value is read through GetDHCPRelay instead.
	 */
	public Object getValue() {
	    return null;
	}

    }

    /**
     * The Class SubnetMaskStateVariable.
     */
    public static class SubnetMaskStateVariable extends AbstractUPnPStateVariable {

	/** The Constant NAME. */
	public static final String NAME = "SubnetMask";

	/** The Constant DATATYPE. */
	public static final String DATATYPE = "string";

	/** The model. */
	private LANHostConfigManagementModel model;

	/** The service. */
	private final LANHostConfigManagement service;

	/**
	 * Instantiates a new subnet mask state variable.
	 * 
	 * @param service the service
	 * @param upnpService the upnp service
	 * @param model the model
	 */
	public SubnetMaskStateVariable(LANHostConfigManagement service, UPnPService upnpService,
		LANHostConfigManagementModel model) {
	    // String state variable. The subnet mask actions bind NewSubnetMask to it by NAME.
	    super(upnpService, NAME, DATATYPE, null, null, null, null, null, false, true);
	    this.service = service;
	    this.model = model;
	}

	public void start(BundleContext bundleContext) throws Exception {
	}

	public void stop(BundleContext bundleContext) throws Exception {
	}

	/**
	 * This always returns null. The value is read through GetSubnetMask instead.
	 */
	public Object getValue() {
	    return null;
	}

    }

    /**
     * The Class IPRoutersStateVariable.
     */
    public static class IPRoutersStateVariable extends AbstractUPnPStateVariable {

	/** The Constant NAME. */
	public static final String NAME = "IPRouters";

	/** The Constant DATATYPE. */
	public static final String DATATYPE = "string";

	/** The model. */
	private LANHostConfigManagementModel model;

	/** The service. */
	private final LANHostConfigManagement service;

	/**
	 * Instantiates a new iP routers state variable.
	 * 
	 * @param service the service
	 * @param upnpService the upnp service
	 * @param model the model
	 */
	public IPRoutersStateVariable(LANHostConfigManagement service, UPnPService upnpService,
		LANHostConfigManagementModel model) {
	    // String state variable that is shared by SetIPRouter, DeleteIPRouter and
	    // GetIPRoutersList.
	    super(upnpService, NAME, DATATYPE, null, null, null, null, null, false, true);
	    this.service = service;
	    this.model = model;
	}

	public void start(BundleContext bundleContext) throws Exception {
	}

	public void stop(BundleContext bundleContext) throws Exception {
	}

	/**
	 * This always returns null. The list is read through GetIPRoutersList instead.
	 */
	public Object getValue() {
	    return null;
	}

    }

    /**
     * The Class DNSServersStateVariable.
     */
    public static class DNSServersStateVariable extends AbstractUPnPStateVariable {

	/** The Constant NAME. */
	public static final String NAME = "DNSServers";

	/** The Constant DATATYPE. */
	public static final String DATATYPE = "string";

	/** The model. */
	private LANHostConfigManagementModel model;

	/** The service. */
	private final LANHostConfigManagement service;

	/**
	 * Instantiates a new dNS servers state variable.
	 * 
	 * @param service the service
	 * @param upnpService the upnp service
	 * @param model the model
	 */
	public DNSServersStateVariable(LANHostConfigManagement service, UPnPService upnpService,
		LANHostConfigManagementModel model) {
	    // String state variable that is shared by SetDNSServer, DeleteDNSServer and GetDNSServers.
	    super(upnpService, NAME, DATATYPE, null, null, null, null, null, false, true);
	    this.service = service;
	    this.model = model;
	}

	public void start(BundleContext bundleContext) throws Exception {
	}

	public void stop(BundleContext bundleContext) throws Exception {
	}

	/**
	 * This always returns null. The list is read through GetDNSServers instead.
	 */
	public Object getValue() {
	    return null;
	}

    }

    /**
     * The Class DomainNameStateVariable.
     */
    public static class DomainNameStateVariable extends AbstractUPnPStateVariable {
	
	/** The Constant NAME. */
	public static final String NAME = "DomainName";
	
	/** The Constant DATATYPE. */
	public static final String DATATYPE = "string";

	/** The model. */
	private LANHostConfigManagementModel model;

	/** The service. */
	private final LANHostConfigManagement service;

	/**
	 * Instantiates a new domain name state variable.
	 * 
	 * @param service the service
	 * @param upnpService the upnp service
	 * @param model the model
	 */
	public DomainNameStateVariable(LANHostConfigManagement service, UPnPService upnpService,
		LANHostConfigManagementModel model) {
	    // String state variable. The domain name actions bind NewDomainName to it by NAME.
	    super(upnpService, NAME, DATATYPE, null, null, null, null, null, false, true);
	    this.service = service;
	    this.model = model;
	}

	public void start(BundleContext bundleContext) throws Exception {
	}

	public void stop(BundleContext bundleContext) throws Exception {
	}

	/**
	 * This always returns null. The value is read through GetDomainName instead.
	 */
	public Object getValue() {
	    return null;
	}

    }

    /**
     * The Class MinAddressStateVariable.
     */
    public static class MinAddressStateVariable extends AbstractUPnPStateVariable {

	/** The Constant NAME. */
	public static final String NAME = "MinAddress";

	/** The Constant DATATYPE. */
	public static final String DATATYPE = "string";

	/** The model. */
	private LANHostConfigManagementModel model;

	/** The service. */
	private final LANHostConfigManagement service;

	/**
	 * Instantiates a new min address state variable.
	 * 
	 * @param service the service
	 * @param upnpService the upnp service
	 * @param model the model
	 */
	public MinAddressStateVariable(LANHostConfigManagement service, UPnPService upnpService,
		LANHostConfigManagementModel model) {
	    // Lower end of the address range. SetAddressRange and GetAddressRange bind NewMinAddress
	    // to it.
	    super(upnpService, NAME, DATATYPE, null, null, null, null, null, false, true);
	    this.service = service;
	    this.model = model;
	}

	public void start(BundleContext bundleContext) throws Exception {
	}

	public void stop(BundleContext bundleContext) throws Exception {
	}

	/**
	 * This always returns null. The value is read through GetAddressRange instead.
	 */
	public Object getValue() {
	    return null;
	}

    }

    /**
     * The Class MaxAddressStateVariable.
     */
    public static class MaxAddressStateVariable extends AbstractUPnPStateVariable {

	/** The Constant NAME. */
	public static final String NAME = "MaxAddress";

	/** The Constant DATATYPE. */
	public static final String DATATYPE = "string";

	/** The model. */
	private LANHostConfigManagementModel model;

	/** The service. */
	private final LANHostConfigManagement service;

	/**
	 * Instantiates a new max address state variable.
	 * 
	 * @param service the service
	 * @param upnpService the upnp service
	 * @param model the model
	 */
	public MaxAddressStateVariable(LANHostConfigManagement service, UPnPService upnpService,
		LANHostConfigManagementModel model) {
	    // Upper end of the address range. SetAddressRange and GetAddressRange bind NewMaxAddress
	    // to it.
	    super(upnpService, NAME, DATATYPE, null, null, null, null, null, false, true);
	    this.service = service;
	    this.model = model;
	}

	public void start(BundleContext bundleContext) throws Exception {
	}

	public void stop(BundleContext bundleContext) throws Exception {
	}

	/**
	 * This always returns null. The value is read through GetAddressRange instead.
	 */
	public Object getValue() {
	    return null;
	}

    }

    /**
     * The Class ReservedAddressesStateVariable.
     */
    public static class ReservedAddressesStateVariable extends AbstractUPnPStateVariable {

	/** The Constant NAME. */
	public static final String NAME = "ReservedAddresses";

	/** The Constant DATATYPE. */
	public static final String DATATYPE = "string";

	/** The model. */
	private LANHostConfigManagementModel model;

	/** The service. */
	private final LANHostConfigManagement service;

	/**
	 * Instantiates a new reserved addresses state variable.
	 * 
	 * @param service the service
	 * @param upnpService the upnp service
	 * @param model the model
	 */
	public ReservedAddressesStateVariable(LANHostConfigManagement service, UPnPService upnpService,
		LANHostConfigManagementModel model) {
	    // String state variable that is shared by SetReservedAddress, DeleteReservedAddress and
	    // GetReservedAddresses.
	    super(upnpService, NAME, DATATYPE, null, null, null, null, null, false, true);
	    this.service = service;
	    this.model = model;
	}

	public void start(BundleContext bundleContext) throws Exception {
	}

	public void stop(BundleContext bundleContext) throws Exception {
	}

	/**
	 * This always returns null. The list is read through GetReservedAddresses instead.
	 */
	public Object getValue() {
	    return null;
	}

    }

    /**
     * The Class SetDHCPServerConfigurableAction.
     */
    public static class SetDHCPServerConfigurableAction extends AbstractUPnPAction {

	/** The model. */
	LANHostConfigManagementModel model;

	/** The service. */
	private final LANHostConfigManagement service;

	/**
	 * Instantiates a new sets the dhcp server configurable action.
	 * 
	 * @param service the service
	 * @param upnpService the upnp service
	 * @param model the model
	 */
	public SetDHCPServerConfigurableAction(LANHostConfigManagement service, UPnPService upnpService,
		LANHostConfigManagementModel model) {
	    super(upnpService, "SetDHCPServerConfigurable", "");
	    this.service = service;
	    this.model = model;

	    // The argument name must match the key that invoke reads. The state variable must already
	    // be registered on upnpService when this runs.
	    addInArg("NewDHCPServerConfigurable", upnpService.getStateVariable(DHCPServerConfigurableStateVariable.NAME));
	}

	/**
	 * The cast throws ClassCastException if the caller passes anything other than a Boolean. A
	 * missing argument reaches toValue as null.
	 */
	public Dictionary invoke(Dictionary args) throws Exception {
	    Boolean newDHCPServerConfigurable = (Boolean) args.get("NewDHCPServerConfigurable");
	    model.setDHCPServerConfigurable(BooleanHolder.toValue(newDHCPServerConfigurable));
	    @SuppressWarnings({ "unchecked", "rawtypes" })
	    Dictionary result = new Hashtable();
	    // The table is never filled, so this action always returns null, meaning it has no output
	    // arguments.
	    return result.isEmpty() ? null : result;
	}

	public void start(BundleContext bundleContext) throws Exception {
	}

	public void stop(BundleContext bundleContext) throws Exception {
	}
    }

    /**
     * The Class GetDHCPServerConfigurableAction.
     */
    public static class GetDHCPServerConfigurableAction extends AbstractUPnPAction {

	/** The model. */
	LANHostConfigManagementModel model;

	/** The service. */
	private final LANHostConfigManagement service;

	/**
	 * Instantiates a new gets the dhcp server configurable action.
	 * 
	 * @param service the service
	 * @param upnpService the upnp service
	 * @param model the model
	 */
	public GetDHCPServerConfigurableAction(LANHostConfigManagement service, UPnPService upnpService,
		LANHostConfigManagementModel model) {
	    super(upnpService, "GetDHCPServerConfigurable", "");
	    this.service = service;
	    this.model = model;

	    // The output name must match the key that invoke puts into the result.
	    addOutArg("NewDHCPServerConfigurable", upnpService.getStateVariable(DHCPServerConfigurableStateVariable.NAME));
	}

	/**
	 * The model fills the holder; this method only repackages the holder's value.
	 */
	public Dictionary invoke(Dictionary args) throws Exception {
	    BooleanHolder newDHCPServerConfigurable = new BooleanHolder();
	    model.getDHCPServerConfigurable(newDHCPServerConfigurable);
	    @SuppressWarnings({ "unchecked", "rawtypes" })
	    Dictionary result = new Hashtable();
	    // Hashtable rejects null values, so this put throws NullPointerException if the model
	    // leaves the holder without a value.
	    result.put("NewDHCPServerConfigurable", newDHCPServerConfigurable.getObject());
	    // After the put the table is never empty, so the table itself is returned.
	    return result.isEmpty() ? null : result;
	}

	public void start(BundleContext bundleContext) throws Exception {
	}

	public void stop(BundleContext bundleContext) throws Exception {
	}
    }

    /**
     * The Class SetDHCPRelayAction.
     */
    public static class SetDHCPRelayAction extends AbstractUPnPAction {

	/** The model. */
	LANHostConfigManagementModel model;

	/** The service. */
	private final LANHostConfigManagement service;

	/**
	 * Instantiates a new sets the dhcp relay action.
	 * 
	 * @param service the service
	 * @param upnpService the upnp service
	 * @param model the model
	 */
	public SetDHCPRelayAction(LANHostConfigManagement service, UPnPService upnpService,
		LANHostConfigManagementModel model) {
	    super(upnpService, "SetDHCPRelay", "");
	    this.service = service;
	    this.model = model;

	    // The argument name must match the key that invoke reads.
	    addInArg("NewDHCPRelay", upnpService.getStateVariable(DHCPRelayStateVariable.NAME));
	}

	/**
	 * The cast throws ClassCastException for a non-Boolean argument. A missing argument reaches
	 * toValue as null.
	 */
	public Dictionary invoke(Dictionary args) throws Exception {
	    Boolean newDHCPRelay = (Boolean) args.get("NewDHCPRelay");
	    model.setDHCPRelay(BooleanHolder.toValue(newDHCPRelay));
	    @SuppressWarnings({ "unchecked", "rawtypes" })
	    Dictionary result = new Hashtable();
	    // The table stays empty, so this always returns null.
	    return result.isEmpty() ? null : result;
	}

	public void start(BundleContext bundleContext) throws Exception {
	}

	public void stop(BundleContext bundleContext) throws Exception {
	}
    }

    /**
     * The Class GetDHCPRelayAction.
     */
    public static class GetDHCPRelayAction extends AbstractUPnPAction {

	/** The model. */
	LANHostConfigManagementModel model;

	/** The service. */
	private final LANHostConfigManagement service;

	/**
	 * Instantiates a new gets the dhcp relay action.
	 * 
	 * @param service the service
	 * @param upnpService the upnp service
	 * @param model the model
	 */
	public GetDHCPRelayAction(LANHostConfigManagement service, UPnPService upnpService,
		LANHostConfigManagementModel model) {
	    super(upnpService, "GetDHCPRelay", "");
	    this.service = service;
	    this.model = model;

	    // The output name must match the key that invoke puts into the result.
	    addOutArg("NewDHCPRelay", upnpService.getStateVariable(DHCPRelayStateVariable.NAME));
	}

	public Dictionary invoke(Dictionary args) throws Exception {
	    BooleanHolder newDHCPRelay = new BooleanHolder();
	    model.getDHCPRelay(newDHCPRelay);
	    @SuppressWarnings({ "unchecked", "rawtypes" })
	    Dictionary result = new Hashtable();
	    // Hashtable rejects null, so an unset holder value makes this throw NullPointerException.
	    result.put("NewDHCPRelay", newDHCPRelay.getObject());
	    return result.isEmpty() ? null : result;
	}

	public void start(BundleContext bundleContext) throws Exception {
	}

	public void stop(BundleContext bundleContext) throws Exception {
	}
    }

    /**
     * The Class SetSubnetMaskAction.
     */
    public static class SetSubnetMaskAction extends AbstractUPnPAction {

	/** The model. */
	LANHostConfigManagementModel model;

	/** The service. */
	private final LANHostConfigManagement service;

	/**
	 * Instantiates a new sets the subnet mask action.
	 * 
	 * @param service the service
	 * @param upnpService the upnp service
	 * @param model the model
	 */
	public SetSubnetMaskAction(LANHostConfigManagement service, UPnPService upnpService,
		LANHostConfigManagementModel model) {
	    super(upnpService, "SetSubnetMask", "");
	    this.service = service;
	    this.model = model;

	    // The argument name must match the key that invoke reads.
	    addInArg("NewSubnetMask", upnpService.getStateVariable(SubnetMaskStateVariable.NAME));
	}

	/**
	 * The cast throws ClassCastException for a non-String argument. A missing argument reaches
	 * toValue as null.
	 */
	public Dictionary invoke(Dictionary args) throws Exception {
	    String newSubnetMask = (String) args.get("NewSubnetMask");
	    model.setSubnetMask(StringHolder.toValue(newSubnetMask));
	    @SuppressWarnings({ "unchecked", "rawtypes" })
	    Dictionary result = new Hashtable();
	    // The table stays empty, so this always returns null.
	    return result.isEmpty() ? null : result;
	}

	public void start(BundleContext bundleContext) throws Exception {
	}

	public void stop(BundleContext bundleContext) throws Exception {
	}
    }

    /**
     * The Class GetSubnetMaskAction.
     */
    public static class GetSubnetMaskAction extends AbstractUPnPAction {

	/** The model. */
	LANHostConfigManagementModel model;

	/** The service. */
	private final LANHostConfigManagement service;

	/**
	 * Instantiates a new gets the subnet mask action.
	 * 
	 * @param service the service
	 * @param upnpService the upnp service
	 * @param model the model
	 */
	public GetSubnetMaskAction(LANHostConfigManagement service, UPnPService upnpService,
		LANHostConfigManagementModel model) {
	    super(upnpService, "GetSubnetMask", "");
	    this.service = service;
	    this.model = model;

	    // The output name must match the key that invoke puts into the result.
	    addOutArg("NewSubnetMask", upnpService.getStateVariable(SubnetMaskStateVariable.NAME));
	}

	public Dictionary invoke(Dictionary args) throws Exception {
	    StringHolder newSubnetMask = new StringHolder();
	    model.getSubnetMask(newSubnetMask);
	    @SuppressWarnings({ "unchecked", "rawtypes" })
	    Dictionary result = new Hashtable();
	    // Hashtable rejects null, so an unset holder value makes this throw NullPointerException.
	    result.put("NewSubnetMask", newSubnetMask.getObject());
	    return result.isEmpty() ? null : result;
	}

	public void start(BundleContext bundleContext) throws Exception {
	}

	public void stop(BundleContext bundleContext) throws Exception {
	}
    }

    /**
     * The Class SetIPRouterAction.
     */
    public static class SetIPRouterAction extends AbstractUPnPAction {

	/** The model. */
	LANHostConfigManagementModel model;

	/** The service. */
	private final LANHostConfigManagement service;

	/**
	 * Instantiates a new sets the IP router action.
	 * 
	 * @param service the service
	 * @param upnpService the upnp service
	 * @param model the model
	 */
	public SetIPRouterAction(LANHostConfigManagement service, UPnPService upnpService,
		LANHostConfigManagementModel model) {
	    super(upnpService, "SetIPRouter", "");
	    this.service = service;
	    this.model = model;

	    // The input is named NewIPRouters in the plural even though this action sets one router.
	    // invoke reads the same key.
	    addInArg("NewIPRouters", upnpService.getStateVariable(IPRoutersStateVariable.NAME));
	}

	/**
	 * The cast throws ClassCastException for a non-String argument. A missing argument reaches
	 * toValue as null.
	 */
	public Dictionary invoke(Dictionary args) throws Exception {
	    String newIPRouters = (String) args.get("NewIPRouters");
	    model.setIPRouter(StringHolder.toValue(newIPRouters));
	    @SuppressWarnings({ "unchecked", "rawtypes" })
	    Dictionary result = new Hashtable();
	    // The table stays empty, so this always returns null.
	    return result.isEmpty() ? null : result;
	}

	public void start(BundleContext bundleContext) throws Exception {
	}

	public void stop(BundleContext bundleContext) throws Exception {
	}
    }

    /**
     * The Class DeleteIPRouterAction.
     */
    public static class DeleteIPRouterAction extends AbstractUPnPAction {

	/** The model. */
	LANHostConfigManagementModel model;

	/** The service. */
	private final LANHostConfigManagement service;

	/**
	 * Instantiates a new delete IP router action.
	 * 
	 * @param service the service
	 * @param upnpService the upnp service
	 * @param model the model
	 */
	public DeleteIPRouterAction(LANHostConfigManagement service, UPnPService upnpService,
		LANHostConfigManagementModel model) {
	    super(upnpService, "DeleteIPRouter", "");
	    this.service = service;
	    this.model = model;

	    // This uses the same argument name and state variable as SetIPRouter. Only the model call
	    // differs.
	    addInArg("NewIPRouters", upnpService.getStateVariable(IPRoutersStateVariable.NAME));
	}

	/**
	 * The string is handed to deleteIPRouter unchanged. Any matching against stored entries
	 * happens in the model.
	 */
	public Dictionary invoke(Dictionary args) throws Exception {
	    String newIPRouters = (String) args.get("NewIPRouters");
	    model.deleteIPRouter(StringHolder.toValue(newIPRouters));
	    @SuppressWarnings({ "unchecked", "rawtypes" })
	    Dictionary result = new Hashtable();
	    // The table stays empty, so this always returns null.
	    return result.isEmpty() ? null : result;
	}

	public void start(BundleContext bundleContext) throws Exception {
	}

	public void stop(BundleContext bundleContext) throws Exception {
	}
    }

    /**
     * The Class GetIPRoutersListAction.
     */
    public static class GetIPRoutersListAction extends AbstractUPnPAction {

	/** The model. */
	LANHostConfigManagementModel model;

	/** The service. */
	private final LANHostConfigManagement service;

	/**
	 * Instantiates a new gets the IP routers list action.
	 * 
	 * @param service the service
	 * @param upnpService the upnp service
	 * @param model the model
	 */
	public GetIPRoutersListAction(LANHostConfigManagement service, UPnPService upnpService,
		LANHostConfigManagementModel model) {
	    super(upnpService, "GetIPRoutersList", "");
	    this.service = service;
	    this.model = model;

	    // The output name must match the key that invoke puts into the result.
	    addOutArg("NewIPRouters", upnpService.getStateVariable(IPRoutersStateVariable.NAME));
	}

	public Dictionary invoke(Dictionary args) throws Exception {
	    StringHolder newIPRouters = new StringHolder();
	    model.getIPRoutersList(newIPRouters);
	    @SuppressWarnings({ "unchecked", "rawtypes" })
	    Dictionary result = new Hashtable();
	    // Hashtable rejects null, so an unset holder value makes this throw NullPointerException.
	    result.put("NewIPRouters", newIPRouters.getObject());
	    return result.isEmpty() ? null : result;
	}

	public void start(BundleContext bundleContext) throws Exception {
	}

	public void stop(BundleContext bundleContext) throws Exception {
	}
    }

    /**
     * The Class SetDomainNameAction.
     */
    public static class SetDomainNameAction extends AbstractUPnPAction {

	/** The model. */
	LANHostConfigManagementModel model;

	/** The service. */
	private final LANHostConfigManagement service;

	/**
	 * Instantiates a new sets the domain name action.
	 * 
	 * @param service the service
	 * @param upnpService the upnp service
	 * @param model the model
	 */
	public SetDomainNameAction(LANHostConfigManagement service, UPnPService upnpService,
		LANHostConfigManagementModel model) {
	    super(upnpService, "SetDomainName", "");
	    this.service = service;
	    this.model = model;

	    // The argument name must match the key that invoke reads.
	    addInArg("NewDomainName", upnpService.getStateVariable(DomainNameStateVariable.NAME));
	}

	/**
	 * The cast throws ClassCastException for a non-String argument. A missing argument reaches
	 * toValue as null.
	 */
	public Dictionary invoke(Dictionary args) throws Exception {
	    String newDomainName = (String) args.get("NewDomainName");
	    model.setDomainName(StringHolder.toValue(newDomainName));
	    @SuppressWarnings({ "unchecked", "rawtypes" })
	    Dictionary result = new Hashtable();
	    // The table stays empty, so this always returns null.
	    return result.isEmpty() ? null : result;
	}

	public void start(BundleContext bundleContext) throws Exception {
	}

	public void stop(BundleContext bundleContext) throws Exception {
	}
    }

    /**
     * The Class GetDomainNameAction.
     */
    public static class GetDomainNameAction extends AbstractUPnPAction {

	/** The model. */
	LANHostConfigManagementModel model;

	/** The service. */
	private final LANHostConfigManagement service;

	/**
	 * Instantiates a new gets the domain name action.
	 * 
	 * @param service the service
	 * @param upnpService the upnp service
	 * @param model the model
	 */
	public GetDomainNameAction(LANHostConfigManagement service, UPnPService upnpService,
		LANHostConfigManagementModel model) {
	    super(upnpService, "GetDomainName", "");
	    this.service = service;
	    this.model = model;

	    // The output name must match the key that invoke puts into the result.
	    addOutArg("NewDomainName", upnpService.getStateVariable(DomainNameStateVariable.NAME));
	}

	public Dictionary invoke(Dictionary args) throws Exception {
	    StringHolder newDomainName = new StringHolder();
	    model.getDomainName(newDomainName);
	    @SuppressWarnings({ "unchecked", "rawtypes" })
	    Dictionary result = new Hashtable();
	    // Hashtable rejects null, so an unset holder value makes this throw NullPointerException.
	    result.put("NewDomainName", newDomainName.getObject());
	    return result.isEmpty() ? null : result;
	}

	public void start(BundleContext bundleContext) throws Exception {
	}

	public void stop(BundleContext bundleContext) throws Exception {
	}
    }

    /**
     * The Class SetAddressRangeAction.
     */
    public static class SetAddressRangeAction extends AbstractUPnPAction {

	/** The model. */
	LANHostConfigManagementModel model;

	/** The service. */
	private final LANHostConfigManagement service;

	/**
	 * Instantiates a new sets the address range action.
	 * 
	 * @param service the service
	 * @param upnpService the upnp service
	 * @param model the model
	 */
	public SetAddressRangeAction(LANHostConfigManagement service, UPnPService upnpService,
		LANHostConfigManagementModel model) {
	    super(upnpService, "SetAddressRange", "");
	    this.service = service;
	    this.model = model;

	    // There are two inputs here. Their order matches the order of the parameters to
	    // setAddressRange: minimum first, then maximum.
	    addInArg("NewMinAddress", upnpService.getStateVariable(MinAddressStateVariable.NAME));
	    addInArg("NewMaxAddress", upnpService.getStateVariable(MaxAddressStateVariable.NAME));
	}

	/**
	 * Both ends are read before the model is called, so the range is set in one call and never
	 * half-updated from here. No check here that the minimum lies below the maximum.
	 */
	public Dictionary invoke(Dictionary args) throws Exception {
	    String newMinAddress = (String) args.get("NewMinAddress");
	    String newMaxAddress = (String) args.get("NewMaxAddress");
	    model.setAddressRange(StringHolder.toValue(newMinAddress), StringHolder.toValue(newMaxAddress));
	    @SuppressWarnings({ "unchecked", "rawtypes" })
	    Dictionary result = new Hashtable();
	    // The table stays empty, so this always returns null.
	    return result.isEmpty() ? null : result;
	}

	public void start(BundleContext bundleContext) throws Exception {
	}

	public void stop(BundleContext bundleContext) throws Exception {
	}
    }

    /**
     * The Class GetAddressRangeAction.
     */
    public static class GetAddressRangeAction extends AbstractUPnPAction {

	/** The model. */
	LANHostConfigManagementModel model;

	/** The service. */
	private final LANHostConfigManagement service;

	/**
	 * Instantiates a new gets the address range action.
	 * 
	 * @param service the service
	 * @param upnpService the upnp service
	 * @param model the model
	 */
	public GetAddressRangeAction(LANHostConfigManagement service, UPnPService upnpService,
		LANHostConfigManagementModel model) {
	    super(upnpService, "GetAddressRange", "");
	    this.service = service;
	    this.model = model;

	    // Two outputs, listed in the same order as the inputs of SetAddressRange.
	    addOutArg("NewMinAddress", upnpService.getStateVariable(MinAddressStateVariable.NAME));
	    addOutArg("NewMaxAddress", upnpService.getStateVariable(MaxAddressStateVariable.NAME));
	}

	/**
	 * The model fills both holders in a single call: the first holder gets the minimum and the
	 * second gets the maximum.
	 */
	public Dictionary invoke(Dictionary args) throws Exception {
	    StringHolder newMinAddress = new StringHolder();
	    StringHolder newMaxAddress = new StringHolder();
	    model.getAddressRange(newMinAddress, newMaxAddress);
	    @SuppressWarnings({ "unchecked", "rawtypes" })
	    Dictionary result = new Hashtable();
	    // Each put throws NullPointerException if its holder has no value. If the second put
	    // throws, the first entry is lost along with the table.
	    result.put("NewMinAddress", newMinAddress.getObject());
	    result.put("NewMaxAddress", newMaxAddress.getObject());
	    return result.isEmpty() ? null : result;
	}

	public void start(BundleContext bundleContext) throws Exception {
	}

	public void stop(BundleContext bundleContext) throws Exception {
	}
    }

    /**
     * The Class SetReservedAddressAction.
     */
    public static class SetReservedAddressAction extends AbstractUPnPAction {

	/** The model. */
	LANHostConfigManagementModel model;

	/** The service. */
	private final LANHostConfigManagement service;

	/**
	 * Instantiates a new sets the reserved address action.
	 * 
	 * @param service the service
	 * @param upnpService the upnp service
	 * @param model the model
	 */
	public SetReservedAddressAction(LANHostConfigManagement service, UPnPService upnpService,
		LANHostConfigManagementModel model) {
	    super(upnpService, "SetReservedAddress", "");
	    this.service = service;
	    this.model = model;

	    // The input name is plural even though this action adds one reservation. invoke reads the
	    // same key.
	    addInArg("NewReservedAddresses", upnpService.getStateVariable(ReservedAddressesStateVariable.NAME));
	}

	/**
	 * The cast throws ClassCastException for a non-String argument. A missing argument reaches
	 * toValue as null.
	 */
	public Dictionary invoke(Dictionary args) throws Exception {
	    String newReservedAddresses = (String) args.get("NewReservedAddresses");
	    model.setReservedAddress(StringHolder.toValue(newReservedAddresses));
	    @SuppressWarnings({ "unchecked", "rawtypes" })
	    Dictionary result = new Hashtable();
	    // The table stays empty, so this always returns null.
	    return result.isEmpty() ? null : result;
	}

	public void start(BundleContext bundleContext) throws Exception {
	}

	public void stop(BundleContext bundleContext) throws Exception {
	}
    }

    /**
     * The Class DeleteReservedAddressAction.
     */
    public static class DeleteReservedAddressAction extends AbstractUPnPAction {

	/** The model. */
	LANHostConfigManagementModel model;

	/** The service. */
	private final LANHostConfigManagement service;

	/**
	 * Instantiates a new delete reserved address action.
	 * 
	 * @param service the service
	 * @param upnpService the upnp service
	 * @param model the model
	 */
	public DeleteReservedAddressAction(LANHostConfigManagement service, UPnPService upnpService,
		LANHostConfigManagementModel model) {
	    super(upnpService, "DeleteReservedAddress", "");
	    this.service = service;
	    this.model = model;

	    // This uses the same argument name and state variable as SetReservedAddress. Only the
	    // model call differs.
	    addInArg("NewReservedAddresses", upnpService.getStateVariable(ReservedAddressesStateVariable.NAME));
	}

	/**
	 * The string is passed to deleteReservedAddress unchanged. Any matching is left to the model.
	 */
	public Dictionary invoke(Dictionary args) throws Exception {
	    String newReservedAddresses = (String) args.get("NewReservedAddresses");
	    model.deleteReservedAddress(StringHolder.toValue(newReservedAddresses));
	    @SuppressWarnings({ "unchecked", "rawtypes" })
	    Dictionary result = new Hashtable();
	    // The table stays empty, so this always returns null.
	    return result.isEmpty() ? null : result;
	}

	public void start(BundleContext bundleContext) throws Exception {
	}

	public void stop(BundleContext bundleContext) throws Exception {
	}
    }

    /**
     * The Class GetReservedAddressesAction.
     */
    public static class GetReservedAddressesAction extends AbstractUPnPAction {

	/** The model. */
	LANHostConfigManagementModel model;

	/** The service. */
	private final LANHostConfigManagement service;

	/**
	 * Instantiates a new gets the reserved addresses action.
	 * 
	 * @param service the service
	 * @param upnpService the upnp service
	 * @param model the model
	 */
	public GetReservedAddressesAction(LANHostConfigManagement service, UPnPService upnpService,
		LANHostConfigManagementModel model) {
	    super(upnpService, "GetReservedAddresses", "");
	    this.service = service;
	    this.model = model;

	    // The output name must match the key that invoke puts into the result.
	    addOutArg("NewReservedAddresses", upnpService.getStateVariable(ReservedAddressesStateVariable.NAME));
	}

	public Dictionary invoke(Dictionary args) throws Exception {
	    StringHolder newReservedAddresses = new StringHolder();
	    model.getReservedAddresses(newReservedAddresses);
	    @SuppressWarnings({ "unchecked", "rawtypes" })
	    Dictionary result = new Hashtable();
	    // Hashtable rejects null, so an unset holder value makes this throw NullPointerException.
	    result.put("NewReservedAddresses", newReservedAddresses.getObject());
	    return result.isEmpty() ? null : result;
	}

	public void start(BundleContext bundleContext) throws Exception {
	}

	public void stop(BundleContext bundleContext) throws Exception {
	}
    }

    /**
     * The Class SetDNSServerAction.
     */
    public static class SetDNSServerAction extends AbstractUPnPAction {

	/** The model. */
	LANHostConfigManagementModel model;

	/** The service. */
	private final LANHostConfigManagement service;

	/**
	 * Instantiates a new sets the DNS server action.
	 * 
	 * @param service the service
	 * @param upnpService the upnp service
	 * @param model the model
	 */
	public SetDNSServerAction(LANHostConfigManagement service, UPnPService upnpService,
		LANHostConfigManagementModel model) {
	    super(upnpService, "SetDNSServer", "");
	    this.service = service;
	    this.model = model;

	    // The input name is plural even though this action adds one server. invoke reads the same
	    // key.
	    addInArg("NewDNSServers", upnpService.getStateVariable(DNSServersStateVariable.NAME));
	}

	/**
	 * The cast throws ClassCastException for a non-String argument. A missing argument reaches
	 * toValue as null.
	 */
	public Dictionary invoke(Dictionary args) throws Exception {
	    String newDNSServers = (String) args.get("NewDNSServers");
	    model.setDNSServer(StringHolder.toValue(newDNSServers));
	    @SuppressWarnings({ "unchecked", "rawtypes" })
	    Dictionary result = new Hashtable();
	    // The table stays empty, so this always returns null.
	    return result.isEmpty() ? null : result;
	}

	public void start(BundleContext bundleContext) throws Exception {
	}

	public void stop(BundleContext bundleContext) throws Exception {
	}
    }

    /**
     * The Class DeleteDNSServerAction.
     */
    public static class DeleteDNSServerAction extends AbstractUPnPAction {

	/** The model. */
	LANHostConfigManagementModel model;

	/** The service. */
	private final LANHostConfigManagement service;

	/**
	 * Instantiates a new delete DNS server action.
	 * 
	 * @param service the service
	 * @param upnpService the upnp service
	 * @param model the model
	 */
	public DeleteDNSServerAction(LANHostConfigManagement service, UPnPService upnpService,
		LANHostConfigManagementModel model) {
	    super(upnpService, "DeleteDNSServer", "");
	    this.service = service;
	    this.model = model;

	    // This uses the same argument name and state variable as SetDNSServer. Only the model call
	    // differs.
	    addInArg("NewDNSServers", upnpService.getStateVariable(DNSServersStateVariable.NAME));
	}

	/**
	 * The string is passed to deleteDNSServer unchanged. Any matching is left to the model.
	 */
	public Dictionary invoke(Dictionary args) throws Exception {
	    String newDNSServers = (String) args.get("NewDNSServers");
	    model.deleteDNSServer(StringHolder.toValue(newDNSServers));
	    @SuppressWarnings({ "unchecked", "rawtypes" })
	    Dictionary result = new Hashtable();
	    // The table stays empty, so this always returns null.
	    return result.isEmpty() ? null : result;
	}

	public void start(BundleContext bundleContext) throws Exception {
	}

	public void stop(BundleContext bundleContext) throws Exception {
	}
    }

    /**
     * The Class GetDNSServersAction.
     */
    public static class GetDNSServersAction extends AbstractUPnPAction {

	/** The model. */
	LANHostConfigManagementModel model;

	/** The service. */
	private final LANHostConfigManagement service;

	/**
	 * Instantiates a new gets the DNS servers action.
	 * 
	 * @param service the service
	 * @param upnpService the upnp service
	 * @param model the model
	 */
	public GetDNSServersAction(LANHostConfigManagement service, UPnPService upnpService,
		LANHostConfigManagementModel model) {
	    super(upnpService, "GetDNSServers", "");
	    this.service = service;
	    this.model = model;

	    // The output name must match the key that invoke puts into the result.
	    addOutArg("NewDNSServers", upnpService.getStateVariable(DNSServersStateVariable.NAME));
	}

	public Dictionary invoke(Dictionary args) throws Exception {
	    StringHolder newDNSServers = new StringHolder();
	    model.getDNSServers(newDNSServers);
	    @SuppressWarnings({ "unchecked", "rawtypes" })
	    Dictionary result = new Hashtable();
	    // Hashtable rejects null, so an unset holder value makes this throw NullPointerException.
	    result.put("NewDNSServers", newDNSServers.getObject());
	    return result.isEmpty() ? null : result;
	}

	public void start(BundleContext bundleContext) throws Exception {
	}

	public void stop(BundleContext bundleContext) throws Exception {
	}
    }

}
