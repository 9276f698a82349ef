/*
 * Each test drives a fresh Frame1 as a user would: it presses buttons by label with doClick,
 * injects device input with StandInService.input, and checks results in two places. Logged lines
 * are read from the frame's shared text area, and printed or displayed lines from a buffer that
 * replaces System.out. JUnit builds a new instance, and so a new frame, for every test method.
 * @After restores standard output and disposes the frame so windows do not pile up across tests.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Window;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.security.Permission;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Drives Frame1 as a user does, through the JavaPOS controls and the stand-in devices of stubs/.
 */
public class Frame1Test
{
  Frame1 frame = new Frame1();
  ByteArrayOutputStream out = new ByteArrayOutputStream();
  PrintStream stdout = System.out;

  @Before
  public void captureOutput()
  {
    // Autoflush makes each println reach the buffer before the next assertion reads it.
    System.setOut(new PrintStream(out, true));
  }

  @After
  public void restoreOutput()
  {
    System.setOut(stdout);
    frame.dispose();
  }

  void click(String label)
  {
    // Every child is cast to JButton, which holds because the constructor adds only buttons to
    // jPanel1. doClick(0) fires the listeners at once on this thread. A label that matches no
    // button clicks nothing and does not fail.
    Component[] buttons = frame.jPanel1.getComponents();
    for (int i = 0; i < buttons.length; i++)
      if (((JButton) buttons[i]).getText().equals(label))
        ((JButton) buttons[i]).doClick(0);
  }

  void type(String text, String label)
  {
    frame.jTextField1.setText(text);
    click(label);
  }

  void assertLogged(String text)
  {
    // The whole log is passed as the failure message, so a failed check shows everything that was
    // logged.
    assertTrue(frame.jta.getText(), frame.jta.getText().contains(text));
  }

  void assertPrinted(String text)
  {
    assertTrue(out.toString(), out.toString().contains(text));
  }

  @Test
  public void printersPrintTheirReceipts()
  {
    click("PP open 1");
    click("PP open 2");
    assertLogged(" --- pp1 opened\n CharacterSetList=437,850,932\n CharacterSet=437\n RecLineCharsList=42,56");
    assertLogged(" --- pp2 opened");
    click("PP print 1");
    assertLogged(" --- printing done");
    assertPrinted("PP Demo: 888\nPP Demo: [rotatePrint [1]]\nPP Demo: [printBitmap [tt.bmp, 0, -1]]\n");
    click("PP print 2");
    click("PP print 3");
    assertPrinted("PP Demo2: \u001b|1B aPP this is a test");
    assertPrinted(": [printBarCode [123456789, 108, 90, 0, -2, -13]]");
    assertLogged(" --- ppoc   1  jpos.POSPrinter");
    type("850", "PP code page");
    assertLogged("\n getCharacterSet == 850");
    type("4006381333931", "PP text line");
    click("PP barcode");
    assertPrinted("PP Demo: 4006381333931\n");
    assertPrinted("PP Demo: [printBarCode [4006381333931, 109, 250, 90, -2, -13]]");
    // Injects status 11 on "PP Demo". The test expects this to be logged, and expects the next "PP
    // print 1" to report getCoverOpen() == true.
    StandInService.input("PP Demo:11");
    assertLogged(" --- ppsu   11  jpos.POSPrinter");
    click("PP print 1");
    assertLogged("\n pp1.getCoverOpen() == true");
    assertFalse(frame.jta.getText().contains("Exception"));
    // This click and jButton9.doClick hit the same button, so close1 runs twice; the second run is
    // expected to log the "baddly finished" line with a JposException.
    click("PP close 1");
    frame.jButton9.doClick(0);
    click("PP close 2");
    assertLogged("JPOS PP Demo 1 - finished");
    assertLogged("JPOS PP Demo 1 - baddly finished \njpos.JposException");
    assertLogged("JPOS PP Demo 2 - finished");
  }

  @Test
  public void cashDrawersOpen()
  {
    click("CR open 1");
    click("CR open 2");
    click("CR drawer 1");
    click("CR drawer 2");
    assertLogged(" --- cr1 opened:true");
    assertLogged(" --- cr2 opened:true");
    assertLogged(" --- crsu   1  jpos.CashDrawer");
    assertLogged(" --- dr1 opened: true");
    assertLogged(" --- dr2 opened: true");
    StandInService.input("CR Demo:0");
    assertLogged(" --- crsu   0  jpos.CashDrawer");
    click("CR close 1");
    click("CR close 2");
    assertLogged("JPOS CR Demo 1 - finished");
    assertLogged("JPOS CR Demo 2 - finished");
    assertFalse(frame.jta.getText().contains("Exception"));
  }

  @Test
  public void lineDisplayShowsText()
  {
    click("LD open");
    click("LD display");
    assertPrinted("LD Demo: This is a PD test!\n");
    type("932", "LD code page");
    assertPrinted("LD Demo: getCharacterSet=932 \n");
    type("Hello", "LD text");
    assertPrinted("LD Demo: Hello\n");
    assertFalse(frame.jta.getText().contains("Exception"));
    click("LD close");
    assertLogged("JPOS LD Demo - finished");
  }

