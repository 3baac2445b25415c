import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

/**
 * Turns one left-button press-and-release into a puzzle move: the press point picks the cubie and
 * face, and the drag direction picks the axis and turn direction.
 */
public class CubeMouseListener implements MouseListener
{
	private int[] x; //mouse x-coordinates (press, release)
	private int[] y; //mouse y-coordinates
	private int df_x; //change in x for 1 unit in front face
	private int df_y;
	private int du_x;
	private int du_y;
	private int dr_x;
	private int dr_y;
	private int xc; //coordinates of center of cube
	private int yc;
	private int[] coord; //coordinates of cubie that mouse is on
	private CubeComponent component;

	public CubeMouseListener(CubeComponent theComponent)
	{
		component = theComponent;
		x = new int[2];
		y = new int[2];
	}

	public void mouseClicked(MouseEvent e)
	{

	}

	public void mouseEntered(MouseEvent e)
	{

	}

	public void mouseExited(MouseEvent e)
	{

	}

	public void mousePressed(MouseEvent e)
	{
		if (e.getButton() == MouseEvent.BUTTON1) //left-click
		{
			x[0] = e.getX();
			y[0] = e.getY();
		}
	}

	public void mouseReleased(MouseEvent e)
	{
		if (e.getButton() == MouseEvent.BUTTON1) //left-click
		{
			x[1] = e.getX();
			y[1] = e.getY();

			//Initialize variables
			if (component.isCubePuzzle()) //drawn as a cube
			{
				//Set df_x, df_y, du_x, etc.
				df_x = (int) ((IsoCubeSim.frameHeight/2 - 40)*Math.sqrt(3)/(6*component.getDepth(component.view[0])));
				// These are isometric steps: x moves sqrt(3)/2 and y moves 1/2 of the axis length.
				// With frameHeight 750 and depth 3, (375-40)*sqrt(3)/18 gives df_x 32 and df_y
				// -18, and du_y is 335/9 = 37.
				df_y = -(int) ((IsoCubeSim.frameHeight/2 - 40)/(6.0*component.getDepth(component.view[0])));
				du_x = 0;
				du_y = (IsoCubeSim.frameHeight/2 - 40)/(3*component.getDepth(component.view[1]));
				dr_x = -(int) ((IsoCubeSim.frameHeight/2 - 40)*Math.sqrt(3)/(6*component.getDepth(component.view[2])));
				dr_y = -(int) ((IsoCubeSim.frameHeight/2 - 40)/(6.0*component.getDepth(component.view[2])));

				xc = IsoCubeSim.xCenter;
				yc = IsoCubeSim.yCenter;
			}
			else
			{
				int d1 = 3*component.getDepth(component.view[0]); //depth in front face
				int d2 = 3*component.getDepth(component.view[1]); //depth in upper face
				int d3 = 3*component.getDepth(component.view[2]); //depth in right face

				// A non-cubic box uses one scale for all three axes, sized by the largest average
				// of two face depths so that every face fits.
				int maxDepth = Math.max((d1 + d2)/2, Math.max((d1 + d3)/2, (d2 + d3)/2));

				//Set df_x, df_y, du_x, etc.
				df_x = (int) ((IsoCubeSim.frameHeight/2 - 40)*Math.sqrt(3)/(2*maxDepth));
				df_y = -(int) ((IsoCubeSim.frameHeight/2 - 40)/(2.0*maxDepth));
				du_x = 0;
				du_y = (IsoCubeSim.frameHeight/2 - 40)/maxDepth;
				dr_x = -(int) ((IsoCubeSim.frameHeight/2 - 40)*Math.sqrt(3)/(2*maxDepth));
				dr_y = -(int) ((IsoCubeSim.frameHeight/2 - 40)/(2.0*maxDepth));

				//Center coordinates
				xc = IsoCubeSim.xCenter - (df_x*3*component.getDepth(component.view[0]) + du_x*3*component.getDepth(component.view[1]) + dr_x*3*component.getDepth(component.view[2]))/2;
				yc = IsoCubeSim.yCenter - (df_y*3*component.getDepth(component.view[0]) + du_y*3*component.getDepth(component.view[1]) + dr_y*3*component.getDepth(component.view[2]))/2;
			} //end else

			// The cubie is taken from the press point. The release point only gives the drag
			// direction.
			coord = getCoordinates(x[0] - xc, y[0] - yc);

			// A coordinate past the depth means the press was off the puzzle. The release point is
			// then tested against fixed 15-pixel arrow squares: the upper row grows a dimension
			// and the lower row shrinks it.
			if (coord[0] > component.getDepth(component.view[0]) || coord[1] > component.getDepth(component.view[1]) || coord[2] > component.getDepth(component.view[2])) //clicked on arrows
			{
				if (x[1] >= 130 && x[1] <= 145 && y[1] >= 195 && y[1] <= 210) //front face, long
					IsoCubeSim.changeSize(IsoCubeSim.x + 1, IsoCubeSim.y, IsoCubeSim.z);

				if (x[1] >= 190 && x[1] <= 205 && y[1] >= 195 && y[1] <= 210) //right face, long
					IsoCubeSim.changeSize(IsoCubeSim.x, IsoCubeSim.y + 1, IsoCubeSim.z);

				if (x[1] >= 250 && x[1] <= 265 && y[1] >= 195 && y[1] <= 210) //up face, long
					IsoCubeSim.changeSize(IsoCubeSim.x, IsoCubeSim.y, IsoCubeSim.z + 1);

				if (x[1] >= 130 && x[1] <= 145 && y[1] >= 250 && y[1] <= 265) //front face, long
					IsoCubeSim.changeSize(IsoCubeSim.x - 1, IsoCubeSim.y, IsoCubeSim.z);

				if (x[1] >= 190 && x[1] <= 205 && y[1] >= 250 && y[1] <= 265) //right face, long
					IsoCubeSim.changeSize(IsoCubeSim.x, IsoCubeSim.y - 1, IsoCubeSim.z);

				if (x[1] >= 250 && x[1] <= 265 && y[1] >= 250 && y[1] <= 265) //up face, long
					IsoCubeSim.changeSize(IsoCubeSim.x, IsoCubeSim.y, IsoCubeSim.z - 1);
				// Returning here keeps an arrow click from also turning a slice.
				return;
			}

			if (coord[1] == 0) //drag on top face
			{
				boolean onRight = x[1] > x[0];
				boolean onUp = y[1] < y[0];
				if (onRight && onUp)
					nativeMove(2,1); //first number is the axis to turn and second number is the turn amount
				else if (onRight)
					nativeMove(0,1);
				else if (onUp) //on left and up
					nativeMove(0,3);
				else //on left and down
					nativeMove(2,3);
			}
			else if (coord[0] == 0) //drag up and right (e.g., on left face)
			{
				// The sqrt(3) factors give the 30-degree lines that split the drag into four
				// sectors along the projected axes.
				boolean onUR = y[1] - y[0] < Math.sqrt(3)*(x[1] - x[0]);
				boolean onDR = Math.sqrt(3)*(y[1] - y[0]) > -(x[1] - x[0]);
				if (onUR && onDR)
					nativeMove(1,3);
				else if (onUR) //on up and right
					nativeMove(2,1);
				else if (onDR) //on down and right
					nativeMove(2,3);
				else //on left and down
					nativeMove(1,1);
			}
			else
			{
				boolean onUR = Math.sqrt(3)*(y[1] - y[0]) < x[1] - x[0];
				boolean onDR = y[1] - y[0] > -Math.sqrt(3)*(x[1] - x[0]);
				if (onUR && onDR)
					nativeMove(1,3);
				else if (onUR) //on up and right
					nativeMove(0,3);
				else if (onDR) //on down and right
					nativeMove(0,1);
				else //on left and down
					nativeMove(1,1);
			}
		}
	}

