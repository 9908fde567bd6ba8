/*
 * Lets the signed-in user pick a new profile picture from the gallery and upload it. onCreate
 * shows the current image, generates a new file name and opens the image picker at once; tapping
 * the image opens it again. onActivityResult decodes the chosen picture, encodes it through
 * ImagePickerUtil into codedImage and previews it. The edit button uploads only once codedImage is
 * non-empty. After a response that contains a data object, the stored image name in AppController
 * is updated and MainActivity is opened.
 */
package com.app.androidstore.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.app.androidstore.R;
import com.app.androidstore.app.AppController;
import com.app.androidstore.app.Config;
import com.app.androidstore.app.ImagePickerUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.button.MaterialButton;

import java.io.IOException;
import java.util.Locale;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

public class EditProfileImageActivity extends AppCompatActivity {

    private ProgressBar progressBar;
    private ImageView iv_profile_image;
    private MaterialButton btn_edit;
    private String userId;
    /**
     * Request code 1 tags the permission request; code 2 tags the picker result that
     * onActivityResult checks for.
     */
    private final int READ_WRITE_EXTERNAL_REQUEST_CODE = 1;
    private final int REQUEST_CHOOSE_IMAGE_GALLERY = 2;
    /**
     * Remains empty until onActivityResult stores an encoded image; the edit button checks for
     * exactly this before uploading.
     */
    private String codedImage = "";
    /**
     * Generated once per launch in onCreate, so picking several images before uploading reuses the
     * same name.
     */
    private String newImageName;
    private String oldImageName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_profile_image);

        // To Use Different Languages
        if(SplashActivity.lang_locale != null){
            Locale locale = new Locale(SplashActivity.lang_locale);
            Config.changeLocale(this,locale);
        } else {
            Locale locale = new Locale(Config.LOCALE);
            Config.changeLocale(this,locale);
        }

        progressBar = findViewById(R.id.progressBar);
        progressBar.setVisibility(View.INVISIBLE);

        iv_profile_image = findViewById(R.id.iv_profile_image);

        btn_edit = findViewById(R.id.btn_edit);

        userId = ((AppController) getApplication()).getId();
        // When no user ID is stored, MainActivity is started and this activity ends, so nothing
        // below runs with a null userId.
        if (userId == null) {
            Intent intentMainActivity = new Intent(this, MainActivity.class); // In Case The User ID Is Lost
            startActivity(intentMainActivity);
            finish();
            return;
        }

        // The current name serves both to display the existing picture and as old_image_name in
        // the upload body.
        oldImageName = ((AppController) getApplication()).getImage(); // For Default Image
        // CenterCrop followed by RoundedCorners(120) crops first and then rounds; the preview in
        // onActivityResult uses the same options so both look alike.
        Glide.with(this)
                .load(Config.PROFILE_IMAGE_URL + oldImageName) // Should Be User Old Image
                .apply(new RequestOptions().fitCenter().transform(new CenterCrop(), new RoundedCorners(120)).diskCacheStrategy(DiskCacheStrategy.ALL).dontAnimate())
                .into(iv_profile_image);

        // nextInt(1000000) yields 0 to 999999, and the user id is appended with no separator. For
        // example, 5071 with user id "42" gives "img_507142".
        int randValue = new Random().nextInt(1000000);
        newImageName = "img_" + randValue + userId; // New Image Name, After Editing

        // Only WRITE_EXTERNAL_STORAGE is checked, while both read and write are requested. The
        // picker opens in either branch during the same call, so the permission outcome does not
        // decide whether it appears.
        if (ContextCompat.checkSelfPermission(EditProfileImageActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(EditProfileImageActivity.this, new String[]
                    {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, READ_WRITE_EXTERNAL_REQUEST_CODE);
            Log.d("MyTag", "Permission added.");
            ImagePickerUtil.showImagePicker(this, REQUEST_CHOOSE_IMAGE_GALLERY);
        } else {
            Log.d("MyTag", "Has permission.");
            ImagePickerUtil.showImagePicker(this, REQUEST_CHOOSE_IMAGE_GALLERY);
        }
        // Tapping the image repeats the same permission check and reopens the picker.
        iv_profile_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ContextCompat.checkSelfPermission(EditProfileImageActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(EditProfileImageActivity.this, new String[]
                            {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, READ_WRITE_EXTERNAL_REQUEST_CODE);
                    Log.d("MyTag", "Permission added.");
                    ImagePickerUtil.showImagePicker(EditProfileImageActivity.this, REQUEST_CHOOSE_IMAGE_GALLERY);
                } else {
                    Log.d("MyTag", "Has permission.");
                    ImagePickerUtil.showImagePicker(EditProfileImageActivity.this, REQUEST_CHOOSE_IMAGE_GALLERY);
                }
            }
        });
        btn_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An upload starts only after a picture has been chosen and encoded.
                if (codedImage.equals("")) {
                    Toast.makeText(EditProfileImageActivity.this, R.string.txt_please_select_an_image, Toast.LENGTH_LONG).show();
                } else {
                    volleyEditProfileImage();
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CHOOSE_IMAGE_GALLERY && resultCode == RESULT_OK
                && data != null && data.getData() != null) {
            Uri imageUri = data.getData();
            try {
                // An IOException while reading the bitmap is only printed, leaving codedImage and
                // the preview as they were.
                Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), imageUri);
                // Passed to ImagePickerUtil.getStringImage as its resolution limit.
                int max_resolution_image = 600; // Change The Max Resolution 600 Depending On Your Own Requirement

                codedImage = ImagePickerUtil.getStringImage(bitmap, max_resolution_image); // To Convert The Image To String
                // Previews the picked bitmap locally before anything is uploaded.
                Glide.with(this)
                        .load(bitmap)
                        .apply(new RequestOptions().fitCenter().transform(new CenterCrop(), new RoundedCorners(120)).diskCacheStrategy(DiskCacheStrategy.ALL).dontAnimate())
                        .into(iv_profile_image);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Disables the button and shows the spinner so no second upload can start until a callback
     * restores them. Sends the user id, the encoded image, and the new and old image names.
     */
    public void volleyEditProfileImage() {

        progressBar.setVisibility(View.VISIBLE);
        btn_edit.setText(R.string.txt_please_wait);
        btn_edit.setEnabled(false);

        JSONObject my_object = new JSONObject();
        try {

            my_object.put("api_id", "1");
            my_object.put("api_key", "YOUR_API_KEY");
            my_object.put("id", userId);
            my_object.put("coded_image", codedImage);
            my_object.put("new_image_name", newImageName);
            my_object.put("old_image_name", oldImageName);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        Response.Listener<JSONObject> listener = new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {

                    // Success is judged only by the presence of a "data" object; any other
                    // response falls into the catch, which shows the raw response in a toast.
                    final JSONObject dataObject = response.getJSONObject("data");
                    Log.d("MyTag","dataObject: " + dataObject);
                    // The name saved to AppController gets ".jpeg" appended, so "img_507142" is
                    // stored as "img_507142.jpeg".
                    Toast.makeText(EditProfileImageActivity.this, R.string.txt_profile_image_edited_successfully, Toast.LENGTH_LONG).show();

                    ((AppController) EditProfileImageActivity.this.getApplication()).setImage(newImageName + ".jpeg");

                    // MainActivity is started without finishing this activity, so this screen
                    // stays on the back stack.
                    Intent intent = new Intent(EditProfileImageActivity.this, MainActivity.class);
                    startActivity(intent);

                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(EditProfileImageActivity.this, response + "", Toast.LENGTH_LONG).show();
                    Log.d("MyTag", "Volley Catch Error 1: " + e);
                    Log.d("MyTag", "Volley Catch Error 2: " + response);
                }
                // Runs after both the success path and the parse failure, so the button always
                // returns to its editable state.
                btn_edit.setEnabled(true);
                btn_edit.setText(R.string.txt_edit);
                progressBar.setVisibility(View.INVISIBLE);
            }
        };

        // Errors only log and restore the button and spinner; no message is shown to the user.
        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d("MyTag", "VolleyError 1: " + error);
                Log.d("MyTag", "VolleyError 2: " + error.getMessage());
                btn_edit.setEnabled(true);
                btn_edit.setText(R.string.txt_edit);
                progressBar.setVisibility(View.INVISIBLE);
            }
        };

        // Queued on the shared AppController queue; the listeners run after this method has
        // returned.
        JsonObjectRequest requestEditProfileImage = new JsonObjectRequest(Request.Method.POST, Config.PERFORM_EDIT_PROFILE_IMAGE, my_object, listener, errorListener);
        AppController.getInstance().addToRequestQueue(requestEditProfileImage);
    }

}
