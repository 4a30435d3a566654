/*
 * Keeps a simulated device security service in memory behind synchronized methods, so each action
 * and state-variable read sees one consistent state. Actions write results into holder arguments
 * and report failures by throwing with a message that begins with the error name. The ACL version
 * ties the list operations together: readACL returns it, and writeACL, deleteACLEntry and
 * replaceACLEntry accept a change only at the current version, then return the incremented one.
 */
package fr.weltanor.adele.bundle.upnp.hvac.impl;

import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import fr.weltanor.adele.bundle.upnp.hvac.model.DeviceSecurityModel;
import fr.weltanor.adele.util.upnp.holder.ByteArrayHolder;
import fr.weltanor.adele.util.upnp.holder.IntegerHolder;
import fr.weltanor.adele.util.upnp.holder.StringHolder;

/**
 * In-memory security state: the owner list, the access control list (ACL) and its version, the
 * certificate cache, the time hint and the session keys. No cryptography is done: the device's
 * key and the session keys are simulated, and DecryptAndExecute answers with the request as it
 * came (the NULL algorithm). An unknown key id, ACL version or index, or an ownership taken
 * twice, fails with the UPnP error's name.
 */
public class DeviceSecurityModelImpl implements DeviceSecurityModel {
	
	/**
	 * Capacities of the ACL, owner list and certificate cache; the free counts are these minus the
	 * current sizes, so with 3 ACL entries the free ACL size is 17.
	 */
	private static final int TOTAL_ACL = 20, TOTAL_OWNERS = 5, TOTAL_CERTS = 10;

	/**
	 * Non-greedy so two adjacent entries stay separate, and DOTALL so one entry may span lines.
	 */
	private static final Pattern ENTRY = Pattern.compile("<entry>.*?</entry>", Pattern.DOTALL);

	/**
	 * Random per instance and final, so factorySecurityReset keeps it.
	 */
	private final String publicKey = UUID.randomUUID().toString();
	private final List<String> owners = new ArrayList<String>();
	private final List<String> acl = new ArrayList<String>();
	private final List<String> certificates = new ArrayList<String>();
	/**
	 * Maps each device key id to the bulk algorithm given with it; decryptAndExecute and
	 * expireSessionKeys check only whether an id is present.
	 */
	private final Map<Integer, String> sessionKeys = new HashMap<Integer, String>();
	/**
	 * Starts at 0 and rises by one on each successful ACL change.
	 */
	private int aclVersion;
	/**
	 * factorySecurityReset leaves this counter alone, so key ids keep counting after a reset.
	 */
	private int nextKeyID = 1;
	private String timeHint = "";
	private String lifetimeSequenceBase = UUID.randomUUID().toString();

