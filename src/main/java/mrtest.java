/*
 * Drives one JavaPOS magnetic stripe reader, opened as "MR Demo", and logs swipes and parsed card
 * fields to a JTextArea. open must run first: it creates the MSR, registers this object for data
 * events, then opens, claims and enables it. It also sets the reader to read tracks 1 to 3, parse
 * the data and keep sentinels. Each swipe reaches dataOccurred. test prints the parsed fields of
 * the latest swipe, setJIS2 switches whether track 4 is read, and close undoes open in reverse
 * order.
 */
import javax.swing.JTextArea;

import jpos.MSR;
import jpos.MSRConst;
import jpos.events.DataEvent;
import jpos.events.DataListener;

class mrtest implements DataListener
{

/**
 * Null until open runs; any other method called before that fails with NullPointerException, which
 * its catch block logs.
 */
MSR mr;  

JTextArea jta = null;


public mrtest(JTextArea jta)
{
  this.jta = jta;
}


/**
 * Logs the text and byte length of all four tracks for one swipe. JavaPOS clears DataEventEnabled
 * after delivering an event, so it is set again at the end or no further swipes arrive.
 */
public void dataOccurred(DataEvent evt)
{
  jta.append("\n\n --- mrde: "+evt.getStatus()+", "+evt.getSource().toString());
  try
  {
    // Each track getter is called twice, for text and byte length. The text uses the default
    // charset, so it may not match the byte count.
    jta.append("\n 1--> "+new String(mr.getTrack1Data())+", "+mr.getTrack1Data().length);
    jta.append("\n 2--> "+new String(mr.getTrack2Data())+", "+mr.getTrack2Data().length);
    jta.append("\n 3--> "+new String(mr.getTrack3Data())+", "+mr.getTrack3Data().length);
    jta.append("\n 4--> "+new String(mr.getTrack4Data())+", "+mr.getTrack4Data().length);
    jta.append("\n an: "+mr.getAccountNumber());
    mr.setDataEventEnabled(true);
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
  // Removing index 2 leaves "ab", so the log line ends with the working directory followed by "ab,
  // 10".
  sb.delete(2,3);
  jta.append("\n --- opening mr: "+System.getProperty("user.dir")+", "+sb.toString()+", "+10);

  try 
  {
    mr = new MSR();  
    mr.addDataListener(this);
    jta.append("\n --- open mr");                    
    mr.open("MR Demo");
    jta.append("\n --- claim mr");
    // Waits up to 1000 ms for exclusive access; the enabling calls below need the claim to
    // succeed.
    mr.claim(1000);
    jta.append("\n --- enable mr");
    mr.setDeviceEnabled(true);           
    mr.setDataEventEnabled(true);
    // Tracks 1 to 3 by default; setJIS2(true) adds track 4 later.
    mr.setTracksToRead(MSRConst.MSR_TR_1_2_3);
    // Turns on parsing, which fills the account number, name and other fields that dataOccurred
    // and test print.
    mr.setParseDecodeData(true);
    // With sentinels transmitted, the track data keeps its start and end sentinel characters,
    // which adds to the logged lengths.
    mr.setTransmitSentinels(true);
    jta.requestFocusInWindow();
  }
  catch(Exception ex)
  {
    jta.append(" open failed: "+ex);
  }
  jta.append("\n --- mr is ready");
}


public void close()
{   
  try 
  {
    jta.append("\n --- closing mr");
    // Reverse of open: remove the listener, disable, release, close. The first failing step skips
    // the rest and is logged.
    mr.removeDataListener(this);                             
    mr.setDeviceEnabled(false);
    mr.release();
    mr.close();
    jta.append("\n JPOS MR Demo - finished");
  }
  catch(Exception ex) 
  {
    jta.append("\n JPOS MR Demo - baddly finished: "+ex);
  }
}


public void test()
{  
  try
  {
    jta.append("\n");
    // Discretionary data is only filled because open turned parsing on.
    jta.append("\n 1x-> "+new String(mr.getTrack1DiscretionaryData())+", "+mr.getTrack1DiscretionaryData().length);
    jta.append("\n 2x-> "+new String(mr.getTrack2DiscretionaryData())+", "+mr.getTrack2DiscretionaryData().length);
    jta.append("\n an: "+mr.getAccountNumber());
    jta.append("\n ed: "+mr.getExpirationDate());
    jta.append("\n fn: "+mr.getFirstName());
    jta.append("\n sc: "+mr.getServiceCode());
    jta.append("\n sx: "+mr.getSuffix());
    jta.append("\n sn: "+mr.getSurname());
    jta.append("\n tt: "+mr.getTitle());
    // Re-enables data events, as dataOccurred does, so the next swipe is still delivered.
    mr.setDataEventEnabled(true);
    jta.requestFocusInWindow();
  }
  catch(Exception ex)
    {
    jta.append(" test failed: "+ex);
    }
}


public void setJIS2(boolean isJIS2)
{
  try
  {
    // true adds track 4 to the tracks read. false restores the tracks 1 to 3 setting that open
    // uses.
    if (isJIS2)
    {
      mr.setTracksToRead(MSRConst.MSR_TR_1_2_3_4);
    }
    else
    {
      mr.setTracksToRead(MSRConst.MSR_TR_1_2_3);
    }
  }
  catch(Exception ex)
    {
    jta.append("\n"+ex);
    }
  
}

}