  @Test
  public void codePageThatIsNoNumberIsLogged()
  {
    click("LD open");
    type("abc", "LD code page");
    click("PP open 1");
    click("PP code page");
    assertLogged(" --- ld opened\njava.lang.NumberFormatException");
    assertLogged(" --- print font\njava.lang.NumberFormatException");
  }

  @Test
  public void msrLogsEverySwipe()
  {
    click("MSR open");
    StandInService.input("MR Demo:%B4111111111111111^DOE JR/JOHN Q.MR^2512101123456789?|;4111111111111111=2512101987654321?||JIS4");
    StandInService.input("MR Demo:|;5222222222222222=2701201?");
    // 53 is the full length of the first track, including its % and ? sentinels. The empty third
    // and fourth tracks log as empty text with length 0.
    assertLogged("\n 1--> %B4111111111111111^DOE JR/JOHN Q.MR^2512101123456789?, 53\n 2--> ;4111111111111111=2512101987654321?, 35"
      + "\n 3--> , 0\n 4--> , 0\n an: 4111111111111111");
    assertLogged("\n 1--> , 0\n 2--> ;5222222222222222=2701201?, 26");
    click("MSR test");
    assertLogged(" 1x-> , 0\n 2x-> , 0\n an: 5222222222222222\n ed: 2701\n fn: \n sc: 201");
    // After the check box is ticked, the same swipe is expected to log track 4 as JIS4 with length
    // 4, where before it was empty with length 0.
    frame.jCheckBox1.doClick(0);
    StandInService.input("MR Demo:%B4111111111111111^DOE JR/JOHN Q.MR^2512101123456789?|;4111111111111111=2512101987654321?||JIS4");
    assertLogged("\n 4--> JIS4, 4");
    click("MSR test");
    // From 2512101 in track 1, the first four digits give ed 2512 and the next three give sc 101.
    // The remaining 123456789 and 987654321 are the 9-character discretionary parts.
    assertLogged(" 1x-> 123456789, 9\n 2x-> 987654321, 9\n an: 4111111111111111\n ed: 2512\n fn: JOHN\n sc: 101\n sx: JR\n sn: DOE\n tt: MR");
    assertFalse(frame.jta.getText().contains("failed"));
    click("MSR close");
    assertLogged(" JPOS MR Demo - finished");
  }

  @Test
  public void scannerLogsEveryScan()
  {
    click("BR open");
    StandInService.input("BR Demo:4006381333931");
    StandInService.input("BR Demo:12345");
    assertLogged("\n sd--> 4006381333931, 13\n dl--> 4006381333931, 13\n dt--> 104");
    assertLogged("\n sd--> 12345, 5\n dl--> 12345, 5\n dt--> 0");
    click("BR test");
    assertLogged("\n dc: 0\n sd: 12345");
    assertFalse(frame.jta.getText().contains("failed"));
    click("BR close");
    assertLogged(" JPOS BR Demo - finished");
  }

  @Test
  public void actionsBeforeOpenAreLoggedNotThrown()
  {
    String[] labels = { "PP print 1", "CR drawer 1", "LD display", "MSR test", "BR test" };
    for (int i = 0; i < labels.length; i++)
      click(labels[i]);
    click("BR close");
    // Splitting with limit -1 keeps trailing empty pieces, so the piece count minus one equals the
    // number of occurrences: one per action clicked before open, plus one for the close, 6 in all.
    assertEquals(labels.length + 1, frame.jta.getText().split("NullPointerException", -1).length - 1);
    assertLogged(" JPOS BR Demo - baddly finished: java.lang.NullPointerException");
  }

  @Test
  public void helpAboutShowsMessage() throws Exception
  {
    // The message dialog is modal and would block this thread, so it is opened later on the event
    // thread. Meanwhile this thread polls for a showing JDialog up to 100 times at 50 ms, about 5
    // seconds. If none appears, dialog stays null and the lookup below fails with a
    // NullPointerException.
    SwingUtilities.invokeLater(new Runnable()
    {
      public void run()
      {
        frame.getJMenuBar().getMenu(1).getItem(0).doClick(0);
      }
    });
    JDialog dialog = null;
    for (int i = 0; i < 100 && dialog == null; i++, Thread.sleep(50))
    {
      Window[] windows = Window.getWindows();
      for (int w = 0; w < windows.length; w++)
        if (windows[w] instanceof JDialog && windows[w].isShowing())
          dialog = (JDialog) windows[w];
    }
    JOptionPane pane = (JOptionPane) dialog.getContentPane().getComponent(0);
    assertTrue(String.valueOf(pane.getMessage()).startsWith("JavaPOS device test"));
    dialog.dispose();
  }

  @Test
  public void fileExitEndsTheProgram()
  {
    final int[] exit = { -1 };
    // checkPermission allows everything, including removing this manager in the finally block.
    // checkExit records the status and throws, so System.exit leaves by exception through doClick
    // instead of ending the JVM.
    System.setSecurityManager(new SecurityManager()
    {
      public void checkPermission(Permission p)
      {
      }

      public void checkExit(int status)
      {
        exit[0] = status;
        throw new SecurityException("exit");
      }
    });
    try
    {
      frame.getJMenuBar().getMenu(0).getItem(0).doClick(0);
    }
    catch (SecurityException ex)
    {
    }
    finally
    {
      System.setSecurityManager(null);
    }
    // exit[0] stays -1 if System.exit was never reached.
    assertEquals(0, exit[0]);
  }
}