	public synchronized void getPublicKeys(StringHolder keyArg){
		keyArg.setValue("<Keys><Confidentiality><KeyValue>" + publicKey + "</KeyValue></Confidentiality></Keys>");
	}
	public synchronized void getAlgorithmsAndProtocols(StringHolder supported){
		supported.setValue("<Supported><Protocols><p>UPnP</p></Protocols><HashAlgorithms><p>SHA1</p></HashAlgorithms>"
				+ "<EncryptionAlgorithms><p>NULL</p></EncryptionAlgorithms><SigningAlgorithms><p>HMAC-SHA1</p></SigningAlgorithms></Supported>");
	}
	public synchronized void getACLSizes(IntegerHolder argTotalACLSize,IntegerHolder argFreeACLSize,IntegerHolder argTotalOwnerListSize,IntegerHolder argFreeOwnerListSize,IntegerHolder argTotalCertCacheSize,IntegerHolder argFreeCertCacheSize){
		argTotalACLSize.setValue(TOTAL_ACL);
		argFreeACLSize.setValue(TOTAL_ACL - acl.size());
		argTotalOwnerListSize.setValue(TOTAL_OWNERS);
		argFreeOwnerListSize.setValue(TOTAL_OWNERS - owners.size());
		argTotalCertCacheSize.setValue(TOTAL_CERTS);
		argFreeCertCacheSize.setValue(TOTAL_CERTS - certificates.size());
	}
	/**
	 * The cache keeps the last certificates, dropping the oldest when full.
	 */
	public synchronized void cacheCertificate(java.lang.String certificates){
		// Evicting index 0 before adding keeps at most 10: with 10 cached, the eleventh
		// certificate drops the first.
		if (this.certificates.size() == TOTAL_CERTS) {
			this.certificates.remove(0);
		}
		this.certificates.add(certificates);
	}
	public synchronized void setTimeHint(java.lang.String argTimeHint){
		timeHint = argTimeHint;
	}
	public synchronized void getLifetimeSequenceBase(StringHolder argLifetimeSequenceBase){
		argLifetimeSequenceBase.setValue(lifetimeSequenceBase);
	}
	/**
	 * Keeps the session key under a new device key id, returned with the sequence base.
	 */
	public synchronized void setSessionKeys(byte[] encipheredBulkKey,java.lang.String bulkAlgorithm,byte[] ciphertext,int cPKeyID,IntegerHolder deviceKeyID,StringHolder sequenceBase){
		// Post-increment: the first call hands out id 1 and leaves 2 for the next.
		int id = nextKeyID++;
		sessionKeys.put(Integer.valueOf(id), bulkAlgorithm);
		deviceKeyID.setValue(id);
		sequenceBase.setValue(lifetimeSequenceBase);
	}
	public synchronized void expireSessionKeys(int deviceKeyID){
		// remove returns null when no key had that id, which becomes InvalidKeyID; expiring the
		// same id twice fails the second time.
		if (sessionKeys.remove(Integer.valueOf(deviceKeyID)) == null) {
			throw new IllegalArgumentException("InvalidKeyID " + deviceKeyID);
		}
	}
	public synchronized void decryptAndExecute(int deviceKeyID,byte[] request,byte[] inIV,ByteArrayHolder reply,ByteArrayHolder outIV){
		// The id is checked before either holder is filled, so an unknown id leaves both
		// untouched.
		if (!sessionKeys.containsKey(Integer.valueOf(deviceKeyID))) {
			throw new IllegalArgumentException("InvalidKeyID " + deviceKeyID);
		}
		reply.setValue(request);
		outIV.setValue(inIV);
	}
	/**
	 * The first owner takes an unowned device; once owned, owners are granted by owners.
	 */
	public synchronized void takeOwnership(java.lang.String hMACAlgorithm,byte[] encryptedHMACValue){
		// Any owner blocks this, but once revokeOwnership has removed them all the list is empty
		// and ownership can be taken again.
		if (!owners.isEmpty()) {
			throw new IllegalStateException("DeviceAlreadyOwned");
		}
		owners.add(owner(hMACAlgorithm, encryptedHMACValue));
	}
	/**
	 * Owners are kept as this text with the hash Base64-encoded; grant, revoke and the duplicate
	 * check compare these strings, so equal algorithm names and hash bytes match.
	 */
	private static String owner(String algorithm, byte[] hash) {
		return "<Owner><hash><algorithm>" + algorithm + "</algorithm><value>" + Base64.getEncoder().encodeToString(hash) + "</value></hash></Owner>";
	}
	public synchronized void getDefinedPermissions(StringHolder permissions){
		permissions.setValue("<DefinedPermissions></DefinedPermissions>");
	}
	public synchronized void getDefinedProfiles(StringHolder profiles){
		profiles.setValue("<DefinedProfiles></DefinedProfiles>");
	}
	public synchronized void readACL(StringHolder version,StringHolder aCL){
		version.setValue(String.valueOf(aclVersion));
		// Entries are joined in list order, so index 0 in deleteACLEntry and replaceACLEntry is
		// the first entry read here.
		StringBuffer entries = new StringBuffer("<acl>");
		for (String entry : acl) {
			entries.append(entry);
		}
		aCL.setValue(entries.append("</acl>").toString());
	}
	/**
	 * Replaces the whole ACL by the entries of aCL, if version is the current one.
	 */
	public synchronized void writeACL(java.lang.String version,java.lang.String aCL,StringHolder newVersion){
		checkVersion(version);
		acl.clear();
		// Only matched entries are kept, in order, and text around them is dropped:
		// "<acl><entry>a</entry>x<entry>b</entry></acl>" yields two entries; writing at version 3
		// then returns 4.
		for (Matcher m = ENTRY.matcher(aCL); m.find();) {
			acl.add(m.group());
		}
		newVersion.setValue(String.valueOf(++aclVersion));
	}
	private void checkVersion(String version) {
		// Strings are compared, so the caller must send back the exact decimal text readACL gave,
		// such as "3"; "03" fails.
		if (!String.valueOf(aclVersion).equals(version)) {
			throw new IllegalArgumentException("IncorrectACLVersion " + version);
		}
	}
	private void checkIndex(int index) {
		if (index < 0 || index >= acl.size()) {
			throw new IllegalArgumentException("EntryDoesNotExist " + index);
		}
	}
	public synchronized void addACLEntry(java.lang.String entry){
		// Unlike the other ACL changes this needs no version, yet still raises it, so a version
		// read before an add no longer matches.
		if (acl.size() == TOTAL_ACL) {
			throw new IllegalStateException("InsufficientMemory");
		}
		acl.add(entry);
		aclVersion++;
	}
	public synchronized void deleteACLEntry(java.lang.String targetACLVersion,int index,StringHolder newACLVersion){
		// Version before index, so a stale version reports IncorrectACLVersion even when the index
		// is bad too.
		checkVersion(targetACLVersion);
		checkIndex(index);
		// Later entries move down one index, so a further delete needs indices from a fresh
		// readACL.
		acl.remove(index);
		newACLVersion.setValue(String.valueOf(++aclVersion));
	}
	public synchronized void replaceACLEntry(java.lang.String targetACLVersion,int index,java.lang.String entry,StringHolder newACLVersion){
		checkVersion(targetACLVersion);
		checkIndex(index);
		acl.set(index, entry);
		newACLVersion.setValue(String.valueOf(++aclVersion));
	}
	public synchronized void factorySecurityReset(){
		owners.clear();
		acl.clear();
		certificates.clear();
		sessionKeys.clear();
		// The version goes back to 0, so a version string read before the reset can match again
		// afterwards.
		aclVersion = 0;
		timeHint = "";
		lifetimeSequenceBase = UUID.randomUUID().toString();
	}
	public synchronized void grantOwnership(java.lang.String hashAlgorithm,byte[] keyHash){
		String owner = owner(hashAlgorithm, keyHash);
		// A duplicate grant does nothing and is checked before capacity, so regranting an existing
		// owner succeeds even with the list full.
		if (!owners.contains(owner)) {
			if (owners.size() == TOTAL_OWNERS) {
				throw new IllegalStateException("InsufficientMemory");
			}
			owners.add(owner);
		}
	}
	public synchronized void revokeOwnership(java.lang.String hashAlgorithm,byte[] keyHash){
		if (!owners.remove(owner(hashAlgorithm, keyHash))) {
			throw new IllegalArgumentException("EntryDoesNotExist");
		}
	}
	/**
	 * The owners parameter hides the field, hence this.owners for the list itself.
	 */
	public synchronized void listOwners(IntegerHolder argNumberOfOwners,StringHolder owners){
		argNumberOfOwners.setValue(this.owners.size());
		StringBuffer list = new StringBuffer("<Owners>");
		for (String owner : this.owners) {
			list.append(owner);
		}
		owners.setValue(list.append("</Owners>").toString());
	}
	public synchronized java.lang.Integer getNumberOfOwnersStateVariableValue(){
		return Integer.valueOf(owners.size());
	}
	public synchronized java.lang.String getLifetimeSequenceBaseStateVariableValue(){
		return lifetimeSequenceBase;
	}
	public synchronized java.lang.String getTimeHintStateVariableValue(){
		return timeHint;
	}
	public synchronized java.lang.Integer getTotalACLSizeStateVariableValue(){
		return Integer.valueOf(TOTAL_ACL);
	}
	public synchronized java.lang.Integer getFreeACLSizeStateVariableValue(){
		return Integer.valueOf(TOTAL_ACL - acl.size());
	}
	public synchronized java.lang.Integer getTotalOwnerListSizeStateVariableValue(){
		return Integer.valueOf(TOTAL_OWNERS);
	}
	public synchronized java.lang.Integer getFreeOwnerListSizeStateVariableValue(){
		return Integer.valueOf(TOTAL_OWNERS - owners.size());
	}
	public synchronized java.lang.Integer getTotalCertCacheSizeStateVariableValue(){
		return Integer.valueOf(TOTAL_CERTS);
	}
	public synchronized java.lang.Integer getFreeCertCacheSizeStateVariableValue(){
		return Integer.valueOf(TOTAL_CERTS - certificates.size());
	}
}
