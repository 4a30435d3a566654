/*
 * Turns positions whose latitude and longitude hold radians into readable text, converts angles
 * between radians, decimal degrees and degree-minute-second parts, measures distances between
 * positions and names compass headings. toText converts each angle from radians to degrees, then
 * hands it to the DMS formatters. Those formatters build text from the DDD, MM and SS helpers,
 * which each recompute their part from the absolute decimal angle. A hemisphere letter comes from
 * the sign alone.
 */
package fr.weltanor.adele.util.position;

import org.osgi.util.measurement.Measurement;
import org.osgi.util.measurement.Unit;
import org.osgi.util.position.Position;

public class PositionUtil {

    /**
     * These flag values match what convertWG84toH returns: true for a positive angle, meaning
     * north or east.
     */
    public static final boolean LATTITUDE_N = true;
    public static final boolean LATTITUDE_S = false;

    public static final boolean LONGITUDE_E = true;
    public static final boolean LONGITUDE_W = false;
	
	/**
	 * Appends to the caller's buffer and returns it, so calls can be chained; a null buffer gets a
	 * fresh one.
	 */
	public static StringBuffer toText(StringBuffer sb, Position position) 
	{
		if (sb == null) sb = new StringBuffer();
		sb.append ("Position["); //$NON-NLS-1$
		if (position == null)
		{
			// StringBuffer appends a null String as the text "null".
			sb.append ((String)null);
		}
		else
		{
			Measurement lat=position.getLatitude();
			sb.append ("latitude:"); //$NON-NLS-1$
			sb.append (lat);
			// For example, 0.7854 rad becomes about 45.0001 degrees, which prints as "45° 0' 0''
			// N".
			if (lat != null) sb.append("(").append(convertWG84toLattitudeDDDMMSSH(convertRadtoWG84(lat.getValue()))).append(")"); //$NON-NLS-1$ //$NON-NLS-2$
			sb.append (','); 
			Measurement lon = position.getLongitude();
			sb.append ("longitude:"); //$NON-NLS-1$
			sb.append (lon);
			if (lon != null) sb.append("(").append(convertWG84toLongitudeDDDMMSSH(convertRadtoWG84(lon.getValue()))).append(")"); //$NON-NLS-1$ //$NON-NLS-2$
			sb.append (','); 
			sb.append ("altitude:").append (position.getAltitude()).append (','); //$NON-NLS-1$
			sb.append ("speed:"    ).append (position.getSpeed   ()).append (','); //$NON-NLS-1$
			sb.append ("track:"    ).append (position.getTrack   ());              //$NON-NLS-1$
		}
		sb.append (']');
		
		return sb;
	}
	
    /**
     * Whole degrees of the absolute value; -12.75 gives 12.
     */
    public static int convertWG84toDDD(double dgMSSH) {
        if (dgMSSH < 0) {
            dgMSSH = -dgMSSH;
        }
        return (int) Math.round((Math.floor(dgMSSH)));
    }

    public static int convertWG84toMM(double dgMSSH) {
        if (dgMSSH < 0) {
            dgMSSH = -dgMSSH;
        }
        double tmp = Math.floor(dgMSSH);
        // The fractional degree scaled to minutes and floored: -12.75 gives 0.75 * 60, which is
        // 45.
        tmp = 60.0 * (dgMSSH - tmp);
        return (int) Math.round((Math.floor(tmp)));
    }

    public static int convertWG84toSS(double dgMSSH) {
        if (dgMSSH < 0) {
            dgMSSH = -dgMSSH;
        }
        double tmp = Math.floor(dgMSSH);
        tmp = 60.0 * (dgMSSH - tmp);
        // Seconds are floored, not rounded, so any fraction of a second is dropped.
        tmp = 60.0 * (tmp - Math.floor(tmp));
        return (int) Math.round((Math.floor(tmp)));
    }

    public static boolean convertWG84toH(double dgMSSH) {
        // Zero is not positive, so an angle of exactly zero gets " S" or " W".
        return (dgMSSH > 0);
    }

    public static String convertWG84toDDDMMSS(double angleInwg84) {
        // A NaN angle yields the text "NaN" instead of parts.
        if (Double.isNaN(angleInwg84)) return Double.toString(Double.NaN);
        return new StringBuffer()
            .append(convertWG84toDDD(angleInwg84)).append("\u00b0 ")
            .append(convertWG84toMM(angleInwg84)).append("' ")
            .append(convertWG84toSS(angleInwg84)).append("''")
            .toString();
    }

    public static String convertWG84toLattitudeDDDMMSSH(double angleInwg84) {
        if (Double.isNaN(angleInwg84)) return Double.toString(Double.NaN);
        return new StringBuffer()
            .append(convertWG84toDDDMMSS(angleInwg84))
            .append(convertWG84toH(angleInwg84) ? " N" : " S")
            .toString();
    }

