/*
 * Dispatches menu commands by matching the action command against fixed item labels. Both save
 * items call IsoCubeSim.saveSolve, with true for "Save Solve" and false for the incomplete one.
 * Check box items copy their new state into the component or into IsoCubeSim's static flags, and a
 * command that matches no label does nothing.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.JOptionPane;

/**
 * Carries out the menu item named by the event's command. The disabled items get nothing.
 */
public class MenuListener implements ActionListener
{
	private CubeComponent component;

	public MenuListener(CubeComponent theComponent)
	{
		component = theComponent;
	}

	public void actionPerformed(ActionEvent e)
	{
		String command = e.getActionCommand();
		// check boxes follow their item's new state
		boolean checked = e.getSource() instanceof JCheckBoxMenuItem && ((JCheckBoxMenuItem) e.getSource()).getState();

		// For a source that is not a check box, checked is false, so a check box label from such a
		// source would switch its setting off.
		if (command.equals("Save Solve"))
			IsoCubeSim.saveSolve(true);
		else if (command.equals("Save Incomplete Solve"))
			IsoCubeSim.saveSolve(false);
		else if (command.equals("Exit"))
			System.exit(0);
		else if (command.equals("Cubical Puzzle"))
			component.changeViewType(checked);
		else if (command.equals("Thick Lines"))
			IsoCubeSim.thickLines = checked;
		else if (command.equals("Ask to Save Solve?"))
			IsoCubeSim.alwaysAsk = checked;
		else if (command.equals("About"))
			JOptionPane.showMessageDialog(IsoCubeSim.frame, IsoCubeSim.frame.getTitle());
	}
}
