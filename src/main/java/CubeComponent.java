import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Polygon;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.Random;

import javax.swing.JComponent;

/**
 * Stores the puzzle as six sticker grids, one per face, where each cubie face is split into a 3×3
 * block of sub-stickers. Face k and face 5-k are opposite, and their grids have transposed shapes.
 */
public class CubeComponent extends JComponent {

	public CubeComponent(){
		initialize();
		emptyMoves();
	}

	/**
	 * Fills every face with its own index, then paints the inner strips with the index of the
	 * neighbouring face. isSolved checks exactly these cells, so both methods must change
	 * together.
	 */
	public void setToSolved() {
		for (int i=0; i<6; i++) for (int j=0; j<stickers[i].length; j++) for (int k=0; k<stickers[i][j].length; k++) stickers[i][j][k]=i;
		// A side of 3n stickers gets (3n+3)/6-1 strips: n=3 gives 1, n=5 gives 2, and n=1 or 2
		// gives none. All rows have equal length, so stickers[0][i].length is the column count.
		for (int i=0; i<(stickers[0].length+3)/6-1; i++) {
			for (int j=4+3*i; j<stickers[0][i].length-4-3*i; j++) {
				stickers[0][3*i+3][j]=2; // R
				stickers[0][stickers[0].length - 3*i - 4][j]=3; // L
				stickers[5][j][stickers[5][0].length-3*i-4]=2; // R
				stickers[5][stickers[5].length - j - 1][3*i+3]=3; // L
			}
		}
		for (int i=0; i<(stickers[0][0].length+3)/6-1; i++) {
			for (int j=4+3*i; j<stickers[0].length-4-3*i; j++) {
				stickers[0][j][3*i+3]=1; // U
				stickers[0][j][stickers[0][0].length - 3*i - 4]=4; // D
				stickers[5][stickers[5].length-3*i-4][j]=1; // U
				stickers[5][3*i+3][stickers[5][0].length - j - 1]=4; // D
			}
		}
		for (int i=0; i<(stickers[1].length+3)/6-1; i++) {
			for (int j=4+3*i; j<stickers[1][i].length-4-3*i; j++) {
				stickers[1][3*i+3][j]=0; // F
				stickers[1][stickers[1].length - 3*i - 4][j]=5; // B
				stickers[4][j][stickers[4][0].length-3*i-4]=0; // F
				stickers[4][stickers[4].length - j - 1][3*i+3]=5; // B
			}
		}
		for (int i=0; i<(stickers[1][0].length+3)/6-1; i++) {
			for (int j=4+3*i; j<stickers[1].length-4-3*i; j++) {
				stickers[1][j][3*i+3]=2; // R
				stickers[1][j][stickers[1][0].length - 3*i - 4]=3; // L
				stickers[4][stickers[4].length-3*i-4][j]=2; // R
				stickers[4][3*i+3][stickers[4][0].length - j - 1]=3; // L
			}
		}
		for (int i=0; i<(stickers[2].length+3)/6-1; i++) {
			for (int j=4+3*i; j<stickers[2][i].length-4-3*i; j++) {
				stickers[2][3*i+3][j]=1; // U
				stickers[2][stickers[2].length - 3*i - 4][j]=4; // D
				stickers[3][j][stickers[3][0].length-3*i-4]=1; // U
				stickers[3][stickers[3].length - j - 1][3*i+3]=4; // D
			}
		}
		for (int i=0; i<(stickers[2][0].length+3)/6-1; i++) {
			for (int j=4+3*i; j<stickers[2].length-4-3*i; j++) {
				stickers[2][j][3*i+3]=0; // F
				stickers[2][j][stickers[2][0].length - 3*i - 4]=5; // B
				stickers[3][stickers[3].length-3*i-4][j]=0; // F
				stickers[3][3*i+3][stickers[3][0].length - j - 1]=5; // B
			}
		}
	}

	public void initialize() {
		stickers = new int [6][][];
		// Allocation must come before setToSolved, which sizes its loops from these arrays. Shapes
		// follow getDepth: face 0 is 3z×3y, so its depth is x.
		stickers[0] = new int [3*IsoCubeSim.z][3*IsoCubeSim.y];
		stickers[1] = new int [3*IsoCubeSim.x][3*IsoCubeSim.z];
		stickers[2] = new int [3*IsoCubeSim.y][3*IsoCubeSim.x];
		stickers[3] = new int [3*IsoCubeSim.x][3*IsoCubeSim.y];
		stickers[4] = new int [3*IsoCubeSim.z][3*IsoCubeSim.x];
		stickers[5] = new int [3*IsoCubeSim.y][3*IsoCubeSim.z];
		setToSolved();
		// The solved state becomes the reset state.
		saveState();
	}

