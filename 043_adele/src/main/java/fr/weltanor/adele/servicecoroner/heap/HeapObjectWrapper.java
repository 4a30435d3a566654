/*
 * Adapts a JavaHeapObject from the HAT model to HeapObjectInfo, reading its id and class name from
 * the wrapped object on each call and turning its referrer enumeration into further wrappers, so
 * callers can walk the reference tree without using HAT types.
 */
package fr.weltanor.adele.servicecoroner.heap;

import com.sun.tools.hat.internal.model.JavaHeapObject;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

/**
 * A libhat independent wrapper around JavaHeapObject class.
 */
class HeapObjectWrapper implements HeapObjectInfo{

	private JavaHeapObject obj;
	private List<HeapObjectInfo> referrers;
	
	public HeapObjectWrapper(JavaHeapObject obj){
		this.obj = obj;
	}
	
	public String getHeapId(){
		return obj.getIdString();
	}
	
	public String getClassName(){
		return obj.getClazz().getName();
	}
	
	public List<HeapObjectInfo> getReferrers(){
		// Referrers are converted on the first call and cached, so later calls return the same
		// list; each element computes its own referrers only when asked.
		if ( referrers == null)
			referrers = convert(obj.getReferers());
		return referrers;
	}
	
	/**
	 * Each element is cast to JavaHeapObject, and an empty enumeration yields an empty list.
	 */
	static List<HeapObjectInfo> convert(Enumeration javaObjects){
		ArrayList<HeapObjectInfo> referrerList = new ArrayList<HeapObjectInfo>();
		while (javaObjects.hasMoreElements() ){
			JavaHeapObject obj = (JavaHeapObject)javaObjects.nextElement();
			referrerList.add(new HeapObjectWrapper(obj));
		}
		return referrerList;
	}
	
	public String toString(){
		return obj.getIdString()+" "+obj.getClazz().getName();
	}
}