	/**
	 * Solves the offset as a sum of the hit face's two axis steps, using the 2x2 determinant. Each
	 * cubie spans 3 units, so dividing by 3 and adding 1 gives a 1-based cubie index. The face's
	 * normal axis is returned as 0.
	 */
	private int[] getCoordinates(double x, double y) //x and y are distances from the center of the cube in pixels, units same as df_x and df_y
	{
		// Screen y grows downward, so this region lies above both 30-degree lines through the
		// center.
		if (Math.sqrt(3)*y <= x && Math.sqrt(3)*y <= -x) //on top face
		{
			return new int[] {1 + (int) ((x*dr_y - y*dr_x)/(df_x*dr_y - df_y*dr_x))/3, 0, 1 + (int) ((x*df_y - y*df_x)/(dr_x*df_y - dr_y*df_x))/3};
		}
		else if (x <= 0) //on left face
		{
			return new int[] {0, 1 + (int) ((x*dr_y - y*dr_x)/(du_x*dr_y - du_y*dr_x))/3, 1 + (int) ((x*du_y - y*du_x)/(du_y*dr_x - du_x*dr_y))/3};
		}
		else //on front face
			return new int[] {1 + (int) ((x*du_y - y*du_x)/(du_y*df_x - du_x*df_y))/3, 1 + (int) ((x*df_y - y*df_x)/(du_x*df_y - du_y*df_x))/3, 0};
	}

	private void didMove() //executes whenever a move has been made
	{
		// The solve timer starts on the first counted move.
		if (!IsoCubeSim.solveTimer.isRunning())
			IsoCubeSim.solveTimer.start();
		if (!IsoCubeSim.mainTimer.isRunning())
			IsoCubeSim.mainTimer.reset();
	}

	private void nativeMove(int loc, int amount) //a script that translates mouse movements into commands that are sent to the Rubik's cube object
	{
		// loc is the axis (0 to 2) and amount is in quarter turns, with 1 and 3 opposite. The
		// slice on axis loc spans the other two axes, so unequal depths there make it rectangular
		// and force a half turn. Shift always forces a half turn.
		//If the slice isn't square, only half turns are possible
		if (component.getDepth(component.view[(loc+1)%3]) != component.getDepth(component.view[(loc+2)%3]) && !IsoCubeSim.ctrl || IsoCubeSim.shift)
			amount = CubeComponent.TURN_180;
		// Under ctrl the layer is 0 rather than the pressed cubie's layer, and the timers below
		// are left untouched.
		// A move made while the main timer is stopped starts a solve, so it is stamped 0.
		Move theMove = new Move(amount, loc, (IsoCubeSim.ctrl)? 0 : coord[loc], IsoCubeSim.mainTimer.isRunning()? IsoCubeSim.mainTimer.getTime() : 0);
		component.move(theMove, true);
		if (!IsoCubeSim.ctrl)
			didMove();
	}
}
