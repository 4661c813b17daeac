package com.ixvivo.activity.publish;

/**
 * Picture handling of the light publish form: pick a new picture, or drop the one at a path.
 */
public interface ImagePickListener {
	void pickImage();

	void removeImage(String imagePath);
}
