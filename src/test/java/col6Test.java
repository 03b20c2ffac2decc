/*
 * Tests drive col6 through a real col6Frame window, which is opened before each test and disposed
 * after it. Five of the six tests call halt() first and then step move() or drawToBuffer()
 * themselves. They set balls with place() and drive the text field and checkboxes through type()
 * and click(), then read positions, velocities, radii and buffer pixels straight from the applet's
 * fields.
 */
import static org.junit.Assert.*;

import java.awt.Checkbox;
import java.awt.Color;
import java.awt.Component;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.image.BufferedImage;
import java.util.Arrays;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class col6Test
{
	col6Frame frame;
	col6 applet;

	@Before public void host()
	{
	frame=new col6Frame();
	applet=frame.applet;
	}

	@After public void close()
	{
	applet.stop();
	frame.dispose();
	}

	/** Lets the animation thread leave its loop, so that the test can step move() itself. */
	void halt() throws InterruptedException
	{
	Thread t=applet.thread;
	applet.thread=null;
	// Joining keeps the old thread from moving balls while the test steps move() and reads the
	// arrays.
	t.join();
	}

	Component control(String name)
	{
	for (Component c : applet.getComponents())
		if (name==null ? c instanceof TextField : c instanceof Checkbox && ((Checkbox)c).getLabel().equals(name)) return c;
	throw new AssertionError(name);
	}

	void type(String text)
	{
	TextField field=(TextField)control(null);
	field.setText(text);
	// setText fires no ActionEvent, so one is dispatched to reach the field's action listeners as
	// pressing Enter would.
	field.dispatchEvent(new ActionEvent(field, ActionEvent.ACTION_PERFORMED, text));
	}

	void click(String label)
	{
	Checkbox box=(Checkbox)control(label);
	// setState fires no ItemEvent, so the event is dispatched by hand to reach the item listeners.
	box.setState(true);
	box.dispatchEvent(new ItemEvent(box, ItemEvent.ITEM_STATE_CHANGED, label, ItemEvent.SELECTED));
	}

	void place(int ball, int x, int y, int dx, int dy)
	{
	applet.x[ball]=x; applet.y[ball]=y; applet.dx[ball]=dx; applet.dy[ball]=dy;
	}

	@Test public void ballsMoveAndStayInsideTheWalls() throws Exception
	{
	int[] x=applet.x.clone(), y=applet.y.clone();
	Thread.sleep(300);
	halt();
	assertFalse(Arrays.equals(x, applet.x) && Arrays.equals(y, applet.y));
	for (int i=0; i<50; i++)
		{
		assertTrue(applet.x[i]>=0 && applet.x[i]<=600-2*applet.r[i]);
		assertTrue(applet.y[i]>=80 && applet.y[i]<=400-2*applet.r[i]);
		}
	}

	@Test public void eachWallSendsABallBack() throws Exception
	{
	halt();
	applet.ballCount=2;
	// Ball 0 heads for the left and top walls: 2-5 and 82-4 pass 0 and 80, so it should end at 0
	// and 80 with both speeds reversed.
	place(0, 2, 82, -5, -4);
	// Ball 1 heads for the right and bottom walls, so it should end at 594 and 394 moving back.
	place(1, 592, 392, 5, 4);
	applet.move();
	assertArrayEquals(new int[] {0, 80, 5, 4, 594, 394, -5, -4},
		new int[] {applet.x[0], applet.y[0], applet.dx[0], applet.dy[0], applet.x[1], applet.y[1], applet.dx[1], applet.dy[1]});
	}

	@Test public void collisionsFollowTheMassesAndSkipBallsMovingApart() throws Exception
	{
	halt();
	applet.ballCount=2;
	click("1:1");
	place(0, 100, 200, 3, 0);
	place(1, 120, 200, -2, 0);
	applet.move();
	assertArrayEquals("equal balls swap", new int[] {-2, 0, 3, 0},
		new int[] {applet.dx[0], applet.dy[0], applet.dx[1], applet.dy[1]});

	place(0, 100, 200, -3, 0);
	place(1, 110, 200, 3, 0);
	applet.move();
	assertArrayEquals("moving apart", new int[] {-3, 3}, new int[] {applet.dx[0], applet.dx[1]});

	click("4:1");
	place(0, 100, 200, 17, 0);
	place(1, 149, 209, -17, 0);
	applet.move();
	// 17*135/153 - 17*18/153 = 13 and 17*135/153 + 17*288/153 = 47
	assertArrayEquals("big against small", new int[] {13, 0, 47, 0},
		new int[] {applet.dx[0], applet.dy[0], applet.dx[1], applet.dy[1]});
	}

	@Test public void theCountFieldLimitsWhichBallsMove() throws Exception
	{
	halt();
	type("10");
	int[] x=applet.x.clone(), y=applet.y.clone();
	for (int step=0; step<5; step++) applet.move();
	// Only balls 0 to 9 may move once the field reads 10.
	for (int i=10; i<50; i++) assertTrue(x[i]==applet.x[i] && y[i]==applet.y[i]);
	assertFalse(Arrays.equals(x, applet.x) && Arrays.equals(y, applet.y));
	type("60");
	applet.move();
	assertEquals("at most the 50 that the arrays hold", 50, applet.ballCount);
	type("-3");
	applet.move();
	assertEquals("no fewer than none", 0, applet.ballCount);
	}

	@Test public void theRatioSetsTheSmallRadii() throws Exception
	{
	halt();
	String[] ratio={"1:1", "2:1", "4:1"};
	int[] radius={12, 6, 3};
	for (int i=0; i<3; i++)
		{
		click(ratio[i]);
		// move() is stepped after each click before the radii are read; ball 0 stays at 12 for
		// every ratio.
		applet.move();
		assertEquals(12, applet.r[0]);
		assertEquals(radius[i], applet.r[1]);
		assertEquals(radius[i], applet.r[49]);
		}
	}

	@Test public void theColourPaintsTheSmallBalls() throws Exception
	{
	halt();
	applet.ballCount=2;
	place(0, 100, 200, 0, 0);
	place(1, 300, 200, 0, 0);
	// The buffer is read as a BufferedImage to sample pixels. 303,203 lies inside small ball 1 at
	// 300,200, and 112,212 is the centre of radius-12 ball 0 at 100,200.
	BufferedImage buffer=(BufferedImage)applet.buffer;
	click("green");
	applet.drawToBuffer();
	assertEquals(Color.green.getRGB(), buffer.getRGB(303, 203));
	assertEquals(Color.blue.getRGB(), buffer.getRGB(112, 212));
	click("white");
	applet.drawToBuffer();
	assertEquals(Color.white.getRGB(), buffer.getRGB(303, 203));
	assertEquals(Color.blue.getRGB(), buffer.getRGB(112, 212));
	}

	@Test public void stopEndsTheThreadAndStartRunsANewOne() throws Exception
	{
	Thread first=applet.thread;
	applet.stop();
	// The timeout makes a thread that never ends fail the assertion instead of hanging the test.
	first.join(2000);
	assertFalse(first.isAlive());
	applet.start();
	assertNotSame(first, applet.thread);
	assertTrue(applet.thread.isAlive());
	}
}