	@Override
	public void paintComponent(Graphics g) {
		Graphics2D g2 = (Graphics2D) g;
		Rectangle2D.Double background = new Rectangle2D.Double(0, 0, IsoCubeSim.frameWidth, IsoCubeSim.frameHeight);
		g2.setColor(bgColor);
		g2.fill(background);

		// Draw cube
		if (IsoCubeSim.thickLines) g2.setStroke(new BasicStroke(3));
		int xc = IsoCubeSim.xCenter, yc = IsoCubeSim.yCenter;
		int df_x, df_y, du_x, du_y, dr_x, dr_y;
		// In cube view each axis gets its own step, so all three edges span the same length
		// whatever the layer counts. Example: frameHeight 600 and depth 3 give df_x = 260*√3/18 =
		// 25 and df_y = -14.
		if (cubePuzzle) {
			// Determine iso drawings for cube puzzle
			df_x =(int)( (IsoCubeSim.frameHeight/2-40) * Math.sqrt(3) /
					   (3*getDepth(view[0])*2)
					 );
			df_y =-(int)( (IsoCubeSim.frameHeight/2-40)/
					   (3*getDepth(view[0])*2.0)
					 );
			du_x =0;
			du_y =(IsoCubeSim.frameHeight/2-40)/(3*getDepth(view[1]));
			dr_x =-(int)( (IsoCubeSim.frameHeight/2-40) * Math.sqrt(3) /
					   (3*getDepth(view[2])*2)
					 );
			dr_y =-(int)( (IsoCubeSim.frameHeight/2-40)/
					   (3*getDepth(view[2])*2.0)
					 );
		}
		else {
			// Determine iso drawings for puzzle
			// Just like iso cube, but centered differently
			int d1 = 3*getDepth(view[0]), d2 = 3*getDepth(view[1]), d3 = 3*getDepth(view[2]);
			// One shared step keeps true proportions. maxDepth is the largest mean of two axes'
			// sticker counts, so the widest face still fits.
			int maxDepth = Math.max((d1+d2)/2, Math.max((d1+d3)/2, (d2+d3)/2));
			df_x = (int) ( (IsoCubeSim.frameHeight/2 - 40) * Math.sqrt(3) /
					   (maxDepth*2)
					 );
			df_y =-(int)( (IsoCubeSim.frameHeight/2-40)/
					   (maxDepth*2.0)
					 );
			du_x =0;
			du_y = ( (IsoCubeSim.frameHeight/2-40)/maxDepth);
			dr_x =-(int)( (IsoCubeSim.frameHeight/2-40) * Math.sqrt(3) /
					   (maxDepth*2)
					 );
			dr_y =-(int)( (IsoCubeSim.frameHeight/2-40)/
					   (maxDepth*2.0)
					 );
			// Shifts the origin back by half the drawn extent, so the puzzle sits centred on
			// xCenter, yCenter.
			xc = IsoCubeSim.xCenter -
				 (
						 df_x * 3*getDepth(view[0]) +
						 du_x * 3*getDepth(view[1]) +
						 dr_x * 3*getDepth(view[2])
						 )/2;
			yc = IsoCubeSim.yCenter -
				 (
						 df_y * 3*getDepth(view[0]) +
						 du_y * 3*getDepth(view[1]) +
						 dr_y * 3*getDepth(view[2])
						 )/2;
		}

		// Front face
		// Whether two viewed faces are both primary (0-2) or both opposite (3-5); otherwise the axes are reversed
		boolean fuGood = !((view[0]<3)^(view[1]<3));
		boolean frGood = !((view[0]<3)^(view[2]<3));
		boolean ruGood = !((view[1]<3)^(view[2]<3));
		// (x,y) = (i*dr_x+j*du_x+xc, i*dr_y+j*du_y+yc)
		for (int i=0; i<3*getDepth(view[2]); i++) { // R axis
			for (int j=0; j<3*getDepth(view[1]); j++) { // U axis
				Polygon sticker = new Polygon(
						new int[] {
							Math.round(xc + i*dr_x + j*du_x),
							Math.round(xc + i*dr_x + j*du_x + dr_x),
							Math.round(xc + i*dr_x + j*du_x + dr_x + du_x),
							Math.round(xc + i*dr_x + j*du_x + du_x)
						},
						new int[] {
							Math.round(yc + i*dr_y + j*du_y),
							Math.round(yc + i*dr_y + j*du_y + dr_y),
							Math.round(yc + i*dr_y + j*du_y + dr_y + du_y),
							Math.round(yc + i*dr_y + j*du_y + du_y)
						},
						4);
				// The four branches transpose or mirror the grid indices, so rows and columns line
				// up with the screen axes whichever physical face is shown.
				if (fuGood && frGood) g2.setColor(IsoCubeSim.colors[stickers[view[0]][i][j]]);
				else if (fuGood) g2.setColor(IsoCubeSim.colors[stickers[view[0]][j][3*getDepth(view[2])-1-i]]);
				else if (frGood) g2.setColor(IsoCubeSim.colors[stickers[view[0]][3*getDepth(view[1])-1-j][i]]);
				else g2.setColor(IsoCubeSim.colors[stickers[view[0]][3*getDepth(view[2])-1-i][3*getDepth(view[1])-1-j]]);
				g2.fill(sticker);
			}
		}
		// Outlines are drawn one per cubie (3 sticker steps per cell) and after the fills, so they
		// stay on top.
		g2.setColor(Color.BLACK);
		// draw the black dividers between cubies
		for (int i=0; i<getDepth(view[2]); i++) {
			for (int j=0; j<getDepth(view[1]); j++) {
				Polygon sticker = new Polygon(
						new int[] {
							Math.round(xc + i*3*dr_x + j*3*du_x),
							Math.round(xc + i*3*dr_x + j*3*du_x + 3*dr_x),
							Math.round(xc + i*3*dr_x + j*3*du_x + 3*dr_x + 3*du_x),
							Math.round(xc + i*3*dr_x + j*3*du_x + 3*du_x)
						},
						new int[] {
							Math.round(yc + i*3*dr_y + j*3*du_y),
							Math.round(yc + i*3*dr_y + j*3*du_y + 3*dr_y),
							Math.round(yc + i*3*dr_y + j*3*du_y + 3*dr_y + 3*du_y),
							Math.round(yc + i*3*dr_y + j*3*du_y + 3*du_y)
						},
						4);
				g2.draw(sticker);
			}
		}

		// Top face
		for (int i=0; i<3*getDepth(view[0]); i++) { // F axis
			for (int j=0; j<3*getDepth(view[2]); j++) { // R axis
				Polygon sticker = new Polygon(
						new int[] {
							Math.round(xc+i*df_x+j*dr_x), 
							Math.round(xc+i*df_x+j*dr_x + df_x), 
							Math.round(xc+i*df_x+j*dr_x + df_x + dr_x), 
							Math.round(xc+i*df_x+j*dr_x + dr_x)
						},
						new int[] {
							Math.round(yc+i*df_y+j*dr_y), 
							Math.round(yc+i*df_y+j*dr_y + df_y), 
							Math.round(yc+i*df_y+j*dr_y + df_y + dr_y), 
							Math.round(yc+i*df_y+j*dr_y + dr_y)
						},
						4);
				if (fuGood && ruGood) g2.setColor(IsoCubeSim.colors[stickers[view[1]][i][j]]);
				else if (ruGood) g2.setColor(IsoCubeSim.colors[stickers[view[1]][j][3*getDepth(view[0])-1-i]]);
				else if (fuGood) g2.setColor(IsoCubeSim.colors[stickers[view[1]][3*getDepth(view[2])-1-j][i]]);
				else g2.setColor(IsoCubeSim.colors[stickers[view[1]][3*getDepth(view[0])-1-i][3*getDepth(view[2])-1-j]]);
				g2.fill(sticker);
			}
		}
		g2.setColor(Color.BLACK);
		// draw the black dividers between cubies
		for (int i=0; i<getDepth(view[0]); i++) {
			for (int j=0; j<getDepth(view[2]); j++) {
				Polygon sticker = new Polygon(
						new int[] {
							Math.round(xc + i*3*df_x + j*3*dr_x),
							Math.round(xc + i*3*df_x + j*3*dr_x + 3*df_x),
							Math.round(xc + i*3*df_x + j*3*dr_x + 3*df_x + 3*dr_x),
							Math.round(xc + i*3*df_x + j*3*dr_x + 3*dr_x)
						},
						new int[] {
							Math.round(yc + i*3*df_y + j*3*dr_y),
							Math.round(yc + i*3*df_y + j*3*dr_y + 3*df_y),
							Math.round(yc + i*3*df_y + j*3*dr_y + 3*df_y + 3*dr_y),
							Math.round(yc + i*3*df_y + j*3*dr_y + 3*dr_y)
						},
						4);
				g2.draw(sticker);
			}
		}


		// Right face
		// Reverse dimensional relations whenever appropriate
		for (int i=0; i<3*getDepth(view[1]); i++) { // U axis
			for (int j=0; j<3*getDepth(view[0]); j++) { // F axis
				Polygon sticker = new Polygon(
						new int[] {
							Math.round(xc+i*du_x+j*df_x), 
							Math.round(xc+i*du_x+j*df_x + du_x), 
							Math.round(xc+i*du_x+j*df_x + du_x + df_x), 
							Math.round(xc+i*du_x+j*df_x + df_x)
						},
						new int[] {
							Math.round(yc+i*du_y+j*df_y), 
							Math.round(yc+i*du_y+j*df_y + du_y), 
							Math.round(yc+i*du_y+j*df_y + du_y + df_y), 
							Math.round(yc+i*du_y+j*df_y + df_y)
						},
						4);
				if (frGood && ruGood) g2.setColor(IsoCubeSim.colors[stickers[view[2]][i][j]]);
				else if (frGood) g2.setColor(IsoCubeSim.colors[stickers[view[2]][j][3*getDepth(view[1])-1-i]]);
				else if (ruGood) g2.setColor(IsoCubeSim.colors[stickers[view[2]][3*getDepth(view[0])-1-j][i]]);
				else g2.setColor(IsoCubeSim.colors[stickers[view[2]][3*getDepth(view[1])-1-i][3*getDepth(view[0])-1-j]]);
				g2.fill(sticker);
			}
		}
		g2.setColor(Color.BLACK);
		// draw the black dividers between cubies
		for (int i=0; i<getDepth(view[1]); i++) {
			for (int j=0; j<getDepth(view[0]); j++) {
				Polygon sticker = new Polygon(
						new int[] {
							Math.round(xc + i*3*du_x + j*3*df_x),
							Math.round(xc + i*3*du_x + j*3*df_x + 3*du_x),
							Math.round(xc + i*3*du_x + j*3*df_x + 3*du_x + 3*df_x),
							Math.round(xc + i*3*du_x + j*3*df_x + 3*df_x)
						},
						new int[] {
							Math.round(yc + i*3*du_y + j*3*df_y),
							Math.round(yc + i*3*du_y + j*3*df_y + 3*du_y),
							Math.round(yc + i*3*du_y + j*3*df_y + 3*du_y + 3*df_y),
							Math.round(yc + i*3*du_y + j*3*df_y + 3*df_y)
						},
						4);
				g2.draw(sticker);
			}
		}

		// Draw text
		g2.setFont(new Font("Arial", Font.BOLD, 28));
		g2.setColor(Color.BLACK);
		g2.drawString("Type:", 30, 240);
		// Two-digit sizes start 10 pixels further left to stay aligned with the "x" separators.
		g2.drawString(""+IsoCubeSim.x, IsoCubeSim.x>9? 120 : 130, 240);
		g2.drawString("x", 160, 240);
		g2.drawString(""+IsoCubeSim.y, IsoCubeSim.y>9? 180 : 190, 240);
		g2.drawString("x", 220, 240);
		g2.drawString(""+IsoCubeSim.z, IsoCubeSim.z>9? 240 : 250, 240);
		g2.setColor(labelColor);
		g2.drawString(IsoCubeSim.getTime(), 30, 320);
		g2.setColor(Color.BLACK);
		g2.drawString("Moves: "+IsoCubeSim.moveCounter, 30, 360);
		g2.drawString("Moves/sec: "+IsoCubeSim.getTPS(), 30, 400);



		// Two rows of three buttons, at y=250 and y=195, starting at x=130
		for (int i=0; i<3; i++) {
			Rectangle2D.Double button1 = new Rectangle2D.Double(130+60*i, 250, 15, 15);
			Rectangle2D.Double button2 = new Rectangle2D.Double(130+60*i, 195, 15, 15);
			g2.setColor(Color.WHITE);
			g2.fill(button1); g2.fill(button2);
			g2.setColor(Color.BLACK);
			g2.draw(button1); g2.draw(button2);
		}

		// A green label marks a solve. askFlag is cleared before the prompt, so later repaints do
		// not ask again. The prompt waits until this paint ends: dialogs opened inside a paint
		// stay blank.
		if (labelColor.equals(new Color(0,192,0)) && IsoCubeSim.askFlag && IsoCubeSim.alwaysAsk) {
			IsoCubeSim.askFlag = false;
			javax.swing.SwingUtilities.invokeLater(IsoCubeSim::askToSaveSolve);
		}
	}



