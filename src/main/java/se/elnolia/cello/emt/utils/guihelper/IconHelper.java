package se.elnolia.cello.emt.utils.guihelper;

import java.awt.Image;
import java.awt.Toolkit;
import java.net.URL;

public class IconHelper {

    /**
     * Loads the image at the given class-path resource path, or answers null where there is none.
     */
    public Image getIconImage(final String iconPath) {
        final URL imageUrl = IconHelper.class.getResource(iconPath);

        if (null == imageUrl) {
            return null;
        }
        return Toolkit.getDefaultToolkit().createImage(imageUrl);
    }
}
