/*
 * Drives one JavaPOS LineDisplay, opened as "LD Demo", writing test text to the device and logging
 * progress to a JTextArea. open creates, opens, claims and enables the display. display,
 * display_codepage and display_font write to it afterwards, and close disables, releases and
 * closes it. Each method catches its exceptions and appends them to the log.
 */
import java.util.Date;

import javax.swing.JTextArea;

import jpos.LineDisplay;
import jpos.LineDisplayConst;

class ldtest
{
	
	public LineDisplay ld;
 JTextArea jta;


/**
 * Sleeps waitTime milliseconds. An interruption, or the IllegalArgumentException from a negative
 * time, is logged instead of thrown.
 */
void waitx(int waitTime)
{
  try
  {
    Thread.sleep(waitTime);
  }
  catch(Exception ex)
  {
    jta.append("\n waitx error: "+ex);
  }
}

public ldtest(JTextArea jta)
{
	this.jta=jta;
}

public void open()
{
  jta.append("\n --- opening ld");
  try 
  {
  	ld = new LineDisplay();
  	ld.open("LD Demo");
  	ld.claim(1000);
  	ld.setDeviceEnabled(true);
  	jta.append("\n --- ld opened");
  }
  catch(Exception ex)
    {
    jta.append("\n"+ex);
    }
}
	
public void close()
{   
  try 
  {
    jta.append("\n --- closing ld");
    ld.setDeviceEnabled(false);
    ld.release();
    ld.close();

    jta.append("\nJPOS LD Demo - finished");
  }
  catch(Exception ex) 
  {
    jta.append("\nJPOS LD Demo - baddly finished \n"+ex);
  }
}


public void display()
{
  try
  {
  	 jta.append("\n --- display on ld ");

     // The escaped characters are outside ASCII, so what appears depends on the character set in
     // effect on the device.
     ld.displayText("aaa \u00b1\u00b5 bbb \u82a0\u82a8 ccc", LineDisplayConst.DISP_DT_NORMAL);
     ld.displayText("This is a PD test!", LineDisplayConst.DISP_DT_NORMAL);
     // Shows the current date and time in blinking mode.
     ld.displayText( new Date().toString(), LineDisplayConst.DISP_DT_BLINK);
  	 jta.append("\n --- display finished ");
  }
  catch(Exception ex)
    {
    jta.append("\n"+ex);
    }	
}


public void display_codepage(String codepage)
{
  try
  {
    // Non-numeric or empty input throws NumberFormatException, which the catch below logs, leaving
    // the character set unchanged.
    int codepageint=Integer.parseInt(codepage);
    ld.setCharacterSet(codepageint);//set the code page
    
    jta.append("\n --- display -set code page ");
    // Echoes getCharacterSet on the display so it shows the value the service actually holds after
    // the set.
    ld.displayText("getCharacterSet=" + ld.getCharacterSet()+" ",LineDisplayConst.DISP_DT_NORMAL);
  }
  catch(Exception ex)
    {
    jta.append("\n"+ex);
    } 
}


public void display_font(String font)
{
  try
  {
    jta.append("\n --- display font ");
    // Writes the given string unchanged in normal mode; no font property is set here.
    ld.displayText(font, LineDisplayConst.DISP_DT_NORMAL);
  }
  catch(Exception ex)
    {
    jta.append("\n"+ex);
    } 
}

}
