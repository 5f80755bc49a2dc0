package com.melvilia.io.live.utils;

import android.content.res.TypedArray;
import android.graphics.Path;
import android.view.View;
import android.view.ViewGroup;

import com.melvilia.io.R;

import java.util.Random;

/**
 * Floats a view up a curved path inside its parent, as the hearts of HeartLayout do.
 */
public abstract class AbstractPathAnimator {

    private final Random mRandom = new Random();
    protected final Config mConfig;

    public AbstractPathAnimator(Config config) {
        mConfig = config;
    }

    /**
     * Adds child to parent, moves it along its path and removes it at the end.
     */
    public abstract void start(View child, ViewGroup parent);

    /**
     * The path of the view's centre: from initY above the parent's bottom up by animLength (or
     * to the top), bending once to a random side on the way. initX and endOffsetX place the
     * view's left edge, at the start and the end.
     */
    protected Path createPath(ViewGroup parent) {
        float startX = mConfig.initX + mConfig.heartWidth / 2f;
        float startY = parent.getHeight() - mConfig.initY;
        float length = mConfig.animLength > 0 ? Math.min(mConfig.animLength, startY) : startY;
        float bend = (mRandom.nextFloat() - 0.5f) * 2 * Math.max(mConfig.heartWidth, 1);
        Path path = new Path();
        path.moveTo(startX, startY);
        path.quadTo(startX + bend, startY - length / 2, startX + mConfig.endOffsetX, startY - length);
        return path;
    }

    /**
     * Tilt in degrees, between -20 and 20.
     */
    protected float randomRotation() {
        return mRandom.nextFloat() * 40 - 20;
    }

    /**
     * Sizes in px and the duration in ms. Each can be set by a HeartLayout attribute; the
     * fromTypeArray arguments are the defaults.
     */
    public static class Config {
        public float initX;
        public float initY;
        /**
         * Where the view ends, sideways from where it starts.
         */
        public float endOffsetX;
        /**
         * 0 or less rises to the top of the parent.
         */
        public float animLength;
        public int heartWidth;
        public int heartHeight;
        public int animDuration;

        public static Config fromTypeArray(TypedArray typedArray, float x, float y, int endOffsetX, int heartWidth, int heartHeight) {
            Config config = new Config();
            config.initX = typedArray.getDimension(R.styleable.HeartLayout_initX, x);
            config.initY = typedArray.getDimension(R.styleable.HeartLayout_initY, y);
            config.endOffsetX = endOffsetX;
            config.animLength = typedArray.getDimension(R.styleable.HeartLayout_animLength, 0);
            config.heartWidth = typedArray.getDimensionPixelSize(R.styleable.HeartLayout_heart_width, heartWidth);
            config.heartHeight = typedArray.getDimensionPixelSize(R.styleable.HeartLayout_heart_height, heartHeight);
            config.animDuration = typedArray.getInteger(R.styleable.HeartLayout_anim_duration, 3000);
            return config;
        }
    }
}
