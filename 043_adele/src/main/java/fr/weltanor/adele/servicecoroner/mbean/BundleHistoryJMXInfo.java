/*
 * Serializable DTO for one bundle as returned by ServiceCoronerMXBean: CoronerJMXAdapter fills id,
 * last state and name through the three-argument constructor, and ServiceCoronerMXBeanImpl then
 * raises the stale count one reference at a time.
 */
package fr.weltanor.adele.servicecoroner.mbean;

import java.io.Serializable;

/**
 * This class is a DTO.
 * It represents the bundle information of the BundleHistory class, in a JMX compatible way.
 */
public class BundleHistoryJMXInfo implements Serializable{
	
	private String lastState;
	private long bundleID;
	private String name;
	/**
	 * CoronerJMXAdapter does not set this, so it stays 0 unless setActiveServiceReferences is
	 * called.
	 */
	private int activeServiceReferences;
	/**
	 * Read and written through getStaleServiceCount and setStaleServiceCount, so the exposed
	 * property name differs from the field name.
	 */
	private int staleServiceReferences;
	
	/**
	 * Leaves every field at its default: null strings, zero id and zero counts.
	 */
	public BundleHistoryJMXInfo(){
		
	}
	
	public BundleHistoryJMXInfo(long bundleID, String lastSate, String name){
		this.bundleID=bundleID;
		this.lastState = lastSate;
		this.name = name;
	}
	
	public String getLastState() {
		return lastState;
	}
	public void setLastState(String lastState) {
		this.lastState = lastState;
	}
	
	public int getActiveServiceReferences() {
		return activeServiceReferences;
	}
	
	public void setActiveServiceReferences(int activeServiceReferences) {
		this.activeServiceReferences = activeServiceReferences;
	}

	public int getStaleServiceCount() {
		return staleServiceReferences;
	}

	public void setStaleServiceCount(int staleServiceReferences) {
		this.staleServiceReferences = staleServiceReferences;
	}

	public long getBundleID() {
		return bundleID;
	}
	
	public String getName() {
		return name;
	}
}
