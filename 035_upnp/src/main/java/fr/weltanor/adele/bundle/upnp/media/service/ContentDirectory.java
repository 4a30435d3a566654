/*
 * Publishes a content-directory backend as a UPnP service inside an OSGi framework. The
 * constructor registers twenty state variables and fourteen actions, each a nested static class
 * that holds the same ContentDirectoryModel. An action's invoke reads its inputs from the incoming
 * Dictionary by argument name and casts each to String or Long. It passes them through
 * StringHolder.toValue or LongHolder.toValue to the matching model method, together with fresh
 * holders for any outputs, then copies the holder contents into a new Hashtable. Seventeen state
 * variables only type action arguments and return null from getValue; three read their live value
 * from the model.
 */
package fr.weltanor.adele.bundle.upnp.media.service;

import fr.weltanor.adele.bundle.upnp.media.model.ContentDirectoryModel;
import fr.weltanor.adele.util.upnp.AbstractUPnPAction;
import fr.weltanor.adele.util.upnp.AbstractUPnPService;
import fr.weltanor.adele.util.upnp.AbstractUPnPStateVariable;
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
 * UPnP Service Name: ContentDirectory
 */
@SuppressWarnings("unchecked")
public class ContentDirectory extends AbstractUPnPService {

	/**
	 * Backend behind the whole service. The constructor hands this same instance to every state
	 * variable and action, so all of them read and change one shared model.
	 */
	private ContentDirectoryModel model;

	/**
	 * upnpDevice, serviceId, serviceType and version go unchanged to the base class. Each nested
	 * constructor receives this twice: once typed as ContentDirectory and once as the UPnPService
	 * on which the actions call getStateVariable.
	 */
	public ContentDirectory(UPnPDevice upnpDevice, String serviceId, String serviceType, String version, ContentDirectoryModel model){
		super(upnpDevice, serviceId, serviceType, version);

		this.model = model;

		//Create state variables
		stateVariables = new HashMap();
		// Each key must equal the variable's NAME and the exact string the action constructors
		// below pass to getStateVariable, because those lookups are by name. A repeated key in
		// this HashMap would silently replace the earlier variable.
		stateVariables.put("TransferIDs", new TransferIDsStateVariable(this, this, model));
		stateVariables.put("A_ARG_TYPE_ObjectID", new A_ARG_TYPE_ObjectIDStateVariable(this, this, model));
		stateVariables.put("A_ARG_TYPE_Result", new A_ARG_TYPE_ResultStateVariable(this, this, model));
		stateVariables.put("A_ARG_TYPE_SearchCriteria", new A_ARG_TYPE_SearchCriteriaStateVariable(this, this, model));
		stateVariables.put("A_ARG_TYPE_BrowseFlag", new A_ARG_TYPE_BrowseFlagStateVariable(this, this, model));
		stateVariables.put("A_ARG_TYPE_Filter", new A_ARG_TYPE_FilterStateVariable(this, this, model));
		stateVariables.put("A_ARG_TYPE_SortCriteria", new A_ARG_TYPE_SortCriteriaStateVariable(this, this, model));
		stateVariables.put("A_ARG_TYPE_Index", new A_ARG_TYPE_IndexStateVariable(this, this, model));
		stateVariables.put("A_ARG_TYPE_Count", new A_ARG_TYPE_CountStateVariable(this, this, model));
		stateVariables.put("A_ARG_TYPE_UpdateID", new A_ARG_TYPE_UpdateIDStateVariable(this, this, model));
		stateVariables.put("A_ARG_TYPE_TransferID", new A_ARG_TYPE_TransferIDStateVariable(this, this, model));
		stateVariables.put("A_ARG_TYPE_TransferStatus", new A_ARG_TYPE_TransferStatusStateVariable(this, this, model));
		stateVariables.put("A_ARG_TYPE_TransferLength", new A_ARG_TYPE_TransferLengthStateVariable(this, this, model));
		stateVariables.put("A_ARG_TYPE_TransferTotal", new A_ARG_TYPE_TransferTotalStateVariable(this, this, model));
		stateVariables.put("A_ARG_TYPE_TagValueList", new A_ARG_TYPE_TagValueListStateVariable(this, this, model));
		stateVariables.put("A_ARG_TYPE_URI", new A_ARG_TYPE_URIStateVariable(this, this, model));
		stateVariables.put("SearchCapabilities", new SearchCapabilitiesStateVariable(this, this, model));
		stateVariables.put("SortCapabilities", new SortCapabilitiesStateVariable(this, this, model));
		stateVariables.put("SystemUpdateID", new SystemUpdateIDStateVariable(this, this, model));
		stateVariables.put("ContainerUpdateIDs", new ContainerUpdateIDsStateVariable(this, this, model));

		//Create actions
		actions = new HashMap();
		// Actions are created only after every state variable is in the map, because each action
		// constructor looks up its argument types through getStateVariable on this service.
		// Swapping the two blocks would run those lookups before any variable was registered. Each
		// key repeats the name the action passes to its own super call.
		actions.put("GetSearchCapabilities", new GetSearchCapabilitiesAction(this, this, model));
		actions.put("GetSortCapabilities", new GetSortCapabilitiesAction(this, this, model));
		actions.put("GetSystemUpdateID", new GetSystemUpdateIDAction(this, this, model));
		actions.put("Browse", new BrowseAction(this, this, model));
		actions.put("Search", new SearchAction(this, this, model));
		actions.put("CreateObject", new CreateObjectAction(this, this, model));
		actions.put("DestroyObject", new DestroyObjectAction(this, this, model));
		actions.put("UpdateObject", new UpdateObjectAction(this, this, model));
		actions.put("ImportResource", new ImportResourceAction(this, this, model));
		actions.put("ExportResource", new ExportResourceAction(this, this, model));
		actions.put("StopTransferResource", new StopTransferResourceAction(this, this, model));
		actions.put("GetTransferProgress", new GetTransferProgressAction(this, this, model));
		actions.put("DeleteResource", new DeleteResourceAction(this, this, model));
		actions.put("CreateReference", new CreateReferenceAction(this, this, model));
	}

	/**
	 * ContentDirectory StateVariable TransferIDs
	 */
	public static class TransferIDsStateVariable extends AbstractUPnPStateVariable implements UPnPStateVariableDescriptor {
		/**
		 * The constructor passes the literal "TransferIDs" rather than this constant, so this
		 * constant, the super call and the map key in ContentDirectory must be renamed together.
		 */
		public final static String NAME = "TransferIDs";
		/**
		 * Matches the data type literal given to the super call; a string-typed variable is
		 * handled as a java String.
		 */
		public final static String DATATYPE = "string";
		/**
		 * Read on every getValue call. It is the only field of this class that any shown method
		 * reads.
		 */
		private ContentDirectoryModel model;
		private final ContentDirectory contentDirectory;

