/*
 * Shows one gallery image full screen. The "imgImage" extra from the launching intent is appended
 * to Config.IMAGE_GALLERY_URL and loaded with Glide, with a placeholder shown until the download
 * completes. The back icon finishes the activity.
 */
package com.app.androidstore.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.app.androidstore.R;
import com.app.androidstore.app.Config;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.appbar.MaterialToolbar;

public class ImageGalleryActivity extends AppCompatActivity {

	ImageView ivIcBack; // BUTTON BACK
	ImageView ivImgImage;

	// String TYPE
	private String imgId, imgImage;
	MaterialToolbar toolbar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_image_gallery);

		// Pads the root view by the system bar insets so the image is not drawn under the status
		// or navigation bars. Returning the insets unconsumed lets child views receive them too.
		ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), (v, insets) -> {
			Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
			v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
			return insets;
		});

		// receive details from the launching intent
		this.imgId = getIntent().getStringExtra("imgId");
		this.imgImage = getIntent().getStringExtra("imgImage");

		ivImgImage = findViewById(R.id.ivImgImage);
		ivIcBack = findViewById(R.id.ivIcBack);

		ivIcBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		// The placeholder drawable is shown until Glide delivers the image, which is fitted inside
		// the view without cropping.
		Glide.with(this)
				.load(Config.IMAGE_GALLERY_URL + imgImage)
				.apply(new RequestOptions().placeholder(R.drawable.image_gallery_loading).fitCenter().diskCacheStrategy(DiskCacheStrategy.ALL).dontAnimate())
				.into(ivImgImage);
	}
}
