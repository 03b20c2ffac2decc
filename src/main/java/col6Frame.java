// Stands in for the applet viewer, which JDK 17 no longer has: it shows col6 in a window at
// 600 x 400, calls init() and start(), and stop() and destroy() when the window closes.
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

public class col6Frame extends Frame
{
	final col6 applet=new col6();

	col6Frame()
	{
	super("col6");
	applet.setPreferredSize(new Dimension(600, 400));
	add(applet);
	pack();
	setVisible(true);
	applet.init();
	applet.validate();
	applet.start();
	addWindowListener(new WindowAdapter()
		{
		public void windowClosing(WindowEvent e)
			{
			applet.stop();
			applet.destroy();
			System.exit(0);
			}
		});
	}

	public static void main(String[] args)
	{
	new col6Frame();
	}
}