		/**
		 * The ninth constructor argument is true here and for SystemUpdateID and
		 * ContainerUpdateIDs, and false for the other seventeen variables. The five nulls and the
		 * final true are the same in every variable in this file. Only these three variables
		 * implement UPnPStateVariableDescriptor.
		 */
		public TransferIDsStateVariable(ContentDirectory contentDirectory, UPnPService upnpService, ContentDirectoryModel model){
			super(upnpService, "TransferIDs", "string", null, null, null, null, null, true, true);
			this.contentDirectory = contentDirectory;
			this.model = model;

		}

		/**
		 * Lifecycle hooks do nothing: the variable owns no resources, only references to the
		 * service and the model.
		 */
		public void start(BundleContext bundleContext) throws Exception {}

		public void stop(BundleContext bundleContext) throws Exception {}

		/**
		 * Asks the model on each call, so the result is whatever the model holds at that moment;
		 * nothing is cached in this object.
		 */
		public Object getValue() {
            return this.model.getTransferIDsStateVariableValue();
		}
	}

	/**
	 * ContentDirectory StateVariable A_ARG_TYPE_ObjectID
	 */
	public static class A_ARG_TYPE_ObjectIDStateVariable extends AbstractUPnPStateVariable {
		/**
		 * Same literal as the super call and the map key; all three must change together.
		 */
		public final static String NAME = "A_ARG_TYPE_ObjectID";
		public final static String DATATYPE = "string";
		private ContentDirectoryModel model;
		private final ContentDirectory contentDirectory;

		public A_ARG_TYPE_ObjectIDStateVariable(ContentDirectory contentDirectory, UPnPService upnpService, ContentDirectoryModel model){
			// Shared by six actions: it types the ObjectID or ContainerID inputs of Browse,
			// Search, CreateObject, DestroyObject, UpdateObject and CreateReference. It also types
			// CreateObject's ObjectID output and CreateReference's NewID output.
			super(upnpService, "A_ARG_TYPE_ObjectID", "string", null, null, null, null, null, false, true);
			this.contentDirectory = contentDirectory;
			this.model = model;

		}

		public void start(BundleContext bundleContext) throws Exception {}

		public void stop(BundleContext bundleContext) throws Exception {}

		/**
		 * Always null. This variable only supplies a type for action arguments, and the model is
		 * never consulted for it.
		 */
		public Object getValue() {
            return null;
		}
	}

	/**
	 * ContentDirectory StateVariable A_ARG_TYPE_Result
	 */
	public static class A_ARG_TYPE_ResultStateVariable extends AbstractUPnPStateVariable {
		public final static String NAME = "A_ARG_TYPE_Result";
		public final static String DATATYPE = "string";
		private ContentDirectoryModel model;
		private final ContentDirectory contentDirectory;

		public A_ARG_TYPE_ResultStateVariable(ContentDirectory contentDirectory, UPnPService upnpService, ContentDirectoryModel model){
			// Types the Result output of Browse, Search and CreateObject, and also CreateObject's
			// Elements input.
			super(upnpService, "A_ARG_TYPE_Result", "string", null, null, null, null, null, false, true);
			this.contentDirectory = contentDirectory;
			this.model = model;

		}

		public void start(BundleContext bundleContext) throws Exception {}

		public void stop(BundleContext bundleContext) throws Exception {}

		/**
		 * Returns null because the value exists only as an action argument, never as standing
		 * service state.
		 */
		public Object getValue() {
            return null;
		}
	}

	/**
	 * ContentDirectory StateVariable A_ARG_TYPE_SearchCriteria
	 */
	public static class A_ARG_TYPE_SearchCriteriaStateVariable extends AbstractUPnPStateVariable {
		public final static String NAME = "A_ARG_TYPE_SearchCriteria";
		public final static String DATATYPE = "string";
		private ContentDirectoryModel model;
		private final ContentDirectory contentDirectory;

		public A_ARG_TYPE_SearchCriteriaStateVariable(ContentDirectory contentDirectory, UPnPService upnpService, ContentDirectoryModel model){
			// Only Search's SearchCriteria input refers to this variable.
			super(upnpService, "A_ARG_TYPE_SearchCriteria", "string", null, null, null, null, null, false, true);
			this.contentDirectory = contentDirectory;
			this.model = model;

		}

		public void start(BundleContext bundleContext) throws Exception {}

		public void stop(BundleContext bundleContext) throws Exception {}

		/**
		 * Null for the same reason as the other argument-type variables: nothing reads a standing
		 * value for it.
		 */
		public Object getValue() {
            return null;
		}
	}

	/**
	 * ContentDirectory StateVariable A_ARG_TYPE_BrowseFlag
	 */
	public static class A_ARG_TYPE_BrowseFlagStateVariable extends AbstractUPnPStateVariable {
		public final static String NAME = "A_ARG_TYPE_BrowseFlag";
		public final static String DATATYPE = "string";
		private ContentDirectoryModel model;
		private final ContentDirectory contentDirectory;

		public A_ARG_TYPE_BrowseFlagStateVariable(ContentDirectory contentDirectory, UPnPService upnpService, ContentDirectoryModel model){
			super(upnpService, "A_ARG_TYPE_BrowseFlag", "string", null, null, null, null, null, false, true);
			this.contentDirectory = contentDirectory;
			this.model = model;

		}

		public void start(BundleContext bundleContext) throws Exception {}

		public void stop(BundleContext bundleContext) throws Exception {}

		/**
		 * No model lookup; getValue always returns null.
		 */
		public Object getValue() {
            return null;
		}
	}

	/**
	 * ContentDirectory StateVariable A_ARG_TYPE_Filter
	 */
	public static class A_ARG_TYPE_FilterStateVariable extends AbstractUPnPStateVariable {
		public final static String NAME = "A_ARG_TYPE_Filter";
		public final static String DATATYPE = "string";
		private ContentDirectoryModel model;
		private final ContentDirectory contentDirectory;

		public A_ARG_TYPE_FilterStateVariable(ContentDirectory contentDirectory, UPnPService upnpService, ContentDirectoryModel model){
			// Browse and Search both type their Filter input with this one variable.
			super(upnpService, "A_ARG_TYPE_Filter", "string", null, null, null, null, null, false, true);
			this.contentDirectory = contentDirectory;
			this.model = model;

		}

		public void start(BundleContext bundleContext) throws Exception {}

		public void stop(BundleContext bundleContext) throws Exception {}

		/**
		 * Returns null; the filter value only ever travels inside an invocation's args.
		 */
		public Object getValue() {
            return null;
		}
	}

	/**
	 * ContentDirectory StateVariable A_ARG_TYPE_SortCriteria
	 */
	public static class A_ARG_TYPE_SortCriteriaStateVariable extends AbstractUPnPStateVariable {
		public final static String NAME = "A_ARG_TYPE_SortCriteria";
		public final static String DATATYPE = "string";
		private ContentDirectoryModel model;
		private final ContentDirectory contentDirectory;

		public A_ARG_TYPE_SortCriteriaStateVariable(ContentDirectory contentDirectory, UPnPService upnpService, ContentDirectoryModel model){
			// Browse and Search share this variable for their SortCriteria inputs.
			super(upnpService, "A_ARG_TYPE_SortCriteria", "string", null, null, null, null, null, false, true);
			this.contentDirectory = contentDirectory;
			this.model = model;

		}

