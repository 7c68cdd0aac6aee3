/*
 * Serializable record of one image's thumbnail path, full path, id and whether it is selected.
 */
package com.syritix.studentapp.component.photo;

import java.io.Serializable;

public class ImageItem implements Serializable{
    public String thumbnailPath;
    public String imagePath;
    public String imageId;
    public boolean isSelected = false;               
}
