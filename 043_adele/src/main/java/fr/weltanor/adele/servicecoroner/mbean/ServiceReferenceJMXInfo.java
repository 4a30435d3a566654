/*
 * Serializable DTO describing one service reference for JMX clients, filled only through
 * package-private setters by CoronerJMXAdapter.convert.
 */
package fr.weltanor.adele.servicecoroner.mbean;

import java.io.Serializable;

/**
 * JMX friendly DTO. The setters are package private, so JMX client libraries only discover
 * the getters as read-only attributes.
 */
public class ServiceReferenceJMXInfo implements Serializable{

	/**
	 * Holds the reference's hash-code property as text, built by string concatenation in the
	 * adapter.
	 */
	private String refHashCode;
	private boolean isProvidedByFactory;
	/**
	 * The adapter sets this when the reference is unregistered but still has service infos.
	 */
	private boolean isStale;
	/**
	 * Stored and returned as the same array instance, so a caller that changes the array changes
	 * this object.
	 */
	private String[] serviceClasses;
	private long bundleId;
	
	public ServiceReferenceJMXInfo() {
		
	}
	
	public long getBundleId(){
		return bundleId;
	}
	void setBundleId(long bundleId){
		this.bundleId = bundleId;
	}

	public String getRefHashCode() {
		return refHashCode;
	}
	void setRefHashCode(String refHashCode) {
		this.refHashCode = refHashCode;
	}
	public boolean isProvidedByFactory() {
		return isProvidedByFactory;
	}
	
	void setProvidedByFactory(boolean isProvidedByFactory) {
		this.isProvidedByFactory = isProvidedByFactory;
	}
	
	public boolean isStale() {
		return isStale;
	}
	
	void setStale(boolean isStale) {
		this.isStale = isStale;
	}
	public String[] getServiceClasses() {
		return serviceClasses;
	}
	void setServiceClasses(String[] serviceClasses) {
		this.serviceClasses = serviceClasses;
	}

}
