/*
 * Carries one bundle's id, names, version, location, state and start level, fixed at construction,
 * plus the ids of the services it registers and uses, which are set afterwards.
 */
package fr.weltanor.adele.jconsole.osgi;

/**
 * What the bundle MXBean tells of one bundle; JMX opens it through its getters.
 */
public class BundleInfo
{
    private long id;
    private String name;
    private String symbolicName;
    private String version;
    private String location;
    private int state;
    private int startLevel;
    /**
     * Starts empty rather than null, so a BundleInfo whose setters are never called still reports
     * no services; the getter hands out this same array, not a copy.
     */
    private long[] registeredServices = new long[0];
    private long[] servicesInUse = new long[0];

    public BundleInfo(long id, String name, String symbolicName, String version, String location, int state, int startLevel) {
        this.id = id;
        this.name = name;
        this.symbolicName = symbolicName;
        this.version = version;
        this.location = location;
        this.state = state;
        this.startLevel = startLevel;
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getSymbolicName() {
        return symbolicName;
    }

    public String getVersion() {
        return version;
    }

    public String getLocation() {
        return location;
    }

    public int getState() {
        return state;
    }

    public int getStartLevel() {
        return startLevel;
    }

    public long[] getRegisteredServices() {
        return registeredServices;
    }

    /**
     * The array is kept as given, so a later change to it by the caller shows through
     * getRegisteredServices; a null passed here is returned as null.
     */
    public void setRegisteredServices(long[] registeredServices) {
        this.registeredServices = registeredServices;
    }

    public long[] getServicesInUse() {
        return servicesInUse;
    }

    public void setServicesInUse(long[] servicesInUse) {
        this.servicesInUse = servicesInUse;
    }
}