		public void start(BundleContext bundleContext) throws Exception {}

		public void stop(BundleContext bundleContext) throws Exception {}

		/**
		 * Always null; sort criteria live only in the args of a single call.
		 */
		public Object getValue() {
            return null;
		}
	}

	/**
	 * ContentDirectory StateVariable A_ARG_TYPE_Index
	 */
	public static class A_ARG_TYPE_IndexStateVariable extends AbstractUPnPStateVariable {
		public final static String NAME = "A_ARG_TYPE_Index";
		/**
		 * ui4 corresponds to java.lang.Long in the OSGi UPnP service, which is why Browse and
		 * Search cast StartingIndex to Long.
		 */
		public final static String DATATYPE = "ui4";
		private ContentDirectoryModel model;
		private final ContentDirectory contentDirectory;

		public A_ARG_TYPE_IndexStateVariable(ContentDirectory contentDirectory, UPnPService upnpService, ContentDirectoryModel model){
			// Types only the StartingIndex input of Browse and Search.
			super(upnpService, "A_ARG_TYPE_Index", "ui4", null, null, null, null, null, false, true);
			this.contentDirectory = contentDirectory;
			this.model = model;

		}

		public void start(BundleContext bundleContext) throws Exception {}

		public void stop(BundleContext bundleContext) throws Exception {}

		/**
		 * Returns null; an index is meaningful only within the call that supplies it.
		 */
		public Object getValue() {
            return null;
		}
	}

	/**
	 * ContentDirectory StateVariable A_ARG_TYPE_Count
	 */
	public static class A_ARG_TYPE_CountStateVariable extends AbstractUPnPStateVariable {
		public final static String NAME = "A_ARG_TYPE_Count";
		/**
		 * Also ui4, so RequestedCount arrives as a Long, and NumberReturned and TotalMatches are
		 * filled through LongHolders.
		 */
		public final static String DATATYPE = "ui4";
		private ContentDirectoryModel model;
		private final ContentDirectory contentDirectory;

		public A_ARG_TYPE_CountStateVariable(ContentDirectory contentDirectory, UPnPService upnpService, ContentDirectoryModel model){
			// One variable types three arguments in each of Browse and Search: the RequestedCount
			// input and the NumberReturned and TotalMatches outputs.
			super(upnpService, "A_ARG_TYPE_Count", "ui4", null, null, null, null, null, false, true);
			this.contentDirectory = contentDirectory;
			this.model = model;

		}

		public void start(BundleContext bundleContext) throws Exception {}

		public void stop(BundleContext bundleContext) throws Exception {}

		/**
		 * Null regardless of any count a previous call produced.
		 */
		public Object getValue() {
            return null;
		}
	}

	/**
	 * ContentDirectory StateVariable A_ARG_TYPE_UpdateID
	 */
	public static class A_ARG_TYPE_UpdateIDStateVariable extends AbstractUPnPStateVariable {
		public final static String NAME = "A_ARG_TYPE_UpdateID";
		/**
		 * ui4, so the UpdateID outputs of Browse and Search are collected in LongHolders.
		 */
		public final static String DATATYPE = "ui4";
		private ContentDirectoryModel model;
		private final ContentDirectory contentDirectory;

		public A_ARG_TYPE_UpdateIDStateVariable(ContentDirectory contentDirectory, UPnPService upnpService, ContentDirectoryModel model){
			// Types only the UpdateID outputs of Browse and Search. GetSystemUpdateID binds its
			// output to SystemUpdateID instead.
			super(upnpService, "A_ARG_TYPE_UpdateID", "ui4", null, null, null, null, null, false, true);
			this.contentDirectory = contentDirectory;
			this.model = model;

		}

		public void start(BundleContext bundleContext) throws Exception {}

		public void stop(BundleContext bundleContext) throws Exception {}

		public Object getValue() {
            return null;
		}
	}

	/**
	 * ContentDirectory StateVariable A_ARG_TYPE_TransferID
	 */
	public static class A_ARG_TYPE_TransferIDStateVariable extends AbstractUPnPStateVariable {
		public final static String NAME = "A_ARG_TYPE_TransferID";
		/**
		 * ui4: StopTransferResource and GetTransferProgress therefore cast their TransferID input
		 * to Long, and the import and export actions fill a LongHolder.
		 */
		public final static String DATATYPE = "ui4";
		private ContentDirectoryModel model;
		private final ContentDirectory contentDirectory;

		public A_ARG_TYPE_TransferIDStateVariable(ContentDirectory contentDirectory, UPnPService upnpService, ContentDirectoryModel model){
			// Types the TransferID output of ImportResource and ExportResource and the TransferID
			// input of StopTransferResource and GetTransferProgress.
			super(upnpService, "A_ARG_TYPE_TransferID", "ui4", null, null, null, null, null, false, true);
			this.contentDirectory = contentDirectory;
			this.model = model;

		}

		public void start(BundleContext bundleContext) throws Exception {}

		public void stop(BundleContext bundleContext) throws Exception {}

		/**
		 * Returns null; the model is not asked for any current transfer identifier here.
		 */
		public Object getValue() {
            return null;
		}
	}

	/**
	 * ContentDirectory StateVariable A_ARG_TYPE_TransferStatus
	 */
	public static class A_ARG_TYPE_TransferStatusStateVariable extends AbstractUPnPStateVariable {
		public final static String NAME = "A_ARG_TYPE_TransferStatus";
		public final static String DATATYPE = "string";
		private ContentDirectoryModel model;
		private final ContentDirectory contentDirectory;

		public A_ARG_TYPE_TransferStatusStateVariable(ContentDirectory contentDirectory, UPnPService upnpService, ContentDirectoryModel model){
			// Only the TransferStatus output of GetTransferProgress uses this variable.
			super(upnpService, "A_ARG_TYPE_TransferStatus", "string", null, null, null, null, null, false, true);
			this.contentDirectory = contentDirectory;
			this.model = model;

		}

		public void start(BundleContext bundleContext) throws Exception {}

		public void stop(BundleContext bundleContext) throws Exception {}

		/**
		 * Null; the status is returned through the GetTransferProgress holder, not here.
		 */
		public Object getValue() {
            return null;
		}
	}

	/**
	 * ContentDirectory StateVariable A_ARG_TYPE_TransferLength
	 */
	public static class A_ARG_TYPE_TransferLengthStateVariable extends AbstractUPnPStateVariable {
		public final static String NAME = "A_ARG_TYPE_TransferLength";
		/**
		 * Declared string rather than a numeric type, so GetTransferProgress collects
		 * TransferLength in a StringHolder, not a LongHolder.
		 */
		public final static String DATATYPE = "string";
		private ContentDirectoryModel model;
		private final ContentDirectory contentDirectory;

		public A_ARG_TYPE_TransferLengthStateVariable(ContentDirectory contentDirectory, UPnPService upnpService, ContentDirectoryModel model){
			// Types only the TransferLength output of GetTransferProgress.
			super(upnpService, "A_ARG_TYPE_TransferLength", "string", null, null, null, null, null, false, true);
			this.contentDirectory = contentDirectory;
			this.model = model;

		}

