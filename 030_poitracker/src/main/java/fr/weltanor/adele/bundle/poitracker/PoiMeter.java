package fr.weltanor.adele.bundle.poitracker;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

import org.osgi.util.measurement.Measurement;
import org.osgi.util.measurement.Unit;
import org.osgi.util.position.Position;

/**
 * Managment of the POIs.
 */
public class PoiMeter {
    private POI [] pois;
    /**
     * -1 means report the nearest of all POIs; any other value is an index into pois.
     */
    private int focus = -1;
    private boolean started = false;
    /**
     * Because this is Double.MAX_VALUE, any finite distance passes the display check.
     */
    private static final double LIMIT_DISPLAY = Double.MAX_VALUE;   // display only if dist is < limit_display (in metres)
    private double previousDistance ;
    private int previousPoiNumber = 0 ;
    private boolean orthodromy = false ;
    private static final String POIS_DEFAULT_URL = "http://poi-server.example/poitracker/pois.txt" ; 
    
    /**
     * constructor
     */
    public PoiMeter(boolean ortho, String poisUrl) throws IOException{
    	// Performs a network read during construction; an IOException here propagates to the
    	// caller.
    	loadPOIsList(poisUrl == null ? POIS_DEFAULT_URL : poisUrl) ;
        previousDistance = Double.MAX_VALUE ;
        orthodromy = ortho ;
    }

    /**
     * Start managment
     */
    public void start(){
        started = true;
    }
    /**
     * Stop managment
     */

    public void stop(){
        started = false;
    }

    /**
     * Load the POIs configuration file given its URL.
     * @param urlStr
     * @throws MalformedURLException
     * @throws IOException
     */

    public void loadPOIsList(String urlStr) throws IOException  {
        // Each non-comment, non-blank line is "name;type;lat;lon;alt", with lat and lon in radians and alt in
        // metres, e.g. "Lac;Lake;0.7994;0.1003;210". A missing field throws
        // NoSuchElementException, and a non-numeric field throws NumberFormatException.
        URL url = new URL(urlStr);
        URLConnection urlcnx = url.openConnection() ;
    
        BufferedReader br = new BufferedReader(new InputStreamReader(urlcnx.getInputStream()));
        String line = null;
        List poiList = new ArrayList();
        while ((line = br.readLine()) != null) {
        	if(line.startsWith("#") || line.trim().length() == 0) continue; // ignore comments and blank lines

        	StringTokenizer st = new StringTokenizer(line, ";");
        
            String name = st.nextToken();
            String type = st.nextToken();
            Measurement lat = new Measurement(Double.parseDouble(st.nextToken()), Unit.rad);
            Measurement lon = new Measurement(Double.parseDouble(st.nextToken()), Unit.rad);
            Measurement alt = new Measurement(Double.parseDouble(st.nextToken()), Unit.m);
            Position pos = new Position(lat, lon, alt, null, null);
            poiList.add(new POI(name,type, pos));
        } // while
        // pois is assigned only after the whole file has parsed, so a failing line leaves the
        // previous list in place.
        pois = (POI[]) poiList.toArray(new POI[poiList.size()]);
    }



    //Describe the processing of the position
    public void newPosition(Position position){
        // Positions delivered before start or after stop are ignored.
        if (!started) return ;

        System.out.println();
        System.out.println("---->Position Update");

        POI POIpos = new POI("poscour", "undef", position);   
        int closestPoi = 0 ; 
        // Starts at MAX_VALUE so the first POI always becomes the closest.
        Measurement distanceToClosestPoi = new Measurement(Double.MAX_VALUE, Unit.m);
        Measurement distance = new Measurement(Double.MAX_VALUE, Unit.m);

        if(focus == -1) {
            for(int i=0;  i<pois.length ; i++){
                distance = POIpos.distanceBetween2Pois(pois[i], orthodromy);

        //On affiche l'interet du POI si la distance est < LIMIT_DISPLAY

                if(distance.compareTo(distanceToClosestPoi)<0){
                    distanceToClosestPoi = distance;
                    closestPoi = i ;
                }
            }
            // Tests the last distance computed in the loop. With an empty list it is still
            // MAX_VALUE, so nothing is printed.
            if(distance.getValue() < LIMIT_DISPLAY ) {
                // The same POI getting closer is reported as an approach, and the same POI not
                // getting closer as moving away. A different closest POI is reported as an
                // approach.
                if(distanceToClosestPoi.getValue() < previousDistance && closestPoi == previousPoiNumber) {
                    previousPoiNumber = closestPoi ;
                    pois[closestPoi].displayPoiInterest( System.out,true);
                    System.out.println("Distance : " + distanceToClosestPoi);
                }else if( closestPoi == previousPoiNumber) {
                	pois[closestPoi].displayPoiInterest( System.out, false);
                	System.out.println("Distance : " + distanceToClosestPoi);
                }else{
                	pois[closestPoi].displayPoiInterest( System.out,true);
                	System.out.println("Distance : " + distanceToClosestPoi);
                	previousDistance = distanceToClosestPoi.getValue();
                }
            }
        } else {
                distance = POIpos.distanceBetween2Pois(pois[focus], orthodromy);
                distanceToClosestPoi = distance;
                closestPoi = focus ;
                if(distance.getValue() < LIMIT_DISPLAY ) {
                	if(distance.getValue() < previousDistance) {
                		pois[focus].displayPoiInterest( System.out,true);
                		System.out.println("Distance : " + distance);
                	}else{
                		pois[focus].displayPoiInterest( System.out, false);
                		System.out.println("Distance : " + distance);                		
                	}
                }
        }
        // Remembers this update's closest POI and distance for the next comparison. In focus mode
        // these are the focused POI and its distance.
        previousPoiNumber = closestPoi ;
        previousDistance = distanceToClosestPoi.getValue();
    } // methode


    /**Display the list of points of interest
     * @param out : the output PrintStream
     */

    public void displayPOIs(PrintStream out) throws IOException{
        for(int i=0 ;i<pois.length;i++)
            if(pois[i] != null)
            pois[i].displayPOI(out);
    }
    /**
     * The printed indices are the numbers accepted by "poi track".
     */
    public void displayFormatedPOIs(PrintStream out) throws IOException{
        for(int i=0 ;i<pois.length;i++){
        	if(pois[i] != null)
        	out.print(i+ "-");
        	pois[i].displayFormatedPoi(out);
        	out.println();
        }
    }

    /**
     * Define the POI to track
     * @param number : the number of the POI to track in the POI list (starts from 0)
     */
    public void setFocusOnPoi(int number) {

        // Takes effect on the next position update.
        focus = number;
    }
    /**
     * Define wich method we use to compute distance between 2 POIS
     * @param flag : true : ortho mode activated
     */
    public void setOrthoMode(boolean flag) {
    	// Takes effect on the next position update.
    	orthodromy = flag ;
    }


}
