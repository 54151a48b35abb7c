/*
 * Puts the support library's FileProvider behaviour under a class of the app's own, without
 * changing it.
 */
package com.ixlerel.dev421084.app723862;

import android.support.v4.content.FileProvider;

public class FileProviderWrapper extends FileProvider {
}
