/*
 * Shows an HTML page passed in the fragment arguments inside a WebView, with the title set both on
 * the activity and in a text view. The default font size comes from the "text_size" preference
 * written by SettingFragment. The content is wrapped in a template that applies a bundled font and
 * the text direction held in SplashActivity.lang_direction.
 */
package com.app.androidstore.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.app.androidstore.R;
import com.app.androidstore.activity.SplashActivity;

public class StaticPageFragment extends Fragment {

    private WebView staticPageWebView;
    private String text_size;
    private TextView tvTheTitle;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_static_page, container, false);

        // Both "theTitle" and "pageContent" are expected; a missing arguments bundle makes
        // getArguments() return null and this line throw.
        String theTitle=getArguments().getString("theTitle");
        String pageContent=getArguments().getString("pageContent");

        getActivity().setTitle(theTitle);

        tvTheTitle=v.findViewById(R.id.tvTheTitle);
        tvTheTitle.setText(theTitle);

        SharedPreferences prefs = getActivity().getSharedPreferences("USER_SHARED", Context.MODE_PRIVATE);
        text_size = prefs.getString("text_size", String.valueOf(16));

        staticPageWebView=v.findViewById(R.id.staticPageWebView);
        WebSettings webSettings = staticPageWebView.getSettings();
        // The stored string is parsed here, so "18" gives a default font size of 18, and a
        // non-numeric value throws NumberFormatException.
        webSettings.setDefaultFontSize(Integer.valueOf(text_size));

        final String mimeType = "text/html; charset=UTF-8";
        final String encoding = "utf-8";
        String text;
        // pageContent is inserted into the body as is. The direction value sets both the dir
        // attribute and the CSS direction, so right-to-left languages lay out correctly.
        text = "<html dir='"+SplashActivity.lang_direction+"'><head><style type=\"text/css\">@font-face {font-family: MyFont;src: url(\"file:///android_asset/fonts/custom.ttf\")}body{font-family: MyFont;color: #424242; text-align:justify; direction:"+SplashActivity.lang_direction+"; line-height:24px;}</style></head><body>"+pageContent+"</body></html>";

        staticPageWebView.loadDataWithBaseURL(null, text, mimeType, encoding, null);

        return v;
    }
}
