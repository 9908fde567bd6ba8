/*
 * Lets the user pick a new profile picture, previews it, and uploads it as an encoded string with
 * Volley. onCreateView loads the current image, generates a new file name, and opens the picker at
 * once; tapping the image opens it again. onActivityResult turns the chosen image into a bitmap,
 * fills codedImage and shows the preview. The edit button sends the request only while codedImage
 * is non-empty. volleyEditProfileImage posts the user id, the encoded image and both names. On
 * success it records the new name in AppController and returns to AccountFragment.
 */
package com.app.androidstore.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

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
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

public class EditProfileImageFragment extends Fragment {

    /**
     * codedImage stays empty until a pick succeeds, and the edit button reads that as "nothing
     * chosen". newImageName is fixed when the view is created.
     */
    private String userId, codedImage, theTitle, newImageName, oldImageName;
    private final int READ_WRITE_EXTERNAL_REQUEST_CODE = 1;
    /**
     * onActivityResult handles only results carrying this code.
     */
    private final int REQUEST_CHOOSE_IMAGE_GALLERY = 2;
    private ProgressBar progressBar;
    private ImageView iv_profile_image;
    private MaterialButton btn_edit;

    public EditProfileImageFragment(){
        // Starting from "" rather than null lets the equals check in the edit button work before
        // any image has been picked.
        codedImage = "";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_edit_profile_image, container, false);
        //Progress Bar Intializing
        progressBar = view.findViewById(R.id.progressBar);
        progressBar.setVisibility(View.INVISIBLE);
        iv_profile_image = view.findViewById(R.id.iv_profile_image);
        btn_edit = view.findViewById(R.id.btn_edit);


        // Read once here and reused both in the generated file name and in the request body.
        userId = ((AppController) getActivity().getApplication()).getId();

        theTitle = getArguments().getString("theTitle");
        getActivity().setTitle(theTitle);

        // The current name is used to show the existing picture and is also sent so the server
        // receives both the old and the new name.
        oldImageName = ((AppController) getActivity().getApplication()).getImage();

        // with(this) ties the load to the fragment's lifecycle. CenterCrop runs before
        // RoundedCorners, so the cropped square gets its corners rounded with a 120 pixel radius.
        Glide.with(this)
                .load(Config.PROFILE_IMAGE_URL+oldImageName)
                .apply(new RequestOptions()
                        .fitCenter()
                        .transform(new CenterCrop(), new RoundedCorners(120))
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .dontAnimate())
                .into(iv_profile_image);

        Random randomGenerator = new Random();
        int randValue = randomGenerator.nextInt(1000000); //between 0 and 999999
        // The number and the id are joined with no separator. For example, value 4217 and id "15"
        // give "img_421715". The ".jpeg" suffix is added only locally, after a successful upload.
        newImageName = "img_"+randValue+userId;

