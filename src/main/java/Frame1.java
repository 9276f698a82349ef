/*
 * Builds a Swing window with one button per entry of ACTIONS, a text field, a JIS2 check box and
 * File/Help menus, above a scrolling text area that all five device objects are built with. A
 * click is turned back into the button's position in ACTIONS, and that index picks the device
 * method in actionPerformed, so the array order and the case numbers must stay in step. The text
 * field is read at each click and passed to the code page, text line and barcode actions. The
 * check box passes its state to mr.setJIS2.
 */
import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Arrays;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

/**
 * The main window: a button for each device action, all devices logging into one text area.
 */
public class Frame1 extends JFrame implements ActionListener
{
  /**
   * The index of a label is its case number in actionPerformed: "PP close 1" is 8 and "BR close"
   * is 26, so adding, removing or reordering a label means renumbering the switch to match.
   */
  static final String[] ACTIONS = {
    "PP open 1", "PP open 2", "PP print 1", "PP print 2", "PP print 3",
    "PP code page", "PP text line", "PP barcode", "PP close 1", "PP close 2",
    "CR open 1", "CR open 2", "CR drawer 1", "CR drawer 2", "CR close 1", "CR close 2",
    "LD open", "LD display", "LD code page", "LD text", "LD close",
    "MSR open", "MSR test", "MSR close", "BR open", "BR test", "BR close" };

  JTextArea jta = new JTextArea();
  /**
   * Zero rows lets the grid grow in rows of six, so the 27 buttons fill four full rows and three
   * cells of a fifth.
   */
  JPanel jPanel1 = new JPanel(new GridLayout(0, 6));
  JTextField jTextField1 = new JTextField("437", 20);
  JCheckBox jCheckBox1 = new JCheckBox("JIS2");
  /**
   * Set only for the button at index 8 and kept as a field so that button can be reached directly.
   */
  JButton jButton9;

  pptest pp = new pptest(jta);
  crtest cr = new crtest(jta);
  ldtest ld = new ldtest(jta);
  mrtest mr = new mrtest(jta);
  brtest br = new brtest(jta);

  public Frame1()
  {
    setTitle("JavaPOS device test");
    setDefaultCloseOperation(EXIT_ON_CLOSE);
    JMenuBar jMenuBar1 = new JMenuBar();
    JMenu jMenuFile = new JMenu("File");
    JMenuItem jMenuFileExit = new JMenuItem("Exit");
    jMenuFileExit.addActionListener(new Frame1_jMenuFileExit_ActionAdapter(this));
    jMenuFile.add(jMenuFileExit);
    JMenu jMenuHelp = new JMenu("Help");
    JMenuItem jMenuHelpAbout = new JMenuItem("About");
    jMenuHelpAbout.addActionListener(new Frame1_jMenuHelpAbout_ActionAdapter(this));
    jMenuHelp.add(jMenuHelpAbout);
    jMenuBar1.add(jMenuFile);
    jMenuBar1.add(jMenuHelp);
    setJMenuBar(jMenuBar1);

    for (int i = 0; i < ACTIONS.length; i++)
    {
      JButton jButton = new JButton(ACTIONS[i]);
      // Index 8 is wired through its own adapter instead of this frame; jButton9_actionPerformed
      // only forwards the event, so that click still ends in case 8.
      if (i == 8)
      {
        jButton9 = jButton;
        jButton9.addActionListener(new Frame1_jButton9_actionAdapter(this));
      }
      else
        jButton.addActionListener(this);
      jPanel1.add(jButton);
    }
    jCheckBox1.addActionListener(new Frame1_jCheckBox1_actionAdapter(this));
    JPanel jPanel2 = new JPanel();
    jPanel2.add(new JLabel("Code page, text or barcode:"));
    jPanel2.add(jTextField1);
    jPanel2.add(jCheckBox1);
    JPanel jPanel3 = new JPanel(new BorderLayout());
    jPanel3.add(jPanel1, BorderLayout.CENTER);
    jPanel3.add(jPanel2, BorderLayout.SOUTH);
    getContentPane().add(jPanel3, BorderLayout.NORTH);
    getContentPane().add(new JScrollPane(jta), BorderLayout.CENTER);
    setSize(900, 650);
  }

  public void actionPerformed(ActionEvent e)
  {
    String text = jTextField1.getText();
    // A JButton's action command defaults to its text, so indexOf maps the label back to its
    // position; for example "LD text" gives 19 and calls ld.display_font with the field's text. A
    // command not in ACTIONS gives -1, which matches no case, so nothing happens.
    switch (Arrays.asList(ACTIONS).indexOf(e.getActionCommand()))
    {
      case 0: pp.open1(); break;
      case 1: pp.open2(); break;
      case 2: pp.print1(); break;
      case 3: pp.print2(); break;
      case 4: pp.print3(); break;
      case 5: pp.printFontCP(text); break;
      case 6: pp.printFontArea(text); break;
      case 7: pp.printBarCode(text); break;
      case 8: pp.close1(); break;
      case 9: pp.close2(); break;
      case 10: cr.open1(); break;
      case 11: cr.open2(); break;
      case 12: cr.opendr1(); break;
      case 13: cr.opendr2(); break;
      case 14: cr.close1(); break;
      case 15: cr.close2(); break;
      case 16: ld.open(); break;
      case 17: ld.display(); break;
      case 18: ld.display_codepage(text); break;
      case 19: ld.display_font(text); break;
      case 20: ld.close(); break;
      case 21: mr.open(); break;
      case 22: mr.test(); break;
      case 23: mr.close(); break;
      case 24: br.open(); break;
      case 25: br.test(); break;
      case 26: br.close(); break;
    }
  }

  void jButton9_actionPerformed(ActionEvent e)
  {
    actionPerformed(e);
  }

  void jCheckBox1_actionPerformed(ActionEvent e)
  {
    // Reads the state after the click, so each toggle passes on the new value.
    mr.setJIS2(jCheckBox1.isSelected());
  }

  void jMenuFileExit_actionPerformed(ActionEvent e)
  {
    System.exit(0);
  }

  void jMenuHelpAbout_actionPerformed(ActionEvent e)
  {
    JOptionPane.showMessageDialog(this, "JavaPOS device test\nReceipt printers, cash drawers, line display, MSR and scanner",
      "About", JOptionPane.INFORMATION_MESSAGE);
  }

  public static void main(String[] args)
  {
    new Frame1().setVisible(true);
  }
}