	/**
	 * Faces in theMove are relative to the current view. Slice 0 is a whole-puzzle rotation: it
	 * only updates view and leaves the counter and label alone. It is still recorded when addMove
	 * is true.
	 */
	public void move(Move theMove, boolean addMove) {
		byte side = theMove.getFace();
		short slice = theMove.getSlice();
		byte amount = theMove.getAmount();
		// Add move to move list
		if (addMove) {
			moves.add(theMove);
		}

		if (slice==0) cubeTurn(side, amount);
		else {
			// reset the label color
			setLabelColor(Color.BLACK);
			// Layer turn; in multiLayer mode the block from the outer face to the slice
			movelet(view[side], amount, multiLayer ? 1 : slice, slice);
			IsoCubeSim.moveCounter++;
		}
	}



	/**
	 * Rotates only the viewing frame; stickers is untouched, and "5-" means the opposite face.
	 * Example: F clockwise from {0,1,2} gives {0,3,1}, so U now shows face 3 and R shows face 1.
	 * Combinations not listed leave view unchanged.
	 */
	private void cubeTurn(int side, int amount) {
		// F clockwise
		if (side==FACE_F && amount==CLOCKWISE) {
			int temp = view[2]; // record R
			view[2] = view[1]; // R<-U
			view[1] = 5-temp; // U<- -old R
		}
		// F 180
		else if (side==FACE_F && amount==TURN_180) {
			// flip U and R: easy flip
			view[1] = 5-view[1];
			view[2] = 5-view[2];
		}
		// F counterclockwise
		else if (side==FACE_F && amount==COUNTER) {
			int temp=view[1]; // record U
			view[1] = view[2]; // U<-R
			view[2] = 5-temp; // R<- -old U
		}
		// U clockwise
		else if (side==FACE_U && amount==CLOCKWISE) {
			int temp=view[0]; // record F
			view[0] = view[2]; // F<-R
			view[2] = 5-temp; // R<- -old F
		}
		// U 180
		else if (side==FACE_U && amount==TURN_180) {
			// flip F and R: easy flip
			view[0] = 5-view[0];
			view[2] = 5-view[2];
		}
		// U counterclockwise
		else if (side==FACE_U && amount==COUNTER) {
			int temp=view[2]; // record R
			view[2] = view[0];
			view[0] = 5-temp;
		}
		// R clockwise
		else if (side==FACE_R && amount==CLOCKWISE) {
			int temp=view[1]; // record U
			view[1] = view[0];
			view[0] = 5-temp;
		}
		// R 180
		else if (side==FACE_R && amount==TURN_180) {
			// flip U and F: easy flip
			view[1] = 5-view[1];
			view[0] = 5-view[0];
		}
		// R counterclockwise
		else if (side==FACE_R && amount==COUNTER) {
			int temp=view[0]; // record F
			view[0] = view[1];
			view[1] = 5-temp;
		}
	}


