package fr.weltanor.adele.bundle.upnp.printer.impl;

import java.net.InetAddress;
import java.util.TreeMap;

import fr.weltanor.adele.bundle.upnp.printer.model.PrintBasicModel;
import fr.weltanor.adele.util.upnp.holder.IntegerHolder;
import fr.weltanor.adele.util.upnp.holder.StringHolder;

/**
 * Definition of generated class
 *
 * In memory: the jobs created and not cancelled, each waiting for its document at its data sink
 * (nothing is printed, so no job completes and no sheet is printed). The printer is idle without
 * jobs and processing with some; a cancelled job ends "canceled" in JobEndState. An unknown job id
 * fails with ClientErrorNotFound.
 */
public class PrintBasicModelImpl implements PrintBasicModel {

  /** Each job by id: name, originating user name. */
  private final TreeMap<Integer, String[]> jobs = new TreeMap<Integer, String[]>();

  private int nextJobId = 1;

  private String jobEndState = "";

  private String[] job(int jobId) {
    String[] job = jobs.get(Integer.valueOf(jobId));
    if (job == null) {
      throw new IllegalArgumentException("ClientErrorNotFound");
    }
    return job;
  }

  /**
   * Uses by createJob action
   */
  public synchronized void createJob(String jobName, String jobOriginatingUserName, String documentFormat, int copies, String sides, String numberUp, String orientationRequested, String mediaSize, String mediaType, String printQuality, IntegerHolder jobId, StringHolder dataSink) {
    int id = nextJobId++;
    jobs.put(Integer.valueOf(id), new String[] {jobName, jobOriginatingUserName});
    jobId.setValue(id);
    dataSink.setValue("http://" + InetAddress.getLoopbackAddress().getHostAddress() + "/PrintBasic/job" + id);
  }
  /**
   * Uses by cancelJob action
   */
  public synchronized void cancelJob(int jobId) {
    String[] job = job(jobId);
    jobs.remove(Integer.valueOf(jobId));
    jobEndState = jobId + "," + job[0] + "," + job[1] + ",0,canceled";
  }
  /**
   * Uses by getPrinterAttributes action
   */
  public synchronized void getPrinterAttributes(StringHolder printerState, StringHolder printerStateReasons, StringHolder jobIdList, IntegerHolder jobId) {
    printerState.setValue(getPrinterStateStateVariableValue());
    printerStateReasons.setValue(getPrinterStateReasonsStateVariableValue());
    jobIdList.setValue(getJobIdListStateVariableValue());
    jobId.setValue(jobs.isEmpty() ? 0 : jobs.firstKey().intValue());
  }
  /**
   * Uses by getJobAttributes action
   */
  public synchronized void getJobAttributes(int jobId, StringHolder jobName, StringHolder jobOriginatingUserName, IntegerHolder jobMediaSheetsCompleted) {
    String[] job = job(jobId);
    jobName.setValue(job[0]);
    jobOriginatingUserName.setValue(job[1]);
    jobMediaSheetsCompleted.setValue(0);
  }
  /**
   * Get the value of PrinterState state variable
   */
  public synchronized String getPrinterStateStateVariableValue() {
    return jobs.isEmpty() ? "idle" : "processing";
  }
  /**
   * Get the value of PrinterStateReasons state variable
   */
  public String getPrinterStateReasonsStateVariableValue() {
    return "none";
  }
  /**
   * Get the value of JobIdList state variable
   */
  public synchronized String getJobIdListStateVariableValue() {
    StringBuffer ids = new StringBuffer();
    for (Integer id : jobs.keySet()) {
      ids.append(ids.length() == 0 ? "" : ",").append(id);
    }
    return ids.toString();
  }
  /**
   * Get the value of JobEndState state variable
   */
  public synchronized String getJobEndStateStateVariableValue() {
    return jobEndState;
  }
  /**
   * Get the value of JobMediaSheetsCompleted state variable
   */
  public Integer getJobMediaSheetsCompletedStateVariableValue() {
    return Integer.valueOf(0);
  }
}
