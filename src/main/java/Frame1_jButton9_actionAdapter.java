/*
 * Forwards every action event it receives to jButton9_actionPerformed on the Frame1 given to its
 * constructor.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class Frame1_jButton9_actionAdapter implements ActionListener
{
    Frame1 adaptee;

    Frame1_jButton9_actionAdapter(Frame1 adaptee)
    {
    this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e)
    {
    adaptee.jButton9_actionPerformed(e);
    }
}