		public void start(BundleContext bundleContext) throws Exception {}

		public void stop(BundleContext bundleContext) throws Exception {}

		public Object getValue() {
            return null;
		}
	}

	/**
	 * ContentDirectory StateVariable A_ARG_TYPE_TransferTotal
	 */
	public static class A_ARG_TYPE_TransferTotalStateVariable extends AbstractUPnPStateVariable {
		public final static String NAME = "A_ARG_TYPE_TransferTotal";
		/**
		 * Also string, so TransferTotal is carried in a StringHolder; switching this to ui4 would
		 * also require changing the holder type and the model signature used by
		 * GetTransferProgress.
		 */
		public final static String DATATYPE = "string";
		private ContentDirectoryModel model;
		private final ContentDirectory contentDirectory;

		public A_ARG_TYPE_TransferTotalStateVariable(ContentDirectory contentDirectory, UPnPService upnpService, ContentDirectoryModel model){
			// Types only the TransferTotal output of GetTransferProgress.
			super(upnpService, "A_ARG_TYPE_TransferTotal", "string", null, null, null, null, null, false, true);
			this.contentDirectory = contentDirectory;
			this.model = model;

		}

		public void start(BundleContext bundleContext) throws Exception {}

		public void stop(BundleContext bundleContext) throws Exception {}

		public Object getValue() {
            return null;
		}
	}

	/**
	 * ContentDirectory StateVariable A_ARG_TYPE_TagValueList
	 */
	public static class A_ARG_TYPE_TagValueListStateVariable extends AbstractUPnPStateVariable {
		public final static String NAME = "A_ARG_TYPE_TagValueList";
		public final static String DATATYPE = "string";
		private ContentDirectoryModel model;
		private final ContentDirectory contentDirectory;

		public A_ARG_TYPE_TagValueListStateVariable(ContentDirectory contentDirectory, UPnPService upnpService, ContentDirectoryModel model){
			// Used twice by UpdateObject, for both CurrentTagValue and NewTagValue.
			super(upnpService, "A_ARG_TYPE_TagValueList", "string", null, null, null, null, null, false, true);
			this.contentDirectory = contentDirectory;
			this.model = model;

		}

		public void start(BundleContext bundleContext) throws Exception {}

		public void stop(BundleContext bundleContext) throws Exception {}

		public Object getValue() {
           // Returns null; tag values are passed only inside UpdateObject calls.
           return null;
		}
	}

	/**
	 * ContentDirectory StateVariable A_ARG_TYPE_URI
	 */
	public static class A_ARG_TYPE_URIStateVariable extends AbstractUPnPStateVariable {
		public final static String NAME = "A_ARG_TYPE_URI";
		/**
		 * Data type uri. The actions still read these arguments from the Dictionary as String
		 * before passing them to the model.
		 */
		public final static String DATATYPE = "uri";
		private ContentDirectoryModel model;
		private final ContentDirectory contentDirectory;

		public A_ARG_TYPE_URIStateVariable(ContentDirectory contentDirectory, UPnPService upnpService, ContentDirectoryModel model){
			// Types SourceURI and DestinationURI of ImportResource and ExportResource, and
			// ResourceURI of DeleteResource.
			super(upnpService, "A_ARG_TYPE_URI", "uri", null, null, null, null, null, false, true);
			this.contentDirectory = contentDirectory;
			this.model = model;

		}

		public void start(BundleContext bundleContext) throws Exception {}

		public void stop(BundleContext bundleContext) throws Exception {}

		public Object getValue() {
			// Null, like every variable that is used only to type arguments.
			return null;
		}
	}

	/**
	 * ContentDirectory StateVariable SearchCapabilities
	 */
	public static class SearchCapabilitiesStateVariable extends AbstractUPnPStateVariable {
		public final static String NAME = "SearchCapabilities";
		public final static String DATATYPE = "string";
		private ContentDirectoryModel model;
		private final ContentDirectory contentDirectory;

		public SearchCapabilitiesStateVariable(ContentDirectory contentDirectory, UPnPService upnpService, ContentDirectoryModel model){
			// Passes false as the ninth argument and never asks the model. Clients get the
			// capability string only as the SearchCaps output of GetSearchCapabilities, which
			// calls getSearchCapabilities on the model.
			super(upnpService, "SearchCapabilities", "string", null, null, null, null, null, false, true);
			this.contentDirectory = contentDirectory;
			this.model = model;

		}

		public void start(BundleContext bundleContext) throws Exception {}

		public void stop(BundleContext bundleContext) throws Exception {}

		/**
		 * Returns null even though the model can report search capabilities, because that value is
		 * fetched only through the action.
		 */
		public Object getValue() {
            return null;
		}
	}

	/**
	 * ContentDirectory StateVariable SortCapabilities
	 */
	public static class SortCapabilitiesStateVariable extends AbstractUPnPStateVariable {
		public final static String NAME = "SortCapabilities";
		public final static String DATATYPE = "string";
		private ContentDirectoryModel model;
		private final ContentDirectory contentDirectory;

		public SortCapabilitiesStateVariable(ContentDirectory contentDirectory, UPnPService upnpService, ContentDirectoryModel model){
			// Same pattern as SearchCapabilities: false ninth argument and no model lookup. The
			// string reaches clients only through the SortCaps output of GetSortCapabilities.
			super(upnpService, "SortCapabilities", "string", null, null, null, null, null, false, true);
			this.contentDirectory = contentDirectory;
			this.model = model;

		}

		public void start(BundleContext bundleContext) throws Exception {}

		public void stop(BundleContext bundleContext) throws Exception {}

		/**
		 * Null; the model's sort capabilities are read only by GetSortCapabilitiesAction.
		 */
		public Object getValue() {
            return null;
		}
	}

	/**
	 * ContentDirectory StateVariable SystemUpdateID
	 */
	public static class SystemUpdateIDStateVariable extends AbstractUPnPStateVariable implements UPnPStateVariableDescriptor {
		public final static String NAME = "SystemUpdateID";
		/**
		 * ui4, so the value from getSystemUpdateIDStateVariableValue is expected to suit that
		 * type. GetSystemUpdateID also returns this variable's type through a LongHolder.
		 */
		public final static String DATATYPE = "ui4";
		private ContentDirectoryModel model;
		private final ContentDirectory contentDirectory;

		public SystemUpdateIDStateVariable(ContentDirectory contentDirectory, UPnPService upnpService, ContentDirectoryModel model){
			// One of the three variables with true as the ninth argument whose getValue reads the
			// model.
			super(upnpService, "SystemUpdateID", "ui4", null, null, null, null, null, true, true);
			this.contentDirectory = contentDirectory;
			this.model = model;

		}

		public void start(BundleContext bundleContext) throws Exception {}

		public void stop(BundleContext bundleContext) throws Exception {}

