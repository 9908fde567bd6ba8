package com.app.androidstore.fragment;

import androidx.fragment.app.Fragment;

// MainActivity makes one of these but never shows it, so it has no screen of its own.
public class CategoryFragment extends Fragment {
}
