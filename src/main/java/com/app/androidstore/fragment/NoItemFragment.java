package com.app.androidstore.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.app.androidstore.R;
import com.app.androidstore.databinding.FragmentNoItemBinding;
import com.google.android.material.bottomnavigation.BottomNavigationView;

/**
 * Shows a message (no data, no network) in place of a screen that has nothing to show. Its button
 * ("go back" or "try again") returns to the screen the failed one was opened from, or, for a main
 * screen, to a bottom tab.
 */
public class NoItemFragment extends Fragment {

    /**
     * Filled from the arguments each time the view is made; the click handler reads messageButton
     * later to choose its branch.
     */
    private String theTitle, messageImage, messageTitle, messageDescription, messageButton;
    private FragmentNoItemBinding binding;
    // The back stack's size when this screen was shown; below it, the failed screen's entry is gone.
    private int entriesShown;
    private final FragmentManager.OnBackStackChangedListener removeWhenPopped = new FragmentManager.OnBackStackChangedListener() {
        @Override
        public void onBackStackChanged() {
            // A pop takes the count below entriesShown, but a screen pushed on top raises it and
            // leaves this one in place. Example: this screen is shown at 2 entries, Back leaves 1,
            // so this screen goes.
            if (getParentFragmentManager().getBackStackEntryCount() < entriesShown) {
                getParentFragmentManager().beginTransaction().remove(NoItemFragment.this).commit();
            }
        }
    };

    public NoItemFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        binding = FragmentNoItemBinding.inflate(inflater, container, false);

        // Every caller passes all five arguments.
        theTitle = getArguments().getString("theTitle");
        messageImage = getArguments().getString("messageImage");
        messageTitle = getArguments().getString("messageTitle");
        messageDescription = getArguments().getString("messageDescription");
        messageButton = getArguments().getString("messageButton");
        getActivity().setTitle(theTitle);

        // The image comes as a drawable's name, such as "img_no_data_found".
        int imageId = getResources().getIdentifier(messageImage, "drawable", getContext().getPackageName());
        binding.ivMessageImageNoItemFragment.setImageResource(imageId);
        binding.tvMessageTitleNoItemFragment.setText(messageTitle);
        binding.tvMessageDescriptionNoItemFragment.setText(messageDescription);
        binding.btnRetryNoItemFragment.setText(messageButton);

        binding.btnRetryNoItemFragment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FragmentManager fragmentManager = getParentFragmentManager();
                // Popping the failed screen's entry brings back the screen it was opened from, and
                // the listener above then removes this one.
                if (fragmentManager.getBackStackEntryCount() > 0) {
                    fragmentManager.popBackStack();
                } else {
                    // The failed screen was a main one: "go back" returns to the apps tab the app
                    // starts on, "try again" loads the selected bottom tab again.
                    BottomNavigationView bottomNavigationView = getActivity().findViewById(R.id.bottomNavigationView);
                    // The branch is chosen by the button's text, so a caller must pass exactly
                    // this string to get the "go back" behaviour.
                    if (messageButton.equals(getString(R.string.txt_go_back))) {
                        bottomNavigationView.setSelectedItemId(R.id.navigation_apps);
                    } else {
                        bottomNavigationView.setSelectedItemId(bottomNavigationView.getSelectedItemId());
                    }
                }
            }
        });

        // The callers put this screen in place of the failed one without adding it to the back
        // stack, so when the failed screen's entry is popped (by the button or by Back) this screen
        // is taken away too, and the earlier screen is left alone in the container.
        entriesShown = getParentFragmentManager().getBackStackEntryCount();
        // Added on every view creation and removed in onDestroyView, so a recreated view holds one
        // listener, not two.
        getParentFragmentManager().addOnBackStackChangedListener(removeWhenPopped);

        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Without this, a pop after this fragment is detached would call getParentFragmentManager,
        // which then throws IllegalStateException.
        getParentFragmentManager().removeOnBackStackChangedListener(removeWhenPopped);
    }
}
