package com.ixlerel.dev421084.app723862;

import android.support.v7.preference.PreferenceFragmentCompat;

/**
 * Declares no members; all behaviour comes from PreferenceFragmentCompat.
 */
public class AndromoPreferencesFragment extends PreferenceFragmentCompat {
}
