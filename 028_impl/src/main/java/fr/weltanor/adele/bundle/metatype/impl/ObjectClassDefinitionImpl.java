/*
 * Mutable description of one object class: name, ID, description, an icon decoded from Base64
 * text, and attribute definitions split into required and optional lists. The lists and the icon
 * start null and are filled by setters and add methods. getAttributeDefinitions and getIcon turn
 * that null into a null result rather than an empty array or stream.
 */
package fr.weltanor.adele.bundle.metatype.impl;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

import org.osgi.service.metatype.AttributeDefinition;
import org.osgi.service.metatype.ObjectClassDefinition;

public class ObjectClassDefinitionImpl implements ObjectClassDefinition {
    private String m_name;

    private String m_id;

    private byte m_icon[];

    private String m_description;

    private List m_required;

    private List m_optional;

    /**
     * @see org.osgi.service.metatype.ObjectClassDefinition#getName()
     */
    public String getName() {
        return m_name;
    }

    /**
     * @see org.osgi.service.metatype.ObjectClassDefinition#getID()
     */
    public String getID() {
        return m_id;
    }

    /**
     * @see org.osgi.service.metatype.ObjectClassDefinition#getDescription()
     */
    public String getDescription() {
        return m_description;
    }

    /**
     * @see org.osgi.service.metatype.ObjectClassDefinition#getAttributeDefinitions(int)
     */
    public AttributeDefinition[] getAttributeDefinitions(int filter) {
        // OPTIONAL and REQUIRED each return a fresh array copy of one list, or null if nothing was
        // added to it.
        if (filter == OPTIONAL) {
            if (m_optional == null) {
                return null;
            }

            return (AttributeDefinition[]) m_optional.toArray(new AttributeDefinition[0]);
        }

        if (filter == REQUIRED) {
            if (m_required == null) {
                return null;
            }

            return (AttributeDefinition[]) m_required.toArray(new AttributeDefinition[0]);
        }

        // With two required attributes and one optional attribute, ALL yields three entries,
        // required ones first; it returns null only when both lists are absent.
        if (filter == ALL) {
            if ((m_optional == null) && (m_required == null)) {
                return null;
            }

            List all = new ArrayList();
            if (m_required != null) {
                all.addAll(m_required);
            }
            if (m_optional != null) {
                all.addAll(m_optional);
            }

            return (AttributeDefinition[]) all.toArray(new AttributeDefinition[0]);
        }

        // Any filter other than OPTIONAL, REQUIRED or ALL lands here.
        return null;
    }

    /**
     * @see org.osgi.service.metatype.ObjectClassDefinition#getIcon(int)
     */
    public InputStream getIcon(int size) throws IOException {
        // The size argument is ignored; each call returns a new stream over the same decoded
        // bytes, so callers can read it independently.
        if (m_icon != null) {
            return new ByteArrayInputStream(m_icon);
        }
        return null;
    }

    /**
     * @param description the m_description to set.
     */
    public void setDescription(String description) {
        this.m_description = description;
    }

    /**
     * @param s the Base64-encoded icon data.
     */
    public void setIcon(String s) {
        // Decodes Base64 text with the MIME decoder; on a decode error the icon becomes
        // null, so getIcon returns null rather than failing.
        try {
            // The MIME decoder skips line breaks and other characters outside the Base64 alphabet,
            // so wrapped icon text decodes. A null argument throws NullPointerException, which is
            // not caught here.
            m_icon = Base64.getMimeDecoder().decode(s);
        } catch (IllegalArgumentException e) {
            m_icon = null;
        }
    }

    public void setId(String id) {
        this.m_id = id;
    }

    public void setName(String name) {
        this.m_name = name;
    }

    /**
     * Only AttributeDefinitionImpl instances are accepted; duplicates are kept in insertion order,
     * which getAttributeDefinitions preserves.
     */
    public void addOptional(AttributeDefinitionImpl attribute) {
        if (m_optional == null) {
            m_optional = new ArrayList();
        }

        m_optional.add(attribute);
    }

    public void addRequired(AttributeDefinitionImpl attribute) {
        if (m_required == null) {
            m_required = new ArrayList();
        }

        m_required.add(attribute);
    }

    /**
     * @see java.lang.Object#toString()
     */
    public String toString() {
        StringBuffer sb = new StringBuffer();
        sb.append('{');
        sb.append("name=").append(m_name);
        sb.append(", id=").append(m_id);
        sb.append(", description=").append(m_description);
        if (m_required != null) {
            sb.append(", required=").append(m_required);
        }
        if (m_optional != null) {
            sb.append(", optional=").append(m_optional);
        }
        sb.append('}');
        return sb.toString();
    }

}
