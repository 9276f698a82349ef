/*
 * Forwards every action event it receives to jCheckBox1_actionPerformed on the Frame1 given to its
 * constructor.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class Frame1_jCheckBox1_actionAdapter implements ActionListener
{
    Frame1 adaptee;

    Frame1_jCheckBox1_actionAdapter(Frame1 adaptee)
    {
    this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e)
    {
    adaptee.jCheckBox1_actionPerformed(e);
    }
}
