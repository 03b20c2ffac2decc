/*
 * Animates up to 50 balls bouncing below a strip of AWT controls that takes the top 80 pixels.
 * Ball 0 is drawn larger and blue, and every other ball's radius and colour follow the chosen
 * ratio and colour. A background thread loops through three steps: move advances balls, reflects
 * them off walls and resolves collisions; drawToBuffer paints into an offscreen image; paint
 * copies that image to the screen. action changes the ballCount, sizeRatio and colour fields that
 * the thread reads on its next frame.
 */
import java.applet.Applet;
import java.awt.Checkbox;
import java.awt.CheckboxGroup;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Label;
import java.awt.TextField;

public class col6  extends Applet implements Runnable
{                                  
    Thread thread;

	/**
	 * The arrays below take their length from this initial 50, so later changes only alter how
	 * many entries are used.
	 */
	int ballCount=50; 
    /**
     * Other balls get ball 0's radius divided by this value: with radius 12, a value of 4 gives 3,
     * 2 gives 6 and 1 gives 12.
     */
    int sizeRatio=4;
    int red, green, blue;

	int x[] = new int[ballCount];
	int y[] = new int[ballCount];
	int dx[] = new int[ballCount];
	int dy[] = new int[ballCount];
	int r[]= new int[ballCount];

	Image buffer;
	Dimension size;
	Graphics gg;


public void init() 
	{																		
	int number1=0;

	size=size();
	buffer=createImage(size.width, size.height);

	//place the balls at random positions with random velocities
	for (;number1<ballCount;number1++)
		{
		red=255; green=0; blue=0;
		r[number1]=3;
		// This overwrites the 3 just given to ball 0, so ball 0 is already placed with radius 12
		// in its own pass.
		r[0]=12;

		x[number1]=(int)(Math.random()*(size.width-2*r[number1]));
		// The offset of 80 keeps new balls below the control strip.
		y[number1]=(int)(80+Math.random()*(size.height-2*r[number1]));

		// Each velocity component ends up between -12 and 12 pixels per frame, with its sign
		// flipped half the time.
		dx[number1]=(int)(Math.random()*13);//0~12
		if( (int)(Math.random()*2) == 0) dx[number1]=-dx[number1];
		dy[number1]=(int)(Math.random()*13);//0~12
		if( (int)(Math.random()*2) == 0) dy[number1]=-dy[number1];
		}

	add(new Label("put less than 50  and push return key "));
	add(new TextField("50", 2));
	add(new Label("        ratio of radius"));
	CheckboxGroup cbG1=new CheckboxGroup();
	add(new Checkbox("1:1", cbG1, false));
	add(new Checkbox("2:1", cbG1, false));
	add(new Checkbox("4:1", cbG1, true));

	add(new Label("               color"));
	CheckboxGroup cbG2=new CheckboxGroup();
	add(new Checkbox("red", cbG2, true));
	add(new Checkbox("green", cbG2, false));
	add(new Checkbox("white", cbG2, false));

	}


	void drawToBuffer() 
	{                                             //draw the balls into the buffer
	int number2=0;
	Graphics gb=buffer.getGraphics();
	Color c=new Color(red, green, blue);

	gb.setColor(Color.white);
	// Clipping keeps the clear and the balls out of the buffer's control strip.
	gb.clipRect(0, 80, size.width, size.height-80);
	gb.fillRect(0, 80, size.width, size.height-80);

	//the first ball is the big blue one
	for (;number2<ballCount;number2++)
		{
		// The radius is recomputed every frame, so a ratio checkbox takes effect at once.
		if(number2 !=0) r[number2]=r[0]/sizeRatio;
		if(number2==0) gb.setColor(Color.blue);
		else gb.setColor(c);
		// fillOval takes the top-left corner and the diameter, so x and y are each ball's
		// bounding-box corner, as the wall checks in move assume.
		gb.fillOval(x[number2], y[number2], 2*r[number2], 2*r[number2]);
		}
	gb.dispose();
	}