		public Object getValue() {
            // Reads the model on each call. GetSystemUpdateID asks the model separately through
            // getSystemUpdateID, so the two values agree only to the extent the model keeps them
            // consistent.
            return this.model.getSystemUpdateIDStateVariableValue();
		}
	}

	/**
	 * ContentDirectory StateVariable ContainerUpdateIDs
	 */
	public static class ContainerUpdateIDsStateVariable extends AbstractUPnPStateVariable implements UPnPStateVariableDescriptor {
		public final static String NAME = "ContainerUpdateIDs";
		/**
		 * String-typed, unlike SystemUpdateID, so whatever the model returns for it is reported as
		 * a string value.
		 */
		public final static String DATATYPE = "string";
		private ContentDirectoryModel model;
		private final ContentDirectory contentDirectory;
		
		public ContainerUpdateIDsStateVariable(ContentDirectory contentDirectory, UPnPService upnpService, ContentDirectoryModel model){
			// Third of the variables with true as the ninth argument; no action binds an argument
			// to it.
			super(upnpService, "ContainerUpdateIDs", "string", null, null, null, null, null, true, true);
			this.contentDirectory = contentDirectory;
			this.model = model;

		}

		public void start(BundleContext bundleContext) throws Exception {}

		public void stop(BundleContext bundleContext) throws Exception {}

		public Object getValue() {
            // Delegates to the model with no caching, so each read reflects the model's current
            // container update state.
            return this.model.getContainerUpdateIDsStateVariableValue();
		}
	}

	/**
	 * ContentDirectory Action GetSearchCapabilities
	 */
	public static class GetSearchCapabilitiesAction extends AbstractUPnPAction {
		/**
		 * Shared backend; invoke calls getSearchCapabilities on it each time.
		 */
		ContentDirectoryModel model;
		private final ContentDirectory contentDirectory;

		public GetSearchCapabilitiesAction(ContentDirectory contentDirectory, UPnPService upnpService, ContentDirectoryModel model){
			// The third super argument is an empty string for every action in this file.
			super(upnpService, "GetSearchCapabilities", "");
			this.contentDirectory = contentDirectory;
			this.model = model;

			// The single output is typed by SearchCapabilities, so its value is a string.
			addOutArg("SearchCaps", upnpService.getStateVariable("SearchCapabilities"));
		}

		/**
		 * No inputs are declared, so args is never read. The model writes into a fresh
		 * StringHolder, and its contents are copied out.
		 */
		public Dictionary invoke(Dictionary args) throws Exception {
            //Output arguments
            StringHolder searchCaps = new StringHolder();
            //Invoke method in model
            this.model.getSearchCapabilities(searchCaps);
            //Build output dictionary
            Dictionary outputs = new Hashtable();
            // If getObject returns null, Hashtable.put throws NullPointerException instead of
            // storing it, so this call fails unless the model set a value.
            outputs.put("SearchCaps", searchCaps.getObject());
            // A Hashtable is never empty after a successful put, so this always returns outputs
            // and never null.
            return outputs.isEmpty() ? null : outputs;
		}

		public void start(BundleContext bundleContext) throws Exception {}

		public void stop(BundleContext bundleContext) throws Exception {}
	}

	/**
	 * ContentDirectory Action GetSortCapabilities
	 */
	public static class GetSortCapabilitiesAction extends AbstractUPnPAction {
		ContentDirectoryModel model;
		private final ContentDirectory contentDirectory;

		public GetSortCapabilitiesAction(ContentDirectory contentDirectory, UPnPService upnpService, ContentDirectoryModel model){
			super(upnpService, "GetSortCapabilities", "");
			this.contentDirectory = contentDirectory;
			this.model = model;

			// The single output is typed by SortCapabilities, a string variable.
			addOutArg("SortCaps", upnpService.getStateVariable("SortCapabilities"));
		}

		/**
		 * Same flow as GetSearchCapabilities: no inputs, one StringHolder filled by the model and
		 * copied into the result.
		 */
		public Dictionary invoke(Dictionary args) throws Exception {
            //Output arguments
            StringHolder sortCaps = new StringHolder();
			//Invoke method in model
            this.model.getSortCapabilities(sortCaps);
			//Build output dictionary
            Dictionary outputs = new Hashtable();
			// A null from getObject would make Hashtable.put throw NullPointerException here.
			outputs.put("SortCaps", sortCaps.getObject());
			// One entry is always present at this point, so outputs is returned.
			return outputs.isEmpty() ? null : outputs;
		}

		public void start(BundleContext bundleContext) throws Exception {}

		public void stop(BundleContext bundleContext) throws Exception {}
	}

	/**
	 * ContentDirectory Action GetSystemUpdateID
	 */
	public static class GetSystemUpdateIDAction extends AbstractUPnPAction {
		ContentDirectoryModel model;
		private final ContentDirectory contentDirectory;

		public GetSystemUpdateIDAction(ContentDirectory contentDirectory, UPnPService upnpService, ContentDirectoryModel model){
			super(upnpService, "GetSystemUpdateID", "");
			this.contentDirectory = contentDirectory;
			this.model = model;

			// Output named Id, typed by SystemUpdateID (ui4); the model fills a LongHolder to
			// match.
			addOutArg("Id", upnpService.getStateVariable("SystemUpdateID"));
		}

		/**
		 * The model writes the current update id into the holder; args is not consulted because
		 * the action has no inputs.
		 */
		public Dictionary invoke(Dictionary args) throws Exception {
            //Output arguments
            LongHolder id = new LongHolder();
            //Invoke method in model
            this.model.getSystemUpdateID(id);
            //Build output dictionary
            Dictionary outputs = new Hashtable();
            // The key must match the name given to addOutArg in the constructor; a null holder
            // value would make this put throw.
            outputs.put("Id", id.getObject());
            // Never null here, because the put above either added an entry or threw.
            return outputs.isEmpty() ? null : outputs;
		}

		public void start(BundleContext bundleContext) throws Exception {}

		public void stop(BundleContext bundleContext) throws Exception {}
	}

	/**
	 * ContentDirectory Action Browse
	 */
	public static class BrowseAction extends AbstractUPnPAction {
		ContentDirectoryModel model;
		private final ContentDirectory contentDirectory;

		public BrowseAction(ContentDirectory contentDirectory, UPnPService upnpService, ContentDirectoryModel model){
			super(upnpService, "Browse", "");
			this.contentDirectory = contentDirectory;
			this.model = model;

			// Six inputs and four outputs, all bound by state-variable name. A_ARG_TYPE_Count is
			// reused for RequestedCount, NumberReturned and TotalMatches.
			addInArg("ObjectID", upnpService.getStateVariable("A_ARG_TYPE_ObjectID"));
			addInArg("BrowseFlag", upnpService.getStateVariable("A_ARG_TYPE_BrowseFlag"));
			addInArg("Filter", upnpService.getStateVariable("A_ARG_TYPE_Filter"));
			addInArg("StartingIndex", upnpService.getStateVariable("A_ARG_TYPE_Index"));
			addInArg("RequestedCount", upnpService.getStateVariable("A_ARG_TYPE_Count"));
			addInArg("SortCriteria", upnpService.getStateVariable("A_ARG_TYPE_SortCriteria"));
			addOutArg("Result", upnpService.getStateVariable("A_ARG_TYPE_Result"));
			addOutArg("NumberReturned", upnpService.getStateVariable("A_ARG_TYPE_Count"));
			addOutArg("TotalMatches", upnpService.getStateVariable("A_ARG_TYPE_Count"));
			addOutArg("UpdateID", upnpService.getStateVariable("A_ARG_TYPE_UpdateID"));
		}

