package fr.weltanor.adele.bundle.upnp.hvac.impl;

import fr.weltanor.adele.bundle.upnp.hvac.model.DeviceSecurityModel;
import fr.weltanor.adele.util.upnp.holder.ByteArrayHolder;
import fr.weltanor.adele.util.upnp.holder.IntegerHolder;
import fr.weltanor.adele.util.upnp.holder.StringHolder;

/**
 * Every action is an empty body, so no key, ACL, owner or session state is kept or changed by this
 * class.
 */
public class DeviceSecurityModelImpl implements DeviceSecurityModel {
	
	public void getPublicKeys(StringHolder keyArg){
	}
	public void getAlgorithmsAndProtocols(StringHolder supported){
	}
	public void getACLSizes(IntegerHolder argTotalACLSize,IntegerHolder argFreeACLSize,IntegerHolder argTotalOwnerListSize,IntegerHolder argFreeOwnerListSize,IntegerHolder argTotalCertCacheSize,IntegerHolder argFreeCertCacheSize){
	}
	public void cacheCertificate(java.lang.String certificates){
	}
	public void setTimeHint(java.lang.String argTimeHint){
	}
	public void getLifetimeSequenceBase(StringHolder argLifetimeSequenceBase){
	}
	/**
	 * The deviceKeyID and sequenceBase holders are left untouched, so callers read back only what
	 * they set before the call.
	 */
	public void setSessionKeys(byte[] encipheredBulkKey,java.lang.String bulkAlgorithm,byte[] ciphertext,int cPKeyID,IntegerHolder deviceKeyID,StringHolder sequenceBase){
	}
	public void expireSessionKeys(int deviceKeyID){
	}
	/**
	 * Nothing is written into reply or outIV, and the request bytes are never read.
	 */
	public void decryptAndExecute(int deviceKeyID,byte[] request,byte[] inIV,ByteArrayHolder reply,ByteArrayHolder outIV){
	}
	public void takeOwnership(java.lang.String hMACAlgorithm,byte[] encryptedHMACValue){
	}
	public void getDefinedPermissions(StringHolder permissions){
	}
	public void getDefinedProfiles(StringHolder profiles){
	}
	public void readACL(StringHolder version,StringHolder aCL){
	}
	public void writeACL(java.lang.String version,java.lang.String aCL,StringHolder newVersion){
	}
	public void addACLEntry(java.lang.String entry){
	}
	public void deleteACLEntry(java.lang.String targetACLVersion,int index,StringHolder newACLVersion){
	}
	public void replaceACLEntry(java.lang.String targetACLVersion,int index,java.lang.String entry,StringHolder newACLVersion){
	}
	public void factorySecurityReset(){
	}
	public void grantOwnership(java.lang.String hashAlgorithm,byte[] keyHash){
	}
	public void revokeOwnership(java.lang.String hashAlgorithm,byte[] keyHash){
	}
	public void listOwners(IntegerHolder argNumberOfOwners,StringHolder owners){
	}
	/**
	 * Every state variable getter here returns null, never a number or string, so unboxing any
	 * Integer result throws a NullPointerException.
	 */
	public java.lang.Integer getNumberOfOwnersStateVariableValue(){
		return null;
	}
	public java.lang.String getLifetimeSequenceBaseStateVariableValue(){
		return null;
	}
	public java.lang.String getTimeHintStateVariableValue(){
		return null;
	}
	public java.lang.Integer getTotalACLSizeStateVariableValue(){
		return null;
	}
	public java.lang.Integer getFreeACLSizeStateVariableValue(){
		return null;
	}
	public java.lang.Integer getTotalOwnerListSizeStateVariableValue(){
		return null;
	}
	public java.lang.Integer getFreeOwnerListSizeStateVariableValue(){
		return null;
	}
	public java.lang.Integer getTotalCertCacheSizeStateVariableValue(){
		return null;
	}
	public java.lang.Integer getFreeCertCacheSizeStateVariableValue(){
		return null;
	}
}
