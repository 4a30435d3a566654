package fr.weltanor.adele.bundle.upnp.printer.impl;

import fr.weltanor.adele.bundle.upnp.printer.model.PrintBasicModel;
import fr.weltanor.adele.util.upnp.holder.IntegerHolder;
import fr.weltanor.adele.util.upnp.holder.StringHolder;

/**
 * Definition of generated class
 */
public class PrintBasicModelImpl implements PrintBasicModel {
  /**
   * Uses by createJob action
   */
  public void createJob(String jobName, String jobOriginatingUserName, String documentFormat, int copies, String sides, String numberUp, String orientationRequested, String mediaSize, String mediaType, String printQuality, IntegerHolder jobId, StringHolder dataSink) {
  }
  /**
   * Uses by cancelJob action
   */
  public void cancelJob(int jobId) {
  }
  /**
   * Uses by getPrinterAttributes action
   */
  public void getPrinterAttributes(StringHolder printerState, StringHolder printerStateReasons, StringHolder jobIdList, IntegerHolder jobId) {
  }
  /**
   * Uses by getJobAttributes action
   */
  public void getJobAttributes(int jobId, StringHolder jobName, StringHolder jobOriginatingUserName, IntegerHolder jobMediaSheetsCompleted) {
  }
  /**
   * Get the value of PrinterState state variable
   */
  public String getPrinterStateStateVariableValue() {
    // Every getter here returns null and every action leaves its holders unset, so a caller must
    // allow for null state variable values and unchanged out-parameters.
    return null;
  }
  /**
   * Get the value of PrinterStateReasons state variable
   */
  public String getPrinterStateReasonsStateVariableValue() {
    // This returns null, so a caller reading PrinterStateReasons has no value to use yet.
    return null;
  }
  /**
   * Get the value of JobIdList state variable
   */
  public String getJobIdListStateVariableValue() {
    // JobIdList comes back as null, not as an empty string, so a caller checking for an empty list
    // must test for null.
    return null;
  }
  /**
   * Get the value of JobEndState state variable
   */
  public String getJobEndStateStateVariableValue() {
    // This returns null like the other getters in this class.
    return null;
  }
  /**
   * Get the value of JobMediaSheetsCompleted state variable
   */
  public Integer getJobMediaSheetsCompletedStateVariableValue() {
    // The Integer type allows null, so unboxing this result to int would throw a
    // NullPointerException.
    return null;
  }
}
