package fr.weltanor.adele.bundle.util.measurement;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.osgi.util.measurement.Unit;

public class UnitUtil {
	
	 /**
	  * Keys are the short strings used in service properties. getStringFromUnit must find every
	  * unit that a producer is given.
	  */
	 private static Map mapString2Unit;
		 static {
			 UnitUtil.mapString2Unit = new HashMap();
			 UnitUtil.mapString2Unit.put("A",Unit.A);
			 UnitUtil.mapString2Unit.put("C",Unit.C);
			 UnitUtil.mapString2Unit.put("cd",Unit.cd);
			 UnitUtil.mapString2Unit.put("F",Unit.F);
			 UnitUtil.mapString2Unit.put("Gy",Unit.Gy);
			 UnitUtil.mapString2Unit.put("Hz",Unit.Hz);
			 UnitUtil.mapString2Unit.put("J",Unit.J);
			 UnitUtil.mapString2Unit.put("K",Unit.K);
			 UnitUtil.mapString2Unit.put("kat",Unit.kat);
			 UnitUtil.mapString2Unit.put("kg",Unit.kg);
			 UnitUtil.mapString2Unit.put("lx",Unit.lx);
			 UnitUtil.mapString2Unit.put("m",Unit.m);
			 UnitUtil.mapString2Unit.put("m2",Unit.m2);
			 UnitUtil.mapString2Unit.put("m3",Unit.m3);
			 UnitUtil.mapString2Unit.put("m_s",Unit.m_s);
			 UnitUtil.mapString2Unit.put("m_s2",Unit.m_s2);
			 UnitUtil.mapString2Unit.put("mol",Unit.mol);
			 UnitUtil.mapString2Unit.put("N",Unit.N);
			 UnitUtil.mapString2Unit.put("Ohm",Unit.Ohm);
			 UnitUtil.mapString2Unit.put("Pa",Unit.Pa);
			 UnitUtil.mapString2Unit.put("rad",Unit.rad);
			 UnitUtil.mapString2Unit.put("S",Unit.S);
			 UnitUtil.mapString2Unit.put("s",Unit.s);
			 UnitUtil.mapString2Unit.put("T",Unit.T);
			 UnitUtil.mapString2Unit.put("unity",Unit.unity);
			 UnitUtil.mapString2Unit.put("V",Unit.V);
			 UnitUtil.mapString2Unit.put("W",Unit.W);
			 UnitUtil.mapString2Unit.put("Wb",Unit.Wb);
		}
	    
		 /** 
	      * Returns the org.osgi.util.measurement.Unit instance represented by
		  * the String parameter.
		  * @return null if there is no Unit instance corresponding to the String parameter.
		  * Otherwise returns the org.osgi.util.measurement.Unit instance.
		  * @param unitStrParam can be "A","C","cd","F",..., "Wb"
		  */
		 public static Unit getUnitFromString(String unitStrParam) {
	        // Keys are case-sensitive, so "S" and "s" map to different units. A null or unknown
	        // string yields null.
	        return (Unit)UnitUtil.mapString2Unit.get((unitStrParam));
		 }
		
		 /** 
	      * Returns the String represented by
		  * the org.osgi.util.measurement.Unit unitParam parameter.
		  * @return null if there is no String corresponding to the Unit unitParam.
		  * Otherwise returns the corresponding String.
		  * @param unitParam is org.osgi.util.measurement.Unit instance 
		  */
		 public static String getStringFromUnit(Unit unitParam) {
			 // Reverse lookup is a linear scan over the map entries, comparing with equals. A null
			 // unitParam throws NullPointerException instead of returning null.
			 for (Iterator iter = UnitUtil.mapString2Unit.entrySet().iterator(); iter.hasNext();) {
			                Map.Entry mapEntry = (Map.Entry)iter.next();
			                if (unitParam.equals(mapEntry.getValue())) {
			                   return (String)mapEntry.getKey();
			                }
			 }
			 return null;
		 }
	 
	}
