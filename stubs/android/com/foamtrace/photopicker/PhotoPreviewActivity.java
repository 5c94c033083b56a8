/*
 * Stand-in for the foamtrace photopicker's PhotoPreviewActivity: the PhotoPickerActivity list
 * over the photos it is given (all checked, opened at EXTRA_CURRENT_ITEM); 完成 returns the ones
 * still checked under PhotoPickerActivity.EXTRA_RESULT.
 */
package com.foamtrace.photopicker;

import java.util.ArrayList;

public class PhotoPreviewActivity extends PhotoPickerActivity {

    public static final String EXTRA_CURRENT_ITEM = "extra_current_item";
    public static final String EXTRA_PHOTOS = "extra_photos";

    @Override
    protected ArrayList<String> loadPaths() {
        ArrayList<String> photos = getIntent().getStringArrayListExtra(EXTRA_PHOTOS);
        return photos != null ? new ArrayList<String>(photos) : new ArrayList<String>();
    }

    @Override
    protected ArrayList<String> selectedPaths() {
        return paths;
    }
}