	/**
	 * Turns slices minSlice..maxSlice, numbered from 1 at the given face, by amount clockwise
	 * quarter turns.
	 */
	private void movelet(int face, int amount, int minSlice, int maxSlice) {
		int newFace = face;
		if (face>2) { // reversed side: mirror the turn onto the opposite face
			// Seen from the opposite face, the same turn is the inverse and slices count from the
			// other end. Example: depth 4, slice 1 on face 3 becomes slice 4 on face 2.
			amount = 4 - amount;
			int temp = maxSlice; // min & max slice reversed
			maxSlice = getDepth(face)+1 - minSlice;
			minSlice = getDepth(face)+1 - temp;
			newFace = 5 - face;
		}
		// depth is the sticker count along the axis, so depth/3 is the last slice. Including it
		// also turns the opposite face, with 4-amount.
		int depth = 3*getDepth(newFace);

		// Each slice covers three sticker rows; slice s spans rows 3(s-1) to 3s-1.
		for (int i=3*(minSlice-1); i<3*maxSlice; i++) { // sticker rows of the slices to move
			if (amount != TURN_180) {
				// Quarter turns cycle four strips of this length, so they are only consistent when
				// the turned face is square. move does not check this; scramble only asks for
				// quarter turns on square faces.
				int width = 3*getDepth((newFace+2)%3);

				if (newFace==0) {
					for (int j=0; j<width; j++) { // line running along the slice
						stickerSwap(amount, new int [] {1,i,width-j-1}, new int[] {2,j,i}, 
								new int [] {4,width-j-1,depth-i-1}, new int[] {3,depth-i-1,j});
					} // move 4 stickers per slice, each iteration of loop
				}
				else if (newFace==1) {
					for (int j=0; j<width; j++) { // line running along the slice
						stickerSwap(amount, new int[]{0,j,i}, new int[]{3,width-j-1,depth-i-1}, 
								new int[]{5,depth-i-1,j}, new int[]{2,i,width-j-1});
					} // move 4 stickers per slice, each iteration of loop
				}
				else if (newFace==2) {
					for (int j=0; j<width; j++) { // line running along the slice
						stickerSwap(amount, new int[]{0,i,width-j-1},new int[]{1,j,i}, 
								new int[]{5,width-j-1,depth-i-1},new int[]{4,depth-i-1,j});
					}
				}
			} // end of not 180
			else { //180
				// Half turns swap opposite strips pairwise, each strip over its own length, so
				// they work on any face shape.
				if (newFace==0) {
					for (int j=0; j<3*getDepth(2); j++) {
						stickerSwap(new int[]{1,i,j}, new int[]{4,j,depth-i-1});
					}
					for (int j=0; j<3*getDepth(1); j++) {
						stickerSwap(new int []{2,j,i},new int []{3,depth-i-1,j});
					}
				}
				else if (newFace==1) {
					for (int j=0; j<3*getDepth(0); j++) {
						stickerSwap(new int []{2,i,j},new int []{3,j,depth-i-1});
					}
					for (int j=0; j<3*getDepth(2); j++) {
						stickerSwap(new int []{0,j,i},new int []{5,depth-i-1,j});
					}
				}
				else if (newFace==2) {
					for (int j=0; j<3*getDepth(1); j++) {
						stickerSwap(new int []{0,i,j}, new int []{5,j,depth-i-1});
					}
					for (int j=0; j<3*getDepth(0); j++) {
						stickerSwap(new int []{1,j,i},new int []{4,depth-i-1,j});
					}
				}
			}
		} // end of interior slices
		// if min slice, turn the original face
		if (minSlice==1) turnFace(newFace, amount);
		// if max slice, turn the opposite face
		if (maxSlice==depth/3) turnFace(5-newFace, 4-amount);
	}

