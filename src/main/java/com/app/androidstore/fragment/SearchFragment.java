/*
 * Collects a search keyword and an apps-or-games choice, then opens ResultFragment with them.
 * startSearching validates the keyword, locks the button, maps the checked radio button to a type
 * id and builds the arguments bundle with the search title, the "searchFiles" response key and
 * Config.GET_FILES_BY_SEARCH. The transaction replaces the shared container and is added to the
 * back stack, so Back returns to this screen.
 */
package com.app.androidstore.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;

import com.app.androidstore.R;
import com.app.androidstore.app.Config;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;

public class SearchFragment extends Fragment {

    TextView tv_register;


    TextInputEditText tf_keyboard;
    MaterialButton btn_search;
    ProgressBar progressBarSearchFragment;

    RadioButton r_btn_apps, r_btn_games;

    private NestedScrollView nestedScrollView;


    private boolean itShouldLoadMore = true;
    private String lastId = "0";

    String theTitle;
    String theFileType;
    String theTypeId;
    String theURL;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_search, container, false);


        // Pans the window instead of resizing it, so the focused keyword field stays visible when
        // the keyboard opens.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);


        theTitle = getArguments().getString("theTitle");
        // Set Title on top of this Fragment
        getActivity().setTitle(theTitle);

        theFileType = getArguments().getString("theFileType");
        theURL = getArguments().getString("theURL");


        tf_keyboard = view.findViewById(R.id.tf_keyboard);
        btn_search = view.findViewById(R.id.btn_search);
        progressBarSearchFragment = view.findViewById(R.id.progressBarSearchFragment);

        // Different type of searching
        r_btn_apps = view.findViewById(R.id.r_btn_apps);
        r_btn_games = view.findViewById(R.id.r_btn_games);

        // first, progressBarSearchFragment is Off
        progressBarSearchFragment.setVisibility(View.INVISIBLE);

        btn_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startSearching();
            }
        });


        return view;
    }


    public void startSearching() {

        String keyword = tf_keyboard.getText().toString();

        // Checks run in order: "" gets the empty-keyword Toast, "ab" gets the length Toast, and
        // "abc" proceeds; spaces count toward the length.
        if (keyword.equals("")) {
            Toast.makeText(getActivity(), getString(R.string.txt_please_enter_keyword), Toast.LENGTH_SHORT).show();
        } else if (keyword.length() < 3) {
            Toast.makeText(getActivity(), getString(R.string.txt_keywords_should_be_at_least_3_characters), Toast.LENGTH_SHORT).show();
        } else {
            // Hide keyboard after get the keyword only
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            // The keyboard is hidden only when the input method is currently accepting text.
            if (imm.isAcceptingText()) {
                imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
            }
            // Disabling the button keeps a second tap from queuing another transaction while the
            // new screen opens.
            btn_search.setEnabled(false);
            btn_search.setText(R.string.txt_please_wait);
            progressBarSearchFragment.setVisibility(View.VISIBLE);


            // First let's check Checked RadioButtons for Apps and Games
            if (r_btn_apps.isChecked()) {
                theTypeId = "1";
            }
            // Checked after apps, so games wins if both are checked; if neither is, theTypeId
            // keeps its earlier value, null on the first search.
            if (r_btn_games.isChecked()) {
                theTypeId = "2";
            }


            // Now opening ResultFragment

            String theTitle = getString(R.string.txt_search);
            // These locals shadow the fields of the same names, so ResultFragment receives these
            // values rather than the ones read from this fragment's arguments.
            String theFileType = "searchFiles"; // JSON array key in the response
            String theURL = Config.GET_FILES_BY_SEARCH; // This URL will be used in this case, it will be always = Config.GET_FILES_BY_SEARCH
            String theKeyword = keyword; // This Keyword that come from user

            Fragment fragment = new ResultFragment();
            Bundle bundle = new Bundle();
            bundle.putString("theTitle", theTitle);
            bundle.putString("theFileType", theFileType);
            bundle.putString("theTypeId", theTypeId);
            bundle.putString("theURL", theURL);
            bundle.putString("theKeyword", theKeyword);
            fragment.setArguments(bundle);
            // addToBackStack lets Back return here; enter and exit animations apply to this
            // replacement.
            getParentFragmentManager().beginTransaction().setCustomAnimations(R.anim.enter, R.anim.exit).replace(R.id.mainActivityRelativeLayoutContainer, fragment).addToBackStack(null).commit(); // animation enter and exit

        }


    }
}
