/*
 * Wraps an android Image and exposes only its planes, which are read from the image on each call.
 */
package detector.image;

import android.media.Image;

final class ImageWrapper {

    private final Image image;


    final Image.Plane[] getPlanes() {
        return this.image.getPlanes();
    }

    ImageWrapper(Image img) {
        super();
        this.image = img;
    }

}
