/*
 * Builds the signed-in user's account screen from values kept on the application object: name with
 * a role label, email, mobile, a formatted wallet balance and a profile picture. onCreateView
 * finds and fills the views, then calls the perform methods. Each of these only attaches a click
 * listener to a view found there, so they must run after those lookups. Edit actions swap in
 * another fragment on the back stack, while the publish, upgrade and add-funds dialogs can open
 * the web login page. Account deletion posts through Volley, and both deletion and logout clear
 * the USER_SHARED preferences and end the process.
 */
package com.app.androidstore.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.app.androidstore.R;
import com.app.androidstore.app.AppController;
import com.app.androidstore.app.Config;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class AccountFragment extends Fragment
{
    /**
     * Screen title taken from the 'theTitle' argument and shown in the activity's title bar.
     */
    String theTitle;
    LinearLayout lnl_publish_app_or_game, lnl_edit_profile_information, lnl_edit_profile_image, lnl_change_password, lnl_logout, lnl_upgrade_account, lnl_wallet_credit, lnl_delete_my_account;
    ProgressBar progressBar;
    SharedPreferences prefs;
    /**
     * roleTitle starts empty, so a role id above 11 matches no label and the name is followed by
     * empty parentheses.
     */
    String userId, roleId, roleTitle="", formattedDecimal;
    /**
     * Parsed once and reused by both the upgrade-visibility check and the role-label checks.
     */
    int roleIdInt;
    ImageView iv_profile_image;
    TextView tv_profile_created_at;
    View view_upgrade_account;
    TextView tv_profile_name, tv_profile_email, tv_wallet_credit, tv_profile_mobile;
    private Context context;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragment_account, container, false);

        // GROUP ROLE (TYPE OF USER)
        // BELOW 10 - STAFF
        // 10 - REGULAR USER
        // 11 - VIP USER
        roleId = ((AppController) getActivity().getApplication()).getRole_id();
        // Integer.parseInt throws NumberFormatException if the stored role id is not a plain
        // integer, and the screen is then not built.
        roleIdInt = Integer.parseInt(roleId);

        progressBar = view.findViewById(R.id.progressBar);
        // Hidden until a delete request is in flight; INVISIBLE keeps its space in the layout, so
        // nothing shifts when it appears.
        progressBar.setVisibility(View.INVISIBLE);

        // The same preferences file that logout and account deletion wipe.
        prefs = getActivity().getSharedPreferences("USER_SHARED", Context.MODE_PRIVATE);
        userId = ((AppController) getActivity().getApplication()).getId();

        // The fragment must be created with arguments carrying 'theTitle'; getArguments() returns
        // null when none were set, and this line would then throw.
        theTitle = getArguments().getString("theTitle");
        getActivity().setTitle(theTitle);

        view_upgrade_account = view.findViewById(R.id.view_upgrade_account);
        lnl_edit_profile_information = view.findViewById(R.id.lnl_edit_profile_information);
        lnl_edit_profile_image = view.findViewById(R.id.lnl_edit_profile_image);
        lnl_change_password = view.findViewById(R.id.lnl_change_password);
        lnl_upgrade_account = view.findViewById(R.id.lnl_upgrade_account);
        // The upgrade entry is shown for every non-staff role except VIP: 10 shows it, 11 and 5 do
        // not, and 12 would. This code only ever switches the divider and the row on, so otherwise
        // they keep the visibility the layout gives them.
        if (roleIdInt >= 10 && roleIdInt != 11)
        {
            view_upgrade_account.setVisibility(View.VISIBLE);
            lnl_upgrade_account.setVisibility(View.VISIBLE);
        }

        // These are separate ifs rather than else-if, but the ranges don't overlap, so at most one
        // label is chosen.
        if (roleIdInt < 10)
        {
            roleTitle = getString(R.string.txt_staff);
        }
        if (roleIdInt == 10)
        {
            roleTitle = getString(R.string.txt_regular_user);
        }
        if (roleIdInt == 11)
        {
            roleTitle = getString(R.string.txt_vip_user);
        }

        lnl_publish_app_or_game = view.findViewById(R.id.lnl_publish_app_or_game);
        lnl_delete_my_account = view.findViewById(R.id.lnl_delete_my_account);
        lnl_logout = view.findViewById(R.id.lnl_logout);

        lnl_wallet_credit = view.findViewById(R.id.lnl_wallet_credit);

        TextView tv_profile_name = view.findViewById(R.id.tv_profile_name);
        TextView tv_profile_email = view.findViewById(R.id.tv_profile_email);
        TextView tv_wallet_credit = view.findViewById(R.id.tv_wallet_credit);
        TextView tv_profile_mobile = view.findViewById(R.id.tv_profile_mobile);

        ImageView iv_profile_image = view.findViewById(R.id.iv_profile_image);

        // FULL NAME + FIRST & LAST NAME
        tv_profile_name.setText(((AppController) getActivity().getApplication()).getFirst_name() + " " + ((AppController) getActivity().getApplication()).getLast_name() + " (" + roleTitle + ")");

        tv_profile_email.setText(((AppController) getActivity().getApplication()).getEmail());

        // The balance arrives as text. Null, empty or unparsable text all leave the credit at
        // zero, so the screen shows 0 instead of failing. BigDecimal keeps the decimal digits
        // exactly as stored.
        String creditString = ((AppController) getActivity().getApplication()).getWallet_credit();
        BigDecimal credit = BigDecimal.ZERO;
        if (creditString != null)
        {
            try
            {
                if (!creditString.isEmpty())
                {
                    credit = new BigDecimal(creditString);
                }
            }
            catch (NumberFormatException e)
            {
                e.printStackTrace();
            }
        }

        // Rial amounts are shown without decimals and all other currencies with two. Locale.US
        // fixes comma grouping and a dot separator whatever the device locale. For a credit of
        // 1234567.891, IRR shows 1,234,568 and any other currency shows 1,234,567.89.
        if (((AppController) getActivity().getApplication()).getCurrency_code().equals("IRR"))
        {
            DecimalFormat decimalFormat = (DecimalFormat) NumberFormat.getInstance(Locale.US);
            decimalFormat.applyPattern("#,##0");
            formattedDecimal = decimalFormat.format(credit);
        }
        else
        {
            DecimalFormat decimalFormat = (DecimalFormat) NumberFormat.getInstance(Locale.US);
            decimalFormat.applyPattern("#,##0.00");
            formattedDecimal = decimalFormat.format(credit);
        }

        // The prefix and suffix frame the number; for example, prefix '$', credit 1,234.50 and
        // suffix 'USD' give '$1,234.50 USD'.
        tv_wallet_credit.setText(((AppController) getActivity().getApplication()).getCurrency_prefix() + formattedDecimal + " " + ((AppController) getActivity().getApplication()).getCurrency_suffix());

        tv_profile_mobile.setText(((AppController) getActivity().getApplication()).getMobile());

        // LOAD IMAGE
        Glide.with(getActivity()).load(Config.PROFILE_IMAGE_URL + ((AppController) getActivity().getApplication()).getImage()).apply(new RequestOptions().fitCenter().transform(new CenterCrop(), new RoundedCorners(16)).diskCacheStrategy(DiskCacheStrategy.ALL).dontAnimate()).into(iv_profile_image);

        // Tapping the picture opens the same editor as the edit-image row.
        iv_profile_image.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // EDIT PROFILE IMAGE
                Fragment fragmentEditProfileImage = new EditProfileImageFragment();
                Bundle bundleEditProfileImage = new Bundle();
                // Passes 'theTitle' the same way this fragment receives its own title, plus an
                // empty 'theKeywords'.
                bundleEditProfileImage.putString("theTitle", getString(R.string.txt_edit_profile_image));
                bundleEditProfileImage.putString("theKeywords", "");
                fragmentEditProfileImage.setArguments(bundleEditProfileImage);
                // replace takes this screen out of the container, and addToBackStack(null) lets
                // Back restore it. The enter and exit animations apply only to this forward step,
                // since no pop animations are given.
                getParentFragmentManager().beginTransaction().setCustomAnimations(R.anim.enter, R.anim.exit).replace(R.id.mainActivityRelativeLayoutContainer, fragmentEditProfileImage).addToBackStack(null).commit();
            }
        });

        // FUNCTIONS
        performAddFunds();
        performEditProfileInformation();
        performEditProfileImage();
        performChangePassword();
        performPublishAppOrGame();
        performUpgradeAccount();
        performDeleteMyAccount();
        performLogout();

        return view;
    }

    /**
     * Only registers the listener; the swap to the editor happens on each tap of the row.
     */
    public void performEditProfileInformation()
    {
        lnl_edit_profile_information.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // EDIT PROFILE INFORMATION
                Fragment fragmentEditProfileInformation = new EditProfileInformationFragment();
                Bundle bundleEditProfileInformation = new Bundle();
                bundleEditProfileInformation.putString("theTitle", getString(R.string.txt_edit_profile_information));
                bundleEditProfileInformation.putString("theKeywords", "");
                fragmentEditProfileInformation.setArguments(bundleEditProfileInformation);
                getParentFragmentManager().beginTransaction().setCustomAnimations(R.anim.enter, R.anim.exit).replace(R.id.mainActivityRelativeLayoutContainer, fragmentEditProfileInformation).addToBackStack(null).commit();
            }
        });
    }

    public void performEditProfileImage()
    {
        lnl_edit_profile_image.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // EDIT PROFILE IMAGE
                Fragment fragmentEditProfileImage = new EditProfileImageFragment();
                Bundle bundleEditProfileImage = new Bundle();
                bundleEditProfileImage.putString("theTitle", getString(R.string.txt_edit_profile_image));
                bundleEditProfileImage.putString("theKeywords", "");
                fragmentEditProfileImage.setArguments(bundleEditProfileImage);
                getParentFragmentManager().beginTransaction().setCustomAnimations(R.anim.enter, R.anim.exit).replace(R.id.mainActivityRelativeLayoutContainer, fragmentEditProfileImage).addToBackStack(null).commit();
            }
        });
    }

    public void performChangePassword()
    {
        lnl_change_password.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {

                // CHANGE PASSWORD
                Fragment fragmentChangePassword = new ChangePasswordFragment();
                Bundle bundleChangePassword = new Bundle();
                bundleChangePassword.putString("theTitle", getString(R.string.txt_change_password));
                bundleChangePassword.putString("theKeywords", "");
                fragmentChangePassword.setArguments(bundleChangePassword);
                getParentFragmentManager().beginTransaction().setCustomAnimations(R.anim.enter, R.anim.exit).replace(R.id.mainActivityRelativeLayoutContainer, fragmentChangePassword).addToBackStack(null).commit();
            }
        });
    }

    public void performPublishAppOrGame()
    {
        // Only the positive button acts: it opens Config.LOGIN_TO_WEB_VERSION in whichever app
        // handles ACTION_VIEW for that URI, and startActivity throws ActivityNotFoundException if
        // none does. Cancel just closes the dialog.
        lnl_publish_app_or_game.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // PUBLISH NEW APP OR GAME
                // PLEASE USE WEB VERSION
                new MaterialAlertDialogBuilder(getActivity(), R.style.AlertDialogTheme).setTitle(R.string.txt_publish_app_or_game).setMessage(R.string.txt_to_publish_new_file_please_use_your_account_from_web_version).setPositiveButton(R.string.txt_login_to_web_version, new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i)
                    {
                        Intent browser = new Intent(Intent.ACTION_VIEW);
                        browser.setData(Uri.parse(Config.LOGIN_TO_WEB_VERSION));
                        startActivity(browser);
                    }
                }).setNegativeButton(R.string.txt_cancel, new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i)
                    {

                    }
                }).show();
            }
        });
    }

    /**
     * Same dialog pattern as publishing, with upgrade wording. The row can only be tapped when
     * onCreateView made it visible.
     */
    public void performUpgradeAccount()
    {
        lnl_upgrade_account.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // UPGRADE ACCOUNT
                // PLEASE USE WEB VERSION
                new MaterialAlertDialogBuilder(getActivity(), R.style.AlertDialogTheme).setTitle(R.string.txt_upgrade_account).setMessage(R.string.txt_upgrade_your_account_please_use_your_account_from_web_version).setPositiveButton(R.string.txt_login_to_web_version, new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i)
                    {
                        Intent browser = new Intent(Intent.ACTION_VIEW);
                        browser.setData(Uri.parse(Config.LOGIN_TO_WEB_VERSION));
                        startActivity(browser);
                    }
                }).setNegativeButton(R.string.txt_cancel, new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i)
                    {

                    }
                }).show();
            }
        });
    }

    /**
     * The balance can't be topped up in this screen. The dialog only offers the web login.
     */
    public void performAddFunds()
    {
        lnl_wallet_credit.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // ADD FUND TO WALLET CREDIT
                // PLEASE USE WEB VERSION
                new MaterialAlertDialogBuilder(getActivity(), R.style.AlertDialogTheme).setTitle(R.string.txt_add_funds).setMessage(R.string.txt_to_add_money_to_the_credit_of_the_wallet_please_use_the_web_version_of_your_user_account).setPositiveButton(R.string.txt_login_to_web_version, new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i)
                    {
                        Intent browser = new Intent(Intent.ACTION_VIEW);
                        browser.setData(Uri.parse(Config.LOGIN_TO_WEB_VERSION));
                        startActivity(browser);
                    }
                }).setNegativeButton(R.string.txt_cancel, new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i)
                    {

                    }
                }).show();
            }
        });
    }

    public void performDeleteMyAccount()
    {
        lnl_delete_my_account.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // Nothing is sent until the user confirms with Delete; No only closes the dialog.
                new MaterialAlertDialogBuilder(getActivity(), R.style.AlertDialogTheme).setTitle(R.string.txt_delete_my_account).setMessage(R.string.txt_are_sure_to_delete_your_account).setPositiveButton(R.string.txt_delete, new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i)
                    {
                        volleyPerformDeleteMyAccount();
                    }
                }).setNegativeButton(R.string.txt_no, new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i)
                    {

                    }
                }).show();
            }
        });
    }

    /**
     * Sends the deletion request and handles its outcome. The body carries api_id, api_key and the
     * current user's id, which is read again from the application object when the request is
     * built. Volley calls the listeners back on the main thread, possibly after the user has left
     * this screen, which is why both listeners check isAdded before touching views or resources.
     */
    public void volleyPerformDeleteMyAccount()
    {
        // START PROGRESS
        progressBar.setVisibility(View.VISIBLE);

        // REQUEST TO API
        JSONObject my_object = new JSONObject();
        final String userId = ((AppController) getActivity().getApplication()).getId();
        try
        {
            // API CREDENTIALS AND THE ID OF THE ACCOUNT TO DELETE
            my_object.put("api_id", "1");
            my_object.put("api_key", "YOUR_API_KEY");
            my_object.put("id", userId);
        }
        catch (JSONException e)
        {
            // A failed put is only logged; the request is still sent with whatever fields were
            // added.
            e.printStackTrace();
        }

        Response.Listener<JSONObject> listener_perform_delete_my_account = new Response.Listener<JSONObject>()
        {
            @Override
            public void onResponse(JSONObject response)
            {
                // Once the fragment is detached, getActivity() and the views can't be relied on,
                // so only the preferences are wiped and the spinner is left as it was.
                if (!isAdded())
                {
                    // THE ACCOUNT IS GONE: FORGET IT HERE TOO
                    prefs.edit().clear().commit();
                    return;
                }
                try
                {
                    // Success is judged only by the presence of a 'data' object; its contents are
                    // only logged.
                    JSONObject dataObject = response.getJSONObject("data");
                    Log.d("MyTag", "dataObject: " + dataObject);

                    Toast.makeText(getActivity(), R.string.txt_your_account_deleted_successfully, Toast.LENGTH_LONG).show();
                    // commit writes synchronously, so the cleared preferences are saved before
                    // finishAffinity closes the task's activities and System.exit ends the
                    // process. On success, nothing after this runs.
                    prefs.edit().clear().commit();
                    getActivity().finishAffinity();
                    System.exit(0);
                }
                catch (JSONException e)
                {
                    e.printStackTrace();
                    // Without 'data', the raw response is shown to the user and the screen stays,
                    // with the spinner hidden below so the user can try again.
                    Toast.makeText(getActivity(), "" + response, Toast.LENGTH_LONG).show();
                    Log.d("MyTag", "Volley Catch Error 1: " + e);
                    Log.d("MyTag", "Volley Catch Error 2: " + response);
                }

                progressBar.setVisibility(View.INVISIBLE);
            }
        };

        Response.ErrorListener error_listener_perform_delete_my_account = new Response.ErrorListener()
        {
            @Override
            public void onErrorResponse(VolleyError error)
            {
                // Leaves without touching getString or the fragment manager, both of which need an
                // attached fragment.
                if (!isAdded())
                {
                    return;
                }
                Log.d("MyTag", "VolleyError 1: " + error);
                Log.d("MyTag", "VolleyError 2: " + error.getMessage());

                // Any Volley failure, including a timeout or a server error status, ends up on the
                // no-network page.
                progressBar.setVisibility(View.INVISIBLE);

                // REDIRECT TO NO ITEM PAGE
                String messageImage = "img_no_internet_satellite";
                String messageTitle = getString(R.string.txt_no_network);
                String messageDescription = getString(R.string.txt_no_network_description);
                String messageButton = getString(R.string.txt_try_again);

                Fragment fragment = new NoItemFragment();
                Bundle bundle = new Bundle();
                bundle.putString("theTitle", getString(R.string.txt_no_network));
                bundle.putString("messageImage", messageImage);
                bundle.putString("messageTitle", messageTitle);
                bundle.putString("messageDescription", messageDescription);
                bundle.putString("messageButton", messageButton);
                fragment.setArguments(bundle);
                // No back stack entry is added, so Back does not return to the account screen.
                // commitAllowingStateLoss lets the swap go through even if the activity's state
                // has already been saved.
                getParentFragmentManager().beginTransaction().replace(R.id.mainActivityRelativeLayoutContainer, fragment).commitAllowingStateLoss();
            }
        };

        JsonObjectRequest request_PERFORM_DELETE_MY_ACCOUNT = new JsonObjectRequest(Request.Method.POST, Config.PERFORM_DELETE_USER, my_object, listener_perform_delete_my_account, error_listener_perform_delete_my_account);
        // Each attempt may wait up to 40 seconds before Volley retries or reports a timeout, using
        // Volley's default retry count and backoff multiplier.
        request_PERFORM_DELETE_MY_ACCOUNT.setRetryPolicy(new DefaultRetryPolicy(40000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Queued on the app-wide request queue; the method returns at once and the result arrives
        // through the listeners above.
        AppController.getInstance().addToRequestQueue(request_PERFORM_DELETE_MY_ACCOUNT);
    }

    public void performLogout()
    {
        lnl_logout.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                new MaterialAlertDialogBuilder(getActivity(), R.style.AlertDialogTheme).setTitle(R.string.txt_logout).setMessage(R.string.txt_are_sure_to_logout_from_your_account).setPositiveButton(R.string.txt_yes, new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i)
                    {
                        // Logout makes no server call: the stored user preferences are wiped with
                        // a synchronous commit, so they are on disk before System.exit ends the
                        // process.
                        prefs.edit().clear().commit();
                        getActivity().finishAffinity();
                        System.exit(0);
                    }
                }).setNegativeButton(R.string.txt_no, new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i)
                    {

                    }
                }).show();
            }
        });
    }
}
