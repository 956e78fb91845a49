/*
 * A JLabel that shows an image loaded from a file name or File, shrunk to fit the label's current
 * size with its aspect ratio kept. Each setBounds call runs the scaling again, so the picture
 * follows the label as layout resizes it, and images smaller than the label are shown unscaled.
 */
package valberex.view.panel;

import java.awt.Image;
import java.io.File;

import javax.swing.ImageIcon;
import javax.swing.JLabel;

public class ItemImageLabel extends JLabel {
	private static final long serialVersionUID = 1L;

	private ImageIcon myImage = null;
	
	public void setIcon(String iconFilename) {
		if (iconFilename != null) {
			myImage = new ImageIcon(iconFilename);
			rescaleImage(getWidth(), getHeight());
		}			
		else
			myImage = new ImageIcon("");
	}

	public void setIcon(File anIconFile) {
		if (anIconFile != null) {
			setIcon(anIconFile.getAbsolutePath());
		}	else
			setIcon("");
	}

	private void rescaleImage(int width, int height) {
		ImageIcon finalIcon = null;
		
		// Before layout gives the label a size, a width or height of 0 leaves it with no icon;
		// setBounds redraws it once it is sized.
		if (myImage != null && width > 0 && height > 0) {
			float iconWidth = myImage.getIconWidth();
			float iconHeight = myImage.getIconHeight();
			float iconScale = iconHeight / iconWidth;
			float labelScale = (float) height / (float) width; 
			
			// Only shrink images that do not fit, keeping their aspect ratio
			if ((iconHeight > height) | (iconWidth > width)) {
				float finalHeight, finalWidth;
				
				// An image proportionally taller than the label is fitted to its height, any other
				// to its width. For example, a 400x200 image in a 100x100 label has scale 0.5,
				// below 1, so it becomes 100x50.
				if (iconScale > labelScale) {
					finalHeight = height;
					finalWidth = height / iconScale;
				} else {
					finalHeight = width * iconScale;
					finalWidth = width;
				}
				
				finalIcon = new ImageIcon(myImage.getImage().getScaledInstance((int)finalWidth, (int)finalHeight, Image.SCALE_DEFAULT));
			} else {
				finalIcon = myImage;
			}
		}
		
		setIcon(finalIcon);
	}
	
	@Override
	public void setBounds(int x, int y, int width, int height) {
		super.setBounds(x, y, width, height);
		rescaleImage(width, height);
	}
	
	public void clear() { setIcon(""); }

}