    public static String convertWG84toLongitudeDDDMMSSH(double angleInwg84) {
        if (Double.isNaN(angleInwg84)) return Double.toString(Double.NaN);
          return new StringBuffer()
            .append(convertWG84toDDDMMSS(angleInwg84))
            .append(convertWG84toH(angleInwg84) ? " E" : " W")
            .toString();
    }

    public static double convertDDDMMSSHtoWG84(int ddd, int mm, int ss, boolean h) {
        // The sign applies to the whole sum: (12, 45, 0, false) gives -12.75.
        return (ddd + (mm / 60.0) + (ss / 3600.0)) * ((h)?1.0:-1.0);
    }
    
    public static double convertWG84toRad(double angleInwg84) {
    	if ( Double.isNaN(angleInwg84) ) return Double.NaN;
        return Math.toRadians(angleInwg84);
    }
    
    public static double convertRadtoWG84(double angleInRad) {
    	if ( Double.isNaN(angleInRad) ) return Double.NaN;
    	 return Math.toDegrees(angleInRad); 
    }
    
    /** Mean radius of the Earth, in metres. */
    public static final double EARTH_RADIUS = 6371000.0;

    /**
     * The distance in metres between two positions (latitudes and longitudes in radians): along
     * the great circle when orthodromic is set, else on the flat approximation, where a difference
     * of longitude counts for its cosine of the mean latitude.
     */
    public static Measurement distanceBetween(Position p1, Position p2, boolean orthodromic) {
        // These values go straight into sin and cos, so they must be radians.
        double lat1 = p1.getLatitude().getValue(), lon1 = p1.getLongitude().getValue();
        double lat2 = p2.getLatitude().getValue(), lon2 = p2.getLongitude().getValue();
        double angle;
        if (orthodromic) {
            // haversine formula
            double sinLat = Math.sin((lat2 - lat1) / 2.0), sinLon = Math.sin((lon2 - lon1) / 2.0);
            // angle is the central angle in radians; multiplying by the radius gives the arc
            // length.
            angle = 2.0 * Math.asin(Math.sqrt(sinLat * sinLat + Math.cos(lat1) * Math.cos(lat2) * sinLon * sinLon));
        } else {
            // Longitude difference is shrunk by the cosine of the mean latitude, then combined
            // with the latitude difference by Pythagoras.
            double x = (lon2 - lon1) * Math.cos((lat1 + lat2) / 2.0), y = lat2 - lat1;
            angle = Math.sqrt(x * x + y * y);
        }
        // For example, an angle of 0.001 rad gives 6371 m.
        return new Measurement(EARTH_RADIUS * angle, Unit.m);
    }

    public static String convertRadtoHeading(double angleInRad)
    {
    	if ( Double.isNaN(angleInRad) )  return "___";

    	// 16 compass sectors of PI/8 each, centered on their heading
    	final double incr   = Math.PI/8.0;
    	// The first boundary is PI/16, so N covers everything below it, negative angles included.
    	// For example, 0.3 rad passes PI/16 (about 0.196) but not 3PI/16 (about 0.589), giving
    	// NNE.
    	double frontier = incr/2.0;
    	
    	if (angleInRad <  frontier) { return "N"	  ; } frontier+= incr;
    	if (angleInRad <  frontier) { return "NNE" ; } frontier+= incr;
    	if (angleInRad <  frontier) { return "NE"  ; } frontier+= incr;
    	if (angleInRad <  frontier) { return "ENE" ; } frontier+= incr;
    	if (angleInRad <  frontier) { return "E"	  ; } frontier+= incr;
    	if (angleInRad <  frontier) { return "ESE" ; } frontier+= incr;
    	if (angleInRad <  frontier) { return "SE"  ; } frontier+= incr;
    	if (angleInRad <  frontier) { return "SSE" ; } frontier+= incr;
    	if (angleInRad <  frontier) { return "S"	  ; } frontier+= incr;
    	if (angleInRad <  frontier) { return "SSW" ; } frontier+= incr;
    	if (angleInRad <  frontier) { return "SW"  ; } frontier+= incr;
    	if (angleInRad <  frontier) { return "WSW" ; } frontier+= incr;
    	if (angleInRad <  frontier) { return "W"	  ; } frontier+= incr;
    	if (angleInRad <  frontier) { return "WNW" ; } frontier+= incr;
    	if (angleInRad <  frontier) { return "NW"  ; } frontier+= incr;
    	if (angleInRad <  frontier) { return "NNW" ; } frontier+= incr;
    	// Angles at or above 31PI/16 wrap back to N. Inputs are not normalised, so values above
    	// 2PI also land here.
    	return "N";
    }

}
