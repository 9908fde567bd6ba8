/*
 * Shows the settings screen: app details taken from the Application object, contact and share
 * actions, and three preference rows for post list layout, post text size and language.
 * Preferences live in the "USER_SHARED" SharedPreferences file. onCreateView binds the views and
 * opens that file, then calls rvType, textSize and selectLanguage, which read it, label their rows
 * and install click listeners. Each choice dialog writes both a stored value and a display title
 * as soon as an item is tapped, so the row label and other screens reading the same keys see the
 * change without the Save button doing anything.
 */
package com.app.androidstore.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.app.androidstore.R;
import com.app.androidstore.app.AppController;
import com.app.androidstore.app.Config;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

public class SettingFragment extends Fragment {

    private TextView tvAppName;
    private TextView tvAppDescription;
    private TextView tvEmail;
    private TextView tvWebsite;
    private LinearLayout linearLayoutEmail;
    private LinearLayout linearLayoutWebsite;
    private LinearLayout lnl_share_application;

   private TextView tvVersion;

    private LinearLayout lnl_rv_type;
    private TextView tv_rv_type;

    private LinearLayout lnl_text_size;
    private TextView tv_text_size;

    private TextView tv_language_title;
    private LinearLayout lnl_language;

    private LinearLayout lnl_terms;
    private LinearLayout lnl_privacy;
    private LinearLayout lnl_about;

    private LinearLayout lnl_advertisement;
    private TextView tvAdvertisement;

    private TextView tvTerms;
    private TextView tvPrivacy;
    private TextView tvAbout;

    /**
     * Index of the preselected entry in the post list dialog. It lives in a field so the item
     * listener can update it and the dialog reopens on the last choice.
     */
    private int rv_type_checked_item;
    /**
     * Index of the preselected entry in the text size dialog; -1 leaves no entry checked.
     */
    private int text_size_checked_item;

    /**
     * Label of the most recently tapped entry, shared by both choice dialogs.
     */
    private String result;

    /**
     * Holds the title from the arguments, but selectLanguage overwrites it with the title it hands
     * to LanguageFragment.
     */
    private String theTitle;
    private String theSubTitle;