	// scramble the cube
	public void scramble(int numMoves, boolean halfTurns) {
		Random rndGen = new Random();
		setToSolved();
		// A batch that leaves the puzzle solved is not accepted; another batch is applied on top.
		while (isSolved()) {
			// Each batch is numMoves or numMoves+1 moves, since the bound is redrawn on every
			// check.
			for (int i=0; i<numMoves+rndGen.nextInt(2); i++) {
				int face, slice, amount;

				// Determine Random Move
				int rawSlice = 1 + rndGen.nextInt(IsoCubeSim.x+IsoCubeSim.y+IsoCubeSim.z);
				if (rawSlice > getDepth(view[0])+getDepth(view[1])) {
					face = 2;
					slice = rawSlice - getDepth(view[0]) - getDepth(view[1]);
				}
				else if(rawSlice > getDepth(view[0])) {
					face = 1;
					slice = rawSlice - getDepth(view[0]);
				}
				else {
					face = 0;
					slice = rawSlice;
				}

				// Non-square faces, or shift mode, get only half turns, since turnFace ignores
				// quarter turns on non-square faces.
				if (stickers[view[face]].length == stickers[view[face]][0].length
					&& !IsoCubeSim.shift) amount = 1+rndGen.nextInt(3); // 1, 2 or 3, equally likely
				else amount = TURN_180;
				Move newMove = new Move(amount, face, slice, 0L);
				// Apply the random move without recording it
				move(newMove, false);
			}
		}
		// The scrambled position becomes the reset state.
		saveState();
	}