	void move() 
	{
	int number3=0, number4=0, distance;
	int distant_x, distant_y, old_distance;

	// Collisions read these pre-move snapshots, so a velocity already changed for one ball does
	// not skew later pairs.
	int old_x[] = new int[ballCount];
	int old_y[] = new int[ballCount];
	int old_dx[] = new int[ballCount];
	int old_dy[] = new int[ballCount];

	for (;number3<ballCount;number3++ )
		{
		if(number3 !=0) r[number3]=r[0]/sizeRatio;

		old_x[number3]=x[number3];
		old_y[number3]=y[number3];
		old_dx[number3]=dx[number3];
		old_dy[number3]=dy[number3];

		x[number3]=x[number3]+dx[number3];
		y[number3]=y[number3]+dy[number3];

		//bounce off the walls
		if(x[number3]<=0)							{x[number3]=0;dx[number3]=-dx[number3];}
		if(x[number3]>=size.width-2*r[number3]) {x[number3]=size.width-2*r[number3];dx[number3]=-dx[number3];}
		if(y[number3]<=80) 							{y[number3]=80;dy[number3]=-dy[number3];}
		if(y[number3]>=size.height-2*r[number3]){y[number3]=size.height-2*r[number3];dy[number3]=-dy[number3];}
		}

		//collisions between balls that are touching and getting closer
	for (number3=0;number3<ballCount;number3++)
		{
		for(number4=0;number4<ballCount;number4++)
			{
			// Each centre is corner plus radius, so this is the centre offset. For x3=10, r3=12,
			// x4=40, r4=3 the centres are 22 and 43, giving 30-9=21.
			distant_x=(x[number4]-x[number3])+(r[number4]-r[number3]);
			old_distance=(old_x[number4]-old_x[number3])+(r[number4]-r[number3]);
			distant_y=(y[number4]-y[number3])+(r[number4]-r[number3]);
			old_distance*=old_distance;
			old_distance+=(old_y[number4]-old_y[number3]+r[number4]-r[number3])*(old_y[number4]-old_y[number3]+r[number4]-r[number3]);
			distance=distant_x*distant_x+distant_y*distant_y;
			// The balls must overlap, be distinct, not share a centre (that would divide by zero
			// below) and have moved closer since the last frame.
			if( distance!=0 && distance<=(r[number3]+r[number4])*(r[number3]+r[number4]) && number4 != number3 && distance < old_distance)
				{
				float oldD, s0, t0, t1, u, v;

				// Mass is taken as radius squared for a one-dimensional elastic collision along
				// the centre line. With equal radii a1=0 and a2=1, so the normal speeds swap. Only
				// ball number3 is updated here; ball number4 is handled when it becomes number3.
				float a1=(float)(r[number3]*r[number3]-r[number4]*r[number4]) / (r[number3]*r[number3]+r[number4]*r[number4]);
				float a2=(float)(2*r[number4]*r[number4]) / (r[number3]*r[number3]+r[number4]*r[number4]);
				// s0 and t0 are the normal speeds and oldD the tangential speed of ball number3,
				// each scaled by the centre distance; dividing by the squared distance below
				// rebuilds the velocity.
				oldD=distant_x*old_dy[number3]-distant_y*old_dx[number3];
				s0=distant_x*old_dx[number3]+distant_y*old_dy[number3];
				t0=distant_x*old_dx[number4]+distant_y*old_dy[number4];
				t1=a1*s0+a2*t0;
				u=(distant_x*t1-distant_y*oldD)/distance;
				v=(distant_y*t1+distant_x*oldD)/distance;
				//round away from zero
				if(u>0) u=(float)(u+0.4999996); else u=(float)(u-0.4999996);
				if(v>0) v=(float)(v+0.4999995); else v=(float)(v-0.4999995);
				dx[number3]=(int)u;
				dy[number3]=(int)v;
				}
			}
		}
	}


	public void start() 
	{                                       //start the thread
	// The null check stops a second animation thread from starting.
	if (thread == null) 
		{
		thread = new Thread(this);
		thread.start();
		 }
	}


          
public boolean action(Event e, Object o)                                //handles text field and checkbox events
	{
	// The arrays keep length 50, so the entered count is kept between 0 and 50; text that is no number changes nothing.
	if(e.target instanceof TextField) {try{ballCount=Math.max(0, Math.min(x.length, Integer.parseInt((String)o)));}catch(NumberFormatException ex){}return true;}
	// Any target that is not the text field is treated as a Checkbox.
	Checkbox cb=(Checkbox)e.target;
	if("1:1".equals(cb.getLabel())) sizeRatio=1;
	if("2:1".equals(cb.getLabel())) sizeRatio=2;
	if("4:1".equals(cb.getLabel())) sizeRatio=4;
	if("red".equals(cb.getLabel())) {red=255;green=0;blue=0;}
	if("green".equals(cb.getLabel())) {red=0;green=255;blue=0;}
	if("white".equals(cb.getLabel())) {red=255;green=255;blue=255;}
	return true;
	}
          

	public void run() 
	{                                                  //move and draw the balls until stopped
	while(thread!=null)
	{
	move();
	drawToBuffer();
	repaint();
	// The 20 ms pause caps the loop at about 50 frames per second.
	try{thread.sleep(20);}
	catch(InterruptedException e){}
	}
	}

	/**
	 * Calling paint directly skips update's default clear, since the buffer repaints the whole
	 * frame.
	 */
	public void update(Graphics g)
	{
	paint(g);
	}

	public void paint(Graphics g)
	{
	g.drawImage(buffer, 0, 0, this);
	}
	

	public void stop()                                                //stop the thread
	{
	if (thread != null) 
		{
		thread.stop();
		thread = null;
		}
	}
}
