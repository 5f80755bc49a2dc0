/*
 * Callback interface told when the main view or the secondary view of a FABRevealLayout has
 * appeared.
 */
package com.melvilia.io.view.fab;

import android.view.View;

public interface OnRevealChangeListener {
  void onMainViewAppeared(FABRevealLayout fabRevealLayout, View mainView);

  void onSecondaryViewAppeared(FABRevealLayout fabRevealLayout, View secondaryView);
}