		/**
		 * A key missing from args reads as null. A value of the wrong Java type fails at its cast
		 * with ClassCastException before the model is called: for example, an Integer 0 for
		 * StartingIndex throws here, while a Long 0 passes.
		 */
		public Dictionary invoke(Dictionary args) throws Exception {
            //Input arguments
            String objectID = (String)args.get("ObjectID");
            String browseFlag = (String)args.get("BrowseFlag");
            String filter = (String)args.get("Filter");
            // Cast to Long because A_ARG_TYPE_Index is ui4; the same applies to RequestedCount on
            // the next line.
            Long startingIndex = (Long)args.get("StartingIndex");
            Long requestedCount = (Long)args.get("RequestedCount");
            String sortCriteria = (String)args.get("SortCriteria");
            //Output arguments
            StringHolder result = new StringHolder();
            // NumberReturned, TotalMatches and UpdateID are all ui4, so each gets a LongHolder,
            // while Result is a string.
            LongHolder numberReturned = new LongHolder();
            LongHolder totalMatches = new LongHolder();
            LongHolder updateID = new LongHolder();
            //Invoke method in model
            this.model.browse(StringHolder.toValue(objectID), StringHolder.toValue(browseFlag), StringHolder.toValue(filter), LongHolder.toValue(startingIndex), LongHolder.toValue(requestedCount), StringHolder.toValue(sortCriteria), result, numberReturned, totalMatches, updateID);
            //Build output dictionary
            Dictionary outputs = new Hashtable();
            // These four keys must equal the output names declared by addOutArg. Any holder still
            // returning null makes Hashtable.put throw.
            outputs.put("Result", result.getObject());
            outputs.put("NumberReturned", numberReturned.getObject());
            outputs.put("TotalMatches", totalMatches.getObject());
            outputs.put("UpdateID", updateID.getObject());
            // Four successful puts mean the table is never empty, so outputs is always returned.
            return outputs.isEmpty() ? null : outputs;
		}

		public void start(BundleContext bundleContext) throws Exception {}

		public void stop(BundleContext bundleContext) throws Exception {}
	}

	/**
	 * ContentDirectory Action Search
	 */
	public static class SearchAction extends AbstractUPnPAction {
		ContentDirectoryModel model;
		private final ContentDirectory contentDirectory;

		public SearchAction(ContentDirectory contentDirectory, UPnPService upnpService, ContentDirectoryModel model){
			super(upnpService, "Search", "");
			this.contentDirectory = contentDirectory;
			this.model = model;

			// ContainerID is typed by A_ARG_TYPE_ObjectID. Apart from SearchCriteria taking the
			// place of BrowseFlag, the arguments match Browse's.
			addInArg("ContainerID", upnpService.getStateVariable("A_ARG_TYPE_ObjectID"));
			addInArg("SearchCriteria", upnpService.getStateVariable("A_ARG_TYPE_SearchCriteria"));
			addInArg("Filter", upnpService.getStateVariable("A_ARG_TYPE_Filter"));
			addInArg("StartingIndex", upnpService.getStateVariable("A_ARG_TYPE_Index"));
			addInArg("RequestedCount", upnpService.getStateVariable("A_ARG_TYPE_Count"));
			addInArg("SortCriteria", upnpService.getStateVariable("A_ARG_TYPE_SortCriteria"));
			addOutArg("Result", upnpService.getStateVariable("A_ARG_TYPE_Result"));
			addOutArg("NumberReturned", upnpService.getStateVariable("A_ARG_TYPE_Count"));
			addOutArg("TotalMatches", upnpService.getStateVariable("A_ARG_TYPE_Count"));
			addOutArg("UpdateID", upnpService.getStateVariable("A_ARG_TYPE_UpdateID"));
		}

		/**
		 * Same read–convert–call–copy sequence as Browse, but calls model.search with the
		 * container id and search criteria first.
		 */
		public Dictionary invoke(Dictionary args) throws Exception {
            //Input arguments
            String containerID = (String)args.get("ContainerID");
            String searchCriteria = (String)args.get("SearchCriteria");
            String filter = (String)args.get("Filter");
            // StartingIndex and RequestedCount must arrive as Long, since both are ui4; a missing
            // key yields null rather than an exception at the cast.
            Long startingIndex = (Long)args.get("StartingIndex");
            Long requestedCount = (Long)args.get("RequestedCount");
            String sortCriteria = (String)args.get("SortCriteria");
            
            //Output arguments
            StringHolder result = new StringHolder();
            // Output holders are the same shape as in Browse, and the model fills them in the
            // order given in the search call.
            LongHolder numberReturned = new LongHolder();
            LongHolder totalMatches = new LongHolder();
            LongHolder updateID = new LongHolder();
            //Invoke method in model
            this.model.search(StringHolder.toValue(containerID), StringHolder.toValue(searchCriteria), StringHolder.toValue(filter), LongHolder.toValue(startingIndex), LongHolder.toValue(requestedCount), StringHolder.toValue(sortCriteria), result, numberReturned, totalMatches, updateID);
            //Build output dictionary
            Dictionary outputs = new Hashtable();
            // Keys match the addOutArg names; each value comes from the holder the model filled.
            outputs.put("Result", result.getObject());
            outputs.put("NumberReturned", numberReturned.getObject());
            outputs.put("TotalMatches", totalMatches.getObject());
            outputs.put("UpdateID", updateID.getObject());
            // Four entries are always present here, so null is never returned.
            return outputs.isEmpty() ? null : outputs;
		}

		public void start(BundleContext bundleContext) throws Exception {}

		public void stop(BundleContext bundleContext) throws Exception {}
	}

	/**
	 * ContentDirectory Action CreateObject
	 */
	public static class CreateObjectAction extends AbstractUPnPAction {
		ContentDirectoryModel model;
		private final ContentDirectory contentDirectory;

		public CreateObjectAction(ContentDirectory contentDirectory, UPnPService upnpService, ContentDirectoryModel model){
			super(upnpService, "CreateObject", "");
			this.contentDirectory = contentDirectory;
			this.model = model;

			// The ContainerID input and the ObjectID output share the A_ARG_TYPE_ObjectID type,
			// and Elements and Result share A_ARG_TYPE_Result.
			addInArg("ContainerID", upnpService.getStateVariable("A_ARG_TYPE_ObjectID"));
			addInArg("Elements", upnpService.getStateVariable("A_ARG_TYPE_Result"));
			addOutArg("ObjectID", upnpService.getStateVariable("A_ARG_TYPE_ObjectID"));
			addOutArg("Result", upnpService.getStateVariable("A_ARG_TYPE_Result"));
		}

