/*
 * Lists the app's selectable languages and switches the app to the one the user taps. Each bound
 * row is tagged with its LanguageModel and styled as checked when its locale equals
 * SplashActivity.lang_locale. A tap writes that model's four language values to the "USER_SHARED"
 * preferences. When the tapped locale differs from the running one, the tap also restarts the
 * app's launch task and ends the process, so the next start reads the new choice.
 */
package com.app.androidstore.adapter;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.androidstore.R;
import com.app.androidstore.activity.SplashActivity;
import com.app.androidstore.model.LanguageModel;

import java.util.List;

public class LanguageAdapter extends RecyclerView.Adapter<LanguageAdapter.LanguageViewHolder> {

    View view;

    private Context context;
    private List<LanguageModel> languageModel;

    /**
     * Hold the views of whichever row was bound last; they are reassigned and read only inside a
     * single onBindViewHolder call.
     */
    private TextView tv_language_title;
    private ImageView iv_ic_arrow, iv_ic_check;

    public LanguageAdapter(Context context, List<LanguageModel> languageModel) {
        this.context = context;
        this.languageModel = languageModel;
    }

    @NonNull
    @Override
    public LanguageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        view = LayoutInflater.from(parent.getContext()).inflate(R.layout.rv_language_row, parent, false);
        return new LanguageViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull LanguageViewHolder holder, int position) {
        // The tag is reset on every bind, so a recycled row's click listener always sees the model
        // now shown, not the one the row was created for.
        holder.itemView.setTag(languageModel.get(position));
        LanguageModel language = languageModel.get(position);
        holder.languageTitle.setText(language.getLang_title());
        // Shows the locale in brackets after the title, so a locale of fr is displayed as (fr).
        holder.languageLocale.setText("(" + language.getLang_locale() + ")");

        tv_language_title = holder.itemView.findViewById(R.id.tv_language_title);
        iv_ic_arrow = holder.itemView.findViewById(R.id.iv_ic_arrow);
        iv_ic_check = holder.itemView.findViewById(R.id.iv_ic_check);

        // Sets or resets the checked state of a reused row. The match is against
        // SplashActivity.lang_locale as read at startup, not the stored preference.
        if (language.getLang_locale().equals(SplashActivity.lang_locale)) {
            iv_ic_arrow.setVisibility(View.GONE);
            iv_ic_check.setVisibility(View.VISIBLE);
            tv_language_title.setTextColor(Color.parseColor("#000000"));
        } else {
            iv_ic_arrow.setVisibility(View.VISIBLE);
            iv_ic_check.setVisibility(View.GONE);
            tv_language_title.setTextColor(Color.parseColor("#757575"));
        }
    }

    @Override
    public int getItemCount() {
        return languageModel.size();
    }

    public class LanguageViewHolder extends RecyclerView.ViewHolder {

        public TextView languageTitle, languageLocale;

        public LanguageViewHolder(View itemView) {
            super(itemView);
            languageTitle = itemView.findViewById(R.id.tv_language_title);
            languageLocale = itemView.findViewById(R.id.tv_language_locale);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LanguageModel language = (LanguageModel) v.getTag();
                    // Every tap rewrites all four keys, even for the language already active.
                    // commit() writes synchronously, which matters because the process may be
                    // ended a few lines later, before an asynchronous apply() could finish.
                    SharedPreferences.Editor editor = context.getSharedPreferences("USER_SHARED", Context.MODE_PRIVATE).edit();
                    editor.putString("lang_default", language.getLang_default());
                    editor.putString("lang_direction", language.getLang_direction());
                    editor.putString("lang_locale", language.getLang_locale());
                    editor.putString("lang_title", language.getLang_title());
                    editor.commit();

                    // Tapping the active language stops after saving; only a different locale
                    // shows the toast and triggers the restart.
                    if (!language.getLang_locale().equals(SplashActivity.lang_locale)) {
                        Toast.makeText(context, context.getResources().getString(R.string.txt_language_selected_successfully, language.getLang_title()), Toast.LENGTH_SHORT).show();
                        PackageManager packageManager = context.getPackageManager();
                        Intent i = packageManager.getLaunchIntentForPackage(context.getPackageName());
                        ComponentName componentName = i.getComponent();
                        // makeRestartActivityTask builds an intent that clears the current task
                        // and starts the package's launcher activity as its new root.
                        Intent mainIntent = Intent.makeRestartActivityTask(componentName);
                        context.startActivity(mainIntent);
                        // Ending the process discards static state such as
                        // SplashActivity.lang_locale, so the relaunched process sets it again at
                        // startup from the saved preferences.
                        Runtime.getRuntime().exit(0);
                    }
                }
            });
        }
    }
}