        //Request permission for READ_EXTERNAL_STORAGE and WRITE_EXTERNAL_STORAGE
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(getActivity(),
                    new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE}, READ_WRITE_EXTERNAL_REQUEST_CODE);
            Log.d("MyTag", "Permission added.");
            //Pick Profile Picture
            ImagePickerUtil.showImagePicker(getActivity(), REQUEST_CHOOSE_IMAGE_GALLERY);
        } else {
            Log.d("MyTag", "Has permission.");
            //Pick Profile Picture
            ImagePickerUtil.showImagePicker(getActivity(), REQUEST_CHOOSE_IMAGE_GALLERY);
        }


        /*******************************************************************************************
         * Allow user to click on the profile image to pick a new one
         ******************************************************************************************/
        iv_profile_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //NOTE: Request Permission for GALLERY pick Profile Photo
                if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(getActivity(),
                            new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE}, READ_WRITE_EXTERNAL_REQUEST_CODE);
                    Log.d("MyTag", "Permission added.");
                    //Pick Profile Picture
                    ImagePickerUtil.showImagePicker(getActivity(), REQUEST_CHOOSE_IMAGE_GALLERY);
                } else {
                    Log.d("MyTag", "Has permission.");
                    //Pick Profile Picture
                    ImagePickerUtil.showImagePicker(getActivity(), REQUEST_CHOOSE_IMAGE_GALLERY);
                }
            }
        });

        /*******************************************************************************************
         * Allow user to click the edit profile image button
         ******************************************************************************************/
        btn_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty string means no pick has succeeded yet, so the request is not sent.
                if(codedImage.equals("")){
                    Toast.makeText(getActivity(), R.string.txt_please_select_an_image, Toast.LENGTH_LONG).show();
                } else {
                    //Call the edit profile image to the server
                    volleyEditProfileImage();
                }
            }
        });

        return view;
    }

    /*******************************************************************************************
     * Display the picked image on the profile ImageView
     ******************************************************************************************/
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled pick, another request code or a result without a URI is ignored. codedImage
        // then keeps any earlier pick, which the button will still send.
        if(requestCode == REQUEST_CHOOSE_IMAGE_GALLERY && resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
            Uri path = data.getData();
            try{
                // If the URI cannot be read this throws IOException; the catch shows a toast, and
                // codedImage keeps its previous value.
                Bitmap bitmap = MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(), path);
                //Encode the image to convert it to String
                codedImage = ImagePickerUtil.getStringImage(bitmap, 600);
                //Display the image with Glide
                Glide.with(getActivity())
                        .load(bitmap)
                        .apply(new RequestOptions()
                                .fitCenter()
                                .transform(new CenterCrop(), new RoundedCorners(120))
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .dontAnimate())
                        .into(iv_profile_image);
            } catch (IOException e) {
                e.printStackTrace();
                Toast.makeText(getActivity(), R.string.txt_please_select_an_image, Toast.LENGTH_LONG).show();
            }
        }
    }

    /*******************************************************************************************
     * Send the user information to the server
     ******************************************************************************************/
    public void volleyEditProfileImage(){
        //Progress Bar Started
        progressBar.setVisibility(View.VISIBLE);
        //Button text changed and prevent further clicking button
        btn_edit.setText(R.string.txt_please_wait);
        // The button is disabled so a second tap cannot start a parallel upload; both callbacks
        // enable it again.
        btn_edit.setEnabled(false);

        JSONObject my_object = new JSONObject();

        try {
            my_object.put("api_id","1");
            my_object.put("api_key", "YOUR_API_KEY");
            my_object.put("id", userId);
            my_object.put("coded_image", codedImage);
            my_object.put("new_image_name", newImageName);
            my_object.put("old_image_name", oldImageName);

        } catch (JSONException e){
            // A failed put is only logged, and the request is still sent with the fields added so
            // far.
            e.printStackTrace();
        }

        JsonObjectRequest requestEditProfileImage = new JsonObjectRequest(Request.Method.POST,
                Config.PERFORM_EDIT_PROFILE_IMAGE, my_object,
                new Response.Listener<JSONObject>(){

                    @Override
                    public void onResponse(JSONObject response) {
                        if (!isAdded()) {
                            // After detachment getActivity() is null and
                            // getParentFragmentManager() throws, so a late reply is dropped.
                            return;
                        }
                        try {
                            // Success is judged only by a "data" object in the reply. Without it
                            // the catch block shows the raw response and the user stays on this
                            // screen.
                            JSONObject dataObject = response.getJSONObject("data");
                            Log.d("MyTag", "dataObject: "+dataObject);

                            Toast.makeText(getActivity(), R.string.txt_profile_image_edited_successfully, Toast.LENGTH_LONG).show();

                            //Update the image name value
                            ((AppController) getActivity().getApplication()).setImage(newImageName+".jpeg");


                            //Get the number of entries in the back stack
                            FragmentManager fm = getParentFragmentManager();
                            // The count is read before popping; each pop is queued asynchronously,
                            // so the loop clears all entries counted at this moment. Once the
                            // activity has saved its state popping throws, so nothing is popped then.
                            int count = fm.isStateSaved() ? 0 : fm.getBackStackEntryCount();
                            //Clear the back stack
                            for(int i = 0; i < count; ++i) {
                                fm.popBackStack();
                            }
                            //Back to the account page
                            Fragment accountFragment = new AccountFragment();
                            Bundle bundle = new Bundle();
                            bundle.putString("theTitle", getString(R.string.txt_my_account));
                            bundle.putString("theKeywords", "");
                            accountFragment.setArguments(bundle);
                            // The replace is not placed on the back stack, so the account page
                            // becomes the bottom entry after the pops above.
                            getParentFragmentManager().beginTransaction().setCustomAnimations(R.anim.enter, R.anim.exit).replace(R.id.mainActivityRelativeLayoutContainer, accountFragment).commitAllowingStateLoss();

                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(getActivity(), ""+response, Toast.LENGTH_LONG).show();
                            Log.d("MyTag", "Volley Catch Error 1: "+e);
                            Log.d("MyTag", "Volley Catch Error 2: "+response);
                        }

                        //Button text changed again and allow user to click the button
                        btn_edit.setEnabled(true);
                        btn_edit.setText(R.string.txt_edit);
                        // This also runs after a parse failure, which re-enables the form for
                        // another try.
                        progressBar.setVisibility(View.INVISIBLE);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (!isAdded()) {
                            return;
                        }

                        Log.d("MyTag", "VolleyError 1: "+error);
                        Log.d("MyTag", "VolleyError 2: "+error.getMessage());
                        //Button text changed again and allow user to click the button
                        btn_edit.setEnabled(true);
                        btn_edit.setText(R.string.txt_edit);
                        progressBar.setVisibility(View.INVISIBLE);
                        // Unlike the password screen, an error keeps this fragment in place. The
                        // picked image and codedImage remain, so pressing the button retries the
                        // same upload.
                        Toast.makeText(getActivity(), R.string.txt_network_connection_error, Toast.LENGTH_LONG).show();
                    }
                }
        );

        // Queued on the shared Volley queue held by the AppController singleton.
        AppController.getInstance().addToRequestQueue(requestEditProfileImage);
    }
}