	/**
	 * direction is 1..3 quarter turns. A quarter turn on a non-square face returns with no change.
	 */
	private void turnFace(int face, int direction) {
		if (stickers[face].length != stickers[face][0].length && direction != TURN_180) return;
		if (direction==TURN_180) { // 180 degree turn, works for any face shape
			int x = stickers[face].length, y = stickers[face][0].length;
			// Each sticker swaps with its point reflection through the centre. Only the top half
			// of the rows is walked, so no pair is swapped twice.
			for (int i=0; i<x/2; i++) {
				for (int j=0; j<y; j++) {
					stickerSwap(new int[]{face,i,j},new int[]{face,x-i-1,y-j-1});
				}
			}
			// With an odd row count, the middle row is reversed in place and its middle sticker
			// stays fixed.
			if (x%2 == 1) {
				for (int j=0; j<y/2; j++) {
					stickerSwap(new int[]{face,x/2,j},new int[]{face,x/2,y-j-1});
				}
			}
		}
		else { // quarter turn of a square face
			int size = stickers[face].length;
			// Walks one quadrant; for odd sizes j also covers the middle column once. Example,
			// size 3: i=0 and j=0..1 give two 4-cycles that move 8 stickers while the centre
			// stays. The cycle is listed in the opposite sense, so it is passed 4-direction (1 and
			// 3 swap, 2 stays).
			for (int i=0; i<size/2; i++) { // horizontal
				for (int j=0; j<size/2 + size%2; j++) { // vertical
					// the 4 pieces in the corners are swapped in sequence
					stickerSwap(4-direction,
							new int[]{face,i,j},
							new int[]{face,size-j-1,i},
							new int[]{face,size-i-1,size-j-1},
							new int[]{face,j,size-i-1});
				}
			}
		}
	}

