/*
 * Plain holder for one saved image: its File, a path string and a display name, filled through
 * setters and read by the gallery adapter for loading, deleting and opening.
 */
package fenlalor.paintboard.utils;

import java.io.File;

public class ImageUtil {
    private File file;
    private String imgPath;
    private String imgName;

    public File getFile() {
        return file;
    }

    public String getImgPath() {
        return imgPath;
    }

    public String getImgName() {
        return imgName;
    }

    public void setFile(File file) {
        this.file = file;
    }

    public void setImgPath(String imgPath) {
        this.imgPath = imgPath;
    }

    public void setImgName(String imgName) {
        this.imgName = imgName;
    }
}