		/**
		 * Two string inputs go to model.createObject, which reports the new object's id and a
		 * result string through two StringHolders.
		 */
		public Dictionary invoke(Dictionary args) throws Exception {
            //Input arguments
            String containerID = (String)args.get("ContainerID");
            String elements = (String)args.get("Elements");
            //Output arguments
            StringHolder objectID = new StringHolder();
            StringHolder result = new StringHolder();
            //Invoke method in model
            this.model.createObject(StringHolder.toValue(containerID), StringHolder.toValue(elements), objectID, result);
            //Build output dictionary
            Dictionary outputs = new Hashtable();
            // Both holders must hold non-null values, or Hashtable.put throws
            // NullPointerException.
            outputs.put("ObjectID", objectID.getObject());
            outputs.put("Result", result.getObject());
            // Two entries are always present, so the table is returned.
            return outputs.isEmpty() ? null : outputs;
		}

		public void start(BundleContext bundleContext) throws Exception {}

		public void stop(BundleContext bundleContext) throws Exception {}
	}

	/**
	 * ContentDirectory Action DestroyObject
	 */
	public static class DestroyObjectAction extends AbstractUPnPAction {
		ContentDirectoryModel model;
		private final ContentDirectory contentDirectory;

		public DestroyObjectAction(ContentDirectory contentDirectory, UPnPService upnpService, ContentDirectoryModel model){
			super(upnpService, "DestroyObject", "");
			this.contentDirectory = contentDirectory;
			this.model = model;

			// Only input; the action declares no outputs.
			addInArg("ObjectID", upnpService.getStateVariable("A_ARG_TYPE_ObjectID"));
		}

		/**
		 * Passes the id to the model and builds an empty table. Any failure in the model surfaces
		 * only as an exception thrown from invoke.
		 */
		public Dictionary invoke(Dictionary args) throws Exception {
            //Input arguments
            String objectID = (String)args.get("ObjectID");
            //Invoke method in model
            this.model.destroyObject(StringHolder.toValue(objectID));
            //Build output dictionary
            Dictionary outputs = new Hashtable();
            // Nothing is ever put, so the table is always empty and this always returns null.
            return outputs.isEmpty() ? null : outputs;
		}

		public void start(BundleContext bundleContext) throws Exception {}

		public void stop(BundleContext bundleContext) throws Exception {}
	}

	/**
	 * ContentDirectory Action UpdateObject
	 */
	public static class UpdateObjectAction extends AbstractUPnPAction {
		ContentDirectoryModel model;
		private final ContentDirectory contentDirectory;

		public UpdateObjectAction(ContentDirectory contentDirectory, UPnPService upnpService, ContentDirectoryModel model){
			super(upnpService, "UpdateObject", "");
			this.contentDirectory = contentDirectory;
			this.model = model;

			// CurrentTagValue and NewTagValue are both typed by A_ARG_TYPE_TagValueList.
			addInArg("ObjectID", upnpService.getStateVariable("A_ARG_TYPE_ObjectID"));
			addInArg("CurrentTagValue", upnpService.getStateVariable("A_ARG_TYPE_TagValueList"));
			addInArg("NewTagValue", upnpService.getStateVariable("A_ARG_TYPE_TagValueList"));
		}

		/**
		 * Three string inputs go straight to model.updateObject. There are no output holders, so
		 * the result carries nothing back.
		 */
		public Dictionary invoke(Dictionary args) throws Exception {
            //Input arguments
            String objectID = (String)args.get("ObjectID");
            String currentTagValue = (String)args.get("CurrentTagValue");
            String newTagValue = (String)args.get("NewTagValue");
            //Invoke method in model
            this.model.updateObject(StringHolder.toValue(objectID), StringHolder.toValue(currentTagValue), StringHolder.toValue(newTagValue));
            //Build output dictionary
            Dictionary outputs = new Hashtable();
            // Always null, since no entry is added to outputs.
            return outputs.isEmpty() ? null : outputs;
		}

		public void start(BundleContext bundleContext) throws Exception {}

		public void stop(BundleContext bundleContext) throws Exception {}
	}

	/**
	 * ContentDirectory Action ImportResource
	 */
	public static class ImportResourceAction extends AbstractUPnPAction {
		ContentDirectoryModel model;
		private final ContentDirectory contentDirectory;

		public ImportResourceAction(ContentDirectory contentDirectory, UPnPService upnpService, ContentDirectoryModel model){
			super(upnpService, "ImportResource", "");
			this.contentDirectory = contentDirectory;
			this.model = model;

			// Both URIs are typed by A_ARG_TYPE_URI; the transfer id output is ui4.
			addInArg("SourceURI", upnpService.getStateVariable("A_ARG_TYPE_URI"));
			addInArg("DestinationURI", upnpService.getStateVariable("A_ARG_TYPE_URI"));
			addOutArg("TransferID", upnpService.getStateVariable("A_ARG_TYPE_TransferID"));
		}

		/**
		 * The model receives both URIs and writes the new transfer's id into a LongHolder, which
		 * becomes the TransferID output.
		 */
		public Dictionary invoke(Dictionary args) throws Exception {
            //Input arguments
            String sourceURI = (String)args.get("SourceURI");
            String destinationURI = (String)args.get("DestinationURI");
            //Output arguments
            LongHolder transferID =  new LongHolder();
            //Invoke method in model
            this.model.importResource(StringHolder.toValue(sourceURI), StringHolder.toValue(destinationURI), transferID);
            //Build output dictionary
            Dictionary outputs = new Hashtable();
            // A null from transferID.getObject would make this put throw NullPointerException.
            outputs.put("TransferID", transferID.getObject());
            // Always returns the table, which holds exactly one entry.
            return outputs.isEmpty() ? null : outputs;
		}

		public void start(BundleContext bundleContext) throws Exception {}

		public void stop(BundleContext bundleContext) throws Exception {}
	}

	/**
	 * ContentDirectory Action ExportResource
	 */
	public static class ExportResourceAction extends AbstractUPnPAction {
		ContentDirectoryModel model;
		private final ContentDirectory contentDirectory;

		public ExportResourceAction(ContentDirectory contentDirectory, UPnPService upnpService, ContentDirectoryModel model){
			super(upnpService, "ExportResource", "");
			this.contentDirectory = contentDirectory;
			this.model = model;

			// Same argument shapes as ImportResource: two uri inputs and one ui4 TransferID
			// output.
			addInArg("SourceURI", upnpService.getStateVariable("A_ARG_TYPE_URI"));
			addInArg("DestinationURI", upnpService.getStateVariable("A_ARG_TYPE_URI"));
			addOutArg("TransferID", upnpService.getStateVariable("A_ARG_TYPE_TransferID"));
		}