	// true if every face shows a consistent coloring
	public boolean isSolved() {
		// Colours are compared with each face's [1][1] sticker, which the first check ties to
		// every cubie centre on that face, rather than with fixed values. So the result does not
		// depend on which colour ended up on which face.
		boolean isBadColor=false;
		// center stickers
		for (int i=0; i<6; i++) for (int j=0; j<stickers[i].length/3; j++)
			for (int k=0; k<stickers[i][0].length/3; k++)
				if (!((j==0)&(k==0))
						&& stickers[i][1+j*3][1+k*3] != stickers[i][1][1])
					isBadColor = true;
		// inner strips must match the centers of the neighbouring faces
		// faces 0 and 5, first dimension
		for (int i=0; i<(stickers[0].length+3)/6-1; i++) {
			for (int j=4+3*i; j<stickers[0][i].length-4-3*i; j+=3) {
				if (stickers[0][3*i+3][j] != stickers[2][1][1]) isBadColor = true;
				if (stickers[0][stickers[0].length - 3*i - 4][j] != stickers[3][1][1]) isBadColor = true;
				if (stickers[5][j][stickers[5][0].length-3*i-4] != stickers[2][1][1]) isBadColor = true;
				if (stickers[5][stickers[5].length - j - 1][3*i+3] != stickers[3][1][1]) isBadColor = true;
			}
		}
		// faces 0 and 5, second dimension
		for (int i=0; i<(stickers[0][0].length+3)/6-1; i++) {
			for (int j=4+3*i; j<stickers[0].length-4-3*i; j++) {
				if (stickers[0][j][3*i+3] != stickers[1][1][1]) isBadColor = true;
				if (stickers[0][j][stickers[0][0].length - 3*i - 4] != stickers[4][1][1]) isBadColor = true;
				if (stickers[5][stickers[5].length-3*i-4][j] != stickers[1][1][1]) isBadColor = true;
				if (stickers[5][3*i+3][stickers[5][0].length - j - 1] != stickers[4][1][1]) isBadColor = true;
			}
		}
		// faces 1 and 4, first dimension
		for (int i=0; i<(stickers[1].length+3)/6-1; i++) {
			for (int j=4+3*i; j<stickers[1][i].length-4-3*i; j++) {
				if (stickers[1][3*i+3][j] != stickers[0][1][1]) isBadColor = true;
				if (stickers[1][stickers[1].length - 3*i - 4][j] != stickers[5][1][1]) isBadColor = true;
				if (stickers[4][j][stickers[4][0].length-3*i-4] != stickers[0][1][1]) isBadColor = true;
				if (stickers[4][stickers[4].length - j - 1][3*i+3] != stickers[5][1][1]) isBadColor = true;
			}
		}
		// faces 1 and 4, second dimension
		for (int i=0; i<(stickers[1][0].length+3)/6-1; i++) {
			for (int j=4+3*i; j<stickers[1].length-4-3*i; j++) {
				if (stickers[1][j][3*i+3] != stickers[2][1][1]) isBadColor = true;
				if (stickers[1][j][stickers[1][0].length - 3*i - 4] != stickers[3][1][1]) isBadColor = true;
				if (stickers[4][stickers[4].length-3*i-4][j] != stickers[2][1][1]) isBadColor = true;
				if (stickers[4][3*i+3][stickers[4][0].length - j - 1] != stickers[3][1][1]) isBadColor = true;
			}
		}
		// faces 2 and 3, first dimension
		for (int i=0; i<(stickers[2].length+3)/6-1; i++) {
			for (int j=4+3*i; j<stickers[2][i].length-4-3*i; j++) {
				if (stickers[2][3*i+3][j] != stickers[1][1][1]) isBadColor = true;
				if (stickers[2][stickers[2].length - 3*i - 4][j] != stickers[4][1][1]) isBadColor = true;
				if (stickers[3][j][stickers[3][0].length-3*i-4] != stickers[1][1][1]) isBadColor = true;
				if (stickers[3][stickers[3].length - j - 1][3*i+3] != stickers[4][1][1]) isBadColor = true;
			}
		}
		// faces 2 and 3, second dimension
		for (int i=0; i<(stickers[2][0].length+3)/6-1; i++) {
			for (int j=4+3*i; j<stickers[2].length-4-3*i; j++) {
				if (stickers[2][j][3*i+3] != stickers[0][1][1]) isBadColor = true;
				if (stickers[2][j][stickers[2][0].length - 3*i - 4] != stickers[5][1][1]) isBadColor = true;
				if (stickers[3][stickers[3].length-3*i-4][j] != stickers[0][1][1]) isBadColor = true;
				if (stickers[3][3*i+3][stickers[3][0].length - j - 1] != stickers[5][1][1]) isBadColor = true;
			}
		}
		return !isBadColor;
	}


	/* The 4 stickers stored are:
	 * UP, RIGHT, DOWN, LEFT (clockwise)
	 */
	private void stickerSwap(int direction, int [] s1, int [] s2, int [] s3, int [] s4) {
		if (direction==CLOCKWISE) { // clockwise cycle
			int temp = stickers[s1[0]][s1[1]][s1[2]]; // save UP
			stickers[s1[0]][s1[1]][s1[2]] = stickers[s4[0]][s4[1]][s4[2]]; // UP<-old LEFT
			stickers[s4[0]][s4[1]][s4[2]] = stickers[s3[0]][s3[1]][s3[2]]; // LEFT<-old DOWN
			stickers[s3[0]][s3[1]][s3[2]] = stickers[s2[0]][s2[1]][s2[2]]; // DOWN<-old RIGHT
			stickers[s2[0]][s2[1]][s2[2]] = temp; // RIGHT<-old UP
		}
		else if (direction==TURN_180) {
			// up to down (top/bottom)
			int temp = stickers[s1[0]][s1[1]][s1[2]]; // UP<-old DOWN
			stickers[s1[0]][s1[1]][s1[2]] = stickers[s3[0]][s3[1]][s3[2]];
			stickers[s3[0]][s3[1]][s3[2]] = temp;
			// now right/left
			temp = stickers[s2[0]][s2[1]][s2[2]]; // RIGHT<-old LEFT
			stickers[s2[0]][s2[1]][s2[2]] = stickers[s4[0]][s4[1]][s4[2]];
			stickers[s4[0]][s4[1]][s4[2]] = temp;
		}
		else if (direction==COUNTER) {
			int temp = stickers[s1[0]][s1[1]][s1[2]]; // save UP
			stickers[s1[0]][s1[1]][s1[2]] = stickers[s2[0]][s2[1]][s2[2]]; // UP <- old R
			stickers[s2[0]][s2[1]][s2[2]] = stickers[s3[0]][s3[1]][s3[2]]; // R <- old D
			stickers[s3[0]][s3[1]][s3[2]] = stickers[s4[0]][s4[1]][s4[2]]; // D <- old L
			stickers[s4[0]][s4[1]][s4[2]] = temp; // L<-old UP
		}
	}

