/*
 * Declares the device security service's actions and its state-variable getters. Actions hand
 * results back through holder arguments rather than return values, and the implementation in this
 * package reports errors by throwing with the error's name. Each method ending in
 * StateVariableValue returns the current value of one state variable, such as the owner count or a
 * free size.
 */
package fr.weltanor.adele.bundle.upnp.hvac.model;

import fr.weltanor.adele.util.upnp.holder.ByteArrayHolder;
import fr.weltanor.adele.util.upnp.holder.IntegerHolder;
import fr.weltanor.adele.util.upnp.holder.StringHolder;

public interface DeviceSecurityModel {
	
	public void getPublicKeys(StringHolder keyArg);
		
	public void getAlgorithmsAndProtocols(StringHolder supported);
		
	public void getACLSizes(IntegerHolder argTotalACLSize,IntegerHolder argFreeACLSize,IntegerHolder argTotalOwnerListSize,IntegerHolder argFreeOwnerListSize,IntegerHolder argTotalCertCacheSize,IntegerHolder argFreeCertCacheSize);
		
	public void cacheCertificate(java.lang.String certificates);
		
	public void setTimeHint(java.lang.String argTimeHint);
		
	public void getLifetimeSequenceBase(StringHolder argLifetimeSequenceBase);
		
	/**
	 * The implementation fills deviceKeyID with a new id, which decryptAndExecute and
	 * expireSessionKeys later accept.
	 */
	public void setSessionKeys(byte[] encipheredBulkKey,java.lang.String bulkAlgorithm,byte[] ciphertext,int cPKeyID,IntegerHolder deviceKeyID,StringHolder sequenceBase);
		
	public void expireSessionKeys(int deviceKeyID);
		
	public void decryptAndExecute(int deviceKeyID,byte[] request,byte[] inIV,ByteArrayHolder reply,ByteArrayHolder outIV);
		
	public void takeOwnership(java.lang.String hMACAlgorithm,byte[] encryptedHMACValue);
		
	public void getDefinedPermissions(StringHolder permissions);
		
	public void getDefinedProfiles(StringHolder profiles);
		
	/**
	 * The version comes back as a string; writeACL, deleteACLEntry and replaceACLEntry expect that
	 * same string.
	 */
	public void readACL(StringHolder version,StringHolder aCL);
		
	public void writeACL(java.lang.String version,java.lang.String aCL,StringHolder newVersion);
		
	/**
	 * Takes no version and returns none.
	 */
	public void addACLEntry(java.lang.String entry);
		
	public void deleteACLEntry(java.lang.String targetACLVersion,int index,StringHolder newACLVersion);
		
	public void replaceACLEntry(java.lang.String targetACLVersion,int index,java.lang.String entry,StringHolder newACLVersion);
		
	/**
	 * In the implementation this clears owners, ACL, certificates and session keys and sets the
	 * ACL version back to 0.
	 */
	public void factorySecurityReset();
		
	public void grantOwnership(java.lang.String hashAlgorithm,byte[] keyHash);
		
	public void revokeOwnership(java.lang.String hashAlgorithm,byte[] keyHash);
		
	public void listOwners(IntegerHolder argNumberOfOwners,StringHolder owners);
		
	public java.lang.Integer getNumberOfOwnersStateVariableValue();
		
	public java.lang.String getLifetimeSequenceBaseStateVariableValue();
		
	public java.lang.String getTimeHintStateVariableValue();
		
	public java.lang.Integer getTotalACLSizeStateVariableValue();
		
	public java.lang.Integer getFreeACLSizeStateVariableValue();
		
	public java.lang.Integer getTotalOwnerListSizeStateVariableValue();
		
	public java.lang.Integer getFreeOwnerListSizeStateVariableValue();
		
	public java.lang.Integer getTotalCertCacheSizeStateVariableValue();
		
	public java.lang.Integer getFreeCertCacheSizeStateVariableValue();
		
}
