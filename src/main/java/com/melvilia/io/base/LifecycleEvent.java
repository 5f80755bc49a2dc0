package com.melvilia.io.base;

/**
 * The activity lifecycle stages BaseActivity reports through its BehaviorSubject.
 */
public enum LifecycleEvent {
    CREATE, PAUSE, STOP, DESTROY
}
