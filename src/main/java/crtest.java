/*
 * Controls two independent JavaPOS cash drawers, opened under the logical names "CR Demo" and "CR
 * Demo2", through paired open, close and open-drawer methods. Both drawers share one status
 * listener and one JTextArea log. Each openN creates its drawer, registers this object for status
 * updates, then opens, claims and enables it. opendrN and closeN use the field that openN set, so
 * openN must run first. Status events from either drawer reach statusUpdateOccurred, and only the
 * event source tells them apart.
 */
import javax.swing.JTextArea;

import jpos.CashDrawer;
import jpos.events.StatusUpdateEvent;
import jpos.events.StatusUpdateListener;

class crtest implements StatusUpdateListener
{
	
	/**
	 * Public and null until open1 or open2 assigns it.
	 */
	public CashDrawer cr1;
	public CashDrawer cr2;
 JTextArea jta;

  /**
   * The drawer service calls this for changes such as drawer opened or closed; getStatus carries
   * the JavaPOS status code.
   */
  public void statusUpdateOccurred(StatusUpdateEvent evt)
  {
    jta.append("\n --- crsu   "+evt.getStatus()+"  "+evt.getSource().toString());
  }

public crtest(JTextArea jta)
{
	this.jta=jta;
}

public void open1()
{
  jta.append("\n --- opening cr1");
  try 
  {
  	cr1 = new CashDrawer();
    cr1.addStatusUpdateListener(this);
  	cr1.open("CR Demo");
  	// Waits up to 1000 ms for exclusive access before the device is enabled.
  	cr1.claim(1000);
  	cr1.setDeviceEnabled(true);
  jta.append("\n --- cr1 opened:"+cr1.getDeviceEnabled());
  }
  catch(Exception ex)
    {
    jta.append("\n"+ex);
    }
}

public void open2()
{
     jta.append("\n --- opening cr2");
  try 
  {
  	cr2 = new CashDrawer();
    cr2.addStatusUpdateListener(this);
  	cr2.open("CR Demo2");
  	cr2.claim(1000);
  	cr2.setDeviceEnabled(true);

    jta.append("\n --- cr2 opened:"+cr2.getDeviceEnabled());
  }
  catch(Exception ex)
    {
    jta.append("\n"+ex);
    }
}
	
public void close1()
{   
  try 
  {
    jta.append("\n --- closing cr1");
    // The listener is removed first, so no status event reaches this object while the drawer shuts
    // down.
    cr1.removeStatusUpdateListener(this);  
    cr1.setDeviceEnabled(false);
    cr1.release();
    cr1.close();

    jta.append("\nJPOS CR Demo 1 - finished");
  }
  catch(Exception ex) 
  {
    jta.append("\nJPOS CR Demo 1 - baddly finished \n"+ex);
  }
}

public void close2()
{   
  try 
  {
    jta.append("\n --- closing cr2");
    cr2.removeStatusUpdateListener(this);  
    cr2.setDeviceEnabled(false);
    cr2.release();
    cr2.close();

    jta.append("\nJPOS CR Demo 2 - finished");
  }
  catch(Exception ex) 
  {
    jta.append("\nJPOS CR Demo 2 - baddly finished \n"+ex);
  }
}

public void opendr1()
{
	try
	{
  	jta.append("\n --- open drawer 1");
	cr1.openDrawer();
	// Pauses 500 ms so the drawer can open before getDrawerOpened is read. The catch below also
	// handles an interrupted sleep.
	Thread.sleep(500);
  	jta.append("\n --- dr1 opened: "+cr1.getDrawerOpened());
	}
 
   catch(Exception ex)
    {
    jta.append("\n"+ex);
    }
}

public void opendr2()
{
	try
	{
  	jta.append("\n --- open drawer 2");
	// Same sequence as opendr1 but for cr2; it throws NullPointerException, logged below, if open2
	// has not run.
	cr2.openDrawer();
	Thread.sleep(500);
  	jta.append("\n --- dr2 opened: "+cr2.getDrawerOpened());
	}
   catch(Exception ex)
    {
    jta.append("\n"+ex);
    }
}

}
