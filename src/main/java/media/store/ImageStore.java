/*
 * Holds one static image list; setImages replaces the shared reference.
 */
package media.store;

import java.util.ArrayList;

public class ImageStore {

    private static ArrayList<String> images;

    public static void setImages(ArrayList<String> images) {
        ImageStore.images = images;
    }
}
