/*
 * Marker interface with no methods, so implementing it requires nothing.
 */
package com.melvilia.io.ui.user;

public interface EmptyView {

}
