/*
 * Adds nothing to FileProvider, so all of its behaviour comes from the androidx base class.
 */
package com.dorrazo.bamboo.common.provider;

import androidx.core.content.FileProvider;

public class BuglyFileProvider extends FileProvider {

}
