/*
 * Drives one JavaPOS Scanner, opened under the logical name "BR Demo", and logs progress and scan
 * results to a shared JTextArea. open must run first: it creates the Scanner, registers this
 * object as its data listener, then opens, claims and enables it. Each scan then arrives in
 * dataOccurred, which prints the scan data, label and type. test prints the same properties on
 * demand, and close undoes open in reverse order. Device exceptions are caught and appended to the
 * text area rather than thrown.
 */
import javax.swing.JTextArea;

import jpos.Scanner;
import jpos.events.DataEvent;
import jpos.events.DataListener;

class brtest implements DataListener
{

/**
 * Null until open runs; calling close or test before that throws NullPointerException, which their
 * catch blocks log.
 */
Scanner br;  

JTextArea jta = null;

public brtest(JTextArea jta)
{
  this.jta = jta;
}

public void dataOccurred(DataEvent evt)
{
  jta.append("\n\n --- brde: "+evt.getStatus()+", "+evt.getSource().toString());
  try
  {
    // getScanData is read twice, once for the text and once for the byte count. The string uses
    // the default charset, so the two can differ.
    jta.append("\n sd--> "+new String(br.getScanData())+", "+br.getScanData().length);
    jta.append("\n dl--> "+new String(br.getScanDataLabel())+", "+br.getScanDataLabel().length);
    jta.append("\n dt--> "+br.getScanDataType());
    // JavaPOS turns DataEventEnabled off after each delivered event, so re-arming it here lets the
    // next scan reach this listener.
    br.setDataEventEnabled(true);
  }
  catch(Exception ex)
  {
    jta.append(" dataEvent failed: "+ex);
  }
}


public void open()
{   
  StringBuffer sb=new StringBuffer(128);
  sb.append('a');
  sb.append('b');
  sb.append('c');
  // delete(2,3) removes only index 2, so "abc" becomes "ab" and the log line ends with "ab, 10".
  sb.delete(2,3);
  jta.append("\n --- opening br: "+System.getProperty("user.dir")+", "+sb.toString()+", "+10);

  try 
  {
    br = new Scanner();  
    br.addDataListener(this);
    jta.append("\n --- open br");                    
    br.open("BR Demo");
    jta.append("\n --- claim br");
    // Waits up to 1000 ms for exclusive access; enabling the device below needs this claim to
    // succeed.
    br.claim(1000);
    jta.append("\n --- enable br");
    br.setDeviceEnabled(true);
    br.setDataEventEnabled(true);
    // With DecodeData on, the label and type properties are filled in for each scan, not only the
    // raw data.
    br.setDecodeData(true);
  	jta.requestFocusInWindow();
  }
  catch(Exception ex)
  {
    jta.append(" open failed: "+ex);
  }
  jta.append("\n --- br is ready");
}


public void close()
{   
  try 
  {
    jta.append("\n --- closing br");
    // Runs in reverse of open: disable, release the claim, then close. An exception at any step
    // skips the remaining steps.
    br.removeDataListener(this);                             
    br.setDeviceEnabled(false);
    br.release();
    br.close();
    jta.append("\n JPOS BR Demo - finished");
  }
  catch(Exception ex) 
  {
    jta.append("\n JPOS BR Demo - baddly finished: "+ex);
  }
}

public void test()
{
  try
  {

    jta.append("\n");
    jta.append("\n dc: "+br.getDataCount());                                   
    jta.append("\n sd: "+new String(br.getScanData()));
    jta.append("\n dl: "+new String(br.getScanDataLabel()));
    jta.append("\n dt: "+br.getScanDataType());
    // Re-arms data events, as dataOccurred does, so a scan pending after this call is still
    // delivered.
    br.setDataEventEnabled(true);
    jta.requestFocusInWindow();    
  }
  catch (Exception ex)
    {
    jta.append(" test failed: "+ex);
    }  
}

}
