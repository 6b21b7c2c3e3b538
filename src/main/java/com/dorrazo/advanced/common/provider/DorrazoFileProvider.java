/*
 * Subclass of AndroidX FileProvider with no members of its own, so it behaves exactly like its
 * parent.
 */
package com.dorrazo.advanced.common.provider;

import androidx.core.content.FileProvider;

public class DorrazoFileProvider extends FileProvider {
}
