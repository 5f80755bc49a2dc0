package com.melvilia.io.shortvideo.utils;

/**
 * Speed factors, from super slow (index 0) through normal (2) to super fast (4).
 */
public class RecordSettings {

    public static final double[] RECORD_SPEED_ARRAY = {0.5, 0.75, 1, 1.5, 2};
}
