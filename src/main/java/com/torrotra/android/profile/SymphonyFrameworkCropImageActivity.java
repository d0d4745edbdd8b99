package com.torrotra.android.profile;

import android.os.Bundle;

import com.torrotra.android.BaseApp;

import com.theartofdev.edmodo.cropper.CropImageActivity;

/**
 * Inject Symphony specific configuration to lib cropper project {@link CropImageActivity}
 */
public class SymphonyFrameworkCropImageActivity extends CropImageActivity {

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // super.onCreate runs first; if app-wide activity setup refuses, the cropper closes at once.
    if (!BaseApp.getCoreComponentFactory().activityInit(this)) {
      finish();
    }
  }
}