    /**
     * Assigned in onCreateView before rvType, textSize and selectLanguage run, since all three
     * read from it.
     */
    SharedPreferences prefs;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_setting, container, false);

        // Requires an arguments bundle; without one getArguments() returns null and this line
        // throws.
        theTitle=getArguments().getString("theTitle");

        getActivity().setTitle(theTitle);

        // Same file that the dialogs below write to and that StaticPageFragment reads "text_size"
        // from.
        prefs = getActivity().getSharedPreferences("USER_SHARED", Context.MODE_PRIVATE);

        tvAppName=v.findViewById(R.id.tvAppName);
        // The cast assumes the hosting application class is AppController, as do the later casts
        // in this class.
        tvAppName.setText(((AppController)(getActivity().getApplication())).getApp_name());

        tvAppDescription=v.findViewById(R.id.tvAppDescription);
        tvAppDescription.setText(((AppController)(getActivity().getApplication())).getApp_description());

        tvVersion=v.findViewById(R.id.tvVersion);
        tvVersion.setText(getString(R.string.txt_released)+" 2.4.0");

        tv_rv_type=v.findViewById(R.id.tv_rv_type);
        tv_text_size=v.findViewById(R.id.tv_text_size);

        lnl_rv_type=v.findViewById(R.id.lnl_rv_type);
        lnl_text_size=v.findViewById(R.id.lnl_text_size);

        tv_language_title=v.findViewById(R.id.tv_language_title);
        lnl_language=v.findViewById(R.id.lnl_language);

        lnl_terms=v.findViewById(R.id.lnl_terms);
        lnl_privacy=v.findViewById(R.id.lnl_privacy);
        lnl_about=v.findViewById(R.id.lnl_about);

        lnl_advertisement=v.findViewById(R.id.lnl_advertisement);

        tvEmail=v.findViewById(R.id.tvEmail);
        tvEmail.setText(((AppController)(getActivity().getApplication())).getEmail_address());

        linearLayoutEmail=v.findViewById(R.id.linearLayoutEmail);
        linearLayoutEmail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // ACTION_SENDTO with a bare "mailto:" URI limits the chooser to email apps, while
                // EXTRA_EMAIL supplies the configured address as the recipient.
                String[] TO = {((AppController)(getActivity().getApplication())).getEmail_address()};
                Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
                emailIntent.setData(Uri.parse("mailto:"));
                emailIntent.putExtra(Intent.EXTRA_EMAIL, TO);

                startActivity(Intent.createChooser(emailIntent, "Send email..."));
            }
        });

        tvWebsite=v.findViewById(R.id.tvWebsite);
        tvWebsite.setText(((AppController)(getActivity().getApplication())).getWebsite_url());

        linearLayoutWebsite=v.findViewById(R.id.linearLayoutWebsite);
        linearLayoutWebsite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String website_url = ((AppController)(getActivity().getApplication())).getWebsite_url();
                // The stored URL is parsed as is; if no installed app can open it, startActivity
                // throws ActivityNotFoundException.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(website_url)));
            }
        });

        lnl_share_application=v.findViewById(R.id.lnl_share_application);
        lnl_share_application.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
                shareIntent.setType("text/plain");

                // The share URL is appended directly after the localized description, with no
                // separator added here.
                String shareBody=getString(R.string.txt_share_application_description)+ Config.SHARE_APPLICATION_URL;

                shareIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
                shareIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
                startActivity(Intent.createChooser(shareIntent, "Share via"));
            }
        });

        // These calls depend on the views found above and on prefs, so they must stay after those
        // assignments.
        rvType();
        textSize();
        selectLanguage();
        return v;
    }
    public void rvType()
    {
        // Defaults match the post lists: the small image layout when nothing has been saved yet.
        String rv_type = prefs.getString("rv_type", "rv_post_small_image_card");
        String rv_type_title = prefs.getString("rv_type_title",getString(R.string.txt_post_with_small_image));

        tv_rv_type.setText(rv_type_title);
        // Index 0 is also the fallback when the stored value matches neither known key.
        rv_type_checked_item=0;

        // Indexes follow the order of rvTypeItems: 0 is the big image layout and 1 the small one.
        // With nothing saved, the default "rv_post_small_image_card" gives 1.
        if(rv_type.equals("rv_post_big_image_card"))
        {
            rv_type_checked_item=0;
        }
        if(rv_type.equals("rv_post_small_image_card"))
        {
            rv_type_checked_item=1;
        }

        final String[] rvTypeItems = new String[]
        {
                getString(R.string.txt_post_with_big_image),
                getString(R.string.txt_post_with_small_image)
        };

        lnl_rv_type.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(getActivity(), R.style.AlertDialogTheme);
                // Not cancelable, so the back key and outside taps do not close it; only the Save
                // button dismisses it.
                builder.setTitle(R.string.txt_posts_list)
                        .setCancelable(false)
                        .setSingleChoiceItems(rvTypeItems, rv_type_checked_item, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int pressedButton) {

                                // The tapped label is matched against the localized strings rather
                                // than by index. Both come from the same getString calls, so
                                // exactly one branch below matches.
                                result = rvTypeItems[pressedButton];

                                if(result.equals(getString(R.string.txt_post_with_big_image)))
                                {
                                    SharedPreferences.Editor editor = getActivity().getSharedPreferences("USER_SHARED", Context.MODE_PRIVATE).edit();
                                    editor.putString("rv_type", "rv_post_big_image_card");
                                    editor.putString("rv_type_title", getString(R.string.txt_post_with_big_image));
                                    // commit writes synchronously, so the new layout key is on
                                    // disk before the label changes.
                                    editor.commit();
                                    tv_rv_type.setText(getString(R.string.txt_post_with_big_image));
                                    // Keeps the field in step so the next opening of the dialog
                                    // preselects this entry.
                                    rv_type_checked_item=0;
                                }
                                if(result.equals(getString(R.string.txt_post_with_small_image)))
                                {
                                    SharedPreferences.Editor editor = getActivity().getSharedPreferences("USER_SHARED", Context.MODE_PRIVATE).edit();
                                    editor.putString("rv_type", "rv_post_small_image_card");
                                    editor.putString("rv_type_title", getString(R.string.txt_post_with_small_image));
                                    editor.commit();
                                    tv_rv_type.setText(getString(R.string.txt_post_with_small_image));
                                    rv_type_checked_item=1;
                                }
                            }
                        })

                        .setPositiveButton(R.string.txt_save, new DialogInterface.OnClickListener() {
                            // Deliberately empty: the choice was already saved when tapped, and
                            // the button only closes the dialog.
                            public void onClick(DialogInterface dialog, int id) {
                            }
                        });
                builder.show();
            }
        });
    }

    public void textSize()
    {
        // Sizes are stored as strings: "15" is small, "16" medium and "18" large. With nothing
        // saved, the default "16" selects index 1.
        String text_size = prefs.getString("text_size", String.valueOf(16));
        String text_size_title = prefs.getString("text_size_title",getString(R.string.txt_medium));

        tv_text_size.setText(text_size_title);
        // Stays -1 when the stored size is none of the three values, so no entry is checked.
        text_size_checked_item=-1;

        if(text_size.equals(String.valueOf(15)))
        {
            text_size_checked_item=0;
        }

        if(text_size.equals(String.valueOf(16)))
        {
            text_size_checked_item=1;
        }

        if(text_size.equals(String.valueOf(18)))
        {
            text_size_checked_item=2;
        }

        final String[] textSizeItems = new String[]
        {
                getString(R.string.txt_small),
                getString(R.string.txt_medium),
                getString(R.string.txt_large)
        };

        lnl_text_size.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(getActivity(), R.style.AlertDialogTheme);
                builder.setTitle(R.string.txt_text_size_of_posts)
                        .setCancelable(false)
                        .setSingleChoiceItems(textSizeItems, text_size_checked_item, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int pressedButton) {

                                result = textSizeItems[pressedButton];

                                // One editor is opened per tap, and only the branch that matches
                                // the tapped label commits it.
                                SharedPreferences.Editor editor = getActivity().getSharedPreferences("USER_SHARED", Context.MODE_PRIVATE).edit();

                                if(result.equals(getString(R.string.txt_small)))
                                {
                                    editor.putString("text_size_title", getString(R.string.txt_small));
                                    // Written as a string so that readers such as
                                    // StaticPageFragment parse it with Integer.valueOf.
                                    editor.putString("text_size", String.valueOf(15));
                                    editor.commit();
                                    tv_text_size.setText(getString(R.string.txt_small));
                                    text_size_checked_item=0;
                                }

                                if(result.equals(getString(R.string.txt_medium)))
                                {
                                    editor.putString("text_size_title", getString(R.string.txt_medium));
                                    editor.putString("text_size", String.valueOf(16));
                                    editor.commit();
                                    tv_text_size.setText(getString(R.string.txt_medium));
                                    text_size_checked_item=1;
                                }

                                if(result.equals(getString(R.string.txt_large)))
                                {
                                    editor.putString("text_size_title", getString(R.string.txt_large));
                                    editor.putString("text_size", String.valueOf(18));
                                    editor.commit();
                                    tv_text_size.setText(getString(R.string.txt_large));
                                    text_size_checked_item=2;
                                }
                            }
                        })

                        .setPositiveButton(R.string.txt_save, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                            }
                        });
                builder.show();
            }
        });
    }

    public void selectLanguage()
    {
        // Only reads the language title, falling back to Config.LANGUAGE; nothing in this class
        // writes "lang_title".
        String lang_title = prefs.getString("lang_title",Config.LANGUAGE);
        tv_language_title.setText(lang_title);

        lnl_language.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Language changes are allowed only when the application's switch value is exactly
                // "1"; any other value shows a toast instead.
                if(((AppController)(getActivity().getApplication())).getSwitch_language().equals("1"))
                {
                    theTitle=""+getString(R.string.txt_select_language);

                    Fragment languageFragment = new LanguageFragment();
                    Bundle args = new Bundle();
                    args.putString("theTitle", theTitle);
                    languageFragment.setArguments(args);

                    // Replaces the activity's main container and adds the transaction to the back
                    // stack. Going back recreates this fragment's view, so onCreateView runs again
                    // and rereads the stored preferences.
                    getParentFragmentManager().beginTransaction().
                            setCustomAnimations(R.anim.enter, R.anim.exit)
                            .replace(R.id.mainActivityRelativeLayoutContainer, languageFragment)
                            .addToBackStack(null)
                            .commit();
                }
                else
                {
                    Toast.makeText(getActivity(), R.string.txt_language_change_is_disabled, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
