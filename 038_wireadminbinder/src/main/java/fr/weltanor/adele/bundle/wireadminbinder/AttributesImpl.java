/*
 * Holds attributes in a HashMap, either empty or copied from another Attributes, and folds
 * repeated names into a List of values.
 */
package fr.weltanor.adele.bundle.wireadminbinder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

class AttributesImpl implements Attributes
{
	private Map m_attributes = null;
	
	public AttributesImpl()throws IllegalArgumentException
	{
	    m_attributes = new HashMap();
	}
	
	public AttributesImpl(Attributes attributes)throws IllegalArgumentException
	{	
		m_attributes = new HashMap();
		
		String[] attrs = attributes.getAttributeNames();
		
		for (int i = 0; i < attrs.length; i++)
		{
			m_attributes.put(attrs[i], attributes.getAttribute(attrs[i]));
		}
	}

	public String[] getAttributeNames()
	{
		// Names come back in HashMap order, not insertion order.
		Set keyset = m_attributes.keySet();
		
		String names[] = (String[])keyset.toArray(new String[0]);
	
		return names;
	}
	
	public Object getAttribute(String name)
	{
		return m_attributes.get(name);
	}

	public void addAttribute(String name, Object value)
	{
	    Object prev = m_attributes.get(name);
	    // A repeated name turns the value into an ArrayList: adding 1, 2, then 3 under "a" yields
	    // [1, 2, 3]. If the first value was itself a List, later values are appended to that same
	    // list.
	    if (prev == null)
	    {
	        m_attributes.put(name, value);
	    }
	    else
	    {
	        if (prev instanceof List)
	        {
	            ((List)prev).add(value);
	        }
	        else
	        {
	            List list = new ArrayList();
	            list.add(prev);
	            list.add(value);
	            m_attributes.put(name, list);
	        }
	    }
	}
	
}
