package com.ixlerel.dev421084.app723862;

import android.os.Bundle;
import android.support.v7.preference.PreferenceFragmentCompat;

/**
 * Adds no preferences of its own; all behaviour comes from PreferenceFragmentCompat.
 */
public class AndromoPreferencesFragment extends PreferenceFragmentCompat {
    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
    }
}
