package fr.weltanor.adele.servicecoroner.heap;

import com.sun.tools.hat.internal.model.JavaHeapObject;
import com.sun.tools.hat.internal.oql.OQLEngine;
import com.sun.tools.hat.internal.oql.ObjectVisitor;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

/**
 * This visitor iterates one by one in the HAT OQL query result, unwraps the javaObject from
 * the wrapper and collects it.  Therefore, you can make normal queries
 * with "select" statement, instead of "select heap" statement.
 */
public class QueryResultVisitor implements ObjectVisitor {
	
	
	private ArrayList<HeapObjectInfo> result;
	private OQLEngine engine;
	
	public QueryResultVisitor(OQLEngine engine){
		result = new ArrayList<HeapObjectInfo>();
		this.engine = engine;
	}
	
	
	/**
	 * Cuando se invoca un 'select heap p from className p' JHAT genera en visit(Object o),
	 * 'heapitem o' donde o es un JavaObjectWrappper. Puedo invocar wrapIterator o unwrap para hacer en forma dinamica
	 * las conversiones requeridas
	 * @param objectWrapper JavaObjectWrapper
	 * @return  En caso de terminación prematura es true. En este caso siempre es false.
	 */
	@SuppressWarnings("unchecked")
	public boolean visit(Object objectWrapper){
		try {
			// wrapIterator yields an Enumeration for multi-valued results, whose elements are
			// collected one by one; any other result is collected as a single object.
			Object iterator = engine.call("wrapIterator", new Object[]{objectWrapper});
			if ( iterator instanceof Enumeration)
				this.handleEnumeration((Enumeration)iterator);
			else
				appendToResult(objectWrapper);
				
			
		}catch(Exception e){
			// Failures are only printed, so one bad result is skipped without stopping the rest of
			// the query.
			e.printStackTrace();
		}
		
	
		return false;
	}
	
	@SuppressWarnings("unchecked")
	void handleEnumeration(Enumeration en) throws Exception {
 		while ( en.hasMoreElements()){
			Object obj = en.nextElement();
			this.appendToResult(obj);
		}
	}
	
	void appendToResult(Object obj) throws Exception {
		// Results that do not unwrap to a JavaHeapObject fail this cast; visit prints and skips
		// them.
		JavaHeapObject javaObj= (JavaHeapObject)engine.call("unwrapJavaObject", new Object[]{obj});
		result.add(new HeapObjectWrapper(javaObj));
	}
	
	/**
	 * 
	 * @return A list with all the instances of the class referenced by the query.
	 * Each item of the list belongs to a tree of references.
	 */
	public List<HeapObjectInfo> getResult(){
		// The live list is returned, so a visitor should serve only one query.
		return result;
	}
}
