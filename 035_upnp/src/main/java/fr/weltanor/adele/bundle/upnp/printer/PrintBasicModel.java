package fr.weltanor.adele.bundle.upnp.printer;

import fr.weltanor.adele.util.upnp.holder.IntegerHolder;
import fr.weltanor.adele.util.upnp.holder.StringHolder;

/**
 * Definition of generated class
 */
public interface PrintBasicModel {
  /**
   * Uses by createJob action
   */
  public void createJob(String jobName, String jobOriginatingUserName, String documentFormat, int copies, String sides, String numberUp, String orientationRequested, String mediaSize, String mediaType, String printQuality, IntegerHolder jobId, StringHolder dataSink);
  /**
   * Uses by cancelJob action
   */
  public void cancelJob(int jobId);
  /**
   * Uses by getPrinterAttributes action
   */
  public void getPrinterAttributes(StringHolder printerState, StringHolder printerStateReasons, StringHolder jobIdList, IntegerHolder jobId);
  /**
   * Uses by getJobAttributes action
   */
  public void getJobAttributes(int jobId, StringHolder jobName, StringHolder jobOriginatingUserName, IntegerHolder jobMediaSheetsCompleted);
  /**
   * Get the value of PrinterState state variable
   */
  public String getPrinterStateStateVariableValue();
  /**
   * Get the value of PrinterStateReasons state variable
   */
  public String getPrinterStateReasonsStateVariableValue();
  /**
   * Get the value of JobIdList state variable
   */
  public String getJobIdListStateVariableValue();
  /**
   * Get the value of JobEndState state variable
   */
  public String getJobEndStateStateVariableValue();
  /**
   * Get the value of JobMediaSheetsCompleted state variable
   */
  public Integer getJobMediaSheetsCompletedStateVariableValue();
}
