/*
 * Declares an empty class that carries the androidx data binding build-info annotation.
 */
package app.config;

import androidx.databinding.BindingBuildInfo;

@BindingBuildInfo
public class DataBindingInfo {
}
