/*
 * Holds a named, typed geographic position and prints it in three forms: the raw position text, a
 * "type  -  name" list entry, and a message on approaching or moving away. PoiMeter builds one POI
 * per line of its list and a temporary one for each incoming position, then measures distances
 * between them through distanceBetween2Pois.
 */
package fr.weltanor.adele.bundle.poitracker;

import fr.weltanor.adele.util.position.PositionUtil;

import java.io.PrintStream;

import org.osgi.util.measurement.Measurement;
import org.osgi.util.position.Position;

/**
 * POI a point of interest
 *
 */
public class POI {
    String name;
    String type;
    Position pos;

    public POI(String name, String type, Position pos) {
        this.name = name;
        this.type = type;
        this.pos = pos;
    }


   void displayPOI(PrintStream out){
         out.println(PositionUtil.toText(null, pos));
    }

    void displayFormatedPoi(PrintStream out){
          out.print(type + "  -  " + name);
    }


   /**
    * approche selects the approach messages when true and the move-away messages when false;
    * PoiMeter passes true when the distance shrank or the closest POI changed.
    */
   void displayPoiInterest(PrintStream out, boolean approche ){
	   out.println();
	   // Records whether any known type matched, so the generic message below prints only when
	   // none did.
	   boolean affichage = false;
	   
       if(approche == true ){
    	   
    	   // Type tests are exact and case-sensitive, and each branch has its own literals:
    	   // "Faculty" and "Gas Station" match only when approaching, "FAC" and "Gas station" only
    	   // when moving away.
    	   if(type.equals("City")){
    		   affichage = true;
    		   out.println("You approach the city of " +  name);
    	   } 	   
    	   if(type.equals("Faculty")){
       		   affichage = true;
       		   out.println("You approach the faculty " +  name +"\n You are late !");
    	   }
    	   if(type.equals("Lake")){
    		   affichage = true;
    		   out.println("You approach the "+  name   +"\n Splendid for a pic-nic");
    	   }
    	   if(type.equals("Gas Station")){
    		   affichage = true;
    		   out.println("Gas Station" +  name +"\n You have " + "liters oil left");
    	   }
    	   if(type.equals("Radar")){
    		   affichage = true;
    		   out.println("Warning ! you are approaching " + name +" !! Slow down !" );
    	   }
    	   if(!affichage){
    		   out.println("You are approaching ");
    		   // Relies on pos having non-null altitude, longitude and latitude.
    		   out.println("POI : "  +  name + " of type "  +  type + " at position " + "alt " + pos.getAltitude().toString() 
    					+ "lon " + pos.getLongitude().toString() + "lat " +
    					pos.getLatitude().toString());
    	   }
       }else{
    	   if(type.equals("City")){
     		   affichage = true;
     		   out.println("You move away from the town " +  name);
     	   } 	   
     	   if(type.equals("FAC")){
        		   affichage = true;
        		   out.println("You move away from the faculty " +  name);
     	   }
     	   if(type.equals("Lake")){
     		   affichage = true;
     		   out.println("You move away from the "+  name );
     	   }
     	   if(type.equals("Gas station")){
     		   affichage = true;
     		   out.println("You move away from " +  name +"\nIl vous reste " + "litres de carburant");
     	   }
     	   if(type.equals("Radar")){
     		   affichage = true;
     		   out.println("You move away from the radar. Stay careful ...");
     	   }
     	   if(!affichage){
     		   out.println("You move away from the ");
    		   out.println("POI : "  +  name + " of " +  type +  " at position " + "alt " + pos.getAltitude().toString() 
    					+ "lon " + pos.getLongitude().toString() + "lat " +
    					pos.getLatitude().toString());
    	   }
       }
   }
    /**
     * compute the distance between two POI with the choosen measurement 
     * @param poi the other POI
     * @param ortho_set true to compute the orthodromic distance
     * @return the distance measurement 
     */
    public Measurement distanceBetween2Pois(POI poi, boolean ortho_set){
    	// ortho_set is forwarded unchanged; PoiMeter supplies its orthodromy flag, which the ortho
    	// shell option toggles.
    	return PositionUtil.distanceBetween(this.pos, poi.pos, ortho_set);
    }

    
}