		/**
		 * Identical flow to ImportResource except that it calls model.exportResource.
		 */
		public Dictionary invoke(Dictionary args) throws Exception {
            //Input arguments
            String sourceURI = (String)args.get("SourceURI");
            String destinationURI = (String)args.get("DestinationURI");
            //Output arguments
            LongHolder transferID =  new LongHolder();
            //Invoke method in model
            this.model.exportResource(StringHolder.toValue(sourceURI), StringHolder.toValue(destinationURI), transferID);
            //Build output dictionary
            Dictionary outputs = new Hashtable();
            // The key must equal the TransferID out-argument name; a null value would throw here.
            outputs.put("TransferID", transferID.getObject());
            // Never null, since one entry is always present.
            return outputs.isEmpty() ? null : outputs;
		}

		public void start(BundleContext bundleContext) throws Exception {}

		public void stop(BundleContext bundleContext) throws Exception {}
	}

	/**
	 * ContentDirectory Action StopTransferResource
	 */
	public static class StopTransferResourceAction extends AbstractUPnPAction {
		ContentDirectoryModel model;
		private final ContentDirectory contentDirectory;

		public StopTransferResourceAction(ContentDirectory contentDirectory, UPnPService upnpService, ContentDirectoryModel model){
			super(upnpService, "StopTransferResource", "");
			this.contentDirectory = contentDirectory;
			this.model = model;

			// The single ui4 input; no outputs are declared.
			addInArg("TransferID", upnpService.getStateVariable("A_ARG_TYPE_TransferID"));
		}

		/**
		 * TransferID is read as Long because its type is ui4, passed through LongHolder.toValue,
		 * and given to the model.
		 */
		public Dictionary invoke(Dictionary args) throws Exception {
            //Input arguments
            Long transferID = (Long)args.get("TransferID");
            //Invoke method in model
            this.model.stopTransferResource(LongHolder.toValue(transferID));
            //Build output dictionary
            Dictionary outputs = new Hashtable();
            // The table stays empty, so invoke returns null.
            return outputs.isEmpty() ? null : outputs;
		}

		public void start(BundleContext bundleContext) throws Exception {}

		public void stop(BundleContext bundleContext) throws Exception {}
	}

	/**
	 * ContentDirectory Action GetTransferProgress
	 */
	public static class GetTransferProgressAction extends AbstractUPnPAction {
		ContentDirectoryModel model;
		private final ContentDirectory contentDirectory;

		public GetTransferProgressAction(ContentDirectory contentDirectory, UPnPService upnpService, ContentDirectoryModel model){
			super(upnpService, "GetTransferProgress", "");
			this.contentDirectory = contentDirectory;
			this.model = model;

			// One ui4 input and three string outputs, because TransferLength and TransferTotal are
			// declared string rather than numeric.
			addInArg("TransferID", upnpService.getStateVariable("A_ARG_TYPE_TransferID"));
			addOutArg("TransferStatus", upnpService.getStateVariable("A_ARG_TYPE_TransferStatus"));
			addOutArg("TransferLength", upnpService.getStateVariable("A_ARG_TYPE_TransferLength"));
			addOutArg("TransferTotal", upnpService.getStateVariable("A_ARG_TYPE_TransferTotal"));
		}

		/**
		 * Reads the Long transfer id and lets the model fill three StringHolders with the status,
		 * length and total for that transfer.
		 */
		public Dictionary invoke(Dictionary args) throws Exception {
            //Input arguments
            Long transferID = (Long)args.get("TransferID");
            //Output arguments
            StringHolder transferStatus = new StringHolder();
            StringHolder transferLength = new StringHolder();
            StringHolder transferTotal = new StringHolder();
            //Invoke method in model
            this.model.getTransferProgress(LongHolder.toValue(transferID), transferStatus, transferLength, transferTotal);
            //Build output dictionary
            Dictionary outputs = new Hashtable();
            // Each of the three holders must yield a non-null value, or the corresponding put
            // throws NullPointerException.
            outputs.put("TransferStatus", transferStatus.getObject());
            outputs.put("TransferLength", transferLength.getObject());
            outputs.put("TransferTotal", transferTotal.getObject());
            // With three entries always present, the table is returned.
            return outputs.isEmpty() ? null : outputs;
		}

		public void start(BundleContext bundleContext) throws Exception {}

		public void stop(BundleContext bundleContext) throws Exception {}
	}

	/**
	 * ContentDirectory Action DeleteResource
	 */
	public static class DeleteResourceAction extends AbstractUPnPAction {
		ContentDirectoryModel model;
		private final ContentDirectory contentDirectory;

		public DeleteResourceAction(ContentDirectory contentDirectory, UPnPService upnpService, ContentDirectoryModel model){
			super(upnpService, "DeleteResource", "");
			this.contentDirectory = contentDirectory;
			this.model = model;

			// Only input, typed by A_ARG_TYPE_URI; the action has no outputs.
			addInArg("ResourceURI", upnpService.getStateVariable("A_ARG_TYPE_URI"));
		}

		/**
		 * Hands the resource URI to model.deleteResource and reports nothing back.
		 */
		public Dictionary invoke(Dictionary args) throws Exception {
            //Input arguments
            String resourceURI = (String)args.get("ResourceURI");
            //Invoke method in model
            this.model.deleteResource(StringHolder.toValue(resourceURI));
            //Build output dictionary
            Dictionary outputs = new Hashtable();
            // outputs is never filled, so this always returns null.
            return outputs.isEmpty() ? null : outputs;
		}

		public void start(BundleContext bundleContext) throws Exception {}

		public void stop(BundleContext bundleContext) throws Exception {}
	}

	/**
	 * ContentDirectory Action CreateReference
	 */
	public static class CreateReferenceAction extends AbstractUPnPAction {
		ContentDirectoryModel model;
		private final ContentDirectory contentDirectory;

		public CreateReferenceAction(ContentDirectory contentDirectory, UPnPService upnpService, ContentDirectoryModel model){
			super(upnpService, "CreateReference", "");
			this.contentDirectory = contentDirectory;
			this.model = model;

			// ContainerID, ObjectID and the NewID output all use A_ARG_TYPE_ObjectID.
			addInArg("ContainerID", upnpService.getStateVariable("A_ARG_TYPE_ObjectID"));
			addInArg("ObjectID", upnpService.getStateVariable("A_ARG_TYPE_ObjectID"));
			addOutArg("NewID", upnpService.getStateVariable("A_ARG_TYPE_ObjectID"));
		}

		/**
		 * Passes the container and object ids to model.createReference, which writes the id of the
		 * created reference into a StringHolder.
		 */
		public Dictionary invoke(Dictionary args) throws Exception {
            //Input arguments
            String containerID = (String)args.get("ContainerID");
            String objectID = (String)args.get("ObjectID");
            //Output arguments
            StringHolder newID = new StringHolder();
            //Invoke method in model
            this.model.createReference(StringHolder.toValue(containerID), StringHolder.toValue(objectID), newID);
            //Build output dictionary
            Dictionary outputs = new Hashtable();
            // Key must match the NewID out-argument name; a null holder value throws here.
            outputs.put("NewID", newID.getObject());
            // A single entry is always present, so outputs is returned.
            return outputs.isEmpty() ? null : outputs;
		}

		public void start(BundleContext bundleContext) throws Exception {}

		public void stop(BundleContext bundleContext) throws Exception {}
	}
}
