/*
 * Mutable holder for one attribute's metatype description, filled through setters and add methods
 * and read through the AttributeDefinition getters. Type and cardinality arrive as strings and are
 * converted when set. Default values, option labels and option values accumulate in lists created
 * on the first add, so a list stays null until something is added, and the matching getter then
 * returns null instead of an empty array.
 */
package fr.weltanor.adele.bundle.metatype.impl;

import java.util.ArrayList;
import java.util.List;

import org.osgi.service.metatype.AttributeDefinition;

public class AttributeDefinitionImpl implements AttributeDefinition {

    private String m_name;

    private String m_id;

    private String m_description;

    /**
     * Starts as STRING, so an attribute whose type is never set, or is set to an unrecognised
     * name, reports STRING.
     */
    private int m_type = AttributeDefinition.STRING;

    /**
     * Zero unless setCardinality is called.
     */
    private int m_cardinality = 0;

    private List m_defaultvalues;

    /**
     * Labels and values are kept in separate lists, paired only by the order of the addOptionLabel
     * and addOptionValue calls; their lengths are not compared.
     */
    private List m_optionlabels;

    private List m_optionvalues;

    /*
     * (non-Javadoc)
     * 
     * @see org.osgi.service.metatype.AttributeDefinition#getName()
     */
    public String getName() {
        return m_name;
    }

    /*
     * (non-Javadoc)
     * 
     * @see org.osgi.service.metatype.AttributeDefinition#getID()
     */
    public String getID() {
        return m_id;
    }

    /*
     * (non-Javadoc)
     * 
     * @see org.osgi.service.metatype.AttributeDefinition#getDescription()
     */
    public String getDescription() {
        return m_description;
    }

    /*
     * (non-Javadoc)
     * 
     * @see org.osgi.service.metatype.AttributeDefinition#getCardinality()
     */
    public int getCardinality() {
        return m_cardinality;
    }

    /*
     * (non-Javadoc)
     * 
     * @see org.osgi.service.metatype.AttributeDefinition#getType()
     */
    public int getType() {
        return m_type;
    }

    /*
     * (non-Javadoc)
     * 
     * @see org.osgi.service.metatype.AttributeDefinition#getDefaultValue()
     */
    public String[] getDefaultValue() {
        if (m_defaultvalues == null) {
            return null;
        }

        // toArray builds a new array on each call, so a caller modifying the result leaves the
        // stored list unchanged.
        return (String[]) m_defaultvalues.toArray(new String[0]);
    }

    /*
     * (non-Javadoc)
     * 
     * @see org.osgi.service.metatype.AttributeDefinition#getOptionValues()
     */
    public String[] getOptionValues() {
        if (m_optionvalues == null) {
            return null;
        }

        return (String[]) m_optionvalues.toArray(new String[0]);
    }

    /*
     * (non-Javadoc)
     * 
     * @see org.osgi.service.metatype.AttributeDefinition#getOptionLabels()
     */
    public String[] getOptionLabels() {
        if (m_optionlabels == null) {
            return null;
        }

        return (String[]) m_optionlabels.toArray(new String[0]);
    }

    /*
     * (non-Javadoc)
     * 
     * @see org.osgi.service.metatype.AttributeDefinition#validate(java.lang.String)
     */
    public String validate(String arg0) {
        // Returns null for every input; no check against type, cardinality or options is made.
        return null;
    }

    /**
     * @param description the Description to set.
     */
    public void setDescription(String description) {
        m_description = description;
    }

    /**
     * @param id sets the id.
     */
    public void setId(String id) {
        m_id = id;
    }

    /**
     * @param name sets the name.
     */
    public void setName(String name) {
        m_name = name;
    }

    /**
     * @param value the cardinality to set.
     */
    public void setCardinality(String value) {
        // Integer.parseInt throws NumberFormatException for text such as many and leaves the
        // previous cardinality in place, while -5 parses to -5.
        m_cardinality = Integer.parseInt(value);
    }

    /**
     * Appends in call order, so getDefaultValue returns the defaults in the order they were added;
     * duplicates are kept.
     */
    public void addDefaultValue(String value) {
        if (m_defaultvalues == null) {
            m_defaultvalues = new ArrayList();
        }
        m_defaultvalues.add(value);
    }

    public void addOptionLabel(String value) {
        if (m_optionlabels == null) {
            m_optionlabels = new ArrayList();
        }
        m_optionlabels.add(value);
    }

    public void addOptionValue(String value) {
        if (m_optionvalues == null) {
            m_optionvalues = new ArrayList();
        }
        m_optionvalues.add(value);
    }

    /**
     * @param value the type to set.
     */
    public void setType(String value) {
        // Matching is exact and case-sensitive against the AttributeDefinition constant names:
        // INTEGER sets INTEGER, while Integer matches no branch, so the method returns with m_type
        // unchanged. A null value throws NullPointerException at the first equals call.
        if (value.equals("CHARACTER")) {
            this.m_type = CHARACTER;
            return;
        }
        if (value.equals("STRING")) {
            this.m_type = STRING;
            return;
        }
        if (value.equals("LONG")) {
            this.m_type = LONG;
            return;
        }
        if (value.equals("SHORT")) {
            this.m_type = SHORT;
            return;
        }
        if (value.equals("INTEGER")) {
            this.m_type = INTEGER;
            return;
        }
        if (value.equals("BYTE")) {
            this.m_type = BYTE;
            return;
        }
        if (value.equals("FLOAT")) {
            this.m_type = FLOAT;
            return;
        }
        if (value.equals("DOUBLE")) {
            this.m_type = DOUBLE;
            return;
        }
        if (value.equals("BOOLEAN")) {
            this.m_type = BOOLEAN;
            return;
        }
        if (value.equals("BIGDECIMAL")) {
            this.m_type = BIGDECIMAL;
            return;
        }
        if (value.equals("BIGINTEGER")) {
            this.m_type = BIGINTEGER;
            return;
        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see java.lang.Object#toString()
     */
    public String toString() {
        // The type is printed as its numeric AttributeDefinition code, and each of the three lists
        // appears only once something has been added to it.
        StringBuffer sb = new StringBuffer();
        sb.append('{');
        sb.append("name=").append(m_name);
        sb.append(", id=").append(m_id);
        sb.append(", description=").append(m_description);
        sb.append(", type=").append(m_type);
        sb.append(", cardinality=").append(m_cardinality);
        if (m_defaultvalues != null) {
            sb.append(", defaultvalues=").append(m_defaultvalues);
        }
        if (m_optionlabels != null) {
            sb.append(", optionlabels=").append(m_optionlabels);
        }
        if (m_optionvalues != null) {
            sb.append(", optionvalues=").append(m_optionvalues);
        }
        sb.append('}');
        return sb.toString();
    }
}
