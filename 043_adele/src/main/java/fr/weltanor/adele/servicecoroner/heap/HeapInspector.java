package fr.weltanor.adele.servicecoroner.heap;

import com.sun.tools.hat.internal.model.Snapshot;
import com.sun.tools.hat.internal.oql.OQLEngine;
import com.sun.tools.hat.internal.parser.HprofReader;
import com.sun.tools.hat.internal.parser.PositionDataInputStream;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.util.Date;
import java.util.List;

/**
 * This class is responsible for doing the heap reading and report generation.
 * Uses jmap to create a new heap dump and then HAT to make queries on it.
 */

public class HeapInspector{
	private JMapSnapshotCreator jmapShapshot;
	private OQLEngine engine;
	
	/**
	 * Building the snapshot creator resolves the process ID, so a HeapInspector cannot be created
	 * if that fails.
	 */
	public HeapInspector(){
		jmapShapshot = new JMapSnapshotCreator();
	}
	
	public Date getSnapshotDate(){
		File dumpFile = jmapShapshot.getDumpFile();
		// Null only before any dump was made; if the file has since vanished, lastModified gives 0
		// and the date is the epoch.
		return ( dumpFile == null )? null: new Date(dumpFile.lastModified());
	}
	
	
	/**
	 * Creates a new heap dump of the current virtual machine with the system's jmap command
	 * and reads this dump.
	 * @throws Exception if the dump could not be read
	 */
	public void makeNewHeapReading() throws Exception{
		System.out.println("Coroner:refresh worked? "+jmapShapshot.refresh());
		System.out.println("Coroner:Ready to read dump");
		readDump();
		System.out.println("Coroner:Reading finished");
	}
	
	private void readDump() throws Exception{
		String dumpPath = jmapShapshot.getDumpFile().getAbsolutePath();
		System.out.println("Coroner:Reading now "+dumpPath);
		PositionDataInputStream dataStream = new PositionDataInputStream(
				new BufferedInputStream(new FileInputStream(dumpPath)));
		System.out.println("Coroner:file read");
		final int fileMagic = 0x4a415641;
		// Reading the four header bytes here leaves the stream positioned past them when
		// HprofReader takes it over.
		int magic = dataStream.readInt();
		if ( magic != fileMagic){
			System.out.println("Coroner:break MISSING_BLOCK_LABEL_178");
		}
		boolean trackObjAllocStack = true;
		int debugLevel = 0;
		int indexMode = 1;
		System.out.println("Coroner:starting hprofreader");
		HprofReader reader = new HprofReader(dumpPath, dataStream,
				indexMode, trackObjAllocStack, debugLevel);
		System.out.println("Coroner:reading snapshot");
		Snapshot snapshot = reader.read();
		dataStream.close();
		// The snapshot is resolved before the query engine is built on it; true also computes
		// references, which getReferrers relies on.
		snapshot.resolve(true);
		engine = new OQLEngine(snapshot);
		System.out.println("Coroner:snapshot reading finished. Query engine ready");
	}
	
	/**
	 * Obtains the instances of a class. Makes a new heap reading if there is no dump available
	 * @param className The target class
	 * @return A list with the class instances; the referrers of each one can be walked from it.
	 * @throws Exception if the heap could not be read or the query failed
	 */
	@SuppressWarnings("unchecked")
	public List<HeapObjectInfo> getReferrersTree(String className) throws Exception{
		String query = "select p from "+ className+" p "+"";
		// The heap is dumped and read only once; later calls query the same engine, so they see
		// that first dump, not the current heap.
		if ( engine == null)
			this.makeNewHeapReading();
		QueryResultVisitor resultVisitor = new QueryResultVisitor(this.engine);
		engine.executeQuery(query, resultVisitor);
		return resultVisitor.getResult();
	}
}
