// Stand-in for the JDK demo ExampleFileFilter: it hands its work to the JDK's FileNameExtensionFilter.
import java.io.File;

import javax.swing.filechooser.FileFilter;
import javax.swing.filechooser.FileNameExtensionFilter;

public class ExampleFileFilter extends FileFilter {
	private FileNameExtensionFilter filter;

	public ExampleFileFilter(String extension, String description) {
		filter = new FileNameExtensionFilter(description + " (*." + extension + ")", extension);
	}

	public boolean accept(File f) {
		return filter.accept(f); // folders and files with the extension
	}

	public String getDescription() {
		return filter.getDescription();
	}
}