	// only swap 2 positions (for double cycles)
	private void stickerSwap(int [] s1, int [] s2) {
		int temp = stickers[s1[0]][s1[1]][s1[2]];
		stickers[s1[0]][s1[1]][s1[2]] = stickers[s2[0]][s2[1]][s2[2]];
		stickers[s2[0]][s2[1]][s2[2]] = temp;
	}

	public void changeMoveType() {
		multiLayer = !multiLayer;
	}
	
	public void setLabelColor(Color newColor) {
		labelColor = newColor;
	}
	
	public void emptyMoves() {
		moves = new ArrayList<Move>();
	}

	// gets a move from the movelist (if it exists)
	public Move getMove(int index) {
		// An index out of range, including a negative one, gives null.
		if (index >= 0 && index < moves.size()) {
			return moves.get(index);
		}
		else return null;
	}

	public void clearMoveList() {
		moves = new ArrayList<Move>();
	}

	public int getMoveListLength() {
		return moves.size();
	}

	public void changeViewType(boolean cubePuzzle) {
		this.cubePuzzle = cubePuzzle;
	}

	// Returns the number of layers behind the given face:
	// the puzzle dimension not spanned by that face
	public int getDepth(int face) {
		// Example: for 2×3×4 (x=2, y=3, z=4), face 0 is 12×9, so 9-(12+9)/3 = 2 = x.
		return IsoCubeSim.x+IsoCubeSim.y+IsoCubeSim.z-(stickers[face].length+stickers[face][0].length)/3;
	}
	
	
	public void setCubePuzzle(boolean data) {cubePuzzle = data;}
	public boolean isCubePuzzle() {return cubePuzzle;}
	
	public void saveState() {
		// Copies view and every sticker, so later moves leave this snapshot unchanged.
		initView = new int [] {view[0], view[1], view[2]};				
		initState = new int [6][][];
		initState[0] = new int [3*IsoCubeSim.z][3*IsoCubeSim.y];			
		initState[1] = new int [3*IsoCubeSim.x][3*IsoCubeSim.z];			
		initState[2] = new int [3*IsoCubeSim.y][3*IsoCubeSim.x];			
		initState[3] = new int [3*IsoCubeSim.x][3*IsoCubeSim.y];			
		initState[4] = new int [3*IsoCubeSim.z][3*IsoCubeSim.x];			
		initState[5] = new int [3*IsoCubeSim.y][3*IsoCubeSim.z];			
		for (int i=0; i<stickers.length; i++) {
			for (int j=0; j<stickers[i].length; j++) {
				for (int k=0; k<stickers[i][j].length; k++) {
					initState[i][j][k] = stickers[i][j][k];
				}
			}
		}
	}



	private boolean multiLayer = false; // mode where turns become outer turns
	private Color labelColor = Color.BLACK; // Color of on-screen text
	private Color bgColor = new Color(255,228,196); // Background color of the component
	private ArrayList<Move> moves; // move list
	private boolean cubePuzzle = false; // toggle puzzle/cube iso view
	
	
	
	/**
	 * view[0..2] hold the physical face indices currently shown as F, U and R. Any of them may be
	 * 3..5, meaning the opposite face.
	 */
	public int [] view = {0,1,2}; // FUR by default
	
	
	public int [] initView;
	public int [][][] initState;
	public int [][][] stickers;

	/**
	 * amount counts clockwise quarter turns, so 4-amount is the inverse turn.
	 */
	public static final int CLOCKWISE = 1; // clockwise
	public static final int TURN_180 = 2; // 180 degrees
	public static final int COUNTER = 3; // counterclockwise

	/**
	 * Indices are chosen so that face k and face 5-k are opposite.
	 */
	public static final int FACE_F = 0;

	public static final int FACE_U = 1;

	public static final int FACE_R = 2;

	public static final int FACE_L = 3;

	public static final int FACE_D = 4;

	public static final int FACE_B = 5;
}
