/*
 * Marker interface for the settings screen; it declares no callbacks.
 */
package com.melvilia.io.ui.user;

public interface SettingView {
}
