/*
 * Builds a two-column grid from the class names in the activity_000_classes string array. Each
 * cell shows the label that the package manager reports for that activity and starts it on tap.
 * After the list is set, AppRate is asked to show its rating dialog if its conditions are met.
 * This is the screen that AndromoActivity's Up navigation returns to with CLEAR_TOP.
 */
package com.ixlerel.dev421084.app723862;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import hotchemi.android.rate.AppRate;

/**
 * Launcher screen: lists the app's screens by their labels and opens the one tapped.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        RecyclerView list = findViewById(R.id.list);
        list.setLayoutManager(new ColumnGridLayoutManager(this, 2));
        list.setAdapter(new ScreenAdapter(getResources().getStringArray(R.array.activity_000_classes)));

        AppRate.showRateDialogIfMeetsConditions(this);
    }

    final class ScreenAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final String[] classNames;

        ScreenAdapter(String[] classNames) {
            this.classNames = classNames;
        }

        @Override
        public int getItemCount() {
            return classNames.length;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(android.R.layout.simple_list_item_1, parent, false);
            // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass wraps the
            // inflated row; the adapter keeps no per-row state beyond the row's TextView.
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Built from this package and the class name at this position; both the label lookup
            // and the click listener use the same component.
            final ComponentName screen = new ComponentName(MainActivity.this, classNames[position]);
            TextView label = (TextView) holder.itemView;
            try {
                PackageManager pm = getPackageManager();
                // ActivityInfo.loadLabel falls back to the application's label when the activity
                // declares none.
                label.setText(pm.getActivityInfo(screen, 0).loadLabel(pm));
            } catch (PackageManager.NameNotFoundException e) {
                // For a class the package manager doesn't know, the row shows the short class
                // name, e.g. ".Screen" for a class inside this package.
                label.setText(screen.getShortClassName());
            }
            label.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // An explicit intent with only the component set, so the opened screen gets no
                    // extras.
                    startActivity(new Intent().setComponent(screen));
                }
            });
        }
    }
}
